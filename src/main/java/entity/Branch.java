/*
 * Maps one row of the branch table to a bean whose setters announce each change to property
 * listeners, so bound forms follow the values. The user-assigned code is the identity: equals,
 * hashCode and getPrimarykey all use it, while toString gives the name. New records come from the
 * no-argument constructor, which runs the inherited create() and starts status at 'A'. Before a
 * save, getSaveError reports the first missing required value.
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
 * Branch (shown as "Business Unit") an employee works in. Users are given access to branches
 * through Userbranch.
 */
@Entity
@Table(name = "branch")
@NamedQueries({
    // The only named query has no WHERE or ORDER BY, so it returns rows of every status in no set
    // order.
    @NamedQuery(name = "Branch.findAll", query = "SELECT b FROM Branch b")})
public class Branch extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated, so the code must be set before the branch is persisted;
    // getSaveError checks it first.
    @Id
    @Basic(optional = false)
    @Column(name = "BranchCode", nullable = false, length = 15)
    private String branchCode;
    @Basic(optional = false)
    @Column(name = "BranchName", nullable = false, length = 45)
    private String branchName;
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
    // UpdatedID and UpdatedDate are nullable, unlike the created pair, which are required columns.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Branch() {
        create();
        status = 'A';
    }

    // Builds a key-only instance: it skips create() and leaves status at the char zero value, with
    // name and audit fields null.
    public Branch(String branchCode) {
        this.branchCode = branchCode;
    }

    // Sets every required column directly and does not call create(); the updated fields stay
    // null.
    public Branch(String branchCode, String branchName, char status, String createdID, Date createdDate) {
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getBranchCode() {
        return branchCode;
    }

    // The code drives equals and hashCode, so changing it on an instance held in a HashSet or used
    // as a HashMap key leaves it in the wrong bucket.
    public void setBranchCode(String branchCode) {
        String oldBranchCode = this.branchCode;
        this.branchCode = branchCode;
        changeSupport.firePropertyChange("branchCode", oldBranchCode, branchCode);
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        String oldBranchName = this.branchName;
        this.branchName = branchName;
        changeSupport.firePropertyChange("branchName", oldBranchName, branchName);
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
        // Hashes the code alone, giving 0 when it is null, so branches that are equal by code hash
        // alike.
        int hash = 0;
        hash += (branchCode != null ? branchCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Branch)) {
            return false;
        }
        Branch other = (Branch) object;
        // Branches are equal when their codes match, and also when both codes are null, so any two
        // key-less instances compare equal.
        if ((this.branchCode == null && other.branchCode != null) || (this.branchCode != null && !this.branchCode.equals(other.branchCode))) {
            return false;
        }
        return true;
    }

    // Returns the name. Employee sorts by getBranchName(), so the name must be set before sorting.
    @Override
    public String toString() {
        return branchName;
    }

    @Override
    public Object getPrimarykey() {
        // Returns the code, which is null on a new branch until it is set.
        return branchCode;
    }

    @Override
    public String getSaveError() {
        // Stops at the first failure: if the code passes and the name fails, the message names
        // "Name". The 15 and 45 column lengths are not checked here.
        if (U.getVal(branchCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(branchName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
