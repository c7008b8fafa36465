package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

/**
 * An employee's photo, stored as the raw bytes of the image file. Every new Employee gets one,
 * saved through the cascade on Employee.imageID.
 */
@Entity
@Table(name = "employeeimage")
@NamedQueries({
    @NamedQuery(name = "Employeeimage.findAll", query = "SELECT e FROM Employeeimage e")})
public class Employeeimage extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ImageID", nullable = false)
    private Integer imageID;
    @Lob
    @Column(name = "Image", columnDefinition = "LONGBLOB")
    private byte[] image;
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

    public Employeeimage() {
        create();
    }

    public Integer getImageID() {
        return imageID;
    }

    public void setImageID(Integer imageID) {
        Integer oldImageID = this.imageID;
        this.imageID = imageID;
        changeSupport.firePropertyChange("imageID", oldImageID, imageID);
    }

    public byte[] getImage() {
        return image;
    }

    // The icon is derived from the bytes, so its change is announced too and a bound label shows
    // the new photo at once.
    public void setImage(byte[] image) {
        byte[] oldImage = this.image;
        this.image = image;
        // Arrays compare by identity. A new array with the same bytes still fires an event, but
        // the same array set again does not.
        changeSupport.firePropertyChange("image", oldImage, image);
        // Passing null as the old value makes this event fire on every call, even when the image
        // is cleared.
        changeSupport.firePropertyChange("imageIcon", null, getImageIcon());
    }

    /**
     * Read-only: the photo as an icon at its own size, or null when there is no image. Bytes that
     * are not a readable image give an icon with no size.
     */
    public ImageIcon getImageIcon() {
        // An empty array is treated the same as null.
        if (image == null || image.length == 0) {
            return null;
        }
        // A new icon is built from the bytes on every call. Nothing is cached.
        return new ImageIcon(image);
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
        return "entity.Employeeimage[ imageID=" + imageID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return imageID;
    }

    // An employee may have no photo, so there is nothing to require.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
