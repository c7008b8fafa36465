package renderer;

import converter.EmploymentMovementTypeConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a movement type code with the label of EmploymentMovementTypeConverter, so 'S' reads
 * "Separation". An unknown or empty code shows as blank.
 */
public class MovementTypeRenderer extends DefaultTableCellRenderer {

    EmploymentMovementTypeConverter converter = new EmploymentMovementTypeConverter();

    @Override
    protected void setValue(Object value) {
        // The converter maps a movement code to its label. A null label, for an unmatched code,
        // shows blank.
        Object label = converter.convertForward(value);
        setText(label == null ? "" : label.toString());
    }

}
