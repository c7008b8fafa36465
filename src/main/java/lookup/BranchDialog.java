package lookup;

import entity.Branch;

import javax.persistence.EntityManager;

/**
 * Lookup of active branches, listed under the title "Business Unit List"; the filter argument is
 * accepted but never added to the query.
 */
public class BranchDialog extends LookupDialog {
    /**
     * Builds the query only; nothing runs until loadData is called.
     */
    public BranchDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Business Unit List");
        // The code comes first because selectRow returns column 0, and each quoted alias becomes a
        // header.
        query.append("SELECT BranchCode 'Code' ");
        query.append(",BranchName 'Name' ");
        query.append("FROM branch ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY BranchName ");
        entityClass = Branch.class;
    }

    /**
     * Runs after loadData sets the model, so this width is kept.
     */
    @Override
    protected void format() {
        // Column 0 holds the branch code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
