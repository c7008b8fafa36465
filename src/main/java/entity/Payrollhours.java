/*
 * Holds one day of an employee's time record inside a payroll: up to three in/out punch pairs, the
 * shift, a leave, the rest/special/legal flags, and the hours derived from them (worked total,
 * late, undertime, actual overtime, overbreak, night). Input setters store the value, notify
 * listeners through changeSupport and call recomputeHours. recomputeHours rebuilds the derived
 * fields through their own setters and then asks the owning Payroll to recompute its totals. Punch
 * setters first pass the value through U.parsePayrollTime with payrollDate and drop a value that
 * is out of order with its neighbours. For that reason payrollDate needs to be set before any
 * punch.
 */
package entity;

import common.U;

import java.io.Serializable;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Identity and equality rest only on the generated PayrollHoursID. Two unsaved rows, both with a
 * null id, therefore compare as equal.
 */
@Entity
@Table(name = "payrollhours")
public class Payrollhours extends BaseEntity implements Comparable, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Filled by the database identity column, so it stays null until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PayrollHoursID", nullable = false)
    private Long payrollHoursID;
    @Basic(optional = false)
    @Column(name = "PayrollDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date payrollDate;
    /**
     * Punches are stored as full timestamps; only in1, out1, in2 and out2 feed recomputeHours.
     */
    @Column(name = "In1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date in1;
    @Column(name = "Out1")
    @Temporal(TemporalType.TIMESTAMP)
    private Date out1;
    @Column(name = "In2")
    @Temporal(TemporalType.TIMESTAMP)
    private Date in2;
    @Column(name = "Out2")
    @Temporal(TemporalType.TIMESTAMP)
    private Date out2;
    @Column(name = "In3")
    @Temporal(TemporalType.TIMESTAMP)
    private Date in3;
    @Column(name = "Out3")
    @Temporal(TemporalType.TIMESTAMP)
    private Date out3;
    /**
     * The derived fields from here to night are rewritten on every recomputeHours call, so values
     * set on them directly last only until the next input change.
     */
    @Column(name = "Total")
    private Double total;
    @Column(name = "OvertimeActual")
    private Double overtimeActual;
    /**
     * Approved overtime, both after the shift and before it, is entered rather than derived; its
     * only effect in recomputeHours is on the night differential.
     */
    @Column(name = "OvertimeApproved")
    private Double overtimeApproved;
    @Column(name = "OvertimeApprovedEarly")
    private Double overtimeApprovedEarly;
    @Column(name = "Overbreak")
    private Double overbreak;
    @Column(name = "Late")
    private Double late;
    @Column(name = "Undertime")
    private Double undertime;
    /**
     * A primitive, so the column always holds a number and a fresh row starts at 0.
     */
    @Column(name = "Night")
    private double night;
    /**
     * Any of these three flags switches off the late check and selects the overtime branch and the
     * second night-differential rule in recomputeHours.
     */
    @Column(name = "Legal")
    private boolean legal;
    @Column(name = "Special")
    private boolean special;
    @Column(name = "Rest")
    private boolean rest;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * The required owning payroll; the setters for late, undertime and night, and recomputeHours
     * itself, push a recompute up to it when it is set.
     */
    @JoinColumn(name = "PayrollNo", referencedColumnName = "PayrollNo", nullable = false)
    @ManyToOne(optional = false)
    private Payroll payrollNo;
    @JoinColumn(name = "ShiftCode", referencedColumnName = "ShiftCode")
    @ManyToOne
    private Shift shiftCode;
    @JoinColumn(name = "LeaveID", referencedColumnName = "LeaveID")
    @ManyToOne
    private Leaves leaveID;
    @Column(name = "payLegal")
    private boolean payLegal;

    /**
     * Runs the base class create() setup before any field is assigned.
     */
    public Payrollhours() {
        create();
    }

    /**
     * Assigns owner and date directly, so no change event fires and nothing is recomputed here.
     */
    public Payrollhours(Payroll payrollNo, Date payrollDate) {
        this();
        this.payrollNo = payrollNo;
        this.payrollDate = payrollDate;
    }

    public boolean isPayLegal() {
        return payLegal;
    }

    /**
     * Changing this flag fires an event and triggers a full recomputeHours.
     */
    public void setPayLegal(boolean payLegal) {
        boolean old = this.payLegal;
        this.payLegal = payLegal;
        changeSupport.firePropertyChange("payLegal", old, payLegal);
        recomputeHours();
    }

    public Long getPayrollHoursID() {
        return payrollHoursID;
    }

    public void setPayrollHoursID(Long payrollHoursID) {
        Long oldPayrollHoursID = this.payrollHoursID;
        this.payrollHoursID = payrollHoursID;
        changeSupport.firePropertyChange("payrollHoursID", oldPayrollHoursID, payrollHoursID);
    }

    public Date getPayrollDate() {
        return payrollDate;
    }

    public void setPayrollDate(Date payrollDate) {
        Date oldPayrollDate = this.payrollDate;
        this.payrollDate = payrollDate;
        changeSupport.firePropertyChange("payrollDate", oldPayrollDate, payrollDate);
    }

    public Date getIn1() {
        return in1;
    }

    public void setIn1(Date in1) {
        // The value is normalized against payrollDate first; a time after out1 is ignored with no
        // event and in1 keeps its old value.
        in1 = U.parsePayrollTime(payrollDate, in1);
        if (in1 != null && out1 != null && in1.after(out1)) {
            return;
        }
        Date oldIn1 = this.in1;
        this.in1 = in1;
        changeSupport.firePropertyChange("in1", oldIn1, in1);
        recomputeHours();
    }

    public Date getOut1() {
        return out1;
    }

    public void setOut1(Date out1) {
        out1 = U.parsePayrollTime(payrollDate, out1);
        // out1 is accepted only if it is not before in1 and not after in2; null always passes and
        // clears the punch.
        if (out1 != null && ((in1 != null && out1.before(in1)) || (in2 != null && out1.after(in2)))) {
            return;
        }
        Date oldOut1 = this.out1;
        this.out1 = out1;
        changeSupport.firePropertyChange("out1", oldOut1, out1);
        recomputeHours();
    }

    public Date getIn2() {
        return in2;
    }

    public void setIn2(Date in2) {
        in2 = U.parsePayrollTime(payrollDate, in2);
        // in2 must lie between out1 and out2 when those are set, otherwise the call is a no-op.
        if (in2 != null && ((out1 != null && in2.before(out1)) || (out2 != null && in2.after(out2)))) {
            return;
        }
        Date oldIn2 = this.in2;
        this.in2 = in2;
        changeSupport.firePropertyChange("in2", oldIn2, in2);
        recomputeHours();
    }

    public Date getOut2() {
        return out2;
    }

    public void setOut2(Date out2) {
        out2 = U.parsePayrollTime(payrollDate, out2);
        // out2 is rejected when it precedes in1 or in2; for example, with in2 at 13:00, an out2 of
        // 12:30 leaves the field unchanged.
        if (out2 != null && ((in1 != null && out2.before(in1)) || (in2 != null && out2.before(in2)))) {
            return;
        }
        Date oldOut2 = this.out2;
        this.out2 = out2;
        changeSupport.firePropertyChange("out2", oldOut2, out2);
        recomputeHours();
    }

    public Date getIn3() {
        return in3;
    }

    public void setIn3(Date in3) {
        in3 = U.parsePayrollTime(payrollDate, in3);
        // in3 must lie between out2 and out3 when those are set.
        if (in3 != null && ((out2 != null && in3.before(out2)) || (out3 != null && in3.after(out3)))) {
            return;
        }
        Date oldIn3 = this.in3;
        this.in3 = in3;
        changeSupport.firePropertyChange("in3", oldIn3, in3);
        recomputeHours();
    }

    public Date getOut3() {
        return out3;
    }

    public void setOut3(Date out3) {

        out3 = U.parsePayrollTime(payrollDate, out3);
        // out3 is rejected when it precedes in2 or in3.
        if (out3 != null && ((in2 != null && out3.before(in2)) || (in3 != null && out3.before(in3)))) {
            return;
        }

        Date oldOut3 = this.out3;
        this.out3 = out3;
        changeSupport.firePropertyChange("out3", oldOut3, out3);
        recomputeHours();
    }

    /**
     * These Original setters skip both the parsePayrollTime normalization and the ordering checks,
     * storing the value exactly as passed, but they still fire events and recompute.
     */
    public void setIn1Original(Date in1) {
        Date oldIn1 = this.in1;
        this.in1 = in1;
        changeSupport.firePropertyChange("in1", oldIn1, in1);
        recomputeHours();
    }

    public void setOut1Original(Date out1) {
        Date oldOut1 = this.out1;
        this.out1 = out1;
        changeSupport.firePropertyChange("out1", oldOut1, out1);
        recomputeHours();
    }

    /**
     * Takes java.sql.Time, a Date subclass, so it can be stored in the Date field as is.
     */
    public void setIn2Original(Time in2) {
        Date oldIn2 = this.in2;
        this.in2 = in2;
        changeSupport.firePropertyChange("in2", oldIn2, in2);
        recomputeHours();
    }

    public void setOut2Original(Time out2) {
        Date oldOut2 = this.out2;
        this.out2 = out2;
        changeSupport.firePropertyChange("out2", oldOut2, out2);
        recomputeHours();
    }

    public void setIn3Original(Date in3) {
        Date oldIn3 = this.in3;
        this.in3 = in3;
        changeSupport.firePropertyChange("in3", oldIn3, in3);
        recomputeHours();
    }

    public void setOut3Original(Date out3) {
        Date oldOut3 = this.out3;
        this.out3 = out3;
        changeSupport.firePropertyChange("out3", oldOut3, out3);
        recomputeHours();
    }

    public Double getTotal() {
        // Reads through U.getVal rather than returning the raw field.
        return U.getVal(this.total);
    }

    /**
     * Does not recompute, because recomputeHours itself calls this setter.
     */
    public void setTotal(Double total) {
        Double oldTotal = this.total;
        this.total = total;
        changeSupport.firePropertyChange("total", oldTotal, total);
    }

    public Double getOvertimeActual() {
        return overtimeActual;
    }

    public void setOvertimeActual(Double overtimeActual) {
        // Supervisor rows always store 0 here, whatever value recomputeHours computed.
        if (this.isSupervisor()) {
            overtimeActual = 0d;
        }
        Double oldOvertimeActual = this.overtimeActual;
        this.overtimeActual = overtimeActual;
        changeSupport.firePropertyChange("overtimeActual", oldOvertimeActual, overtimeActual);
    }

    public Double getOvertimeApproved() {
        return overtimeApproved;
    }

    /**
     * Approved overtime feeds only the night differential, so a change triggers a recompute.
     */
    public void setOvertimeApproved(Double overtimeApproved) {
        Double oldOvertimeApproved = this.overtimeApproved;
        this.overtimeApproved = overtimeApproved;
        changeSupport.firePropertyChange("overtimeApproved", oldOvertimeApproved, overtimeApproved);
        recomputeHours();
    }

    public Double getOvertimeApprovedEarly() {
        return overtimeApprovedEarly;
    }

    public void setOvertimeApprovedEarly(Double overtimeApprovedEarly) {
        Double oldOvertimeApprovedEarly = this.overtimeApprovedEarly;
        this.overtimeApprovedEarly = overtimeApprovedEarly;
        changeSupport.firePropertyChange("overtimeApprovedEarly", oldOvertimeApprovedEarly, overtimeApprovedEarly);
        recomputeHours();
    }

    public Double getOverbreak() {
        return overbreak;
    }

    /**
     * No recompute here, since recomputeHours is the caller that sets this value.
     */
    public void setOverbreak(Double overbreak) {

        Double oldOverbreak = this.overbreak;
        this.overbreak = overbreak;
        changeSupport.firePropertyChange("overbreak", oldOverbreak, overbreak);
    }

    public Double getLate() {
        return late;
    }

    public void setLate(Double late) {
        // Supervisors are never marked late: any value, including null, becomes 0.
        if (this.isSupervisor()) {
            late = 0d;
        }
        Double oldLate = this.late;
        this.late = late;
        changeSupport.firePropertyChange("late", oldLate, late);
        // This calls the payroll's recompute but not this row's, because recomputeHours calls this
        // setter and a self-recompute would recurse without end.
        if (payrollNo != null) {
            payrollNo.recomputeHours();
        }
    }

    public Double getUndertime() {
        return undertime;
    }

    public void setUndertime(Double undertime) {
        // Same supervisor rule as late: undertime is forced to 0.
        if (this.isSupervisor()) {
            undertime = 0d;
        }
        Double oldUndertime = this.undertime;
        this.undertime = undertime;
        changeSupport.firePropertyChange("undertime", oldUndertime, undertime);
        if (payrollNo != null) {
            payrollNo.recomputeHours();
        }
    }

    public double getNight() {
        return night;
    }

    /**
     * Like late and undertime, this refreshes only the payroll totals.
     */
    public void setNight(double night) {
        double oldNight = this.night;
        this.night = night;
        changeSupport.firePropertyChange("night", oldNight, night);
        if (payrollNo != null) {
            payrollNo.recomputeHours();
        }
    }

    public boolean getLegal() {
        return legal;
    }

    public void setLegal(boolean legal) {
        boolean oldLegal = this.legal;
        this.legal = legal;
        changeSupport.firePropertyChange("legal", oldLegal, legal);
        recomputeHours();
    }

    public boolean getSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        boolean oldSpecial = this.special;
        this.special = special;
        changeSupport.firePropertyChange("special", oldSpecial, special);
        recomputeHours();
    }

    public boolean getRest() {
        return rest;
    }

    /**
     * Rest days get no late or undertime and have their hours treated as overtime.
     */
    public void setRest(boolean rest) {
        boolean oldRest = this.rest;
        this.rest = rest;
        changeSupport.firePropertyChange("rest", oldRest, rest);
        recomputeHours();
    }

    public Shift getShiftCode() {
        return shiftCode;
    }

    /**
     * setRest below already recomputes, so a shift change runs recomputeHours twice.
     */
    public void setShiftCode(Shift shiftCode) {
        Shift oldShiftCode = this.shiftCode;
        this.shiftCode = shiftCode;
        changeSupport.firePropertyChange("shiftCode", oldShiftCode, shiftCode);
        // A shift whose code is exactly REST marks the day as rest; any other shift, or none,
        // clears the flag. This relies on the shift's code being non-null.
        if (shiftCode != null && shiftCode.getShiftCode().equals("REST")) {
            this.setRest(true);
        } else {
            this.setRest(false);
        }
        recomputeHours();
    }

    public Leaves getLeaveID() {
        return leaveID;
    }

    /**
     * Only a paid leave counts in recomputeHours, where its hours offset late first and then
     * undertime.
     */
    public void setLeaveID(Leaves leaveID) {
        Leaves oldLeaveID = this.leaveID;
        this.leaveID = leaveID;
        changeSupport.firePropertyChange("leaveID", oldLeaveID, leaveID);
        recomputeHours();
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public Payroll getPayrollNo() {
        return payrollNo;
    }

    public void setPayrollNo(Payroll payrollNo) {
        Payroll oldPayrollNo = this.payrollNo;
        this.payrollNo = payrollNo;
        // Listeners receive this change under the property name payroll, not payrollNo, and no
        // recompute follows.
        changeSupport.firePropertyChange("payroll", oldPayrollNo, payrollNo);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += ((payrollHoursID != null) ? payrollHoursID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payrollhours)) {
            return false;
        }
        Payrollhours other = (Payrollhours) object;
        if ((this.payrollHoursID == null && other.payrollHoursID != null) || (this.payrollHoursID != null && !this.payrollHoursID.equals(other.payrollHoursID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public Object getPrimarykey() {
        return payrollHoursID;
    }

    @Override
    public String getSaveError() {
        // Returns the base class no-error message, so a save is never blocked by this row.
        return this.msgNoError();
    }

    /**
     * Rows are ordered by payroll date; equal dates compare as 0. A null date on this row throws.
     */
    @Override
    public int compareTo(Object t) {
        return this.payrollDate.compareTo(((Payrollhours) t).getPayrollDate());
    }

    /**
     * Derives the worked hours and all penalty and premium fields from the first two punch pairs,
     * the shift, the day flags and any paid leave. Each value is written through its setter, so
     * listeners see every change. Several of those setters, and the final step, each call
     * payrollNo.recomputeHours, so one call refreshes the payroll more than once.
     */
    public void recomputeHours() {
        double hours = 0;
        double leave = 0;
        // Paid leave hours form a credit, spent first on lateness and then on undertime.
        if (leaveID != null && leaveID.isPaid()) {
            leave = leaveID.getHours();
        }

        // The day's span runs from the first available in to the last available out, falling back
        // to the first pair when the second is missing.
        Date lastOut = out2;
        if (lastOut == null) {
            lastOut = out1;
        }
        Date firstIn = in1;
        if (in1 == null) {
            firstIn = in2;
        }

        // With both out1 and in2 present, the break is excluded: 08:00–12:00 plus 13:00–17:00
        // gives 4 + 4 = 8. Otherwise the single span is used, break included.
        if (out1 != null && in2 != null) {
            if (firstIn != null && out1 != null && out1.getTime() > firstIn.getTime()) {
                hours += U.getHoursDiff(out1, firstIn);
            }

            if (in2 != null && out2 != null && out2.getTime() > in2.getTime()) {
                hours += U.getHoursDiff(out2, in2);
            }
        } else if (firstIn != null && lastOut != null) {
            hours += U.getHoursDiff(lastOut, firstIn);
        }

        //late
        setLate(null);
        // Together with setLate(null) above, this clears the derived values, so a case below that
        // sets nothing leaves them null instead of stale.
        setUndertime(null);
        setOvertimeActual(null);
        // Lateness is measured only on ordinary days with a shift start.
        if (firstIn != null && shiftCode != null && shiftCode.getIn1() != null && !rest && !special && !legal) {
            if (firstIn.compareTo(getShiftCode().getIn1()) > 0) {
                Double tempLate = U.getHoursDiff(firstIn, U.parsePayrollTime(payrollDate, new Date(shiftCode.getIn1().getTime())));
                // A non-positive result means not late. Lateness above 2 hours and up to 4 is
                // charged as a full 4, so 2.5 becomes 4, while 1.5 and 5 stay as they are.
                if (tempLate <= 0) {
                    tempLate = null;
                } else if (tempLate > 2 && tempLate <= 4) {
                    tempLate = 4D;
                }
                // Leave covers lateness first: leave 8 and late 0.5 give late 0 and leave 7.5,
                // while leave 0.25 and late 1 give late 0.75 and leave 0.
                if (leave > 0 && tempLate != null) {
                    if (leave > tempLate) {
                        leave -= tempLate;
                        tempLate = 0D;
                    } else {
                        tempLate -= leave;
                        leave = 0D;
                    }
                }
                setLate(tempLate);
            }
        }

        //fix undertime
        Time shiftOut = new Time(0);
        // The shift end comes from the shift's out2 when there is one. Otherwise it is 8 hours
        // after the first in (4*2*3600*1000 ms), and otherwise it stays the epoch time 0.
        if (shiftCode != null && shiftCode.getOut2() != null) {
            shiftOut = shiftCode.getOut2();
        } else if (firstIn != null) {
            shiftOut.setTime(firstIn.getTime() + (4 * 2 * 3600 * 1000));
        }

        if (lastOut != null && shiftCode != null) {
            // On rest, special or legal days, or when the employee left at or after the shift end,
            // overtime is computed; otherwise the early leave is undertime.
            if (rest || special || legal || lastOut.compareTo(U.parsePayrollTime(payrollDate, shiftOut)) >= 0) {
                // On a REST shift or special day the whole span minus the shift break counts as
                // overtime: 08:00–17:00 with a 1 hour break gives 8.
                if (shiftCode.getShiftCode().equals("REST") || special) {
                    if (firstIn != null && lastOut != null) {
                        double dTotalShiftHours = U.getHoursDiff(lastOut, firstIn) - get(shiftCode.getBreakTime());
                        this.setOvertimeActual(dTotalShiftHours);
                    }
                } else {
                    // On other days overtime needs a departure strictly after the shift end, and
                    // it is measured as the time past that end.
                    if (shiftOut != null && lastOut.compareTo(U.parsePayrollTime(payrollDate, shiftOut)) > 0) {
                        double dTotalShiftHours = 8D;
                        if (firstIn != null && lastOut != null) {
                            dTotalShiftHours = U.getHoursDiff(lastOut, firstIn) - get(shiftCode.getBreakTime());
                        }
                        // The Z-WHSE shift needs more than 9.5 worked hours before overtime
                        // counts, while other shifts need at least 8. In both cases the overtime
                        // is measured from the shift end.
                        if (shiftCode.getShiftCode().equals("Z-WHSE")) {
                            if (dTotalShiftHours>9.5) {
                                this.setOvertimeActual(U.getHoursDiff(lastOut, U.parsePayrollTime(payrollDate, new Date(shiftOut.getTime()))));
                            }
                        } else {
                            if (dTotalShiftHours>=8) {
                                this.setOvertimeActual(U.getHoursDiff(lastOut, U.parsePayrollTime(payrollDate, new Date(shiftOut.getTime()))));
                            }
                        }
                    }
                }
            } else {
                // Leaving before the shift end earns no overtime.
                setOvertimeActual(null);
                Double tempUndertime;
                // Undertime is the shift end minus the last out: a 17:00 end and a 16:30 out give
                // 0.5. If the shift has no out1 or out2, it is 0, which becomes null.
                if (shiftCode.getOut1() != null || shiftCode.getOut2() != null) {
                    tempUndertime = U.getHoursDiff(U.parsePayrollTime(payrollDate, new Date(shiftOut.getTime())), lastOut);
                } else {
                    tempUndertime = 0D;
                }
                if (tempUndertime == 0) {
                    tempUndertime = null;
                }

                //undertime leave
                if (tempUndertime != null && leave > 0) {
                    // Whatever leave remains after covering lateness reduces the undertime in the
                    // same way.
                    if (leave > tempUndertime) {
                        leave -= tempUndertime;
                        tempUndertime = 0D;
                    } else {
                        tempUndertime -= leave;
                        leave = 0D;
                    }
                }
                setUndertime(tempUndertime);
            }
        }

        //not rest day & early in: early time counts as overtime
        if (firstIn != null && shiftCode != null && shiftCode.getIn1() != null && !shiftCode.getShiftCode().equals("REST")) {
            // Early arrival is measured against the shift in1 anchored to the payroll date. The
            // 0.5 test is on the rounded value, so 31 minutes early (0.52) adds overtime but 30
            // minutes (0.5) does not.
            Double tempEarly = U.getHoursDiff(U.parsePayrollTime(payrollDate, new Date(shiftCode.getIn1().getTime())), firstIn);
            if (round2(tempEarly) > 0.5) {
                // Early hours are added on top of any overtime set above, with null treated as 0.
                double tempOverTime = overtimeActual == null ? 0 : overtimeActual;
                setOvertimeActual(tempOverTime + tempEarly);
            }
        }


        //get overbreak
        double shiftBreak = 0D;
        // The allowed break comes from the shift and is 0 when the shift or its break time is
        // missing.
        if (shiftCode != null && shiftCode.getBreakTime() != null) {
            shiftBreak = shiftCode.getBreakTime();
        }

        double lunchBreak = shiftBreak;
        // The actual break is in2 minus out1: with a 1 hour allowance, 12:00 out and 13:30 in give
        // 0.5 of overbreak. Without a valid gap the break counts as exactly the allowance.
        if (in2 != null && out1 != null && in2.getTime() > out1.getTime()) {
            lunchBreak = U.getHoursDiff(in2, out1);
        } else if (in1 != null && in2 != null) {
            lunchBreak = shiftBreak;
        }

        if (lunchBreak > shiftBreak) {
            setOverbreak(lunchBreak - shiftBreak);
        } else {
            setOverbreak(0D);
        }

        // The total is the punch-based hours from the top of this method, set without another
        // recompute.
        setTotal(hours);

        //night differential
        double dNight = 0D;
        // On ordinary days, night hours come from approved overtime that stretches the shift
        // before 06:00 or after 22:00. On rest, special and legal days they come from approved
        // overtime counted forward from the start.
        if (!rest && !legal && !special) {
            if (shiftCode != null && shiftCode.getIn1() != null && overtimeApprovedEarly != null) {
                // The shift start is moved earlier by the approved early overtime: an 06:00 start
                // with 1.5 hours early gives 04:30.
                Calendar inMinusOT = Calendar.getInstance();
                inMinusOT.setTime(shiftCode.getIn1());
                Double earlyMinutes = overtimeApprovedEarly * 60;
                inMinusOT.add(Calendar.MINUTE, earlyMinutes.intValue() * -1);

                Calendar sixAM = Calendar.getInstance();
                sixAM.set(1970, Calendar.JANUARY, 1, 0, 0, 0);                 //1970 jan1st prior to 6am is nightdiff
                sixAM.set(Calendar.HOUR_OF_DAY, 6);

                if (inMinusOT.compareTo(sixAM) < 0) {
                    // Subtracting the moved start from 06:00 leaves 01:30, that is 1.5 night
                    // hours. Adding the raw zone offset turns the UTC millis into local hours
                    // since midnight on 1 January 1970.
                    sixAM.add(Calendar.HOUR_OF_DAY, inMinusOT.get(Calendar.HOUR_OF_DAY) * -1);
                    sixAM.add(Calendar.MINUTE, inMinusOT.get(Calendar.MINUTE) * -1);
                    dNight += (sixAM.getTime().getTime() + sixAM.getTimeZone().getRawOffset()) / 1000L / 60L / 60.0;
                }
            }
            // The shift end is pushed out by the approved overtime: 20:00 plus 3 hours gives
            // 23:00, which is 1 hour past 22:00. The result is capped at 8 hours.
            if (shiftCode != null && shiftCode.getOut2() != null && overtimeApproved != null) {
                Calendar outPlusOT = Calendar.getInstance();
                outPlusOT.setTime(shiftCode.getOut2());
                Double overtimeMinutes = overtimeApproved * 60;
                outPlusOT.add(Calendar.MINUTE, overtimeMinutes.intValue());

                Calendar tenPM = Calendar.getInstance();
                tenPM.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
                tenPM.set(Calendar.HOUR_OF_DAY, 22);

                if (outPlusOT.compareTo(tenPM) > 0) {
                    outPlusOT.add(Calendar.HOUR_OF_DAY, -22);
                    double tempNight = (outPlusOT.getTime().getTime() + outPlusOT.getTimeZone().getRawOffset()) / 1000L / 60L / 60.0;
                    if (tempNight > 8) {
                        tempNight = 8;
                    }
                    dNight += tempNight;
                }

            }
        } else {
            // Starts from the shift's in1, or from the in1 punch when the shift has none. An 08:00
            // start plus 15 approved hours reaches 23:00, giving 1 night hour with no cap.
            if (overtimeApproved != null && (in1 != null || (shiftCode != null && shiftCode.getIn1() != null))) {
                Calendar inPlusOT = Calendar.getInstance();

                if (shiftCode != null && shiftCode.getIn1() != null) {
                    inPlusOT.setTime(shiftCode.getIn1());
                } else {
                    inPlusOT.setTime(in1);
                }
                Double overtimeMinutes = overtimeApproved * 60;
                inPlusOT.add(Calendar.MINUTE, overtimeMinutes.intValue());

                Calendar tenPM = Calendar.getInstance();
                tenPM.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
                tenPM.set(Calendar.HOUR_OF_DAY, 22);

                if (inPlusOT.compareTo(tenPM) > 0) {
                    inPlusOT.add(Calendar.HOUR_OF_DAY, -22);
                    dNight += (inPlusOT.getTime().getTime() + inPlusOT.getTimeZone().getRawOffset()) / 1000L / 60L / 60.0;
                }
            }
        }

        // setNight already refreshes the payroll, and the call below does so once more.
        this.setNight(dNight);

        if (payrollNo != null) {
            payrollNo.recomputeHours();
        }
    }

    /**
     * A supervisor is a row whose employee's position code contains SUPERVISOR. Any missing link
     * in the payroll, employee, position chain yields false.
     */
    private boolean isSupervisor() {
        return payrollNo != null && payrollNo.getEmployeeCode() != null && payrollNo.getEmployeeCode().getPositionCode() != null && payrollNo.getEmployeeCode().getPositionCode().getPositionCode().contains("SUPERVISOR");
    }
}
