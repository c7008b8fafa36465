package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Converts between a one-letter rate code and its label. Both directions use one map, so each
 * label must stay unique.
 */
public class RateTypeConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public RateTypeConverter() {
        // 'D' means the salary is a day rate and 'M' a monthly rate, as Payroll reads payType.
        map.put('D', "Daily");
        map.put('M', "Monthly");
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
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Fixed order instead of the map's hash order.
        model.addElement(map.get('D'));
        model.addElement(map.get('M'));
        return model;
    }

}
