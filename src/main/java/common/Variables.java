package common;

import entity.Employee;
import entity.Payroll;
import entity.Payrollhours;
import entity.Period;
import entity.Settings;
import entity.Ssstable;
import entity.Taxtable;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.eclipse.persistence.config.HintValues;
import org.eclipse.persistence.config.QueryHints;

/**
 * Session-wide values and the look-ups the payroll computation needs. All queries run on the
 * entity manager MainMDI sets after login.
 */
public class Variables {

    private static EntityManager entityManager;
    private static Period currentPeriod;
    private static Settings settings;
    private static String sectionFilter;

    /**
     * The cached settings belong to the old entity manager, so they are dropped here and read
     * again on the next call.
     */
    public static void setEntityManager(EntityManager em) {
        entityManager = em;
        // Nulling it makes the next getSettings read the row through the new entity manager.
        settings = null;
    }

    /**
     * The single settings row, read once and kept, because Payroll asks for it many times in each
     * recompute. Null when the table is empty.
     */
    public static Settings getSettings() {
        if (settings == null) {
            List<Settings> list = entityManager.createQuery("SELECT s FROM Settings s", Settings.class).getResultList();
            // With several rows, the first one returned is used.
            settings = list.isEmpty() ? null : list.get(0);
        }
        return settings;
    }

    /**
     * Reads the settings row again, so values saved from another form's entity manager (Payroll
     * Settings) reach the next recompute.
     */
    public static void refreshSettings() {
        // getSettings loads the row first if needed. With no row there is nothing to refresh.
        if (getSettings() != null) {
            entityManager.refresh(settings);
        }
    }

    /**
     * The period picked in Change Period, or the one saved in settings until a period is picked.
     * Null before login: EclipseLink builds one Employeeadjustment, whose constructor asks for
     * the period, while the persistence unit deploys, before any entity manager is set here.
     */
    public static Period getCurrentPeriod() {
        // A picked period always wins. Before login, or with no settings row, the result is null
        // unless a period was picked.
        if (currentPeriod != null || entityManager == null || getSettings() == null) {
            return currentPeriod;
        }
        return getSettings().getCurrentPeriod();
    }

    public static void setCurrentPeriod(Period period) {
        currentPeriod = period;
    }

    /**
     * Paid days per year, used between day and month rates: the worked example in
     * Payroll.setEmployeeCode gives (500 + 0) × 313 / 12 = 13041.67.
     */
    public static double getDaysInYear() {
        return 313;
    }

    /**
     * The SSS bracket whose range holds the amount, or null when none does. The bracket is read
     * fresh from the database, so one saved from another form's entity manager is seen.
     */
    public static Ssstable getSssBracket(double amount) {
        // Both range ends are included. Where ranges overlap, the bracket with the lowest
        // rangeFrom wins.
        List<Ssstable> list = entityManager.createQuery(
                "SELECT s FROM Ssstable s WHERE s.rangeFrom <= :amount AND s.rangeTo >= :amount ORDER BY s.rangeFrom",
                Ssstable.class)
                .setParameter("amount", amount)
                .setHint(QueryHints.REFRESH, HintValues.TRUE)
                .getResultList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Withholding tax on taxable: baseTax + (taxable − rangeFrom) × rate of the bracket holding
     * it. The last period of the month is taxed on the month's total, so it uses the monthly
     * table 'M'; other periods use 'W' for weekly and 'S' for semi-monthly. No bracket, or
     * nothing taxable, gives 0.
     */
    public static double getTax(Character periodType, Double taxable, byte quincena, boolean isLastPeriod) {
        // A null or non-positive taxable amount is taxed 0 without any query.
        if (taxable == null || taxable <= 0) {
            return 0;
        }
        // A null period type counts as semi-monthly.
        char type = isLastPeriod ? 'M' : (periodType != null && periodType == 'W' ? 'W' : 'S');
        List<Taxtable> list = entityManager.createQuery(
                "SELECT t FROM Taxtable t WHERE t.type = :type AND t.rangeFrom <= :taxable AND t.rangeTo >= :taxable ORDER BY t.rangeFrom",
                Taxtable.class)
                .setParameter("type", type)
                .setParameter("taxable", taxable)
                .setHint(QueryHints.REFRESH, HintValues.TRUE)
                .getResultList();
        if (list.isEmpty()) {
            return 0;
        }
        Taxtable bracket = list.get(0);
        // Example: a bracket from 10000 with a base of 500 and a rate of 0.2 taxes 12000 as 500 +
        // 2000 × 0.2 = 900.
        return bracket.getBaseTax() + (taxable - bracket.getRangeFrom()) * bracket.getRate();
    }

    /**
     * True when the period ending on periodEnd is the last of its month: a week later is already
     * another month. A semi-monthly period ending on the 15th is not; one ending on the 30th is.
     */
    public static boolean isLastPeriodOfMonth(Date periodEnd, byte quincena) {
        LocalDate end = U.convertToLocalDate(periodEnd);
        // Example: a period ending on the 24th of a 31-day month gives the 31st, which is not
        // last. One ending on the 25th gives the 1st of the next month, which is last. So does one
        // ending on 28 February in a common year.
        return end.plusDays(7).getMonthValue() != end.getMonthValue();
    }

    /**
     * The holiday state an employee brings into a period: the verdict of the last deciding day
     * before periodStart, walking back through earlier payroll days a few at a time. TRUE when no
     * earlier day decides it.
     */
    public static boolean isHolidayValid(Employee employee, Date periodStart) {
        final int pageSize = 10;
        // Days are newest first, and the ID breaks ties within a day, so the pages neither skip
        // nor repeat rows.
        TypedQuery<Payrollhours> query = entityManager.createQuery(
                "SELECT ph FROM Payrollhours ph WHERE ph.payrollNo.employeeCode = :employee AND ph.payrollDate < :start"
                + " ORDER BY ph.payrollDate DESC, ph.payrollHoursID DESC", Payrollhours.class)
                .setParameter("employee", employee)
                .setParameter("start", periodStart);
        // The loop ends only by returning: at the first day that decides, or at a short page.
        for (int first = 0;; first += pageSize) {
            List<Payrollhours> list = query.setFirstResult(first).setMaxResults(pageSize).getResultList();
            for (Payrollhours ph : list) {
                Boolean valid = isHolidayValid(ph);
                if (valid != null) {
                    return valid;
                }
            }
            // A page with fewer than pageSize rows is the last one.
            if (list.size() < pageSize) {
                return true;
            }
        }
    }

    /**
     * Null for rest, legal and special days, which leave the carried state as it is. A work day
     * with hours or with a paid, approved leave makes holidays valid; an absence makes them not.
     */
    public static Boolean isHolidayValid(Payrollhours ph) {
        if (ph.getRest() || ph.getLegal() || ph.getSpecial()) {
            return null;
        }
        if (ph.getTotal() > 0) {
            return Boolean.TRUE;
        }
        // With no hours, only a paid leave with status 'A' keeps holidays valid.
        return ph.getLeaveID() != null && ph.getLeaveID().isPaid() && ph.getLeaveID().getStatus() == 'A';
    }

    /**
     * Never null, since the caller walks the result.
     */
    public static List<Payroll> getEmployeePayrollList(Employee employee) {
        return employee.getPayrollList() == null ? new ArrayList<Payroll>() : employee.getPayrollList();
    }

    /**
     * The section code last chosen in a Section lookup; the Employee lookup narrows its list by
     * it.
     */
    public static String getSectionFilter() {
        return sectionFilter;
    }

    public static void setSectionFilter(String sectionCode) {
        sectionFilter = sectionCode;
    }
}
