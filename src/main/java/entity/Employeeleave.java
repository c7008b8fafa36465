package entity;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An employee's allocation of one leave type, in days. Used and available days are not stored;
 * they are worked out from the approved leaves filed against the allocation.
 */
@Entity
@Table(name = "employeeleave")
@NamedQueries({
    // No condition, so allocations of every employee and every status are returned.
    @NamedQuery(name = "Employeeleave.findAll", query = "SELECT e FROM Employeeleave e")})
public class Employeeleave extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "EmployeeLeaveID", nullable = false)
    private Integer employeeLeaveID;
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;
    // Nullable in the mapping, but getSaveError refuses a null type.
    @JoinColumn(name = "LeaveTypeCode", referencedColumnName = "LeaveTypeCode")
    @ManyToOne
    private Leavetype leaveTypeCode;
    @Column(name = "Allocated")
    private Float allocated;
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
    // The leaves filed against this allocation. Each Leaves row owns the link.
    @OneToMany(mappedBy = "employeeLeaveID")
    private List<Leaves> leaveList;

    // A new allocation is active ('A') and has no leaves yet, so used is 0.
    public Employeeleave() {
        create();
        status = 'A';
        // An empty list rather than null, so getUsed and getAvailable work before anything is
        // loaded.
        leaveList = new ArrayList<>();
    }

    public Integer getEmployeeLeaveID() {
        return employeeLeaveID;
    }

    public void setEmployeeLeaveID(Integer employeeLeaveID) {
        Integer oldEmployeeLeaveID = this.employeeLeaveID;
        this.employeeLeaveID = employeeLeaveID;
        changeSupport.firePropertyChange("employeeLeaveID", oldEmployeeLeaveID, employeeLeaveID);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public Leavetype getLeaveTypeCode() {
        return leaveTypeCode;
    }

    public void setLeaveTypeCode(Leavetype leaveTypeCode) {
        Leavetype oldLeaveTypeCode = this.leaveTypeCode;
        this.leaveTypeCode = leaveTypeCode;
        changeSupport.firePropertyChange("leaveTypeCode", oldLeaveTypeCode, leaveTypeCode);
    }

    public Float getAllocated() {
        return allocated;
    }

    // Available follows the allocation, so its change is announced too for bound tables.
    public void setAllocated(Float allocated) {
        Float oldAllocated = this.allocated;
        // Read before the field changes. Read afterwards, old and new would be equal and no event
        // would go out.
        Float oldAvailable = getAvailable();
        this.allocated = allocated;
        changeSupport.firePropertyChange("allocated", oldAllocated, allocated);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
    }

    /**
     * Days taken: for each approved ('A') leave, the days from start to end inclusive times its
     * hours per day over 8. For example, two days of 4 hours count as 1 day. Leaves without both
     * dates are skipped.
     */
    public Float getUsed() {
        float used = 0;
        if (leaveList != null) {
            for (Leaves leave : leaveList) {
                // Leaves with any other status, or missing either date, add nothing.
                if (leave.getStatus() == 'A' && leave.getLeaveStart() != null && leave.getLeaveEnd() != null) {
                    // DAYS.between excludes the end date, hence the + 1. A start on Monday and an
                    // end on Wednesday give 2 + 1 = 3 days. An end before the start gives zero or
                    // fewer days and lowers the total.
                    long days = ChronoUnit.DAYS.between(toLocalDate(leave.getLeaveStart()), toLocalDate(leave.getLeaveEnd())) + 1;
                    used += days * leave.getHours() / 8;
                }
            }
        }
        return used;
    }

    // A missing allocation counts as 0 days.
    public Float getAvailable() {
        // Goes negative when approved leave exceeds the allocation. It is recomputed from the
        // whole list on each call.
        return (allocated == null ? 0 : allocated) - getUsed();
    }

    // getTime() is used because a java.sql.Date read from the table does not support toInstant().
    private static LocalDate toLocalDate(Date date) {
        // The machine's time zone decides which calendar day a stored timestamp falls on.
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Leaves> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<Leaves> leaveList) {
        // No event fires here, so bound used and available values are not announced as changed.
        this.leaveList = leaveList;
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
        // Hashes by id, so an unsaved allocation hashes to 0 and gets a new hash once saved. Put
        // it in a hash-based collection only after saving.
        hash += (employeeLeaveID != null ? employeeLeaveID.hashCode() : 0);
        return hash;
    }

    // Equality follows the id. Two unsaved allocations (both ids null) are equal only when they
    // are the same object, so removing one from a list does not take another unsaved one.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Employeeleave)) {
            return false;
        }
        Employeeleave other = (Employeeleave) object;
        if (this.employeeLeaveID == null && other.employeeLeaveID == null) {
            return this == other;
        }
        if ((this.employeeLeaveID == null && other.employeeLeaveID != null) || (this.employeeLeaveID != null && !this.employeeLeaveID.equals(other.employeeLeaveID))) {
            return false;
        }
        return true;
    }

    // Shown in the allocation lookup, for example "Vacation Leave (4.5)".
    @Override
    public String toString() {
        // A missing leave type prints as "null". Each call walks the whole leave list to work out
        // the available days.
        return leaveTypeCode + " (" + getAvailable() + ")";
    }

    @Override
    public Object getPrimarykey() {
        return employeeLeaveID;
    }

    // The leave type is required: the employee form reads its code for every active allocation.
    @Override
    public String getSaveError() {
        // Employee is checked before Leave Type, and only the first missing value is reported.
        if (employeeCode == null) {
            return msgValueRequired("Employee");
        }
        if (leaveTypeCode == null) {
            return msgValueRequired("Leave Type");
        }
        return msgNoError();
    }
}
