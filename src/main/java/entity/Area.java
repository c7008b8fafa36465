/*
 * Maps an area lookup row with a name, a status and audit columns, keyed by a caller-assigned code
 * string. Setters report each change through BaseEntity's changeSupport. getSaveError returns the
 * first missing required value, or "OK".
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

@Entity
@Table(name = "area")
@NamedQueries({
    // Returns every area row, with no filter on status.
    @NamedQuery(name = "Area.findAll", query = "SELECT a FROM Area a")})
public class Area extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is the primary key and is supplied by callers, not generated; equals, hashCode and
    // getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 25)
    private String areaCode;
    @Basic(optional = false)
    @Column(name = "AreaName", nullable = false, length = 45)
    private String areaName;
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

    // Stamps the creator and creation time from the logged-in user, if there is one, and sets
    // status 'A'; code and name stay null until they are set.
    public Area() {
        create();
        status = 'A';
    }

    // Sets only the key: status keeps char's default value and no audit fields are stamped.
    public Area(String areaCode) {
        this.areaCode = areaCode;
    }

    // Takes every required column directly and does not call create, so the caller supplies the
    // audit values.
    public Area(String areaCode, String areaName, char status, String createdID, Date createdDate) {
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getAreaCode() {
        return areaCode;
    }

    // Changing the code changes this entity's identity for equals and hashCode. An instance held
    // in a hash-based collection should therefore be removed before this is called and added back
    // afterwards.
    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        String oldAreaName = this.areaName;
        this.areaName = areaName;
        changeSupport.firePropertyChange("areaName", oldAreaName, areaName);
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
        // Uses the code's hash alone, or 0 when the code is null, matching the fields equals
        // compares.
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Area)) {
            return false;
        }
        Area other = (Area) object;
        // Two areas with null codes compare equal; otherwise the codes must be equal strings.
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Converting an area to a string yields its name rather than its code, and gives null when
        // no name is set.
        return areaName;
    }

    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, so when both are missing only "Value required for
        // Code" is returned.
        if (U.getVal(areaCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(areaName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
