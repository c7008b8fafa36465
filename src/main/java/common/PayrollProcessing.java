package common;

import entity.Adjustment;
import entity.Adjustmenttype;
import entity.Dtr;
import entity.Dtradjustment;
import entity.Employee;
import entity.Employeeadjustment;
import entity.Employeeshift;
import entity.Holiday;
import entity.Leaves;
import entity.Payroll;
import entity.Payrollhours;
import entity.Period;
import entity.Shift;
import entity.Shiftgroup;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

/**
 * The steps Generate Payroll runs on a new payroll, in this order: the days of the period, the
 * leaves, the punches, then the loans, other adjustments and allowances due in the period. Only
 * Payrollhours and Adjustment rows are created; leaves, punches and shifts are only read, so
 * deleting the payroll undoes everything done here. The payroll gets its number only after these
 * steps, so their queries must not flush it: they run with the COMMIT flush mode.
 */
public class PayrollProcessing {

    /**
     * One row per day of the period, with the day's shift and holiday flags. The list is attached
     * to the payroll first, since the payroll recomputes from it and the later steps read it.
     */
    public void generateHours(Payroll payroll, EntityManager entityManager, List<Payrollhours> payrollhoursList) {
        // A null list means the payroll has no rows yet. The new list is attached here so that
        // recomputeHours and the later steps see the rows.
        if (payrollhoursList == null) {
            payrollhoursList = new ArrayList<Payrollhours>();
            payroll.setPayrollhoursList(payrollhoursList);
        }
        Employee employee = payroll.getEmployeeCode();
        // Both queries are built once and reused for every day with only the date changed.
        Query shiftQuery = entityManager.createQuery("SELECT es FROM Employeeshift es"
                + " WHERE es.employeeshiftPK.date = :date AND es.employee = :employee").setFlushMode(FlushModeType.COMMIT);
        shiftQuery.setParameter("employee", employee);
        Query holidayQuery = entityManager.createQuery("SELECT h FROM Holiday h WHERE h.date = :date").setFlushMode(FlushModeType.COMMIT);

        LocalDate date = U.convertToLocalDate(payroll.getPeriodID().getPeriodStart());
        LocalDate dateTo = U.convertToLocalDate(payroll.getPeriodID().getPeriodEnd());
        // Both ends are included: a period from the 1st to the 15th gives 15 rows.
        while (!date.isAfter(dateTo)) {
            // Local midnight, the same instant removeTime gives, so loadDTR can match punches to
            // rows by equality.
            Date day = U.convertToDate(date);
            // The row joins the payroll once its shift and holiday are set, so the payroll is
            // recomputed once for the period instead of on every row setter.
            Payrollhours ph = new Payrollhours(null, day);

            // The day's own shift first, then the shift group's weekday shift; with neither,
            // only Sunday gets one (REST).
            Shift shift = null;
            shiftQuery.setParameter("date", day);
            List<Employeeshift> employeeshiftList = shiftQuery.getResultList();
            if (!employeeshiftList.isEmpty()) {
                // Only the first row for the day counts.
                shift = employeeshiftList.get(0).getShiftCode();
            } else if (employee.getShiftGroupCode() != null) {
                Shiftgroup group = employee.getShiftGroupCode();
                switch (date.getDayOfWeek()) {
                    case MONDAY: shift = group.getMonShift(); break;
                    case TUESDAY: shift = group.getTueShift(); break;
                    case WEDNESDAY: shift = group.getWedShift(); break;
                    case THURSDAY: shift = group.getThuShift(); break;
                    case FRIDAY: shift = group.getFriShift(); break;
                    case SATURDAY: shift = group.getSatShift(); break;
                    // The default branch is Sunday. A null weekday shift in the group leaves the
                    // day without a shift.
                    default: shift = group.getSunShift();
                }
            } else if (date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                // find gives null when no REST row exists, and the day then stays without a shift.
                shift = entityManager.find(Shift.class, "REST");
            }
            // The REST shift sets the rest flag itself.
            if (shift != null) {
                ph.setShiftCode(shift);
            }

            // The first holiday of the day decides; a "Company" holiday sets neither flag.
            holidayQuery.setParameter("date", day);
            List<Holiday> holidayList = holidayQuery.getResultList();
            if (!holidayList.isEmpty()) {
                // A null or unknown type sets no flag.
                if ("Legal".equals(holidayList.get(0).getType())) {
                    ph.setLegal(true);
                } else if ("Special".equals(holidayList.get(0).getType())) {
                    ph.setSpecial(true);
                }
            }
            ph.setPayrollNo(payroll);
            payrollhoursList.add(ph);
            date = date.plusDays(1);
        }
        // A single recompute after all the days have been added.
        payroll.recomputeHours();
    }

    /**
     * The employee's leave covering the day, on days that are not rest days or holidays. Whether
     * it is paid and approved is left to the payroll, which counts only those.
     */
    public void loadLeaves(Payroll payroll, EntityManager entityManager, List<Payrollhours> payrollhoursList) {
        Query leaveQuery = entityManager.createQuery("SELECT l FROM Leaves l WHERE :date BETWEEN l.leaveStart AND l.leaveEnd"
                + " AND l.employeeLeaveID.employeeCode = :employee").setFlushMode(FlushModeType.COMMIT);
        // Leaves entered in another form since this entity manager read them are read afresh.
        leaveQuery.setHint("eclipselink.refresh", "true");
        leaveQuery.setParameter("employee", payroll.getEmployeeCode());
        // Each row setter sorts the payroll's list again, so a copy is walked.
        for (Payrollhours ph : new ArrayList<Payrollhours>(payrollhoursList)) {
            // These flags come from generateHours, so this step must run after it.
            if (ph.getRest() || ph.getSpecial() || ph.getLegal()) {
                continue;
            }
            leaveQuery.setParameter("date", ph.getPayrollDate());
            List<Leaves> leaveList = leaveQuery.getResultList();
            if (!leaveList.isEmpty()) {
                // When leaves overlap, only the first found is used.
                ph.setLeaveID(leaveList.get(0));
            }
        }
    }

    /**
     * The punches of the period by the employee's ID number, each on the row of its day. A day
     * with a saved time adjustment of the employee takes the adjustment's times instead of its
     * punches, whether or not it has any. Type "0" fills the first empty In slot and any other
     * type the first empty Out slot; a fourth punch of a kind is dropped. The row setters anchor
     * the times to the day and refuse any out of order.
     */
    public void loadDTR(Payroll payroll, EntityManager entityManager, List<Payrollhours> payrollhoursList) {
        Period period = payroll.getPeriodID();
        Query query = entityManager.createQuery("SELECT d FROM Dtr d WHERE d.date BETWEEN :start AND :end AND d.idNo = :id"
                + " ORDER BY d.date").setFlushMode(FlushModeType.COMMIT);
        // BETWEEN includes both ends.
        query.setParameter("start", period.getPeriodStart());
        // Punches carry a time of day, so the end is moved to the day after the period end.
        Calendar cal = Calendar.getInstance();
        cal.setTime(period.getPeriodEnd());
        cal.add(Calendar.DATE, 1);
        // With the period ending on the 15th, the end is the 16th at 00:00, so a punch at 17:30 on
        // the 15th is read.
        query.setParameter("end", cal.getTime());
        // Punches are matched by the ID number, not by the employee row.
        query.setParameter("id", payroll.getEmployeeCode().getiDNo());
        List<Dtr> dtrList = query.getResultList();
        Query adjustmentQuery = entityManager.createQuery("SELECT a FROM Dtradjustment a WHERE a.employeeCode = :employee"
                + " AND a.payrollDate = :payrollDate").setFlushMode(FlushModeType.COMMIT);
        adjustmentQuery.setParameter("employee", payroll.getEmployeeCode());

        // Dates compare by instant, so both these dates and the removeTime values must be local
        // midnight.
        List<Date> adjusted = new ArrayList<Date>();
        for (Payrollhours ph : new ArrayList<Payrollhours>(payrollhoursList)) {
            List<Dtradjustment> list = adjustmentQuery.setParameter("payrollDate", ph.getPayrollDate()).getResultList();
            if (!list.isEmpty()) {
                Dtradjustment adjustment = list.get(0);
                ph.setIn1(adjustment.getIn1());
                ph.setOut1(adjustment.getOut1());
                ph.setIn2(adjustment.getIn2());
                ph.setOut2(adjustment.getOut2());
                ph.setIn3(adjustment.getIn3());
                ph.setOut3(adjustment.getOut3());
                adjusted.add(ph.getPayrollDate());
            }
        }
        // The list is ordered by time, so the earliest In punch of a day lands in In1, the next in
        // In2.
        for (Dtr dtr : dtrList) {
            Date date = U.removeTime(dtr.getDate());
            if (adjusted.contains(date)) {
                continue;
            }
            // A copy, because each setter sorts the payroll's list again.
            for (Payrollhours ph : new ArrayList<Payrollhours>(payrollhoursList)) {
                if (!ph.getPayrollDate().equals(date)) {
                    continue;
                }
                if (dtr.getType().equals("0")) {
                    if (ph.getIn1() == null) {
                        ph.setIn1(dtr.getDate());
                    } else if (ph.getIn2() == null) {
                        ph.setIn2(dtr.getDate());
                    } else if (ph.getIn3() == null) {
                        ph.setIn3(dtr.getDate());
                    }
                } else {
                    if (ph.getOut1() == null) {
                        ph.setOut1(dtr.getDate());
                    } else if (ph.getOut2() == null) {
                        ph.setOut2(dtr.getDate());
                    } else if (ph.getOut3() == null) {
                        ph.setOut3(dtr.getDate());
                    }
                }
                // There is one row per day, so the search stops at the first match.
                break;
            }
        }
    }

    /**
     * The instalment of each active loan due by this period, at most the loan's balance, recorded
     * as an Adjustment so the loan's paid total counts it.
     */
    public void loadLoans(Payroll payroll, EntityManager entityManager) {
        for (Employeeadjustment ea : findEmployeeadjustments(payroll, entityManager)) {
            // Only deduction loans are taken here. Neither loadAdjustments nor loadAllowances
            // takes type 'L', so a loan that is not a deduction is added by none of the steps.
            if (ea.getAdjustmentTypeCode().getType() == 'L' && ea.getAdjustmentTypeCode().isDeduction()) {
                // Example: an instalment of 1000 on a loan of 5000 with 4500 paid gives 500. A
                // balance of zero or less adds nothing.
                double amount = Math.min(getInstalment(ea, payroll.getPeriodID()), ea.getAmount() - ea.getPaid());
                if (amount > 0) {
                    addAdjustment(payroll, ea, amount);
                }
            }
        }
    }

    /**
     * Adjustments of the other types (neither loan nor allowance) whose period is this payroll's
     * and that were not applied yet; each is applied once, in full.
     */
    public void loadAdjustments(Payroll payroll, EntityManager entityManager) {
        for (Employeeadjustment ea : findEmployeeadjustments(payroll, entityManager)) {
            char type = ea.getAdjustmentTypeCode().getType();
            // Any earlier Adjustment of the entry, in any payroll, keeps it from being applied
            // again.
            if (type != 'L' && type != 'A' && ea.getPeriodStart().equals(payroll.getPeriodID()) && ea.getAdjustmentList().isEmpty()) {
                addAdjustment(payroll, ea, ea.getAmount());
            }
        }
    }

    /**
     * The period's amount of each active allowance: the employee's own amount, else the default of
     * its type. The payroll is then recomputed so the adjustments reach wages, tax and net.
     */
    public void loadAllowances(Payroll payroll, EntityManager entityManager) {
        for (Employeeadjustment ea : findEmployeeadjustments(payroll, entityManager)) {
            if (ea.getAdjustmentTypeCode().getType() == 'A') {
                double amount = getInstalment(ea, payroll.getPeriodID());
                // A zero or negative amount of the employee's own falls back to the type's
                // default.
                if (amount <= 0) {
                    amount = getTypeAmount(ea, payroll.getPeriodID());
                }
                if (amount > 0) {
                    addAdjustment(payroll, ea, amount);
                }
            }
        }
        // loadLoans and loadAdjustments do not recompute, so this recompute also covers what they
        // added. That is why this step runs last.
        payroll.recomputeAdjustment();
        payroll.recomputeTotalWages();
    }

    // Active entries of active types of the employee that start on or before this period.
    private List<Employeeadjustment> findEmployeeadjustments(Payroll payroll, EntityManager entityManager) {
        // The one status parameter binds both the entry and its type to 'A'. Ordering by ID adds
        // the adjustments in the order the entries were made.
        Query query = entityManager.createQuery("SELECT e FROM Employeeadjustment e WHERE e.employeeCode = :employee"
                + " AND e.status = :status AND e.adjustmentTypeCode.status = :status"
                + " AND e.periodStart.periodStart <= :start ORDER BY e.employeeAdjustmentID").setFlushMode(FlushModeType.COMMIT);
        query.setParameter("employee", payroll.getEmployeeCode());
        query.setParameter("status", 'A');
        query.setParameter("start", payroll.getPeriodID().getPeriodStart());
        return query.getResultList();
    }

    // Weekly entries give one amount per week of the month (First to Fifth); the others one per
    // half month (FirstM, SecondM).
    private double getInstalment(Employeeadjustment ea, Period period) {
        Double[] amounts = ea.isWeekly()
                ? new Double[]{ea.getFirst(), ea.getSecond(), ea.getThird(), ea.getFourth(), ea.getFifth()}
                : new Double[]{ea.getFirstM(), ea.getSecondM()};
        return pick(amounts, period);
    }

    private double getTypeAmount(Employeeadjustment ea, Period period) {
        Adjustmenttype type = ea.getAdjustmentTypeCode();
        Double[] amounts = type.isWeekly()
                ? new Double[]{type.getFirst(), type.getSecond(), type.getThird(), type.getFourth(), type.getFifth()}
                : new Double[]{type.getM_first(), type.getM_second()};
        return pick(amounts, period);
    }

    private double pick(Double[] amounts, Period period) {
        // quincena starts at 1. Quincena 2 on a half-month entry gives SecondM; quincena 3 on one
        // gives 0. A null amount counts as 0.
        int index = period.getQuincena() - 1;
        return index >= 0 && index < amounts.length ? U.getVal(amounts[index]) : 0;
    }

    private void addAdjustment(Payroll payroll, Employeeadjustment ea, double amount) {
        Adjustment adjustment = new Adjustment();
        adjustment.setPayrollNo(payroll);
        adjustment.setEmployeeAdjustmentID(ea);
        adjustment.setAmount(amount);
        // A payroll with no adjustments yet gets its list here.
        if (payroll.getAdjustmentList() == null) {
            payroll.setAdjustmentList(new ArrayList<Adjustment>());
        }
        payroll.getAdjustmentList().add(adjustment);
        ea.getAdjustmentList().add(adjustment);
        // Paid is updated at once, so the entry's balance already counts this amount.
        ea.recomputePaid();
    }
}
