package entity;

import static org.junit.Assert.assertEquals;

import common.LoginInfo;
import common.Variables;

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
 * the seeded database. Settings are the seeded ones: SSS ratio 0.5, minimum 645.
 */
public class PayrollTest {

    private static EntityManagerFactory emf;
    private EntityManager em;

    @BeforeClass
    public static void openFactory() throws Exception {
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
        Variables.setEntityManager(em);
        // The brackets need a user for their audit columns.
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        em.getTransaction().begin();
        sss(9750, 10249.99, 450);
        sss(4750, 5249.99, 225);
        tax('S', 8000, 16000, 100, 0.2);
        tax('W', 4000, 8000, 50, 0.1);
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
        payroll.setSssInclude(false);
        assertEquals(10000, payroll.getNet(), 0.001);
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
