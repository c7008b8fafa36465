/*
 * Maps one row of the department table to a bean whose setters fire a property change for every
 * field, so bound views refresh when values are set. The department code is both the primary key
 * and the sole input to equals, hashCode and getPrimarykey. The no-argument constructor runs the
 * inherited create() and sets status to 'A'; getSaveError is the check run before saving and names
 * the first empty required field.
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
 * Department an employee belongs to, keyed by a code the user assigns.
 */
@Entity
@Table(name = "department")
@NamedQueries({
    // Returns every department, whatever its status, with no ordering in the query.
    @NamedQuery(name = "Department.findAll", query = "SELECT d FROM Department d")})
public class Department extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Assigned by the user rather than generated, so it must be filled in before the entity is
    // persisted; getSaveError tests it before the name.
    @Id
    @Basic(optional = false)
    @Column(name = "DepartmentCode", nullable = false, length = 15)
    private String departmentCode;
    @Basic(optional = false)
    @Column(name = "DepartmentName", nullable = false, length = 45)
    private String departmentName;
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
    // The updated pair may be null, while CreatedID and CreatedDate are non-null columns.
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Only this constructor calls create() and gives status a value; the other two leave that to
    // the caller.
    public Department() {
        create();
        status = 'A';
    }

    // Gives an instance holding only the key; status keeps the char zero value and the other
    // fields are null.
    public Department(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    // Fills the required columns as passed, without create(); UpdatedID and UpdatedDate stay null.
    public Department(String departmentCode, String departmentName, char status, String createdID, Date createdDate) {
        this.departmentCode = departmentCode;
        this.departmentName = departmentName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    // Because equality and hashing use this code, changing it while the department sits in a
    // hash-based set or map key breaks lookups there.
    public void setDepartmentCode(String departmentCode) {
        String oldDepartmentCode = this.departmentCode;
        this.departmentCode = departmentCode;
        changeSupport.firePropertyChange("departmentCode", oldDepartmentCode, departmentCode);
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        String oldDepartmentName = this.departmentName;
        this.departmentName = departmentName;
        changeSupport.firePropertyChange("departmentName", oldDepartmentName, departmentName);
    }

    public char getStatus() {
        return status;
    }

    // The old value is read before assignment so listeners receive both the previous and the new
    // status.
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
        // Uses only the code's hash, or 0 for a null code, keeping it consistent with equals.
        hash += (departmentCode != null ? departmentCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Department)) {
            return false;
        }
        Department other = (Department) object;
        // False when exactly one code is null or the two differ; two departments with null codes
        // are therefore equal.
        if ((this.departmentCode == null && other.departmentCode != null) || (this.departmentCode != null && !this.departmentCode.equals(other.departmentCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        return departmentName;
    }

    @Override
    public Object getPrimarykey() {
        // The department code, which is null until it is set on a new instance.
        return departmentCode;
    }

    @Override
    public String getSaveError() {
        // Code is checked before name, so a department missing both reports only "Code"; the
        // message from msgNoError() comes back only when both pass.
        if (U.getVal(departmentCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(departmentName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
