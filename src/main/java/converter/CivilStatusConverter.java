package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Converts between a one-letter civil status code and its label. Both directions use one map, so
 * each label must belong to exactly one letter.
 */
public class CivilStatusConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public CivilStatusConverter() {
        // Keys are boxed Character values. 'X' is used for Separated because 'S' is Single.
        map.put('S', "Single");
        map.put('M', "Married");
        map.put('W', "Widowed");
        map.put('X', "Separated");
    }

    public Object convertForward(Object arg) {
        // A null or blank code, such as an unset char, shows as no selection.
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
        // Employee.civilStatus is a Character, so text that is not a listed label clears it.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        // Returns a Character, the same type as the map keys.
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        // A new model on each call, so combo boxes never share a selection.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Fixed order instead of the map's hash order.
        model.addElement(map.get('S'));
        model.addElement(map.get('M'));
        model.addElement(map.get('W'));
        model.addElement(map.get('X'));
        return model;
    }

}
