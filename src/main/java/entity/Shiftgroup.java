/*
 * JPA entity for the shiftgroup table, keyed by an application-assigned shiftGroupCode. It holds a
 * name, a status, audit fields and one Shift reference per weekday. Each weekday reference is a
 * many-to-one join from its own column to a ShiftCode, and each scalar setter reports old and new
 * values through the inherited changeSupport. Employee and Shiftgroupdetail rows point back at a
 * group through their own shiftGroupCode field, and this side only mirrors those links. The named
 * query Shiftgroup.findAll loads every row, and getSaveError accepts any state.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;

@Entity
@Table(name = "shiftgroup")
@NamedQueries({@NamedQuery(name = "Shiftgroup.findAll", query = "SELECT s FROM Shiftgroup s")})
public class Shiftgroup extends BaseEntity implements Serializable {

	// mappedBy makes the shiftGroupCode field in Employee the owning side, so editing this list
	// alone does not change the employee rows JPA writes. No cascade is declared, so persisting or
	// removing a group leaves employees untouched.
	@OneToMany(mappedBy = "shiftGroupCode")
	private List<Employee> employeeList;

	private static final long serialVersionUID = 1L;
	// There is no @GeneratedValue, so the caller must set the code before the group is persisted.
	@Id
	@Basic(optional = false)
	@Column(name = "ShiftGroupCode", nullable = false, length = 15)
	private String shiftGroupCode;
	@Basic(optional = false)
	@Column(name = "ShiftGroupName", nullable = false, length = 45)
	private String shiftGroupName;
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
	// CascadeType.ALL carries persist, merge, remove, refresh and detach from the group to its
	// detail rows. Removing a group therefore removes its details too.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "shiftGroupCode")
	private List<Shiftgroupdetail> shiftgroupdetailList;
	// Each weekday column stores a ShiftCode, and a null reference leaves that day's column null.
	@JoinColumn(name = "MonShift", referencedColumnName = "ShiftCode")
	@ManyToOne
	private Shift monShift;
	@JoinColumn(name = "TueShift", referencedColumnName = "ShiftCode")
	@ManyToOne
	private Shift tueShift;
	@JoinColumn(name = "WedShift", referencedColumnName = "ShiftCode")
	@ManyToOne
	private Shift wedShift;
	@JoinColumn(name = "ThuShift", referencedColumnName = "ShiftCode")
	@ManyToOne
	private Shift thuShift;
	@JoinColumn(name = "FriShift", referencedColumnName = "ShiftCode")
	@ManyToOne
	private Shift friShift;
	@JoinColumn(name = "SatShift", referencedColumnName = "ShiftCode")
	@ManyToOne
	private Shift satShift;
	@JoinColumn(name = "SunShift", referencedColumnName = "ShiftCode")
	@ManyToOne
	private Shift sunShift;

	public Shiftgroup() {
		create();
		status = 'A';
	}

	// Sets only the key. The name stays null, so toString returns null for such an instance.
	public Shiftgroup(String shiftGroupCode) {
		this.shiftGroupCode = shiftGroupCode;
	}

	// Assigns every non-nullable column directly without calling create(), so the caller supplies
	// the audit id and date.
	public Shiftgroup(String shiftGroupCode, String shiftGroupName, char status, String createdID, Date createdDate) {
		this.shiftGroupCode = shiftGroupCode;
		this.shiftGroupName = shiftGroupName;
		this.status = status;
		this.createdID = createdID;
		this.createdDate = createdDate;
	}

	public Shift getMonShift() {
		return monShift;
	}

	public void setMonShift(Shift monShift) {
		// The old reference is captured first so that listeners get both the previous and the new
		// shift. The other six weekday setters repeat this under their own property names.
		Shift old = this.monShift;
		this.monShift = monShift;
		changeSupport.firePropertyChange("monShift", old, this.monShift);
	}

	public Shift getTueShift() {
		return tueShift;
	}

	public void setTueShift(Shift tueShift) {
		Shift old = this.tueShift;
		this.tueShift = tueShift;
		changeSupport.firePropertyChange("tueShift", old, this.tueShift);
	}

	public Shift getWedShift() {
		return wedShift;
	}

	public void setWedShift(Shift wedShift) {
		Shift old = this.wedShift;
		this.wedShift = wedShift;
		changeSupport.firePropertyChange("wedShift", old, this.wedShift);
	}

	public Shift getThuShift() {
		return thuShift;
	}

	public void setThuShift(Shift thuShift) {
		Shift old = this.thuShift;
		this.thuShift = thuShift;
		changeSupport.firePropertyChange("thuShift", old, this.thuShift);
	}

	public Shift getFriShift() {
		return friShift;
	}

	public void setFriShift(Shift friShift) {
		Shift old = this.friShift;
		this.friShift = friShift;
		changeSupport.firePropertyChange("friShift", old, this.friShift);
	}

	public Shift getSatShift() {
		return satShift;
	}

	public void setSatShift(Shift satShift) {
		Shift old = this.satShift;
		this.satShift = satShift;
		changeSupport.firePropertyChange("satShift", old, this.satShift);
	}

	public Shift getSunShift() {
		return sunShift;
	}

	public void setSunShift(Shift sunShift) {
		Shift old = this.sunShift;
		this.sunShift = sunShift;
		changeSupport.firePropertyChange("sunShift", old, this.sunShift);
	}

	public String getShiftGroupCode() {
		return shiftGroupCode;
	}

	public void setShiftGroupCode(String shiftGroupCode) {
		String oldShiftGroupCode = this.shiftGroupCode;
		this.shiftGroupCode = shiftGroupCode;
		changeSupport.firePropertyChange("shiftGroupCode", oldShiftGroupCode, shiftGroupCode);
	}

	public String getShiftGroupName() {
		return shiftGroupName;
	}

	public void setShiftGroupName(String shiftGroupName) {
		String oldShiftGroupName = this.shiftGroupName;
		this.shiftGroupName = shiftGroupName;
		changeSupport.firePropertyChange("shiftGroupName", oldShiftGroupName, shiftGroupName);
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

	public List<Shiftgroupdetail> getShiftgroupdetailList() {
		return shiftgroupdetailList;
	}

	// The list setters assign the list without firing a property change, unlike the scalar
	// setters.
	public void setShiftgroupdetailList(List<Shiftgroupdetail> shiftgroupdetailList) {
		this.shiftgroupdetailList = shiftgroupdetailList;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash comes from the code alone, matching equals, so a group with no code hashes to
		// 0.
		hash += (shiftGroupCode != null ? shiftGroupCode.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Shiftgroup)) {
			return false;
		}
		Shiftgroup other = (Shiftgroup) object;
		// Two groups are equal when their codes match. Name, status and weekday shifts play no
		// part.
		if ((this.shiftGroupCode == null && other.shiftGroupCode != null)
				|| (this.shiftGroupCode != null && !this.shiftGroupCode.equals(other.shiftGroupCode))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the name as it is, which may be null.
		return this.shiftGroupName;
	}

	@Override
	public Object getPrimarykey() {
		return this.shiftGroupCode;
	}

	@Override
	public String getSaveError() {
		// No field is validated, so every group is reported as ready to save.
		return msgNoError();
	}

	public List<Employee> getEmployeeList() {
		return employeeList;
	}

	public void setEmployeeList(List<Employee> employeeList) {
		this.employeeList = employeeList;
	}
}
