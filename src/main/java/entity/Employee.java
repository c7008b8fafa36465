/*
 * Maps one row of the employee table to a JPA entity and serves it as an observable bean for the
 * forms that edit it. Most setters save the old value, store the new one and then pass both to the
 * inherited changeSupport, so bound views see each edit; the list setters and setAdjustment raise
 * no event. Two setters derive extra state: setDateHired also announces a recomputed length of
 * service, and setEmployeeStatus stamps a separation date for status 'S'. Identity, hashing and
 * the key returned by getPrimarykey rest on employeeCode alone. getSaveError checks required
 * fields and then the child lists before a save, and compareTo orders employees by branch,
 * department and name.
 */
package entity;

import common.U;
import common.Variables;

import java.io.Serializable;
import java.util.ArrayList;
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
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * The table key is EmployeeCode, and the named query Employee.findAll selects every row with no
 * filter on status or separation. Comparable is implemented in its raw form, so compareTo receives
 * Object and must cast it.
 */
@Entity
@Table(name = "employee")
@NamedQueries({
    @NamedQuery(name = "Employee.findAll", query = "SELECT e FROM Employee e")})
public class Employee extends BaseEntity implements Serializable,Comparable {

  // Primary key, at most 15 characters. equals, hashCode and getPrimarykey all read only this
  // field, so it must be set before instances are compared or stored in hashed collections.
  @Id
  @Basic(optional = false)
  @Column(name = "EmployeeCode", nullable = false, length = 15)
  private String employeeCode;
  // Required by the column, but getSaveError tests it only for null, so an empty string passes
  // that check. toString also uses a null value here to label the record "New Employee".
  @Basic(optional = false)
  @Column(name = "IDNo", nullable = false, length = 15)
  private String iDNo;
  @Basic(optional = false)
  @Column(name = "LastName", nullable = false, length = 45)
  private String lastName;
  @Basic(optional = false)
  @Column(name = "FirstName", nullable = false, length = 45)
  private String firstName;
  @Column(name = "MiddleName", length = 45)
  private String middleName;
  @Column(name = "ExtensionName", length = 45)
  private String extensionName;
  @Column(name = "DateHired")
  @Temporal(TemporalType.DATE)
  private Date dateHired;
  @Column(name = "LevelCode", length = 15)
  private String levelCode;
  @Column(name = "EmployeeStatus")
  private Character employeeStatus;
  @Column(name = "ContactNo")
  private String contactNo;
  @Column(name = "BirthDate")
  @Temporal(TemporalType.DATE)
  private Date birthDate;
  @Column(name = "CivilStatus")
  private Character civilStatus;
  @Column(name = "ContactPersonName")
  private String contactPersonName;
  @Column(name = "ContactPersonRelationShip")
  private String contactPersonRelationShip;
  @Column(name = "ContactPersonAddress")
  private String contactPersonAddress;
  @Column(name = "ContactPersonContactNo")
  private String contactPersonContactNo;
  @Column(name = "SssNo")
  private String sssNo;
  @Column(name = "PhilhealthNo")
  private String philhealthNo;
  @Column(name = "PagibigNo")
  private String pagibigNo;
  @Column(name = "Tin")
  private String tin;
  @Column(name = "WtaxStatus", length = 3)
  private String wtaxStatus;
  @Column(name = "PayType")
  private Character payType;
  // Plain many-to-one lookup with no cascade, so the Bank is neither saved nor removed along with
  // the employee; the same holds for the other lookup references that declare no cascade.
  @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
  @ManyToOne
  private Bank bankCode;
  @Column(name = "BankAccountNo", length = 20)
  private String bankAccountNo;
  // Primitive char mapped to a non-null column. The no-arg constructor starts it at 'A', while the
  // other constructors take it from their caller or leave it at the char default.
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
  @JoinColumn(name = "ShiftGroupCode", referencedColumnName = "ShiftGroupCode")
  @ManyToOne
  private Shiftgroup shiftGroupCode;
  @JoinColumn(name = "BranchCode", referencedColumnName = "BranchCode")
  @ManyToOne
  private Branch branchCode;
  @JoinColumn(name = "ShiftCode", referencedColumnName = "ShiftCode")
  @ManyToOne
  private Shift shiftCode;
  @Column(name = "Email")
  private String email;
  @Column(name = "Salary", precision = 53)
  private Double salary;
  @Column(name = "Sex")
  private char sex;
  @Column(name = "Allowance",precision = 53)
  private Double allowance;
  // Written by setEmployeeStatus whenever status 'S' is set, as well as directly through
  // setDateSeparated.
  @Column(name = "DateSeparated", precision = 53)
  @Temporal(TemporalType.DATE)
  private Date dateSeparated;
  @Column(name = "EffectivityDate", precision = 53)
  @Temporal(TemporalType.DATE)
  private Date effectivityDate;
  @Column(name = "MovementType")
  private char movementType;
  // Cascade ALL includes REMOVE, so deleting an employee through the entity manager also deletes
  // its movement rows, and persisting or merging carries new movements along.
  @OneToMany(cascade = CascadeType.ALL, mappedBy = "employeeCode")
  private List<Employeemovement> employeemovementList;
  @Column(name = "BankType")
  private String bankType;
  @JoinColumn(name = "SectionCode", referencedColumnName = "SectionCode")
  @ManyToOne
  private Section sectionCode;
  @JoinColumn(name = "PositionCode", referencedColumnName = "PositionCode")
  @ManyToOne
  private Position positionCode;
  // The cascade here is ALL, unlike the other many-to-one lookups, so persisting the employee also
  // persists a new image, and removing the employee removes its image row too.
  @JoinColumn(name = "ImageID", referencedColumnName = "ImageID")
  @ManyToOne(cascade = CascadeType.ALL)
  private Employeeimage imageID;
  @JoinColumn(name = "DepartmentCode", referencedColumnName = "DepartmentCode")
  @ManyToOne
  private Department departmentCode;
  @JoinColumn(name = "PayrollGroupCode", referencedColumnName = "PayrollGroupCode")
  @ManyToOne
  private Payrollgroup payrollGroupCode;
  @JoinColumn(name = "AreaCode",referencedColumnName = "AreaCode")
  @ManyToOne
  private Area areaCode;
  // Cascades every operation except REMOVE, so payroll rows are saved and merged with the employee
  // but are not deleted with it through this mapping; the leave, loan and adjustment lists below
  // use the same set.
  @OneToMany(cascade = {CascadeType.DETACH,CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REFRESH}, mappedBy = "employeeCode")
  private List<Payroll> payrollList;
  @OneToMany(cascade = {CascadeType.DETACH,CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REFRESH}, mappedBy = "employeeCode")
  private List<Employeeleave> employeeleaveList;
  @OneToMany(cascade = {CascadeType.DETACH,CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REFRESH}, mappedBy = "employeeCode")
  private List<Loan> loanList;
  @OneToMany(cascade = {CascadeType.DETACH,CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REFRESH}, mappedBy = "employeeCode")
  private List<Employeeadjustment> employeeadjustmentList;
  private static final long serialVersionUID = 1L;
  @Column(name = "Cola")
  private Double cola;
  @Column(name = "Address")
  private String address;
  @Column(name = "Remarks")
  private String remarks;
  @Column(name = "ReasonForLeaving")
  private String reasonForLeaving;
  // Only REFRESH cascades, so memos added to this list are not persisted or merged when the
  // employee is saved; they must be saved on their own.
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "employeeCode")
  private List<Employeememo> memoList;
  @Column(name = "RegularizationDate")
  @Temporal(TemporalType.DATE)
  private Date regularizationDate;
  // Not stored in any column. Its setter still raises a "used" event so bound views can react.
  @Transient
  private boolean used;
  // Not stored in any column, and setAdjustment raises no event, so bound views do not refresh
  // when it changes.
  @Transient
  private Double adjustment;


  public List<Employeememo> getMemoList() {
    return memoList;
  }

  public void setMemoList(List<Employeememo> memoList) {
    this.memoList = memoList;
  }

  // The no-arg constructor builds a new, unsaved employee. Every such instance shares the
  // placeholder key "temp". Because equals and hashCode use only employeeCode, these instances
  // compare equal to each other until a real code is set. The new Employeeimage reaches the
  // database through the cascade on imageID. The child lists start empty, so a new employee can
  // be shown and validated before it is saved.
  public Employee() {
    employeeCode = "temp";
    imageID=new Employeeimage();
    create();
    status = 'A';
    payType = 'D';
    cola = 0d;
    memoList=new ArrayList<Employeememo>();
    employeeadjustmentList=new ArrayList<Employeeadjustment>();
    employeeleaveList=new ArrayList<Employeeleave>();
    employeemovementList=new ArrayList<Employeemovement>();
    payrollList=new ArrayList<Payroll>();
    loanList=new ArrayList<Loan>();
  }

  // Holds only the key: the child lists, image, defaults and audit fields stay null. Methods that
  // walk the lists, such as getCurrentPayroll, or the list checks in getSaveError, need those
  // lists set first, for example by the persistence provider when loading.
  public Employee(String employeeCode) {
    this.employeeCode = employeeCode;
  }

  // Fills exactly the columns declared non-null. As with the one-argument form, the child lists
  // and image stay null until set.
  public Employee(String employeeCode, String iDNo, String lastName, String firstName, char status, String createdID, Date createdDate) {
    this.employeeCode = employeeCode;
    this.iDNo = iDNo;
    this.lastName = lastName;
    this.firstName = firstName;
    this.status = status;
    this.createdID = createdID;
    this.createdDate = createdDate;
  }

  public String getEmployeeCode() {
    return employeeCode;
  }

  // Changing the key changes hashCode and equals. An employee held in a HashSet or as a HashMap
  // key must be taken out before this call and put back after, or lookups will miss it.
  public void setEmployeeCode(String employeeCode) {
    String oldEmployeeCode = this.employeeCode;
    this.employeeCode = employeeCode;
    changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
  }

  public String getiDNo() {
    return iDNo;
  }

  public void setiDNo(String iDNo) {
    String oldIDNo = this.iDNo;
    this.iDNo = iDNo;
    changeSupport.firePropertyChange("iDNo", oldIDNo, iDNo);
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    String oldLastName = this.lastName;
    this.lastName = lastName;
    changeSupport.firePropertyChange("lastName", oldLastName, lastName);
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    String oldFirstName = this.firstName;
    this.firstName = firstName;
    changeSupport.firePropertyChange("firstName", oldFirstName, firstName);
  }

  public String getMiddleName() {
    return middleName;
  }

  public void setMiddleName(String middleName) {
    String oldMiddleName = this.middleName;
    this.middleName = middleName;
    changeSupport.firePropertyChange("middleName", oldMiddleName, middleName);
  }

  public String getExtensionName() {
    return extensionName;
  }

  public void setExtensionName(String extensionName) {
    String oldExtensionName = this.extensionName;
    this.extensionName = extensionName;
    changeSupport.firePropertyChange("extensionName", oldExtensionName, extensionName);
  }

  public Date getDateHired() {
    return dateHired;
  }

  // The old length of service is captured before the field changes, so listeners get both the old
  // and the new derived value. lengthOfService has no field of its own, so this second event is
  // the only notice of it.
  public void setDateHired(Date dateHired) {
    Double oldLengthOfService = getLengthOfService();
    Date oldDateHired = this.dateHired;
    this.dateHired = dateHired;
    changeSupport.firePropertyChange("dateHired", oldDateHired, dateHired);
    changeSupport.firePropertyChange("lengthOfService", oldLengthOfService, getLengthOfService());
  }

  // Returns null when no hire date is set. Example: a hire date 1,000 days ago gives 1000 / 365.25
  // ≈ 2.74. A date 36 hours ago counts as one day, and a future date gives a negative or zero
  // value. The result depends on the clock, so two calls can differ.
  public Double getLengthOfService() {
    if (dateHired != null) {
      // whole days elapsed, converted to years
      return ((new Date().getTime() - dateHired.getTime()) / 1000 / 60 / 60 / 24 / 365.25);
    } else {
      return null;
    }
  }

  public String getLevelCode() {
    return levelCode;
  }

  public void setLevelCode(String levelCode) {
    String oldLevelCode = this.levelCode;
    this.levelCode = levelCode;
    changeSupport.firePropertyChange("levelCode", oldLevelCode, levelCode);
  }

  public Character getEmployeeStatus() {
    return employeeStatus;
  }

  // The new status is stored and announced before it is checked. Status 'S' also stamps
  // dateSeparated with the current time, which raises a second event. Any earlier separation date
  // is overwritten each time 'S' is set again. A null argument, as a cleared view passes, is
  // stored as is.
  public void setEmployeeStatus(Character employeeStatus) {
    Character oldEmployeeStatus = this.employeeStatus;
    this.employeeStatus = employeeStatus;
    changeSupport.firePropertyChange("employeeStatus", oldEmployeeStatus, employeeStatus);
    if (employeeStatus != null && employeeStatus.charValue() == 'S') {
      setDateSeparated(new Date());
    }
  }

  public String getContactNo() {
    return contactNo;
  }

  public void setContactNo(String contactNo) {
    String oldContactNo = this.contactNo;
    this.contactNo = contactNo;
    changeSupport.firePropertyChange("contactNo", oldContactNo, contactNo);
  }

  public Date getBirthDate() {
    return birthDate;
  }

  public void setBirthDate(Date birthDate) {
    Date oldBirthDate = this.birthDate;
    this.birthDate = birthDate;
    changeSupport.firePropertyChange("birthDate", oldBirthDate, birthDate);
  }

  public Character getCivilStatus() {
    return civilStatus;
  }

  public void setCivilStatus(Character civilStatus) {
    Character oldCivilStatus = this.civilStatus;
    this.civilStatus = civilStatus;
    changeSupport.firePropertyChange("civilStatus", oldCivilStatus, civilStatus);
  }

  public String getContactPersonName() {
    return contactPersonName;
  }

  public void setContactPersonName(String contactPersonName) {
    String oldContactPersonName = this.contactPersonName;
    this.contactPersonName = contactPersonName;
    changeSupport.firePropertyChange("contactPersonName", oldContactPersonName, contactPersonName);
  }

  public String getContactPersonRelationShip() {
    return contactPersonRelationShip;
  }

  public void setContactPersonRelationShip(String contactPersonRelationShip) {
    String oldContactPersonRelationShip = this.contactPersonRelationShip;
    this.contactPersonRelationShip = contactPersonRelationShip;
    changeSupport.firePropertyChange("contactPersonRelationShip", oldContactPersonRelationShip, contactPersonRelationShip);
  }

  public String getContactPersonAddress() {
    return contactPersonAddress;
  }

  public void setContactPersonAddress(String contactPersonAddress) {
    String oldContactPersonAddress = this.contactPersonAddress;
    this.contactPersonAddress = contactPersonAddress;
    changeSupport.firePropertyChange("contactPersonAddress", oldContactPersonAddress, contactPersonAddress);
  }

  public String getContactPersonContactNo() {
    return contactPersonContactNo;
  }

  public void setContactPersonContactNo(String contactPersonContactNo) {
    String oldContactPersonContactNo = this.contactPersonContactNo;
    this.contactPersonContactNo = contactPersonContactNo;
    changeSupport.firePropertyChange("contactPersonContactNo", oldContactPersonContactNo, contactPersonContactNo);
  }

  public String getSssNo() {
    return sssNo;
  }

  public void setSssNo(String sssNo) {
    String oldSssNo = this.sssNo;
    this.sssNo = sssNo;
    changeSupport.firePropertyChange("sssNo", oldSssNo, sssNo);
  }

  public String getPhilhealthNo() {
    return philhealthNo;
  }

  public void setPhilhealthNo(String philhealthNo) {
    String oldPhilhealthNo = this.philhealthNo;
    this.philhealthNo = philhealthNo;
    changeSupport.firePropertyChange("philhealthNo", oldPhilhealthNo, philhealthNo);
  }

  public String getPagibigNo() {
    return pagibigNo;
  }

  public void setPagibigNo(String pagibigNo) {
    String oldPagibigNo = this.pagibigNo;
    this.pagibigNo = pagibigNo;
    changeSupport.firePropertyChange("pagibigNo", oldPagibigNo, pagibigNo);
  }

  public String getTin() {
    return tin;
  }

  public void setTin(String tin) {
    String oldTin = this.tin;
    this.tin = tin;
    changeSupport.firePropertyChange("tin", oldTin, tin);
  }

  public String getWtaxStatus() {
    return wtaxStatus;
  }

  public void setWtaxStatus(String wtaxStatus) {
    String oldWtaxStatus = this.wtaxStatus;
    this.wtaxStatus = wtaxStatus;
    changeSupport.firePropertyChange("wtaxStatus", oldWtaxStatus, wtaxStatus);
  }

  public Character getPayType() {
    return payType;
  }

  // The no-arg constructor starts this at 'D', and the other constructors leave it null.
  public void setPayType(Character payType) {
    Character oldPayType = this.payType;
    this.payType = payType;
    changeSupport.firePropertyChange("payType", oldPayType, payType);
  }

  public Bank getBankCode() {
    return bankCode;
  }

  public void setBankCode(Bank bankCode) {
    Bank oldBankCode = this.bankCode;
    this.bankCode = bankCode;
    changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
  }

  public String getBankAccountNo() {
    return bankAccountNo;
  }

  public void setBankAccountNo(String bankAccountNo) {
    String oldBankAccountNo = this.bankAccountNo;
    this.bankAccountNo = bankAccountNo;
    changeSupport.firePropertyChange("bankAccountNo", oldBankAccountNo, bankAccountNo);
  }

  public char getStatus() {
    return status;
  }

  // The char arguments are boxed to Character when passed to changeSupport.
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

  public Shiftgroup getShiftGroupCode() {
    return shiftGroupCode;
  }

  public void setShiftGroupCode(Shiftgroup shiftGroupCode) {
    Shiftgroup oldShiftGroupCode = this.shiftGroupCode;
    this.shiftGroupCode = shiftGroupCode;
    changeSupport.firePropertyChange("shiftGroupCode", oldShiftGroupCode, shiftGroupCode);
  }

  public Branch getBranchCode() {
    return branchCode;
  }

  public void setBranchCode(Branch branchCode) {
    Branch oldBranchCode = this.branchCode;
    this.branchCode = branchCode;
    changeSupport.firePropertyChange("branchCode", oldBranchCode, branchCode);
  }

  public Shift getShiftCode() {
    return shiftCode;
  }

  public void setShiftCode(Shift shiftCode) {
    Shift oldShiftCode = this.shiftCode;
    this.shiftCode = shiftCode;
    changeSupport.firePropertyChange("shiftCode", oldShiftCode, shiftCode);
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    String oldEmail = this.email;
    this.email = email;
    changeSupport.firePropertyChange("email", oldEmail, email);
  }

  public Double getAdjustment() {
    return adjustment;
  }

  public void setAdjustment(Double adjustment) {
      this.adjustment = adjustment;
  }

  public Double getCola() {
    return cola;
  }

  // Starts at 0 only in the no-arg constructor, and the other constructors leave it null, so
  // callers doing arithmetic must allow for null.
  public void setCola(Double cola) {
    Double oldCola=this.cola;
    this.cola = cola;
    changeSupport.firePropertyChange("cola", oldCola, cola);
  }

  // A null key hashes to 0, and every instance from the no-arg constructor shares the hash of
  // "temp" until a real code is set.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (employeeCode != null ? employeeCode.hashCode() : 0);
    return hash;
  }

  // A null argument or a non-Employee gives false. Two employees whose codes are both null are
  // equal, and no other field is compared.
  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof Employee)) {
      return false;
    }
    Employee other = (Employee) object;
    if ((this.employeeCode == null && other.employeeCode != null) || (this.employeeCode != null && !this.employeeCode.equals(other.employeeCode))) {
      return false;
    }
    return true;
  }

  // Any employee without an ID No prints as "New Employee", even when names are set. Otherwise
  // null names print as the text "null", for example "null, First".
  @Override
  public String toString() {
    if (iDNo==null)
        return "New Employee";
    return lastName + ", " + firstName;
  }

  // Wraps toString, giving for example "Employee Master (Last, First)" or "Employee Master (New
  // Employee)".
  public String getString() {
    return "Employee Master (" + toString() + ")";
  }

  public List<Employeeadjustment> getEmployeeadjustmentList() {
    return employeeadjustmentList;
  }

  // The list setters below replace the list reference itself and raise no change event.
  public void setEmployeeadjustmentList(List<Employeeadjustment> employeeadjustmentList) {
    this.employeeadjustmentList = employeeadjustmentList;
  }

  public List<Employeeleave> getEmployeeleaveList() {
    return employeeleaveList;
  }

  public void setEmployeeleaveList(List<Employeeleave> employeeleaveList) {
    this.employeeleaveList = employeeleaveList;
  }

  public List<Loan> getLoanList() {
    return loanList;
  }

  public void setLoanList(List<Loan> loanList) {
    this.loanList = loanList;
  }

  public List<Payroll> getPayrollList() {
    return payrollList;
  }

  public void setPayrollList(List<Payroll> payrollList) {
    this.payrollList = payrollList;
  }

  public void reassignLoans() {
  }

  public String getBankType() {
    return bankType;
  }

  public void setBankType(String bankType) {
    String oldBankType = this.bankType;
    this.bankType = bankType;
    changeSupport.firePropertyChange("bankType", oldBankType, bankType);
  }

  public Section getSectionCode() {
    return sectionCode;
  }

  public void setSectionCode(Section sectionCode) {
    Section oldSectionCode = this.sectionCode;
    this.sectionCode = sectionCode;
    changeSupport.firePropertyChange("sectionCode", oldSectionCode, sectionCode);
  }

  public Position getPositionCode() {
    return positionCode;
  }

  public void setPositionCode(Position positionCode) {
    Position oldPositionCode = this.positionCode;
    this.positionCode = positionCode;
    changeSupport.firePropertyChange("positionCode", oldPositionCode, positionCode);
  }

  public Employeeimage getImageID() {
    return imageID;
  }

  public void setImageID(Employeeimage imageID) {
    Employeeimage oldImageID = this.imageID;
    this.imageID = imageID;
    changeSupport.firePropertyChange("imageID", oldImageID, imageID);
  }

  public Department getDepartmentCode() {
    return departmentCode;
  }

  public void setDepartmentCode(Department departmentCode) {
    Department oldDepartmentCode = this.departmentCode;
    this.departmentCode = departmentCode;
    changeSupport.firePropertyChange("departmentCode", oldDepartmentCode, departmentCode);
  }

  public List<Employeemovement> getEmployeemovementList() {
    return employeemovementList;
  }

  public void setEmployeemovementList(List<Employeemovement> employeemovementList) {
    this.employeemovementList = employeemovementList;
  }


  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    String oldAddress=this.address;
    this.address = address;
    changeSupport.firePropertyChange("address", oldAddress, address);
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    String oldRemarks=this.remarks;
    this.remarks = remarks;
    changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
  }

  public String getReasonForLeaving() {
    return reasonForLeaving;
  }

  public void setReasonForLeaving(String reasonForLeaving) {
    String oldReasonForLeaving=this.reasonForLeaving;
    this.reasonForLeaving = reasonForLeaving;
    changeSupport.firePropertyChange("reasonForLeaving", oldReasonForLeaving, reasonForLeaving);
  }

  @Override
  public Object getPrimarykey() {
    return employeeCode;
  }

  // Checks run in order, and the first failure is returned as the message from msgValueRequired.
  // First and last names go through U.getVal before the emptiness test, while the ID No is tested
  // only for null. A missing section is reported under the label "Company".
  @Override
  public String getSaveError() {
    if (iDNo == null) {
      return msgValueRequired("ID No");
    } else if (U.getVal(firstName).isEmpty()) {
      return msgValueRequired("First Name");
    } else if (U.getVal(lastName).isEmpty()) {
      return msgValueRequired("Last Name");
    } else if (sectionCode == null) {
      return msgValueRequired("Company");
    } else if (!getEmployeeadjustmentList().isEmpty()) {
      return getSaveError(employeeadjustmentList);
    } else if (!getEmployeeleaveList().isEmpty()) {
      return getSaveError(employeeleaveList);
    } else if (!getEmployeemovementList().isEmpty()) {
      return getSaveError(employeemovementList);
    }
    return msgNoError();
  }

  public Date getEffectivityDate() {
    return effectivityDate;
  }

  public void setEffectivityDate(Date effectivityDate) {
    Date oldEffectivityDate = this.effectivityDate;
    this.effectivityDate = effectivityDate;
    changeSupport.firePropertyChange("effectivityDate", oldEffectivityDate, effectivityDate);
  }

  public char getMovementType() {
    return movementType;
  }

  public void setMovementType(char movementType) {
    char oldMovementType = this.movementType;
    this.movementType = movementType;
    changeSupport.firePropertyChange("movementType", oldMovementType, movementType);
  }

  public Date getDateSeparated() {
    return dateSeparated;
  }

  // Called by setEmployeeStatus with the current time when status 'S' is set, so a date entered
  // here can be overwritten by a later status change.
  public void setDateSeparated(Date dateSeparated) {
    Date oldDateSeparated = this.dateSeparated;
    this.dateSeparated = dateSeparated;
    changeSupport.firePropertyChange("dateSeparated", oldDateSeparated, dateSeparated);
  }

  @Override
  public void addUpdateListener() {
    super.addUpdateListener();
  }

  public Double getSalary() {
    return salary;
  }
  
  public void setSalary(Double salary) {
    Double oldSalary=this.salary;
    this.salary = salary;
    changeSupport.firePropertyChange("salary", oldSalary, salary);
  }

  // Reads the stored salary field directly, giving the same value as getSalary.
  public Double getSalaryOriginal(){
    return salary;
  }

  public char getSex() {
    return sex;
  }

  public void setSex(char sex) {
    char oldSex=this.sex;
    this.sex = sex;
    changeSupport.firePropertyChange("sex", oldSex, sex);
  }

  public Double getAllowance() {
    return allowance;
  }

  public void setAllowance(Double allowance) {
    Double oldAllowance=this.allowance;
    this.allowance = allowance;
    changeSupport.firePropertyChange("allowance", oldAllowance, allowance);
  }

  // Returns the first payroll whose period ID equals Variables.getCurrentPeriod(), or null when
  // none match or the list is empty. It walks payrollList, so the list must be non-null, and a
  // payroll with a null period ID would throw NullPointerException.
  public Payroll getCurrentPayroll() {
    for(Payroll payroll:payrollList){
      if (payroll.getPeriodID().equals(Variables.getCurrentPeriod()))
        return payroll;
    }
    return null;
  }

  // The include flag is true only when no payroll exists for the current period. getCurrentPayroll
  // is searched twice, once for the flag and once for the value sent with the event, so the list
  // should not change between the two calls.
  public void updateStatus(){
    if (getCurrentPayroll()==null)
      setInclude(true);
    else
      setInclude(false);
    changeSupport.firePropertyChange("currentPayroll", null, getCurrentPayroll());
  }

  // Sorts by branch name, then department name, then the toString() text ("Last, First"). When
  // both sides' branch or department is null, that level is skipped. When only one side's is null,
  // the employee that has one sorts first. Matching codes return 0 without comparing names. The
  // argument must be an Employee, or the cast throws ClassCastException.
  @Override
  public int compareTo(Object t) {
    Employee other=(Employee)t;
    if (branchCode==null && other.branchCode!=null)
        return 1;
    if (branchCode!=null)
        if (!branchCode.equals(other.branchCode))
            if (other.branchCode==null)
                return -1;
            else
                return branchCode.getBranchName().compareTo(other.branchCode.getBranchName());
    if (departmentCode==null && other.departmentCode!=null)
        return 1;
    if (departmentCode!=null)
        if (!departmentCode.equals(other.departmentCode))
            if (other.departmentCode==null)
                return -1;
            else
                return departmentCode.getDepartmentName().compareTo(other.departmentCode.getDepartmentName());
    // When this side's employeeCode is null, the result is 0 even if the names differ. Names
    // compare through toString, so an employee with no ID No sorts as "New Employee" among
    // surnames.
    if (employeeCode!=null)
        if (!employeeCode.equals(other.employeeCode))
            return this.toString().compareTo(other.toString());
    return 0;
  }

   // Null names become empty strings, so an employee with neither name gives a single space, and
   // one with only a first name gives that name followed by a space.
   public String getEmployeeName(){
    return (firstName==null?"":firstName) +" "+ (lastName==null?"":lastName);
  }

  public Date getRegularizationDate() {
    return regularizationDate;
  }

  public void setRegularizationDate(Date regularizationDate) {
    Date oldRegularizationDate=this.regularizationDate;
    this.regularizationDate = regularizationDate;
    changeSupport.firePropertyChange("regularizationDate", oldRegularizationDate, regularizationDate);
  }

    public Payrollgroup getPayrollGroupCode() {
        return payrollGroupCode;
    }

    public void setPayrollGroupCode(Payrollgroup payrollGroupCode) {
        Payrollgroup oldPayrollGroupCode=this.payrollGroupCode;
        this.payrollGroupCode = payrollGroupCode;
        changeSupport.firePropertyChange("payrollGroupCode", oldPayrollGroupCode, payrollGroupCode);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode=this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public boolean isUsed() {
        return used;
    }

    // used is transient, but this setter still raises an event, unlike setAdjustment.
    public void setUsed(boolean used) {
        boolean old=this.used;
        this.used=used;
        changeSupport.firePropertyChange("used", old, used);
    }

}
