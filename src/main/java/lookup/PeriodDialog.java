package lookup;

import entity.Period;

import javax.persistence.EntityManager;

/**
 * Lookup of active periods, latest first, with their dates as MM/dd/yyyy; the filter argument is
 * accepted but never added to the query.
 */
public class PeriodDialog extends LookupDialog {
    public PeriodDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Period List");
        query.append("SELECT PeriodID 'ID' ");
        query.append(",YearMonth 'Year Month' ");
        query.append(",Quincena 'Quincena' ");
        // The commas and quotes inside DATE_FORMAT stay in one column, headed by the trailing
        // alias.
        query.append(",DATE_FORMAT(PeriodStart, '%m/%d/%Y') 'Period Start' ");
        query.append(",DATE_FORMAT(PeriodEnd, '%m/%d/%Y') 'Period End' ");
        query.append("FROM period ");
        query.append("WHERE Status = 'A' ");
        // Sorted on the stored date, because the MM/dd/yyyy text would order by month before year.
        query.append("ORDER BY PeriodStart DESC ");
        entityClass = Period.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the period ID, an Integer like Period's key.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
