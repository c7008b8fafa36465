/*
 * Gives every entity a common base made of three parts. The first is a PropertyChangeSupport that
 * subclass setters fire through. The second is audit stamping of creator and updater from the
 * logged-in user. The third is a set of standard validation message strings. Subclasses supply the
 * key, their own getSaveError and the audit accessors that create, update and addUpdateListener
 * call. Static helpers round values, convert java.sql.Time or epoch milliseconds to a time of day,
 * and measure the hours between two times.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Time;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {

    /**
     * Uses this entity as the event source; subclasses fire through it in their setters, and
     * addPropertyChangeListener registers listeners on it.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    protected boolean include = false;
    /**
     * Set true by update, by the listener from addUpdateListener, or by setUpdated; in this class
     * only setUpdated(false) clears it.
     */
    protected boolean updated = false;

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    /**
     * Declared final so subclasses cannot change it; with no logged-in user it does nothing,
     * leaving the creator fields as they were.
     */
    public final void create() {
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }

    /**
     * Unlike create, this also raises the updated flag, and it does nothing at all when no user is
     * logged in.
     */
    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
            updated = true;
        }
    }

    public void addUpdateListener() {
        this.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // Changes to updatedDate or updatedID skip the updatedID write, so stamping the
                // audit fields does not rewrite the updater. Any other change calls
                // LoginInfo.getUser() without a null check, so it needs a logged-in user.
                if (!pce.getPropertyName().equals("updatedDate") && !pce.getPropertyName().equals("updatedID")) {
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                }
                setUpdatedDate(new Date());
                updated = true;
            }
        });
    }

    public String msgNoError() {
        return "OK";
    }

    public String msgValueRequired(String field) {
        return "Value required for " + field;
    }

    public String msgValueCannotBeZero(String field) {
        return "Value for " + field + " cannot be zero";
    }

    public String msgValueCannotBeNegative(String field) {
        return "Value for " + field + " cannot be negative";
    }

    public String msgValueCannotBeLater(String firstDate, String secondDate){
        return firstDate + " cannot be later than " + secondDate;
    }

    public String msgValueCannotBeMoreThan(String firstValue, String secondValue){
        return firstValue + " cannot be more than "  + secondValue;
    }

    public String msgStringMustBeAtLeast(String field, String numOfCharacters){
        return field + " must be at least " + numOfCharacters + " characters long";
    }
    
    public String msgStringMustBeExactly(String field, String numOfCharacters){
        return field + " must be exactly " + numOfCharacters + " characters long";
    }
    
    public String msgStringMustBeLessThan(String field, String numOfCharacters){
        return field + " must be less than " + numOfCharacters + " characters long";
    }


    /**
     * Validates detail rows in order and stops at the first failure, numbering rows from 1. For
     * example, if the third element reports "Value required for Code", the result is "Detail row #
     * 3: Value required for Code".
     */
    public String getSaveError(List list) {
        if (list.isEmpty()) {
            return "Record must have at least one detail.";
        }
        String value;
        String noError = msgNoError();
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a BaseEntity, or this cast throws ClassCastException.
            value = ((BaseEntity) list.get(i)).getSaveError();

            if (!(value.equals(noError))) {

                return "Detail row # " + Integer.toString(i + 1) + ": " + value;
            }

        }

        return msgNoError();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    public static Double round1(Double num) {
        if (num == null) {
            return null;
        }
        // Rounds half up to one decimal place: 1.26 becomes 12.6, rounds to 13, and is returned as
        // 1.3.
        return (double) Math.round(num * 10) / 10;
    }

    public static Double round2(Double num) {
        if (num == null) {
            return null;
        }
        // Rounds half up to two decimal places: 2.346 becomes 234.6, rounds to 235, and is
        // returned as 2.35.
        return (double) Math.round(num * 100) / 100;
    }

    /**
     * @return the updated
     */
    public boolean isUpdated() {
        return updated;
    }

    public boolean isInclude() {
        return include;
    }

    /**
     * Only the time of day in the system zone is kept, so dates are ignored. SECONDS.between is
     * negative when in is after out, and the sign flip turns it positive. As a result, 08:00 to
     * 17:30 and 17:30 to 08:00 both give 9.5 hours.
     */
    public double hoursLongDifference(long start, long end) {
        LocalTime in = convertLongToLocalTime(start);
        LocalTime out = convertLongToLocalTime(end);
        long seconds = ChronoUnit.SECONDS.between(in, out);
        double hours = (((double) seconds) / 60) / 60;
        if (in.isAfter(out)) {
            hours *= -1;
        }
        return hours;
    }

    /**
     * Works the same way as hoursLongDifference, but for java.sql.Time values, and so also returns
     * the unsigned gap within one day.
     */
    public double hoursTimeDifference(java.sql.Time start, java.sql.Time end) {
        LocalTime in = convertToLocalTime(start);
        LocalTime out = convertToLocalTime(end);
        long seconds = ChronoUnit.SECONDS.between(in, out);
        double hours = (((double) seconds) / 60) / 60;
        if (in.isAfter(out)) {
            hours *= -1;
        }
        return hours;
    }

    public static LocalTime convertToLocalTime(Time time) {
        // Goes through the time's epoch milliseconds and keeps only the clock time in the system
        // default zone.
        return new Date(time.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalTime();
    }

    public static LocalTime convertLongToLocalTime(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalTime();
    }

    /**
     * Maps null to 0, so callers can do arithmetic on nullable columns.
     */
    public static double get(Double value) {
        return value == null ? 0 : value;
    }

    /**
     * @param include the include to set
     */
    public void setInclude(boolean include) {
        // Fires an "include" change, which also triggers the audit stamping if addUpdateListener
        // was called.
        boolean oldInclude = this.include;
        this.include = include;
        changeSupport.firePropertyChange("include", oldInclude, include);
    }

    /**
     * @param updated the updated to set
     */
    public void setUpdated(boolean updated) {
        boolean old = this.updated;
        this.updated = updated;
        changeSupport.firePropertyChange("updated", old, updated);
        
    }

}
