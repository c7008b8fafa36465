/*
 * Drives the benefit screens of the running application as the admin user and checks what each one
 * writes using native SQL. A single class-level setup resets the database and starts the
 * application. It then uses a shared EntityManager to persist one half-month period, a Vacation
 * Leave type, two employees each allotted 5 days of it, and a RICE allowance type with amounts 250
 * and 300. Each test opens its form from the menu and fills named components on the event thread.
 * It then clicks buttons whose message boxes are answered and whose text is compared. The helpers
 * pick, named, items and db find components, drive lookup dialogs and read single database values.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Adjustmenttype;
import entity.Employee;
import entity.Employeeadjustment;
import entity.Employeeleave;
import entity.Leavetype;
import entity.Period;

import form.master.AdjustmentTypeMaster;
import form.master.EmployeeMaster;
import form.master.LeaveTypeMaster;
import form.transaction.AllowanceEntry;
import form.transaction.LeaveEntry;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Benefits: Adjustment Type and Leave Type masters, Allowance and Leaves entries, each opened from
 * the menu and checked in the database and on the Employee form.
 */
public class BenefitsFormsTest {

    /**
     * The application window that every test opens its forms from; it is set once in setUp.
     */
    private static MainMDI main;
    /**
     * Used by setUp for seeding, by saveAfterAFailedSaveWritesTheRow to add and remove its own
     * row, and by db for every check.
     */
    private static EntityManager em;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
        // A separate EntityManager from the one the forms use, so the seed rows below must be
        // committed before any test opens a form.
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        // GregorianCalendar counts months from 0, so month 0 gives 1 to 15 January 2026;
        // saveAfterAFailedSaveWritesTheRow looks this period up by id 1.
        Period period = new Period();
        period.setYearMonth("2026-01");
        period.setQuincena((byte) 1);
        period.setPeriodStart(new GregorianCalendar(2026, 0, 1).getTime());
        period.setPeriodEnd(new GregorianCalendar(2026, 0, 15).getTime());
        period.setType('S');
        em.persist(period);
        Leavetype vl = new Leavetype("VL", "Vacation Leave", 'A', "admin", new Date());
        em.persist(vl);
        // The codes come from the first letter of the last name, E-R for Reyes and E-S for Santos,
        // and the ID number repeats the code.
        for (String name : new String[] {"Reyes", "Santos"}) {
            Employee e = new Employee();
            e.setEmployeeCode("E-" + name.charAt(0));
            e.setiDNo(e.getEmployeeCode());
            e.setLastName(name);
            e.setFirstName("Ana");
            e.setEmployeeStatus('R');
            em.persist(e);
            // Each employee gets 5 allocated days of Vacation Leave, the base that
            // approvedLeaveCountsInItsAllocation subtracts from.
            Employeeleave allocation = new Employeeleave();
            allocation.setEmployeeCode(e);
            allocation.setLeaveTypeCode(vl);
            allocation.setAllocated(5f);
            // The allocation is also added to the employee's own list, so the Employee held by
            // this EntityManager matches what is written.
            e.getEmployeeleaveList().add(allocation);
            em.persist(allocation);
        }
        // An allowance ('A') with first and second amounts 250.0 and 300.0, which the Allowance
        // test expects to be copied into FirstM and SecondM of the entry.
        Adjustmenttype rice = new Adjustmenttype();
        rice.setAdjustmentTypeCode("RICE");
        rice.setDescription("Rice Allowance");
        rice.setType('A');
        rice.setM_first(250.0);
        rice.setM_second(300.0);
        em.persist(rice);
        em.getTransaction().commit();
    }

    /**
     * An allowance type is refused without an amount; with 600 it saves as Type A, Taxable 1 and
     * M_First 600, and Search then lists two rows, RICE and MEAL.
     */
    @Test
    public void adjustmentTypeNeedsAnAmountForAnAllowance() throws Exception {
        AdjustmentTypeMaster form = Gui.open(main, "Adjustment Type", AdjustmentTypeMaster.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            named(form, "codeField", JTextField.class).setText("MEAL");
            named(form, "descriptionField", JTextField.class).setText("Meal Allowance");
            named(form, "typeField", JComboBox.class).setSelectedItem("Allowance");
            named(form, "taxableField", JCheckBox.class).setSelected(true);
        });
        // Save goes through Gui.later because it raises a modal message, which Gui.answer closes
        // with its OK button and returns the text of, on this thread.
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for Amount", Gui.answer("OK"));
        Gui.onEdt(() -> named(form, "m_firstField", JFormattedTextField.class).setValue(600));
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // The CONCAT reads 'A' from the Allowance choice, 1 from the ticked taxable box and 600
        // from the amount.
        assertEquals("A 1 600", db("SELECT CONCAT(Type, ' ', Taxable, ' ', M_First) FROM adjustmenttype WHERE AdjustmentTypeCode = 'MEAL'"));
        Gui.onEdt(() -> Gui.click(form, "Search"));
        assertEquals(2, named(form, "adjustmenttypeTable", JTable.class).getRowCount());
        form.dispose();
    }

    /**
     * A new leave type shows among the leave choices of the Employee form, and Delete then marks
     * it 'I' in the database.
     */
    @Test
    public void leaveTypeFillsEmployeesComboAndDeleteDeactivatesIt() throws Exception {
        LeaveTypeMaster form = Gui.open(main, "Leave Type", LeaveTypeMaster.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            named(form, "codeField", JTextField.class).setText("ML");
            named(form, "nameField", JTextField.class).setText("Maternity Leave");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        EmployeeMaster employee = Gui.open(main, "Employee", EmployeeMaster.class);
        JTable leaves = named(employee, "leaveTable", JTable.class);
        // The leave types are the items of the DefaultCellEditor combo on the first column of the
        // leave table, so they are read from that editor.
        JComboBox types = (JComboBox) ((DefaultCellEditor) leaves.getColumnModel().getColumn(0).getCellEditor()).getComponent();
        // items gives text such as "[Vacation Leave, Maternity Leave]", and contains matches a
        // substring of it.
        assertTrue(items(types).contains("Maternity Leave"));
        employee.dispose();
        Gui.onEdt(() -> {
            // The filter narrows the list so that row 0 is the type just saved.
            named(form, "filterField", JTextField.class).setText("Maternity");
            Gui.click(form, "Search");
            named(form, "leavetypeTable", JTable.class).setRowSelectionInterval(0, 0);
        });
        // Delete first asks for confirmation, answered Yes, and then reports the result.
        Gui.later(() -> Gui.click(form, "Delete"));
        Gui.answer("Yes");
        assertEquals("Record successfully deleted.", Gui.answer("OK"));
        // The row stays in the table with Status 'I' instead of being removed.
        assertEquals("I", db("SELECT Status FROM leavetype WHERE LeaveTypeCode = 'ML'"));
        form.dispose();
    }

    /**
     * A new allowance for E-R takes RICE's two amounts beside the typed 550, shows in the Employee
     * form, and on Delete is kept with Status 'I'.
     */
    @Test
    public void allowanceTakesTheTypesAmountsAndShowsInEmployee() throws Exception {
        AllowanceEntry form = Gui.open(main, "Allowance", AllowanceEntry.class);
        Gui.onEdt(() -> {
            Gui.click(form, "Add");
            named(form, "periodField", JComboBox.class).setSelectedIndex(0);
        });
        // Only the employee is chosen, so the first save below stops on the empty adjustment type.
        pick(form, "employeeCodeField", "Employee List", "E-R");
        // a refused save leaves the type's lookup working
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Value required for Adjustment Type", Gui.answer("OK"));
        // The type is chosen only after the refused save, through the same lookup dialog.
        pick(form, "adjustmentTypeCodeField", "Adjustment Type List", "RICE");
        Gui.onEdt(() -> {
            // 300.0 is RICE's second amount, filled in by the lookup choice; it compares as a
            // Double.
            assertEquals(300.0, named(form, "secondMField", JFormattedTextField.class).getValue());
            named(form, "amountField", JFormattedTextField.class).setValue(550);
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // CONCAT_WS joins with spaces: the type code, the typed 550, 250 and 300 from RICE, and
        // Status A; getSingleResult needs E-R to have exactly one allowance row.
        assertEquals("RICE 550 250 300 A", db("SELECT CONCAT_WS(' ', AdjustmentTypeCode, Amount, FirstM, SecondM, Status) FROM employeeadjustment WHERE EmployeeCode = 'E-R'"));
        Gui.onEdt(() -> Gui.click(form, "Load"));
        assertEquals(1, named(form, "summaryTable", JTable.class).getRowCount());

        EmployeeMaster employee = Gui.open(main, "Employee", EmployeeMaster.class);
        Gui.onEdt(() -> {
            named(employee, "filterField", JTextField.class).setText("Reyes");
            Gui.click(employee, "Search");
            named(employee, "employeeTable", JTable.class).setRowSelectionInterval(0, 0);
            // The allowance table shows the type's description, not its code, in column 0.
            assertEquals("Rice Allowance", named(employee, "adjustmentTable", JTable.class).getValueAt(0, 0));
        });
        employee.dispose();

        // Delete keeps the row as Inactive, which Load lists under that status.
        Gui.onEdt(() -> named(form, "summaryTable", JTable.class).setRowSelectionInterval(0, 0));
        // The confirmation is answered Yes before the result message is read.
        Gui.later(() -> Gui.click(form, "Delete"));
        Gui.answer("Yes");
        assertEquals("Record successfully deleted.", Gui.answer("OK"));
        assertEquals("I", db("SELECT Status FROM employeeadjustment WHERE EmployeeCode = 'E-R'"));
        form.dispose();
    }

    /**
     * An edit whose save is refused can be saved once the text is changed, and the second text is
     * what reaches the database.
     */
    @Test
    public void saveAfterAFailedSaveWritesTheRow() throws Exception {
        // The entry is persisted directly for Santos (E-S) in period id 1, with empty remarks and
        // an amount of 500.
        em.getTransaction().begin();
        Employeeadjustment rice = new Employeeadjustment();
        rice.setEmployeeCode(em.find(Employee.class, "E-S"));
        rice.setAdjustmentTypeCode(em.find(Adjustmenttype.class, "RICE"));
        rice.setPeriodStart(em.find(Period.class, 1));
        rice.setRemarks("");
        rice.setAmount(500);
        em.persist(rice);
        em.getTransaction().commit();
        AllowanceEntry form = Gui.open(main, "Allowance", AllowanceEntry.class);
        JTextField remarks = named(form, "remarksField", JTextField.class);
        Gui.onEdt(() -> {
            // Setting the employee filter's entity skips its dialog and limits Load to Santos's
            // row, which row 0 then selects for Edit.
            named(form, "employeeCodeFilter", BaseLookup.class).setEntity(rice.getEmployeeCode());
            Gui.click(form, "Load");
            named(form, "summaryTable", JTable.class).setRowSelectionInterval(0, 0);
            Gui.click(form, "Edit");
            remarks.setText("monthly rice subsidy");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        // Only the start of the refusal message is compared.
        assertTrue(Gui.answer("OK").startsWith("Record cannot be saved"));
        Gui.onEdt(() -> remarks.setText("rice"));
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        assertEquals("rice", db("SELECT Remarks FROM employeeadjustment WHERE EmployeeCode = 'E-S'"));
        form.dispose();
        // the other tests list no row of Santos
        em.getTransaction().begin();
        // The removed instance is the one persisted above and is still managed by em.
        em.remove(rice);
        em.getTransaction().commit();
    }

    /**
     * A leave for Reyes is refused with zero hours and saved with 8 paid hours as a draft. It is
     * then approved through Edit and counted against the 5-day allocation shown in Employee.
     */
    @Test
    public void approvedLeaveCountsInItsAllocation() throws Exception {
        LeaveEntry form = Gui.open(main, "Leaves", LeaveEntry.class);
        Gui.onEdt(() -> Gui.click(form, "Add"));
        pick(form, "employeeCodeField", "Employee List", "E-R");
        // Only Reyes's allocation is offered.
        assertEquals(1, pick(form, "employeeLeaveField", "Employee Leave List", db("SELECT EmployeeLeaveID FROM employeeleave WHERE EmployeeCode = 'E-R'")));
        Gui.onEdt(() -> {
            // 5 to 6 January 2026, since GregorianCalendar months count from 0: two days.
            named(form, "leaveStartField", JDateChooser.class).setDate(new GregorianCalendar(2026, 0, 5).getTime());
            named(form, "leaveEndField", JDateChooser.class).setDate(new GregorianCalendar(2026, 0, 6).getTime());
        });
        Gui.later(() -> Gui.click(form, "Save"));
        // The dates are set but the hours are still zero, so Save stops on them.
        assertEquals("Value for Hours cannot be zero", Gui.answer("OK"));
        Gui.onEdt(() -> {
            named(form, "hoursField", JFormattedTextField.class).setValue(8);
            named(form, "paidField", JCheckBox.class).setSelected(true);
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // Filed as a draft, then approved.
        Gui.onEdt(() -> {
            // With the Draft filter, row 0 is expected to be the leave just saved.
            named(form, "statusFilter", JComboBox.class).setSelectedItem("Draft");
            Gui.click(form, "Load");
            named(form, "summaryTable", JTable.class).setRowSelectionInterval(0, 0);
            Gui.click(form, "Edit");
            named(form, "statusField", JComboBox.class).setSelectedItem("Approved");
        });
        Gui.later(() -> Gui.click(form, "Save"));
        assertEquals("Record successfully saved.", Gui.answer("OK"));
        // EmployeeCode comes through the allocation join; Paid reads 1 and the leave's own Status,
        // l.Status, is A after approval.
        assertEquals("E-R 2026-01-05 2026-01-06 8 1 A", db("SELECT CONCAT_WS(' ', EmployeeCode, LeaveStart, LeaveEnd, Hours, Paid, l.Status) FROM leaves l JOIN employeeleave USING (EmployeeLeaveID)"));

        // Two approved days of 8 hours leave 3 of the 5 allocated days.
        EmployeeMaster employee = Gui.open(main, "Employee", EmployeeMaster.class);
        Gui.onEdt(() -> {
            named(employee, "filterField", JTextField.class).setText("Reyes");
            Gui.click(employee, "Search");
            named(employee, "employeeTable", JTable.class).setRowSelectionInterval(0, 0);
            JTable leaves = named(employee, "leaveTable", JTable.class);
            // Used days are in column 2 and the remainder in column 3, both compared as Float
            // values.
            assertEquals(2f, leaves.getValueAt(0, 2));
            assertEquals(3f, leaves.getValueAt(0, 3));
        });
        employee.dispose();
        form.dispose();
    }

    // Chooses the row with that key in the lookup's dialog; returns how many rows it offered.
    private static int pick(Container form, String lookup, String title, String key) throws Exception {
        // The lookup is clicked through Gui.later so that this thread can wait for its dialog by
        // title.
        BaseLookup field = named(form, lookup, BaseLookup.class);
        Gui.later(() -> field.doClick());
        JDialog dialog = Gui.dialog(title);
        JTable table = Gui.find(dialog, JTable.class, 0);
        // The count is taken before any selection, from the rows the dialog shows.
        int rows = table.getRowCount();
        Gui.onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                // Cells are compared as text, so a numeric id matches a key such as "1"; when no
                // row matches, nothing is selected and Select is still clicked.
                if (key.equals(String.valueOf(table.getValueAt(r, 0)))) {
                    table.setRowSelectionInterval(r, r);
                }
            }
            Gui.click(dialog, "Select");
        });
        Thread.sleep(300);
        return rows;
    }

    /**
     * Returns the first component of the given type whose name equals the one given, among those
     * Gui.all gathers under the container; a missing name fails the test with an AssertionError
     * naming it.
     */
    private static <T> T named(Container container, String name, Class<T> type) {
        for (T c : Gui.all(container, type)) {
            if (name.equals(((Component) c).getName())) {
                return c;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Joins each item's toString with commas inside brackets; for example, the items VL and ML
     * give "[VL, ML]".
     */
    private static String items(JComboBox combo) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < combo.getItemCount(); i++) {
            s.append(i == 0 ? "" : ", ").append(combo.getItemAt(i));
        }
        return "[" + s + "]";
    }

    /**
     * Returns the query's one value as text through String.valueOf, so numbers and CONCAT results
     * compare as strings; getSingleResult throws when the query finds no row or more than one.
     */
    private static String db(String sql) {
        return String.valueOf(em.createNativeQuery(sql).getSingleResult());
    }
}
