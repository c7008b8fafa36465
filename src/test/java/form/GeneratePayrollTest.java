/*
 * Builds one complete semi-monthly payroll scenario through JPA, then drives the Generate Payroll
 * form to create payrolls and to delete one. The first test selects by section ACME, which matches
 * only Cruz, and the second by payroll group WEEK, which matches only Reyes, so neither test
 * depends on the other's rows. Each test checks the stored results through `read`, which clears
 * the shared cache first so values come from the database.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Adjustment;
import entity.Adjustmenttype;
import entity.Dtr;
import entity.Employee;
import entity.Employeeadjustment;
import entity.Employeeleave;
import entity.Holiday;
import entity.Leaves;
import entity.Payroll;
import entity.Payrollgroup;
import entity.Period;
import entity.Section;
import entity.Settings;
import entity.Shift;
import entity.Shiftgroup;
import entity.Ssstable;
import entity.Taxtable;
import entity.User;

import form.transaction.GeneratePayroll;

import java.sql.Time;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Generate and Delete on the Generate Payroll form, for the period 05/01-05/15/2024 (semi-monthly,
 * first half; May 1 a legal holiday, Sundays 5 and 12 rest days by the shift group).
 */
public class GeneratePayrollTest {

    private static EntityManagerFactory emf;
    private static MainMDI main;
    private static Section acme;
    private static Payrollgroup weekly;
    /**
     * Kept so the tests can look up each loan's paid total by its ID after generating or deleting.
     */
    private static Employeeadjustment loanA, loanB;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        emf = Persistence.createEntityManagerFactory("PU");
        EntityManager em = emf.createEntityManager();
        // The admin user and, further down, the REST shift and the Settings row are read, not
        // created here, so they must exist after the reset.
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        em.getTransaction().begin();
        acme = persist(em, new Section("ACME", "Acme Trading", 'A', "admin", new Date()));
        Payrollgroup semi = persist(em, new Payrollgroup("SEMI", "Semi-monthly", 'A', "admin", new Date()));
        weekly = persist(em, new Payrollgroup("WEEK", "Weekly", 'A', "admin", new Date()));
        Shift day = new Shift("DAY", "Day", 'A', "admin", new Date());
        day.setIn1(Time.valueOf("08:00:00"));
        day.setOut1(Time.valueOf("17:00:00"));
        day.setOut2(Time.valueOf("17:00:00"));
        // 08:00 to 17:00 less the 1-hour break gives an 8-hour day.
        day.setBreakTime(1.0);
        persist(em, day);
        Shiftgroup office = new Shiftgroup("OFFICE", "Office", 'A', "admin", new Date());
        office.setMonShift(day);
        office.setTueShift(day);
        office.setWedShift(day);
        office.setThuShift(day);
        office.setFriShift(day);
        office.setSatShift(day);
        // Only Sunday uses REST, so Sundays 5 and 12 count as rest days.
        office.setSunShift(em.find(Shift.class, "REST"));
        persist(em, office);
        Period period = new Period();
        period.setYearMonth("2024-05");
        period.setQuincena((byte) 1);
        period.setPeriodStart(may(1));
        period.setPeriodEnd(may(15));
        period.setType('S');
        persist(em, period);
        // The form works on the current period, so this period is made current.
        em.createQuery("SELECT s FROM Settings s", Settings.class).getSingleResult().setCurrentPeriod(period);
        Holiday labor = new Holiday();
        labor.setDate(may(1));
        labor.setType("Legal");
        persist(em, labor);
        Ssstable sss = new Ssstable();
        // Each of these single-row tables has a range wide enough to cover a 20000 salary, so that
        // one row always applies.
        sss.setRangeTo(1000000);
        sss.setEmployeeContribution(900);
        persist(em, sss);
        Taxtable tax = new Taxtable();
        tax.setType('S');
        tax.setRangeTo(1000000);
        tax.setRate(0.1);
        persist(em, tax);
        // SSSL is a deduction and RICE is not, so the loan is subtracted from net pay and the
        // allowance is added.
        Adjustmenttype loan = adjustmenttype(em, "SSSL", 'L', true);
        Adjustmenttype rice = adjustmenttype(em, "RICE", 'A', false);

        // Cruz: punches on every work day but the 8th (a paid leave) and the 14th (nothing); a
        // loan of 1000 with 500 already paid and 600 due; a rice allowance of 300.
        Employee cruz = employee(em, "E-000001", "Cruz", acme, semi, office);
        // The 1st, 5th, 8th, 12th and 14th are left out: a holiday, two Sundays, the leave day and
        // the unpunched day.
        for (int d : new int[]{2, 3, 4, 6, 7, 9, 10, 11, 13, 15}) {
            // Each worked day gets an 08:00 punch of type "0" and a 17:00 punch of type "1".
            punch(em, "E-000001", d, 8, "0");
            punch(em, "E-000001", d, 17, "1");
        }
        Employeeleave allocation = new Employeeleave();
        allocation.setEmployeeCode(cruz);
        // The allocation of 5 covers the one 8-hour leave asked for below.
        allocation.setAllocated(5f);
        persist(em, allocation);
        Leaves leave = new Leaves();
        leave.setEmployeeLeaveID(allocation);
        leave.setLeaveStart(may(8));
        leave.setLeaveEnd(may(8));
        leave.setHours(8);
        leave.setPaid(true);
        // Status 'A' is given to the leave so that its 8 hours count as paid leave hours.
        leave.setStatus('A');
        persist(em, leave);
        loanA = employeeadjustment(em, cruz, loan, period, 1000, 600);
        Adjustment earlier = new Adjustment();
        earlier.setEmployeeAdjustmentID(loanA);
        earlier.setAmount(500);
        persist(em, earlier);
        // Adding the payment to the list before `recomputePaid` makes the loan show 500 paid, so
        // its balance is 500.
        loanA.getAdjustmentList().add(earlier);
        loanA.recomputePaid();
        // RICE has an amount of 0 and only a per-period 300.
        employeeadjustment(em, cruz, rice, period, 0, 300);

        // Reyes, of no company and another payroll group: a loan of 1000 at 400 a half month.
        Employee reyes = employee(em, "E-000002", "Reyes", null, weekly, office);
        // With a 400 payment and nothing paid yet, the loan's paid total becomes 400 after
        // Generate and returns to 0 after Delete.
        loanB = employeeadjustment(em, reyes, loan, period, 1000, 400);
        em.getTransaction().commit();
        em.close();
        // Clears anything cached while seeding, so the form reads the rows as committed.
        emf.getCache().evictAll();
        main = Gui.start("admin", "admin123");
    }

    @Test
    public void generatesPayrollFromPunchesLeaveLoanAndAllowance() throws Exception {
        GeneratePayroll form = Gui.open(main, "Generate Payroll", GeneratePayroll.class);
        JTable table = Gui.find(form, JTable.class, 0);
        Gui.onEdt(() -> {
            // Setting the entity directly skips the lookup dialog; it is done on the event thread,
            // together with Load.
            lookup(form, BaseLookup.LookupType.Section).setEntity(acme);
            Gui.click(form, "Load");
        });
        assertEquals(1, table.getRowCount());
        Gui.onEdt(() -> {
            // Column 5 is the row's select box and column 4 will show the new payroll number.
            table.setValueAt(true, 0, 5);
            Gui.click(form, "Generate");
        });
        String payrollNo = (String) Gui.valueAt(table, 0, 4);
        assertTrue(payrollNo.matches("PR-\\d{6}"));

        Payroll p = read(Payroll.class, payrollNo);
        // One hours row for each day from May 1 to 15.
        assertEquals(15, p.getPayrollhoursList().size());
        // 12 regular days, 1 legal, 2 rest; 10 days of 08:00-17:00 less the 1-hour break give 80
        // hours; the leave day and the 14th have no punches, so each is 8 hours absent.
        assertEquals(12, p.getRegular(), 0);
        assertEquals(1, p.getLegal(), 0);
        assertEquals(2, p.getRest(), 0);
        assertEquals(80, p.getRegularWork(), 0);
        assertEquals(8, p.getLeaves(), 0);
        assertEquals(16, p.getAbsent(), 0);
        // Day rate 20000 × 12 / 313 = 766.77: 10 days + 1 legal − 16 hours + 8 leave hours.
        assertEquals(7667.70, p.getTotalWages(), 0.001);
        // SSS 900 × 0.5; PhilHealth 20000 × 0.05 × 0.5 / 2; Pag-IBIG 20000 × 0.02 × 0.5;
        // tax 10% of 7667.70 − 900.
        assertEquals(450, p.getSss(), 0.001);
        assertEquals(250, p.getPhilhealth(), 0.001);
        assertEquals(200, p.getPagibig(), 0.001);
        assertEquals(676.77, p.getTax(), 0.001);
        // The loan's 600 is capped at its balance of 500; the allowance adds 300.
        assertEquals(2, p.getAdjustmentList().size());
        assertEquals(1000, read(Employeeadjustment.class, loanA.getEmployeeAdjustmentID()).getPaid(), 0.001);
        // The expected net works out as 7667.70 − 450 − 250 − 200 − 676.77 − 500 + 300 = 5890.93.
        assertEquals(7667.70 - 450 - 250 - 200 - 676.77 - 500 + 300, p.getNet(), 0.001);
        form.dispose();
    }

    @Test
    public void deleteRemovesThePayrollAndRestoresTheLoansPaidTotal() throws Exception {
        GeneratePayroll form = Gui.open(main, "Generate Payroll", GeneratePayroll.class);
        JTable table = Gui.find(form, JTable.class, 0);
        Gui.onEdt(() -> {
            lookup(form, BaseLookup.LookupType.Payrollgroup).setEntity(weekly);
            Gui.click(form, "Load");
            // Load, tick and Generate run in one event-thread block, so the row is ticked as soon
            // as Load fills it.
            table.setValueAt(true, 0, 5);
            Gui.click(form, "Generate");
        });
        assertEquals(1, table.getRowCount());
        String payrollNo = (String) Gui.valueAt(table, 0, 4);
        assertEquals(400, read(Employeeadjustment.class, loanB.getEmployeeAdjustmentID()).getPaid(), 0.001);
        // No punches at all: each of the 12 work days is 8 hours absent.
        assertEquals(96, read(Payroll.class, payrollNo).getAbsent(), 0);

        // The task gives the button back when it is done.
        JButton button = null;
        for (JButton b : Gui.all(form, JButton.class)) {
            // Keeps the last showing button labelled Delete.
            button = "Delete".equals(b.getText()) && b.isShowing() ? b : button;
        }
        JButton delete = button;
        // answered No first: nothing is deleted, and the Yes that follows still can be
        Gui.later(() -> delete.doClick());
        // Waits for the confirmation dialog before answering it.
        Gui.dialog("Delete Confirmation");
        Thread.sleep(500);
        Gui.answer("No");
        // Waits for up to 600 × 100 ms = 60 s for the task to enable Delete again.
        for (int i = 0; i < 600 && !delete.isEnabled(); i++) {
            Thread.sleep(100);
        }
        // After No, the row still shows the same payroll number.
        assertEquals(payrollNo, Gui.valueAt(table, 0, 4));
        Gui.later(() -> delete.doClick());
        // The task shows its question from its own thread; an answer given before the dialog's
        // shown event is handled is reset by JOptionPane.
        Gui.dialog("Delete Confirmation");
        // Load and Generate wait for the task, which works on the same list and entity manager
        for (JButton b : Gui.all(form, JButton.class)) {
            // Every Load or Generate button must be disabled while the delete question is open;
            // all other buttons pass.
            assertTrue(b.getText(), !b.getText().matches("Load|Generate") || !b.isEnabled());
        }
        Thread.sleep(500);
        Gui.answer("Yes");
        for (int i = 0; i < 600 && !delete.isEnabled(); i++) {
            Thread.sleep(100);
        }
        // After the delete, the row's payroll number is cleared.
        assertEquals(null, Gui.valueAt(table, 0, 4));
        assertEquals(null, read(Payroll.class, payrollNo));
        assertEquals(0, read(Employeeadjustment.class, loanB.getEmployeeAdjustmentID()).getPaid(), 0.001);
        EntityManager em = emf.createEntityManager();
        // The payroll's hours rows are deleted along with it; `COUNT` returns a `Long`, hence
        // `0L`.
        assertEquals(0L, em.createQuery("SELECT COUNT(h) FROM Payrollhours h WHERE h.payrollNo.payrollNo = :no")
                .setParameter("no", payrollNo).getSingleResult());
        form.dispose();
    }

    private static BaseLookup lookup(GeneratePayroll form, BaseLookup.LookupType type) {
        for (BaseLookup lookup : Gui.all(form, BaseLookup.class)) {
            if (lookup.getLookupType() == type) {
                return lookup;
            }
        }
        // The error names the missing lookup type.
        throw new AssertionError(type);
    }

    // As saved, read past the shared cache.
    private static <T> T read(Class<T> type, Object key) {
        // Each call clears the shared cache and opens a fresh entity manager, so entities cached
        // by the form are not returned.
        emf.getCache().evictAll();
        return emf.createEntityManager().find(type, key);
    }

    private static <T> T persist(EntityManager em, T entity) {
        em.persist(entity);
        return entity;
    }

    private static Date may(int day) {
        // `GregorianCalendar` months start at 0, so 4 is May.
        return new GregorianCalendar(2024, 4, day).getTime();
    }

    private static void punch(EntityManager em, String idNo, int day, int hour, String type) {
        Dtr dtr = new Dtr();
        dtr.setIdNo(idNo);
        // Only the day and hour vary; minutes are 0.
        dtr.setDate(new GregorianCalendar(2024, 4, day, hour, 0).getTime());
        dtr.setType(type);
        em.persist(dtr);
    }

    private static Employee employee(EntityManager em, String code, String lastName, Section section, Payrollgroup group, Shiftgroup shifts) {
        Employee e = new Employee();
        e.setEmployeeCode(code);
        e.setiDNo(code);
        e.setLastName(lastName);
        e.setFirstName("Ana");
        // Every employee built here has the same pay settings and a 20000 monthly salary, the
        // figure the rate calculations above start from.
        e.setEmployeeStatus('R');
        e.setPayType('M');
        e.setSalary(20000.0);
        e.setSssNo("SSS");
        e.setPhilhealthNo("PH");
        e.setPagibigNo("HDMF");
        e.setTin("TIN");
        e.setSectionCode(section);
        e.setPayrollGroupCode(group);
        // The shift group decides which days are work days and which are rest days for the
        // payroll.
        e.setShiftGroupCode(shifts);
        return persist(em, e);
    }

    private static Adjustmenttype adjustmenttype(EntityManager em, String code, char type, boolean deduction) {
        Adjustmenttype t = new Adjustmenttype();
        t.setAdjustmentTypeCode(code);
        t.setDescription(code);
        t.setType(type);
        t.setDeduction(deduction);
        return persist(em, t);
    }

    private static Employeeadjustment employeeadjustment(EntityManager em, Employee e, Adjustmenttype type, Period period, double amount, double firstM) {
        Employeeadjustment ea = new Employeeadjustment();
        ea.setEmployeeCode(e);
        ea.setAdjustmentTypeCode(type);
        // The adjustment starts in this period, so the generated payroll takes it up.
        ea.setPeriodStart(period);
        ea.setRemarks("");
        ea.setAmount(amount);
        // `firstM` is the amount per half month: 600 for Cruz's loan, 300 for the rice allowance
        // and 400 for Reyes's loan.
        ea.setFirstM(firstM);
        return persist(em, ea);
    }
}
