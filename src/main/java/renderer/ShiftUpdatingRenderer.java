package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Greys out the text of a row whose hidden "Updated" value (model column 3) is not TRUE, that
 * is, an employee already used by another shift. ShiftUpdatingEditor allows editing on the same
 * condition.
 */
public class ShiftUpdatingRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The one label is reused for every cell, so its enabled state is set again on each call
        // after super has set the text and colours.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Read from the model, so it works whether the column is hidden or removed from the view
        // and whether the rows are sorted. A null counts as not updated.
        Object updated = table.getModel().getValueAt(table.convertRowIndexToModel(row), 3);
        // A disabled label paints its text in the look and feel's disabled (grey) colour.
        setEnabled(Boolean.TRUE.equals(updated));
        return this;
    }

}
