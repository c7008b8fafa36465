package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * Common parent of the binding converters. Converter is extended raw, so subclasses declare
 * convertForward(Object) and convertReverse(Object) directly.
 */
public abstract class BaseConverter extends Converter {

    // The items a combo box bound through this converter should offer. Converters that are not
    // used with a combo box (DoubleConverter) keep this empty model.
    public ComboBoxModel getModel() {
        // A new model on each call, so combo boxes never share a selection.
        return new DefaultComboBoxModel();
    }

}
