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
 * One branch a user may work with. The rows belong to User.userBranchList and are saved with the
 * user, so they carry no audit columns of their own.
 */
@Entity
@Table(name = "userbranch")
public class Userbranch implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Database-assigned on insert; null until saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UserBranchID", nullable = false)
    private Integer userBranchID;
    // The field is named UserCode because User maps its list with mappedBy = "UserCode".
    @JoinColumn(name = "UserCode", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User UserCode;
    /**
     * A row cannot be saved without both a user and a branch, because neither relation is
     * optional.
     */
    @JoinColumn(name = "BranchCode", referencedColumnName = "BranchCode", nullable = false)
    @ManyToOne(optional = false)
    private Branch branchCode;

    public Integer getUserBranchID() {
        return userBranchID;
    }

    public void setUserBranchID(Integer userBranchID) {
        this.userBranchID = userBranchID;
    }

    public User getUserCode() {
        return UserCode;
    }

    /**
     * Sets the capitalised field. No change event is fired, since this class does not extend
     * BaseEntity.
     */
    public void setUserCode(User userCode) {
        this.UserCode = userCode;
    }

    public Branch getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(Branch branchCode) {
        this.branchCode = branchCode;
    }
}
