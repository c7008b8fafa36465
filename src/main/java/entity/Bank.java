/*
 * Maps one row of the bank table, whose key is a code typed by the user rather than generated.
 * Setters follow the same pattern as the other entities: store the value, then hand old and new
 * values to the inherited changeSupport. equals and hashCode use the code only, toString gives the
 * name for display, and getSaveError requires both a code and a name before saving.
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
 * Bank an employee's pay is credited to, keyed by a code the user assigns.
 */
@Entity
@Table(name = "bank")
@NamedQueries({
    // Returns banks of every status; any filtering on status happens in the caller.
    @NamedQuery(name = "Bank.findAll", query = "SELECT b FROM Bank b")})
public class Bank extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator, so the code must be set before saving, and getSaveError refuses an empty one.
    @Id
    @Basic(optional = false)
    @Column(name = "BankCode", nullable = false, length = 15)
    private String bankCode;
    @Basic(optional = false)
    @Column(name = "BankName", nullable = false, length = 45)
    private String bankName;
    // A single letter; the no-argument constructor starts it at 'A', which StatusConverter shows
    // as "Active".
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

    // Unlike the other constructors, this one calls create() and sets the default status, so forms
    // that make a new bank get both.
    public Bank() {
        create();
        status = 'A';
    }

    public Bank(String bankCode) {
        this.bankCode = bankCode;
    }

    // Fills the required columns directly and does not call create().
    public Bank(String bankCode, String bankName, char status, String createdID, Date createdDate) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getBankCode() {
        return bankCode;
    }

    // Changing the code changes both the key and the hash, so a bank already stored in a hash set
    // or map is not found under its new code.
    public void setBankCode(String bankCode) {
        String oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        String oldBankName = this.bankName;
        this.bankName = bankName;
        changeSupport.firePropertyChange("bankName", oldBankName, bankName);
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
        // A bank without a code hashes to 0.
        hash += (bankCode != null ? bankCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bank)) {
            return false;
        }
        Bank other = (Bank) object;
        // Two banks whose codes are both null count as equal here.
        if ((this.bankCode == null && other.bankCode != null) || (this.bankCode != null && !this.bankCode.equals(other.bankCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        // Gives null while no name has been set.
        return bankName;
    }

    @Override
    public Object getPrimarykey() {
        return bankCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, so a form missing both reports the code first.
        if (U.getVal(bankCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(bankName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
