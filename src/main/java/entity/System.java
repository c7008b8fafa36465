/*
 * Maps the row of the system table, which holds a version string, to an entity whose setters store
 * the value and fire a change event through changeSupport from BaseEntity. JPA builds loaded rows
 * with the no-argument constructor, which leaves the audit fields alone, unlike the other audited
 * entities. System(true) is the path that calls create(). Identity follows the generated systemID,
 * and getSaveError asks only for a non-empty version.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The single row holding the version of the database, compared with the program's version at
 * start-up. Inside package entity this class hides java.lang.System, so code here must write
 * java.lang.System in full.
 */
@Entity
@Table(name = "system")
public class System extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SystemID", nullable = false)
    private Integer systemID;
    /**
     * The column limits the version to 10 characters; getSaveError checks only that it is not
     * empty.
     */
    @Basic(optional = false)
    @Column(name = "Version", nullable = false, length = 10)
    private String version;
    // The audit columns may be empty: the row can be written before anyone has logged in.
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    /**
     * Sets nothing, so loading the row through JPA does not restamp its creator.
     */
    public System() {
    }

    // MainMDI passes true when it writes the first row; only then is the creator stamped.
    public System(boolean isNew) {
        // With false, this behaves like the no-argument constructor.
        if (isNew) {
            create();
        }
    }

    public Integer getSystemID() {
        return systemID;
    }

    public void setSystemID(Integer systemID) {
        Integer oldSystemID = this.systemID;
        this.systemID = systemID;
        changeSupport.firePropertyChange("systemID", oldSystemID, systemID);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String oldVersion = this.version;
        this.version = version;
        changeSupport.firePropertyChange("version", oldVersion, version);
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
        // Uses the hash of the generated key, or 0 while the row is unsaved.
        hash += (systemID != null ? systemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        if ((this.systemID == null && other.systemID != null) || (this.systemID != null && !this.systemID.equals(other.systemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.System[ systemID=" + systemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return systemID;
    }

    @Override
    public String getSaveError() {
        // An empty version is rejected; the column's length limit is left to the database.
        if (U.getVal(version).isEmpty()) {
            return msgValueRequired("Version");
        }
        return msgNoError();
    }
}
