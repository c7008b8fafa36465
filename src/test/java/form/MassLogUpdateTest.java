package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Dtr;
import entity.Employee;
import entity.Employeeleave;
import entity.Holiday;
import entity.Leaves;
import entity.Period;

import form.transaction.GeneratePayroll;
import form.transaction.MassLogUpdateNew;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Time Keeping > Mass Log Update: the days of a period loaded from punches, holidays and leaves,
 * a time adjustment pasted in, saved, then edited and cancelled, and two employees' adjustments of
 * one day kept apart on Load and in Generate Payroll.
 */
public class MassLogUpdateTest {

    private static EntityManager em;
    private static MainMDI main;

    // The data is saved after the admin has logged in, so the entities fill their audit columns.
    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        Employee ana = new Employee("E-1", "101", "Cruz", "Ana", 'A', "admin", new Date());
        Employee ben = new Employee("E-2", "102", "Reyes", "Ben", 'A', "admin", new Date());
        // regular daily employees, so Generate Payroll lists them
        for (Employee e : new Employee[]{ana, ben}) {
            e.setEmployeeStatus('R');
            e.setPayType('D');
            e.setSalary(600.0);
        }
        em.persist(ana);
        em.persist(ben);
        Period period = new Period();
        period.setYearMonth("2026-06");
        period.setPeriodStart(day(1, 0));
        period.setPeriodEnd(day(7, 0));
        period.setType('S');
        period.setQuincena((byte) 1);
        em.persist(period);
        // Ana: a full day on the 2nd, only an in-punch on the 3rd
        int[][] punches = {{2, 8}, {2, 12}, {2, 13}, {2, 17}, {3, 8}};
        for (int i = 0; i < punches.length; i++) {
            Dtr dtr = new Dtr();
            dtr.setIdNo("101");
            dtr.setDate(day(punches[i][0], punches[i][1]));
            // The type follows the position across the whole array, so inserting a punch flips the
            // types of all that follow.
            dtr.setType(i % 2 == 0 ? "0" : "1");
            em.persist(dtr);
        }
        Holiday holiday = new Holiday();
        holiday.setDate(day(5, 0));
        holiday.setType("Legal");
        em.persist(holiday);
        // Ben: an approved day of leave on the 4th
        Employeeleave allocation = new Employeeleave();
        allocation.setEmployeeCode(ben);
        em.persist(allocation);
        Leaves leave = new Leaves();
        leave.setEmployeeLeaveID(allocation);
        leave.setLeaveStart(day(4, 0));
        leave.setLeaveEnd(day(4, 0));
        // An 8-hour leave with status 'A', the status the comment above calls approved.
        leave.setHours(8);
        leave.setStatus('A');
        em.persist(leave);
        em.getTransaction().commit();
    }

    @Test
    public void loadShowsTheDaysStillToFixAndShowAllEveryDay() throws Exception {
        MassLogUpdateNew form = open();
        JTable table = Gui.find(form, JTable.class, 0);
        // the 2nd has hours, the 5th is a holiday, the 7th a Sunday rest day, Ben's 4th a leave
        assertEquals(8, (int) onEdt(table::getRowCount));
        // The 3rd shows only its 08:00 in-punch, with the other three times empty.
        assertEquals("08:00 - - -", row(table, "Ana Cruz", 3));
        assertNull(row(table, "Ana Cruz", 2));
        assertNull(row(table, "Ben Reyes", 4));
        Gui.onEdt(() -> {
            Gui.click(form, "Show All");
            Gui.click(form, "Load");
        });
        // Show All lists all 14 days.
        assertEquals(14, (int) onEdt(table::getRowCount));
        assertEquals("08:00 12:00 13:00 17:00", row(table, "Ana Cruz", 2));
        // Column 10 is true on Ben's row for the 5th, the holiday.
        assertEquals(true, onEdt(() -> table.getValueAt(rowIndex(table, "Ben Reyes", 5), 10)));
        form.dispose();
    }

    @Test
    public void pastedTimeIsSavedAndAnEditIsCancelled() throws Exception {
        MassLogUpdateNew form = open();
        JTable table = Gui.find(form, JTable.class, 0);
        // The row index is taken once and used below, because nothing reloads the table in
        // between.
        int r = onEdt(() -> rowIndex(table, "Ana Cruz", 3));
        Gui.onEdt(() -> {
            Gui.click(form, "Edit");
            // Out1 (column 5) opens for editing, while column 3 stays closed.
            assertTrue(table.isCellEditable(r, 5));
            assertFalse(table.isCellEditable(r, 3));
            // Ctrl+V of a time copied from a spreadsheet into Out1
            table.changeSelection(r, 5, false, false);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("05:00 PM"), null);
            // The paste action is looked up through the Ctrl+V binding, so it is the action a real
            // key press would run.
            Object paste = table.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
            table.getActionMap().get(paste).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
        });
        assertEquals("08:00 17:00 - -", row(table, "Ana Cruz", 3));
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Records successfully saved.", Gui.answer("OK"));
        // The saved adjustment keeps In1 08:00 from the punch and takes the pasted Out1 17:00.
        assertEquals("2026-06-03 08:00:00 17:00:00", adjustments());

        Gui.onEdt(() -> {
            Gui.click(form, "Show All");
            Gui.click(form, "Edit");
            // A Date parsed from "HH:mm" has only its time of day set, which is what the time
            // columns take.
            table.setValueAt(new SimpleDateFormat("HH:mm").parse("18:00"), r, 5);
            Gui.click(form, "Cancel");
        });
        assertEquals("2026-06-03 08:00:00 17:00:00", adjustments());
        assertEquals("08:00 17:00 - -", row(table, "Ana Cruz", 3));
        // back to browsing: the time columns are closed again
        assertFalse(onEdt(() -> table.isCellEditable(rowIndex(table, "Ana Cruz", 3), 5)));
        form.dispose();
    }

    @Test
    public void eachEmployeeKeepsItsOwnAdjustmentOnADayWithoutPunches() throws Exception {
        MassLogUpdateNew form = open();
        JTable table = Gui.find(form, JTable.class, 0);
        // Saturday the 6th: no punches, no holiday, no leave
        Gui.onEdt(() -> {
            Gui.click(form, "Edit");
            SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
            // Columns 4 and 5 are In1 and Out1, as in row below.
            table.setValueAt(hhmm.parse("08:00"), rowIndex(table, "Ana Cruz", 6), 4);
            table.setValueAt(hhmm.parse("17:00"), rowIndex(table, "Ana Cruz", 6), 5);
            table.setValueAt(hhmm.parse("09:00"), rowIndex(table, "Ben Reyes", 6), 4);
            table.setValueAt(hhmm.parse("18:00"), rowIndex(table, "Ben Reyes", 6), 5);
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Records successfully saved.", Gui.answer("OK"));
        form.dispose();

        // A new form instance, so the times shown come from the database and not from the edited
        // table.
        MassLogUpdateNew again = open();
        JTable reloaded = Gui.find(again, JTable.class, 0);
        Gui.onEdt(() -> {
            Gui.click(again, "Show All");
            Gui.click(again, "Load");
        });
        assertEquals("08:00 17:00 - -", row(reloaded, "Ana Cruz", 6));
        assertEquals("09:00 18:00 - -", row(reloaded, "Ben Reyes", 6));
        again.dispose();

        // Generate Payroll for the period counts each employee's own adjusted day.
        Gui.later(() -> Gui.menuItem(main, "Change Period").doClick());
        JDialog dialog = Gui.dialog("Change Period");
        // Gives the dialog time to fill its combo. Index 0 is taken to be the June period seeded
        // above.
        Thread.sleep(500);
        Gui.onEdt(() -> {
            Gui.find(dialog, javax.swing.JComboBox.class, 0).setSelectedIndex(0);
            Gui.click(dialog, "OK");
        });
        GeneratePayroll generate = Gui.open(main, "Generate Payroll", GeneratePayroll.class);
        JTable employees = Gui.find(generate, JTable.class, 0);
        Gui.onEdt(() -> {
            Gui.click(generate, "Load");
            for (int r = 0; r < employees.getRowCount(); r++) {
                // Column 5 marks each listed employee for generation.
                employees.setValueAt(true, r, 5);
            }
            Gui.click(generate, "Generate");
        });
        generate.dispose();
        // 08:00 to 17:00 and 09:00 to 18:00 are both 9 hours. The different In1 values show each
        // payroll used that employee's own adjustment.
        assertEquals("08:00:00 9", hours("E-1"));
        assertEquals("09:00:00 9", hours("E-2"));
        // the other tests see the days without these rows
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM dtradjustment WHERE PayrollDate = '2026-06-06'").executeUpdate();
        em.getTransaction().commit();
    }

    // Opens the form from the menu, picks the period in its lookup and loads.
    private static MassLogUpdateNew open() throws Exception {
        MassLogUpdateNew form = Gui.open(main, "Mass Log Update", MassLogUpdateNew.class);
        for (BaseLookup lookup : Gui.all(form, BaseLookup.class)) {
            if (lookup.getLookupType() == BaseLookup.LookupType.Period) {
                // The lookup's Select opens the Period List modally, so it is clicked through
                // later.
                Gui.later(() -> Gui.click(lookup, "Select"));
                JDialog dialog = Gui.dialog("Period List");
                Gui.onEdt(() -> {
                    Gui.find(dialog, JTable.class, 0).setRowSelectionInterval(0, 0);
                    Gui.click(dialog, "Select");
                });
                // Waits up to 50 × 100 ms = 5 seconds for the lookup to take the chosen period.
                for (int i = 0; i < 50 && lookup.getEntity() == null; i++) {
                    Thread.sleep(100);
                }
            }
        }
        Gui.onEdt(() -> Gui.click(form, "Load"));
        return form;
    }

    private static Date day(int day, int hour) {
        // GregorianCalendar months count from 0, so 5 is June.
        return new GregorianCalendar(2026, 5, day, hour, 0).getTime();
    }

    private static int rowIndex(JTable table, String employee, int day) {
        for (int r = 0; r < table.getRowCount(); r++) {
            // Column 0 holds "First Last" and column 1 the day at midnight. Date.equals needs the
            // exact instant.
            if (employee.equals(table.getValueAt(r, 0)) && day(day, 0).equals(table.getValueAt(r, 1))) {
                return r;
            }
        }
        // -1 when the row is not listed. row turns that into null.
        return -1;
    }

    // The row's In1, Out1, In2 and Out2 as HH:mm ("-" when empty), or null when the row is not shown.
    private static String row(JTable table, String employee, int day) throws Exception {
        return onEdt(() -> {
            int r = rowIndex(table, employee, day);
            if (r < 0) {
                return null;
            }
            StringBuilder times = new StringBuilder();
            for (int c = 4; c <= 7; c++) {
                Object value = table.getValueAt(r, c);
                // The separator goes only between values, which gives "08:00 - - -" for one
                // in-punch.
                times.append(c > 4 ? " " : "").append(value == null ? "-" : new SimpleDateFormat("HH:mm").format((Date) value));
            }
            return times.toString();
        });
    }

    // The table is read on the event thread, as the bound table model expects.
    @SuppressWarnings("unchecked")
    private static <T> T onEdt(Callable<T> task) throws Exception {
        // One-element array, so the lambda can hand its result back.
        Object[] result = new Object[1];
        Gui.onEdt(() -> result[0] = task.call());
        return (T) result[0];
    }

    // The generated payroll's In1 and total hours of the 6th.
    private static String hours(String employee) {
        // getSingleResult expects exactly one payroll-hours row per employee for the 6th.
        return String.valueOf(em.createNativeQuery("SELECT CONCAT(TIME(h.In1), ' ', h.Total) FROM payrollhours h"
                + " JOIN payroll p ON p.PayrollNo = h.PayrollNo WHERE p.EmployeeCode = ? AND DATE(h.PayrollDate) = '2026-06-06'")
                .setParameter(1, employee).getSingleResult());
    }

    private static String adjustments() {
        // GROUP_CONCAT joins every row with commas, and an empty table comes back as "null".
        return String.valueOf(em.createNativeQuery("SELECT GROUP_CONCAT(CONCAT(PayrollDate, ' ', TIME(In1), ' ', TIME(Out1))) FROM dtradjustment")
                .getSingleResult());
    }
}
