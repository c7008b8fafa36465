/*
 * Maps a row of employeeshift that assigns a Shift to an employee, keyed by an embedded
 * EmployeeshiftPK built from a date and an employee code. The employee relation is read through
 * the same EmployeeCode column as the key, so the key alone decides which employee a row belongs
 * to. Only setShiftCode reports changes through changeSupport; the other setters assign silently.
 * The include flag lives only in memory and is never stored.
 */
package entity;

import enums.BayEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "employeeshift")
@NamedQueries({ @NamedQuery(name = "Employeeshift.findAll", query = "SELECT e FROM Employeeshift e") })
public class Employeeshift extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	protected EmployeeshiftPK employeeshiftPK;

	@JoinColumn(name = "ShiftCode", referencedColumnName = "ShiftCode", nullable = false)
	@ManyToOne(optional = false)
	private Shift shiftCode;

	// insertable and updatable are false because EmployeeCode is already written through the
	// embedded key; assigning a different employee object does not change the stored employee,
	// only changing the key does.
	@JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false, insertable = false, updatable = false)
	@ManyToOne(optional = false)
	private Employee employee;

	// Kept only in memory on this object, so the value is lost whenever the row is reloaded from
	// the table.
	@Transient
	private boolean include;

	// Stored as the enum constant's name, so renaming a BayEnum constant would leave existing rows
	// no longer mapping to it.
	@Enumerated(EnumType.STRING)
	@Column(name = "Remarks")
	private BayEnum remarks;

	public Employeeshift() {
	}

	public Employeeshift(EmployeeshiftPK employeeshiftPK) {
		this.employeeshiftPK = employeeshiftPK;
	}

	// Builds the composite key from the date and code; shiftCode is required by its mapping and
	// must still be set before saving.
	public Employeeshift(Date date, String employeecode) {
		this.employeeshiftPK = new EmployeeshiftPK(date, employeecode);
	}

	@Override
	public boolean isInclude() {
		return include;
	}

	@Override
	public void setInclude(boolean include) {
		this.include = include;
	}

	public BayEnum getRemarks() {
		return remarks;
	}

	public void setRemarks(BayEnum remarks) {
		this.remarks = remarks;
	}

	public EmployeeshiftPK getEmployeeshiftPK() {
		return employeeshiftPK;
	}

	public void setEmployeeshiftPK(EmployeeshiftPK employeeshiftPK) {
		this.employeeshiftPK = employeeshiftPK;
	}

	public Shift getShiftCode() {
		return shiftCode;
	}

	public void setShiftCode(Shift shiftCode) {
		Shift old = this.shiftCode;
		this.shiftCode = shiftCode;
		changeSupport.firePropertyChange("shiftCode", old, shiftCode);
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	// Hash follows the composite key, or 0 when the key is null, so it depends on
	// EmployeeshiftPK's own hashCode.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (employeeshiftPK != null ? employeeshiftPK.hashCode() : 0);
		return hash;
	}

	// Delegates to EmployeeshiftPK.equals; two shifts without keys compare equal, and a null or
	// non-Employeeshift argument gives false.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Employeeshift)) {
			return false;
		}
		Employeeshift other = (Employeeshift) object;
		if ((this.employeeshiftPK == null && other.employeeshiftPK != null)
				|| (this.employeeshiftPK != null && !this.employeeshiftPK
						.equals(other.employeeshiftPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Employeeshift[ employeeshiftPK=" + employeeshiftPK
				+ " ]";
	}

	@Override
	public Object getPrimarykey() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getSaveError() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getCreatedID() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setCreatedID(String createdID) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Date getCreatedDate() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setCreatedDate(Date createdDate) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getUpdatedID() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setUpdatedID(String updatedID) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Date getUpdatedDate() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
