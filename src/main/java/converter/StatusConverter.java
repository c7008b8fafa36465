package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Converts between the one-letter record status and its label. Both directions use one map, so the
 * labels must stay distinct.
 */
public class StatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public StatusConverter() {
        // Keys are boxed Character values, as in EmploymentStatusConverter.
        map.put('A', "Active");
        map.put('I', "Inactive");
    }

    public Object convertForward(Object arg) {
        // A null or blank code, such as an unset char, shows as no selection.
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Only the first character counts; a letter other than A or I gives null.
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // The exact label is needed, case included; any other text gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        // "Active" gives 'A' and "Inactive" gives 'I', both as Character.
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        // A new model on each call, so combo boxes never share a selection.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Fixed order, not hash order: "Active" must be item 0 because the LoanEntry status
        // filter starts on the first item.
        model.addElement(map.get('A'));
        model.addElement(map.get('I'));
        return model;
    }

}
