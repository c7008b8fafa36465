/*
 * Builds a lookup of active areas (Status 'A'), showing code and name sorted by name, and sets
 * Area as the entity class for the chosen key.
 */
package lookup;

import entity.Area;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {
    public AreaDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Home Base List");
        query.append("SELECT areaCode 'Code' ");
        query.append(",areaName 'Name' ");
        query.append("FROM area ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY AreaName ");
        entityClass = Area.class;
    }

    @Override
    protected void format() {
        // Widens the first column, the area code, to 80 pixels.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
