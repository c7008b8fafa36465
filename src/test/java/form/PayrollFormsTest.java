/*
 * Drives the payroll menu's forms through the running GUI against a database that is reset and
 * seeded once for the whole class. setUp builds the current semi-monthly period, two daily-paid
 * employees each with a recomputed two-day payroll, a loan entry and a bonus adjustment type, then
 * commits and starts the main window logged in as admin. Each test opens a form from that window,
 * sets its controls on the event thread through the Gui helpers, and saves by answering the
 * success dialog. It then reads the outcome back through a brand-new EntityManager, whose empty
 * persistence context returns what the database holds rather than setUp's in-memory entities.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;
import common.Variables;

import entity.Adjustmenttype;
import entity.Employee;
import entity.Employeeadjustment;
import entity.Payroll;
import entity.Payrollhours;
import entity.Period;
import entity.Settings;
import entity.User;

import form.master.HolidayMaster;
import form.master.PayrollSettings;
import form.master.PeriodMaster;
import form.master.SSSMaster;
import form.master.TaxMaster;
import form.transaction.MassLogUpdateNew;
import form.transaction.PayrollEntry;
import form.transaction.SalaryAdjustmentEntry;

import com.toedter.calendar.JDateChooser;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Payroll menu forms, period 05/01-05/15/2024 (semi-monthly, first half, the current one).
 * Two daily-paid employees have a generated payroll of two days without punches: Abad (800 a day)
 * and Bautista (800 a day, SSS and TIN numbers, 8 approved overtime hours on the 2nd, so 1,000.00
 * of wages and no SSS or tax bracket yet).
 */
public class PayrollFormsTest {

    /**
     * Shared by every test; it is started only after the seed transaction has committed.
     */
    private static MainMDI main;
    /**
     * Kept so the salary test can look the same period up again by ID through the form's own
     * EntityManager.
     */
    private static Period period;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // find returns null when no "admin" row exists, and that null is what LoginInfo would then
        // receive.
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        Variables.setEntityManager(em);
        // All seeding runs in this one transaction, committed just before the GUI starts.
        em.getTransaction().begin();
        period = new Period();
        period.setYearMonth("2024-05");
        period.setQuincena((byte) 1);
        period.setPeriodStart(may(1));
        period.setPeriodEnd(may(15));
        // 'S' is the value the Period form stores for "Semi-monthly", as the period test asserts.
        period.setType('S');
        em.persist(period);
        // getSingleResult requires exactly one Settings row and throws otherwise. The row is
        // managed inside the open transaction, so the new current period is written at commit
        // without a merge.
        em.createQuery("SELECT s FROM Settings s", Settings.class).getSingleResult().setCurrentPeriod(period);
        payroll(em, employee(em, "E-1", "Abad"), "PR-1");
        Employee bautista = employee(em, "E-2", "Bautista");
        bautista.setSssNo("33-1");
        bautista.setTin("100-1");
        // get(1) is the second day added, the 2nd. It is set after payroll() has already called
        // recomputeHours. The bracket test's figures rest on it: 8 hours × (800 / 8) × 1.25 =
        // 1,000 of wages.
        payroll(em, bautista, "PR-2").getPayrollhoursList().get(1).setOvertimeApproved(8.0);
        // A salary adjustment type, and a loan type whose entries the salary form leaves out.
        Employeeadjustment loan = new Employeeadjustment();
        loan.setEmployeeCode(bautista);
        // The type is persisted in the same transaction before the loan that references it.
        loan.setAdjustmentTypeCode(adjustmenttype(em, "LOAN", 'L'));
        loan.setRemarks("");
        em.persist(loan);
        // Not referenced in setup; the salary test picks it by its code.
        adjustmenttype(em, "BONUS", 'B');
        em.getTransaction().commit();
        // Started after commit so the application's own connection sees the seeded rows.
        main = Gui.start("admin", "admin123");
    }

    @Test
    public void anEditedDayChangesTheNetAndApprovalIsRecorded() throws Exception {
        PayrollEntry form = Gui.open(main, "Payroll", PayrollEntry.class);
        JTable hours = load(form, "PR-1");
        // Edit runs in its own event-thread task, before the cell is edited.
        Gui.onEdt(() -> Gui.click(form, "Edit"));
        // 2 approved overtime hours at 800 / 8 × 1.25 on the 1st.
        Gui.onEdt(() -> {
            // Row 0 is the first day added, the 1st. The cast below assumes this column's editor
            // is a text field.
            hours.editCellAt(0, hours.getColumnModel().getColumnIndex("OT Approved"));
            ((JTextField) hours.getEditorComponent()).setText("2");
            // stopCellEditing pushes the editor's text into the table model. Without it the "2"
            // would stay in the editor and the save would not see it.
            hours.getCellEditor().stopCellEditing();
            // Combo index 0 is the first combo in the form's component order, here the status.
            Gui.find(form, JComboBox.class, 0).setSelectedItem("Approved");
        });
        save(form);
        Payroll saved = read(Payroll.class, "PR-1");
        // 2 × (800 / 8) × 1.25 = 250. With no deduction, the net equals the overtime pay alone.
        assertEquals(250, saved.getNet(), 0.001);
        assertEquals('A', saved.getStatus());
        // The approver recorded is the logged-in user given to Gui.start.
        assertEquals("admin", saved.getApprovedBy().getUserCode());
        form.dispose();
    }

    @Test
    public void bracketsAndSettingsEnteredReachTheNextRecompute() throws Exception {
        SSSMaster sss = Gui.open(main, "SSS", SSSMaster.class);
        Gui.onEdt(() -> Gui.click(sss, "Add"));
        // Number fields 0 to 2 take the range 0 to 100,000 and the amount 500. The grouped
        // "100,000" is parsed by the field's formatter on commit.
        type(sss, 0, "0", "100,000", "500");
        save(sss);
        sss.dispose();
        TaxMaster tax = Gui.open(main, "Tax", TaxMaster.class);
        Gui.onEdt(() -> {
            Gui.click(tax, "Add");
            Gui.find(tax, JComboBox.class, 0).setSelectedItem("Semi-monthly");
        });
        // Fields 0 to 3 take the range, the base amount 100 and the rate 0.1 used in the worked
        // tax below.
        type(tax, 0, "0", "100,000", "100", "0.1");
        save(tax);
        tax.dispose();
        PayrollSettings settings = Gui.open(main, "Payroll Settings", PayrollSettings.class);
        Gui.onEdt(() -> Gui.click(settings, "Edit"));
        // The first settings field takes 1, the ratio the whole 500 bracket is applied at.
        type(settings, 0, "1");
        save(settings);
        settings.dispose();

        // Turning Tax off and on again recomputes the contributions: the whole bracket at ratio
        // 1, and 100 + (1,000 - 500) × 0.1 of tax.
        PayrollEntry form = Gui.open(main, "Payroll", PayrollEntry.class);
        load(form, "PR-2");
        Gui.onEdt(() -> {
            Gui.click(form, "Edit");
            Gui.click(form, "Tax");
            Gui.click(form, "Tax");
        });
        save(form);
        Payroll saved = read(Payroll.class, "PR-2");
        // The 1,000 of wages falls inside the single 0 to 100,000 bracket: 500 × 1.
        assertEquals(500, saved.getSss(), 0.001);
        assertEquals(150, saved.getTax(), 0.001);
        // 1,000 − 500 SSS − 150 tax = 350.
        assertEquals(350, saved.getNet(), 0.001);
        form.dispose();
    }

    @Test
    public void aHolidayEnteredMarksItsDayInMassLogUpdate() throws Exception {
        HolidayMaster holiday = Gui.open(main, "Holiday", HolidayMaster.class);
        Gui.onEdt(() -> {
            Gui.click(holiday, "Add");
            // may(1) is midnight, the same instant the table's dates are compared with below.
            Gui.find(holiday, JDateChooser.class, 0).setDate(may(1));
            // After the search field and the Home Base lookup's text comes the description.
            Gui.find(holiday, JTextField.class, 2).setText("Labor Day");
            Gui.find(holiday, JComboBox.class, 0).setSelectedItem("Legal");
        });
        save(holiday);
        holiday.dispose();
        MassLogUpdateNew logs = Gui.open(main, "Mass Log Update", MassLogUpdateNew.class);
        Gui.onEdt(() -> {
            Gui.find(logs, JCheckBox.class, 0).setSelected(true);
            Gui.click(logs, "Load");
        });
        // The table is read on the event thread, as its bindings are not thread-safe.
        JTable table = Gui.find(logs, JTable.class, 0);
        // Rows marked legal, and those of them dated May 1: one per employee.
        int[] marked = new int[2];
        Gui.onEdt(() -> {
            int date = table.getColumnModel().getColumnIndex("Date");
            int legal = table.getColumnModel().getColumnIndex("Legal");
            for (int row = 0; row < table.getRowCount(); row++) {
                if (Boolean.TRUE.equals(table.getValueAt(row, legal))) {
                    marked[0]++;
                    // Date.equals compares milliseconds, so a row dated the 1st at any time other
                    // than midnight would not count.
                    marked[1] += may(1).equals(table.getValueAt(row, date)) ? 1 : 0;
                }
            }
        });
        // Both seeded employees have a day on the 1st and none on the 2nd is a holiday, so there
        // are exactly two legal rows, both on the 1st.
        assertEquals(2, marked[0]);
        assertEquals(2, marked[1]);
        logs.dispose();
    }

    @Test
    public void aPeriodStartingAfterItsEndIsRefusedThenSaved() throws Exception {
        PeriodMaster form = Gui.open(main, "Period", PeriodMaster.class);
        // Collected once before Add and reused for both attempts. Index 0 is taken as the start
        // and 1 as the end.
        List<JDateChooser> dates = Gui.all(form, JDateChooser.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            Gui.find(form, JTextField.class, 1).setText("2024-06");
            Gui.find(form, JComboBox.class, 0).setSelectedItem((byte) 1);
            // GregorianCalendar months count from zero, so 5 is June. The start (the 15th) is
            // later than the end (the 1st).
            dates.get(0).setDate(new GregorianCalendar(2024, 5, 15).getTime());
            dates.get(1).setDate(new GregorianCalendar(2024, 5, 1).getTime());
            Gui.find(form, JComboBox.class, 1).setSelectedItem("Semi-monthly");
        });
        // Save is queued with later rather than run with onEdt, so the test thread is free to
        // answer the dialog Save raises.
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Period Start cannot be later than Period End", Gui.answer("OK"));
        // A start at 14:30 is saved as midnight, as the assertion on the stored start shows: the
        // time of day is dropped.
        Gui.onEdt(() -> dates.get(0).setDate(new GregorianCalendar(2024, 5, 1, 14, 30).getTime()));
        Gui.onEdt(() -> dates.get(1).setDate(new GregorianCalendar(2024, 5, 15).getTime()));
        save(form);
        // A fresh manager, so the query sees the committed row. getSingleResult also fails if the
        // period was saved twice.
        Period saved = (Period) Persistence.createEntityManagerFactory("PU").createEntityManager()
                .createQuery("SELECT p FROM Period p WHERE p.yearMonth = '2024-06'").getSingleResult();
        assertEquals(new GregorianCalendar(2024, 5, 1).getTime(), saved.getPeriodStart());
        assertEquals(Character.valueOf('S'), saved.getType());
        form.dispose();
    }

    @Test
    public void aSalaryAdjustmentIsEnteredAndListedWithoutLoans() throws Exception {
        SalaryAdjustmentEntry form = Gui.open(main, "Salary Adjustment Entry", SalaryAdjustmentEntry.class);
        // Entities are found through the form's own manager, so the ones selected below belong to
        // the context the form saves with.
        EntityManager em = form.getBaseEntityManager();
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            List<BaseLookup> lookups = Gui.all(form, BaseLookup.class);
            // Lookup indexes 3 and 4 are the employee and adjustment type fields in the form's
            // component order.
            lookups.get(3).setEntity(em.find(Employee.class, "E-2"));
            lookups.get(4).setEntity(em.find(Adjustmenttype.class, "BONUS"));
            // Found by ID rather than reusing the static period, which belongs to setUp's manager.
            Gui.find(form, JComboBox.class, 1).setSelectedItem(em.find(Period.class, period.getPeriodID()));
        });
        type(form, 0, "1,500");
        save(form);
        JTable summary = Gui.find(form, JTable.class, 0);
        Object[] row = new Object[2];
        Gui.onEdt(() -> {
            Gui.click(form, "Load");
            // One row: E-2's LOAN entry has type 'L' and is left out, leaving only the bonus.
            assertEquals(1, summary.getRowCount());
            row[0] = summary.getValueAt(0, 1);
            row[1] = summary.getValueAt(0, 3);
        });
        assertEquals("BONUS", ((Adjustmenttype) row[0]).getAdjustmentTypeCode());
        // Compared as Double.equals, so the cell must hold a Double, not another numeric type.
        assertEquals(1500.0, row[1]);
        form.dispose();
    }

    // Loads the current period's payrolls, selects the one numbered and returns its day table.
    private static JTable load(PayrollEntry form, String payrollNo) throws Exception {
        // The first table is the payroll summary, the second the selected payroll's days.
        JTable summary = Gui.find(form, JTable.class, 0);
        Gui.onEdt(() -> {
            Gui.click(form, "Load");
            for (int row = 0; row < summary.getRowCount(); row++) {
                // Column 0 holds the payroll number. If several rows match, the last one wins; if
                // none does, nothing is selected.
                if (payrollNo.equals(summary.getValueAt(row, 0))) {
                    summary.setRowSelectionInterval(row, row);
                }
            }
        });
        return Gui.find(form, JTable.class, 1);
    }

    // Types the texts into the form's number fields from the one at index first on, committing each.
    private static void type(BaseForm form, int first, String... texts) throws Exception {
        Gui.onEdt(() -> {
            // Fields are counted in Gui.all's component order, so "first" is an index into that
            // list.
            List<JFormattedTextField> fields = Gui.all(form, JFormattedTextField.class);
            for (int i = 0; i < texts.length; i++) {
                fields.get(first + i).setText(texts[i]);
                // commitEdit turns the text into the field's value, which the save reads. Text the
                // formatter rejects throws ParseException and fails the test.
                fields.get(first + i).commitEdit();
            }
        });
    }

    private static void save(BaseForm form) throws Exception {
        Gui.later(() -> Gui.click(form, "Save"));
        // Any other message, such as a validation error, fails the assertion.
        assertEquals("Record successfully saved.", Gui.answer("OK"));
    }

    private static <T> T read(Class<T> type, Object key) {
        // Each call builds a new factory and manager, so the entity comes from the database. find
        // returns null when no row has the key.
        return Persistence.createEntityManagerFactory("PU").createEntityManager().find(type, key);
    }

    private static Date may(int day) {
        // Month 4 is May, since months count from zero. The time is midnight in the default zone.
        return new GregorianCalendar(2024, 4, day).getTime();
    }

    private static Employee employee(EntityManager em, String code, String lastName) {
        Employee employee = new Employee();
        employee.setEmployeeCode(code);
        employee.setiDNo(code);
        employee.setLastName(lastName);
        employee.setFirstName("Ana");
        employee.setEmployeeStatus('R');
        // 'D' is the daily pay type; the salary of 800 is then a day's rate.
        employee.setPayType('D');
        employee.setSalary(800.0);
        em.persist(employee);
        return employee;
    }

    // A payroll of the 1st and 2nd as Generate Payroll makes it, recomputed and saved.
    private static Payroll payroll(EntityManager em, Employee employee, String payrollNo) {
        Payroll payroll = new Payroll();
        payroll.setPeriodID(period);
        payroll.setEmployeeCode(employee);
        // Added on both sides, so the employee's list and the payroll agree in memory before
        // commit.
        employee.getPayrollList().add(payroll);
        payroll.setPayrollNo(payrollNo);
        payroll.setPayrollhoursList(new ArrayList<Payrollhours>());
        payroll.getPayrollhoursList().add(new Payrollhours(payroll, may(1)));
        payroll.getPayrollhoursList().add(new Payrollhours(payroll, may(2)));
        // Run before persist, so the payroll is stored with its hours already totalled.
        payroll.recomputeHours();
        em.persist(payroll);
        return payroll;
    }

    private static Adjustmenttype adjustmenttype(EntityManager em, String code, char type) {
        Adjustmenttype adjustmenttype = new Adjustmenttype();
        adjustmenttype.setAdjustmentTypeCode(code);
        // The description repeats the code.
        adjustmenttype.setDescription(code);
        adjustmenttype.setType(type);
        em.persist(adjustmenttype);
        return adjustmenttype;
    }
}
