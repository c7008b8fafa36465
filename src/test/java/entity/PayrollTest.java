package entity;

import static org.junit.Assert.assertEquals;

import common.LoginInfo;
import common.Variables;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SSS and tax of one period, read from brackets saved in a transaction that is rolled back, on
 * the seeded database. Settings are the seeded ones: SSS ratio 0.5, minimum 645. Then the hours of
 * a day row against its shift, and the payroll's totals of its rows.
 */
public class PayrollTest {

    private static EntityManagerFactory emf;
    private EntityManager em;

    @BeforeClass
    public static void openFactory() throws Exception {
        // Reset once per class, so the seeded settings (ratio 0.5, minimum 645) hold for every
        // test.
        form.Gui.resetDatabase();
        emf = Persistence.createEntityManagerFactory("PU");
    }

    @AfterClass
    public static void closeFactory() {
        emf.close();
    }

    @Before
    public void saveBrackets() {
        em = emf.createEntityManager();
        // Variables reads brackets through this EntityManager, so it sees the rows flushed inside
        // the open transaction.
        Variables.setEntityManager(em);
        // The brackets need a user for their audit columns.
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        em.getTransaction().begin();
        // Wages of 10000 fall in the first SSS bracket and 4800 in the second.
        sss(9750, 10249.99, 450);
        sss(4750, 5249.99, 225);
        // One bracket per period type: the semi-monthly one holds 9775, the weekly one holds 4575.
        tax('S', 8000, 16000, 100, 0.2);
        tax('W', 4000, 8000, 50, 0.1);
        // Flushed so that queries on this transaction find the brackets. The rollback in rollBack
        // removes them before the next test.
        em.flush();
    }

    @After
    public void rollBack() {
        em.getTransaction().rollback();
        em.close();
    }

    @Test
    public void monthlyEmployeeTakesRatioOfBracketAndSemiMonthlyTax() {
        Payroll payroll = payroll('M', 20000, 'S', "2024-05-15");
        payroll.setTotalWages(10000);
        payroll.recomputeRegulatories();
        // 450 × 0.5; tax on 10000 − 225 = 9775: 100 + 1775 × 0.2
        assertEquals(225, payroll.getSss(), 0.001);
        assertEquals(455, payroll.getTax(), 0.001);
    }

    @Test
    public void dailyEmployeeTakesFullBracketInWeeklyPeriod() {
        Payroll payroll = payroll('D', 800, 'W', "2024-05-07");
        payroll.setTotalWages(4800);
        payroll.recomputeRegulatories();
        // tax on 4800 − 225 = 4575: 50 + 575 × 0.1
        assertEquals(225, payroll.getSss(), 0.001);
        assertEquals(107.5, payroll.getTax(), 0.001);
    }

    @Test
    public void contributionsReachTheNetWhenTheRateIsAtTheMinimum() {
        // 600 a day is not above the minimum of 645, so the tax stays 0
        Payroll payroll = payroll('D', 600, 'S', "2024-05-15");
        payroll.setTotalWages(10000);
        payroll.recomputeRegulatories();
        assertEquals(225, payroll.getSss(), 0.001);
        assertEquals(10000 - 225, payroll.getNet(), 0.001);
        // The net drops the SSS of 225 with no new recompute.
        payroll.setSssInclude(false);
        assertEquals(10000, payroll.getNet(), 0.001);
    }

    @Test
    public void overtimeAndEarlyArrivalAreMeasuredFromTheShiftOnThatDay() {
        // from the shift end at 17:00, not from its lunch out at 12:00
        assertEquals(2, day(null, "2024-05-02", shift("08:00"), "08:00", "19:00").getOvertimeActual(), 0.001);
        // Arriving at 07:00 is an hour before the 08:00 shift start and gives the 1 overtime hour.
        assertEquals(1, day(null, "2024-05-02", shift("08:00"), "07:00", "17:00").getOvertimeActual(), 0.001);
        // a shift with no start time: no early arrival is measured
        Payrollhours noStart = day(null, "2024-05-02", shift(null), "07:00", "17:00");
        // The total is the full 10 hours between the two punches.
        assertEquals(10, noStart.getTotal(), 0.001);
        assertEquals(null, noStart.getOvertimeActual());
    }

    @Test
    public void regularWorkCountsADayWithNoFirstInOrNoShift() {
        Payroll payroll = payroll('M', 20000, 'S', "2024-05-15");
        payroll.setPayrollhoursList(new ArrayList<Payrollhours>());
        // no shift: 08:00-17:00, no break to deduct, capped at 8
        day(payroll, "2024-05-02", null, "08:00", "17:00");
        // no first in: In2 13:00 to Out2 17:00
        Payrollhours afternoon = new Payrollhours(payroll, java.sql.Date.valueOf("2024-05-03"));
        payroll.getPayrollhoursList().add(afternoon);
        afternoon.setShiftCode(shift("08:00"));
        afternoon.setIn2(Timestamp.valueOf("2024-05-03 13:00:00"));
        afternoon.setOut2(Timestamp.valueOf("2024-05-03 17:00:00"));
        // 8 from the first day plus 4 from the afternoon row, which counts from In2 though In1 is
        // empty.
        assertEquals(12, payroll.getRegularWork(), 0.001);
    }

    @Test
    public void nightHoursOfEachHolidayAddUp() {
        Payroll payroll = payroll('M', 20000, 'S', "2024-05-15");
        payroll.setPayrollhoursList(new ArrayList<Payrollhours>());
        // approved hours from the shift start: 15:00 + 10 ends at 01:00, 3 night hours of which the
        // last 2 are overtime; 12:00 + 11 ends at 23:00, 1 night hour, in the overtime
        legal(payroll, "2024-05-01", "15:00", 10);
        legal(payroll, "2024-05-02", "15:00", 10);
        legal(payroll, "2024-05-03", "12:00", 11);
        // Overtime at night: 2 + 2 + 1 = 5. Work at night: 1 + 1 + 0 = 2.
        assertEquals(5, payroll.getLegalOTNight(), 0.001);
        assertEquals(2, payroll.getLegalWorkNight(), 0.001);
    }

    // A shift starting at the time given (or with no start), lunch out 12:00, end 17:00, 1 hour break.
    private Shift shift(String in) {
        Shift shift = new Shift("DAY");
        // A null start gives the shift with no In1 used by the early-arrival test.
        shift.setIn1(in == null ? null : Time.valueOf(in + ":00"));
        shift.setOut1(Time.valueOf("12:00:00"));
        shift.setOut2(Time.valueOf("17:00:00"));
        shift.setBreakTime(1d);
        return shift;
    }

    // A day row with one in and one out punch, in the payroll's rows when there is a payroll.
    private Payrollhours day(Payroll payroll, String date, Shift shift, String in, String out) {
        // With no payroll the row is measured on its own.
        Payrollhours ph = new Payrollhours(payroll, java.sql.Date.valueOf(date));
        if (payroll != null) {
            payroll.getPayrollhoursList().add(ph);
        }
        ph.setShiftCode(shift);
        // Only In1 and Out2 are set, so the day is one span with no lunch punches.
        ph.setIn1(Timestamp.valueOf(date + " " + in + ":00"));
        ph.setOut2(Timestamp.valueOf(date + " " + out + ":00"));
        return ph;
    }

    private void legal(Payroll payroll, String date, String shiftIn, double approved) {
        Payrollhours ph = new Payrollhours(payroll, java.sql.Date.valueOf(date));
        payroll.getPayrollhoursList().add(ph);
        ph.setLegal(true);
        ph.setShiftCode(shift(shiftIn));
        ph.setOvertimeApproved(approved);
    }

    // First period of its month, for an employee with SSS and TIN numbers only.
    private Payroll payroll(char payType, double salary, char periodType, String periodEnd) {
        Employee employee = new Employee();
        employee.setPayType(payType);
        employee.setSalary(salary);
        employee.setSssNo("SSS");
        employee.setTin("TIN");
        employee.setPayrollList(new ArrayList<Payroll>());
        Period period = new Period();
        period.setType(periodType);
        // Quincena 1 makes this the first period of its month.
        period.setQuincena((byte) 1);
        period.setPeriodEnd(java.sql.Date.valueOf(periodEnd));
        Payroll payroll = new Payroll();
        payroll.setPeriodID(period);
        payroll.setEmployeeCode(employee);
        return payroll;
    }

    private void sss(double from, double to, double contribution) {
        Ssstable row = new Ssstable();
        row.setRangeFrom(from);
        row.setRangeTo(to);
        row.setEmployeeContribution(contribution);
        em.persist(row);
    }

    private void tax(char type, double from, double to, double baseTax, double rate) {
        Taxtable row = new Taxtable();
        row.setType(type);
        row.setRangeFrom(from);
        row.setRangeTo(to);
        row.setBaseTax(baseTax);
        row.setRate(rate);
        em.persist(row);
    }
}
