/*
 * A JPA entity for a row of the adjustmenttype table, keyed by its string code. It describes a
 * kind of pay adjustment: deduction and taxable flags, a type, a status, amounts per week or per
 * month, and audit fields. Most setters store the value and report the old and new values through
 * changeSupport, so bound views can follow edits. getSaveError returns the first missing-value
 * message or msgNoError. isWeekly also keeps the transient forMonthly flag in step with weekly.
 */
package entity;

import common.U;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "adjustmenttype")
public class Adjustmenttype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * String primary key; hashCode, equals and getPrimarykey all rest on it alone.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "AdjustmentTypeCode", nullable = false)
    private String adjustmentTypeCode;
    @Basic(optional = false)
    @Column(name = "Description", nullable = false)
    private String description;
    @Basic(optional = false)
    @Column(name = "Deduction", nullable = false)
    private boolean deduction;
    @Basic(optional = false)
    @Column(name = "Taxable", nullable = false)
    private boolean taxable;
    /**
     * getSaveError demands an amount only when this is 'A'.
     */
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "Monthly", nullable = false)
    private double monthly;
    @Basic(optional = false)
    @Column(name = "Ratio", nullable = false)
    private double ratio;
    /**
     * Set to 'A' by the constructor.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    
    /**
     * The created and updated audit fields override BaseEntity accessors; the created ones are not
     * nullable, while the updated ones may stay null.
     */
    @Basic(optional = false)
    @Column(name = "CreatedID" , nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID" , length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Inverse side of the relation, owned by the adjustmentTypeCode field of Employeeadjustment.
     * CascadeType.ALL carries persist, merge, remove, refresh and detach from this type to each
     * listed adjustment.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "adjustmentTypeCode")
    private List<Employeeadjustment> employeeadjustmentList;
    
    @Basic(optional = false)
    @Column(name = "Special", nullable = false) 
    private boolean special ; 
    
    /**
     * The five nullable amounts, first to fifth, are the ones getSaveError checks for a weekly
     * type.
     */
    @Column (name = "First")
    private Double first; 
    @Column(name = "Second")
    private Double second; 
    @Column(name = "Third")
    private Double third;
    @Column(name = "Fourth")
    private Double fourth;
    @Column(name = "Fifth")
    private Double fifth;
    /**
     * m_first and m_second are the two amounts getSaveError checks when the type is not weekly.
     */
    @Column(name = "M_First")
    private Double m_first; 
    @Column(name = "M_Second")
    private Double m_second; 
    
    
    /**
     * Chooses which amount set getSaveError checks: first to fifth when true, m_first and m_second
     * when false.
     */
    @Column(name = "Weekly" )
    private boolean weekly; 
    
    @Transient 
    private boolean forMonthly;  
    
   

    /**
     * create() from BaseEntity runs first and the defaults below follow it, so they win over any
     * value it gives these fields. Status starts at 'A', the list starts empty so a new instance
     * returns a list rather than null, and weekly starts false so a new type checks the monthly
     * amounts.
     */
    public Adjustmenttype() {
        create() ; 
        status = 'A' ; 
        employeeadjustmentList = new ArrayList<>() ; 
        
        weekly = false ; 
    }

    public boolean isForMonthly() {
        return forMonthly;
    }

    public void setForMonthly(boolean forMonthly) {
        boolean old = this.forMonthly ; 
        this.forMonthly = forMonthly ; 
         changeSupport.firePropertyChange("forMonthly", old , forMonthly);
    }
    
    
    /**
     * Reading weekly has a side effect: it sets forMonthly to the opposite and fires that change
     * event. setWeekly does not touch forMonthly, so the two agree only after isWeekly has been
     * called; for example, setting weekly to true and then calling isWeekly leaves forMonthly
     * false.
     */
    public boolean isWeekly() {
        setForMonthly(! weekly);
        return weekly;
        
    }

    public void setWeekly(boolean weekly) {
        boolean old = this.weekly ; 
        this.weekly = weekly ; 
        changeSupport.firePropertyChange("weekly", old , weekly);
    }

    
    
    public Double getM_first() {
        return m_first;
    }

    public void setM_first(Double m_first) {
        Double old = this.m_first ; 
        this.m_first = m_first;
        changeSupport.firePropertyChange("m_first", old , m_first);
                
    }

    public Double getM_second() {
        return m_second;
    }

    public void setM_second(Double m_second) {
        Double old = this.m_second ; 
        this.m_second = m_second;
         changeSupport.firePropertyChange("m_second", old , m_second);
    }

    
    public Double getFirst() {
        return first;
    }

    public void setFirst(Double first) {
        Double old = this.first ; 
        this.first = first;
         changeSupport.firePropertyChange("first", old , first);
    }

    public Double getSecond() {
        return second;
    }

    public void setSecond(Double second) {
        Double old = this.second ; 
        this.second = second;
        changeSupport.firePropertyChange("second", old , second);
    }

    public Double getThird() {
        return third;
    }

    public void setThird(Double third) {
        Double old = this.third ; 
        this.third = third;
        changeSupport.firePropertyChange("third", old , third);
    }

    public Double getFourth() {
        return fourth;
    }

    public void setFourth(Double fourth) {
        Double old = this.fourth ; 
        this.fourth = fourth;
        changeSupport.firePropertyChange("fourth", old , fourth);
    }

    public Double getFifth() {
        return fifth;
    }

    public void setFifth(Double fifth) {
        Double old = this.fifth ; 
        this.fifth = fifth;
        changeSupport.firePropertyChange("fifth", old , fifth);
    }
    
    
    

   
    public String getAdjustmentTypeCode() {
        return adjustmentTypeCode;
    }

    public void setAdjustmentTypeCode(String adjustmentTypeCode) {
        // Most setters follow this pattern: keep the old value, assign, then fire a change named
        // after the property, so listeners see both values.
        String oldAdjustmentTypeCode = this.adjustmentTypeCode;
        this.adjustmentTypeCode = adjustmentTypeCode;
        changeSupport.firePropertyChange("adjustmentTypeCode", oldAdjustmentTypeCode, adjustmentTypeCode);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public boolean isDeduction() {
        return deduction;
    }

    public void setDeduction(boolean deduction) {
        boolean oldDeduction = this.deduction;
        this.deduction = deduction;
        changeSupport.firePropertyChange("deduction", oldDeduction, deduction);
    }

    public boolean isTaxable() {
        return taxable;
    }

    public void setTaxable(boolean taxable) {
        boolean oldTaxable = this.taxable;
        this.taxable = taxable;
        changeSupport.firePropertyChange("taxable", oldTaxable, taxable);
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        boolean oldSpecial = this.special;
        this.special = special;
        changeSupport.firePropertyChange("special", oldSpecial , special) ;
    }
    
    
    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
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

    public List<Employeeadjustment> getEmployeeadjustmentList() {
        return employeeadjustmentList;
    }

    /**
     * Unlike the other setters, this one fires no property change, so views bound to the list are
     * not told it was replaced.
     */
    public void setEmployeeadjustmentList(List<Employeeadjustment> employeeadjustmentList) {
        this.employeeadjustmentList = employeeadjustmentList;
    }

    /**
     * Derived from the code only, matching equals; an entity with no code yet hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (adjustmentTypeCode != null ? adjustmentTypeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Adjustmenttype)) {
            return false;
        }
        Adjustmenttype other = (Adjustmenttype) object;
        // Two instances whose codes are both null count as equal, because the first test needs the
        // other's code to be non-null and the second needs this code to be non-null. The check is
        // one-sided in form but symmetric, since the null case and String.equals both cover the
        // reverse direction.
        if ((this.adjustmentTypeCode == null && other.adjustmentTypeCode != null) || (this.adjustmentTypeCode != null && !this.adjustmentTypeCode.equals(other.adjustmentTypeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, which may be null until it is set.
        return description;
    }

    @Override
    public Object getPrimarykey() {
       return adjustmentTypeCode ; 
    }
    
    /**
     * Checks in order and returns the first failure: a missing description, then, only for type
     * 'A', an all-zero amount set. Weekly types need one of first to fifth to be non-zero, and
     * other types need one of m_first or m_second, each read through U.getVal. For example, a
     * weekly type with only third = 500.0 passes, while a monthly type with m_first = m_second =
     * 0.0 fails with the Amount message.
     */
    @Override
    public String getSaveError() {
        
        if (description == null) {
            return msgValueRequired("Description"); 
        } 
        
        if (type == 'A') {
            if (weekly) {
                if (U.getVal(first) == 0.0 && U.getVal(second) == 0.0 && U.getVal(third) == 0.0 && U.getVal(fourth) == 0.0 && U.getVal(fifth) == 0.0) {
                    return msgValueRequired("Amount") ;
                }
            } else {
                if (U.getVal(m_first) == 0.0 && U.getVal(m_second) == 0.0) {
                      return msgValueRequired("Amount") ;
                }
            }
        }
        
        // Reached for every type other than 'A' once a description is present.
        return  msgNoError(); 
    }
    

   
    
}
