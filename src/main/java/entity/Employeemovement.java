/*
 * Maps one row of the employeemovement table: a required employee, optional links to branch,
 * position, department and section, a level code, a salary, an effectivity date, a movement type
 * and remarks, plus the audit fields. Each setter stores the new value and then passes the
 * property name with the old and new value to changeSupport, so bound views see each edit. The
 * no-argument constructor runs create() before any field is set. Identity rests on the generated
 * id alone, and getSaveError accepts a movement as soon as an employee is set.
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

/**
 * A snapshot of an employee's placement and salary, kept as movement history. The employee form
 * copies the current values into a new movement before they are changed.
 */
@Entity
@Table(name = "employeemovement")
@NamedQueries({
    // findAll returns every movement of every employee with no filter or ordering, so a caller
    // that needs one employee's history must narrow the list itself.
    @NamedQuery(name = "Employeemovement.findAll", query = "SELECT e FROM Employeemovement e")})
public class Employeemovement extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database fills this identity column on insert, so it stays null until the movement is
    // saved; equals and hashCode depend on that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "EmployeeMovementID", nullable = false)
    private Integer employeeMovementID;
    // This is the only required link: the join column is not nullable and the relation is not
    // optional, which matches the single check in getSaveError.
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;
    // Branch, position, department and section are all optional links, so a movement may record
    // only part of the placement.
    @JoinColumn(name = "BranchCode", referencedColumnName = "BranchCode")
    @ManyToOne
    private Branch branchCode;
    // Level is kept as a plain code of at most 15 characters, not as a link to another entity.
    @Column(name = "LevelCode", length = 15)
    private String levelCode;
    @JoinColumn(name = "PositionCode", referencedColumnName = "PositionCode")
    @ManyToOne
    private Position positionCode;
    @JoinColumn(name = "DepartmentCode", referencedColumnName = "DepartmentCode")
    @ManyToOne
    private Department departmentCode;
    @JoinColumn(name = "SectionCode", referencedColumnName = "SectionCode")
    @ManyToOne
    private Section sectionCode;
    // The salary is boxed so that an unknown salary can be stored as null rather than as zero.
    @Column(name = "Salary", precision = 53)
    private Double salary;
    @Column(name = "EffectivityDate")
    @Temporal(TemporalType.DATE)
    private Date effectivityDate;
    // Same codes as Employee.movementType.
    @Column(name = "Type")
    private char type;
    @Column(name = "Remarks")
    private String remarks;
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

    // create() runs first, before any caller sets fields; it is inherited, not declared in this
    // class.
    public Employeemovement() {
        create();
    }

    public Integer getEmployeeMovementID() {
        return employeeMovementID;
    }

    public void setEmployeeMovementID(Integer employeeMovementID) {
        Integer oldEmployeeMovementID = this.employeeMovementID;
        this.employeeMovementID = employeeMovementID;
        // Every setter follows this order: keep the old value, assign the new one, then report
        // both under the property name, so listeners read an object that has already changed.
        changeSupport.firePropertyChange("employeeMovementID", oldEmployeeMovementID, employeeMovementID);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public Branch getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(Branch branchCode) {
        Branch oldBranchCode = this.branchCode;
        this.branchCode = branchCode;
        changeSupport.firePropertyChange("branchCode", oldBranchCode, branchCode);
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        String oldLevelCode = this.levelCode;
        this.levelCode = levelCode;
        changeSupport.firePropertyChange("levelCode", oldLevelCode, levelCode);
    }

    public Position getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(Position positionCode) {
        Position oldPositionCode = this.positionCode;
        this.positionCode = positionCode;
        changeSupport.firePropertyChange("positionCode", oldPositionCode, positionCode);
    }

    public Department getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(Department departmentCode) {
        Department oldDepartmentCode = this.departmentCode;
        this.departmentCode = departmentCode;
        changeSupport.firePropertyChange("departmentCode", oldDepartmentCode, departmentCode);
    }

    public Section getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(Section sectionCode) {
        Section oldSectionCode = this.sectionCode;
        this.sectionCode = sectionCode;
        changeSupport.firePropertyChange("sectionCode", oldSectionCode, sectionCode);
    }

    public Double getSalary() {
        return salary;
    }

    public void setSalary(Double salary) {
        Double oldSalary = this.salary;
        this.salary = salary;
        changeSupport.firePropertyChange("salary", oldSalary, salary);
    }

    public Date getEffectivityDate() {
        return effectivityDate;
    }

    public void setEffectivityDate(Date effectivityDate) {
        Date oldEffectivityDate = this.effectivityDate;
        this.effectivityDate = effectivityDate;
        changeSupport.firePropertyChange("effectivityDate", oldEffectivityDate, effectivityDate);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        // The char values are passed to changeSupport as objects; a new movement holds the char
        // zero as its type until one is set.
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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
        // Every unsaved movement hashes to 0, and equals then tells them apart by identity; a
        // saved one hashes to its id, so id 17 gives 17.
        hash += (employeeMovementID != null ? employeeMovementID.hashCode() : 0);
        return hash;
    }

    // Equality follows the id. Two unsaved movements (both ids null) are equal only when they are
    // the same object, so removing one from a list does not take another unsaved one.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Employeemovement)) {
            return false;
        }
        Employeemovement other = (Employeemovement) object;
        if (this.employeeMovementID == null && other.employeeMovementID == null) {
            return this == other;
        }
        // This line is reached only when at least one id is set. It returns false when this id is
        // null, or when this id differs from the other's, including when the other's is null. For
        // example, 17 and 17 are equal, but 17 and null are not.
        if ((this.employeeMovementID == null && other.employeeMovementID != null) || (this.employeeMovementID != null && !this.employeeMovementID.equals(other.employeeMovementID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is shown, so an unsaved movement prints as employeeMovementID=null.
        return "entity.Employeemovement[ employeeMovementID=" + employeeMovementID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        // Returns the generated id, which is null before the first save.
        return employeeMovementID;
    }

    @Override
    public String getSaveError() {
        // Only the employee is validated: a movement with no placement, salary or date still
        // reaches msgNoError.
        if (employeeCode == null) {
            return msgValueRequired("Employee");
        }
        return msgNoError();
    }
}
