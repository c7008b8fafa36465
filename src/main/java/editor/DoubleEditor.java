package editor;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Edits a Double cell as text in the given DecimalFormat pattern. Editing cannot be stopped while
 * the text is not a number; the field gets a red border until it is corrected or cancelled.
 */
public class DoubleEditor extends DefaultCellEditor {

    DecimalFormat format;
    Double value;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        // The pattern is fixed per editor. An invalid pattern throws IllegalArgumentException
        // here.
        format = new DecimalFormat(pattern);
        ((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Clears the result of an earlier edit, so a cancelled edit returns null rather than an
        // old number.
        this.value = null;
        ((JTextField) getComponent()).setBorder(new LineBorder(Color.black));
        // The cell is shown in the editor's pattern, so 1234.5 with "#,##0.00" reads "1,234.50".
        String text = (value instanceof Number) ? format.format(value) : "";
        return super.getTableCellEditorComponent(table, text, isSelected, row, column);
    }

    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        // The whole text must parse; "12abc" and an empty field are both refused.
        ParsePosition position = new ParsePosition(0);
        // Grouping separators are accepted, and a whole number may come back as a Long.
        // doubleValue covers every Number type.
        Number number = format.parse(text, position);
        if (number == null || position.getIndex() != text.length()) {
            ((JTextField) getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        // For example, "1,234.50" is stored as 1234.5.
        value = number.doubleValue();
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

}
