/*
 * Tests login, the menu rights, Change Password and Change Period through live MainMDI windows.
 * setUp reloads the schema, then adds a CLERK group and a clerk user in it through the class-wide
 * EntityManager, which the period test reuses to add its period. Each test starts its own MainMDI
 * and logs in; Logout is queued with Gui.later because it blocks in the login dialog that follows.
 * The password test sets admin back to admin123 at its end, so tests that run after it can still
 * log in with that password.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Period;
import entity.Settings;
import entity.User;
import entity.Usergroup;

import java.util.Arrays;
import java.util.GregorianCalendar;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start: login, the rights rule of the menus, Change Password and Change Period.
 */
public class MainMDITest {

    /**
     * Kept open for the whole class; the period test begins its own transaction on it.
     */
    private static EntityManager em;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        Usergroup group = new Usergroup("CLERK", "Clerks", 'A', "admin", new java.util.Date());
        // The group's only right, so every menu item that needs a right is expected to be disabled
        // for the clerk.
        group.setRights(Arrays.asList("Employee - View"));
        em.persist(group);
        User clerk = new User();
        clerk.setUserCode("clerk");
        clerk.setPassword("clerk123");
        clerk.setLastName("Cruz");
        clerk.setFirstName("Ana");
        clerk.setGroupCode(group);
        clerk.setCreatedID("admin");
        clerk.setCreatedDate(new java.util.Date());
        em.persist(clerk);
        em.getTransaction().commit();
    }

    @Test
    public void loginRefusesWrongPasswordAndUnknownUserThenAccepts() throws Exception {
        // Construction alone brings up the login dialog, and it is queued because that dialog is
        // modal.
        Gui.later(() -> new MainMDI());
        Gui.login("admin", "wrong1");
        // After each refusal the login dialog shows again, so the next login call finds it.
        assertEquals("Invalid Password.", Gui.answer("OK"));
        Gui.login("nobody", "admin123");
        assertEquals("Invalid User.", Gui.answer("OK"));
        Gui.login("admin", "admin123");
        // Gives the accepted login time to set LoginInfo before it is read.
        Thread.sleep(500);
        assertEquals("admin", common.LoginInfo.getUser().getUserCode());
    }

    @Test
    public void menuItemsFollowTheGroupsRights() throws Exception {
        MainMDI main = Gui.start("admin", "admin123");
        assertTrue(Gui.menuItem(main, "Bank").isEnabled());
        assertTrue(Gui.menuItem(main, "SSS").isEnabled());
        Gui.later(() -> Gui.menuItem(main, "Logout").doClick());
        Gui.login("clerk", "clerk123");
        Thread.sleep(500);
        assertTrue(Gui.menuItem(main, "Employee").isEnabled());
        // Bank is disabled because CLERK has no right for it.
        assertFalse(Gui.menuItem(main, "Bank").isEnabled());
        // Payroll > Maintenance > Regulatory > SSS and Tax, a level deeper than the others
        assertFalse(Gui.menuItem(main, "SSS").isEnabled());
        assertFalse(Gui.menuItem(main, "Tax").isEnabled());
        // Change Password stays enabled although the group holds no right for it.
        assertTrue(Gui.menuItem(main, "Change Password").isEnabled());
    }

    @Test
    public void changePasswordRefusesThenStores() throws Exception {
        MainMDI main = Gui.start("admin", "admin123");
        // The checks run in this order: old password, then length ("abc" is 3 characters, fewer
        // than 6), then match, and only then the change.
        assertEquals("Invalid Password.", changePassword(main, "wrong12", "secret99", "secret99"));
        assertEquals("New Password must be at least 6 characters long", changePassword(main, "admin123", "abc", "abc"));
        assertEquals("Passwords did not match.", changePassword(main, "admin123", "secret99", "secret98"));
        assertEquals("Password successfully changed.", changePassword(main, "admin123", "secret99", "secret99"));
        EntityManager check = Persistence.createEntityManagerFactory("PU").createEntityManager();
        String stored = (String) check.createNativeQuery("SELECT Password FROM users WHERE UserCode = ?")
                .setParameter(1, "admin").getSingleResult();
        // stored hashed, and a new login takes the new password
        assertEquals(45, stored.length());
        assertFalse(stored.contains("secret99"));
        Gui.later(() -> Gui.menuItem(main, "Logout").doClick());
        Gui.login("admin", "secret99");
        Thread.sleep(1000);
        // After a second any dialog still showing would be a refusal of the new password.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            assertFalse("no Invalid Password", w instanceof JDialog && w.isShowing());
        }
        // Restores admin123 for the tests that log in as admin later.
        assertEquals("Password successfully changed.", changePassword(main, "secret99", "admin123", "admin123"));
    }

    private String changePassword(MainMDI main, String old, String new1, String new2) throws Exception {
        Gui.later(() -> Gui.menuItem(main, "Change Password").doClick());
        // The Change Password dialog is found by the start of its title.
        JDialog dialog = Gui.dialog("Password:");
        Gui.onEdt(() -> {
            // The three password fields are old, new and confirm, in that order.
            Gui.find(dialog, JPasswordField.class, 0).setText(old);
            Gui.find(dialog, JPasswordField.class, 1).setText(new1);
            Gui.find(dialog, JPasswordField.class, 2).setText(new2);
            Gui.click(dialog, "OK");
        });
        return Gui.answer("OK");
    }

    // The period is added after the start, as Payroll > Maintenance > Period would add it.
    @Test
    public void changePeriodStoresTheChosenPeriodInSettings() throws Exception {
        // The login happens before the period is persisted, so the period is not there when the
        // program starts.
        MainMDI main = Gui.start("admin", "admin123");
        em.getTransaction().begin();
        Period period = new Period();
        period.setYearMonth("2026-12");
        period.setQuincena((byte) 1);
        period.setPeriodStart(new GregorianCalendar(2026, 11, 1).getTime());
        period.setPeriodEnd(new GregorianCalendar(2026, 11, 15).getTime());
        period.setType('S');
        period.setCreatedID("admin");
        period.setCreatedDate(new java.util.Date());
        em.persist(period);
        em.getTransaction().commit();
        Gui.later(() -> Gui.menuItem(main, "Change Period").doClick());
        JDialog dialog = Gui.dialog("Change Period");
        // Gives the dialog time to fill its combo box before an item is chosen.
        Thread.sleep(300);
        Gui.onEdt(() -> {
            // setSelectedItem only selects an item in the combo that equals this Period.
            Gui.find(dialog, JComboBox.class, 0).setSelectedItem(period);
            Gui.click(dialog, "OK");
        });
        Thread.sleep(500);
        EntityManager check = Persistence.createEntityManagerFactory("PU").createEntityManager();
        Settings settings = (Settings) check.createQuery("SELECT s FROM Settings s").getSingleResult();
        // refresh reads the Settings row from the database again, not from the context's cached
        // copy.
        check.refresh(settings);
        assertEquals(period.getPeriodID(), settings.getCurrentPeriod().getPeriodID());
        // Besides the stored setting, the in-memory current period must be the chosen one.
        assertEquals(period, common.Variables.getCurrentPeriod());
    }
}
