/*
 * Maps one row of the shift table to a JPA entity that edit screens bind to. Each setter stores
 * its value and then reports the old and new value through changeSupport, inherited from
 * BaseEntity, so bound views can refresh. Identity rests on the shift code alone: hashCode, equals
 * and getPrimarykey all use it, while toString gives the name for display. Before a save,
 * getSaveError checks the code and then the name, and returns the first message it builds.
 */
package entity;

import common.U;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Work shift. In1 is the start of the shift, Out1 the lunch out and Out2 the end that overtime and
 * undertime are measured from; BreakTime is in hours. The code "REST" marks a rest day.
 */
@Entity
@Table(name = "shift")
@NamedQueries({
    // Returns every shift in no set order, because the query has no ORDER BY; callers that need a
    // sorted list must sort it themselves.
    @NamedQuery(name = "Shift.findAll", query = "SELECT s FROM Shift s")})
public class Shift extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is the primary key and the user assigns it, not the database, so it must be set
    // before the row is persisted; equals and hashCode depend on it.
    @Id
    @Basic(optional = false)
    @Column(name = "ShiftCode", nullable = false, length = 15)
    private String shiftCode;
    @Basic(optional = false)
    @Column(name = "ShiftName", nullable = false, length = 45)
    private String shiftName;
    // Times of day only; the date part is not stored.
    @Column(name = "In1")
    private Time in1;
    @Column(name = "Out1")
    private Time out1;
    @Column(name = "Out2")
    private Time out2;
    // A Double, so a shift can have its break stored as null rather than 0; code that does
    // arithmetic on getBreakTime must handle null before unboxing, or it throws.
    @Column(name = "BreakTime")
    private Double breakTime;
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

    // Used for a new shift typed in by a user: create() from BaseEntity runs first, and then the
    // status starts as 'A'.
    public Shift() {
        create();
        status = 'A';
    }

    // Sets only the key. create() is not called and the status keeps the char default, and
    // getSaveError still reports Name until a name is given.
    public Shift(String shiftCode) {
        this.shiftCode = shiftCode;
    }

    // Fills every non-nullable column directly and skips create(), so the caller supplies the
    // creator and the creation date itself.
    public Shift(String shiftCode, String shiftName, char status, String createdID, Date createdDate) {
        this.shiftCode = shiftCode;
        this.shiftName = shiftName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getShiftCode() {
        return shiftCode;
    }

    public void setShiftCode(String shiftCode) {
        String oldShiftCode = this.shiftCode;
        this.shiftCode = shiftCode;
        // The event fires after the field is set, so listeners that read the bean see the new
        // code; changing the code also changes this object's primary key, hashCode and equals.
        changeSupport.firePropertyChange("shiftCode", oldShiftCode, shiftCode);
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        String oldShiftName = this.shiftName;
        this.shiftName = shiftName;
        changeSupport.firePropertyChange("shiftName", oldShiftName, shiftName);
    }

    public Time getIn1() {
        return in1;
    }

    public void setIn1(Time in1) {
        Time oldIn1 = this.in1;
        this.in1 = in1;
        changeSupport.firePropertyChange("in1", oldIn1, in1);
    }

    public Time getOut1() {
        return out1;
    }

    public void setOut1(Time out1) {
        Time oldOut1 = this.out1;
        this.out1 = out1;
        changeSupport.firePropertyChange("out1", oldOut1, out1);
    }

    public Time getOut2() {
        return out2;
    }

    public void setOut2(Time out2) {
        Time oldOut2 = this.out2;
        this.out2 = out2;
        changeSupport.firePropertyChange("out2", oldOut2, out2);
    }

    public Double getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(Double breakTime) {
        Double oldBreakTime = this.breakTime;
        this.breakTime = breakTime;
        changeSupport.firePropertyChange("breakTime", oldBreakTime, breakTime);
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
        // Uses the hash of the code alone, or 0 when it is null, so it agrees with equals: two
        // shifts both coded "D1" hash alike however their names differ.
        int hash = 0;
        hash += (shiftCode != null ? shiftCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Shift)) {
            return false;
        }
        Shift other = (Shift) object;
        // Returns false when exactly one code is null or when the two codes differ; two shifts
        // whose codes are both null fall through to true.
        if ((this.shiftCode == null && other.shiftCode != null) || (this.shiftCode != null && !this.shiftCode.equals(other.shiftCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, which is what lookups, combo boxes and table cells show.
    @Override
    public String toString() {
        // May return null, for example for a shift built with only a code.
        return shiftName;
    }

    @Override
    public Object getPrimarykey() {
        return shiftCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, so a shift missing both reports only the Code
        // message.
        if (U.getVal(shiftCode).isEmpty()) {
            return msgValueRequired("Code");
        }
        if (U.getVal(shiftName).isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
