/*
 * Walks one shift through the Shift window. Setup resets the database and logs in. The test types
 * a shift on the event thread, saves, answers the message and checks the stored row through JPA.
 * It then deletes the shift from the grid and reads the row again with the same entity manager
 * after clearing it. The type helper is also used by ShiftGroupMasterTest.
 */
package form;

import static org.junit.Assert.assertEquals;

import entity.Shift;

import form.master.ShiftMaster;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Shift opened from the menu: a shift typed in is saved with its times and break, and Delete marks
 * it inactive.
 */
public class ShiftMasterTest {

    private static MainMDI main;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
    }

    // Types into the field of that name as a user would.
    static void type(JComponent form, String name, String text) {
        for (JTextComponent field : Gui.all(form, JTextComponent.class)) {
            if (name.equals(field.getName())) {
                field.setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + name);
    }

    @Test
    public void addedShiftIsSavedAndDeleteMarksItInactive() throws Exception {
        ShiftMaster form = Gui.open(main, "Shift", ShiftMaster.class);
        JTable table = Gui.find(form, JTable.class, 0);
        // Before anything is added, the grid's first row already holds REST, a shift present right
        // after the reset.
        assertEquals("REST", Gui.valueAt(table, 0, 0));
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            JComponent pane = (JComponent) form.getContentPane();
            type(pane, "shiftCodeField", "DAY");
            type(pane, "shiftNameField", "Day Shift");
            type(pane, "in1Field", "08:00 AM");
            type(pane, "out1Field", "05:00 PM");
            type(pane, "out2Field", "05:00 PM");
            type(pane, "breakTimeField", "1");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));

        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        Shift shift = em.find(Shift.class, "DAY");
        // The typed 12-hour times come back as 24-hour values, e.g. "05:00 PM" as 17:00:00. The
        // break "1" comes back as 1.0, and the new shift has status A.
        assertEquals("Day Shift 08:00:00 17:00:00 17:00:00 1.0 A", shift.getShiftName() + " " + shift.getIn1() + " "
                + shift.getOut1() + " " + shift.getOut2() + " " + shift.getBreakTime() + " " + shift.getStatus());

        assertEquals("DAY", Gui.valueAt(table, table.getSelectedRow(), 0));
        Gui.later(() -> Gui.click(form, "Delete"));
        Gui.answer("Yes");
        assertEquals("Record successfully deleted.", Gui.answer("OK"));
        // Clearing drops the Shift loaded above, so find reads the row again and sees the status
        // written by Delete.
        em.clear();
        assertEquals('I', em.find(Shift.class, "DAY").getStatus());
        // After Delete the grid is back to a single row, so the inactive DAY shift is no longer
        // listed.
        assertEquals(1, table.getRowCount());
        form.dispose();
    }
}
