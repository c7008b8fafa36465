package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Converts between a one-letter adjustment type code and its label. The map works both ways, so
 * labels must stay unique.
 */
public class AdjustmentTypeConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public AdjustmentTypeConverter() {
        // 'L' types are loans (Loan Entry) and 'A' types allowances (Allowance); any other letter
        // is a salary adjustment.
        map.put('L', "Loan");
        map.put('A', "Allowance");
        map.put('O', "Other");
    }

    public Object convertForward(Object arg) {
        // A null or blank code shows as no selection.
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Only the first character is used; an unknown letter yields null.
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
        // The label must match exactly, case included; other text gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        // The key is handed back as a Character.
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Fixed order instead of the map's hash order.
        model.addElement(map.get('L'));
        model.addElement(map.get('A'));
        model.addElement(map.get('O'));
        return model;
    }

}
