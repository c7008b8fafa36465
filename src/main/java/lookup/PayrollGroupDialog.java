/*
 * Builds a lookup of active payroll groups (Status 'A'), showing code and name sorted by name, and
 * sets Payrollgroup as the entity class for the chosen key.
 */
package lookup;

import entity.Payrollgroup;

import javax.persistence.EntityManager;

public class PayrollGroupDialog extends LookupDialog {
    public PayrollGroupDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Payroll Group List");
        query.append("SELECT payrollgroupCode 'Code' ");
        query.append(",payrollgroupName 'Name' ");
        query.append("FROM payrollgroup ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY payrollgroupName ");
        entityClass = Payrollgroup.class;
    }

    @Override
    protected void format() {
        // Sets the code column's preferred width to 80 pixels; the name column keeps its default
        // width.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
