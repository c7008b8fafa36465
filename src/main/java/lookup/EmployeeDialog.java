package lookup;

import entity.Employee;

import javax.persistence.EntityManager;

/**
 * Lookup of active employees sorted by last and first name. The filter argument is accepted but
 * never added to the query; sectionCode, when not null, limits the list to that company's
 * employees (BaseLookup passes it from Payroll Entry and Loan Entry).
 */
public class EmployeeDialog extends LookupDialog {
    public EmployeeDialog(java.awt.Frame parent, String filter, String sectionCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Employee List");
        query.append("SELECT EmployeeCode 'Code' ");
        query.append(",IDNo 'ID No' ");
        // The comma and quotes inside CONCAT do not split the column, so it is headed Name.
        query.append(",CONCAT(LastName, ', ', FirstName) 'Name' ");
        query.append("FROM employee ");
        query.append("WHERE Status = 'A' ");
        // Appended before ORDER BY so the placeholder lands in the WHERE clause. A null
        // sectionCode lists every company's employees.
        if (sectionCode != null) {
            query.append("AND SectionCode = ? ");
            parameters.add(sectionCode);
        }
        query.append("ORDER BY LastName, FirstName ");
        entityClass = Employee.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the employee code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
