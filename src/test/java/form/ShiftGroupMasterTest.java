/*
 * Drives the Shift Group window end to end. The class setup resets the database, stores one shift
 * through JPA and logs in. The test then fills the form on the event thread, picks that shift in
 * the Monday lookup's dialog and saves. Last, it reads the stored group back through a fresh
 * entity manager.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entity.Shift;
import entity.Shiftgroup;

import form.master.ShiftGroupMaster;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Shift Group opened from the menu: a group is saved with the shift picked for a weekday.
 */
public class ShiftGroupMasterTest {

    private static MainMDI main;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        // The shift is committed before the GUI starts, so it already exists when the Monday
        // lookup lists shifts.
        em.persist(new Shift("DAY", "Day Shift", 'A', "admin", new java.util.Date()));
        em.getTransaction().commit();
        main = Gui.start("admin", "admin123");
    }

    @Test
    public void groupIsSavedWithTheShiftPickedForMonday() throws Exception {
        ShiftGroupMaster form = Gui.open(main, "Shift Group", ShiftGroupMaster.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            JComponent pane = (JComponent) form.getContentPane();
            ShiftMasterTest.type(pane, "shiftGroupCodeField", "OFFICE");
            ShiftMasterTest.type(pane, "shiftGroupNameField", "Office Staff");
        });
        BaseLookup monday = null;
        for (BaseLookup lookup : Gui.all(form, BaseLookup.class)) {
            if ("monShiftField".equals(lookup.getName())) {
                monday = lookup;
            }
        }
        // The lambda below needs an effectively final variable, and monday is reassigned in the
        // loop, so it is copied here. If no lookup is named monShiftField, this stays null and the
        // click fails.
        BaseLookup field = monday;
        // The click is queued with Gui.later rather than run in onEdt, because it opens the Shift
        // List dialog that the next line waits for.
        Gui.later(() -> field.doClick());
        JDialog dialog = Gui.dialog("Shift List");
        Gui.onEdt(() -> {
            JTable shifts = Gui.find(dialog, JTable.class, 0);
            for (int row = 0; row < shifts.getRowCount(); row++) {
                // Column 0 holds the shift code; the row reading DAY is selected before Select is
                // clicked.
                if ("DAY".equals(shifts.getValueAt(row, 0))) {
                    shifts.setRowSelectionInterval(row, row);
                }
            }
            Gui.click(dialog, "Select");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));

        Shiftgroup group = Persistence.createEntityManagerFactory("PU").createEntityManager().find(Shiftgroup.class, "OFFICE");
        assertEquals("Office Staff", group.getShiftGroupName());
        assertEquals("DAY", group.getMonShift().getShiftCode());
        // Only Monday was picked, so Tuesday's shift stays empty.
        assertNull(group.getTueShift());
        form.dispose();
    }
}
