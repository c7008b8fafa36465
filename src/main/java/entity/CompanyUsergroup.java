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
 * One company (section) a user may work with. The rows belong to User.companyUsergroupList and
 * are saved with the user, so they carry no audit columns of their own.
 */
@Entity
@Table(name = "companyusergroup")
public class CompanyUsergroup implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CompanyUsergroupID", nullable = false)
    private Integer companyUsergroupID;
    // The field is named UserCode because User maps its list with mappedBy = "UserCode".
    @JoinColumn(name = "UserCode", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User UserCode;
    /**
     * Required: with optional = false and a NOT NULL column, a row without a section cannot be
     * saved.
     */
    @JoinColumn(name = "SectionCode", referencedColumnName = "SectionCode", nullable = false)
    @ManyToOne(optional = false)
    private Section sectionCode;

    public Integer getCompanyUsergroupID() {
        return companyUsergroupID;
    }

    public void setCompanyUsergroupID(Integer companyUsergroupID) {
        this.companyUsergroupID = companyUsergroupID;
    }

    public User getUserCode() {
        return UserCode;
    }

    public void setUserCode(User userCode) {
        // This class has no change support, so its setters fire no property change events.
        this.UserCode = userCode;
    }

    public Section getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(Section sectionCode) {
        this.sectionCode = sectionCode;
    }
}
