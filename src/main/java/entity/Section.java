/*
 * Maps the section table to a code-keyed record with a name, a one-character status and audit
 * columns, built on BaseEntity. Each setter captures the old value, assigns the new one and fires
 * a property change through the inherited changeSupport. equals, hashCode and getPrimarykey all
 * use sectionCode, toString shows sectionName, and getSaveError rejects an empty code or an empty
 * name, in that order.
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
 * Section, shown in the screens as "Company". Users are given access to sections through
 * CompanyUsergroup.
 */
@Entity
@Table(name = "section")
@NamedQueries({
    @NamedQuery(name = "Section.findAll", query = "SELECT s FROM Section s")})
public class Section extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Not generated: the code is entered by hand and must exist before the section is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "SectionCode", nullable = false, length = 15)
    private String sectionCode;
    @Basic(optional = false)
    @Column(name = "SectionName", nullable = false, length = 45)
    private String sectionName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // CreatedID and CreatedDate are NOT NULL, so they need values before an insert; only the
    // updated pair may be null.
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

    public Section() {
        create();
        status = 'A';
    }

    public Section(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    // Direct assignment: no property change events fire and create() is not run.
    public Section(String sectionCode, String sectionName, char status, String createdID, Date createdDate) {
        this.sectionCode = sectionCode;
        this.sectionName = sectionName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    // The key is what equals and hashCode read, so changing it on an object already in a
    // hash-based collection leaves the object under its old hash.
    public void setSectionCode(String sectionCode) {
        String oldSectionCode = this.sectionCode;
        this.sectionCode = sectionCode;
        changeSupport.firePropertyChange("sectionCode", oldSectionCode, sectionCode);
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        String oldSectionName = this.sectionName;
        this.sectionName = sectionName;
        changeSupport.firePropertyChange("sectionName", oldSectionName, sectionName);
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

    // Returns sectionCode.hashCode(), or 0 if the code is null, so it agrees with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sectionCode != null ? sectionCode.hashCode() : 0);
        return hash;
    }

    // Compares codes null-safely, so two sections with null codes count as equal; an object of
    // another class, or null, does not.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Section)) {
            return false;
        }
        Section other = (Section) object;
        if ((this.sectionCode == null && other.sectionCode != null) || (this.sectionCode != null && !this.sectionCode.equals(other.sectionCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        return sectionName;
    }

    @Override
    public Object getPrimarykey() {
        return sectionCode;
    }

    // Stops at the first problem, so a section with neither code nor name gets only the "Code"
    // message.
    @Override
    public String getSaveError() {
        if (U.getVal(sectionCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(sectionName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
