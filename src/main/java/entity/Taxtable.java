/*
 * Maps one withholding tax bracket row to an entity whose setters store the value and then fire a
 * change event through changeSupport from BaseEntity. The generated taxTableID is the only
 * identity: equals, hashCode and getPrimarykey all use it, and it is null until the database
 * assigns it on insert. getSaveError checks the type letter first and the range order second, and
 * returns the first message it builds.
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
 * One withholding tax bracket of a table: Type 'W' weekly, 'S' semi-monthly or 'M' monthly. The tax
 * on a taxable amount from RangeFrom to RangeTo is BaseTax + (amount - RangeFrom) * Rate.
 */
@Entity
@Table(name = "taxtable")
public class Taxtable extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The database generates this on insert; it is null on an object that has not been persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TaxTableID", nullable = false)
    private Integer taxTableID;
    // 'W', 'S' or 'M'.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "RangeFrom", nullable = false)
    private double rangeFrom;
    @Basic(optional = false)
    @Column(name = "RangeTo", nullable = false)
    private double rangeTo;
    /**
     * BaseTax and Rate are primitive doubles, so a new bracket reads 0.0 for each until they are
     * set; getSaveError checks neither value.
     */
    @Basic(optional = false)
    @Column(name = "BaseTax", nullable = false)
    private double baseTax;
    @Basic(optional = false)
    @Column(name = "Rate", nullable = false)
    private double rate;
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
     * BaseEntity. JPA also calls it when loading a row and then overwrites the annotated fields
     * from that row.
     */
    public Taxtable() {
        create();
    }

    public Integer getTaxTableID() {
        return taxTableID;
    }

    public void setTaxTableID(Integer taxTableID) {
        Integer oldTaxTableID = this.taxTableID;
        this.taxTableID = taxTableID;
        changeSupport.firePropertyChange("taxTableID", oldTaxTableID, taxTableID);
    }

    public char getType() {
        return type;
    }

    /**
     * Accepts any character; only getSaveError limits it to the three letters.
     */
    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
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

    public double getBaseTax() {
        return baseTax;
    }

    public void setBaseTax(double baseTax) {
        double oldBaseTax = this.baseTax;
        this.baseTax = baseTax;
        changeSupport.firePropertyChange("baseTax", oldBaseTax, baseTax);
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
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
        // Uses the hash of the key only, or 0 before insert, so an unsaved bracket's hash changes
        // when its ID is assigned.
        hash += (taxTableID != null ? taxTableID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Taxtable)) {
            return false;
        }
        Taxtable other = (Taxtable) object;
        // Two unsaved brackets, both with null IDs, are equal; saved brackets are equal only when
        // they share an ID, whatever their type or range.
        if ((this.taxTableID == null && other.taxTableID != null) || (this.taxTableID != null && !this.taxTableID.equals(other.taxTableID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Taxtable[ taxTableID=" + taxTableID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return taxTableID;
    }

    @Override
    public String getSaveError() {
        // Lower-case letters fail too, since 'w' is not 'W'. A type that was never set holds the
        // char default and also fails here with the Type message.
        if (type != 'W' && type != 'S' && type != 'M') {
            return msgValueRequired("Type");
        }
        // Runs only after the type passes. Equal ends are allowed, for example 10000 to 10000,
        // while 10000 to 9999 fails.
        if (rangeFrom > rangeTo) {
            return msgValueCannotBeMoreThan("Range From", "Range To");
        }
        return msgNoError();
    }
}
