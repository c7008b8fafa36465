package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows only the date part of a Date cell, in the same pattern as the forms' dateFormat. A
 * null cell shows as blank.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    /**
     * SimpleDateFormat keeps state, so each renderer holds its own. It uses the default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

    @Override
    protected void setValue(Object value) {
        if (value instanceof Date) {
            setText(format.format((Date) value));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }

}
