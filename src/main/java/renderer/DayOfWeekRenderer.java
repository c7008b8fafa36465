package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the weekday of a Date cell as its short name, for example "Mon". A null cell shows as
 * blank.
 */
public class DayOfWeekRenderer extends DefaultTableCellRenderer {

    /**
     * EEE gives the short weekday name in the default locale, so the text follows the locale.
     */
    SimpleDateFormat format = new SimpleDateFormat("EEE");

    @Override
    protected void setValue(Object value) {
        if (value instanceof Date) {
            setText(format.format((Date) value));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }

}
