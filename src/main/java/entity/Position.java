/*
 * Maps each job position to a code, a name, a one-character status and created/updated audit
 * fields, following the shared BaseEntity pattern. Setters keep the old value, assign the new one,
 * then fire a property change through the inherited changeSupport so bound views refresh. The code
 * alone decides equality, hashing and getPrimarykey, while toString gives the name. getSaveError
 * reports an empty code first and an empty name second.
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
 * Job position, keyed by a code of up to 25 characters. Payrollhours takes a code containing
 * "SUPERVISOR" to mean the employee is a supervisor, so the code carries meaning.
 */
@Entity
// Quoted, because the MariaDB driver opens its sessions with IGNORE_SPACE, and MariaDB then
// reads "INSERT INTO position (" as the POSITION function.
@Table(name = "`position`")
@NamedQueries({
    @NamedQuery(name = "Position.findAll", query = "SELECT p FROM Position p")})
public class Position extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is typed in rather than generated, so it must be set before persisting; editing it
    // later changes what equals and hashCode see.
    @Id
    @Basic(optional = false)
    @Column(name = "PositionCode", nullable = false, length = 25)
    private String positionCode;
    @Basic(optional = false)
    @Column(name = "PositionName", nullable = false, length = 45)
    private String positionName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Both created fields are NOT NULL, so they must hold values before an insert, while UpdatedID
    // and UpdatedDate may be left null.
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

    // create() runs first, then status is set to 'A', which is the status every new position
    // starts with.
    public Position() {
        create();
        status = 'A';
    }

    public Position(String positionCode) {
        this.positionCode = positionCode;
    }

    // Uses plain field assignment, so no change events fire and create() is not run; the caller
    // supplies the audit values.
    public Position(String positionCode, String positionName, char status, String createdID, Date createdDate) {
        this.positionCode = positionCode;
        this.positionName = positionName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getPositionCode() {
        return positionCode;
    }

    // Because this is the key, change it before the position goes into a HashSet or HashMap, or it
    // will not be found under its new hash.
    public void setPositionCode(String positionCode) {
        String oldPositionCode = this.positionCode;
        this.positionCode = positionCode;
        changeSupport.firePropertyChange("positionCode", oldPositionCode, positionCode);
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        String oldPositionName = this.positionName;
        this.positionName = positionName;
        changeSupport.firePropertyChange("positionName", oldPositionName, positionName);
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

    // Returns the code's hash, or 0 for a null code. This is consistent with equals, so positions
    // with the same code but different names land in the same bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (positionCode != null ? positionCode.hashCode() : 0);
        return hash;
    }

    // Two positions are equal when both codes are equal or both are null; an object of another
    // class, or null, returns false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Position)) {
            return false;
        }
        Position other = (Position) object;
        if ((this.positionCode == null && other.positionCode != null) || (this.positionCode != null && !this.positionCode.equals(other.positionCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        return positionName;
    }

    @Override
    public Object getPrimarykey() {
        return positionCode;
    }

    // Checks only for emptiness, code first and then name, and returns at the first gap. Length
    // limits are left to the column mapping.
    @Override
    public String getSaveError() {
        if (U.getVal(positionCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(positionName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
