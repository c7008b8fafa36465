package lookup;

import entity.User;

import javax.persistence.EntityManager;

/**
 * Lookup of active user accounts sorted by last and first name; the filter argument is accepted but
 * never added to the query.
 */
public class UserDialog extends LookupDialog {
    public UserDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("User Account List");
        query.append("SELECT UserCode 'Code' ");
        // CONCAT makes one Name column. The ORDER BY below uses the separate name columns, not the
        // combined text.
        query.append(",CONCAT(LastName, ', ', FirstName) 'Name' ");
        query.append("FROM users ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY LastName, FirstName ");
        // Marks the returned UserCode as a User key, though the table is named users.
        entityClass = User.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the user code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
