/*
 * Maps one row of the dtr table, a timestamped punch for an ID number, to a bean that fires a
 * property change from every setter. Its key is a database-generated integer, so getPrimarykey and
 * toString show null until the row is inserted. The no-argument constructor only runs the
 * inherited create(), leaving ID number, date and type empty. getSaveError therefore fails until
 * the caller sets all three.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One raw clock punch. idNo is the employee's ID number (Employee.iDNo), not the employee code,
 * and no key ties the two. Type "0" is an in-punch; any other value is an out-punch.
 */
@Entity
@Table(name = "dtr")
@NamedQueries({
    // Loads every punch with no filter by ID number or date range and no ordering.
    @NamedQuery(name = "Dtr.findAll", query = "SELECT d FROM Dtr d")})
public class Dtr extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // An identity column: the database assigns the value on insert, so it stays null on a new
    // punch before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DtrID", nullable = false)
    private Integer dtrID;
    @Basic(optional = false)
    @Column(name = "IDNo", nullable = false, length = 15)
    private String idNo;
    // The date and time of the punch.
    @Basic(optional = false)
    @Column(name = "Date", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
    // Holds at most two characters, matching the column length.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false, length = 2)
    private String type;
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

    // Unlike the branch and department entities, a punch has no status field to default.
    public Dtr() {
        create();
    }

    public Integer getDtrID() {
        return dtrID;
    }

    // Normally left to the database; the change is still announced to listeners when it is set.
    public void setDtrID(Integer dtrID) {
        Integer oldDtrID = this.dtrID;
        this.dtrID = dtrID;
        changeSupport.firePropertyChange("dtrID", oldDtrID, dtrID);
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        String oldIdNo = this.idNo;
        this.idNo = idNo;
        changeSupport.firePropertyChange("idNo", oldIdNo, idNo);
    }

    public Date getDate() {
        return date;
    }

    // Keeps the caller's Date object itself, so later mutation of that object alters the punch
    // without firing a change.
    public void setDate(Date date) {
        Date oldDate = this.date;
        this.date = date;
        changeSupport.firePropertyChange("date", oldDate, date);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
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
    public String toString() {
        // Reads "entity.Dtr[ dtrID=null ]" for a punch not yet inserted.
        return "entity.Dtr[ dtrID=" + dtrID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return dtrID;
    }

    // Checks stop at the first failure: ID number, date, then type.
    @Override
    public String getSaveError() {
        // Checks the field directly: null and "" both fail, but a value of spaces passes because
        // isEmpty does not trim.
        if (idNo == null || idNo.isEmpty()) {
            return msgValueRequired("ID No");
        }
        if (date == null) {
            return msgValueRequired("Date");
        }
        // Any non-empty type passes; the audit fields are not checked here.
        if (type == null || type.isEmpty()) {
            return msgValueRequired("Type");
        }
        return msgNoError();
    }
}
