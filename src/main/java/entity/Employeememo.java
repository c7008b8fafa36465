/*
 * Maps one row of the employeememo table to a JPA entity recording a memo about an employee: a
 * required Employee link, a date range with a return date, free-text reason, remarks and consent
 * fields, and an optional approving User with an approval time. Each setter stores the new value
 * and then reports the old and new values through the inherited changeSupport, so bound listeners
 * see every edit. Identity rests on the generated employeeMemoID, which hashCode, equals and
 * getPrimarykey all use. getSaveError supplies the validation message checked before a save.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "employeememo")
@NamedQueries({ @NamedQuery(name = "Employeememo.findAll", query = "SELECT e FROM Employeememo e") })
public class Employeememo extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	// The database assigns this key on insert, so it stays null on a new memo until the entity is
	// persisted and flushed; hashCode and equals give different results once it is set.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "EmployeeMemoID", nullable = false)
	private Integer employeeMemoID;

	@Basic(optional = false)
	@Column(name = "Status", nullable = false)
	private char status;

	@Basic(optional = false)
	@Column(name = "CreatedID", nullable = false, length = 15)
	private String createdID;

	// The audit and approval timestamps keep the time of day (TIMESTAMP), unlike the DATE columns
	// dateFrom, dateTo and dateReturn, which hold only the calendar day.
	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;

	@Column(name = "UpdatedID", length = 15)
	private String updatedID;

	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;

	// Holds the whole Employee entity, joined on its EmployeeCode column; the mapping forbids null
	// and getSaveError rejects a memo without it.
	@JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
	@ManyToOne(optional = false)
	private Employee employeeCode;

	@Column(name = "Reason")
	private String reason;

	// dateFrom, dateTo and dateReturn are each required by their mapping, but no code here relates
	// them to one another, so ordering between them is not enforced by this class.
	@Basic(optional = false)
	@Column(name = "DateFrom", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date dateFrom;

	@Basic(optional = false)
	@Column(name = "DateTo", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date dateTo;

	@Column(name = "ConsentedBy")
	private String consentedBy;

	@Column(name = "Remarks")
	private String remarks;

	@Column(name = "Remarks1")
	private String remarks1;

	@Basic(optional = false)
	@Column(name = "DateReturn", nullable = false)
	@Temporal(TemporalType.DATE)
	private Date dateReturn;

	@Column(name = "ApprovedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date approvedDate;

	// Optional approver joined on the User's UserCode column; unlike employeeCode this link may
	// stay null.
	@JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
	@ManyToOne
	private User approvedBy;

	@Column(name = "CheckBy")
	private String checkBy;

	public String getCheckBy() {
		return checkBy;
	}

	// Like every setter in this class, reads the old value before assigning so the change event
	// carries both values.
	public void setCheckBy(String checkBy) {
		String old = this.checkBy;
		this.checkBy = checkBy;
		changeSupport.firePropertyChange("checkBy", old, checkBy);
	}

	// Calls the inherited create() first and sets status to 'N' afterwards, so this default takes
	// effect over anything create() might assign to status.
	public Employeememo() {
		create();
		status = 'N';
	}

	public Integer getEmployeeMemoID() {
		return employeeMemoID;
	}

	public void setEmployeeMemoID(Integer employeeMemoID) {
		Integer oldEmployeeMemoID = this.employeeMemoID;
		this.employeeMemoID = employeeMemoID;
		changeSupport.firePropertyChange("employeeMemoID", oldEmployeeMemoID,
				employeeMemoID);
	}

	public Employee getEmployeeCode() {
		return employeeCode;
	}

	// Besides firing the change event, prints the new Employee to standard output through its
	// toString.
	public void setEmployeeCode(Employee employeeCode) {
		Employee oldEmployeeCode = this.employeeCode;
		this.employeeCode = employeeCode;
		changeSupport.firePropertyChange("employeeCode", oldEmployeeCode,
				employeeCode);
		java.lang.System.out.println(employeeCode);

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

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		String oldReason = this.reason;
		this.reason = reason;
		changeSupport.firePropertyChange("reason", oldReason, reason);
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		Date oldDateFrom = this.dateFrom;
		this.dateFrom = dateFrom;
		changeSupport.firePropertyChange("dateFrom", oldDateFrom, dateFrom);
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		Date oldDateTo = this.dateTo;
		this.dateTo = dateTo;
		changeSupport.firePropertyChange("dateTo", oldDateTo, dateTo);
	}

	public String getConsentedBy() {
		return consentedBy;
	}

	public void setConsentedBy(String consentedBy) {
		String oldConsentedBy = this.consentedBy;
		this.consentedBy = consentedBy;
		changeSupport.firePropertyChange("consentedBy", oldConsentedBy,
				consentedBy);
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		String oldRemarks = this.remarks;
		this.remarks = remarks;
		changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
	}

	public String getRemarks1() {
		return remarks1;
	}

	public void setRemarks1(String remarks1) {
		String oldRemarks1 = this.remarks1;
		this.remarks1 = remarks1;
		changeSupport.firePropertyChange("remarks1", oldRemarks1, remarks1);
	}

	public Date getDateReturn() {
		return dateReturn;
	}

	public void setDateReturn(Date dateReturn) {
		Date oldDateReturn = this.dateReturn;
		this.dateReturn = dateReturn;
		changeSupport.firePropertyChange("dateReturn", oldDateReturn,
				dateReturn);
	}

	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		User oldApprovedBy = this.approvedBy;
		this.approvedBy = approvedBy;
		changeSupport
				.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		Date oldApprovedDate = this.approvedDate;
		this.approvedDate = approvedDate;
		changeSupport.firePropertyChange("approvedDate", oldApprovedDate,
				approvedDate);
	}

	// Uses only the id's hash, or 0 while the id is null; for example id 42 gives 42. A memo's
	// hash therefore changes when the generated id is first assigned.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (employeeMemoID != null ? employeeMemoID.hashCode() : 0);
		return hash;
	}

	// Compares ids only: two memos with null ids are equal, a null id never equals a set one, and
	// a null or non-Employeememo argument gives false.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Employeememo)) {
			return false;
		}
		Employeememo other = (Employeememo) object;
		if ((this.employeeMemoID == null && other.employeeMemoID != null)
				|| (this.employeeMemoID != null && !this.employeeMemoID
						.equals(other.employeeMemoID))) {
			return false;
		}
		return true;
	}

	// Shows only the id, for example entity.Employeememo[ employeeMemoID=7 ]; the id is null
	// before the first save.
	@Override
	public String toString() {
		return "entity.Employeememo[ employeeMemoID=" + employeeMemoID + " ]";
	}

	@Override
	public Object getPrimarykey() {
		return employeeMemoID;
	}

	// Returns the first validation message, here only for a missing employee, and msgNoError()
	// otherwise; the dates and other required columns are not checked in this method.
	@Override
	public String getSaveError() {
		if (employeeCode == null) {
			return msgValueRequired("Employee");
		}
		return msgNoError();
	}

}
