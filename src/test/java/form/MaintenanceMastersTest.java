/*
 * Runs one add, search, lookup and delete cycle for each row of MASTERS, then checks Bank's
 * required fields and Cancel. The helpers locate widgets by convention: field returns the first
 * text field whose name ends in a given suffix, and search types into the filter field, presses
 * Search and returns the row count of the form's first JTable. The first test keeps every master
 * form open while it checks the Employee form's lookups, then deletes the test record on each form
 * and disposes it.
 */
package form;

import static org.junit.Assert.assertEquals;

import form.master.AreaMaster;
import form.master.BankMaster;
import form.master.BranchMaster;
import form.master.DepartmentMaster;
import form.master.EmployeeMaster;
import form.master.PayrollGroupMaster;
import form.master.PositionMaster;
import form.master.SectionMaster;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

import panel.EmployeePanel;

/**
 * The seven masters of 201 > Maintenance, opened from the menu: a record is added, found by
 * search, offered by Employee's lookups and soft-deleted; a save without code or name is refused
 * and a cancelled edit shows the saved values again.
 */
public class MaintenanceMastersTest {

    // Menu text, form, table, lookup type on the Employee form (Bank has none there).
    private static final Object[][] MASTERS = {
        {"Bank", BankMaster.class, "bank", null},
        {"Business Unit", BranchMaster.class, "branch", BaseLookup.LookupType.Branch},
        {"Company", SectionMaster.class, "section", BaseLookup.LookupType.Section},
        {"Department", DepartmentMaster.class, "department", BaseLookup.LookupType.Department},
        {"Home Base", AreaMaster.class, "area", BaseLookup.LookupType.Area},
        {"Payroll Group", PayrollGroupMaster.class, "payrollgroup", BaseLookup.LookupType.Payrollgroup},
        {"Position", PositionMaster.class, "position", BaseLookup.LookupType.Position},
    };

    /**
     * Shared by both tests; assigned once in setUp.
     */
    private static MainMDI main;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
    }

    @Test
    public void eachMasterAddsFindsOffersInLookupAndSoftDeletes() throws Exception {
        List<BaseForm> forms = new ArrayList<BaseForm>();
        for (Object[] master : MASTERS) {
            // An unchecked cast: master[1] holds a Class of a BaseForm subtype.
            BaseForm form = Gui.open(main, (String) master[0], (Class<BaseForm>) master[1]);
            forms.add(form);
            // Add runs in its own event-thread task, before the fields it enables are filled.
            Gui.onEdt(() -> Gui.click(form, "Add"));
            Gui.onEdt(() -> {
                field(form, "codefield").setText("T1");
                field(form, "namefield").setText("Test " + master[0]);
            });
            Gui.later(() -> Gui.click(form, "Save"));
            // Save is queued because it blocks in the message that answer then closes.
            assertEquals("Record successfully saved.", Gui.answer("OK"));
            // The lower-case "test" still finds the name "Test …", so the search has to ignore
            // case; the master's name labels the assertion if it fails.
            assertEquals((String) master[0], 1, search(form, "test"));
            assertEquals((String) master[0], 0, search(form, "nothing like it"));
        }

        // Employee's filter lookups list what was saved.
        EmployeeMaster employee = Gui.open(main, "Employee", EmployeeMaster.class);
        for (Object[] master : MASTERS) {
            for (BaseLookup lookup : Gui.all(employee, BaseLookup.class)) {
                // Only lookups outside EmployeePanel are taken, which keeps the check to the
                // form's filter lookups.
                if (lookup.getLookupType() == master[3] && SwingUtilities.getAncestorOfClass(EmployeePanel.class, lookup) == null) {
                    Gui.later(() -> lookup.doClick());
                    JDialog dialog = Gui.dialog(null);
                    // The pause lets the lookup's table fill, with the new code T1 expected in row
                    // 0, column 0.
                    Thread.sleep(300);
                    JTable table = Gui.find(dialog, JTable.class, 0);
                    assertEquals((String) master[0], "T1", table.getValueAt(0, 0));
                    Gui.onEdt(() -> dialog.dispose());
                    // Only the first matching lookup is checked for each master.
                    break;
                }
            }
        }
        employee.dispose();

        EntityManager check = Persistence.createEntityManagerFactory("PU").createEntityManager();
        for (int i = 0; i < MASTERS.length; i++) {
            BaseForm form = forms.get(i);
            // Searching for T1 leaves the test record in row 0 so that it can be selected.
            search(form, "T1");
            Gui.onEdt(() -> Gui.find(form, JTable.class, 0).setRowSelectionInterval(0, 0));
            Gui.later(() -> Gui.click(form, "Delete"));
            Gui.answer("Yes");
            assertEquals("Record successfully deleted.", Gui.answer("OK"));
            assertEquals((String) MASTERS[i][0], 0, search(form, "T1"));
            // getSingleResult requires exactly one row that is not 'A', namely the deleted test
            // record, now with status 'I'; the table name comes from column 2 of MASTERS.
            assertEquals("I", check.createNativeQuery("SELECT Status FROM " + MASTERS[i][2] + " WHERE Status <> 'A'")
                    .getSingleResult().toString());
            form.dispose();
        }
    }

    @Test
    public void saveRefusesEmptyCodeOrNameAndCancelRestores() throws Exception {
        BankMaster form = Gui.open(main, "Bank", BankMaster.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            field(form, "namefield").setText("Nameless");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        // With the code empty the save is refused for Code even though a name is given.
        assertEquals("Value required for Code", Gui.answer("OK"));
        Gui.onEdt(() -> {
            field(form, "codefield").setText("B9");
            // The code is now set and the name cleared, so the refusal moves to Name.
            field(form, "namefield").setText("");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for Name", Gui.answer("OK"));
        Gui.onEdt(() -> field(form, "namefield").setText("Bank Nine"));
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // An edit given up shows the saved name again.
        Gui.onEdt(() -> {
            Gui.click(form, "Edit");
            field(form, "namefield").setText("Typo");
            Gui.click(form, "Cancel");
        });
        // The text is read after the edit task has finished.
        assertEquals("Bank Nine", field(form, "namefield").getText());
        form.dispose();
    }

    // The form's text field whose name ends so, for example "codefield" for bankCodeField.
    private static JTextField field(BaseForm form, String suffix) {
        for (JTextField f : Gui.all(form, JTextField.class)) {
            // The name is lower-cased so that "codefield" matches bankCodeField; fields without a
            // name are skipped and the first match wins.
            if (f.getName() != null && f.getName().toLowerCase().endsWith(suffix)) {
                return f;
            }
        }
        throw new AssertionError("no field " + suffix);
    }

    private static int search(BaseForm form, String text) throws Exception {
        Gui.onEdt(() -> {
            field(form, "filterfield").setText(text);
            Gui.click(form, "Search");
        });
        // The row count is read once the search task on the event thread has finished.
        return Gui.find(form, JTable.class, 0).getRowCount();
    }
}
