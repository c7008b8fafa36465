/*
 * Holds one employee's corrected time record for one payroll date as a JPA entity on the
 * dtradjustment table. It has up to three in/out pairs of timestamps. Each time setter first
 * passes its value through U.parsePayrollTime with the current payrollDate. It then silently drops
 * the value if it falls outside the bounds set by neighbouring times already stored. Callers
 * should therefore set payrollDate first and fill the times in order in1, out1, in2, out2, in3,
 * out3, or a later value may be compared against stale bounds. Audit fields override BaseEntity
 * accessors, and only status changes are published through changeSupport.
 */
package entity;

import common.U;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "dtradjustment")
@NamedQueries({
    @NamedQuery(name = "Dtradjustment.findAll", query = "SELECT d FROM Dtradjustment d")})
public class Dtradjustment extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DtrAdjustmentID", nullable = false)
    private Integer dtrAdjustmentID;
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;
    @Column(name = "In1", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date in1;
    @Column(name = "In2", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date in2;
    @Column(name = "In3", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date in3;
    @Column(name = "Out1", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date out1;
    @Column(name = "Out2", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date out2;
    @Column(name = "Out3", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date out3;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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
    @Column(name = "PayrollDate")
    @Temporal(TemporalType.DATE)
    private Date payrollDate;

    // create() from BaseEntity runs first, then status starts at 'N' for a new record.
    public Dtradjustment() {
        create();
        status = 'N';
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        this.employeeCode = employeeCode;
    }

    public Date getPayrollDate() {
        return payrollDate;
    }

    public void setPayrollDate(Date payrollDate) {
        this.payrollDate = payrollDate;
    }

    // Skips create() and leaves status at the char default of zero, so this form suits identifying
    // an existing row rather than building a new one.
    public Dtradjustment(Integer dtrAdjustmentID) {
        this.dtrAdjustmentID = dtrAdjustmentID;
    }

    public Integer getDtrAdjustmentID() {
        return dtrAdjustmentID;
    }

    public void setDtrAdjustmentID(Integer dtrAdjustmentID) {
        this.dtrAdjustmentID = dtrAdjustmentID;
    }

    public Date getIn1() {
        return in1;
    }

    public void setIn1(Date in1) {
        // the time is placed on the payroll date; out-of-order values are ignored
        in1 = U.parsePayrollTime(payrollDate,in1);
        // Example: with out1 at 12:00, an in1 of 13:00 is after it and is ignored, keeping the
        // previous in1; 12:00 itself is kept because after() is strict.
        if (in1 != null && out1 != null && in1.after(out1)) {
            return;
        }
        this.in1 = in1;
    }

    public Date getIn2() {
        return in2;
    }

    public void setIn2(Date in2) {
        
        in2 = U.parsePayrollTime(payrollDate,in2);
        
        // in2 must not be earlier than out1 nor later than out2, where those are set; with out1
        // 12:00 and out2 17:00, an in2 of 11:30 is dropped.
        if (in2 != null && (out1 != null && in2.before(out1) || out2 != null && in2.after(out2))) {
            return;
        }
        this.in2 = in2;
    }

    public Date getIn3() {
        return in3;
    }

    public void setIn3(Date in3) {
        
        in3 = U.parsePayrollTime(payrollDate,in3);
        
        // Same rule one pair later: in3 may not precede out2 nor follow out3.
        if (in3 != null && (out2 != null && in3.before(out2) || out3 != null && in3.after(out3))) {
            return;
        }
        this.in3 = in3;
    }

    public Date getOut1() {
        return out1;
    }

    public void setOut1(Date out1) {
        
        out1 = U.parsePayrollTime(payrollDate,out1);
        
        // out1 must sit between in1 and in2, each bound checked only when present; equal times
        // pass.
        if (out1 != null && (in1 != null && out1.before(in1) || in2 != null && out1.after(in2))) {
            return;
        }
        this.out1 = out1;
    }

    public Date getOut2() {
        return out2;
    }

    public void setOut2(Date out2) {
        
        out2 = U.parsePayrollTime(payrollDate,out2);
        
        // Only lower bounds are tested here, in1 and in2; a null out2 always passes.
        if (out2 != null && (in1 != null && out2.before(in1) || in2 != null && out2.before(in2))) {
            return;
        }
        this.out2 = out2;
    }

    public Date getOut3() {
        return out3;
    }

    public void setOut3(Date out3) {
        
        out3 = U.parsePayrollTime(payrollDate,out3);
        
        // out3 must not be earlier than in2 or in3, whichever are set.
        if (out3 != null && (in2 != null && out3.before(in2) || in3 != null && out3.before(in3))) {

            return;
        }
        this.out3 = out3;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The old value is captured first so listeners receive both old and new status.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Based only on the ID, so every unsaved record hashes to 0.
        hash += (dtrAdjustmentID != null ? dtrAdjustmentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Dtradjustment)) {
            return false;
        }
        Dtradjustment other = (Dtradjustment) object;
        // Records match when both IDs are null or both are equal; two unsaved records therefore
        // compare equal.
        if ((this.dtrAdjustmentID == null && other.dtrAdjustmentID != null) || (this.dtrAdjustmentID != null && !this.dtrAdjustmentID.equals(other.dtrAdjustmentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Dtradjustment[ dtrAdjustmentID=" + dtrAdjustmentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return dtrAdjustmentID;
    }

    @Override
    public String getSaveError() {
        // No field checks are made; the no-error message is returned unconditionally.
        return msgNoError();
    }
}
