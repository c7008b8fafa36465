package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class SexConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public SexConverter() {
        // Keys are boxed Character values, so lookups must pass a Character.
        map.put('M', "Male");
        map.put('F', "Female");
    }

    public Object convertForward(Object arg) {
        // A primitive char that was never set ('\u0000') trims to blank and shows as no selection.
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        // Employee.sex is a primitive char, so null cannot be handed back. Text typed into the
        // editable combo that is not a listed label throws, and Beans Binding reports it as a
        // conversion failure instead of writing the property.
        Object result = (arg == null) ? null : map.getKey(arg.toString());
        if (result == null) {
            throw new IllegalArgumentException("Unknown sex: " + arg);
        }
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Fixed order instead of the map's hash order.
        model.addElement(map.get('M'));
        model.addElement(map.get('F'));
        return model;
    }

}
