package lookup;

import entity.Bank;

import javax.persistence.EntityManager;

/**
 * Lookup of active banks sorted by name; the filter argument is accepted but never added to the
 * query.
 */
public class BankDialog extends LookupDialog {
    public BankDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Bank List");
        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append("FROM bank ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY BankName ");
        entityClass = Bank.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the bank code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
