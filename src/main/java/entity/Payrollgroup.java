/*
 * Maps the payrollgroup table: a group identified by a caller-assigned string code, with a display
 * name, a status flag and audit fields. Setters report old and new values through changeSupport,
 * identity methods use the code alone, and toString returns the name. getSaveError checks the code
 * and then the name before a save.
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

@Entity
@Table(name = "payrollgroup")
@NamedQueries({ @NamedQuery(name = "Payrollgroup.findAll", query = "SELECT p FROM Payrollgroup p") })
public class Payrollgroup extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// The code is the primary key and is not generated, so the caller must set it before
	// persisting; the column holds at most 25 characters.
	@Id
	@Basic(optional = false)
	@Column(name = "PayrollGroupCode", nullable = false, length = 25)
	private String payrollGroupCode;

	@Basic(optional = false)
	@Column(name = "PayrollGroupName", nullable = false, length = 45)
	private String payrollGroupName;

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

	// Runs create() and then sets status 'A', so this default is applied after create().
	public Payrollgroup() {
		create();
		status = 'A';
	}

	public Payrollgroup(String payrollGroupCode) {
		this.payrollGroupCode = payrollGroupCode;
	}

	// Fills every required column directly from the arguments, again without calling create().
	public Payrollgroup(String payrollGroupCode, String payrollGroupName,
			char status, String createdID, Date createdDate) {
		this.payrollGroupCode = payrollGroupCode;
		this.payrollGroupName = payrollGroupName;
		this.status = status;
		this.createdID = createdID;
		this.createdDate = createdDate;
	}

	public String getPayrollGroupCode() {
		return payrollGroupCode;
	}

	public void setPayrollGroupCode(String payrollGroupCode) {
		String oldPayrollGroupCode = this.payrollGroupCode;
		this.payrollGroupCode = payrollGroupCode;
		changeSupport.firePropertyChange("payrollGroupCode",
				oldPayrollGroupCode, payrollGroupCode);
	}

	public String getPayrollGroupName() {
		return payrollGroupName;
	}

	public void setPayrollGroupName(String payrollGroupName) {
		String oldPayrollGroupName = this.payrollGroupName;
		this.payrollGroupName = payrollGroupName;
		changeSupport.firePropertyChange("payrollGroupName",
				oldPayrollGroupName, payrollGroupName);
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
		changeSupport.firePropertyChange("createdDate", oldCreatedDate,
				createdDate);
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
		changeSupport.firePropertyChange("updatedDate", oldUpdatedDate,
				updatedDate);
	}

	// Uses only the code's hash, or 0 when the code is null; for example code "A" hashes to 65.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (payrollGroupCode != null ? payrollGroupCode.hashCode() : 0);
		return hash;
	}

	// Compares codes with String.equals, so "a" and "A" are different groups; two groups with null
	// codes compare equal.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Payrollgroup)) {
			return false;
		}
		Payrollgroup other = (Payrollgroup) object;
		if ((this.payrollGroupCode == null && other.payrollGroupCode != null)
				|| (this.payrollGroupCode != null && !this.payrollGroupCode
						.equals(other.payrollGroupCode))) {
			return false;
		}
		return true;
	}

	// Returns the name rather than the code, so a group built with only its code prints as null.
	@Override
	public String toString() {
		return payrollGroupName;
	}

	@Override
	public Object getPrimarykey() {
		return payrollGroupCode;
	}

	// Checks in order and reports only the first problem: the code through
	// U.getVal(...).isEmpty(), then the name only against null, so an empty name passes. Example:
	// a group with a valid code and a null name returns msgValueRequired("Name").
	@Override
	public String getSaveError() {
		if (U.getVal(payrollGroupCode).isEmpty()) {
			return msgValueRequired("Code");
		} else if (payrollGroupName == null) {
			return msgValueRequired("Name");
		} else {
			return msgNoError();
		}
	}

}
