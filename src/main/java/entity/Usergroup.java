/*
 * Maps a user group, identified by a code the user types, to an entity with a list of right names
 * stored as an element collection in usergroupright. Each setter stores its value and then fires a
 * change event through changeSupport from BaseEntity, so bound screens can refresh. setRights
 * fires its event only when the whole list is replaced. The code drives hashCode, equals and
 * getPrimarykey, the name drives toString, and getSaveError checks the code and then the name.
 */
package entity;

import common.U;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Access group of users. It holds the names of the rights its members have, each of the form
 * "<menu command> - View", in the table usergroupright.
 */
@Entity
@Table(name = "usergroup")
@NamedQueries({
    // Returns every group in no set order, because the query has no ORDER BY.
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The user types the key; it is not generated. It must therefore be set before persisting, and
    // two groups with the same code are equal.
    @Id
    @Basic(optional = false)
    @Column(name = "GroupCode", nullable = false, length = 15)
    private String groupCode;
    @Basic(optional = false)
    @Column(name = "GroupName", nullable = false, length = 45)
    private String groupName;
    // One row per right in usergroupright. The rows belong to the group: they are written, replaced
    // and removed with it.
    @ElementCollection
    @CollectionTable(name = "usergroupright", joinColumns = @JoinColumn(name = "GroupCode"))
    @Column(name = "RightName")
    private List<String> rights;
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

    // The no-argument constructor stamps the creator, marks the group active with 'A' and starts
    // with no rights. The other constructors do none of this.
    public Usergroup() {
        create();
        status = 'A';
        rights = new ArrayList<>();
    }

    // Sets only the code. The rights list stays null and create() is not called, so getRights on
    // such an object returns null.
    public Usergroup(String groupCode) {
        this.groupCode = groupCode;
    }

    // The rights list stays null here as well, and the caller supplies the creator and the date
    // instead of create().
    public Usergroup(String groupCode, String groupName, char status, String createdID, Date createdDate) {
        this.groupCode = groupCode;
        this.groupName = groupName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        String oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        String oldGroupName = this.groupName;
        this.groupName = groupName;
        changeSupport.firePropertyChange("groupName", oldGroupName, groupName);
    }

    // Returns the live list, so adding or removing a right through it changes the group without
    // firing any change event. With no fetch setting given, JPA loads an element collection lazily
    // by default.
    public List<String> getRights() {
        return rights;
    }

    // Fires one event for replacing the whole list; changes made later inside that list fire
    // nothing.
    public void setRights(List<String> rights) {
        List<String> oldRights = this.rights;
        this.rights = rights;
        changeSupport.firePropertyChange("rights", oldRights, rights);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the code's hash, or 0 when the code is null, so it agrees with equals.
        hash += (groupCode != null ? groupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        // Groups are equal when both codes are null or both codes are the same; rights, name and
        // status are ignored, so a group coded "ADM" equals any other "ADM" whatever rights either
        // one holds.
        if ((this.groupCode == null && other.groupCode != null) || (this.groupCode != null && !this.groupCode.equals(other.groupCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        // May return null for a group built with only its code.
        return groupName;
    }

    @Override
    public Object getPrimarykey() {
        return groupCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked first, so a group missing both code and name reports only Code; an
        // empty rights list is accepted.
        if (U.getVal(groupCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(groupName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
