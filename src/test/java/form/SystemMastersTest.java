/*
 * Three tests of the File > System windows share one seeded database. Setup resets it and commits
 * a section, a branch, a CLERK access group with two rights and a clerk user through the static
 * entity manager; the series test later reuses that manager for a native query. Each test starts
 * its own main window logged in as admin and drives a form on the event thread. Clicks that end in
 * message boxes are queued with Gui.later and then answered. Where login matters, a test logs out
 * and back in as another user before checking LoginInfo or menu states.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Branch;
import entity.Section;
import entity.User;
import entity.Usergroup;

import form.master.EmployeeMaster;
import form.master.SeriesMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File > System: a user made in User Account logs in with its access lists, a right taken away in
 * Access Group disables its menu item, and the next employee code follows the Series row.
 */
public class SystemMastersTest {

    private static EntityManager em;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        em.persist(new Section("ACME", "Acme Trading", 'A', "admin", new Date()));
        em.persist(new Branch("MAIN", "Main Office", 'A', "admin", new Date()));
        Usergroup group = new Usergroup("CLERK", "Clerks", 'A', "admin", new Date());
        // The group starts with exactly these two rights; the access group test removes Bank and
        // expects Employee to stay enabled.
        group.setRights(new ArrayList<String>(Arrays.asList("Employee - View", "Bank - View")));
        em.persist(group);
        User clerk = new User();
        clerk.setUserCode("clerk");
        clerk.setPassword("clerk123");
        clerk.setLastName("Cruz");
        clerk.setFirstName("Ana");
        clerk.setGroupCode(group);
        clerk.setCreatedID("admin");
        clerk.setCreatedDate(new Date());
        em.persist(clerk);
        em.getTransaction().commit();
    }

    @Test
    public void userMadeHereLogsInWithItsCompaniesAndBusinessUnits() throws Exception {
        MainMDI main = Gui.start("admin", "admin123");
        UserMaster form = Gui.open(main, "User Account", UserMaster.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            named(form, "userCodeField", JTextField.class).setText("maria");
            named(form, "passwordField", JTextField.class).setText("abc12");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        // abc12 has five characters, one below the minimum, so this first save is refused before
        // the Last Name check is reached.
        assertEquals("Password must be at least 6 characters long", Gui.answer("OK"));
        Gui.onEdt(() -> named(form, "passwordField", JTextField.class).setText("maria123"));
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for Last Name", Gui.answer("OK"));
        Gui.onEdt(() -> {
            named(form, "lastNameField", JTextField.class).setText("Santos");
            named(form, "firstNameField", JTextField.class).setText("Maria");
        });
        // ADMIN becomes the new user's access group. The company and branch picks are then added
        // to the user's lists by Add Company and Add Business Unit.
        pick(named(form, "groupCodeField", BaseLookup.class), "ADMIN");
        pick(named(form, "companyField", BaseLookup.class), "ACME");
        pick(named(form, "branchField", BaseLookup.class), "MAIN");
        Gui.onEdt(() -> {
            Gui.click(form, "Add Company");
            Gui.click(form, "Add Business Unit");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        Gui.later(() -> Gui.menuItem(main, "Logout").doClick());
        Gui.login("maria", "maria123");
        Thread.sleep(500);
        // The checks read the logged-in user from LoginInfo, not from the form, so they show what
        // the login itself loaded.
        assertEquals("maria", LoginInfo.getUser().getUserCode());
        assertEquals(Arrays.asList("ACME"), LoginInfo.getUser().getAccessableCompaniesString());
        assertEquals(Arrays.asList("MAIN"), LoginInfo.getUser().getAccessableBranchesString());
        form.dispose();
    }

    @Test
    public void rightTakenAwayHereDisablesItsMenuItemAtTheNextLogin() throws Exception {
        MainMDI main = Gui.start("admin", "admin123");
        UsergroupMaster form = Gui.open(main, "Access Group", UsergroupMaster.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Search");
            JTable table = Gui.find(form, JTable.class, 0);
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("CLERK".equals(table.getValueAt(r, 0))) {
                    table.setRowSelectionInterval(r, r);
                }
            }
            Gui.click(form, "Edit");
            // Clicking the Bank item while editing CLERK takes that right away, as the clerk's
            // next login shows.
            Gui.click(form, "Bank");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        Gui.later(() -> Gui.menuItem(main, "Logout").doClick());
        Gui.login("clerk", "clerk123");
        Thread.sleep(500);
        assertTrue(Gui.menuItem(main, "Employee").isEnabled());
        assertFalse(Gui.menuItem(main, "Bank").isEnabled());
        form.dispose();
    }

    @Test
    public void nextEmployeeCodeFollowsTheSeriesRow() throws Exception {
        MainMDI main = Gui.start("admin", "admin123");
        SeriesMaster series = Gui.open(main, "Series", SeriesMaster.class);
        Gui.onEdt(() -> {
            // The filter E- narrows the series grid, so its first row is the one used for employee
            // codes.
            named(series, "filterField", JTextField.class).setText("E-");
            Gui.click(series, "Search");
            Gui.find(series, JTable.class, 0).setRowSelectionInterval(0, 0);
            Gui.click(series, "Edit");
            // The last number is set to 41, so the next employee saved gets 42, zero-padded to six
            // digits after the prefix: E-000042.
            named(series, "lastNumberField", JTextField.class).setText("41");
        });
        Gui.later(() -> Gui.click(series, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        EmployeeMaster form = Gui.open(main, "Employee", EmployeeMaster.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            named(form, "firstNameField", JTextField.class).setText("Dina");
            named(form, "lastNameField", JTextField.class).setText("Lopez");
        });
        pick(named(form, "companyField", BaseLookup.class), "ACME");
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // The code is read with a native query through the setup's entity manager, straight from
        // the employee table.
        assertEquals("E-000042", em.createNativeQuery("SELECT EmployeeCode FROM employee WHERE LastName = 'Lopez'").getSingleResult());
        series.dispose();
        form.dispose();
    }

    /**
     * Returns the first component of the given type whose name matches, casting to Component only
     * to read the name. An AssertionError is thrown when none match, so a wrong field name fails
     * the test at once.
     */
    private static <T> T named(Container container, String name, Class<T> type) {
        for (T c : Gui.all(container, type)) {
            if (name.equals(((Component) c).getName())) {
                return c;
            }
        }
        throw new AssertionError("no " + name);
    }

    // Chooses the row with that code in the lookup's dialog, as a user would.
    private static void pick(BaseLookup lookup, String code) throws Exception {
        // doClick opens the lookup's dialog, so it is queued for the event thread, and the dialog
        // is then awaited here without a title.
        Gui.later(lookup::doClick);
        JDialog dialog = Gui.dialog(null);
        Gui.onEdt(() -> {
            JTable table = Gui.find(dialog, JTable.class, 0);
            for (int r = 0; r < table.getRowCount(); r++) {
                // Column 0 is compared to the code. When no row matches, nothing is selected and
                // Select is still clicked.
                if (code.equals(table.getValueAt(r, 0))) {
                    table.setRowSelectionInterval(r, r);
                }
            }
            Gui.click(dialog, "Select");
        });
        Thread.sleep(300);
    }
}
