package renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the Include flag as a check box, disabled (grey) when the row's hidden "Updated" value
 * (model column 3) is not TRUE, matching ShiftUpdatingEditor, which refuses those rows.
 */
public class ShiftUpdatingBooleanRenderer extends JCheckBox implements TableCellRenderer {

    private static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    public ShiftUpdatingBooleanRenderer() {
        setHorizontalAlignment(JLabel.CENTER);
        // A check box does not paint its border by default, so without this the focus border would
        // not show.
        setBorderPainted(true);
        // Opaque so the background set for each cell is painted behind the box.
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection colours and focus border as in the table's own Boolean renderer.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : noFocusBorder);
        // A null flag shows unchecked.
        setSelected(Boolean.TRUE.equals(value));
        // Read from the model, so the hidden column and row sorting do not matter.
        Object updated = table.getModel().getValueAt(table.convertRowIndexToModel(row), 3);
        setEnabled(Boolean.TRUE.equals(updated));
        // The same check box is returned for every cell, so colours, border, checked and enabled
        // state must all be set on each call.
        return this;
    }

}
