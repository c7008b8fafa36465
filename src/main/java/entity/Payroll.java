/*
 * Holds one employee's payroll for one period as a JPA entity and keeps its derived amounts
 * consistent through a chain of setters. recomputeHours folds the sorted per-day Payrollhours rows
 * into day counts, hour totals, leave and attendance figures, and each pay-input setter then calls
 * recomputeTotalWages. The resulting gross goes through setTotalWages, which refreshes the net and
 * then the sss, philhealth and pagibig contributions; each contribution setter recomputes tax, and
 * tax recomputes the net, which resets status to 'N'. For later periods of a month, contributions
 * and tax look back through the previousPayroll chain, up to four payrolls, and subtract what
 * those already withheld. The period must be set before the employee, and the employee before any
 * rate or hours setter, because these paths read both directly.
 */
package entity;

import common.LoginInfo;
import common.Variables;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Each row is keyed by payrollNo and links to its employee, period, preparer, previous payroll and
 * a nullable approver. The hours rows and adjustments use CascadeType.ALL, so persisting or
 * removing a payroll does the same to them.
 */
@Entity
@Table(name = "payroll")
public class Payroll extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Primary key; equals, hashCode, toString and getPrimarykey all rely on it alone.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "PayrollNo", nullable = false)
    private String payrollNo;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Basic(optional = false)
    @Column(name = "RatePerDay", nullable = false)
    private double ratePerDay;
    /**
     * The only nullable rate. recomputePhilhealth falls back to ratePerDay * 22 when it is null,
     * while recomputeSss and recomputePagibig unbox it and so need it set.
     */
    @Column(name = "RatePerMonth")
    private Double ratePerMonth;
    @Basic(optional = false)
    @Column(name = "Regular", nullable = false)
    private double regular;
    @Basic(optional = false)
    @Column(name = "RegularWork", nullable = false)
    private double regularWork;
    @Basic(optional = false)
    @Column(name = "RegularOT", nullable = false)
    private double regularOT;
    @Basic(optional = false)
    @Column(name = "Rest", nullable = false)
    private double rest;
    @Basic(optional = false)
    @Column(name = "RestWork", nullable = false)
    private double restWork;
    @Basic(optional = false)
    @Column(name = "RestOT", nullable = false)
    private double restOT;
    @Basic(optional = false)
    @Column(name = "Legal", nullable = false)
    private double legal;
    @Basic(optional = false)
    @Column(name = "LegalWork", nullable = false)
    private double legalWork;
    @Basic(optional = false)
    @Column(name = "LegalOT", nullable = false)
    private double legalOT;
    @Basic(optional = false)
    @Column(name = "Special", nullable = false)
    private double special;
    @Basic(optional = false)
    @Column(name = "SpecialWork", nullable = false)
    private double specialWork;
    @Basic(optional = false)
    @Column(name = "SpecialOT", nullable = false)
    private double specialOT;
    @Basic(optional = false)
    @Column(name = "RegularWorkNight", nullable = false)
    private double regularWorkNight;
    @Basic(optional = false)
    @Column(name = "RegularOTNight", nullable = false)
    private double regularOTNight;
    @Basic(optional = false)
    @Column(name = "RestWorkNight", nullable = false)
    private double restWorkNight;
    @Basic(optional = false)
    @Column(name = "RestOTNight", nullable = false)
    private double restOTNight;
    @Basic(optional = false)
    @Column(name = "LegalWorkNight", nullable = false)
    private double legalWorkNight;
    @Basic(optional = false)
    @Column(name = "LegalOTNight", nullable = false)
    private double legalOTNight;
    @Basic(optional = false)
    @Column(name = "SpecialWorkNight", nullable = false)
    private double specialWorkNight;
    @Basic(optional = false)
    @Column(name = "SpecialOTNight", nullable = false)
    private double specialOTNight;
    @Basic(optional = false)
    @Column(name = "Leaves", nullable = false)
    private double leaves;
    @Basic(optional = false)
    @Column(name = "TotalWages", nullable = false)
    private double totalWages;
    @Column(name = "SSS", nullable = false)
    private double sss;
    @Column(name = "Philhealth", nullable = false)
    private double philhealth;
    @Column(name = "Pagibig", nullable = false)
    private double pagibig;
    /**
     * The four include flags start true in the constructor. Turning one off zeroes the matching
     * amount on its next recompute; for sss, philhealth and pagibig the flag setter triggers that
     * recompute at once.
     */
    @Column(name = "SssInclude", nullable = false)
    private boolean sssInclude;
    @Column(name = "PhilhealthInclude", nullable = false)
    private boolean philhealthInclude;
    @Column(name = "PagibigInclude", nullable = false)
    private boolean pagibigInclude;
    @Column(name = "TaxInclude", nullable = false)
    private boolean taxInclude;
    @Column(name = "SSSEmp", nullable = false)
    private double sssEmp;
    @Column(name = "PagibigEmp", nullable = false)
    private double pagibigEmp;
    @Column(name = "PhilhealthEmp", nullable = false)
    private double philhealthEmp;
    @Column(name = "Tax", nullable = false)
    private double tax;
    @Column(name = "Vale", nullable = false)
    private double vale;
    //Benefits-------------------------------------------------------------------------------------
    @Column(name = "Cola", nullable = false)
    private double cola;
    //Attendance------------------------------------------------------------------------------------
    @Column(name = "Late", nullable = false)
    private double late;
    @Column(name = "Overbreak", nullable = false)
    private double overbreak;
    @Column(name = "Undertime", nullable = false)
    private double undertime;
    @Column(name = "Absent", nullable = false)
    private double absent;
    @Basic(optional = false)
    @Column(name = "NET", nullable = false)
    private double net;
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
    /**
     * Links to the same employee's payroll for the period whose id is one lower. setEmployeeCode
     * finds it, and the contribution and tax steps walk up to four links of this chain to total a
     * month.
     */
    @JoinColumn(name = "PreviousPayroll", referencedColumnName = "PayrollNo", nullable = false)
    @ManyToOne(optional = false)
    private Payroll previousPayroll;
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;
    @JoinColumn(name = "PeriodID", referencedColumnName = "PeriodID", nullable = false)
    @ManyToOne(optional = false)
    private Period periodID;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    /**
     * Per-day attendance rows. recomputeHours sorts this list in place and needs it non-null,
     * while recomputeTotalWages skips the cola tally when it is null.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "payrollNo")
    private List<Payrollhours> payrollhoursList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "payrollNo")
    private List<Adjustment> adjustmentList;
    /**
     * Not persisted; recomputeAdjustment rebuilds taxable, nontax and allowance from
     * adjustmentList each time it runs. taxable stays null until the first rebuild, and
     * recomputeSss unboxes it, so a rebuild must come before a contribution recompute.
     */
    @Transient
    private Double taxable;
    @Transient
    private Double nontax;
    @Transient
    private Double allowance;
    //Holiday Type---------------------------------------------------------------------------------
    @Basic(optional = false)
    @Column(name = "SpecialRestWork", nullable = false)
    private double specialRestWork;
    @Basic(optional = false)
    @Column(name = "SpecialRestOT", nullable = false)
    private double specialRestOT;
    //Approval Stuff-------------------------------------------------------------------------------
    @Column(name = "Status")
    private char status;
    @Column(name = "ApprovedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;

    /**
     * Fills defaults for a new payroll: today's document date, the logged-in user as preparer, all
     * four deductions included and status 'N'. Period and then employee are left for the caller to
     * set.
     */
    public Payroll() {
        create();
        documentDate = new Date();
        preparedBy = LoginInfo.getUser();
        sssInclude = true;
        philhealthInclude = true;
        pagibigInclude = true;
        taxInclude = true;
        status = 'N';
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date old = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", old, approvedDate);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User old = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", old, approvedBy);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char old = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", old, status);
    }

    public String getPayrollNo() {
        return payrollNo;
    }

    public void setPayrollNo(String payrollNo) {
        String oldPayrollNo = this.payrollNo;
        this.payrollNo = payrollNo;
        changeSupport.firePropertyChange("payrollNo", oldPayrollNo, payrollNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public double getRatePerDay() {
        return ratePerDay;
    }

    /**
     * Like each pay-input setter in this class, it fires its own event and then rebuilds the gross
     * through recomputeTotalWages. That method reads employeeCode directly, so the employee must
     * be set first.
     */
    public void setRatePerDay(double ratePerDay) {
        double oldRatePerDay = this.ratePerDay;
        this.ratePerDay = ratePerDay;
        changeSupport.firePropertyChange("ratePerDay", oldRatePerDay, ratePerDay);
        recomputeTotalWages();
    }

    public Double getRatePerMonth() {
        return ratePerMonth;
    }

    public void setRatePerMonth(Double ratePerMonth) {
        Double oldRatePerMonth = this.ratePerMonth;
        this.ratePerMonth = ratePerMonth;
        changeSupport.firePropertyChange("ratePerMonth", oldRatePerMonth, ratePerMonth);
        recomputeTotalWages();
    }

    public double getRegular() {
        return regular;
    }

    public void setRegular(double regular) {
        double oldRegular = this.regular;
        this.regular = regular;
        changeSupport.firePropertyChange("regular", oldRegular, regular);
        recomputeTotalWages();
    }

    public double getRegularWork() {
        return regularWork;
    }

    /**
     * Fires a second event, customRegularWork, carrying the same old and new values, so listeners
     * bound under that name refresh too.
     */
    public void setRegularWork(double regularWork) {
        double oldRegularWork = this.regularWork;
        this.regularWork = regularWork;
        changeSupport.firePropertyChange("regularWork", oldRegularWork, regularWork);
        changeSupport.firePropertyChange("customRegularWork", oldRegularWork, regularWork);
        recomputeTotalWages();
    }

    public double getRegularOT() {
        return regularOT;
    }

    public void setRegularOT(double regularOT) {
        double oldRegularOT = this.regularOT;
        this.regularOT = regularOT;
        changeSupport.firePropertyChange("regularOT", oldRegularOT, regularOT);
        recomputeTotalWages();
    }

    public double getRest() {
        return rest;
    }

    public void setRest(double rest) {
        double oldRest = this.rest;
        this.rest = rest;
        changeSupport.firePropertyChange("rest", oldRest, rest);
        recomputeTotalWages();
    }

    public double getRestWork() {
        return restWork;
    }

    public void setRestWork(double restWork) {
        double oldRestWork = this.restWork;
        this.restWork = restWork;
        changeSupport.firePropertyChange("restWork", oldRestWork, restWork);
        recomputeTotalWages();
    }

    public double getRestOT() {
        return restOT;
    }

    public void setRestOT(double restOT) {
        double oldRestOT = this.restOT;
        this.restOT = restOT;
        changeSupport.firePropertyChange("restOT", oldRestOT, restOT);
        recomputeTotalWages();
    }

    public double getLegal() {
        return legal;
    }

    public void setLegal(double legal) {
        double oldLegal = this.legal;
        this.legal = legal;
        changeSupport.firePropertyChange("legal", oldLegal, legal);
        recomputeTotalWages();
    }

    public double getLegalWork() {
        return legalWork;
    }

    public void setLegalWork(double legalWork) {
        double oldLegalWork = this.legalWork;
        this.legalWork = legalWork;
        changeSupport.firePropertyChange("legalWork", oldLegalWork, legalWork);
        recomputeTotalWages();
    }

    public double getLegalOT() {
        return legalOT;
    }

    public void setLegalOT(double legalOT) {
        double oldLegalOT = this.legalOT;
        this.legalOT = legalOT;
        changeSupport.firePropertyChange("legalOT", oldLegalOT, legalOT);
        recomputeTotalWages();
    }

    public double getSpecial() {
        return special;
    }

    public void setSpecial(double special) {
        double oldSpecial = this.special;
        this.special = special;
        changeSupport.firePropertyChange("special", oldSpecial, special);
        recomputeTotalWages();
    }

    public double getSpecialWork() {
        return specialWork;
    }

    public void setSpecialWork(double specialWork) {
        double oldSpecialWork = this.specialWork;
        this.specialWork = specialWork;
        changeSupport.firePropertyChange("specialWork", oldSpecialWork, specialWork);
        recomputeTotalWages();
    }

    public double getSpecialOT() {
        return specialOT;
    }

    public void setSpecialOT(double specialOT) {
        double oldSpecialOT = this.specialOT;
        this.specialOT = specialOT;
        changeSupport.firePropertyChange("specialOT", oldSpecialOT, specialOT);
        recomputeTotalWages();
    }
    //Nights----------------------------------------------------------------------------------------

    public double getRegularWorkNight() {
        return regularWorkNight;
    }

    public void setRegularWorkNight(double regularWorkNight) {
        double oldRegularWorkNight = this.regularWorkNight;
        this.regularWorkNight = regularWorkNight;
        changeSupport.firePropertyChange("regularWorkNight", oldRegularWorkNight, regularWorkNight);
        recomputeTotalWages();
    }

    public double getRegularOTNight() {
        return regularOTNight;
    }

    public void setRegularOTNight(double regularOTNight) {
        double oldRegularOTNight = this.regularOTNight;
        this.regularOTNight = regularOTNight;
        changeSupport.firePropertyChange("regularOTNight", oldRegularOTNight, regularOTNight);
        recomputeTotalWages();
    }

    public double getRestWorkNight() {
        return restWorkNight;
    }

    public void setRestWorkNight(double restWorkNight) {
        double oldRestWorkNight = this.restWorkNight;
        this.restWorkNight = restWorkNight;
        changeSupport.firePropertyChange("restWorkNight", oldRestWorkNight, restWorkNight);
        recomputeTotalWages();
    }

    public double getRestOTNight() {
        return restOTNight;
    }

    public void setRestOTNight(double restOTNight) {
        double oldRestOTNight = this.restOTNight;
        this.restOTNight = restOTNight;
        changeSupport.firePropertyChange("restOTNight", oldRestOTNight, restOTNight);
        recomputeTotalWages();
    }

    public double getLegalWorkNight() {
        return legalWorkNight;
    }

    public void setLegalWorkNight(double legalWorkNight) {
        double oldLegalWorkNight = this.legalWorkNight;
        this.legalWorkNight = legalWorkNight;
        changeSupport.firePropertyChange("legalWorkNight", oldLegalWorkNight, legalWorkNight);
        recomputeTotalWages();
    }

    public double getLegalOTNight() {
        return legalOTNight;
    }

    public void setLegalOTNight(double legalOTNight) {
        double oldLegalOTNight = this.legalOTNight;
        this.legalOTNight = legalOTNight;
        changeSupport.firePropertyChange("legalOTNight", oldLegalOTNight, legalOTNight);
        recomputeTotalWages();
    }

    public double getSpecialWorkNight() {
        return specialWorkNight;
    }

    public void setSpecialWorkNight(double specialWorkNight) {
        double oldSpecialWorkNight = this.specialWorkNight;
        this.specialWorkNight = specialWorkNight;
        changeSupport.firePropertyChange("specialWorkNight", oldSpecialWorkNight, specialWorkNight);
        recomputeTotalWages();
    }

    public double getSpecialOTNight() {
        return specialOTNight;
    }

    public void setSpecialOTNight(double specialOTNight) {
        double oldSpecialOTNight = this.specialOTNight;
        this.specialOTNight = specialOTNight;
        changeSupport.firePropertyChange("specialOTNight", oldSpecialOTNight, specialOTNight);
        recomputeTotalWages();
    }
    //Other pay-------------------------------------------------------------------------------------

    public double getLeaves() {
        return leaves;
    }

    public void setLeaves(double leaves) {
        double oldLeaves = this.leaves;
        this.leaves = leaves;
        changeSupport.firePropertyChange("leaves", oldLeaves, leaves);
        recomputeTotalWages();
    }

    public double getTotalWages() {
        return totalWages;
    }

    /**
     * The net is refreshed before the contributions. Each contribution setter then recomputes tax,
     * and every tax path refreshes the net again, so the final net reflects the new contributions
     * and tax.
     */
    public void setTotalWages(double totalWages) {
        double oldTotalWages = this.totalWages;
        this.totalWages = totalWages;
        changeSupport.firePropertyChange("totalWages", oldTotalWages, totalWages);
        recomputeNet();
        recomputeRegulatories();
    }

    public double getSss() {
        return sss;
    }

    /**
     * The amount is rounded through round1 before the old value is read, so the event and the
     * stored field both carry the rounded figure; tax, and with it the net, is then recomputed.
     */
    public void setSss(double sss) {
        sss = round1(sss);
        double oldSss = this.sss;
        this.sss = sss;
        changeSupport.firePropertyChange("sss", oldSss, sss);
        recomputeTax();
    }

    public double getPhilhealth() {
        return philhealth;
    }

    /**
     * Stored as given, without rounding, and then tax is recomputed. Every branch of recomputeTax
     * ends by refreshing the net.
     */
    public void setPhilhealth(double philhealth) {
        double oldPhilhealth = this.philhealth;
        this.philhealth = philhealth;
        changeSupport.firePropertyChange("philhealth", oldPhilhealth, philhealth);
        recomputeTax();
    }

    public double getPagibig() {
        return pagibig;
    }

    public void setPagibig(double pagibig) {
        double oldPagibig = this.pagibig;
        this.pagibig = pagibig;
        changeSupport.firePropertyChange("pagibig", oldPagibig, pagibig);
        recomputeTax();
    }

    public boolean isSssInclude() {
        return sssInclude;
    }

    /**
     * Toggling the flag recomputes only sss, which then recomputes tax and net; gross wages are
     * untouched.
     */
    public void setSssInclude(boolean sssInclude) {
        boolean oldSssInclude = this.sssInclude;
        this.sssInclude = sssInclude;
        changeSupport.firePropertyChange("sssInclude", oldSssInclude, sssInclude);
        recomputeSss();
    }

    public boolean isPhilhealthInclude() {
        return philhealthInclude;
    }

    public void setPhilhealthInclude(boolean philhealthInclude) {
        boolean oldPhilhealthInclude = this.philhealthInclude;
        this.philhealthInclude = philhealthInclude;
        changeSupport.firePropertyChange("philhealthInclude", oldPhilhealthInclude, philhealthInclude);
        recomputePhilhealth();
    }

    public boolean isPagibigInclude() {
        return pagibigInclude;
    }

    public void setPagibigInclude(boolean pagibigInclude) {
        boolean oldPagibigInclude = this.pagibigInclude;
        this.pagibigInclude = pagibigInclude;
        changeSupport.firePropertyChange("pagibigInclude", oldPagibigInclude, pagibigInclude);
        recomputePagibig();
    }

    public boolean isTaxInclude() {
        return taxInclude;
    }

    /**
     * Fires the event only. The tax amount does not change here; it follows the flag the next time
     * recomputeTax runs, such as after a contribution is set.
     */
    public void setTaxInclude(boolean taxInclude) {
        boolean oldTaxInclude = this.taxInclude;
        this.taxInclude = taxInclude;
        changeSupport.firePropertyChange("taxInclude", oldTaxInclude, taxInclude);
    }

    public double getSssEmp() {
        return sssEmp;
    }

    public void setSssEmp(double sssEmp) {
        double oldSssEmp = this.sssEmp;
        this.sssEmp = sssEmp;
        changeSupport.firePropertyChange("sssEmp", oldSssEmp, sssEmp);
    }

    public double getPagibigEmp() {
        return pagibigEmp;
    }

    public void setPagibigEmp(double pagibigEmp) {
        double oldPagibigEmp = this.pagibigEmp;
        this.pagibigEmp = pagibigEmp;
        changeSupport.firePropertyChange("pagibigEmp", oldPagibigEmp, pagibigEmp);
    }

    public double getPhilhealthEmp() {
        return philhealthEmp;
    }

    /**
     * recomputePhilhealth always sets this to the same amount as philhealth.
     */
    public void setPhilhealthEmp(double philhealthEmp) {
        double oldPhilhealthEmp = this.philhealthEmp;
        this.philhealthEmp = philhealthEmp;
        changeSupport.firePropertyChange("philhealthEmp", oldPhilhealthEmp, philhealthEmp);
    }

    public double getTax() {
        return tax;
    }

    /**
     * Rounded with round2 before storing, and the net is rebuilt right after, so a tax change
     * always reaches it.
     */
    public void setTax(double tax) {
        tax = round2(tax);
        double oldTax = this.tax;
        this.tax = tax;
        changeSupport.firePropertyChange("tax", oldTax, tax);
        recomputeNet();
    }

    public double getVale() {
        return vale;
    }

    public void setVale(double vale) {
        double oldVale = this.vale;
        this.vale = vale;
        changeSupport.firePropertyChange("vale", oldVale, vale);
        recomputeNet();
    }

    public double getNet() {
        return net;
    }

    /**
     * Rounded with round2. Any net change, including those set off by wage, contribution or tax
     * changes, resets status to 'N', the same value the constructor sets.
     */
    public void setNet(double net) {
        net = round2(net);
        double oldNet = this.net;
        this.net = net;
        changeSupport.firePropertyChange("net", oldNet, net);
        setStatus('N');
    }
    //Benefits-------------------------------------------------------------------------------------

    public double getCola() {
        return cola;
    }

    /**
     * Set by recomputeTotalWages to the cola earned in the period. It fires the event only;
     * rebuilding wages from here would recurse back into recomputeTotalWages.
     */
    public void setCola(double cola) {
        double oldCola = this.cola;
        this.cola = cola;
        changeSupport.firePropertyChange("cola", oldCola, cola);
    }
    //Attendance------------------------------------------------------------------------------------

    public double getLateAmount() {
        // Converts late hours to money at one eighth of the day rate, so 2 hours at a 600 rate
        // give 150. For a weekly period ('W'), late time that rounds above zero yields 0, so
        // weekly payrolls carry no late deduction.
        if (periodID != null && periodID.getType() == 'W') {
            if (round2(late) > 0) {
                return 0;
            }
        }
        return (late * ratePerDay) / 8;
    }

    public double getLate() {
        return late;
    }

    /**
     * Does not rebuild wages. It also fires lateAmount, with the hours as old and new values, so a
     * view of the derived amount refreshes. recomputeHours calls recomputeTotalWages after setting
     * late, overbreak, undertime and absent, and that is how they reach the gross.
     */
    public void setLate(double late) {
        double oldLate = this.late;
        this.late = late;
        changeSupport.firePropertyChange("late", oldLate, late);
        changeSupport.firePropertyChange("lateAmount", oldLate, late);
    }

    public double getOverbreak() {
        return overbreak;
    }

    public void setOverbreak(double overbreak) {
        double oldOverbreak = this.overbreak;
        this.overbreak = overbreak;
        changeSupport.firePropertyChange("overbreak", oldOverbreak, overbreak);
    }

    public double getUndertimeAmount() {
        // weekly periods carry no undertime deduction
        if (periodID != null && periodID.getType() == 'W') {
            return 0;
        }
        // Same hourly conversion as the late amount: 1.5 undertime hours at a 600 rate come to
        // 112.5.
        return (undertime * ratePerDay) / 8;
    }

    public double getUndertime() {
        return undertime;
    }

    public void setUndertime(double undertime) {
        double oldUndertime = this.undertime;
        this.undertime = undertime;
        changeSupport.firePropertyChange("undertime", oldUndertime, undertime);
    }

    public double getAbsent() {
        return absent;
    }

    public void setAbsent(double absent) {
        double oldAbsent = this.absent;
        this.absent = absent;
        changeSupport.firePropertyChange("absent", oldAbsent, absent);
    }

    /**
     * The audit accessors override the BaseEntity ones and keep their values in this entity's own
     * mapped columns, each setter firing its event.
     */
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

    public Payroll getPreviousPayroll() {
        return previousPayroll;
    }

    public void setPreviousPayroll(Payroll previousPayroll) {
        Payroll oldPreviousPayroll = this.previousPayroll;
        this.previousPayroll = previousPayroll;
        changeSupport.firePropertyChange("previousPayroll", oldPreviousPayroll, previousPayroll);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    /**
     * Setting the employee derives both rates from its salary, when one is set, and relinks the
     * previous payroll. When the employee has payrolls, the period must already be set, because
     * the search below reads it.
     */
    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
        if (employeeCode != null) {
            if (employeeCode.getSalary() != null) {
                if (employeeCode.getPayType().equals('D')) {
                    double cola = employeeCode.getCola() == null ? 0 : employeeCode.getCola();
                    // Pay type 'D' treats salary as the day rate and builds a month from it with
                    // cola: salary 500, cola 20 and 300 days in the year give (520 * 300) / 12 =
                    // 13000.
                    setRatePerMonth(((employeeCode.getSalary() + cola) * Variables.getDaysInYear()) / 12);
                    // Each of the two rate setters rebuilds wages, contributions, tax and net. The
                    // month is set first, so the figures settle only after this second call sees
                    // the new day rate.
                    setRatePerDay(employeeCode.getSalary());
                } else {
                    // Otherwise salary is the monthly rate, and the day rate spreads a year's pay
                    // over the year's days: 15000 * 12 / 300 = 600.
                    setRatePerMonth(employeeCode.getSalary());
                    setRatePerDay(round2((employeeCode.getSalary() * 12) / Variables.getDaysInYear()));
                }
            }
            // Cleared first, so an employee with no payroll for the prior period keeps no stale
            // link. If several payrolls match, the last one in the list wins.
            setPreviousPayroll(null);
            for (Payroll payroll : employeeCode.getPayrollList()) {
                if (payroll.getPeriodID().getPeriodID() == getPeriodID().getPeriodID() - 1) {
                    setPreviousPayroll(payroll);
                }
            }
        }
    }

    public Period getPeriodID() {
        return periodID;
    }

    /**
     * Fires the event only; previousPayroll, the rates and the amounts stay as they are until
     * setEmployeeCode or a recompute runs.
     */
    public void setPeriodID(Period periodID) {
        Period oldPeriodID = this.periodID;
        this.periodID = periodID;
        changeSupport.firePropertyChange("periodID", oldPeriodID, periodID);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public List<Payrollhours> getPayrollhoursList() {
        return payrollhoursList;
    }

    /**
     * Replaces the list without an event or a recompute, so recomputeHours must run for the new
     * rows to count.
     */
    public void setPayrollhoursList(List<Payrollhours> payrollhoursList) {
        this.payrollhoursList = payrollhoursList;
    }

    public List<Adjustment> getAdjustmentList() {
        return adjustmentList;
    }

    public void setAdjustmentList(List<Adjustment> adjustmentList) {
        this.adjustmentList = adjustmentList;
    }

    public Double getTaxable() {
        return taxable;
    }

    /**
     * Normally set only by recomputeAdjustment. Setting it directly fires the event but rebuilds
     * nothing.
     */
    public void setTaxable(Double taxable) {
        Double oldTaxable = this.taxable;
        this.taxable = taxable;
        changeSupport.firePropertyChange("taxable", oldTaxable, taxable);
    }

    public Double getNontax() {
        return nontax;
    }

    public void setNontax(Double nontax) {
        Double oldNontax = this.nontax;
        this.nontax = nontax;
        changeSupport.firePropertyChange("nontax", oldNontax, nontax);
    }

    public Double getAllowance() {
        return allowance;
    }

    public void setAllowance(Double allowance) {
        Double oldAllowance = this.allowance;
        this.allowance = allowance;
        changeSupport.firePropertyChange("allowance", oldAllowance, allowance);
    }

    /**
     * The hash depends only on payrollNo, matching equals; a payroll with a null number hashes to
     * 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (payrollNo != null ? payrollNo.hashCode() : 0);
        return hash;
    }

    /**
     * Two payrolls are equal when their payrollNo values are equal, so two with null numbers also
     * count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payroll)) {
            return false;
        }
        Payroll other = (Payroll) object;
        if ((this.payrollNo == null && other.payrollNo != null) || (this.payrollNo != null && !this.payrollNo.equals(other.payrollNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return payrollNo;
    }

    @Override
    public Object getPrimarykey() {
        return payrollNo;
    }

    /**
     * Reports the first missing required link, checking employee before period, using the
     * inherited msgValueRequired and msgNoError.
     */
    @Override
    public String getSaveError() {
        if (employeeCode == null) {
            return msgValueRequired("Employee");
        } else if (periodID == null) {
            return msgValueRequired("Period");
        } else {
            return msgNoError();
        }
    }

    /**
     * Builds gross pay from the hour and day totals, the rates, cola, half the allowance, leave
     * pay and taxable adjustments, minus late, undertime, overbreak and, for pay type 'M',
     * absence. It reads employeeCode directly. taxable is used as recomputeAdjustment last left it
     * and is not refreshed here. The result goes through setTotalWages, which sets off the
     * contribution, tax and net chain.
     */
    public void recomputeTotalWages() {
        double totalWage = 0;

        // Cola and the allowance share apply only when the employee has a cola amount. Otherwise
        // neither is added, and the cola field keeps its previous value.
        if (employeeCode.getCola() != null) {
            double colaDays = 0;
            double colaTemp = 0;
            double allowanceTemp = 0;

            if (employeeCode.getAllowance() != null) {
                // Half the employee's allowance is added to each payroll computed here.
                allowanceTemp = employeeCode.getAllowance() / 2;
            } else {
                allowanceTemp = 0;
            }

            if (payrollhoursList != null) {
                for (Payrollhours ph : payrollhoursList) {
                    // Only ordinary days with worked time earn cola. A day with late, overbreak or
                    // undertime of 4 hours or more earns half a day, or nothing once late reaches
                    // 7; any other worked day earns a full day.
                    if (ph.getSpecial() == false && ph.getRest() == false && ph.getLegal() == false && ph.getTotal() > 0) {
                        if ((ph.getLate() != null && !(ph.getLate() < 4))
                                || (ph.getOverbreak() != null && !(ph.getOverbreak() < 4))
                                || (ph.getUndertime() != null && !(ph.getUndertime() < 4))) {
                            if ((ph.getLate() == null || !(ph.getLate() >= 7))) {
                                colaDays = colaDays + 0.5;
                            }
                        } else {
                            colaDays = colaDays + 1;
                        }
                    }
                }
            }

            // Every 8 leave hours add one cola day. For example, 5 clean days, one day 5 hours
            // late and 8 leave hours give 5 + 0.5 + 1 = 6.5 days, or 130 at a cola of 20.
            colaDays = colaDays + (leaves / 8);
            colaTemp = colaDays * employeeCode.getCola();
            totalWage = totalWage + colaTemp;
            totalWage = totalWage + allowanceTemp;
            setCola(colaTemp);
        }
        // From here, cola is the per-day amount, 0 when unset, and it raises the hourly base for
        // special, rest and legal work.
        double cola = employeeCode.getCola() == null ? 0 : employeeCode.getCola();

        //Computation breakdown:
        if (employeeCode.getPayType().equals('D')) {
            // Worked regular hours are paid as days rounded to two places: 40 hours at a 600 rate
            // give round2(5) * 600 = 3000. Each legal day counted by recomputeHours then adds a
            // full day rate, worked or not.
            totalWage += (round2(regularWork / 8) * ratePerDay);

            totalWage += round2(legal * ratePerDay);
            // Pay type 'D' rounds the special rest hourly rate before multiplying, and the other
            // branch does not. At a 600 rate that is 112.5 an hour, and 146.25 for overtime,
            // either way.
            totalWage += round2(specialRestWork * round2((ratePerDay / 8 * 1.5)));
            totalWage += round2(specialRestOT * round2((((ratePerDay / 8 * 1.5) * 1.3))));
        } else {
            //Default computation
            totalWage += (round2(regularWork / 8) * ratePerDay);
            totalWage += round2(legal * ratePerDay);
            totalWage += round2(specialRestWork * ((ratePerDay / 8 * 1.5)));
            totalWage += round2(specialRestOT * (((ratePerDay / 8 * 1.5 * 1.3))));
        }
        // Special and rest day work use the day rate plus cola: at 600 with a cola of 20, each
        // hour is 620 / 8 * 1.3 = 100.75. Worked legal hours, below, add 1.0 of the same base on
        // top of the legal day pay.
        totalWage += round2(specialWork * (ratePerDay + cola) / 8 * 1.3); //Special Holiday work --> 30%
        totalWage += round2(restWork * (ratePerDay + cola) / 8 * 1.3); //Weekly Rest day --> 30%
        //In here, we have a double salary holiday computation
        totalWage += round2(legalWork * (ratePerDay + cola) / 8 * 1.0); //double salary holiday
        // Overtime uses the day rate alone, without cola: regular at 1.25, legal at 2 * 1.3, and
        // special and rest at 1.3 * 1.3 of the hourly rate. Two regular overtime hours at 600 pay
        // 2 * 93.75 = 187.5.
        totalWage += round2(regularOT * (((ratePerDay / 8) * 1.25)));
        totalWage += round2(legalOT * (((ratePerDay / 8) * 2) * 1.3));
        totalWage += round2(specialOT * (((ratePerDay / 8) * 1.3) * 1.3));
        totalWage += round2(restOT * (((ratePerDay / 8) * 1.3) * 1.3));

        // Late and undertime go through their amount getters, which give 0 for weekly periods.
        // Overbreak is always charged at one eighth of the day rate per hour.
        totalWage -= round2(getLateAmount());
        totalWage -= round2(getUndertimeAmount());
        totalWage -= round2((overbreak * ratePerDay) / 8);
        // Absence is deducted only for pay type 'M': 8 absent hours at a 600 rate take off 600.
        if (employeeCode.getPayType().equals('M')) {
            totalWage -= round2((absent * ratePerDay) / 8);
        }

        // Night differential adds 10% of the category's hourly rate for each night hour: 3 regular
        // night hours at 600 give 3 * 75 * 0.10 = 22.5.
        totalWage += round2((regularWorkNight * (ratePerDay/ 8)) * 0.10);
        totalWage += round2((restWorkNight * ((ratePerDay / 8) * 1.3)) * 0.10);
        totalWage += round2((legalWorkNight * ((ratePerDay / 8) * 2)) * 0.10);
        totalWage += round2((specialWorkNight * ((ratePerDay / 8) * 1.3)) * 0.10);
        totalWage += round2((regularOTNight * ((ratePerDay / 8) * 1.25)) * 0.10);
        totalWage += round2((legalOTNight * (((ratePerDay / 8) * 2) * 1.3)) * 0.10);
        totalWage += round2((specialOTNight * (((ratePerDay / 8) * 1.3) * 1.3)) * 0.10);
        totalWage += round2((restOTNight * (((ratePerDay / 8) * 1.3) * 1.3)) * 0.10);


        // Leave hours are paid at the plain hourly rate without rounding: 8 hours at 600 add 600.
        totalWage += (leaves * ratePerDay) / 8;

        // IMPORTANT: taxable wages should be included
        if (taxable != null) {
            // Because taxable adjustments sit in gross, the contributions and tax computed from
            // totalWages include them; nontaxable ones enter only the net.
            totalWage += round2(taxable);
        }

        // Setting the total sets off the net, contribution and tax updates. Every hours setter
        // that calls this method repeats that whole chain.
        setTotalWages(totalWage);
    }

    /**
     * Order matters for the net: each contribution setter recomputes tax and net, so tax and net
     * reflect all three only after pagibig is set.
     */
    public void recomputeRegulatories() {
        recomputeSss();
        recomputePhilhealth();
        recomputePagibig();
    }

    /**
     * Month-end periods compute the month's share from the combined gross of this and earlier
     * payrolls and subtract what those already withheld. Other periods look up the bracket for
     * this period's gross alone and, unless weekly, scale it by the configured sss ratio.
     */
    private void recomputeSss() {
        if (employeeCode.getSssNo() == null || employeeCode.getSssNo().isEmpty()) {
            setSss(0);
        } else {
            // ratePerMonth is unboxed here, so it must be non-null even though both 'D' and 'M'
            // pay types then replace it with this period's gross.
            double monthly = ratePerMonth;
            if (employeeCode.getPayType() == 'D') {
                monthly = totalWages;
            }

            if (employeeCode.getPayType() == 'M') {
                monthly = totalWages; // within payroll period
            }

            if (!sssInclude) {
                setSss(0);
            } else //monthly employee on the 2nd quincena, or daily employee on the last period of the month
            {
                if (employeeCode.getPayType() == 'M' && periodID.getQuincena() == 2
                        || (employeeCode.getPayType() == 'D' && Variables.isLastPeriodOfMonth(periodID.getPeriodEnd(), periodID.getQuincena()))) {
                    // Taxable adjustments count toward the bracket. getTaxable is unboxed, so
                    // recomputeAdjustment must have run on this payroll first, as recomputeNet
                    // does within setTotalWages.
                    double totalAmount = getTotalWages() + getTaxable();
                    double totalSss = 0;

                    // Each earlier payroll is rebuilt with recomputeAdjustment before its taxable
                    // is read, which also fires its change events. For example, 10000 gross now,
                    // 10000 before with 400 withheld, and a bracket share of 900 for 20000 leave
                    // 500 to deduct.
                    if (previousPayroll != null) {
                        previousPayroll.recomputeAdjustment();
                        totalAmount += previousPayroll.getTotalWages() + previousPayroll.getTaxable();
                        totalSss += previousPayroll.getSss();
                    }

                    // Pay type 'D' also pulls in up to three more links back, so up to four
                    // earlier payrolls join this one in the total and in the amount already
                    // withheld.
                    if (employeeCode.getPayType() == 'D') {
                        if (previousPayroll != null && previousPayroll.getPreviousPayroll() != null) {
                            previousPayroll.getPreviousPayroll().recomputeAdjustment();
                            totalAmount += previousPayroll.getPreviousPayroll().getTotalWages() + previousPayroll.getPreviousPayroll().getTaxable();
                            totalSss += previousPayroll.getPreviousPayroll().getSss();
                        }
                        if (previousPayroll != null && previousPayroll.getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll() != null) {
                            previousPayroll.getPreviousPayroll().getPreviousPayroll().recomputeAdjustment();
                            totalAmount += previousPayroll.getPreviousPayroll().getPreviousPayroll().getTotalWages() + previousPayroll.getPreviousPayroll().getPreviousPayroll().getTaxable();
                            totalSss += previousPayroll.getPreviousPayroll().getPreviousPayroll().getSss();
                        }
                        if (previousPayroll != null && previousPayroll.getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll() != null) {
                            previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().recomputeAdjustment();
                            totalAmount += previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getTotalWages() + previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getTaxable();
                            totalSss += previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getSss();
                        }
                    }

                    // When no bracket matches the combined amount, the contribution is 0.
                    Ssstable sssTable = Variables.getSssBracket(totalAmount);
                    if (sssTable != null) {
                        setSss(sssTable.getEmployeeContribution() - totalSss);
                    } else {
                        setSss(0);
                    }
                } else {
                    Ssstable sssTable = Variables.getSssBracket(monthly);
                    if (sssTable != null) {
                        // Weekly periods take the full bracket share each time. Other periods take
                        // the share times the configured ratio, such as 900 * 0.5 = 450 with a
                        // ratio of 0.5.
                        if (periodID.getType() == 'W') {
                            setSss(sssTable.getEmployeeContribution());
                        } else {
                            setSss(sssTable.getEmployeeContribution() * Variables.getSettings().getSssRatio());
                        }
                    } else {
                        setSss(0);
                    }
                }
            }
        }
    }

    /**
     * Builds the philhealth share from a monthly base chosen by the configured basis, clamped to
     * the configured range except in weekly periods, and halves the premium. The first quincena
     * takes its portion of that half; later quincenas take the half minus what earlier payrolls
     * withheld. philhealthEmp always receives the same amount.
     */
    private void recomputePhilhealth() {
        if (employeeCode.getPhilhealthNo() == null || employeeCode.getPhilhealthNo().isEmpty()) {
            setPhilhealth(0);
            setPhilhealthEmp(0);
        } else {

            if (!philhealthInclude || (totalWages == 0)) {
                setPhilhealth(0);
                setPhilhealthEmp(0);
            } else {
                double tempPhilhealth = 0;
                // The default base is ratePerMonth, or 22 days of the day rate when no monthly
                // rate is set. Basis 'B' switches to the salary-based month, and basis 'G' to this
                // gross plus the previous payroll's gross.
                double applicableRate = ratePerMonth == null ? ratePerDay * 22 : ratePerMonth;
                if (employeeCode.getSalary() != null && Variables.getSettings().getPhilhealthBasis() == 'B') {
                    applicableRate = employeeCode.getPayType().equals('D') ? ((ratePerDay * Variables.getDaysInYear()) / 12) : employeeCode.getSalary();
                } else if (Variables.getSettings().getPhilhealthBasis() == 'G') {
                    if (previousPayroll != null) {
                        applicableRate = totalWages + previousPayroll.getTotalWages();
                    } else {
                        applicableRate = totalWages;
                    }
                }
                // Only non-weekly periods clamp the base between the configured from and to
                // amounts.
                if (periodID.getType() != 'W') {
                    if (applicableRate > Variables.getSettings().getPhilhealthTo()) {
                        applicableRate = Variables.getSettings().getPhilhealthTo();
                    } else if (applicableRate < Variables.getSettings().getPhilhealthFrom()) {
                        applicableRate = (Variables.getSettings().getPhilhealthFrom());
                    }
                }

                // In the first quincena the premium on the base is rounded and halved, and
                // non-weekly periods also apply the philhealth ratio: a 20000 base, a rate of 0.04
                // and a ratio of 0.5 give round2(400) / 2 = 200.
                if (periodID.getQuincena() == 1) {

                    if (periodID.getType() == 'W') {
                        tempPhilhealth = (round2(applicableRate * Variables.getSettings().getPhilhealthContri())) / 2;
                    } else {
                        tempPhilhealth = (round2(applicableRate * Variables.getSettings().getPhilhealthContri()
                                * Variables.getSettings().getPhilhealthRatio())) / 2;
                    }
                } else {
                    // Later quincenas start from the full half premium and subtract earlier
                    // withholdings one depth at a time, from one to four periods back. At each
                    // depth the previousPayroll chain is used when the quincena is one more than
                    // the depth and the chain reaches that far; otherwise the payroll found by
                    // getPreviousPayrollQuery is used.
                    tempPhilhealth = (round2(applicableRate * Variables.getSettings().getPhilhealthContri())) / 2;

                    if ((previousPayroll != null) && (periodID.getQuincena() == 2)) {
                        if (previousPayroll.getPhilhealth() > 0) {
                            tempPhilhealth -= previousPayroll.getPhilhealth();
                        }
                    } else {
                        tempPhilhealth -= getPreviousPhilhealthAmount(getPreviousPayrollQuery(1));
                    }
                    // From depth two on, a subtraction happens only while the running amount is
                    // still above zero.
                    if ((previousPayroll != null) && (previousPayroll.getPreviousPayroll() != null) && (periodID.getQuincena() == 3)) {
                        if (previousPayroll.getPreviousPayroll().getPhilhealth() > 0 && tempPhilhealth > 0) {
                            tempPhilhealth -= previousPayroll.getPreviousPayroll().getPhilhealth();
                        }
                    } else {
                        if (tempPhilhealth > 0) {
                            tempPhilhealth -= getPreviousPhilhealthAmount(getPreviousPayrollQuery(2));
                        }
                    }
                    if ((previousPayroll != null) && (previousPayroll.getPreviousPayroll() != null) && (previousPayroll.getPreviousPayroll().getPreviousPayroll() != null) && (periodID.getQuincena() == 4)) {
                        if (previousPayroll.getPreviousPayroll().getPreviousPayroll().getPhilhealth() > 0 && tempPhilhealth > 0) {
                            tempPhilhealth -= previousPayroll.getPreviousPayroll().getPreviousPayroll().getPhilhealth();
                        }
                    } else {
                        if (tempPhilhealth > 0) {
                            tempPhilhealth -= getPreviousPhilhealthAmount(getPreviousPayrollQuery(3));
                        }
                    }
                    if ((previousPayroll != null) && (previousPayroll.getPreviousPayroll() != null) && (previousPayroll.getPreviousPayroll().getPreviousPayroll() != null) && (previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll() != null) && (periodID.getQuincena() == 5)) {
                        if (previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getPhilhealth() > 0 && tempPhilhealth > 0) {
                            tempPhilhealth -= previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getPhilhealth();
                        }
                    } else {
                        if (tempPhilhealth > 0) {
                            tempPhilhealth -= getPreviousPhilhealthAmount(getPreviousPayrollQuery(4));
                        }
                    }
                }
                setPhilhealth(tempPhilhealth);
                setPhilhealthEmp(tempPhilhealth);
            }
        }
    }

    /**
     * A missing payroll and a zero or negative philhealth both give 0.0, so callers can subtract
     * the result directly.
     */
    private Double getPreviousPhilhealthAmount(Payroll payroll) {
        if (payroll == null) {
            return 0.0;
        } else {
            if (payroll.getPhilhealth() > 0) {
                return payroll.getPhilhealth();
            } else {
                return 0.0;
            }
        }
    }

    /**
     * Searches the employee's payroll list from Variables, not the previousPayroll chain, for the
     * payroll whose period id is exactly periodsBack lower than this one. It returns the first
     * match or null, so one period back means an id one lower.
     */
    private Payroll getPreviousPayrollQuery(int periodsBack) {
        for (Payroll payroll : Variables.getEmployeePayrollList(employeeCode)) {
            if (payroll.getPeriodID().getPeriodID() == (getPeriodID().getPeriodID() - periodsBack)) {
                return payroll;
            }
        }
        return null;
    }

    /**
     * Computes the pagibig share at 2% of a monthly base, capped at the configured maximum, and in
     * later quincenas subtracts what earlier payrolls withheld.
     */
    private void recomputePagibig() {
        if (employeeCode.getPagibigNo() == null || employeeCode.getPagibigNo().isEmpty()) {
            setPagibig(0);
        } else {
            // ratePerMonth is unboxed here and must be set. Pay type 'D' replaces it with worked
            // days plus legal and special days at the day rate: 40 regular hours, 1 legal and 1
            // special day at 600 give 3000 + 600 + 600 = 4200.
            double monthly = ratePerMonth;
            if (employeeCode.getPayType() == 'D') {
                monthly = (round2(regularWork / 8) * ratePerDay)
                        + (legal * ratePerDay)
                        + (special * ratePerDay);
            }

            if (!pagibigInclude || (totalWages == 0)) {
                setPagibig(0);
            } else {
                double tempPagibig = 0.0;
                // In the first quincena the share is 2% of the base, scaled by the pagibig ratio
                // except in weekly periods, then capped. For example, 4200 with a ratio of 0.5
                // gives 42.
                if (periodID.getQuincena() == 1) {
                    if (periodID.getType() == 'W') {
                        tempPagibig = monthly * 0.02;
                    } else {
                        tempPagibig = monthly * 0.02 * Variables.getSettings().getPagibigRatio();
                    }

                    if (tempPagibig > Variables.getSettings().getPagibigMax()) {
                        tempPagibig = Variables.getSettings().getPagibigMax();
                    }
                } else // later periods of the month
                {
                    // In later quincenas, weekly periods take the full maximum and others take 2%
                    // of the base capped at the maximum. pagibigEmp is set to this full amount
                    // only in these quincenas; the first quincena leaves it as it was.
                    if (periodID.getType() == 'W') {
                        tempPagibig = Variables.getSettings().getPagibigMax();
                    } else {
                        tempPagibig = monthly * 0.02;
                        if (tempPagibig > Variables.getSettings().getPagibigMax()) {
                            tempPagibig = Variables.getSettings().getPagibigMax();
                        }
                    }

                    setPagibigEmp(tempPagibig);

                    // Earlier withholdings, up to four payrolls back, are subtracted while the
                    // amount stays positive, so a cap of 100 with 50 already withheld leaves 50.
                    if (previousPayroll != null && tempPagibig > 0) {
                        tempPagibig -= previousPayroll.getPagibig();

                        if (previousPayroll.getPreviousPayroll() != null && tempPagibig > 0) {
                            tempPagibig -= previousPayroll.getPreviousPayroll().getPagibig();
                        }

                        if (previousPayroll.getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll() != null
                                && tempPagibig > 0) {
                            tempPagibig -= previousPayroll.getPreviousPayroll().getPreviousPayroll().getPagibig();
                        }
                        if (previousPayroll.getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll() != null
                                && previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll() != null
                                && tempPagibig > 0) {
                            tempPagibig -= previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getPagibig();
                        }
                    }
                }

                setPagibig(tempPagibig);
            }
        }
    }

    /**
     * Tax applies only with a TIN, with the flag on, and when the day rate is above the configured
     * minimum. If the rate is at or below the minimum, tax keeps its old value and only the net is
     * recomputed, so a changed contribution still reaches it.
     */
    private void recomputeTax() {
        if (employeeCode.getTin() == null || employeeCode.getTin().isEmpty()) {
            setTax(0);
        } else {
            // Adjustments are rebuilt first, so the transient taxable, nontax and allowance are
            // current before any branch below sets tax or refreshes the net.
            recomputeAdjustment();
            if (!taxInclude) {
                setTax(0);
            } else if (ratePerDay > Variables.getSettings().getMinimum()) {
                boolean isLastPeriod = Variables.isLastPeriodOfMonth(periodID.getPeriodEnd(), periodID.getQuincena());
                // In the first quincena, tax is looked up on this period's gross minus the three
                // contributions, such as 10000 - 400 - 200 - 100 = 9300.
                if (periodID.getQuincena() == 1) {
                    setTax(Variables.getTax(periodID.getType(),
                            round2(totalWages - sss - philhealth - pagibig),
                            periodID.getQuincena(),
                            isLastPeriod));
                } else {
                    double tempTotalTax = 0;
                    // In later quincenas the base starts as this period's gross minus
                    // contributions. On the last period of the month, or once the employee has a
                    // separation date, up to four earlier payrolls are added, each after
                    // rebuilding its adjustments. Their withheld tax is summed, and this payroll
                    // withholds the tax on the combined base minus that sum.
                    double monthlyTaxable = round2(totalWages - sss - philhealth - pagibig);

                    // Levelling for monthly, non-annualized tax
                    if (isLastPeriod || employeeCode.getDateSeparated() != null) {
                        //---adding 1st period
                        double tempSSS = 0;
                        double tempPhil = 0;
                        double tempIbig = 0;
                        // tempSSS, tempPhil and tempIbig are overwritten for each earlier payroll,
                        // so each addition subtracts only that payroll's own contributions.
                        if (previousPayroll != null) {
                            previousPayroll.recomputeAdjustment();
                            tempSSS = previousPayroll.getSss();
                            tempPhil = previousPayroll.getPhilhealth();
                            tempIbig = previousPayroll.getPagibig();
                            tempTotalTax += previousPayroll.getTax();
                            monthlyTaxable += previousPayroll.getTotalWages() - tempSSS - tempPhil - tempIbig;
                        }
                        //adding 2nd period
                        if (previousPayroll != null && previousPayroll.getPreviousPayroll() != null) {
                            previousPayroll.getPreviousPayroll().recomputeAdjustment();
                            tempSSS = previousPayroll.getPreviousPayroll().getSss();
                            tempPhil = previousPayroll.getPreviousPayroll().getPhilhealth();
                            tempIbig = previousPayroll.getPreviousPayroll().getPagibig();
                            tempTotalTax += previousPayroll.getPreviousPayroll().getTax();
                            monthlyTaxable += previousPayroll.getPreviousPayroll().getTotalWages() - tempSSS - tempPhil - tempIbig;
                        }
                        //2nd month, first period
                        if (previousPayroll != null && previousPayroll.getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll() != null) {
                            previousPayroll.getPreviousPayroll().getPreviousPayroll().recomputeAdjustment();
                            tempSSS = previousPayroll.getPreviousPayroll().getPreviousPayroll().getSss();
                            tempPhil = previousPayroll.getPreviousPayroll().getPreviousPayroll().getPhilhealth();
                            tempIbig = previousPayroll.getPreviousPayroll().getPreviousPayroll().getPagibig();
                            tempTotalTax += previousPayroll.getPreviousPayroll().getPreviousPayroll().getTax();
                            monthlyTaxable += previousPayroll.getPreviousPayroll().getPreviousPayroll().getTotalWages() - tempSSS - tempPhil - tempIbig;
                        }
                        //2nd month, second period
                        if (previousPayroll != null && previousPayroll.getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll() != null && previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll() != null) {
                            previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().recomputeAdjustment();
                            tempSSS = previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getSss();
                            tempPhil = previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getPhilhealth();
                            tempIbig = previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getPagibig();
                            tempTotalTax += previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getTax();
                            monthlyTaxable += previousPayroll.getPreviousPayroll().getPreviousPayroll().getPreviousPayroll().getTotalWages() - tempSSS - tempPhil - tempIbig;
                        }
                    }
                    // Writes the combined taxable base to standard output with no line break.
                    java.lang.System.out.print(monthlyTaxable);
                    double tempTax = Variables.getTax(periodID.getType(), round2(monthlyTaxable), periodID.getQuincena(),
                            isLastPeriod);

                    // For example, a month's tax of 1500 on the combined base with 600 already
                    // withheld leaves 900 for this payroll.
                    tempTax -= tempTotalTax;
                    setTax(tempTax);

                }
            } else {
                recomputeNet();
            }
        }
    }

    /**
     * Rebuilds adjustments, then sums rounded parts: gross minus sss, philhealth, pagibig and tax,
     * plus nontax, so 10000 - 400 - 200 - 100 - 300 + 100 = 9100. Taxable adjustments are not
     * added here because gross already holds them.
     */
    public void recomputeNet() {
        recomputeAdjustment();
        setNet(round2(totalWages) - round2(sss) - round2(philhealth) - round2(pagibig) - round2(tax) + round2(nontax));
    }

    /**
     * Each adjustment linked to an employee adjustment goes to taxable or nontax by its type, and
     * is subtracted when the type is a deduction. Any amount whose type is 'A' is also added to
     * allowance, with no sign change. Adjustments with no link are skipped. For example, a taxable
     * 500 earning, a nontaxable type 'A' 300 earning and a nontaxable 200 deduction give taxable
     * 500, nontax 100 and allowance 300.
     */
    public void recomputeAdjustment() {
        double tempTaxable = 0;
        double tempNontax = 0;
        double tempAllowance = 0;
        if (adjustmentList != null) {
            for (Adjustment adjustment : adjustmentList) {
                if (adjustment.getEmployeeAdjustmentID() != null) {
                    if (adjustment.getEmployeeAdjustmentID().getAdjustmentTypeCode().isTaxable()) {
                        if (adjustment.getEmployeeAdjustmentID().getAdjustmentTypeCode().isDeduction()) {
                            tempTaxable -= adjustment.getAmount();
                        } else {
                            tempTaxable += adjustment.getAmount();
                        }
                    } else if (adjustment.getEmployeeAdjustmentID().getAdjustmentTypeCode().isDeduction()) {
                        tempNontax -= adjustment.getAmount();
                    } else {
                        tempNontax += adjustment.getAmount();
                    }

                    if (adjustment.getEmployeeAdjustmentID().getAdjustmentTypeCode().getType() == 'A') {
                        tempAllowance += adjustment.getAmount();
                    }
                }
            }
        }
        setTaxable(tempTaxable);
        setNontax(tempNontax);
        setAllowance(tempAllowance);
    }

    /**
     * Rebuilds every day count, hour total and attendance figure from payrollhoursList, starting
     * from zero, and stores them through the setters. A final recomputeTotalWages call makes late,
     * overbreak, undertime, absent and the special rest hours count, since their setters do not
     * rebuild wages.
     */
    public void recomputeHours() {
        double dRegular = 0;
        double dRegularWork = 0;
        double dRegularOT = 0;
        double dRest = 0;
        double dRestWork = 0;
        double dRestOT = 0;
        double dLegal = 0;
        double dLegalWork = 0;
        double dLegalOT = 0;
        double dSpecial = 0;
        double dSpecialWork = 0;
        double dSpecialOT = 0;
        double dSpecialRestWork = 0;
        double dSpecialRestOT = 0;
        double dRegularWorkNight = 0;
        double dRegularOTNight = 0;
        double dRestWorkNight = 0;
        double dRestOTNight = 0;
        double dLegalWorkNight = 0;
        double dLegalOTNight = 0;
        double dSpecialWorkNight = 0;
        double dSpecialOTNight = 0;
        double dLeaves = 0;
        double dLate = 0;
        double dOverbreak = 0;
        double dUndertime = 0;
        double dAbsent = 0;
        //Payroll logic
        Boolean isHolidayValid = employeeCode.getPayType() == 'D' ? Variables.isHolidayValid(employeeCode, periodID.getPeriodStart()) : true;
        // Holiday pay eligibility starts from the period-start check for pay type 'D' and is
        // always true for other pay types. Eligibility carries from each day to the next, set at
        // the bottom of the loop, so the rows are sorted in place first; the list must be
        // non-null.
        java.util.Collections.sort(payrollhoursList);

        //Recomputing
        for (Payrollhours ph : payrollhoursList) {
            // A legal day counts as legal only when holiday pay is eligible or the row is marked
            // pay-legal; otherwise it falls through to special, rest or regular. A rest day that
            // is also legal, not counted above, adds a legal day as well.
            if (ph.getLegal() && (isHolidayValid || ph.isPayLegal())) {
                dLegal++;
            } else if (ph.getSpecial()) {
                dSpecial++;
            } else if (ph.getRest()) {
                dRest++;
                if (ph.getLegal()) {
                    dLegal++;
                }
            } else {
                dRegular++;
            }
            // Worked regular days count 8 hours unless the punch calculation below replaces that
            // value. Holidays and rest days add no regular work here; their pay comes from
            // approved overtime further down.
            double dTotalShiftHours = 8.0;
            if (ph.getTotal() != null && ph.getTotal() > 0) {
                if (!ph.getLegal() && !ph.getSpecial() && !ph.getRest()) {
                    // A missing In1 falls back to In2, as in the row's own total, and a day with
                    // no shift code has no break to deduct. Any other exception skips only that
                    // day's work hours. The day's night hours are still added below.
                    try {
                        if (ph.getIn1() != null && ph.getOut1() != null && ph.getIn2() != null && ph.getOut2() != null) {
                            dTotalShiftHours = 0.0;
                            dTotalShiftHours += hoursLongDifference(ph.getIn1().getTime(), ph.getOut1().getTime());
                            dTotalShiftHours += hoursLongDifference(ph.getIn2().getTime(), ph.getOut2().getTime());
                        } else {
                            // With no second punch pair, the day runs from In1 to whichever single
                            // out time is present, or from In2 to Out2 when In1 is missing.
                            java.util.Date lastOut = ph.getOut1();
                            if (lastOut == null || ph.getIn1() == null) {
                                lastOut = ph.getOut2();
                            }
                            dTotalShiftHours = hoursLongDifference((ph.getIn1() != null ? ph.getIn1() : ph.getIn2()).getTime(), lastOut.getTime());
                        }
                        
                        // The shift's break is taken off only for days whose total is 6 hours or
                        // more. Shift Z-WHSE is then capped at 9.6 once it reaches 9.5, and others
                        // at 8, so punch pairs of 4.5 and 5 hours with a break worth 1 hour give
                        // 8.5, capped to 8.
                        if (ph.getTotal() >= 6 && ph.getShiftCode() != null) {
                            dTotalShiftHours -= get(ph.getShiftCode().getBreakTime());
                        }

                        if (ph.getShiftCode() != null && ph.getShiftCode().getShiftCode().equals("Z-WHSE")) {
                            if (dTotalShiftHours >= 9.5) {
                                dTotalShiftHours = 9.6;
                            }
                        } else {
                            if (dTotalShiftHours >= 8) {
                                dTotalShiftHours = 8;
                            }
                        }

                        dRegularWork += dTotalShiftHours;
                    } catch (Exception e) {

                    }
                    // Night hours of a regular worked day go to regular night work even when the
                    // punch calculation failed.
                    dRegularWorkNight += ph.getNight();
                }
                // Late hours are split into late and absence. Above 7, the day is a full absence
                // and none of it stays late. From 5 to 7, it is a half-day absence with the first
                // 5 hours removed, so 5.5 leaves 0.5 late. From 4 up to 5, 4 hours are removed, so
                // 4.25 leaves 0.25. In both half-day cases the day's undertime is ignored.
                boolean isHalfDayAfternoon = false;
                if (ph.getLate() != null) {
                    dLate += ph.getLate();
                    if (ph.getLate() > 7) { //non halfday - whole day
                        dLate -= ph.getLate();
                        dAbsent += 8; //whole day
                    } else if (ph.getLate() >= 5 && ph.getLate() <= 7) {
                        //half day - morning
                        isHalfDayAfternoon = true;
                        dLate -= 5;
                        dAbsent += 4; //half day
                    } else if (ph.getLate() >= 4 && ph.getLate() < 5) {
                        //halfday - afternoon
                        isHalfDayAfternoon = true;
                        dLate -= 4;
                        dAbsent += 4; //half day
                    }
                }
                if (ph.getOverbreak() != null) {
                    dOverbreak += ph.getOverbreak();
                }
                if (ph.getUndertime() != null && !isHalfDayAfternoon) {
                    dUndertime += ph.getUndertime();
                }
                // An approved paid leave on a worked day moves its hours, at most 8, from regular
                // work to leave hours.
                if (ph.getLeaveID() != null && ph.getLeaveID().isPaid() && ph.getLeaveID().getStatus() == 'A') {
                    if (ph.getLeaveID().getHours() > 8) {
                        dRegularWork -= 8;
                        dLeaves += 8;
                    } else {
                        dRegularWork -= ph.getLeaveID().getHours();
                        dLeaves += ph.getLeaveID().getHours();
                    }
                }
            } else if (!ph.getRest() && (!ph.getLegal() && !ph.getSpecial() || isHolidayValid == null || !isHolidayValid)) {
                // Days without worked time count as 8 absent hours, except rest days and holidays
                // with eligible holiday pay. An approved paid leave on such a day still adds up to
                // 8 leave hours.
                dAbsent += 8; //whole day absent; paid leave hours are counted separately

                if (ph.getLeaveID() != null && ph.getLeaveID().isPaid() && ph.getLeaveID().getStatus() == 'A') {
                    if (ph.getLeaveID().getHours() > 8) {
                        dLeaves += 8;
                    } else {
                        dLeaves += ph.getLeaveID().getHours();
                    }
                }
            }

            // Early and regular approved overtime are combined. On legal, special and rest days
            // they are the day's worked hours, the first 8 as work and the rest as overtime; on
            // regular days all of it is regular overtime.
            double overtimeApprovedTotal = 0.0;
            if (ph.getOvertimeApprovedEarly() != null) {
                overtimeApprovedTotal += ph.getOvertimeApprovedEarly();
            }
            if (ph.getOvertimeApproved() != null) {
                overtimeApprovedTotal += ph.getOvertimeApproved();
            }

            if (overtimeApprovedTotal > 0) {
                if (ph.getLegal()) {
                    if (overtimeApprovedTotal <= 8) {
                        dLegalWork += overtimeApprovedTotal;
                        dLegalWorkNight += ph.getNight();
                    } else {
                        dLegalWork += 8;
                        dLegalOT += overtimeApprovedTotal - 8;
                        // Night hours fall at the end of the day, so they are overtime first. For
                        // example, 10 approved hours with 3 night hours gives 2 night overtime
                        // hours and 1 night work hour, and with 1 night hour, 1 night overtime
                        // hour. Each day's split is added to the period's totals.
                        if (ph.getNight() > overtimeApprovedTotal - 8) {
                            dLegalOTNight += overtimeApprovedTotal - 8;
                            dLegalWorkNight += ph.getNight() - (overtimeApprovedTotal - 8);
                        } else {
                            dLegalOTNight += ph.getNight();
                        }
                    }
                } else if (ph.getSpecial()) {
                    // A special day that is also a rest day goes to the special rest totals, which
                    // have no night counterpart.
                    if (ph.getRest()) {
                        if (overtimeApprovedTotal <= 8) {
                            dSpecialRestWork += overtimeApprovedTotal;
                        } else {
                            dSpecialRestWork += 8;
                            dSpecialRestOT += overtimeApprovedTotal - 8;
                        }
                    } else {
                        if (overtimeApprovedTotal <= 8) {
                            dSpecialWork += overtimeApprovedTotal;
                            dSpecialWorkNight += ph.getNight();
                        } else {
                            dSpecialWork += 8;
                            dSpecialOT += overtimeApprovedTotal - 8;
                            // Uses the same split as the legal holiday above.
                            if (ph.getNight() > overtimeApprovedTotal - 8) {
                                dSpecialOTNight += overtimeApprovedTotal - 8;
                                dSpecialWorkNight += ph.getNight() - (overtimeApprovedTotal - 8);
                            } else {
                                dSpecialOTNight += ph.getNight();
                            }
                        }
                    }
                } else if (ph.getRest()) {
                    if (overtimeApprovedTotal <= 8) {
                        dRestWork += overtimeApprovedTotal;
                        dRestWorkNight += ph.getNight();
                    } else {
                        dRestWork += 8;
                        dRestOT += overtimeApprovedTotal - 8;
                        // Uses the same split as the legal holiday above.
                        if (ph.getNight() > overtimeApprovedTotal - 8) {
                            dRestOTNight += overtimeApprovedTotal - 8;
                            dRestWorkNight += ph.getNight() - (overtimeApprovedTotal - 8);
                        } else {
                            dRestOTNight += ph.getNight();
                        }
                    }
                } else {
                    dRegularOT += overtimeApprovedTotal;
                }
            }
            // For pay type 'D', the day's own eligibility result, when not null, carries to the
            // following rows, which is why the list is sorted first.
            if (employeeCode.getPayType() == 'D' && Variables.isHolidayValid(ph) != null) {
                isHolidayValid = Variables.isHolidayValid(ph);
            }
        }

        // round up worked hours for 5 to 6 work days without late or undertime
        double workDays = round2(dRegularWork / 8);
        // This reads the late and undertime fields, which still hold the previous run's totals,
        // because the new ones are set only below. When both are zero and worked days are from 5
        // up to 6, hours are rounded up: 43.5 hours are 5.44 days and become 44.
        if (!(late > 0) && !(undertime > 0) && (workDays >= 5 && workDays < 6)) {
            dRegularWork = Math.ceil(dRegularWork);
        }
        // end of adjustment

        setRegular(dRegular);
        // Each setter that calls recomputeTotalWages reruns the full wage, contribution, tax and
        // net chain with the totals stored so far; only the closing call below sees all of them.
        setRegularWork(dRegularWork);
        setRegularOT(dRegularOT);
        setRest(dRest);
        setRestWork(dRestWork);
        setRestOT(dRestOT);
        setLegal(dLegal);
        setLegalWork(dLegalWork);
        setLegalOT(dLegalOT);
        setSpecial(dSpecial);
        setSpecialWork(dSpecialWork);
        setSpecialOT(dSpecialOT);
        setLeaves(dLeaves);
        setLate(round2(dLate));
        setOverbreak(dOverbreak);
        setUndertime(dUndertime);
        setAbsent(dAbsent);
        setSpecialRestOT(dSpecialRestOT);
        setSpecialRestWork(dSpecialRestWork);

        setRegularWorkNight(dRegularWorkNight);
        setRegularOTNight(dRegularOTNight);
        setRestWorkNight(dRestWorkNight);
        setRestOTNight(dRestOTNight);
        setLegalWorkNight(dLegalWorkNight);
        setLegalOTNight(dLegalOTNight);
        setSpecialWorkNight(dSpecialWorkNight);
        setSpecialOTNight(dSpecialOTNight);
        recomputeTotalWages();
    }

    public double getSpecialRestWork() {
        return specialRestWork;
    }

    /**
     * Rounded with round2 and stored without rebuilding wages. recomputeHours sets both special
     * rest totals just before its closing recomputeTotalWages call.
     */
    public void setSpecialRestWork(double specialRestWork) {
        specialRestWork = round2(specialRestWork);
        double oldSpecialRestWork = this.specialRestWork;
        this.specialRestWork = specialRestWork;
        changeSupport.firePropertyChange("specialRestWork", oldSpecialRestWork, specialRestWork);
    }

    public double getSpecialRestOT() {
        return specialRestOT;
    }

    public void setSpecialRestOT(double specialRestOT) {
        specialRestOT = round2(specialRestOT);
        double oldSpecialRestOT = this.specialRestOT;
        this.specialRestOT = specialRestOT;
        changeSupport.firePropertyChange("specialRestOT", oldSpecialRestOT, specialRestOT);
    }
}
