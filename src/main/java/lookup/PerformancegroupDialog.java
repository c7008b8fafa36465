package lookup;

import entity.Performancegroup;

import javax.persistence.EntityManager;

/**
 * Lookup of active performance groups sorted by name; the filter argument is accepted but never
 * added to the query.
 */
public class PerformancegroupDialog extends LookupDialog {
    public PerformancegroupDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Performance Group List");
        // PerformanceGroupCode stays first because column 0 of the chosen row is returned as the
        // Performancegroup key.
        query.append("SELECT PerformanceGroupCode 'Code' ");
        query.append(",PerformanceGroupName 'Name' ");
        query.append("FROM performancegroup ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY PerformanceGroupName ");
        // Read back through getEntityClass alongside the key.
        entityClass = Performancegroup.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the performance group code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
