/*
 * Records one adjustment assigned to an employee as a JPA entity on the employeeadjustment table,
 * together with the Adjustment rows posted against it. The no-argument constructor fills defaults.
 * These are status 'A', the creation moment as adjustment date, the period from
 * Variables.getCurrentPeriod(), an empty adjustment list, and 0.0 in first through fifth, firstM
 * and secondM. Most setters store the value and then publish old and new values through
 * changeSupport from BaseEntity, so bound views follow edits; setAdjustmentList does not.
 * getSaveError checks the two required references and then calls recomputePaid. As a result, paid
 * is rebuilt from the posted adjustments each time the entry passes validation.
 */
package entity;

import common.Variables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "employeeadjustment")
public class Employeeadjustment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "EmployeeAdjustmentID", nullable = false, length = 15)
    private Integer employeeAdjustmentID;
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;
    @JoinColumn(name = "AdjustmentTypeCode", referencedColumnName = "AdjustmentTypeCode", nullable = false)
    @ManyToOne(optional = false)
    private Adjustmenttype adjustmentTypeCode;
    @Basic(optional = false)
    @Column(name = "AdjustmentDate", nullable = false, length = 15)
    @Temporal(TemporalType.DATE)
    private Date adjustmentDate;
    @Basic(optional = false)
    @Column(name = "Remarks", nullable = false, length = 15)
    private String remarks;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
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
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "employeeAdjustmentID")
    private List<Adjustment> adjustmentList;
    
    @Basic(optional = false)
    @Column(name = "Monthly", nullable = false)
    private double monthly;      
    @Basic(optional = false)
    @Column(name = "Ratio", nullable = false)
    private double ratio;
    @Basic(optional = false)
    @Column(name = "Paid", nullable = false)
    private double paid;
    @JoinColumn(name = "PeriodStart", referencedColumnName = "PeriodID", nullable = false)
    @ManyToOne(optional = false)
    private Period periodStart;
    @Column(name = "Weekly")
    private boolean weekly;
    /**
     * These boxed fields start at 0.0 but setters accept null, so code reading them must handle a
     * missing value.
     */
    @Column (name="First")
    private Double first;
    @Column (name="Second")
    private Double second;
    @Column (name="Third")
    private Double third;
    @Column (name="Fourth")
    private Double fourth;
    @Column (name="Fifth")
    private Double fifth;
    @Column (name = "FirstM")
    private Double firstM;
    @Column (name = "SecondM")
    private Double secondM;

    /**
     * create() runs before the defaults so that anything it sets up is in place first; the list
     * starts empty, which lets recomputePaid run on a new entry.
     */
    public Employeeadjustment() {
        create();
        status = 'A';
        adjustmentDate = new Date();
        periodStart = Variables.getCurrentPeriod();
        adjustmentList = new ArrayList<>();
        weekly = false;
        first = 0.0;
        second = 0.0;
        third = 0.0;
        fourth = 0.0;
        fifth = 0.0;
        firstM = 0.0;
        secondM = 0.0;
    }

    public boolean isWeekly() {
        return weekly;
    }

    public void setWeekly(boolean weekly) {
        // The old value is taken before assignment so listeners get both old and new values; the
        // same pattern repeats in each publishing setter below.
        boolean old = this.weekly;
        this.weekly = weekly;
        changeSupport.firePropertyChange("weekly", old, weekly);
    }

    public Double getFirst() {
        return first;
    }

    public void setFirst(Double first) {
        Double old = this.first;
        this.first = first;
        changeSupport.firePropertyChange("first", old, first);
    }

    public Double getSecond() {
        return second;
    }

    public void setSecond(Double second) {
        Double old = this.second;
        this.second = second;
        changeSupport.firePropertyChange("second", old, second);
    }

    public Double getThird() {
        return third;
    }

    public void setThird(Double third) {
        Double old = this.third;
        this.third = third;
        changeSupport.firePropertyChange("third", old, third);
    }

    public Double getFourth() {
        return fourth;
    }

    public void setFourth(Double fourth) {
        Double old = this.fourth;
        this.fourth = fourth;
        changeSupport.firePropertyChange("fourth", old, fourth);
    }

    public Double getFifth() {
        return fifth;
    }

    public void setFifth(Double fifth) {
        Double old = this.fifth;
        this.fifth = fifth;
        changeSupport.firePropertyChange("fifth", old, fifth);
    }
    
    public Double getFirstM() {
        return firstM;
    }

    public void setFirstM(Double firstM) {
        Double old = this.firstM;
        this.firstM = firstM;
        changeSupport.firePropertyChange("firstM", old, firstM);
    }

    public Double getSecondM() {
        return secondM;
    }

    public void setSecondM(Double secondM) {
        Double old = this.secondM;
        this.secondM = secondM;
        changeSupport.firePropertyChange("secondM", old, secondM);
    }

    public Integer getEmployeeAdjustmentID() {
        return employeeAdjustmentID;
    }

    public void setEmployeeAdjustmentID(Integer employeeAdjustmentID) {
        Integer oldEmployeeAdjustmentID = this.employeeAdjustmentID;
        this.employeeAdjustmentID = employeeAdjustmentID;
        // Changing the ID also changes hashCode and equals, so it should not be altered while the
        // entry sits in a hash-based collection.
        changeSupport.firePropertyChange("employeeAdjustmentID", oldEmployeeAdjustmentID, employeeAdjustmentID);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public Adjustmenttype getAdjustmentTypeCode() {
        return adjustmentTypeCode;
    }

    public void setAdjustmentTypeCode(Adjustmenttype adjustmentTypeCode) {
        Adjustmenttype oldAdjustmentTypeCode = this.adjustmentTypeCode;
        this.adjustmentTypeCode = adjustmentTypeCode;
        changeSupport.firePropertyChange("adjustmentTypeCode", oldAdjustmentTypeCode, adjustmentTypeCode);
    }

    public Date getAdjustmentDate() {
        return adjustmentDate;
    }

    public void setAdjustmentDate(Date adjustmentDate) {
        Date oldAdjustmentDate = this.adjustmentDate;
        this.adjustmentDate = adjustmentDate;
        changeSupport.firePropertyChange("adjustmentDate", oldAdjustmentDate, adjustmentDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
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

    public List<Adjustment> getAdjustmentList() {
        return adjustmentList;
    }

    public void setAdjustmentList(List<Adjustment> adjustmentList) {
        // Replaces the list recomputePaid iterates without firing an event; a null list makes that
        // for-each throw NullPointerException.
        this.adjustmentList = adjustmentList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved entries all hash to 0 because the ID is the only input.
        hash += (employeeAdjustmentID != null ? employeeAdjustmentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Employeeadjustment)) {
            return false;
        }
        Employeeadjustment other = (Employeeadjustment) object;
        // Equal when IDs match or both are null, so two unsaved entries compare equal.
        if ((this.employeeAdjustmentID == null && other.employeeAdjustmentID != null) || (this.employeeAdjustmentID != null && !this.employeeAdjustmentID.equals(other.employeeAdjustmentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // An entry that has not been saved yet has no key and shows as empty text.
        return employeeAdjustmentID == null ? "" : employeeAdjustmentID.toString();
    }

    @Override
    public Object getPrimarykey() {
        return employeeAdjustmentID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure is returned, employee before type.
        // recomputePaid runs only after both pass, so a rejected entry keeps its previous paid.
        if (employeeCode == null) {
            return msgValueRequired("Employee");
        }
        if (adjustmentTypeCode == null) {
            return msgValueRequired("Adjustment Type");
        }
        recomputePaid();
        return msgNoError();
    }

    public double getMonthly() {
        return monthly;
    }

    public void setMonthly(double monthly) {
        double oldMonthly = this.monthly;
        this.monthly = monthly;
        changeSupport.firePropertyChange("monthly", oldMonthly, monthly);
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        double oldRatio = this.ratio;
        this.ratio = ratio;
        changeSupport.firePropertyChange("ratio", oldRatio, ratio);
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        // Called from recomputePaid as well as by users, so a recompute also notifies listeners of
        // the new total.
        double oldPaid = this.paid;
        this.paid = paid;
        changeSupport.firePropertyChange("paid", oldPaid, paid);
    }

    public Period getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Period periodStart) {
        Period oldPeriodStart = this.periodStart;
        this.periodStart = periodStart;
        changeSupport.firePropertyChange("periodStart", oldPeriodStart, periodStart);
    }
    
    // paid is the sum of the amounts of all adjustments made against this entry
    public void recomputePaid(){
        // Example: posted adjustments of 100.0 and 250.5 give 350.5; an empty list gives 0.0. The
        // sum is plain double addition, so small rounding differences can appear.
        double total = 0;
        for (Adjustment adjustment : adjustmentList) {
            total +=adjustment.getAmount();
        }
        // Going through setPaid rather than assigning the field makes the change visible to bound
        // listeners.
        setPaid(total);
    }
}
