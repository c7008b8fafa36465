package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Converts between a one-letter movement type code and its label. Both directions use one map, so
 * each label must belong to exactly one letter.
 */
public class EmploymentMovementTypeConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public EmploymentMovementTypeConverter() {
        // EmployeeMaster compares the selected item with "Separation" and treats 'S' as a
        // separation, so that pair must not change. MovementTypeRenderer shows the same labels.
        map.put('P', "Promotion");
        map.put('T', "Transfer");
        map.put('S', "Separation");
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
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        // A new model on each call, so combo boxes never share a selection.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Fixed order instead of the map's hash order.
        model.addElement(map.get('P'));
        model.addElement(map.get('T'));
        model.addElement(map.get('S'));
        return model;
    }

}
