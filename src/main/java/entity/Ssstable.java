/*
 * Maps one row of ssstable, a compensation range with the employee's share, to an entity whose
 * setters store the value and then fire a change event through changeSupport from BaseEntity. The
 * key is an integer the database generates, so it stays null until the row is persisted; equals,
 * hashCode and getPrimarykey all follow it. getSaveError checks the range order before the share
 * and returns the first message it builds.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One SSS bracket: the employee's share for a monthly compensation from RangeFrom to RangeTo,
 * both ends included.
 */
@Entity
@Table(name = "ssstable")
public class Ssstable extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation leaves this null on a new object; the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SssTableID", nullable = false)
    private Integer sssTableID;
    /**
     * The range and share are primitive doubles, so on a new object they read 0.0 until set and
     * are never null.
     */
    @Basic(optional = false)
    @Column(name = "RangeFrom", nullable = false)
    private double rangeFrom;
    @Basic(optional = false)
    @Column(name = "RangeTo", nullable = false)
    private double rangeTo;
    @Basic(optional = false)
    @Column(name = "EmployeeContribution", nullable = false)
    private double employeeContribution;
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

    /**
     * This is the only constructor, so every bracket built in code goes through create() from
     * BaseEntity.
     */
    public Ssstable() {
        create();
    }

    public Integer getSssTableID() {
        return sssTableID;
    }

    public void setSssTableID(Integer sssTableID) {
        Integer oldSssTableID = this.sssTableID;
        this.sssTableID = sssTableID;
        changeSupport.firePropertyChange("sssTableID", oldSssTableID, sssTableID);
    }

    public double getRangeFrom() {
        return rangeFrom;
    }

    public void setRangeFrom(double rangeFrom) {
        double oldRangeFrom = this.rangeFrom;
        this.rangeFrom = rangeFrom;
        changeSupport.firePropertyChange("rangeFrom", oldRangeFrom, rangeFrom);
    }

    public double getRangeTo() {
        return rangeTo;
    }

    public void setRangeTo(double rangeTo) {
        double oldRangeTo = this.rangeTo;
        this.rangeTo = rangeTo;
        changeSupport.firePropertyChange("rangeTo", oldRangeTo, rangeTo);
    }

    public double getEmployeeContribution() {
        return employeeContribution;
    }

    public void setEmployeeContribution(double employeeContribution) {
        double oldEmployeeContribution = this.employeeContribution;
        this.employeeContribution = employeeContribution;
        changeSupport.firePropertyChange("employeeContribution", oldEmployeeContribution, employeeContribution);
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
        // Uses the key's hash, or 0 before the row is saved; an unsaved row's hash changes once
        // the database assigns its ID, which moves it to another bucket of any HashSet already
        // holding it.
        hash += (sssTableID != null ? sssTableID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Ssstable)) {
            return false;
        }
        Ssstable other = (Ssstable) object;
        // Compares IDs only, so two unsaved brackets, both with a null ID, are equal however their
        // ranges differ.
        if ((this.sssTableID == null && other.sssTableID != null) || (this.sssTableID != null && !this.sssTableID.equals(other.sssTableID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the ID, for example entity.Ssstable[ sssTableID=null ] before insert.
        return "entity.Ssstable[ sssTableID=" + sssTableID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return sssTableID;
    }

    @Override
    public String getSaveError() {
        // Equal ends pass, so a range from 5000 to 5000 is a one-value bracket; a range from 5000
        // to 4999.99 fails with the Range From message.
        if (rangeFrom > rangeTo) {
            return msgValueCannotBeMoreThan("Range From", "Range To");
        }
        // This check runs only when the range is in order, so a row failing both checks reports
        // the range. Zero is allowed; only a share below zero, such as -0.01, is rejected.
        if (employeeContribution < 0) {
            return msgValueCannotBeNegative("Employee Contribution");
        }
        return msgNoError();
    }
}
