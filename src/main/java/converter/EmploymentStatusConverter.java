/*
 * Translates one-letter employment status codes to display labels and back through a bidirectional
 * map filled in the constructor. convertForward goes from code to label, convertReverse goes from
 * label to code, and getModel lists the labels for a combo box.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class EmploymentStatusConverter extends BaseConverter {

	BidiMap map = new DualHashBidiMap();

	public EmploymentStatusConverter() {

		map.put('R', "Regular");
		map.put('P', "Probationary");
		map.put('D', "Direct-Contractual");
		map.put('T', "Trainee");
		map.put('S', "Separated");

	}

	public Object convertForward(Object arg) {

		if (arg == null || arg.toString().trim().isEmpty()) {
			return null;
		}
		// Only the first character of the untrimmed string is the key, so "Regular" and "R" both
		// give "Regular", while " R" gives null.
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
		Object result = map.getKey(arg.toString());
		if (result == null) {
			return null;
		}

		return result.toString().charAt(0);

	}

	@Override
	public ComboBoxModel getModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		Object[] values = map.values().toArray();
		for (int i = 0; i < values.length; i++) {
			model.addElement(values[i].toString());
		}
		return model;
	}

}
