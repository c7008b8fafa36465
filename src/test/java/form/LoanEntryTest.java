/*
 * Drives the Loan Entry form through its widgets and checks the results in its tables, in message
 * dialogs and in the database. setUp runs once per class: it reloads the schema, logs in as admin
 * and adds the employee data, so rows one test saves are still there for the others. Each test
 * opens a fresh form through load, and the @After hook disposes it. Actions that end in a modal
 * message, such as Save and Delete, start with Gui.later so that the test thread is free to answer
 * the dialog with Gui.answer. Tables are read on the event thread.
 */
package form;

import static form.EmployeeData.db;
import static form.EmployeeData.named;
import static form.EmployeeData.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import form.master.EmployeeMaster;
import form.transaction.LoanEntry;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Loan Entry (Benefits > Loan Entry) opened from the menu: Load with its filters, a loan's whole
 * life (also as the Employee form lists it), the deductions detail with copy and paste, and Print.
 */
public class LoanEntryTest {

    private static MainMDI main;
    private LoanEntry form;
    private JTable summary;

    @BeforeClass
    public static void setUp() throws Exception {
        // The reset comes first so that the login and EmployeeData.create run against the seeded
        // rows.
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
        EmployeeData.create();
    }

    @After
    public void close() throws Exception {
        // Disposing matters because Gui.open returns the first showing frame of the type, so a
        // form left open would be handed to the next test.
        Gui.onEdt(() -> form.dispose());
    }

    // Opens the form and loads with the status and, when given, the employee filter.
    private void load(String status, String employee) throws Exception {
        form = Gui.open(main, "Loan Entry", LoanEntry.class);
        summary = named(form, "summaryTable", JTable.class);
        // With null the employee filter keeps whatever the form opened with.
        if (employee != null) {
            pick(named(form, "employeeCodeFilter", BaseLookup.class), employee);
        }
        Gui.onEdt(() -> {
            // Selecting the status and pressing Load in one event-thread task makes the Load read
            // the new status.
            named(form, "statusFilter", JComboBox.class).setSelectedItem(status);
            Gui.click(form, "Load");
        });
    }

    // Ben's loans as the Employee form lists them under Benefits.
    private static int bensLoans() throws Exception {
        EmployeeMaster employees = Gui.open(main, "Employee", EmployeeMaster.class);
        JTable loans = named(employees, "adjustmentTable2", JTable.class);
        Gui.onEdt(() -> {
            // Takes the first employee the Separated filter lists to be Ben; selecting that row
            // fills adjustmentTable2 with his loans.
            named(employees, "statusFilter", JComboBox.class).setSelectedItem("Separated");
            Gui.click(employees, "Search");
            named(employees, "employeeTable", JTable.class).setRowSelectionInterval(0, 0);
            employees.dispose();
        });
        // The table reference was taken before the form was disposed, and its row count is read
        // afterwards.
        return loans.getRowCount();
    }

    @Test
    public void loadFiltersByCompanyEmployeeDatesAndStatus() throws Exception {
        // Inactive together with employee E-C leaves exactly one loan, Carl Cruz's.
        load("Inactive", "E-C");
        assertEquals("Cruz, Carl", Gui.valueAt(summary, 0, 0).toString());
        assertEquals(1, summary.getRowCount());
        // The remaining steps run in one event-thread task, so each Load finishes before its row
        // count is read and getValueAt can be called directly.
        Gui.onEdt(() -> {
            named(form, "statusFilter", JComboBox.class).setSelectedItem("Active");
            Gui.click(form, "Load");
            assertEquals(0, summary.getRowCount());
            // Clearing the employee widens the search to all employees, and under Active the first
            // row is then Ana Reyes.
            named(form, "employeeCodeFilter", BaseLookup.class).setEntity(null);
            Gui.click(form, "Load");
            assertEquals("Reyes, Ana", summary.getValueAt(0, 0).toString());
            BaseLookup company = named(form, "sectionCodeFilter", BaseLookup.class);
            company.setEntity(EmployeeData.em.find(entity.Section.class, "S2"));
            Gui.click(form, "Load");
            assertEquals(0, summary.getRowCount());
            company.setEntity(null);
            // the loan was entered today
            JDateChooser from = named(form, "fromDateFilter", JDateChooser.class);
            JDateChooser to = named(form, "toDateFilter", JDateChooser.class);
            // 86400000 ms is one day, so the range runs from yesterday to tomorrow and takes in a
            // loan entered today.
            from.setDate(new Date(System.currentTimeMillis() - 86400000L));
            to.setDate(new Date(System.currentTimeMillis() + 86400000L));
            Gui.click(form, "Load");
            assertEquals(1, summary.getRowCount());
            // From and to both become tomorrow, which leaves today outside the range, so 0 rows.
            from.setDate(to.getDate());
            Gui.click(form, "Load");
            assertEquals(0, summary.getRowCount());
        });
    }

    @Test
    public void addEditCancelAndDeleteALoan() throws Exception {
        assertEquals(0, bensLoans());
        load("Active", null);
        // Add waits on the event thread; Save is only queued, because it blocks in the validation
        // message that answer then closes.
        Gui.onEdt(() -> Gui.click(form, "Add"));
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for Employee", Gui.answer("OK"));
        pick(named(form, "employeeCodeField", BaseLookup.class), "E-B");
        Gui.later(() -> Gui.click(form, "Save"));
        // Validation checks Employee first and Adjustment Type next, one message per Save.
        assertEquals("Value required for Adjustment Type", Gui.answer("OK"));
        pick(named(form, "adjustmentTypeCodeField", BaseLookup.class), "SSSL");
        Gui.onEdt(() -> {
            // Amount 1200 with a weekly first amount of 300 should appear below as Amount 1200.0,
            // Weekly true, First 300.0, FirstM 0.0 and empty Remarks.
            named(form, "amountField", JFormattedTextField.class).setValue(1200L);
            named(form, "periodField", JComboBox.class).setSelectedIndex(0);
            named(form, "weeklyField", JRadioButton.class).doClick();
            named(form, "weekly1Field", JFormattedTextField.class).setValue(300L);
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        String sql = "SELECT Amount, Weekly, First, FirstM, Remarks FROM employeeadjustment WHERE EmployeeCode = 'E-B'";
        assertEquals("[1200.0, true, 300.0, 0.0, ]", Arrays.toString(db(sql)));
        assertEquals(1, bensLoans());
        Gui.onEdt(() -> {
            // a monthly row shows Monthly, the weekly one Weekly
            summary.setRowSelectionInterval(0, 0);
            assertTrue(named(form, "monthlyField", JRadioButton.class).isSelected());
            summary.setRowSelectionInterval(1, 1);
            assertTrue(named(form, "weeklyField", JRadioButton.class).isSelected());
            Gui.click(form, "Edit");
            named(form, "amountField", JFormattedTextField.class).setValue(9L);
            Gui.click(form, "Cancel");
            // The value 9 typed during Edit is dropped by Cancel, so column 2 shows 1200.0 again.
            assertEquals(1200.0, summary.getValueAt(1, 2));
            Gui.click(form, "Edit");
            named(form, "monthlyField", JRadioButton.class).doClick();
            named(form, "monthly1Field", JFormattedTextField.class).setValue(600L);
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // Switching to monthly with 600 sets Weekly to false and FirstM to 600.0 but leaves First
        // at 300.0.
        assertEquals("[1200.0, false, 300.0, 600.0, ]", Arrays.toString(db(sql)));
        Gui.later(() -> Gui.click(form, "Delete"));
        // Delete first asks for confirmation, answered Yes, and then reports the deletion.
        Gui.answer("Yes");
        assertEquals("Record successfully deleted.", Gui.answer("OK"));
        // COUNT(*) comes back as a Long, hence 0L.
        assertEquals(0L, db("SELECT COUNT(*) FROM employeeadjustment WHERE EmployeeCode = 'E-B'")[0]);
        assertEquals(0, bensLoans());
    }

    @Test
    public void deductionAmountsAreEditedAndPastedOnlyWhileEditing() throws Exception {
        load("Active", "E-A");
        JTable detail = named(form, "adjustmentTable", JTable.class);
        Gui.onEdt(() -> {
            summary.setRowSelectionInterval(0, 0);
            // The deduction cells are read-only while browsing, but copying still works.
            assertFalse(detail.isCellEditable(0, 2));
            detail.changeSelection(0, 2, false, false);
            detail.getActionMap().get("excelCopy").actionPerformed(null);
            // excelCopy puts the selected cell on the clipboard as text with a trailing newline;
            // 250.0 is E-A's deduction amount.
            assertEquals("250.0\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            Gui.click(form, "Edit");
            assertTrue(detail.isCellEditable(0, 2));
            // The text carries a thousands separator; the paste parses "1,300.50" as 1300.5.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("1,300.50"), null);
            detail.changeSelection(0, 2, false, false);
            detail.getActionMap().get("excelPaste").actionPerformed(null);
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // One Amount and one Paid come back, so the join matches a single deduction; Paid ends up
        // equal to the pasted 1300.5.
        assertEquals("[1300.5, 1300.5]", Arrays.toString(db("SELECT a.Amount, e.Paid FROM adjustment a"
                + " JOIN employeeadjustment e ON e.EmployeeAdjustmentID = a.EmployeeAdjustmentID")));
    }

    @Test
    public void printOpensLoansPerEmployee() throws Exception {
        load("Active", "E-A");
        Gui.onEdt(() -> {
            summary.setRowSelectionInterval(0, 0);
            // Print works on the selected summary row; closeViewer then closes the report window
            // it opens.
            Gui.click(form, "Print");
        });
        EmployeeData.closeViewer();
    }
}
