package lookup;

import entity.Adjustmenttype;

import javax.persistence.EntityManager;

/**
 * Lookup of active adjustment types sorted by description; the filter argument is accepted but never
 * added to the query (its only caller, LoanEntry, passes ""), so loans, allowances and salary
 * adjustments are all listed.
 */
public class AdjustmenttypeDialog extends LookupDialog {
    public AdjustmenttypeDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Adjustment Type List");
        query.append("SELECT AdjustmentTypeCode 'Code' ");
        query.append(",Description 'Name' ");
        query.append("FROM adjustmenttype ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY Description ");
        entityClass = Adjustmenttype.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the adjustment type code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
