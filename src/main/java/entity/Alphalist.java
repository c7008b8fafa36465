/*
 * Builds and stores one employee's income summary over an inclusive range of payroll periods. The
 * four-argument constructor and generateAlphaList both walk the employee's payroll list. For each
 * payroll in range they add its regular pay and subtract its late and undertime amounts. When
 * is13th is set, they then subtract deduction and add additional. getFourteenthMonth derives its
 * value from that gross income instead of reading the stored column. Setters report changes
 * through the changeSupport inherited from BaseEntity, and the audit fields are stamped through
 * its create method.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "alphalist")
public class Alphalist extends BaseEntity implements Serializable{

    /**
     * The database generates this identity, so it stays null until the row is inserted; equals,
     * hashCode, getPrimarykey and getSaveError all key on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AlphalistID", nullable = false)
    private Integer alphalistID;
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;
    /**
     * The start and end periods both reference Period rows by PeriodID, and their numeric IDs
     * bound the payroll filter in the constructor and in generateAlphaList.
     */
    @JoinColumn(name = "PeriodStart", referencedColumnName = "PeriodID", nullable = false)
    @ManyToOne(optional = false)
    private Period periodStart;
    @JoinColumn(name = "PeriodEnd", referencedColumnName = "PeriodID", nullable = false)
    @ManyToOne(optional = false)
    private Period periodEnd;
    @Column(name = "GrossIncome", precision = 53)
    private double grossIncome;
    @Column(name = "DaysAbsent", precision = 53)
    private double daysAbsent;
    @Column(name = "FourteenthMonth", precision = 53)
    private double fourteenthMonth;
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
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @JoinColumn(name = "AdjustmentID", referencedColumnName = "AdjustmentID", nullable = false)
    @ManyToOne(optional = false)
    private Adjustment adjustmentID;
    @Column(name = "Deduction", precision = 53)
    private double deduction;
    @Column(name = "Additional", precision = 53)
    private double additional;
    /**
     * Not mapped to a column, so it is false on any instance made by the no-arg constructor; only
     * the four-argument constructor and generateAlphaList set it.
     */
    @Transient
    private boolean is13th;
    
    /**
     * Requires non-null employee, periodStart and periodEnd, since each is dereferenced. Example
     * for one in-range payroll with ratePerDay 800, regularWork 40, late 2 and undertime 1:
     * 800*40/8 = 4000, minus 2*800/8 = 200, minus 1*800/8 = 100, giving a gross income of 3700.
     */
    public Alphalist(Employee employee, Period periodStart, Period periodEnd, boolean is13th){
        this.create();
        this.employeeCode = employee;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.is13th = is13th;
        int start = periodStart.getPeriodID();
        int end = periodEnd.getPeriodID();
        // Deduction and additional start at zero here, whereas generateAlphaList keeps whatever
        // values they already hold.
        deduction = 0d;
        additional = 0d;
        grossIncome = 0D;
        for (Payroll payroll : employee.getPayrollList()){
            // Period IDs are compared numerically and the range includes both ends; payrolls
            // outside it add nothing.
            if (payroll.getPeriodID().getPeriodID() >= start && payroll.getPeriodID().getPeriodID() <= end){
                this.grossIncome += (payroll.getRatePerDay() * payroll.getRegularWork()) / 8;
                this.grossIncome -= (payroll.getLate()*payroll.getRatePerDay())/8;
                this.grossIncome -= (payroll.getUndertime()*payroll.getRatePerDay())/8;
            }
        }
        if(is13th){
            this.grossIncome -= deduction;
            this.grossIncome += additional;
        }
        
        // Written straight to the field, so no status change event fires; Area's no-arg
        // constructor uses the same 'A' value.
        status = 'A';
        this.create();
    }

    /**
     * Leaves every reference null and is13th false, so getFourteenthMonth returns 0 until
     * generateAlphaList runs.
     */
    public Alphalist() {
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    /**
     * If BaseEntity.addUpdateListener was called on this instance, the event fired here also
     * stamps updatedID and updatedDate.
     */
    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }
    
    public Integer getAlphalistID() {
        return alphalistID;
    }

    public void setAlphalistID(Integer alphalistID) {
        this.alphalistID = alphalistID;
    }

    public Period getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Period periodStart) {
        Period oldPeriodStart = this.periodStart;
        this.periodStart = periodStart;
        changeSupport.firePropertyChange("periodStart", oldPeriodStart, periodStart);
    }

    public Period getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Period periodEnd) {
        Period oldPeriodEnd = this.periodEnd;
        this.periodEnd = periodEnd;
        changeSupport.firePropertyChange("periodEnd", oldPeriodEnd, periodEnd);
    }

    public double getGrossIncome() {
        return grossIncome;
    }

    public void setGrossIncome(double grossIncome) {
        double oldGrossIncome = this.grossIncome;
        this.grossIncome = grossIncome;
        changeSupport.firePropertyChange("grossIncome", oldGrossIncome, grossIncome);
        grossIncome += grossIncome / 12;
    }

    public double getDaysAbsent() {
        return daysAbsent;
    }

    public void setDaysAbsent(double daysAbsent) {
        double oldDaysAbsent = this.daysAbsent;
        this.daysAbsent = daysAbsent;
        changeSupport.firePropertyChange("daysAbsent", oldDaysAbsent, daysAbsent);
    }

    /**
     * Computed from grossIncome rather than read from the fourteenthMonth field: with is13th set
     * and a gross income of 3700 it returns 3700/12 ≈ 308.33, and otherwise 0.
     */
    public double getFourteenthMonth() {
        if(is13th){
            return grossIncome/12;
        }else{
            return 0d;
        }
    }

    public void setFourteenthMonth(double fourteenthMonth) {
        double oldFourteenthMonth = this.fourteenthMonth;
        this.fourteenthMonth = fourteenthMonth;
        changeSupport.firePropertyChange("fourteenthMonth", oldFourteenthMonth, fourteenthMonth);
    }

    @Override
    public Date getCreatedDate() {
        return this.createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Adjustment getAdjustmentID() {
        return adjustmentID;
    }

    public void setAdjustmentID(Adjustment adjustmentID) {
        Adjustment oldAdjustmentID = this.adjustmentID;
        this.adjustmentID = adjustmentID;
        changeSupport.firePropertyChange("adjustmentID", oldAdjustmentID, adjustmentID);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    /**
     * Recomputes the summary for a new period range on an entity that already holds an employee.
     */
    public void generateAlphaList(Period periodStart, Period periodEnd, boolean is13th){
        // Relies on employeeCode already being set, because its payroll list is read. Calling
        // create() restamps createdID and createdDate with the logged-in user and the current
        // time, if a user is logged in.
        this.create();
        this.is13th = is13th;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        int start = periodStart.getPeriodID();
        int end = periodEnd.getPeriodID();
        this.grossIncome = 0D;
        for (Payroll payroll : employeeCode.getPayrollList()){
            if (payroll.getPeriodID().getPeriodID() >= start && payroll.getPeriodID().getPeriodID() <= end){
                this.grossIncome += (payroll.getRatePerDay() * payroll.getRegularWork()) / 8;
                this.grossIncome -= (payroll.getLate()*payroll.getRatePerDay())/8;
                this.grossIncome -= (payroll.getUndertime()*payroll.getRatePerDay())/8;
                // Each in-range payroll's recomputeAdjustment is called while it is being summed;
                // the constructor does not make this call.
                payroll.recomputeAdjustment();
            }
        }
        // Deduction and additional keep their current values here. For example, after
        // setDeduction(200) and setAdditional(50), a gross income of 3700 becomes 3700 - 200 + 50
        // = 3550.
        if(is13th){
            this.grossIncome -= deduction;
            this.grossIncome += additional;
        }
        // The grossIncome field was written directly, without its setter. Passing null as the old
        // value makes PropertyChangeSupport fire even when the number is unchanged, so listeners
        // see both totals refresh.
        changeSupport.firePropertyChange("grossIncome", null, getGrossIncome());
        changeSupport.firePropertyChange("fourteenthMonth", null, getFourteenthMonth());
        status = 'A';
    }


    public double getDeduction() {
        return deduction;
    }

    public void setDeduction(double deduction) {
        double oldDeduction = this.deduction;
        this.deduction = deduction;
        changeSupport.firePropertyChange("deduction", oldDeduction, deduction);
    }

    public double getAdditional() {
        return additional;
    }

    public void setAdditional(double additional) {
        double oldAdditional = this.additional;
        this.additional = additional;
        changeSupport.firePropertyChange("additional", oldAdditional, additional);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Depends only on the ID and is 0 while the ID is null, which keeps it consistent with
        // equals.
        hash += (alphalistID != null ? alphalistID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Alphalist)) {
            return false;
        }
        Alphalist other = (Alphalist) object;
        // Two instances whose IDs are both null compare equal, as do any two with equal non-null
        // IDs.
        if ((this.alphalistID == null && other.alphalistID != null) || (this.alphalistID != null && !this.alphalistID.equals(other.alphalistID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.AlphaList1[ id=" + alphalistID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return alphalistID;
    }

    @Override
    public String getSaveError() {
        // Only the ID is checked; any non-null ID yields msgNoError's "OK".
        if (alphalistID == null)
            return msgValueRequired("AlphaList ID");
        return this.msgNoError();
    }
    
    
}
