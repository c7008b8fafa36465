package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the payroll day of a row as a date only; its time part is always midnight. A null cell
 * shows as blank.
 */
public class PayrollDateRenderer extends DefaultTableCellRenderer {

    /**
     * The pattern drops the time part, so a time other than midnight would not show.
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
