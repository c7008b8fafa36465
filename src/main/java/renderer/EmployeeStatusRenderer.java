package renderer;

import converter.EmploymentStatusConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an employment status code with the label of EmploymentStatusConverter, so 'R' reads
 * "Regular". An unknown or empty code shows as blank.
 */
public class EmployeeStatusRenderer extends DefaultTableCellRenderer {

    EmploymentStatusConverter converter = new EmploymentStatusConverter();

    @Override
    protected void setValue(Object value) {
        // The converter maps a code to its label. A null label, for no matching code, shows blank.
        Object label = converter.convertForward(value);
        setText(label == null ? "" : label.toString());
    }

}
