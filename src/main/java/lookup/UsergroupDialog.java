package lookup;

import entity.Usergroup;

import javax.persistence.EntityManager;

/**
 * Lookup of active user groups, listed under the title "Access Group List"; the filter argument is
 * accepted but never added to the query.
 */
public class UsergroupDialog extends LookupDialog {
    public UsergroupDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Access Group List");
        // GroupCode stays in column 0, as selectRow returns that column as the Usergroup key.
        query.append("SELECT GroupCode 'Code' ");
        query.append(",GroupName 'Name' ");
        query.append("FROM usergroup ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY GroupName ");
        // Tells the caller the chosen code belongs to a Usergroup.
        entityClass = Usergroup.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the user group code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
