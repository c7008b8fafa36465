package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Composite key of Employeeshift: one row per employee per calendar day. The date is expected at
 * midnight, as U.convertToDate builds it, so that equal days give equal keys.
 */
@Embeddable
public class EmployeeshiftPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Basic(optional = false)
	@Column(name = "Date", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date date;

	@Basic(optional = false)
	@Column(name = "EmployeeCode", nullable = false, length = 15)
	private String employeeCode;

	/**
	 * JPA needs this constructor to build the key when it reads rows.
	 */
	public EmployeeshiftPK() {
	}

	public EmployeeshiftPK(Date date, String employeeCode) {
		// The Date is stored as passed, not copied, so changing that Date object later changes
		// this key and its hash.
		this.date = date;
		this.employeeCode = employeeCode;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	// Date.hashCode and Date.equals use the millisecond value, so a java.sql.Date read from the
	// table matches a java.util.Date of the same instant.
	@Override
	public int hashCode() {
		// Sum of the two field hashes; a null field adds 0.
		int hash = 0;
		hash += (date != null ? date.hashCode() : 0);
		hash += (employeeCode != null ? employeeCode.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof EmployeeshiftPK)) {
			return false;
		}
		EmployeeshiftPK other = (EmployeeshiftPK) object;
		// Two null dates, or two null codes, count as equal.
		if ((this.date == null && other.date != null)
				|| (this.date != null && !this.date.equals(other.date))) {
			return false;
		}
		if ((this.employeeCode == null && other.employeeCode != null)
				|| (this.employeeCode != null && !this.employeeCode
						.equals(other.employeeCode))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.EmployeeshiftPK[ date=" + date + ", employeeCode="
				+ employeeCode + " ]";
	}
}
