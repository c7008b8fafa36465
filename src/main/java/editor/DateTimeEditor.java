package editor;

import java.awt.Color;
import java.awt.Component;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Edits the time of day of a Date cell as "hh:mm a" text, for example "08:00 AM". The result is
 * a Date on the base date's day; callers put it back on the row's own day. An empty field gives
 * null, which clears the cell. Text that is not a time cannot be committed.
 */
public class DateTimeEditor extends DefaultCellEditor {

    /**
     * hh is the 12-hour hour, so the text needs AM or PM to tell morning from evening.
     */
    SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
    Date baseDate;
    Date value;

    public DateTimeEditor(Date baseDate) {
        super(new JTextField());
        this.baseDate = baseDate;
        // With leniency on, out-of-range parts would roll over into another time instead of being
        // refused.
        format.setLenient(false);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Clears the result of an earlier edit, so a cancelled edit returns null rather than an
        // old time.
        this.value = null;
        ((JTextField) getComponent()).setBorder(new LineBorder(Color.black));
        String text = (value instanceof Date) ? format.format((Date) value) : "";
        return super.getTableCellEditorComponent(table, text, isSelected, row, column);
    }

    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        if (text.isEmpty()) {
            // Blank text commits null, which clears the cell.
            value = null;
            return super.stopCellEditing();
        }
        // The whole text must be a time; "25:00 AM" or "8:00" without AM/PM is refused.
        ParsePosition position = new ParsePosition(0);
        Date time = format.parse(text, position);
        if (time == null || position.getIndex() != text.length()) {
            ((JTextField) getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        // Only the hour and minute are taken from the text; the day comes from the base date.
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(time);
        // "08:30 PM" gives hour 20 and minute 30 on the base date's day, with seconds and
        // milliseconds set to zero.
        Calendar result = Calendar.getInstance();
        result.setTime(baseDate);
        result.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        value = result.getTime();
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

}
