/*
 * Drives the Shift Updates form through one shared session, with each test building on the state
 * the one before it leaves. The tests run in name order, so `a_` must come first. `setUp` seeds a
 * section, two positions, a shift, three employees and one period spanning a year's end, then logs
 * in. `form`, the temp `sheet` and `em` are shared by all the tests. `a_` saves shift rows, `b_`
 * and `c_` download and upload `sheet`, `d_` edits the Include column from the keyboard, and `e_`
 * makes a save and a download fail. `em` stays open so `sql` can read what the form wrote to the
 * database.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Employee;
import entity.Period;
import entity.Position;
import entity.Section;
import entity.Shift;

import form.transaction.EmployeeShiftUpdatingNew;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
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
 * period, the Excel download and an edited sheet uploaded back, the upload's refusals, the Include
 * box edited from the keyboard, and a save or a download that fails. The period runs from
 * 2024-12-29 to 2025-01-04, across a year's end and not in the current year.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EmployeeShiftUpdatingTest {

    /**
     * Stays open for the whole class: `setUp` seeds data through it, `e_` adds and removes an
     * employee with it, and `sql` reads results through it.
     */
    private static EntityManager em;
    private static MainMDI main;
    /**
     * Set only in `a_` and reused by every later test and helper, which is why the fixed name
     * order matters.
     */
    private static EmployeeShiftUpdatingNew form;
    /**
     * A temp .xlsx that `b_` downloads into and both `b_` and `c_` edit and upload again.
     */
    private static File sheet;

    @BeforeClass
    public static void setUp() throws Exception {
        // Each run starts from the reset database, so the row counts asserted later stay exact.
        Gui.resetDatabase();
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        Date now = new Date();
        Section acme = new Section("ACME", "Acme Trading", 'A', "admin", now);
        Position clerk = new Position("CLK", "Clerk", 'A', "admin", now);
        em.persist(acme);
        em.persist(clerk);
        // The driver's position lets `a_` show that Load returns only the clerks when the Clerk
        // position is picked.
        em.persist(new Position("DRV", "Driver", 'A', "admin", now));
        em.persist(new Shift("DAY", "Day 8-5", 'A', "admin", now));
        // Each row is code, last name, first name and position code; the code is passed twice, as
        // the first two constructor arguments.
        String[][] rows = {{"E-1", "Cruz", "Ana", "CLK"}, {"E-2", "Reyes", "Ben", "CLK"}, {"E-3", "Santos", "Carl", "DRV"}};
        for (String[] r : rows) {
            Employee e = new Employee(r[0], r[0], r[1], r[2], 'A', "admin", now);
            e.setSectionCode(acme);
            e.setPositionCode(em.find(Position.class, r[3]));
            em.persist(e);
        }
        Period period = new Period();
        period.setYearMonth("2024-12");
        period.setQuincena((byte) 2);
        period.setPeriodStart(java.sql.Date.valueOf(LocalDate.of(2024, 12, 29)));
        // December 29 to January 4 inclusive is 7 days, so one shift slot saved for two employees
        // gives 14 rows.
        period.setPeriodEnd(java.sql.Date.valueOf(LocalDate.of(2025, 1, 4)));
        period.setType('S');
        period.setCreatedID("admin");
        period.setCreatedDate(now);
        em.persist(period);
        em.getTransaction().commit();
        main = Gui.start("admin", "admin123");
        // `createTempFile` creates the file empty; the first download overwrites it.
        sheet = File.createTempFile("shifts", ".xlsx");
    }

    @Test
    public void a_saveWritesTheShiftForEveryDayOfThePeriod() throws Exception {
        form = Gui.open(main, "Shift Updates", EmployeeShiftUpdatingNew.class);
        // Row 0 of each lookup list is taken; the 2-row count after Load confirms the Clerk
        // position, matching E-1 and E-2.
        pick(BaseLookup.LookupType.Period, "Period List", 0);
        pick(BaseLookup.LookupType.Position, "Position List", 0);
        JTable shifts = Gui.find(form, JTable.class, 0);
        JTable employees = Gui.find(form, JTable.class, 1);
        Gui.onEdt(() -> {
            Gui.click(form, "Load");
            assertEquals(2, employees.getRowCount());
            // first slot: the Day shift, then both clerks ticked
            shifts.setRowSelectionInterval(0, 0);
            // Column 1 of the shift table holds a `Shift` entity, so the entity found by its code
            // is set, not a string.
            shifts.setValueAt(em.find(Shift.class, "DAY"), 0, 1);
            for (int r = 0; r < 2; r++) {
                // The row is selected before its box is ticked, which mirrors a user clicking the
                // row first.
                employees.setRowSelectionInterval(r, r);
                employees.setValueAt(true, r, 0);
            }
        });
        // Save is queued with `Gui.later` so this thread is free to answer its message with
        // `Gui.answer`.
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Success.", Gui.answer("OK"));
        // Expected values traced: 2 employees times 7 days gives 14 rows, all with shift DAY, and
        // the earliest and latest dates are the period's first and last days.
        assertEquals("14 E-1,E-2 DAY 2024-12-29 2025-01-04", sql("SELECT CONCAT(COUNT(*), ' ', GROUP_CONCAT(DISTINCT EmployeeCode ORDER BY EmployeeCode),"
                + " ' ', GROUP_CONCAT(DISTINCT ShiftCode), ' ', MIN(Date), ' ', MAX(Date)) FROM employeeshift"));
    }

    @Test
    public void b_downloadedSheetEditedUploadsTheBays() throws Exception {
        // Downloads the rows saved in `a_` into `sheet`.
        choose("Download", "Save Excel File", sheet);
        // Closes a message if the download shows one, so the next dialog can be found.
        closeMessage();
        XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(sheet));
        XSSFSheet s = book.getSheetAt(0);
        // Row 0 names the slot and its shift, row 1 holds the headers, and employee rows start at
        // row 2.
        assertEquals("1ST SHIFT Day 8-5", s.getRow(0).getCell(1).getStringCellValue());
        // Cell 0 of the header row holds the shift code that an upload reads back, which `c_`
        // relies on; dates start in cell 2 with Dec-29.
        assertEquals("DAY Employee Dec-29", s.getRow(1).getCell(0) + " " + s.getRow(1).getCell(1) + " " + s.getRow(1).getCell(2));
        assertEquals("E-1 Ana Cruz", s.getRow(2).getCell(0) + " " + s.getRow(2).getCell(1));
        // The hidden column 0 carries the employee code that an upload matches on.
        assertTrue(s.isColumnHidden(0));
        // With Dec-29 in cell 2, cell 4 is Dec-31, and cell 6 below is Jan-2, both on E-1's row.
        s.getRow(2).getCell(4).setCellValue("BAY2");
        s.getRow(2).getCell(6).setCellValue("BAY1");
        save(book, sheet);
        choose("Upload", "Select Excel File", sheet);
        assertEquals("Success.", Gui.answer("OK"));
        // each day under the period's own year
        assertEquals("E-1 2024-12-31 BAY2,E-1 2025-01-02 BAY1", sql("SELECT GROUP_CONCAT(CONCAT(EmployeeCode, ' ', Date, ' ', Remarks)"
                + " ORDER BY Date) FROM employeeshift WHERE Remarks IS NOT NULL"));
    }

    @Test
    public void c_uploadRefusesAnUnknownBayOrShift() throws Exception {
        // Starts from the sheet as `b_` uploaded it, so E-1's two bays are still in it.
        XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(sheet));
        // Row 3 is E-2, and cell 5 is Jan-1.
        book.getSheetAt(0).getRow(3).getCell(5).setCellValue("BAY9");
        save(book, sheet);
        choose("Upload", "Select Excel File", sheet);
        // The whole upload is refused, and the exception's text is what the message shows.
        assertEquals("java.lang.IllegalArgumentException: No enum constant enums.BayEnum.BAY9", Gui.answer("OK"));
        // The same workbook is edited again: the bad bay is set to BAY3 and the slot's shift code
        // to NOPE, so only the shift is wrong this time.
        book.getSheetAt(0).getRow(1).getCell(0).setCellValue("NOPE");
        book.getSheetAt(0).getRow(3).getCell(5).setCellValue("BAY3");
        save(book, sheet);
        choose("Upload", "Select Excel File", sheet);
        assertEquals("java.lang.IllegalArgumentException: Unknown shift: NOPE", Gui.answer("OK"));
        // Two remarks remain from `b_`, so neither refused upload wrote anything, not even BAY3.
        assertEquals("2", sql("SELECT COUNT(*) FROM employeeshift WHERE Remarks IS NOT NULL"));
    }

    // Ben is taken out of the first slot; in the second, Ana (in the first) is greyed and Ben is not.
    @Test
    public void d_keyboardEditFollowsTheRowBeingEdited() throws Exception {
        JTable shifts = Gui.find(form, JTable.class, 0);
        JTable employees = Gui.find(form, JTable.class, 1);
        // A key press passed to `editCellAt` stands in for the space bar the user would press on
        // the Include cell.
        KeyEvent space = new KeyEvent(employees, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' ');
        Gui.onEdt(() -> {
            shifts.setRowSelectionInterval(0, 0);
            employees.setRowSelectionInterval(1, 1);
            // Unticks Ben in the first slot, which frees him for the other slot.
            employees.setValueAt(false, 1, 0);
            shifts.setRowSelectionInterval(1, 1);
            employees.setRowSelectionInterval(1, 1);
            // Ben is no longer in slot 0, so his cell in slot 1 can be edited.
            assertTrue(employees.editCellAt(1, 0, space));
            // Cancelling leaves Ben's Include value unchanged.
            employees.getCellEditor().cancelCellEditing();
            employees.setRowSelectionInterval(0, 0);
            // Ana is still ticked in slot 0, so her cell in slot 1 refuses the edit.
            assertFalse(employees.editCellAt(0, 0, space));
        });
    }

    // Dan, a new clerk, is ticked and then removed under the form, so saving his shift fails; so
    // does a download into a folder that is not there.
    @Test
    public void e_aFailedSaveOrDownloadIsShown() throws Exception {
        JTable shifts = Gui.find(form, JTable.class, 0);
        JTable employees = Gui.find(form, JTable.class, 1);
        // Dan is committed directly so that the next Load sees him.
        em.getTransaction().begin();
        Employee dan = new Employee("E-4", "E-4", "Diaz", "Dan", 'A', "admin", new Date());
        dan.setSectionCode(em.find(Section.class, "ACME"));
        dan.setPositionCode(em.find(Position.class, "CLK"));
        em.persist(dan);
        em.getTransaction().commit();
        Gui.onEdt(() -> {
            Gui.click(form, "Load");
            shifts.setRowSelectionInterval(0, 0);
            // Confirms row 2 is Dan before he is ticked.
            assertEquals("Diaz", employees.getValueAt(2, 1));
            employees.setRowSelectionInterval(2, 2);
            employees.setValueAt(true, 2, 0);
        });
        em.getTransaction().begin();
        // Removing Dan after he is ticked leaves the form holding an employee the database no
        // longer has.
        em.createNativeQuery("DELETE FROM employee WHERE EmployeeCode = 'E-4'").executeUpdate();
        em.getTransaction().commit();
        Gui.later(() -> Gui.click(form, "Save"));
        // Only the word "Exception" is checked, because the exact text depends on the database
        // error.
        assertTrue(Gui.answer("OK").contains("Exception"));
        // The folder "none" is never created, so the file cannot be opened for writing.
        choose("Download", "Save Excel File", new File(sheet.getParentFile(), "none/shifts.xlsx"));
        assertTrue(Gui.answer("OK").contains("FileNotFoundException"));
    }

    /**
     * Selects row `row` in the lookup of the given type. The lookup's Select is queued with
     * `Gui.later` because it shows the modal list dialog with that `title`. The dialog's table row
     * and Select button are then clicked on the event thread.
     */
    private static void pick(BaseLookup.LookupType type, String title, int row) throws Exception {
        for (BaseLookup lookup : Gui.all(form, BaseLookup.class)) {
            if (lookup.getLookupType() == type) {
                Gui.later(() -> Gui.click(lookup, "Select"));
                JDialog dialog = Gui.dialog(title);
                Gui.onEdt(() -> {
                    Gui.find(dialog, JTable.class, 0).setRowSelectionInterval(row, row);
                    Gui.click(dialog, "Select");
                });
                // Polls for up to 50 × 100 ms = 5 s until the lookup holds an entity. If none
                // arrives, the loop simply ends and the next step fails instead.
                for (int i = 0; i < 50 && lookup.getEntity() == null; i++) {
                    Thread.sleep(100);
                }
            }
        }
    }

    // Presses the button and gives the showing file chooser the file, as the user would.
    private static void choose(String button, String title, File file) throws Exception {
        // The chooser dialog is modal, so the click is queued and `Gui.dialog` then finds the
        // dialog by its `title`.
        Gui.later(() -> Gui.click(form, button));
        JDialog dialog = Gui.dialog(title);
        Gui.onEdt(() -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class, 0);
            chooser.setSelectedFile(file);
            // `approveSelection` closes the chooser as if the user had confirmed `file`.
            chooser.approveSelection();
        });
        // waits for the button's action to write or read the file
        Gui.onEdt(() -> { });
    }

    // Closes the message of a download that no program here can open, where one is shown.
    private static void closeMessage() throws Exception {
        // Checks every window, not only the form, because the message is a separate dialog.
        for (Window w : Window.getWindows()) {
            // Only a showing `JDialog` that contains a `JOptionPane` counts, so the form and any
            // hidden dialogs are left alone.
            if (w instanceof JDialog && w.isShowing() && !Gui.all((JDialog) w, JOptionPane.class).isEmpty()) {
                Gui.onEdt(() -> Gui.click((JDialog) w, "OK"));
            }
        }
    }

    private static void save(XSSFWorkbook book, File file) throws Exception {
        // Overwrites `file` in place; the try block closes the stream even if the write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
    }

    private static String sql(String query) {
        // `String.valueOf` lets both text results and counts, such as "2", be compared as strings.
        return String.valueOf(em.createNativeQuery(query).getSingleResult());
    }
}
