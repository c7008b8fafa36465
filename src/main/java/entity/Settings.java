/*
 * Maps the settings table as an entity whose key is generated by the database and whose fields
 * hold the current period plus the contribution and tax parameters. Like the lookup entities, it
 * builds on BaseEntity: setters record the old value, assign the new one and fire a property
 * change through the inherited changeSupport, and the audit columns come through the BaseEntity
 * overrides. Unlike them, it has no status or name, so toString prints the ID and getSaveError
 * validates only philhealthBasis. equals, hashCode and getPrimarykey all rest on settingsID, which
 * is null until the row has been inserted.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The single row of payroll settings: the current period and the rates behind the SSS, PhilHealth,
 * Pag-IBIG and tax computations in Payroll. Ratios are the share of a monthly amount taken in one
 * period; PhilhealthContri is the premium rate and PhilhealthFrom/To the floor and ceiling of its
 * basis; Minimum is the day rate at or below which no tax is withheld.
 */
@Entity
@Table(name = "settings")
public class Settings extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY, the database fills settingsID on insert, so a Settings built in code has null
     * here until it is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SettingsID", nullable = false)
    private Integer settingsID;
    // The period the program opens on. Changing it in the main window writes it back here.
    @JoinColumn(name = "CurrentPeriod", referencedColumnName = "PeriodID")
    @ManyToOne
    private Period currentPeriod;
    /**
     * Each rate field below is a primitive double mapped as NOT NULL, so a new Settings starts
     * with every one of them at 0.0.
     */
    @Basic(optional = false)
    @Column(name = "SssRatio", nullable = false)
    private double sssRatio;
    // 'B' takes the PhilHealth basis from the basic salary, 'G' from the gross wages.
    @Basic(optional = false)
    @Column(name = "PhilhealthBasis", nullable = false)
    private char philhealthBasis;
    /**
     * PhilhealthFrom and PhilhealthTo are stored exactly as given; getSaveError does not compare
     * them with each other.
     */
    @Basic(optional = false)
    @Column(name = "PhilhealthFrom", nullable = false)
    private double philhealthFrom;
    @Basic(optional = false)
    @Column(name = "PhilhealthTo", nullable = false)
    private double philhealthTo;
    /**
     * PhilhealthContri, PhilhealthRatio, PagibigRatio, PagibigMax and Minimum are also left out of
     * getSaveError, so a 0.0 left over from construction is saved as 0.0.
     */
    @Basic(optional = false)
    @Column(name = "PhilhealthContri", nullable = false)
    private double philhealthContri;
    @Basic(optional = false)
    @Column(name = "PhilhealthRatio", nullable = false)
    private double philhealthRatio;
    @Basic(optional = false)
    @Column(name = "PagibigRatio", nullable = false)
    private double pagibigRatio;
    @Basic(optional = false)
    @Column(name = "PagibigMax", nullable = false)
    private double pagibigMax;
    @Basic(optional = false)
    @Column(name = "Minimum", nullable = false)
    private double minimum;
    /**
     * CreatedID and CreatedDate are NOT NULL and must be filled before an insert; the updated pair
     * may stay null.
     */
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

    public Settings() {
        create();
    }

    public Integer getSettingsID() {
        return settingsID;
    }

    /**
     * Fires an event like the other setters even though the value is the generated key, and
     * changing it changes what equals and hashCode compare.
     */
    public void setSettingsID(Integer settingsID) {
        Integer oldSettingsID = this.settingsID;
        this.settingsID = settingsID;
        changeSupport.firePropertyChange("settingsID", oldSettingsID, settingsID);
    }

    public Period getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(Period currentPeriod) {
        Period oldCurrentPeriod = this.currentPeriod;
        this.currentPeriod = currentPeriod;
        changeSupport.firePropertyChange("currentPeriod", oldCurrentPeriod, currentPeriod);
    }

    public double getSssRatio() {
        return sssRatio;
    }

    public void setSssRatio(double sssRatio) {
        double oldSssRatio = this.sssRatio;
        this.sssRatio = sssRatio;
        changeSupport.firePropertyChange("sssRatio", oldSssRatio, sssRatio);
    }

    public char getPhilhealthBasis() {
        return philhealthBasis;
    }

    /**
     * Accepts any char; only getSaveError holds it to 'B' or 'G'.
     */
    public void setPhilhealthBasis(char philhealthBasis) {
        char oldPhilhealthBasis = this.philhealthBasis;
        this.philhealthBasis = philhealthBasis;
        changeSupport.firePropertyChange("philhealthBasis", oldPhilhealthBasis, philhealthBasis);
    }

    public double getPhilhealthFrom() {
        return philhealthFrom;
    }

    public void setPhilhealthFrom(double philhealthFrom) {
        double oldPhilhealthFrom = this.philhealthFrom;
        this.philhealthFrom = philhealthFrom;
        changeSupport.firePropertyChange("philhealthFrom", oldPhilhealthFrom, philhealthFrom);
    }

    public double getPhilhealthTo() {
        return philhealthTo;
    }

    public void setPhilhealthTo(double philhealthTo) {
        double oldPhilhealthTo = this.philhealthTo;
        this.philhealthTo = philhealthTo;
        changeSupport.firePropertyChange("philhealthTo", oldPhilhealthTo, philhealthTo);
    }

    public double getPhilhealthContri() {
        return philhealthContri;
    }

    public void setPhilhealthContri(double philhealthContri) {
        double oldPhilhealthContri = this.philhealthContri;
        this.philhealthContri = philhealthContri;
        changeSupport.firePropertyChange("philhealthContri", oldPhilhealthContri, philhealthContri);
    }

    public double getPhilhealthRatio() {
        return philhealthRatio;
    }

    public void setPhilhealthRatio(double philhealthRatio) {
        double oldPhilhealthRatio = this.philhealthRatio;
        this.philhealthRatio = philhealthRatio;
        changeSupport.firePropertyChange("philhealthRatio", oldPhilhealthRatio, philhealthRatio);
    }

    public double getPagibigRatio() {
        return pagibigRatio;
    }

    public void setPagibigRatio(double pagibigRatio) {
        double oldPagibigRatio = this.pagibigRatio;
        this.pagibigRatio = pagibigRatio;
        changeSupport.firePropertyChange("pagibigRatio", oldPagibigRatio, pagibigRatio);
    }

    public double getPagibigMax() {
        return pagibigMax;
    }

    public void setPagibigMax(double pagibigMax) {
        double oldPagibigMax = this.pagibigMax;
        this.pagibigMax = pagibigMax;
        changeSupport.firePropertyChange("pagibigMax", oldPagibigMax, pagibigMax);
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        double oldMinimum = this.minimum;
        this.minimum = minimum;
        changeSupport.firePropertyChange("minimum", oldMinimum, minimum);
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

    /**
     * Hashes settingsID, or returns 0 while it is null, so an unsaved Settings hashes to 0 and its
     * hash changes once the ID is assigned.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (settingsID != null ? settingsID.hashCode() : 0);
        return hash;
    }

    /**
     * Two unsaved instances, both with null IDs, compare equal; once saved, only objects with the
     * same settingsID do.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Settings)) {
            return false;
        }
        Settings other = (Settings) object;
        if ((this.settingsID == null && other.settingsID != null) || (this.settingsID != null && !this.settingsID.equals(other.settingsID))) {
            return false;
        }
        return true;
    }

    /**
     * Shows the generated ID, for example "entity.Settings[ settingsID=1 ]", or "settingsID=null"
     * before the first insert.
     */
    @Override
    public String toString() {
        return "entity.Settings[ settingsID=" + settingsID + " ]";
    }

    /**
     * Returns the generated settingsID as an Integer, which is null until the row is inserted.
     */
    @Override
    public Object getPrimarykey() {
        return settingsID;
    }

    // Payroll only knows the two PhilHealth bases, so any other value is refused.
    @Override
    public String getSaveError() {
        if (philhealthBasis != 'B' && philhealthBasis != 'G') {
            return msgValueRequired("PhilHealth Basis");
        }
        return msgNoError();
    }
}
