/*
 * Maps one row of the adjustment table: an amount tied to a required Employeeadjustment and an
 * optional Payroll, plus four audit fields. Each setter stores the value and then passes the old
 * and new values to the inherited changeSupport, so bound forms see the change. compareTo orders
 * amounts by their payroll's period start and then by id, with missing values first. equals and
 * hashCode rest on the database id alone, and getSaveError reports the one link the row cannot be
 * saved without.
 */
package entity;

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

/**
 * One amount applied from an employee adjustment, usually in a payroll. The payroll is optional,
 * so an amount can stand without one, and it is cleared when its payroll is regenerated.
 */
@Entity
@Table(name = "adjustment")
@NamedQueries({
    // Loads every row with no ordering, so callers that need period order sort with compareTo.
    @NamedQuery(name = "Adjustment.findAll", query = "SELECT a FROM Adjustment a")})
public class Adjustment extends BaseEntity implements Serializable, Comparable<Adjustment> {

    private static final long serialVersionUID = 1L;
    // The database assigns the id on insert, so it stays null on a new object until the row is
    // written.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AdjustmentID", nullable = false)
    private Integer adjustmentID;
    // Required on both sides: the join column is not nullable and the relation is not optional.
    @JoinColumn(name = "EmployeeAdjustmentID", referencedColumnName = "EmployeeAdjustmentID", nullable = false)
    @ManyToOne(optional = false)
    private Employeeadjustment employeeAdjustmentID;
    // No nullable flag and a plain ManyToOne, so the column may hold null.
    @JoinColumn(name = "PayrollNo", referencedColumnName = "PayrollNo")
    @ManyToOne
    private Payroll payrollNo;
    // A primitive, so a new object starts at 0.0, and a missing amount cannot be told apart from a
    // zero one.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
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

    // Every new amount goes through the inherited create() before any field is set.
    public Adjustment() {
        create();
    }

    public Integer getAdjustmentID() {
        return adjustmentID;
    }

    public void setAdjustmentID(Integer adjustmentID) {
        Integer oldAdjustmentID = this.adjustmentID;
        this.adjustmentID = adjustmentID;
        changeSupport.firePropertyChange("adjustmentID", oldAdjustmentID, adjustmentID);
    }

    public Employeeadjustment getEmployeeAdjustmentID() {
        return employeeAdjustmentID;
    }

    public void setEmployeeAdjustmentID(Employeeadjustment employeeAdjustmentID) {
        Employeeadjustment oldEmployeeAdjustmentID = this.employeeAdjustmentID;
        this.employeeAdjustmentID = employeeAdjustmentID;
        changeSupport.firePropertyChange("employeeAdjustmentID", oldEmployeeAdjustmentID, employeeAdjustmentID);
    }

    public Payroll getPayrollNo() {
        return payrollNo;
    }

    // Null is accepted: it detaches the amount from its payroll.
    public void setPayrollNo(Payroll payrollNo) {
        Payroll oldPayrollNo = this.payrollNo;
        this.payrollNo = payrollNo;
        changeSupport.firePropertyChange("payrollNo", oldPayrollNo, payrollNo);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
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

    /**
     * Orders by the start of the payroll's period, then by id. An amount with no payroll (or no
     * period) comes first, and so does an unsaved one among amounts of the same period.
     */
    @Override
    public int compareTo(Adjustment other) {
        // Period start decides first; for example, an amount with no payroll sorts before one
        // whose payroll has a period.
        int result = compareNullsFirst(getPeriodStart(), other.getPeriodStart());
        if (result != 0) {
            return result;
        }
        // Same period, or both without one: ids break the tie, so ids 5 and 7 give a negative
        // result and an unsaved amount (null id) comes before both.
        return compareNullsFirst(adjustmentID, other.adjustmentID);
    }

    // Either the payroll or its period may be missing, and both cases give null so they sort
    // together at the front.
    private Date getPeriodStart() {
        if (payrollNo == null || payrollNo.getPeriodID() == null) {
            return null;
        }
        return payrollNo.getPeriodID().getPeriodStart();
    }

    // Two nulls are equal, a null is smaller than any value, and two values use their own natural
    // order.
    private static <T extends Comparable<? super T>> int compareNullsFirst(T a, T b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    // Every unsaved amount hashes to 0, which agrees with equals; the hash changes once the id is
    // assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (adjustmentID != null ? adjustmentID.hashCode() : 0);
        return hash;
    }

    // Equality follows the id. Two unsaved amounts (both ids null) are equal only when they are
    // the same object, so removing one from a list does not take another unsaved one.
    @Override
    public boolean equals(Object object) {
        // The instanceof test also makes a null argument unequal.
        if (!(object instanceof Adjustment)) {
            return false;
        }
        Adjustment other = (Adjustment) object;
        if (this.adjustmentID == null && other.adjustmentID == null) {
            return this == other;
        }
        // Reached only when at least one id is set, so a set id never matches a null one.
        if ((this.adjustmentID == null && other.adjustmentID != null) || (this.adjustmentID != null && !this.adjustmentID.equals(other.adjustmentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Adjustment[ adjustmentID=" + adjustmentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return adjustmentID;
    }

    @Override
    public String getSaveError() {
        // Only the employee adjustment is checked here; a zero amount and a missing payroll both
        // pass.
        if (employeeAdjustmentID == null) {
            return msgValueRequired("Employee Adjustment");
        }
        return msgNoError();
    }
}
