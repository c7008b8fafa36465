package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Employee;
import entity.Period;
import entity.Position;
import entity.Section;
import entity.Shift;

import form.transaction.EmployeeShiftUpdatingNew;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Time Keeping > Shift Updates on one form, in order: shift assignments saved for every day of the
 * period, the Excel download and an edited sheet uploaded back, and the upload's refusals.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EmployeeShiftUpdatingTest {

    private static EntityManager em;
    private static MainMDI main;
    private static EmployeeShiftUpdatingNew form;
    private static File sheet;
    // The sheet's dates carry no year and are read back in the current one.
    private static final int YEAR = LocalDate.now().getYear();

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        Date now = new Date();
        Section acme = new Section("ACME", "Acme Trading", 'A', "admin", now);
        Position clerk = new Position("CLK", "Clerk", 'A', "admin", now);
        em.persist(acme);
        em.persist(clerk);
        em.persist(new Position("DRV", "Driver", 'A', "admin", now));
        em.persist(new Shift("DAY", "Day 8-5", 'A', "admin", now));
        String[][] rows = {{"E-1", "Cruz", "Ana", "CLK"}, {"E-2", "Reyes", "Ben", "CLK"}, {"E-3", "Santos", "Carl", "DRV"}};
        for (String[] r : rows) {
            Employee e = new Employee(r[0], r[0], r[1], r[2], 'A', "admin", now);
            e.setSectionCode(acme);
            e.setPositionCode(em.find(Position.class, r[3]));
            em.persist(e);
        }
        Period period = new Period();
        period.setYearMonth(YEAR + "-06");
        period.setQuincena((byte) 1);
        period.setPeriodStart(java.sql.Date.valueOf(LocalDate.of(YEAR, 6, 1)));
        period.setPeriodEnd(java.sql.Date.valueOf(LocalDate.of(YEAR, 6, 7)));
        period.setType('S');
        period.setCreatedID("admin");
        period.setCreatedDate(now);
        em.persist(period);
        em.getTransaction().commit();
        main = Gui.start("admin", "admin123");
        sheet = File.createTempFile("shifts", ".xlsx");
    }

    @Test
    public void a_saveWritesTheShiftForEveryDayOfThePeriod() throws Exception {
        form = Gui.open(main, "Shift Updates", EmployeeShiftUpdatingNew.class);
        pick(BaseLookup.LookupType.Period, "Period List", 0);
        pick(BaseLookup.LookupType.Position, "Position List", 0);
        JTable shifts = Gui.find(form, JTable.class, 0);
        JTable employees = Gui.find(form, JTable.class, 1);
        Gui.onEdt(() -> {
            Gui.click(form, "Load");
            assertEquals(2, employees.getRowCount());
            // first slot: the Day shift, then both clerks ticked
            shifts.setRowSelectionInterval(0, 0);
            shifts.setValueAt(em.find(Shift.class, "DAY"), 0, 1);
            for (int r = 0; r < 2; r++) {
                employees.setRowSelectionInterval(r, r);
                employees.setValueAt(true, r, 0);
            }
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Success.", Gui.answer("OK"));
        assertEquals("14 E-1,E-2 DAY " + YEAR + "-06-01 " + YEAR + "-06-07", sql("SELECT CONCAT(COUNT(*), ' ', GROUP_CONCAT(DISTINCT EmployeeCode ORDER BY EmployeeCode),"
                + " ' ', GROUP_CONCAT(DISTINCT ShiftCode), ' ', MIN(Date), ' ', MAX(Date)) FROM employeeshift"));
    }

    @Test
    public void b_downloadedSheetEditedUploadsTheBays() throws Exception {
        choose("Download", "Save Excel File", sheet);
        XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(sheet));
        XSSFSheet s = book.getSheetAt(0);
        assertEquals("1ST SHIFT Day 8-5", s.getRow(0).getCell(1).getStringCellValue());
        assertEquals("DAY Employee Jun-01", s.getRow(1).getCell(0) + " " + s.getRow(1).getCell(1) + " " + s.getRow(1).getCell(2));
        assertEquals("E-1 Ana Cruz", s.getRow(2).getCell(0) + " " + s.getRow(2).getCell(1));
        assertTrue(s.isColumnHidden(0));
        s.getRow(2).getCell(4).setCellValue("BAY2");
        save(book, sheet);
        choose("Upload", "Select Excel File", sheet);
        assertEquals("Success.", Gui.answer("OK"));
        assertEquals("E-1 " + YEAR + "-06-03 BAY2", sql("SELECT CONCAT(EmployeeCode, ' ', Date, ' ', Remarks) FROM employeeshift WHERE Remarks IS NOT NULL"));
    }

    @Test
    public void c_uploadRefusesAnUnknownBayOrShift() throws Exception {
        XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(sheet));
        book.getSheetAt(0).getRow(3).getCell(5).setCellValue("BAY9");
        save(book, sheet);
        choose("Upload", "Select Excel File", sheet);
        assertEquals("java.lang.IllegalArgumentException: No enum constant enums.BayEnum.BAY9", Gui.answer("OK"));
        book.getSheetAt(0).getRow(1).getCell(0).setCellValue("NOPE");
        book.getSheetAt(0).getRow(3).getCell(5).setCellValue("BAY3");
        save(book, sheet);
        choose("Upload", "Select Excel File", sheet);
        assertEquals("java.lang.IllegalArgumentException: Unknown shift: NOPE", Gui.answer("OK"));
        assertEquals("1", sql("SELECT COUNT(*) FROM employeeshift WHERE Remarks IS NOT NULL"));
    }

    private static void pick(BaseLookup.LookupType type, String title, int row) throws Exception {
        for (BaseLookup lookup : Gui.all(form, BaseLookup.class)) {
            if (lookup.getLookupType() == type) {
                Gui.later(() -> Gui.click(lookup, "Select"));
                JDialog dialog = Gui.dialog(title);
                Gui.onEdt(() -> {
                    Gui.find(dialog, JTable.class, 0).setRowSelectionInterval(row, row);
                    Gui.click(dialog, "Select");
                });
                for (int i = 0; i < 50 && lookup.getEntity() == null; i++) {
                    Thread.sleep(100);
                }
            }
        }
    }

    // Presses the button and gives the showing file chooser the file, as the user would.
    private static void choose(String button, String title, File file) throws Exception {
        Gui.later(() -> Gui.click(form, button));
        JDialog dialog = Gui.dialog(title);
        Gui.onEdt(() -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class, 0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // waits for the button's action to write or read the file
        Gui.onEdt(() -> { });
    }

    private static void save(XSSFWorkbook book, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
    }

    private static String sql(String query) {
        return String.valueOf(em.createNativeQuery(query).getSingleResult());
    }
}
