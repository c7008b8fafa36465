/*
 * Exercises the Employee form through the menu against the rows EmployeeData.create seeds. It also
 * adds Dan (E-D) and Eve (E-E) for the edit and delete tests, a bank BDO and a shift group DAY.
 * Tests open the form through search, which leaves its first row selected, and close disposes it
 * after each test. Component state is read on the event thread, and saved values are checked with
 * EmployeeData.db. Login and seeding happen once for the class, so rows added or changed by one
 * test stay for the others, and names limits its lists to Ana, Ben and Carl.
 */
package form;

import static form.EmployeeData.closeViewer;
import static form.EmployeeData.db;
import static form.EmployeeData.named;
import static form.EmployeeData.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.toedter.calendar.JDateChooser;

import form.master.EmployeeMaster;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Employee form (201 > Employee) opened from the menu: search, add, edit, cancel, delete,
 * browsing, the Benefits and Memo tabs, the photo and the two reports.
 */
public class EmployeeMasterTest {

    private static MainMDI main;
    /**
     * The form opened by the current test, disposed by close after it.
     */
    private EmployeeMaster form;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
        EmployeeData.create();
        // Dan is edited and Eve deleted, so the searches below only look at Ana, Ben and Carl.
        EmployeeData.employee("E-D", "Diaz", "Dan", 'R', "222222");
        EmployeeData.employee("E-E", "Evans", "Eve", 'R', "222222");
        EmployeeData.exec("INSERT INTO bank VALUES ('BDO', 'Banco de Oro', 'A', 'admin', NOW(), NULL, NULL)",
                "INSERT INTO shiftgroup (ShiftGroupCode, ShiftGroupName, Status, CreatedID, CreatedDate) VALUES ('DAY', 'Day', 'A', 'admin', NOW())");
    }

    @After
    public void close() throws Exception {
        if (form != null) {
            // Disposed on the event thread, where the form's components are used.
            Gui.onEdt(form::dispose);
        }
    }

    // Opens the form, searches with the status and text, and selects the first row.
    private JTable search(String status, String text) throws Exception {
        // A fresh form on each call; the status must be one of the filter's items, such as All,
        // Active or Separated, and setRowSelectionInterval needs at least one row in the result.
        form = Gui.open(main, "Employee", EmployeeMaster.class);
        JTable table = named(form, "employeeTable", JTable.class);
        Gui.onEdt(() -> {
            named(form, "statusFilter", JComboBox.class).setSelectedItem(status);
            named(form, "filterField", JTextField.class).setText(text);
            Gui.click(form, "Search");
            table.setRowSelectionInterval(0, 0);
        });
        return table;
    }

    // The last names of Ana, Ben and Carl in the table after a new search, sorted.
    private String names(JTable table) {
        // Runs on the event thread and repeats Search with whatever filters are set at that
        // moment.
        Gui.click(form, "Search");
        List<String> names = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            // Column 2 holds the last name; Dan, Eve and employees added by other tests are
            // skipped, so the result depends only on the filters.
            if (Arrays.asList("Reyes", "Santos", "Cruz").contains(table.getValueAt(r, 2))) {
                names.add((String) table.getValueAt(r, 2));
            }
        }
        // Sorted by natural order, so a table listing Reyes then Cruz gives "[Cruz, Reyes]".
        names.sort(null);
        return names.toString();
    }

    /**
     * Clicks Save and expects the success message, failing the test on any other text.
     */
    private void save() throws Exception {
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
    }

    /**
     * Text Reyes gives one row; status Separated keeps Ben (status S) and Active keeps Ana and
     * Carl (status R). Each master filter set to its first row keeps Ana, and then Next and
     * Previous move the selection.
     */
    @Test
    public void searchByTextStatusAndEachFilterThenBrowse() throws Exception {
        JTable table = search("All", "Reyes");
        assertEquals(1, table.getRowCount());
        Gui.onEdt(() -> {
            named(form, "filterField", JTextField.class).setText("");
            assertEquals("[Cruz, Reyes, Santos]", names(table));
            named(form, "statusFilter", JComboBox.class).setSelectedItem("Separated");
            assertEquals("[Santos]", names(table));
            named(form, "statusFilter", JComboBox.class).setSelectedItem("Active");
            assertEquals("[Cruz, Reyes]", names(table));
            // each filter on its own with set 1: Ana, and Carl too for company S1
            String[] filters = {"companyFilter", "branchFilter", "areaFilter", "departmentFilter", "positionFilter", "payrollGroupFilter"};
            for (int k = 0; k < filters.length; k++) {
                BaseLookup lookup = named(form, filters[k], BaseLookup.class);
                String master = EmployeeData.MASTERS[k];
                // The entity class is the master name with its first letter in capitals, so
                // payrollgroup gives entity.Payrollgroup. The key is the letter of SBADPG at k
                // followed by 1, the same code EmployeeData.create gave the first row of that
                // master.
                lookup.setEntity(EmployeeData.em.find(Class.forName("entity." + master.substring(0, 1).toUpperCase() + master.substring(1)),
                        "SBADPG".charAt(k) + "1"));
                // The filter's name is the assertion message, so a failure tells which filter it
                // was.
                assertEquals(filters[k], k == 0 ? "[Cruz, Reyes]" : "[Reyes]", names(table));
                // Cleared before the next filter, so only one filter is set at a time.
                lookup.setEntity(null);
            }
            Gui.click(form, "Search");
            table.setRowSelectionInterval(0, 0);
            // From row 0, Next moves to row 1.
            Gui.click(form, "Next");
            assertEquals(1, table.getSelectedRow());
            Gui.click(form, "Previous");
            // Two Previous clicks from row 1 end at row 0, so Previous does not move past the
            // first row.
            Gui.click(form, "Previous");
            assertEquals(0, table.getSelectedRow());
        });
    }

    /**
     * With the admin user tied to company S1 and business unit B1, the search lists only Ana; Carl
     * shares S1 but has B2.
     */
    @Test
    public void searchKeepsToTheUsersCompaniesAndBusinessUnits() throws Exception {
        EmployeeData.exec("INSERT INTO companyusergroup (UserCode, SectionCode) VALUES ('admin', 'S1')",
                "INSERT INTO userbranch (UserCode, BranchCode) VALUES ('admin', 'B1')");
        relogin();
        JTable table = search("All", "");
        Gui.onEdt(() -> assertEquals("[Reyes]", names(table)));
        // The links are removed and the user logs in again, so the other tests search without the
        // restriction.
        EmployeeData.exec("DELETE FROM companyusergroup", "DELETE FROM userbranch");
        relogin();
    }

    // The user's companies and business units are read at login.
    private static void relogin() throws Exception {
        // Logout goes through Gui.later because it leads to the login window that Gui.login then
        // fills.
        Gui.later(() -> Gui.menuItem(main, "Logout").doClick());
        Gui.login("admin", "admin123");
        Thread.sleep(500);
    }

    /**
     * Save reports the missing last name and then the missing company. Once company S2 is picked,
     * the new employee takes E-000001 as both code and ID number; no seeded code has that form.
     */
    @Test
    public void addTakesTheNextCodeAfterTheValidationMessages() throws Exception {
        JTable table = search("All", "Reyes");
        Container panel = named(form, "employeePanel", Container.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            named(panel, "firstNameField", JTextField.class).setText("Dina");
            named(panel, "lastNameField", JTextField.class).setText("L");
            // The last name is typed and then cleared, so the field has been edited but is empty.
            named(panel, "lastNameField", JTextField.class).setText("");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for Last Name", Gui.answer("OK"));
        Gui.onEdt(() -> named(panel, "lastNameField", JTextField.class).setText("Lopez"));
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for Company", Gui.answer("OK"));
        pick(named(panel, "companyField", BaseLookup.class), "S2");
        save();
        // The list held the Reyes row from search, and the new employee is added to it, making 2.
        assertEquals(2, table.getRowCount());
        assertEquals("[E-000001, E-000001, S2]", Arrays.toString(db("SELECT EmployeeCode, IDNo, SectionCode FROM employee WHERE LastName = 'Lopez'")));
    }

    /**
     * Every text field, number, date, combo and lookup of the panel is changed for Dan, and the
     * row is read back in one SELECT.
     */
    @Test
    public void editSavesEveryFieldOfThePanel() throws Exception {
        search("All", "Diaz");
        Container panel = named(form, "employeePanel", Container.class);
        // each text field gets its column's name
        String[] texts = {"idNo", "IDNo", "firstName", "FirstName", "lastName", "LastName", "middleName", "MiddleName", "address", "Address",
            "contactNo", "ContactNo", "email", "Email", "contactPerson", "ContactPersonName", "contactPersonNumber", "ContactPersonContactNo",
            "sssNo", "SssNo", "pagibigNo", "PagibigNo", "philhealthNo", "PhilhealthNo", "tinNo", "Tin", "reason", "ReasonForLeaving",
            "remarks", "Remarks", "accountNo", "BankAccountNo"};
        // Built as "IDNo, FirstName, …, " and used twice: as the first SELECT columns and as the
        // start of the expected text, since each field holds its column's name.
        StringBuilder columns = new StringBuilder();
        Gui.onEdt(() -> {
            Gui.click(form, "Edit");
            for (int i = 0; i < texts.length; i += 2) {
                named(panel, texts[i] + "Field", JTextField.class).setText(texts[i + 1]);
                columns.append(texts[i + 1]).append(", ");
            }
            // 610L is read back as 610.0, and 25.5 as it is.
            named(panel, "salaryField", JFormattedTextField.class).setValue(610L);
            named(panel, "colaField", JFormattedTextField.class).setValue(25.5);
            for (String name : new String[]{"birthDate", "hireDate", "regularizationDate", "dateSeparated"}) {
                // GregorianCalendar counts months from 0, so 4 is May, and each date reads
                // 2020-05-01.
                named(panel, name + "Field", JDateChooser.class).setDate(new GregorianCalendar(2020, 4, 1).getTime());
            }
            // These combos store codes (Female as F, Married as M, Probationary as P, Monthly as
            // M), while the level keeps its text.
            named(panel, "sexField", JComboBox.class).setSelectedItem("Female");
            named(panel, "civilStatusField", JComboBox.class).setSelectedItem("Married");
            named(panel, "statusField", JComboBox.class).setSelectedItem("Probationary");
            named(panel, "payTypeField", JComboBox.class).setSelectedItem("Monthly");
            named(panel, "levelCodeField", JComboBox.class).setSelectedItem("Supervisory");
        });
        // Pairs of lookup name prefix and code to pick; the payroll group, bank and shift lookups
        // have names ending in Code.
        String[] lookups = {"company", "S2", "branch", "B1", "area", "A1", "department", "D1", "position", "P1", "payrollGroupCode", "G1",
            "bankCode", "BDO", "shiftCode", "DAY"};
        // pick runs outside the event thread because it waits for each lookup's dialog.
        for (int i = 0; i < lookups.length; i += 2) {
            pick(named(panel, lookups[i] + "Field", BaseLookup.class), lookups[i + 1]);
        }
        save();
        // replaceAll strips the brackets that Arrays.toString adds, so the row compares with the
        // plain comma list.
        assertEquals(columns + "610.0, 25.5, 2020-05-01, 2020-05-01, 2020-05-01, 2020-05-01, F, M, P, M, Supervisory, S2, B1, A1, D1, P1, G1, "
                + "BDO, DAY", Arrays.toString(db("SELECT " + columns + "Salary, Cola, BirthDate, DateHired, RegularizationDate, DateSeparated,"
                + " Sex, CivilStatus, EmployeeStatus, PayType, LevelCode, SectionCode, BranchCode, AreaCode, DepartmentCode, PositionCode,"
                + " PayrollGroupCode, BankCode, ShiftGroupCode FROM employee WHERE EmployeeCode = 'E-D'")).replaceAll("^\\[|\\]$", ""));
    }

    /**
     * Cancel puts back the last name Evans, and a later edit of the middle name still saves.
     * Delete leaves the row with Status I, and Search then finds nothing for Evans even under All.
     */
    @Test
    public void cancelRestoresTheRowAndDeleteHidesTheEmployee() throws Exception {
        JTable table = search("All", "Evans");
        Gui.onEdt(() -> {
            Gui.click(form, "Edit");
            named(form, "lastNameField", JTextField.class).setText("Changed");
            Gui.click(form, "Cancel");
            // Column 2 of the list shows the last name.
            assertEquals("Evans", table.getValueAt(0, 2));
            // the rollback leaves the row detached; an edit after it still reaches the database
            Gui.click(form, "Edit");
            named(form, "middleNameField", JTextField.class).setText("Mae");
        });
        save();
        Gui.later(() -> Gui.click(form, "Delete"));
        Gui.answer("Yes");
        assertEquals("Record successfully deleted.", Gui.answer("OK"));
        assertEquals("[Evans, Mae, I]", Arrays.toString(db("SELECT LastName, MiddleName, Status FROM employee WHERE EmployeeCode = 'E-E'")));
        Gui.onEdt(() -> Gui.click(form, "Search"));
        assertEquals(0, table.getRowCount());
    }

    /**
     * Ana's allowance, loan, memo and leave allocation show in their tables. A Sick Leave
     * allocation of 3 is added and saved; the used Vacation Leave allocation cannot be removed,
     * but the new one can.
     */
    @Test
    public void benefitsAndMemoTabsListAndKeepLeaveAllocations() throws Exception {
        search("All", "Reyes");
        JTable leaves = named(form, "leaveTable", JTable.class);
        Gui.onEdt(() -> {
            assertEquals("Rice Allowance", named(form, "adjustmentTable", JTable.class).getValueAt(0, 0));
            assertEquals("SSS Loan", named(form, "adjustmentTable2", JTable.class).getValueAt(0, 0));
            assertEquals("Late three times", named(form, "jTable1", JTable.class).getValueAt(0, 2));
            // 5 allocated days less the one 8-hour day filed on 2 January leaves 4, compared as a
            // Float in column 3.
            assertEquals(4f, leaves.getValueAt(0, 3));
            named(form, "tabbedPane", JTabbedPane.class).setSelectedIndex(1);
            Gui.click(form, "Edit");
            named(form, "addLeaveButton", JButton.class).doClick();
            JComboBox types = (JComboBox) ((DefaultCellEditor) leaves.getColumnModel().getColumn(0).getCellEditor()).getComponent();
            // Sick Leave is taken from whichever of the first two items holds it, without relying
            // on their order.
            leaves.setValueAt(types.getItemAt(0).toString().equals("Sick Leave") ? types.getItemAt(0) : types.getItemAt(1), 1, 0);
            leaves.setValueAt(3f, 1, 1);
        });
        save();
        String count = "SELECT COUNT(*) FROM employeeleave WHERE EmployeeCode = 'E-A'";
        // COUNT comes back as a Long, hence 2L.
        assertEquals(2L, db(count)[0]);
        Gui.onEdt(() -> {
            Gui.click(form, "Edit");
            leaves.setRowSelectionInterval(0, 0);
        });
        Gui.later(() -> Gui.click(form, "Remove"));
        // Row 0 is the Vacation Leave allocation, which has a leave filed against it, so Remove
        // refuses it.
        assertEquals("Cannot remove used leaves.", Gui.answer("OK"));
        Gui.onEdt(() -> {
            // Row 1, the unused Sick Leave allocation, is removed without a message box.
            leaves.setRowSelectionInterval(1, 1);
            Gui.click(form, "Remove");
        });
        save();
        assertEquals(1, leaves.getRowCount());
        assertEquals(1L, db(count)[0]);
    }

    /**
     * A 4 by 4 PNG chosen by double-clicking the photo is stored byte for byte, so its stored
     * length matches the file. A second double click that is cancelled leaves the stored image as
     * it was.
     */
    @Test
    public void doubleClickOnThePhotoLoadsAnImageFile() throws Exception {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        search("All", "Reyes");
        Component photo = named(form, "imageIDField", Component.class);
        Gui.onEdt(() -> Gui.click(form, "Edit"));
        // A MOUSE_CLICKED event with a click count of 2 at (5, 5) makes the double click; it is
        // sent through Gui.later because the file chooser dialog opens from it.
        Gui.later(() -> photo.dispatchEvent(new MouseEvent(photo, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
        JDialog dialog = Gui.dialog("Load Employee Image");
        Gui.onEdt(() -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class, 0);
            chooser.setSelectedFile(png);
            chooser.approveSelection();
        });
        save();
        assertNotNull(((JLabel) photo).getIcon());
        String length = "SELECT LENGTH(i.Image) FROM employee e JOIN employeeimage i ON i.ImageID = e.ImageID WHERE e.EmployeeCode = 'E-A'";
        long saved = png.length();
        // The stored length is compared as a long, whatever numeric type the query returns.
        assertEquals(saved, ((Number) db(length)[0]).longValue());
        // the file changes, and a second double click is cancelled: the saved image stays
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        Gui.onEdt(() -> Gui.click(form, "Edit"));
        Gui.later(() -> photo.dispatchEvent(new MouseEvent(photo, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
        JDialog again = Gui.dialog("Load Employee Image");
        Gui.onEdt(() -> Gui.find(again, JFileChooser.class, 0).cancelSelection());
        save();
        assertEquals(saved, ((Number) db(length)[0]).longValue());
    }

    /**
     * Print and Payroll History each open a report viewer. closeViewer waits for it for up to 20
     * seconds (200 tries of 100 ms) and closes it before the next button is clicked.
     */
    @Test
    public void printAndPayrollHistoryOpenTheReportViewer() throws Exception {
        search("All", "Reyes");
        Gui.onEdt(() -> Gui.click(form, "Print"));
        closeViewer();
        Gui.onEdt(() -> Gui.click(form, "Payroll History"));
        closeViewer();
    }
}
