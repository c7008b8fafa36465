/*
 * Resets the database, adds one Section row and logs in once for the whole class, then drives the
 * Employee form through Gui helpers that click buttons and answer message dialogs. Each test opens
 * its own form and disposes it at the end.
 */
package form;

import static org.junit.Assert.assertEquals;

import entity.Section;

import form.master.EmployeeMaster;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The base form's Save refusal and a lookup field's dialog, tried on the Employee form opened from
 * the menu.
 */
public class BaseFormTest {

    private static MainMDI main;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The Section is committed before login, so the company list has a row to select.
        em.getTransaction().begin();
        em.persist(new Section("ACME", "Acme Trading", 'A', "admin", new java.util.Date()));
        em.getTransaction().commit();
        main = Gui.start("admin", "admin123");
    }

    @Test
    public void saveRefusesAnEntityWhoseSaveErrorIsNotOk() throws Exception {
        EmployeeMaster form = Gui.open(main, "Employee", EmployeeMaster.class);
        Gui.onEdt(() -> Gui.click(form, "Add"));
        // Save runs through later, so the test thread can go on to answer the message it raises
        // with OK.
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for First Name", Gui.answer("OK"));
        Gui.onEdt(() -> Gui.click(form, "Cancel"));
        assertEquals(0, Gui.find(form, JTable.class, 0).getRowCount());
        form.dispose();
    }

    @Test
    public void lookupDialogReturnsTheChosenRowsEntity() throws Exception {
        EmployeeMaster form = Gui.open(main, "Employee", EmployeeMaster.class);
        BaseLookup company = null;
        for (BaseLookup lookup : Gui.all(form, BaseLookup.class)) {
            // If several Section lookups are showing, the last one found is used.
            if (lookup.getLookupType() == BaseLookup.LookupType.Section && lookup.isShowing()) {
                company = lookup;
            }
        }
        BaseLookup field = company;
        Gui.later(() -> field.doClick());
        JDialog dialog = Gui.dialog("Company List");
        Gui.onEdt(() -> {
            Gui.find(dialog, JTable.class, 0).setRowSelectionInterval(0, 0);
            Gui.click(dialog, "Select");
        });
        // Gives the dialog time to close and pass the chosen entity to the field before it is
        // read.
        Thread.sleep(300);
        assertEquals("ACME", ((Section) field.getEntity()).getSectionCode());
        form.dispose();
    }
}
