/*
 * Maps one row of the leaves table: a filed leave tied to a required Employeeleave allocation,
 * with start and end dates, hours, a paid flag and a status character, plus the audit fields. The
 * no-argument constructor runs create() and sets status to 'N', and setters report old and new
 * values to changeSupport. The generated leaveID is the only basis of equality, and unsaved leaves
 * are told apart by identity. getSaveError checks the allocation, the two dates and their order,
 * and the hours before a save.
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
 * A leave filed against an employee's allocation, from leaveStart to leaveEnd inclusive, with the
 * leave hours of each day. Payroll counts it only when it is paid and approved ('A').
 */
@Entity
@Table(name = "leaves")
@NamedQueries({
    // Returns all leaves of all employees unfiltered; narrowing by allocation or status is left to
    // the caller.
    @NamedQuery(name = "Leaves.findAll", query = "SELECT l FROM Leaves l")})
public class Leaves extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database fills this on insert, so it is null until the leave is saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "LeaveID", nullable = false)
    private Integer leaveID;
    // This is a required link to the allocation the leave draws on; both the column mapping and
    // getSaveError insist on it.
    @JoinColumn(name = "EmployeeLeaveID", referencedColumnName = "EmployeeLeaveID", nullable = false)
    @ManyToOne(optional = false)
    private Employeeleave employeeLeaveID;
    // Start and end are stored as dates without time, and both are required; a one-day leave has
    // the same date in each.
    @Basic(optional = false)
    @Column(name = "LeaveStart", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date leaveStart;
    @Basic(optional = false)
    @Column(name = "LeaveEnd", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date leaveEnd;
    // Hours is a primitive, so a new leave starts at 0.0 and fails getSaveError until a positive
    // number is set.
    @Basic(optional = false)
    @Column(name = "Hours", nullable = false)
    private double hours;
    // Paid is a primitive, so a new leave is unpaid unless it is set otherwise.
    @Basic(optional = false)
    @Column(name = "Paid", nullable = false)
    private boolean paid;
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

    // A new leave starts as 'N' (new) until it is approved ('A').
    public Leaves() {
        create();
        status = 'N';
    }

    public Integer getLeaveID() {
        return leaveID;
    }

    public void setLeaveID(Integer leaveID) {
        Integer oldLeaveID = this.leaveID;
        this.leaveID = leaveID;
        changeSupport.firePropertyChange("leaveID", oldLeaveID, leaveID);
    }

    public Employeeleave getEmployeeLeaveID() {
        return employeeLeaveID;
    }

    public void setEmployeeLeaveID(Employeeleave employeeLeaveID) {
        Employeeleave oldEmployeeLeaveID = this.employeeLeaveID;
        this.employeeLeaveID = employeeLeaveID;
        changeSupport.firePropertyChange("employeeLeaveID", oldEmployeeLeaveID, employeeLeaveID);
    }

    public Date getLeaveStart() {
        return leaveStart;
    }

    public void setLeaveStart(Date leaveStart) {
        Date oldLeaveStart = this.leaveStart;
        this.leaveStart = leaveStart;
        changeSupport.firePropertyChange("leaveStart", oldLeaveStart, leaveStart);
    }

    public Date getLeaveEnd() {
        return leaveEnd;
    }

    public void setLeaveEnd(Date leaveEnd) {
        Date oldLeaveEnd = this.leaveEnd;
        this.leaveEnd = leaveEnd;
        changeSupport.firePropertyChange("leaveEnd", oldLeaveEnd, leaveEnd);
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double hours) {
        double oldHours = this.hours;
        this.hours = hours;
        changeSupport.firePropertyChange("hours", oldHours, hours);
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        boolean oldPaid = this.paid;
        this.paid = paid;
        changeSupport.firePropertyChange("paid", oldPaid, paid);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's value, or 0 for every unsaved leave, which equals then separates by
        // identity.
        hash += (leaveID != null ? leaveID.hashCode() : 0);
        return hash;
    }

    // Equality follows the id. Two unsaved leaves (both ids null) are equal only when they are the
    // same object, so removing one from a list does not take another unsaved one.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Leaves)) {
            return false;
        }
        Leaves other = (Leaves) object;
        if (this.leaveID == null && other.leaveID == null) {
            return this == other;
        }
        // This line is reached only when at least one id is set. For example, ids 12 and 12 are
        // equal, but 12 against null is not equal, and neither is null against 12.
        if ((this.leaveID == null && other.leaveID != null) || (this.leaveID != null && !this.leaveID.equals(other.leaveID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed.
        return "entity.Leaves[ leaveID=" + leaveID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return leaveID;
    }

    // Checks stop at the first failure: allocation, start, end, their order, then the hours.
    @Override
    public String getSaveError() {
        if (employeeLeaveID == null) {
            return msgValueRequired("Leave Allocation");
        }
        if (leaveStart == null) {
            return msgValueRequired("Leave Start");
        }
        if (leaveEnd == null) {
            return msgValueRequired("Leave End");
        }
        // after is strict, so equal dates pass. A start and end both on the 3rd make a valid
        // one-day leave, while a start on the 4th with an end on the 3rd is rejected.
        if (leaveStart.after(leaveEnd)) {
            return msgValueCannotBeLater("Leave Start", "Leave End");
        }
        // The sign is checked before zero so that each case gets its own message: -2 is reported
        // as negative, 0 as zero, and 4.5 passes.
        if (hours < 0) {
            return msgValueCannotBeNegative("Hours");
        }
        if (hours == 0) {
            return msgValueCannotBeZero("Hours");
        }
        // Reaching this line means every check above passed; paid and status are never validated.
        return msgNoError();
    }
}
