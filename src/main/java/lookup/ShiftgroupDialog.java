package lookup;

import entity.Shiftgroup;

import javax.persistence.EntityManager;

/**
 * Lookup of active shift groups sorted by name; the filter argument is accepted but never added to
 * the query.
 */
public class ShiftgroupDialog extends LookupDialog {
    public ShiftgroupDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Shift Group List");
        // ShiftGroupCode must remain first, since the chosen row's column 0 is returned as the
        // Shiftgroup key.
        query.append("SELECT ShiftGroupCode 'Code' ");
        query.append(",ShiftGroupName 'Name' ");
        query.append("FROM shiftgroup ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY ShiftGroupName ");
        // Tells the caller what the returned code refers to.
        entityClass = Shiftgroup.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the shift group code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
