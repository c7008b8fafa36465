/*
 * Builds a two-period payroll history before the tests run. Setup commits a section, a payroll
 * group and a day shift. It adds a shift group using that shift Monday to Saturday and REST on
 * Sunday, then two periods, three monthly employees and their punches. It then logs in and runs
 * Generate Payroll for the first period, switches the current period through File > Change Period,
 * and runs it again for the second. One test computes, edits, saves, regenerates and prints the
 * 13th month over both periods; the other writes and prints the bank transmittal for the first
 * period. The static factory, main window and two periods are shared by setup, tests and helpers.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Alphalist;
import entity.Dtr;
import entity.Employee;
import entity.Payrollgroup;
import entity.Period;
import entity.Section;
import entity.Settings;
import entity.Shift;
import entity.Shiftgroup;
import entity.User;

import form.report.ChinaDownload;
import form.transaction.AlphalistEntry;
import form.transaction.GeneratePayroll;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.sql.Time;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Generate 13th Month and Bank Transmittal on payrolls made by Generate Payroll for 06/01-06/15
 * and 06/16-06/30/2024 (Sundays rest). Cruz and Reyes (monthly 20000, bank accounts) punch
 * 08:00-17:00 on every work day, Cruz at 08:30 on 06/17; Santos has no bank account and no punches.
 */
public class ThirteenthMonthTransmittalTest {

    private static EntityManagerFactory emf;
    private static MainMDI main;
    private static Period first, second;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        emf = Persistence.createEntityManagerFactory("PU");
        EntityManager em = emf.createEntityManager();
        // LoginInfo is given the admin user, found through the same entity manager, before any
        // entity is persisted.
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        em.getTransaction().begin();
        Section acme = new Section("ACME", "Acme Trading", 'A', "admin", new Date());
        em.persist(acme);
        Payrollgroup semi = new Payrollgroup("SEMI", "Semi-monthly", 'A', "admin", new Date());
        em.persist(semi);
        Shift day = new Shift("DAY", "Day", 'A', "admin", new Date());
        day.setIn1(Time.valueOf("08:00:00"));
        day.setOut1(Time.valueOf("17:00:00"));
        day.setOut2(Time.valueOf("17:00:00"));
        day.setBreakTime(1.0);
        em.persist(day);
        Shiftgroup office = new Shiftgroup("OFFICE", "Office", 'A', "admin", new Date());
        office.setMonShift(day);
        office.setTueShift(day);
        office.setWedShift(day);
        office.setThuShift(day);
        office.setFriShift(day);
        office.setSatShift(day);
        // Sunday uses the REST shift that already exists after the reset; it is found, not
        // created.
        office.setSunShift(em.find(Shift.class, "REST"));
        em.persist(office);
        // Flushed first, so the first half has the lower ID (the range runs by period ID).
        first = period(em, 1, 1, 15);
        em.flush();
        second = period(em, 2, 16, 30);
        // Settings holds a single row. Its current period is changed on the managed entity and
        // written by the commit below, so the first Generate Payroll works on the first half.
        em.createQuery("SELECT s FROM Settings s", Settings.class).getSingleResult().setCurrentPeriod(first);
        String[][] people = {{"E-000001", "Cruz", "1111"}, {"E-000002", "Reyes", "2222"}, {"E-000003", "Santos", null}};
        for (String[] p : people) {
            Employee e = new Employee();
            e.setEmployeeCode(p[0]);
            e.setiDNo(p[0]);
            e.setLastName(p[1]);
            e.setFirstName("Ana");
            e.setBankAccountNo(p[2]);
            e.setEmployeeStatus('R');
            e.setPayType('M');
            e.setSalary(20000.0);
            e.setSectionCode(acme);
            e.setPayrollGroupCode(semi);
            e.setShiftGroupCode(office);
            em.persist(e);
            // An employee without a bank account number gets no punches at all, since the loop
            // ends at once when p[2] is null.
            for (int d = 1; d <= 30 && p[2] != null; d++) {
                // Month 5 is June, because GregorianCalendar counts months from 0. Skipping
                // Sundays leaves 13 work days in the first half and 12 in the second.
                if (new GregorianCalendar(2024, 5, d).get(GregorianCalendar.DAY_OF_WEEK) != GregorianCalendar.SUNDAY) {
                    // Each work day gets an 08:00 punch of type "0" and a 17:00 punch of type "1".
                    // The exception is Cruz's morning punch on the 17th, which is at 08:30, 30
                    // minutes late.
                    punch(em, p[0], d, 8, d == 17 && p[1].equals("Cruz") ? 30 : 0, "0");
                    punch(em, p[0], d, 17, 0, "1");
                }
            }
        }
        em.getTransaction().commit();
        em.close();
        // Clears the factory's shared cache after the commit, so later reads through it go to the
        // database.
        emf.getCache().evictAll();
        main = Gui.start("admin", "admin123");
        generatePayrolls();
        // File > Change Period to the second half, then its payrolls.
        Gui.later(() -> Gui.menuItem(main, "Change Period").doClick());
        JDialog dialog = Gui.dialog("Change Period");
        Thread.sleep(500);
        Gui.onEdt(() -> {
            JComboBox combo = Gui.find(dialog, JComboBox.class, 0);
            for (int i = 0; i < combo.getItemCount(); i++) {
                // The period is matched by ID rather than by its position in the combo.
                if (((Period) combo.getItemAt(i)).getPeriodID().equals(second.getPeriodID())) {
                    combo.setSelectedIndex(i);
                }
            }
            Gui.click(dialog, "OK");
        });
        generatePayrolls();
    }

    // Generate Payroll for every employee of the current period.
    private static void generatePayrolls() throws Exception {
        GeneratePayroll form = Gui.open(main, "Generate Payroll", GeneratePayroll.class);
        JTable table = Gui.find(form, JTable.class, 0);
        Gui.onEdt(() -> {
            Gui.click(form, "Load");
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 5 is ticked on every loaded row, so every employee of the current period
                // is generated.
                table.setValueAt(true, row, 5);
            }
            Gui.click(form, "Generate");
        });
        form.dispose();
    }

    @Test
    public void thirteenthMonthOfTwoPayrollsIsSavedAndPrinted() throws Exception {
        AlphalistEntry form = Gui.open(main, "Generate 13th Month", AlphalistEntry.class);
        JTable employees = Gui.find(form, JTable.class, 0);
        JTable rows = Gui.find(form, JTable.class, 1);
        EntityManager em = form.getBaseEntityManager();
        Gui.onEdt(() -> {
            // Lookups 0 and 1 take the first and second period, so the range spans both payrolls,
            // and lookup 2 takes the section. All three entities are found through the form's own
            // entity manager.
            lookup(form, 0).setEntity(em.find(Period.class, first.getPeriodID()));
            lookup(form, 1).setEntity(em.find(Period.class, second.getPeriodID()));
            lookup(form, 2).setEntity(em.find(Section.class, "ACME"));
            Gui.click(form, "Load");
            // Unticking column 3 of the third loaded row leaves two employees to generate, as the
            // row count check confirms.
            employees.setValueAt(false, 2, 3);
            Gui.click(form, "Generate");
        });
        assertEquals(2, rows.getRowCount());
        assertEquals("Cruz, Ana", Gui.valueAt(rows, 0, 1));
        // Day rate 20000 × 12 / 313 = 766.77 per 8 hours worked: 104 + 95.5 hours less the 0.5
        // hour late (as Payroll charges it) = 199 hours; over 12.
        assertEquals(19073.40, (Double) Gui.valueAt(rows, 0, 2), 0.01);
        assertEquals(0, (Double) Gui.valueAt(rows, 0, 3), 0);
        // Column 6 is the gross over 12: 19073.40 / 12 = 1589.45.
        assertEquals(1589.45, (Double) Gui.valueAt(rows, 0, 6), 0.01);
        // A deduction of 1200 comes off the gross at once.
        Gui.onEdt(() -> rows.setValueAt(1200.0, 0, 4));
        // Column 2 drops to 19073.40 - 1200 = 17873.40, and column 6 follows at 1489.45.
        assertEquals(17873.40, (Double) Gui.valueAt(rows, 0, 2), 0.01);
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));

        emf.getCache().evictAll();
        EntityManager check = emf.createEntityManager();
        Alphalist saved = check.createQuery("SELECT a FROM Alphalist a WHERE a.employeeCode.lastName = 'Cruz'", Alphalist.class).getSingleResult();
        // The saved adjustment holds the net 13th month, 17873.40 / 12 = 1489.45, with paid equal
        // to the amount. It is under type 13TH and has no payroll number.
        assertEquals(1489.45, saved.getAdjustmentID().getAmount(), 0.01);
        assertEquals(1489.45, saved.getAdjustmentID().getEmployeeAdjustmentID().getPaid(), 0.01);
        assertEquals("13TH", saved.getAdjustmentID().getEmployeeAdjustmentID().getAdjustmentTypeCode().getAdjustmentTypeCode());
        assertEquals(null, saved.getAdjustmentID().getPayrollNo());
        assertEquals(1200, saved.getDeduction(), 0);
        // Generated again, the saved row is recomputed with its deduction.
        Gui.onEdt(() -> Gui.click(form, "Generate"));
        // Column 6 stays at 1489.45 instead of returning to 1589.45, because the saved deduction
        // of 1200 is applied again.
        assertEquals(1489.45, (Double) Gui.valueAt(rows, 0, 6), 0.01);

        Gui.onEdt(() -> Gui.click(form, "Print"));
        assertTrue(viewerShown());
        form.dispose();
    }

    @Test
    public void transmittalFileHasALinePerEmployeeWithABankAccount() throws Exception {
        ChinaDownload form = Gui.open(main, "Bank Transmittal", ChinaDownload.class);
        Gui.onEdt(() -> lookup(form, 0).setEntity(form.getBaseEntityManager().find(Period.class, first.getPeriodID())));
        // A temporary file is handed to the chooser so the written lines can be read back.
        File file = File.createTempFile("transmittal", ".csv");
        Gui.later(() -> Gui.click(form, "Download"));
        JDialog dialog = Gui.dialog("Save Bank Transmittal");
        Gui.onEdt(() -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class, 0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        assertEquals("2 line(s) saved.", Gui.answer("OK"));
        // 13 work days at 766.77, nothing deducted (no SSS, PhilHealth,
        // Pag-IBIG or TIN numbers).
        assertEquals(Arrays.asList("1111,Cruz Ana,9968.01", "2222,Reyes Ana,9968.01"), Files.readAllLines(file.toPath()));
        Gui.onEdt(() -> Gui.click(form, "Print"));
        assertTrue(viewerShown());
        form.dispose();
    }

    private static boolean viewerShown() throws InterruptedException {
        // Polls the open frames up to 100 times, 100 ms apart (about ten seconds), and closes the
        // first showing report viewer it finds.
        for (int i = 0; i < 100; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof JasperViewer && f.isShowing()) {
                    f.dispose();
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * Returns the lookup at that index as Gui.find orders them; the tests rely on that order for
     * the period and section fields.
     */
    private static BaseLookup lookup(BaseForm form, int index) {
        return Gui.find(form, BaseLookup.class, index);
    }

    /**
     * Both periods are semi-monthly, type 'S', in 2024-06, and quincena 1 or 2 marks the half.
     * from and to are days of June, with month 5 because months count from 0.
     */
    private static Period period(EntityManager em, int quincena, int from, int to) {
        Period period = new Period();
        period.setYearMonth("2024-06");
        period.setQuincena((byte) quincena);
        period.setPeriodStart(new GregorianCalendar(2024, 5, from).getTime());
        period.setPeriodEnd(new GregorianCalendar(2024, 5, to).getTime());
        period.setType('S');
        em.persist(period);
        return period;
    }

    private static void punch(EntityManager em, String idNo, int day, int hour, int minute, String type) {
        Dtr dtr = new Dtr();
        dtr.setIdNo(idNo);
        // hour and minute set the punch time on that June day; type is stored as given.
        dtr.setDate(new GregorianCalendar(2024, 5, day, hour, minute).getTime());
        dtr.setType(type);
        em.persist(dtr);
    }
}
