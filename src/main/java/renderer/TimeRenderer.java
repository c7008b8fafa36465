package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows only the time of day of a Date cell, for example "08:00 AM". An empty punch shows as
 * blank.
 */
public class TimeRenderer extends DefaultTableCellRenderer {

    /**
     * hh is the 12-hour clock from 01 to 12 and a is the AM/PM marker, so noon shows as "12:00
     * PM".
     */
    SimpleDateFormat format = new SimpleDateFormat("hh:mm a");

    @Override
    protected void setValue(Object value) {
        if (value instanceof Date) {
            setText(format.format((Date) value));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }

}
