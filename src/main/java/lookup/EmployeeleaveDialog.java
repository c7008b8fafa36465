package lookup;

import entity.Employeeleave;

import javax.persistence.EntityManager;

/**
 * Lookup of active leave allocations, showing each one's leave type and allocated days, sorted by
 * leave type; the filter, when not null, is an employee code that limits the list to that
 * employee's allocations (Leaves sets it from its employee field).
 */
public class EmployeeleaveDialog extends LookupDialog {
    public EmployeeleaveDialog(java.awt.Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Employee Leave List");
        // The ID is the key returned on select, so it must stay the first column.
        query.append("SELECT el.EmployeeLeaveID 'ID' ");
        query.append(",lt.LeaveTypeName 'Leave Type' ");
        query.append(",el.Allocated 'Allocated' ");
        query.append("FROM employeeleave el ");
        // The leave type may be empty, so the join keeps allocations without one.
        query.append("LEFT JOIN leavetype lt ON lt.LeaveTypeCode = el.LeaveTypeCode ");
        query.append("WHERE el.Status = 'A' ");
        // The employee code is bound as a value rather than pasted into the SQL. A null filter
        // lists every employee's allocations.
        if (filter != null) {
            query.append("AND el.EmployeeCode = ? ");
            parameters.add(filter);
        }
        query.append("ORDER BY lt.LeaveTypeName ");
        entityClass = Employeeleave.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the employee leave ID.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
