/*
 * Checks the Incident Report form end to end against the Memo tab of the Employee form. setUp
 * resets the database and persists one regular employee, Cruz Ana, before starting the
 * application, so row 0 of each list is expected to be that employee. The test looks at the Memo
 * tab once, then files a memo through the employee lookup, which is refused while the dates are
 * empty. It saves once all dates are set, checks the memo on a freshly opened Employee form, and
 * deletes it to see both the table and the tab empty.
 */
package form;

import static org.junit.Assert.assertEquals;

import com.toedter.calendar.JDateChooser;

import entity.Employee;

import form.master.EmployeeIncidentReport;
import form.master.EmployeeMaster;

import java.util.GregorianCalendar;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 201 > Incident Report, opened from the menu: a memo written for an employee shows in the Memo
 * tab of Employee, a memo without dates is refused, and Delete removes it.
 */
public class EmployeeIncidentReportTest {

    /**
     * Set once by setUp; memoTab also opens Employee from it.
     */
    private static MainMDI main;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        Employee employee = new Employee("E-000001", "101", "Cruz", "Ana", 'A', "admin", new java.util.Date());
        employee.setEmployeeStatus('R');
        em.persist(employee);
        em.getTransaction().commit();
        main = Gui.start("admin", "admin123");
    }

    @Test
    public void savedMemoShowsInEmployeesMemoTabUntilDeleted() throws Exception {
        // The employee is looked at once before, as a user might.
        assertEquals(0, memoTab().getRowCount());

        EmployeeIncidentReport form = Gui.open(main, "Incident Report", EmployeeIncidentReport.class);
        Gui.onEdt(() -> Gui.click(form, "Add"));
        // The first lookup on the form is the employee lookup; its dialog is awaited by title and
        // its first row chosen.
        Gui.later(() -> Gui.find(form, BaseLookup.class, 0).doClick());
        JDialog dialog = Gui.dialog("Employee List");
        Gui.onEdt(() -> {
            Gui.find(dialog, JTable.class, 0).setRowSelectionInterval(0, 0);
            Gui.click(dialog, "Select");
        });
        Gui.onEdt(() -> {
            // Text fields are matched by component name, so the reason and the checked-by name
            // land in the right fields.
            for (JTextField f : Gui.all(form, JTextField.class)) {
                if ("reasonField".equals(f.getName())) {
                    f.setText("Late three times");
                } else if ("checkByField".equals(f.getName())) {
                    f.setText("HR Head");
                }
            }
        });
        Gui.later(() -> Gui.click(form, "Save"));
        // The reason and the checked-by name are filled but no date is set yet, so Save stops at
        // Date From.
        assertEquals("Value required for Date From", Gui.answer("OK"));
        Gui.onEdt(() -> {
            // Every date chooser on the form gets 5 January 2026 (month 0 is January), so Date
            // From and any other date are filled.
            for (JDateChooser date : Gui.all(form, JDateChooser.class)) {
                date.setDate(new GregorianCalendar(2026, 0, 5).getTime());
            }
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));

        JTable memos = memoTab();
        assertEquals(1, memos.getRowCount());
        // The checked-by name shows in column 0, headed Attention To, and the reason in column 2.
        assertEquals("HR Head", Gui.valueAt(memos, 0, 0));
        assertEquals("Late three times", Gui.valueAt(memos, 0, 2));

        Gui.onEdt(() -> {
            // The search text is lower case yet finds Cruz, and row 0 is then the memo to delete.
            Gui.find(form, JTextField.class, 0).setText("cruz");
            Gui.click(form, "Search");
            Gui.find(form, JTable.class, 0).setRowSelectionInterval(0, 0);
        });
        Gui.later(() -> Gui.click(form, "Delete"));
        Gui.answer("Yes");
        assertEquals("Record successfully deleted.", Gui.answer("OK"));
        EntityManager check = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The count is compared with 0L because the query returns a Long; an int 0 would box to an
        // Integer and not be equal.
        assertEquals(0L, check.createNativeQuery("SELECT COUNT(*) FROM employeememo").getSingleResult());
        assertEquals(0, memoTab().getRowCount());
    }

    // Opens Employee afresh, finds the employee and returns the table of its Memo tab.
    private static JTable memoTab() throws Exception {
        // Any Employee window left from an earlier call is disposed first, so the table returned
        // belongs to the window opened next.
        for (java.awt.Frame f : java.awt.Frame.getFrames()) {
            if (f instanceof EmployeeMaster) {
                f.dispose();
            }
        }
        EmployeeMaster employee = Gui.open(main, "Employee", EmployeeMaster.class);
        Gui.onEdt(() -> {
            // Search with no filter text lists the employee at row 0, and selecting it fills the
            // Memo tab.
            Gui.click(employee, "Search");
            Gui.find(employee, JTable.class, 0).setRowSelectionInterval(0, 0);
        });
        for (JTable table : Gui.all(employee, JTable.class)) {
            // The memo table is told apart from the form's other tables by its first column
            // heading.
            if (table.getColumnCount() > 0 && "Attention To".equals(table.getColumnName(0))) {
                return table;
            }
        }
        throw new AssertionError("no memo table");
    }
}
