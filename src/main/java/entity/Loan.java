/*
 * Maps each loan row to a database-generated ID and the employee it belongs to. It has no
 * BaseEntity parent, change events, audit columns, validation or equals override, so two Loan
 * objects compare by identity.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Holds only what Employee.loanList needs. Loans themselves are kept as employee adjustments of
 * type 'L'.
 */
@Entity
@Table(name = "loan")
public class Loan implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY leaves loanID null on a new object, and the database fills it when the row is
     * inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "LoanID", nullable = false)
    private Integer loanID;
    /**
     * optional=false and nullable=false together mean a Loan cannot be saved without an Employee.
     */
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode", nullable = false)
    @ManyToOne(optional = false)
    private Employee employeeCode;

    public Integer getLoanID() {
        return loanID;
    }

    public void setLoanID(Integer loanID) {
        this.loanID = loanID;
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        this.employeeCode = employeeCode;
    }
}
