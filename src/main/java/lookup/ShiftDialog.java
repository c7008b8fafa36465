package lookup;

import entity.Shift;

import javax.persistence.EntityManager;

/**
 * Lookup of active shifts sorted by name; the filter argument is accepted but never added to the
 * query.
 */
public class ShiftDialog extends LookupDialog {
    public ShiftDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Shift List");
        // ShiftCode must remain the first column, because selectRow hands back column 0.
        query.append("SELECT ShiftCode 'Code' ");
        query.append(",ShiftName 'Name' ");
        query.append("FROM shift ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY ShiftName ");
        // Identifies the returned code as a Shift key.
        entityClass = Shift.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the shift code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
