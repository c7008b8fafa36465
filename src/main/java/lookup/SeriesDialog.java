package lookup;

import entity.Series;

import javax.persistence.EntityManager;

/**
 * Lookup of active number series sorted by name; the filter argument is accepted but never added to
 * the query.
 */
public class SeriesDialog extends LookupDialog {
    public SeriesDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Series List");
        // SeriesCode stays in column 0, which is what a selection returns as the Series key.
        query.append("SELECT SeriesCode 'Code' ");
        query.append(",SeriesName 'Name' ");
        query.append("FROM series ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY SeriesName ");
        // Read back through getEntityClass together with the chosen code.
        entityClass = Series.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the series code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
