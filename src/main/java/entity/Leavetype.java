/*
 * Maps one row of the leavetype table: a hand-entered code as the primary key, a name, a status
 * character and the audit fields. Only the no-argument constructor runs create() and sets status
 * to 'A'. The other two constructors build the object from the given values without either step.
 * Setters report old and new values to changeSupport. Equality and the hash use the code, toString
 * gives the name for display, and getSaveError requires both code and name.
 */
package entity;

import common.U;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Kind of leave an employee is allocated days of. Allocations of the type "AB" are left out of the
 * employee's leave table.
 */
@Entity
@Table(name = "leavetype")
@NamedQueries({
    // Returns every leave type whatever its status; filtering out inactive ones is left to the
    // caller.
    @NamedQuery(name = "Leavetype.findAll", query = "SELECT l FROM Leavetype l")})
public class Leavetype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is not generated: it is typed in, and it must be set before saving, since
    // getSaveError rejects an empty one.
    @Id
    @Basic(optional = false)
    @Column(name = "LeaveTypeCode", nullable = false, length = 15)
    private String leaveTypeCode;
    @Basic(optional = false)
    @Column(name = "LeaveTypeName", nullable = false, length = 45)
    private String leaveTypeName;
    // Status is a primitive char. A type built by the five-argument constructor keeps the status
    // it was given, and one built by the one-argument form holds the char zero.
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

    public Leavetype() {
        create();
        status = 'A';
    }

    // Sets only the key: create() is not run, the status stays the char zero and the name stays
    // null, so toString returns null.
    public Leavetype(String leaveTypeCode) {
        this.leaveTypeCode = leaveTypeCode;
    }

    // Fills every non-nullable column directly, without calling create(), for a type whose audit
    // values are already known.
    public Leavetype(String leaveTypeCode, String leaveTypeName, char status, String createdID, Date createdDate) {
        this.leaveTypeCode = leaveTypeCode;
        this.leaveTypeName = leaveTypeName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getLeaveTypeCode() {
        return leaveTypeCode;
    }

    public void setLeaveTypeCode(String leaveTypeCode) {
        String oldLeaveTypeCode = this.leaveTypeCode;
        this.leaveTypeCode = leaveTypeCode;
        changeSupport.firePropertyChange("leaveTypeCode", oldLeaveTypeCode, leaveTypeCode);
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        String oldLeaveTypeName = this.leaveTypeName;
        this.leaveTypeName = leaveTypeName;
        changeSupport.firePropertyChange("leaveTypeName", oldLeaveTypeName, leaveTypeName);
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
        // The hash is the code's String hash, and it is 0 when no code is set.
        hash += (leaveTypeCode != null ? leaveTypeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Leavetype)) {
            return false;
        }
        Leavetype other = (Leavetype) object;
        // Codes are compared exactly, including case, so 'VL' and 'vl' are different types.
        if ((this.leaveTypeCode == null && other.leaveTypeCode != null) || (this.leaveTypeCode != null && !this.leaveTypeCode.equals(other.leaveTypeCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        return leaveTypeName;
    }

    @Override
    public Object getPrimarykey() {
        return leaveTypeCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, so a type missing both reports only the code.
        if (U.getVal(leaveTypeCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(leaveTypeName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
