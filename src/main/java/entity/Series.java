/*
 * Maps the series table: each row is a prefix code with a name and the last number issued under
 * it, plus a status and audit columns, built on BaseEntity. Setters store the old value, assign
 * the new one, then fire a property change through the inherited changeSupport. equals, hashCode
 * and getPrimarykey use seriesCode only, and toString returns seriesName. getSaveError reports an
 * empty code, then an empty name. Nothing in this class increments lastNumber; it changes only
 * through setLastNumber.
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
 * Number series, keyed by its prefix ("E-" for employees, "PR-" for payrolls). LastNumber is
 * the last number given out under that prefix.
 */
@Entity
@Table(name = "series")
@NamedQueries({
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The prefix itself is the key, typed in rather than generated, so it must be set before a
    // save.
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 15)
    private String seriesCode;
    @Basic(optional = false)
    @Column(name = "SeriesName", nullable = false, length = 45)
    private String seriesName;
    // A primitive int, so a new series starts at 0 and the column is never null.
    @Basic(optional = false)
    @Column(name = "LastNumber", nullable = false)
    private int lastNumber;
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

    // create() runs, status becomes 'A' and lastNumber is left at 0.
    public Series() {
        create();
        status = 'A';
    }

    public Series(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    // Takes no lastNumber, so it starts at 0. No events fire and create() is not called.
    public Series(String seriesCode, String seriesName, char status, String createdID, Date createdDate) {
        this.seriesCode = seriesCode;
        this.seriesName = seriesName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        String oldSeriesName = this.seriesName;
        this.seriesName = seriesName;
        changeSupport.firePropertyChange("seriesName", oldSeriesName, seriesName);
    }

    public int getLastNumber() {
        return lastNumber;
    }

    // Listeners receive the old and new counts as ints, for example 41 and 42 when the stored
    // number moves up by one.
    public void setLastNumber(int lastNumber) {
        int oldLastNumber = this.lastNumber;
        this.lastNumber = lastNumber;
        changeSupport.firePropertyChange("lastNumber", oldLastNumber, lastNumber);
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

    // Returns seriesCode's hash, or 0 for a null code, consistent with equals comparing only the
    // code.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (seriesCode != null ? seriesCode.hashCode() : 0);
        return hash;
    }

    // Compares only seriesCode, null-safely. The name and lastNumber play no part, so a series
    // reloaded with a higher count still equals an older copy with the same code.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        return seriesName;
    }

    @Override
    public Object getPrimarykey() {
        return seriesCode;
    }

    // lastNumber is not validated. Only an empty code, then an empty name, blocks the save, and
    // only the first of these is reported.
    @Override
    public String getSaveError() {
        if (U.getVal(seriesCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(seriesName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
