/*
 * JPA entity for one row of the period table: a span bounded by periodStart and periodEnd, with a
 * yearMonth text, a quincena number, a status, an optional type and the created/updated audit
 * fields overridden from BaseEntity. Each setter first stores the value and then passes the old
 * and new values to the inherited changeSupport, so listeners see both. Identity comes from the
 * database-generated periodID, which drives equals, hashCode and getPrimarykey. getSaveError
 * allows a save only when both dates are present.
 */
package entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;

@Entity
@Table(name = "period")
public class Period extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation leaves this null until the row is inserted and the database returns its
     * key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PeriodID", nullable = false)
    private Integer periodID;
    @Basic(optional = false)
    @Column(name = "YearMonth", nullable = false)
    private String yearMonth;
    /**
     * Primitive byte, so a value never set reads as 0 rather than null, which fits the
     * non-nullable column.
     */
    @Basic(optional = false)
    @Column(name = "Quincena", nullable = false)
    private byte quincena;
    @Basic(optional = false)
    @Column(name = "PeriodStart", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date periodStart;
    @Basic(optional = false)
    @Column(name = "PeriodEnd", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date periodEnd;
    /**
     * A primitive char is never null, and the constructor gives new periods 'A'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * This is a boxed Character, unlike status, because this column allows null.
     */
    @Column(name = "Type")
    private Character type;

    /**
     * status is assigned after the inherited create() call, so a new Period starts with 'A'
     * whatever create() sets.
     */
    public Period() {
        create();
        status = 'A';
    }

    public Integer getPeriodID() {
        return periodID;
    }

    public void setPeriodID(Integer periodID) {
        // The old value is captured before the assignment so that listeners receive both the
        // previous and the new periodID. Every other setter here follows the same pattern.
        Integer oldPeriodID = this.periodID;
        this.periodID = periodID;
        changeSupport.firePropertyChange("periodID", oldPeriodID, periodID);
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        String oldYearMonth = this.yearMonth;
        this.yearMonth = yearMonth;
        changeSupport.firePropertyChange("yearMonth", oldYearMonth, yearMonth);
    }

    public byte getQuincena() {
        return quincena;
    }

    public void setQuincena(byte quincena) {
        byte oldQuincena = this.quincena;
        this.quincena = quincena;
        changeSupport.firePropertyChange("quincena", oldQuincena, quincena);
    }

    public Date getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        Date oldPeriodStart = this.periodStart;
        this.periodStart = periodStart;
        changeSupport.firePropertyChange("periodStart", oldPeriodStart, periodStart);
    }

    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        Date oldPeriodEnd = this.periodEnd;
        this.periodEnd = periodEnd;
        changeSupport.firePropertyChange("periodEnd", oldPeriodEnd, periodEnd);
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

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        Character oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    @Override
    public int hashCode() {
        // The hash uses periodID alone, in step with equals, so every Period whose id is still
        // null hashes to 0.
        int hash = 0;
        hash += (periodID != null ? periodID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Period)) {
            return false;
        }
        Period other = (Period) object;
        // Equality is decided by periodID only. Dates, status, type and audit fields play no part.
        if ((this.periodID == null && other.periodID != null) || (this.periodID != null && !this.periodID.equals(other.periodID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. Both dates are expected to be set. The result is two MM/dd/yyyy strings joined
        // by " - ".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        return dateFormat.format(periodStart) + " - " + dateFormat.format(periodEnd);
    }

    /**
     * Returns the generated id, which is null for a period not yet inserted.
     */
    @Override
    public Object getPrimarykey() {
        return this.periodID;
    }

    @Override
    public String getSaveError() {

        // Start is checked before end, so when both are missing only Period Start is reported.
        if (periodStart == null) {
            return this.msgValueRequired("Period Start");
        }
        if (periodEnd == null) {
            return this.msgValueRequired("Period End");
        }
        return this.msgNoError();
    }
}
