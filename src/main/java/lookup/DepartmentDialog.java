package lookup;

import entity.Department;

import javax.persistence.EntityManager;

/**
 * Lookup of active departments sorted by name; the filter argument is accepted but never added to
 * the query.
 */
public class DepartmentDialog extends LookupDialog {
    public DepartmentDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Department List");
        // DepartmentCode must stay the first column, since it is the key handed back for a
        // Department.
        query.append("SELECT DepartmentCode 'Code' ");
        query.append(",DepartmentName 'Name' ");
        query.append("FROM department ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY DepartmentName ");
        // Tells the caller which entity the chosen code belongs to.
        entityClass = Department.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the department code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
