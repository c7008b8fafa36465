/*
 * Loads the payrolls of one period into a summary table and shows the selected payroll's amounts,
 * include flags, status and daily hours in bound fields and a second table. The form creates one
 * entity manager, and every query, edit and save goes through it. performFilter builds a JPQL
 * query from the filters and the user's accessible companies and branches, then fills payrollList.
 * Selecting a row makes rowSelectionChanged rebuild hoursList and the leave choices, while Beans
 * Binding keeps the fields and both tables in step with the selected Payroll. setFormState cancels
 * any open cell edit and opens or locks the day columns on each state change, and customSave
 * stamps the approver of a newly approved payroll.
 */
package form.transaction;

import common.LoginInfo;
import common.Variables;

import converter.PayrollStatusConverter;

import editor.DateTimeEditor;
import editor.DoubleEditor;

import entity.Employee;
import entity.Employeeleave;
import entity.Leaves;
import entity.Payroll;
import entity.Payrollhours;
import entity.Shift;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.DayOfWeekRenderer;
import renderer.PayrollDateRenderer;
import renderer.TimeRenderer;

/**
 * Review of the payrolls Generate Payroll made for a period. The left side lists the payrolls of
 * the filters; the right side shows the selected payroll's amounts, its include flags and status,
 * and its days. Edit opens one transaction in which every change to a day or a flag is recomputed
 * by Payroll; Save commits it and Cancel rolls it back.
 */
public class PayrollEntry extends BaseTransaction {

    // The day columns that open on Edit, by header.
    private static final String[] EDITABLE_COLUMNS = {"In1", "Out1", "In2", "Out2", "In3", "Out3", "OT Early", "OT Approved", "Night", "Leave", "Pay Legal"};

    private JButton cancelButton;
    private JButton editButton;
    private BaseLookup employeeCodeFilter;
    /**
     * The form's single entity manager; the base class and LoginInfo are given this same instance,
     * so lookups, edits and commits all share one persistence context.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    /**
     * Days of the selected payroll, bound to hoursTable; rowSelectionChanged clears and refills
     * this list in place, so the table binding keeps watching the same observable list.
     */
    private List<Payrollhours> hoursList;
    private JTable hoursTable;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    /**
     * Editor of the Leave column; its items are rebuilt for each selected payroll, starting with a
     * null item that stands for no leave.
     */
    private JComboBox leaveCombo;
    private JFormattedTextField netField;
    private JFormattedTextField pagibigField;
    private JCheckBox pagibigIncludeField;
    /**
     * Payrolls of the last Load, bound to summaryTable and handed to the base class as its list;
     * performFilter clears and refills it rather than replacing it, so both keep the same
     * reference.
     */
    private List<Payroll> payrollList;
    /**
     * Replaced by a freshly built query on each Load; the first value only serves to start the
     * list empty.
     */
    private Query payrollQuery;
    private BaseLookup periodFilter;
    private JFormattedTextField philhealthField;
    private JCheckBox philhealthIncludeField;
    private JButton saveButton;
    private BaseLookup sectionCodeFilter;
    private JFormattedTextField sssField;
    private JCheckBox sssIncludeField;
    private JComboBox statusField;
    private JTable summaryTable;
    private JFormattedTextField taxField;
    private JCheckBox taxIncludeField;
    private JFormattedTextField totalWagesField;
    private BindingGroup bindingGroup;

    /**
     * Hands the base class the tables, lists, entity manager, binding group and buttons it works
     * on, then sets up the login and the period. initComponents must run first, because every
     * later call uses the objects it creates.
     */
    public PayrollEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(payrollList);
        setBaseClass(Payroll.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(sssIncludeField);
        addBaseEditableAlways(philhealthIncludeField);
        addBaseEditableAlways(pagibigIncludeField);
        addBaseEditableAlways(taxIncludeField);
        addBaseEditableAlways(statusField);
        setFieldProperties(summaryTable);
        setFieldProperties(hoursTable);
        // The approver is the logged-in user as found in this form's entity manager.
        LoginInfo.setEntityManager(entityManager);
        // The period starts on the current one, so Load works without choosing it first.
        periodFilter.setEntity(Variables.getCurrentPeriod());
        // Runs once at construction so the day columns match the form state set so far; every
        // later change goes through setFormState.
        updateColumns();
    }

    /**
     * Creates the persistence objects before any component, because both table bindings need their
     * lists to exist. Each binding is added to bindingGroup as it is made, and the group is bound
     * once near the end.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time the entity manager, query and lists stay null or empty and no database is
        // opened; at run time each form builds its own factory and entity manager from the "PU"
        // unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Both lists start empty; performFilter fills the payrolls and rowSelectionChanged the days.
        payrollQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payroll p WHERE 0 = 1");
        // The query result is wrapped as an observable list so the table binding sees later clear
        // and addAll calls and redraws the rows.
        payrollList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(payrollQuery.getResultList());
        hoursList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(entityManager.createQuery("SELECT p FROM Payrollhours p WHERE 0 = 1").getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        periodFilter = new BaseLookup();
        jLabel2 = new JLabel();
        sectionCodeFilter = new BaseLookup();
        jLabel3 = new JLabel();
        employeeCodeFilter = new BaseLookup();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        totalWagesField = new JFormattedTextField();
        sssIncludeField = new JCheckBox();
        sssField = new JFormattedTextField();
        philhealthIncludeField = new JCheckBox();
        philhealthField = new JFormattedTextField();
        pagibigIncludeField = new JCheckBox();
        pagibigField = new JFormattedTextField();
        taxIncludeField = new JCheckBox();
        taxField = new JFormattedTextField();
        jLabel5 = new JLabel();
        netField = new JFormattedTextField();
        jLabel6 = new JLabel();
        statusField = new JComboBox();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        jScrollPane2 = new JScrollPane();
        hoursTable = new JTable();
        leaveCombo = new JComboBox();

        setPreferredSize(new Dimension(1250, 650));

        jSplitPane1.setDividerLocation(400);

        jLabel1.setText("Period:");
        // Each lookup is given its kind here; performFilter later reads the chosen entity from
        // each one, and null means that filter is not used.
        periodFilter.setLookupType(BaseLookup.LookupType.Period);

        jLabel2.setText("Company:");
        // A company chosen here narrows the Employee lookup to its employees.
        sectionCodeFilter.setLookupType(BaseLookup.LookupType.Section);

        jLabel3.setText("Employee:");
        employeeCodeFilter.setLookupType(BaseLookup.LookupType.Employee);

        filterButton.setMnemonic('L');
        filterButton.setText("Load");

        // Sorting is on, so view row order can differ from list order; clicking a header only
        // reorders the view.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        summaryTable.setFont(new Font("Calibri", 0, 13));
        // The binding is READ_WRITE, but all four columns are set not editable, so the summary
        // table never writes to a payroll.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, payrollList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payrollNo}"));
        columnBinding.setColumnName("Payroll No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode}"));
        columnBinding.setColumnName("Employee");
        columnBinding.setColumnClass(Employee.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${net}"));
        columnBinding.setColumnName("Net");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The converter turns the stored status into its shown text, so the Status column uses the
        // same conversion as the status combo below.
        columnBinding.setConverter(new PayrollStatusConverter());
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The check guards the index lookups; the indexes follow the bindings above: 0 Payroll No,
        // 1 Employee, 2 Net, 3 Status, and Net gets the shared amount renderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        // Stacks the three filters and the Load button above the payroll table, which takes all
        // remaining height.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(periodFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(sectionCodeFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(employeeCodeFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(periodFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(sectionCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(employeeCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(jPanel2);

        // The amounts only show; Payroll recomputes them from the days and the flags.
        jLabel4.setText("Total Wages:");
        bindAmount(totalWagesField, "totalWages");
        sssIncludeField.setText("SSS");
        bindInclude(sssIncludeField, "sssInclude");
        bindAmount(sssField, "sss");
        philhealthIncludeField.setText("PhilHealth");
        bindInclude(philhealthIncludeField, "philhealthInclude");
        bindAmount(philhealthField, "philhealth");
        pagibigIncludeField.setText("Pag-IBIG");
        bindInclude(pagibigIncludeField, "pagibigInclude");
        bindAmount(pagibigField, "pagibig");
        taxIncludeField.setText("Tax");
        bindInclude(taxIncludeField, "taxInclude");
        // Payroll.setTaxInclude recomputes nothing by itself, so the contributions, and with them
        // the tax and the net, are recomputed here.
        taxIncludeField.addActionListener(evt -> ((Payroll) fetchEntityFromList()).recomputeRegulatories());
        bindAmount(taxField, "tax");
        jLabel5.setText("Net:");
        bindAmount(netField, "net");

        jLabel6.setText("Status:");
        // The combo's items come from the same converter class that converts the bound value, so
        // each selected item matches a converted status.
        statusField.setModel(new PayrollStatusConverter().getModel());
        statusField.setEnabled(false);
        // READ_WRITE from the table's selected element, so picking a status writes it straight
        // into the selected payroll, and customSave then reads it.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // With no row selected, or a value that cannot be read, the combo shows no item instead of
        // the last payroll's status.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new PayrollStatusConverter());
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");

        // A day's leave is chosen from the employee's leaves, or cleared with the empty item.
        DefaultListCellRenderer leaveListRenderer = new DefaultListCellRenderer() {
            // Shows each list item with the same text leaveText gives the table cell, so the open
            // list and the closed cell read alike; the null item shows blank.
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setText(leaveText(value));
                return this;
            }
        };
        leaveCombo.setRenderer(leaveListRenderer);

        // One day at a time, so a cell editor is open on only one row.
        hoursTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A value still being typed when Save is pressed is kept.
        hoursTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        hoursTable.setFont(new Font("Calibri", 0, 13));
        // READ_WRITE: each column without setEditable(false) writes an edit back through the
        // Payrollhours setter for its property.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, hoursList, hoursTable, "hoursTableElements");
        // Date and Day both bind payrollDate; only their renderers differ, one showing the date
        // and the other the weekday.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payrollDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payrollDate}"));
        columnBinding.setColumnName("Day");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${shiftCode}"));
        columnBinding.setColumnName("Shift");
        columnBinding.setColumnClass(Shift.class);
        columnBinding.setEditable(false);
        // The six punch columns are left editable in the binding; whether they open is decided by
        // updateColumns through EDITABLE_COLUMNS.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${in1}"));
        columnBinding.setColumnName("In1");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out1}"));
        columnBinding.setColumnName("Out1");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${in2}"));
        columnBinding.setColumnName("In2");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out2}"));
        columnBinding.setColumnName("Out2");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${in3}"));
        columnBinding.setColumnName("In3");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out3}"));
        columnBinding.setColumnName("Out3");
        columnBinding.setColumnClass(Date.class);
        // Total, Late and Undertime are read only; they are shown, never typed.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${total}"));
        columnBinding.setColumnName("Total");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${late}"));
        columnBinding.setColumnName("Late");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${undertime}"));
        columnBinding.setColumnName("Undertime");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // OT Early, OT Approved and Night are typed hours, listed in EDITABLE_COLUMNS.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${overtimeApprovedEarly}"));
        columnBinding.setColumnName("OT Early");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${overtimeApproved}"));
        columnBinding.setColumnName("OT Approved");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${night}"));
        columnBinding.setColumnName("Night");
        columnBinding.setColumnClass(Double.class);
        // The cell holds the day's Leaves entity, or null for no leave; picking the empty combo
        // item writes null back to the day.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${leaveID}"));
        columnBinding.setColumnName("Leave");
        columnBinding.setColumnClass(Leaves.class);
        // Legal, Special and Rest only show; of the four flag columns, only Pay Legal is in
        // EDITABLE_COLUMNS.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${legal}"));
        columnBinding.setColumnName("Legal");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${special}"));
        columnBinding.setColumnName("Special");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${rest}"));
        columnBinding.setColumnName("Rest");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payLegal}"));
        columnBinding.setColumnName("Pay Legal");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(hoursTable);
        // The indexes follow the column bindings above: 0 Date, 1 Day, 3 to 8 the punches, 9 to
        // 14 the hours, 15 Leave.
        if (hoursTable.getColumnModel().getColumnCount() > 0) {
            // The days scroll sideways rather than squeeze twenty columns into the pane.
            hoursTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            hoursTable.getColumnModel().getColumn(0).setPreferredWidth(85);
            hoursTable.getColumnModel().getColumn(1).setPreferredWidth(40);
            // Columns 16 to 19 are the four flag columns Legal, Special, Rest and Pay Legal.
            for (int i = 16; i <= 19; i++) {
                hoursTable.getColumnModel().getColumn(i).setPreferredWidth(60);
            }
            hoursTable.getColumnModel().getColumn(0).setCellRenderer(new PayrollDateRenderer());
            hoursTable.getColumnModel().getColumn(1).setCellRenderer(new DayOfWeekRenderer());
            // The editor gives the typed time on its base day; the Payrollhours setters put it on
            // the row's own day.
            DateTimeEditor dateTimeEditor = new DateTimeEditor(new Date(0));
            // One editor and one renderer serve all six punch columns; sharing works because the
            // table edits one cell at a time.
            TimeRenderer timeRenderer = new TimeRenderer();
            for (int i = 3; i <= 8; i++) {
                hoursTable.getColumnModel().getColumn(i).setCellEditor(dateTimeEditor);
                hoursTable.getColumnModel().getColumn(i).setCellRenderer(timeRenderer);
            }
            // One editor with the #,##0.00 pattern for columns 9 to 14; it opens only on OT Early,
            // OT Approved and Night, because the other three are bound as not editable.
            DoubleEditor doubleEditor = new DoubleEditor("#,##0.00");
            for (int i = 9; i <= 14; i++) {
                hoursTable.getColumnModel().getColumn(i).setCellEditor(doubleEditor);
                hoursTable.getColumnModel().getColumn(i).setCellRenderer(amountRenderer);
            }
            // The Leave column edits through leaveCombo and renders through leaveText, so an empty
            // cell and the null item both show blank.
            hoursTable.getColumnModel().getColumn(15).setPreferredWidth(150);
            hoursTable.getColumnModel().getColumn(15).setCellEditor(new DefaultCellEditor(leaveCombo));
            hoursTable.getColumnModel().getColumn(15).setCellRenderer(new DefaultTableCellRenderer() {
                @Override
                protected void setValue(Object value) {
                    setText(leaveText(value));
                }
            });
        }

        // Places the amount fields beside their flags, Net and Status in a second column with
        // Edit, Save and Cancel on the Pag-IBIG row, and the days table below them all.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(sssIncludeField)
                    .addComponent(philhealthIncludeField)
                    .addComponent(pagibigIncludeField)
                    .addComponent(taxIncludeField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalWagesField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sssField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(philhealthField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pagibigField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGap(30, 30, 30)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(netField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 840, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(totalWagesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(netField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sssIncludeField)
                    .addComponent(sssField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(philhealthIncludeField)
                    .addComponent(philhealthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pagibigIncludeField)
                    .addComponent(pagibigField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(taxIncludeField)
                    .addComponent(taxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
        );

        jSplitPane1.setRightComponent(jPanel1);

        // The split pane fills the whole content pane, with the filters and payrolls on the left
        // and the selected payroll on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1250, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
        );

        // Binds the amount, flag and status bindings added to the group, so it must come after the
        // last addBinding call.
        bindingGroup.bind();

        pack();
    }

    // A read-only amount of the selected payroll, for example 3,750.00.
    private void bindAmount(JFormattedTextField field, String property) {
        // Amounts follow the #,##0.00 pattern, so 3750.5 shows as 3,750.50.
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        field.setHorizontalAlignment(JFormattedTextField.RIGHT);
        field.setEnabled(false);
        // READ only and disabled: the field follows the selected payroll and never writes back,
        // and with no row selected the null source value leaves it empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
    }

    // An include flag of the selected payroll; Payroll recomputes that contribution when it is set.
    private void bindInclude(JCheckBox field, String property) {
        field.setEnabled(false);
        // READ_WRITE, so ticking the box writes the flag into the selected payroll; with no row
        // selected, or an unreadable value, the box shows unticked.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create("selected"));
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);
    }

    // A leave shows as its type and dates, for example "Vacation 05/02/2024 - 05/03/2024".
    private String leaveText(Object value) {
        if (!(value instanceof Leaves)) {
            return "";
        }
        Leaves leave = (Leaves) value;
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return leave.getEmployeeLeaveID().getLeaveTypeCode() + " " + format.format(leave.getLeaveStart()) + " - " + format.format(leave.getLeaveEnd());
    }

    // The day columns can be changed only while editing.
    private void updateColumns() {
        // Columns are named here by their header text, so a header renamed in the bindings must be
        // renamed in EDITABLE_COLUMNS as well; each is opened in every state other than NORMAL.
        for (String header : EDITABLE_COLUMNS) {
            enableColumn(hoursTable, header, formState != FormState.NORMAL);
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        if (hoursTable.isEditing()) {
            hoursTable.getCellEditor().cancelCellEditing();
        }
        // The base state is set before updateColumns, which reads formState to decide which
        // columns open.
        super.setFormState(formState);
        updateColumns();
    }

    /**
     * The days of the selected payroll in date order, and the employee's approved leaves for the
     * Leave column.
     */
    @Override
    protected void rowSelectionChanged() {
        // Both lists are emptied first, so if no row is selected the days table and the leave
        // choices stay empty.
        hoursList.clear();
        leaveCombo.removeAllItems();
        // The null item always comes first, so a day's leave can always be cleared.
        leaveCombo.addItem(null);
        Payroll payroll = (Payroll) fetchEntityFromList();
        if (payroll != null) {
            // Sorts a copy, so the payroll's own day list keeps its order; the copy is sorted by
            // the natural ordering of Payrollhours.
            List<Payrollhours> days = new java.util.ArrayList<Payrollhours>(payroll.getPayrollhoursList());
            Collections.sort(days);
            hoursList.addAll(days);
            for (Employeeleave employeeleave : payroll.getEmployeeCode().getEmployeeleaveList()) {
                for (Leaves leave : employeeleave.getLeaveList()) {
                    // Only leaves with status 'A' are offered; a leave with any other status
                    // cannot be picked for a day.
                    if (leave.getStatus() == 'A') {
                        leaveCombo.addItem(leave);
                    }
                }
            }
        }
        // The base handling runs last, after both lists have been rebuilt for the new row.
        super.rowSelectionChanged();
    }

    // An approved payroll records who approved it and when.
    @Override
    protected void customSave() {
        // Acts on the payroll selected when Save runs.
        Payroll payroll = (Payroll) fetchEntityFromList();
        // Stamps only when approvedBy is still empty, so saving an already approved payroll again
        // keeps its first approver and date; a payroll with any other status gets no stamp.
        if (payroll.getStatus() == 'A' && payroll.getApprovedBy() == null) {
            payroll.setApprovedBy(LoginInfo.getUser());
            payroll.setApprovedDate(new Date());
        }
    }

    /**
     * The payrolls of the chosen period, narrowed by company and employee and by the companies
     * and business units the user may see.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared first, so a Load stopped by the period check leaves the table empty rather than
        // showing the previous results.
        payrollList.clear();
        if (periodFilter.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Value required for period.");
            return;
        }
        // Payrolls generated or changed elsewhere since the last Load are read afresh.
        entityManager.clear();
        // Each condition appends its clause and puts its value under the same name, and the values
        // are bound after the query is created.
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT p ");
        query.append("   FROM Payroll p ");
        query.append("  WHERE p.periodID = :period ");
        param.put("period", periodFilter.getEntity());
        // An empty accessible list means no limit; otherwise the employee's company must be one of
        // them. A Company filter outside that list gives no rows, because both conditions apply.
        if (!LoginInfo.getUser().getAccessableCompanies().isEmpty()) {
            query.append(" AND p.employeeCode.sectionCode IN :sections ");
            param.put("sections", LoginInfo.getUser().getAccessableCompanies());
        }
        if (!LoginInfo.getUser().getAccessableBranches().isEmpty()) {
            query.append(" AND p.employeeCode.branchCode IN :branches ");
            param.put("branches", LoginInfo.getUser().getAccessableBranches());
        }
        // For example, with a period and a company chosen and no access limits, the query becomes
        // WHERE p.periodID = :period AND p.employeeCode.sectionCode = :section ORDER BY last and
        // first name, with two parameters bound.
        if (sectionCodeFilter.getEntity() != null) {
            query.append(" AND p.employeeCode.sectionCode = :section ");
            param.put("section", sectionCodeFilter.getEntity());
        }
        if (employeeCodeFilter.getEntity() != null) {
            query.append(" AND p.employeeCode = :employee ");
            param.put("employee", employeeCodeFilter.getEntity());
        }
        query.append(" ORDER BY p.employeeCode.lastName, p.employeeCode.firstName ");
        // Each named parameter in the text has exactly one entry in the map, because every clause
        // that adds a name also puts its value.
        payrollQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            payrollQuery.setParameter(key, param.get(key));
        }
        // Adding to the existing observable list, rather than replacing it, keeps the summary
        // table binding and the base class reference valid.
        payrollList.addAll(payrollQuery.getResultList());
    }
}
