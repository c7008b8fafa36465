package form;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.view.JasperViewer;

/**
 * The rows the Employee and Loan Entry tests start from, and the helpers they share: two of each
 * 201 master (codes ending 1 and 2); Ana (E-A) with set 1, loan 1 (SSS Loan, 1,000.00) with one
 * deduction of 250.00 in payroll PR-1, an allowance, a memo and a used VL allocation; Ben (E-B)
 * separated, with set 2; Carl (E-C) in company S1, set 2 otherwise, with an inactive loan.
 */
final class EmployeeData {

    /**
     * Order matters: letter k of SBADPG is the code prefix for MASTERS[k], and EmployeeMasterTest
     * lines its filters up with it.
     */
    static final String[] MASTERS = {"section", "branch", "area", "department", "position", "payrollgroup"};
    static EntityManager em;

    static void create() {
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        for (int k = 0; k < MASTERS.length; k++) {
            for (int i = 1; i <= 2; i++) {
                // For k = 0 and i = 1 this runs INSERT INTO `section` (sectionCode, sectionName,
                // ...) VALUES ('S1', 'section 1', ...).
                exec("INSERT INTO `" + MASTERS[k] + "` (" + MASTERS[k] + "Code, " + MASTERS[k] + "Name, Status, CreatedID, CreatedDate)"
                        + " VALUES ('" + "SBADPG".charAt(k) + i + "', '" + MASTERS[k] + " " + i + "', 'A', 'admin', NOW())");
            }
        }
        // These inserts are positional, so the values follow the table's column order.
        exec("INSERT INTO leavetype VALUES ('VL', 'Vacation Leave', 'A', 'admin', NOW(), NULL, NULL), ('SL', 'Sick Leave', 'A', 'admin', NOW(), NULL, NULL)",
                "INSERT INTO period (YearMonth, Quincena, PeriodStart, PeriodEnd, Type, Status, CreatedID, CreatedDate)"
                + " VALUES ('2026-01', 1, '2026-01-01', '2026-01-15', 'S', 'A', 'admin', NOW())");
        // Set 111111 puts Ana in every master 1. Set 122222 gives Carl company S1 and 2 for the
        // rest.
        employee("E-A", "Reyes", "Ana", 'R', "111111");
        employee("E-B", "Santos", "Ben", 'S', "222222");
        employee("E-C", "Cruz", "Carl", 'R', "122222");
        // IDs are fixed: the leaves row points at EmployeeLeaveID 1 and the adjustment row at
        // EmployeeAdjustmentID 1, Ana's loan, so a freshly reset table is assumed. The 8 hours on
        // one day use one of Ana's 5 days.
        exec("INSERT INTO employeeleave (EmployeeCode, LeaveTypeCode, Allocated, Status, CreatedID, CreatedDate)"
                + " VALUES ('E-A', 'VL', 5, 'A', 'admin', NOW())",
                "INSERT INTO leaves (EmployeeLeaveID, LeaveStart, LeaveEnd, Hours, Paid, Status, CreatedID, CreatedDate)"
                + " VALUES (1, '2026-01-02', '2026-01-02', 8, 1, 'A', 'admin', NOW())",
                "INSERT INTO employeememo (EmployeeCode, Reason, DateFrom, DateTo, DateReturn, Status, CreatedID, CreatedDate)"
                + " VALUES ('E-A', 'Late three times', NOW(), NOW(), NOW(), 'N', 'admin', NOW())",
                "INSERT INTO adjustmenttype (AdjustmentTypeCode, Description, Deduction, Taxable, Special, Type, Monthly, Ratio, Status,"
                + " CreatedID, CreatedDate) VALUES ('SSSL', 'SSS Loan', 1, 0, 0, 'L', 0, 0, 'A', 'admin', NOW()),"
                + " ('RICE', 'Rice Allowance', 0, 0, 0, 'A', 0, 0, 'A', 'admin', NOW())",
                "INSERT INTO employeeadjustment (EmployeeCode, AdjustmentTypeCode, AdjustmentDate, Remarks, Amount, Monthly, Ratio, Paid,"
                + " PeriodStart, Weekly, Status, CreatedID, CreatedDate) VALUES ('E-A', 'SSSL', CURDATE(), 'Salary loan', 1000, 0, 0, 250, 1,"
                + " 0, 'A', 'admin', NOW()), ('E-A', 'RICE', CURDATE(), 'Monthly rice', 500, 0, 0, 0, 1, 0, 'A', 'admin', NOW()),"
                + " ('E-C', 'SSSL', CURDATE(), 'Old loan', 3000, 0, 0, 0, 1, 0, 'I', 'admin', NOW())",
                // a payroll with only the figures the reports show; the other columns take their implicit 0
                "SET SESSION sql_mode = ''",
                "INSERT INTO payroll (PayrollNo, DocumentDate, EmployeeCode, PeriodID, TotalWages, NET, PreparedBy, Status, CreatedID,"
                + " CreatedDate) VALUES ('PR-1', NOW(), 'E-A', 1, 5000, 4250, 'admin', 'A', 'admin', NOW())",
                "SET SESSION sql_mode = DEFAULT",
                "INSERT INTO adjustment (EmployeeAdjustmentID, PayrollNo, Amount, CreatedID, CreatedDate) VALUES (1, 'PR-1', 250, 'admin', NOW())");
    }

    // Runs the statements in one transaction.
    static void exec(String... sql) {
        // All statements share one transaction, so a SET SESSION reaches the statements after it.
        em.getTransaction().begin();
        for (String s : sql) {
            em.createNativeQuery(s).executeUpdate();
        }
        em.getTransaction().commit();
    }

    // An employee with an image record, in the masters of the set: company, business unit, home
    // base, department, position and payroll group, each 1 or 2.
    static void employee(String code, String last, String first, char status, String set) {
        // The image row goes in first so that MAX(ImageID) picks it. %1$s repeats the code as
        // IDNo, and set needs six characters.
        exec("INSERT INTO employeeimage (CreatedID, CreatedDate) VALUES ('admin', NOW())", String.format("INSERT INTO employee (EmployeeCode, IDNo, LastName, FirstName, EmployeeStatus, SectionCode, BranchCode,"
                + " AreaCode, DepartmentCode, PositionCode, PayrollGroupCode, ImageID, Status, PayType, Cola, CreatedID, CreatedDate)"
                + " VALUES ('%s', '%1$s', '%s', '%s', '%s', 'S%s', 'B%s', 'A%s', 'D%s', 'P%s', 'G%s', (SELECT MAX(ImageID) FROM employeeimage),"
                + " 'A', 'D', 0, 'admin', NOW())", code, last, first, status, set.charAt(0), set.charAt(1), set.charAt(2), set.charAt(3),
                set.charAt(4), set.charAt(5)));
    }

    static <T> T named(Container container, String name, Class<T> type) {
        for (T c : Gui.all(container, type)) {
            if (name.equals(((Component) c).getName())) {
                return c;
            }
        }
        throw new AssertionError("no " + name);
    }

    // The first row of a native query, as an array also when it has one column.
    static Object[] db(String sql) {
        // Throws when the query returns no row. A single column comes back as a bare value, hence
        // the wrap.
        Object row = em.createNativeQuery(sql).getResultList().get(0);
        return row instanceof Object[] ? (Object[]) row : new Object[]{row};
    }

    // Chooses the row with that code in the lookup's dialog, as a user would.
    static void pick(BaseLookup lookup, String code) throws Exception {
        Gui.later(lookup::doClick);
        JDialog dialog = Gui.dialog(null);
        Gui.onEdt(() -> {
            JTable table = Gui.find(dialog, JTable.class, 0);
            for (int r = 0; r < table.getRowCount(); r++) {
                // The cell is compared as it is, so the key column must hold Strings. The last
                // match wins, and Select is pressed even with none.
                if (code.equals(table.getValueAt(r, 0))) {
                    table.setRowSelectionInterval(r, r);
                }
            }
            Gui.click(dialog, "Select");
        });
        // A fixed pause for the selection to take effect.
        Thread.sleep(300);
    }

    // Waits for the report viewer window and closes it.
    static void closeViewer() throws Exception {
        // Polls every 100 ms, 200 times, for about 20 seconds before failing.
        for (int i = 0; i < 200; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof JasperViewer && f.isShowing()) {
                    Gui.onEdt(f::dispose);
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no report viewer");
    }
}
