/*
 * Maps a row of shiftgroupdetail to its owning Shiftgroup through the ShiftGroupCode join column.
 * Unlike the audited entities, it extends no base class, fires no change events and defines no
 * equals or hashCode, so two instances are equal only when they are the same object.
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
 * Holds only what Shiftgroup.shiftgroupdetailList needs: the link back to its group.
 */
@Entity
@Table(name = "shiftgroupdetail")
public class Shiftgroupdetail implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ShiftGroupDetailID", nullable = false)
    private Integer shiftGroupDetailID;
    /**
     * The join is required, so a group must be set before the row is persisted.
     */
    @JoinColumn(name = "ShiftGroupCode", referencedColumnName = "ShiftGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Shiftgroup shiftGroupCode;

    public Integer getShiftGroupDetailID() {
        return shiftGroupDetailID;
    }

    public void setShiftGroupDetailID(Integer shiftGroupDetailID) {
        this.shiftGroupDetailID = shiftGroupDetailID;
    }

    public Shiftgroup getShiftGroupCode() {
        return shiftGroupCode;
    }

    public void setShiftGroupCode(Shiftgroup shiftGroupCode) {
        this.shiftGroupCode = shiftGroupCode;
    }
}
