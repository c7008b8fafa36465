package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The level is stored as its display text (EmployeePanel writes these exact strings into
 * levelCode), so both conversions hand the value back unchanged.
 */
public class EmploymentLevelConverter extends BaseConverter {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return arg;
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // These strings are the stored values. Renaming one here leaves saved rows that no longer
        // match any item.
        model.addElement("Managerial");
        model.addElement("Supervisory");
        model.addElement("Non Supervisory");
        return model;
    }

}
