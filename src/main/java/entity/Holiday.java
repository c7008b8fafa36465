/*
 * Maps one row of the holiday table: a required date, an optional description, a required type
 * text and an optional area link, with the audit fields. Setters store a value and report the old
 * and new value to changeSupport under the property name. The generated holidayID is the primary
 * key and the sole basis of equals and hashCode. getSaveError requires the date and a non-empty
 * type before a save.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A holiday on one date. Type is "Legal", "Special" or "Company"; the area may be left empty.
 */
@Entity
@Table(name = "holiday")
public class Holiday extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this on insert, so it is null for a holiday that has not yet been
     * saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HolidayID", nullable = false)
    private Integer holidayID;
    /**
     * The date is stored without a time of day, and it is required both by the column and by
     * getSaveError.
     */
    @Basic(optional = false)
    @Column(name = "Date", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date date;
    @Column(name = "Description", length = 100)
    private String description;
    // Compared as text by the time keeping, so it must be exactly "Legal", "Special" or "Company".
    @Basic(optional = false)
    @Column(name = "Type", nullable = false, length = 10)
    private String type;
    /**
     * This link is optional; a null area leaves the AreaCode column empty.
     */
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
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

    // No type is set here, so a new holiday does not silently become a legal one.
    public Holiday() {
        create();
    }

    public Integer getHolidayID() {
        return holidayID;
    }

    public void setHolidayID(Integer holidayID) {
        Integer oldHolidayID = this.holidayID;
        this.holidayID = holidayID;
        changeSupport.firePropertyChange("holidayID", oldHolidayID, holidayID);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        Date oldDate = this.date;
        this.date = date;
        changeSupport.firePropertyChange("date", oldDate, date);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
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
        // The hash is the id's value, so id 8 gives 8, and it is 0 while the id is null.
        hash += (holidayID != null ? holidayID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Holiday)) {
            return false;
        }
        Holiday other = (Holiday) object;
        // Returns false when exactly one id is null or the two ids differ, and true in every other
        // case; for example, ids 8 and 8 match, while 8 and 9 do not.
        if ((this.holidayID == null && other.holidayID != null) || (this.holidayID != null && !this.holidayID.equals(other.holidayID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is shown, not the date or the type.
        return "entity.Holiday[ holidayID=" + holidayID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return holidayID;
    }

    @Override
    public String getSaveError() {
        // The date is checked first, so a holiday missing both date and type reports only the
        // date.
        if (date == null) {
            return msgValueRequired("Date");
        }
        // The type goes through U.getVal before the emptiness test. Any non-empty result passes
        // here, so this check does not limit it to Legal, Special or Company.
        if (U.getVal(type).isEmpty()) {
            return msgValueRequired("Type");
        }
        return msgNoError();
    }
}
