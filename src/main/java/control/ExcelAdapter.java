package control;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Lets a table copy and paste blocks of cells as tab-separated text, as Excel does. The
 * constructor attaches Ctrl+C and Ctrl+V to the table, so callers only create the adapter.
 * Date cells are copied and pasted as a time of day ("hh:mm a"), as the punch columns show them.
 */
public class ExcelAdapter {

    JTable table;
    /**
     * One format per adapter. SimpleDateFormat keeps state, and the key actions run on the Swing
     * event thread only.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

    public ExcelAdapter(JTable table) {
        this.table = table;
        // Not lenient, so hh accepts only 01 to 12, and "13:00 PM" is refused instead of being
        // rolled over.
        timeFormat.setLenient(false);
        // These replace the table's own copy and paste keys while the table has the focus. Inside
        // an open cell editor the text field keeps its usual Ctrl+C and Ctrl+V.
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "excelCopy");
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "excelPaste");
        table.getActionMap().put("excelCopy", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        });
        table.getActionMap().put("excelPaste", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                paste();
            }
        });
    }

    // Puts the selected cells on the clipboard: one line per selected row, cells separated by
    // tabs. Null cells are copied as empty text.
    private void copy() {
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        if (rows.length == 0 || columns.length == 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // getSelectedRows comes in ascending order, so rows that are not adjacent are copied as
        // adjacent lines.
        for (int row : rows) {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(row, columns[i]);
                if (value instanceof Date) {
                    text.append(timeFormat.format((Date) value));
                } else if (value != null) {
                    text.append(value);
                }
            }
            // Every line ends in a newline, the last one too. paste's split drops the trailing
            // empty line.
            text.append('\n');
        }
        StringSelection selection = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    // Writes the clipboard text into the table, starting at the first selected cell and going
    // right and down. Cells past the table's edge, cells that are not editable (enableColumn
    // decides that in the forms) and text that does not fit the column class are skipped.
    private void paste() {
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        if (rows.length == 0 || columns.length == 0) {
            return;
        }
        // An open editor would write its own value over the pasted one when it closes.
        if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
            return;
        }
        String text;
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            text = (String) clipboard.getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            // No text on the clipboard, or the clipboard is busy: nothing to paste.
            return;
        }
        // Accepts both Windows and Unix line ends.
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            // Only the first selected cell counts. A block larger than the selection runs past it.
            int row = rows[0] + i;
            if (row >= table.getRowCount()) {
                break;
            }
            // The -1 limit keeps empty cells, so an empty cell can clear a time.
            String[] cells = lines[i].split("\t", -1);
            for (int j = 0; j < cells.length; j++) {
                int column = columns[0] + j;
                if (column >= table.getColumnCount()) {
                    break;
                }
                if (!table.isCellEditable(row, column)) {
                    continue;
                }
                try {
                    table.setValueAt(convert(cells[j].trim(), table.getColumnClass(column)), row, column);
                } catch (IllegalArgumentException ex) {
                    // Not a value of the column's type; the cell keeps its value.
                }
            }
        }
    }

    // Converts pasted text to the column class. Numbers may carry thousands separators, as Excel
    // copies them ("1,234.50"). Empty text clears a time but is refused for a number.
    private Object convert(String text, Class<?> columnClass) {
        if (columnClass == Double.class) {
            // "1,234.50" gives 1234.5. Empty text throws NumberFormatException, which is an
            // IllegalArgumentException, so paste skips the cell.
            return Double.valueOf(text.replace(",", ""));
        }
        if (columnClass == Float.class) {
            return Float.valueOf(text.replace(",", ""));
        }
        if (columnClass == Integer.class) {
            return Integer.valueOf(text.replace(",", ""));
        }
        if (Date.class.isAssignableFrom(columnClass)) {
            if (text.isEmpty()) {
                return null;
            }
            // The time is on the epoch day, like the value of DateTimeEditor; the row setters put
            // it on the row's own day.
            ParsePosition position = new ParsePosition(0);
            Date time = timeFormat.parse(text, position);
            // parse returns null instead of throwing. The index check refuses trailing text such
            // as "08:30 AMX".
            if (time == null || position.getIndex() != text.length()) {
                throw new IllegalArgumentException("Not a time: " + text);
            }
            return time;
        }
        // Any other column class gets the trimmed text as a String.
        return text;
    }

}
