package editor;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * The editor enables a cell only when column 3 of the row being edited holds TRUE.
 */
public class ShiftUpdatingEditor extends DefaultCellEditor {
    
    JTable table ; 
    int row ; 
    
    public ShiftUpdatingEditor(JTable table) {
        super(new JCheckBox()) ;
        this.table = table ;
        table.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent me) {
                Point point = me.getPoint() ;
                // the row under the pointer; an edit takes its row from its own event below
                row =  table.rowAtPoint(point); 
                super.mouseMoved(me) ;
            }
        
        }) ; 
        
    }
    
    @Override
    public boolean isCellEditable(EventObject eo) {
        // A mouse edit is on the row clicked; a keyboard edit on the table's lead row.
        row = (eo instanceof MouseEvent) ? table.rowAtPoint(((MouseEvent) eo).getPoint())
                : table.getSelectionModel().getLeadSelectionIndex();
        if (row != -1) {
            // Column 3 must hold a Boolean or null; any other type throws ClassCastException.
            return (table.getValueAt(row, 3) == null ) ? false : (Boolean) table.getValueAt(row, 3) ;
        } else {
            return super.isCellEditable(eo) ;
        }
    }

}
