/*
 * Maps the performancegroup table as a lookup record keyed by a user-entered code, with a name, a
 * one-character status and created/updated audit columns. Every setter keeps the old value,
 * assigns the new one and then fires a property change through the inherited changeSupport, so
 * bound screens see each edit. Identity rests on the code alone: equals and hashCode read only
 * performanceGroupCode, getPrimarykey returns it to BaseEntity, and toString yields the name.
 * Before a save, getSaveError checks the code and then the name, and returns the first one that is
 * missing.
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
 * Performance group, a plain code and name kept for the lookup.
 */
@Entity
@Table(name = "performancegroup")
@NamedQueries({
    @NamedQuery(name = "Performancegroup.findAll", query = "SELECT p FROM Performancegroup p")})
public class Performancegroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // There is no @GeneratedValue, so the code must be set before the entity is persisted; it is
    // the only value that equals and hashCode compare.
    @Id
    @Basic(optional = false)
    @Column(name = "PerformanceGroupCode", nullable = false, length = 15)
    private String performanceGroupCode;
    @Basic(optional = false)
    @Column(name = "PerformanceGroupName", nullable = false, length = 45)
    private String performanceGroupName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // CreatedID and CreatedDate are NOT NULL in the mapping, while the Updated pair below may be
    // null.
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

    // Runs BaseEntity's create() and then sets status to 'A', so every group built this way starts
    // with that status.
    public Performancegroup() {
        create();
        status = 'A';
    }

    public Performancegroup(String performanceGroupCode) {
        this.performanceGroupCode = performanceGroupCode;
    }

    // Assigns the fields directly instead of through the setters, so no property change events
    // fire while the object is built, and create() is not run.
    public Performancegroup(String performanceGroupCode, String performanceGroupName, char status, String createdID, Date createdDate) {
        this.performanceGroupCode = performanceGroupCode;
        this.performanceGroupName = performanceGroupName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getPerformanceGroupCode() {
        return performanceGroupCode;
    }

    // Changing the code changes the value that equals and hashCode use, so do it before the object
    // goes into a hash-based collection.
    public void setPerformanceGroupCode(String performanceGroupCode) {
        String oldPerformanceGroupCode = this.performanceGroupCode;
        this.performanceGroupCode = performanceGroupCode;
        changeSupport.firePropertyChange("performanceGroupCode", oldPerformanceGroupCode, performanceGroupCode);
    }

    public String getPerformanceGroupName() {
        return performanceGroupName;
    }

    public void setPerformanceGroupName(String performanceGroupName) {
        String oldPerformanceGroupName = this.performanceGroupName;
        this.performanceGroupName = performanceGroupName;
        changeSupport.firePropertyChange("performanceGroupName", oldPerformanceGroupName, performanceGroupName);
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

    // Uses the code's hash, or 0 when the code is null, which matches equals: two groups with code
    // "G1" and different names both hash and compare alike.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (performanceGroupCode != null ? performanceGroupCode.hashCode() : 0);
        return hash;
    }

    // Compares codes only, and does so null-safely. Two objects that both have a null code are
    // equal, and any object that is not a Performancegroup, including null, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Performancegroup)) {
            return false;
        }
        Performancegroup other = (Performancegroup) object;
        if ((this.performanceGroupCode == null && other.performanceGroupCode != null) || (this.performanceGroupCode != null && !this.performanceGroupCode.equals(other.performanceGroupCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        return performanceGroupName;
    }

    // Overrides BaseEntity's key accessor with the code.
    @Override
    public Object getPrimarykey() {
        return performanceGroupCode;
    }

    // Returns after the first failed check, so a group missing both code and name reports only
    // "Code". The column lengths of 15 and 45 are not checked here.
    @Override
    public String getSaveError() {
        if (U.getVal(performanceGroupCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(performanceGroupName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
