package lookup;

import entity.Position;

import javax.persistence.EntityManager;

/**
 * Lookup of active positions sorted by name; the filter argument is accepted but never added to the
 * query, since the position table has no Type column for the "AND type = 'D'" that
 * EmployeeShiftUpdatingNew passes.
 */
public class PositionDialog extends LookupDialog {
    public PositionDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Position List");
        // PositionCode must stay the first column, as it is the Position key returned when a row
        // is chosen.
        query.append("SELECT PositionCode 'Code' ");
        query.append(",PositionName 'Name' ");
        query.append("FROM position ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY PositionName ");
        // Paired with the returned code, so the caller can tell which entity the code identifies.
        entityClass = Position.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the position code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
