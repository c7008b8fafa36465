/*
 * Swing window for finding, viewing and maintaining employee records, built on BaseMaster's add,
 * edit, save, cancel and delete cycle. performFilter turns the search box, the status choice and
 * the lookup filters into a JPQL query and refills employeeList, which the top table shows.
 * Picking a row feeds the selected Employee to employeePanel through a binding, and
 * rowSelectionChanged refills the leave, allowance, loan, movement and memo lists from that
 * Employee. One EntityManager, created here and handed to the base class, is shared by every
 * query, every new leave or movement row and the soft delete. customSave numbers new employees and
 * marks separations as part of the save.
 */
package form.master;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.DoubleConverter;
import converter.EmploymentLevelConverter;
import converter.EmploymentMovementTypeConverter;

import editor.FloatEditor;

import entity.Employee;
import entity.Employeeadjustment;
import entity.Employeeleave;
import entity.Employeememo;
import entity.Employeemovement;
import entity.Leavetype;

import form.BaseForm;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;

import panel.EmployeePanel;
import panel.EntityContainer;

import renderer.EmployeeStatusRenderer;
import renderer.MovementTypeRenderer;

/**
 * Joins one employee table to several detail views. The constructor tells the base class which
 * table, list, entity class, entity manager and buttons it drives. This class then overrides the
 * hooks setFormState, customSave, rowSelectionChanged, performFilter and performDelete to add
 * employee steps around the base behaviour.
 */
public class EmployeeMaster extends BaseMaster {

    private boolean newEmployeeMovement;
    private JButton addButton;
    private JButton addLeaveButton;
    private JTable adjustmentTable;
    private JTable adjustmentTable2;
    private BaseLookup areaFilter;
    private BaseLookup branchField;
    private BaseLookup branchField1;
    private BaseLookup branchFilter;
    private JButton cancelButton;
    private BaseLookup companyFilter;
    private JButton deleteButton;
    private BaseLookup departmentField;
    private BaseLookup departmentField1;
    private BaseLookup departmentFilter;
    private JButton editButton;
    private JDateChooser effectivityDateField;
    private JDateChooser effectivityDateField1;
    /**
     * Observable list behind employeeTable. It is the same object given to the base through
     * setBaseList, so a row the base removes also leaves the table. performFilter refills it in
     * place with clear and addAll rather than assigning a new list, which keeps the table binding
     * attached to this object.
     */
    private List<Employee> employeeList;
    private EmployeePanel employeePanel;
    /**
     * Starts as a query whose WHERE 0 = 1 matches nothing, so the form opens with an empty table.
     * performFilter overwrites this field with each query it builds.
     */
    private Query employeeQuery;
    private JTable employeeTable;
    /**
     * Allowances of the selected employee: adjustments that have status 'A' and whose adjustment
     * type has status 'A' and type 'A'. They are shown in the table titled Allowances.
     */
    private List<Employeeadjustment> employeeadjustmentList;
    /**
     * Loans of the selected employee: adjustments that have status 'A' and whose adjustment type
     * has status 'A' and type 'L'. They are shown in the table titled Loans. A separate list is
     * needed because each table binding shows exactly one list.
     */
    private List<Employeeadjustment> employeeadjustmentList1;
    private Query employeeadjustmentQuery;
    private Query employeeadjustmentQuery1;
    /**
     * Leaves shown and edited in leaveTable. It holds the selected employee's leaves with status
     * 'A' whose leave type code is not "AB", plus any rows added with the Add button since the
     * selection.
     */
    private List<Employeeleave> employeeleaveList;
    private Query employeeleaveQuery;
    /**
     * Movement history of the selected employee, in the reverse of the Employee collection's order
     * and without the newest movement, which the Previous panel shows instead through
     * entityContainer.
     */
    private List<Employeemovement> employeemovementList;
    private Query employeemovementQuery;
    /**
     * Holder of the one movement shown in the Previous panel. Every field there is bound to its
     * employeemovement property, so setting that property is how the panel gets filled or swapped.
     */
    private EntityContainer entityContainer;
    /**
     * One persistence context for the whole window, created from the unit named PU. Queries,
     * persist and remove calls made here and the base class's transactions all go through it, so
     * an entity loaded by one step is the same object that later steps change.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JTable jTable1;
    private JTable leaveTable;
    private JComboBox leavetypeCombo;
    /**
     * All leave types, read once when the form is built. They become the items of leavetypeCombo,
     * which edits the Leave Code column of the leave table.
     */
    private List<Leavetype> leavetypeList;
    private Query leavetypeQuery;
    private JComboBox levelField;
    private JComboBox levelField2;
    private List<Employeememo> memoList;
    private Query memoQuery;
    private JTable movementTable;
    private JComboBox movementTypeField;
    private JComboBox movementTypeField1;
    private JButton newMovementButton;
    private JButton nextButton;
    private BaseLookup payrollGroupFilter;
    /**
     * Built fully by initComponents, with its fields, bindings and buttons, but the constructor
     * takes it out of the tab pane, so none of it is shown.
     */
    private JPanel personnelMovementPanel;
    private BaseLookup positionField;
    private BaseLookup positionField1;
    private BaseLookup positionFilter;
    private JButton previousButton;
    private JButton printButton;
    private JButton printButton1;
    private JTextField remarksField;
    private JTextField remarksField1;
    private JButton removeEmployeeMovementButton;
    private JButton removeEmployeeMovementButton1;
    private JButton removeLeaveButton;
    private JFormattedTextField salaryField;
    private JFormattedTextField salaryField1;
    private JButton saveButton;
    /**
     * performFilter reads this choice by index: 0 is Active, 1 is Separated and 2 is All.
     * Reordering the items changes which records a search returns.
     */
    private JComboBox statusFilter;
    private JLabel tabLabel1;
    private JLabel tabLabel2;
    private JLabel tabLabel3;
    private JLabel tabLabel4;
    private JLabel tabLabel5;
    private JTabbedPane tabbedPane;
    /**
     * Collects every binding made in initComponents so that they can all be bound together at its
     * end.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the components and then registers them with BaseMaster. The setBase calls come after
     * initComponents because they pass fields that it creates; called earlier, they would hand
     * null to the base class.
     */
    public EmployeeMaster() {
        initComponents();
        
        setBaseFilterButton(filterButton);
        setFieldProperties(employeeTable);
        setFieldProperties(movementTable);
        setFieldProperties(leaveTable);
        setFieldProperties(adjustmentTable);
        setFieldProperties(adjustmentTable2);
        tabbedPane.setFont(new Font("Calibri", Font.PLAIN, 13));
        
        // From here on the base class learns what it drives. employeeTable and employeeList are
        // the table and list it reads the selection from, Employee.class is the entity type,
        // entityManager is the persistence context, and each button is tied to its base action.
        setBaseFilterField(filterField);
        setBasePrintButton(nextButton);
        setBasePostButton(previousButton);
        setBaseTable(employeeTable);
        setBaseList(employeeList);
        setBaseClass(Employee.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        
        // employeePanel supplies two groups of its own fields, registered with the base under the
        // add-only and the always-editable groups. The New movement button and the leave table
        // with its two buttons are added to the always-editable group.
        addBaseEditableOnAdd(employeePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(employeePanel.getBaseEditableAlways());
        addBaseEditableAlways(newMovementButton);
        
        addBaseEditableAlways(leaveTable);
        addBaseEditableAlways(addLeaveButton);
        addBaseEditableAlways(removeLeaveButton);
        
        removeEmployeeMovementButton1.setVisible(false);
        removeEmployeeMovementButton.setVisible(false);
        
        // Removing the movement tab leaves three tabs, Main, Benefits and Memo, at indices 0, 1
        // and 2. Both the F-key dispatcher below and the tab check in
        // movementTypeFieldActionPerformed address tabs by these indices.
        tabbedPane.remove(personnelMovementPanel);
        
        // F1, F2 and F3 select tab index 0, 1 and 2, which with the movement tab removed are Main,
        // Benefits and Memo. Other keys leave the selection alone. The event type is not tested,
        // so both the press and the release of a key reach the switch.
        KeyEventDispatcher keyEventDispatcher = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_F1 : tabbedPane.setSelectedIndex(0); break;
                    case KeyEvent.VK_F2 : tabbedPane.setSelectedIndex(1); break;
                    case KeyEvent.VK_F3 : tabbedPane.setSelectedIndex(2); break;
                    default : break;
                }
                if (e.getKeyCode() == KeyEvent.VK_F1) {
                    tabbedPane.setSelectedIndex(0);
                }
                // Returning false lets the key event go on to the focused component, so typing in
                // fields still works while the dispatcher is registered.
                return false;
            }
        };
        // The dispatcher is registered with the global focus manager, so the F-keys act on this
        // form whatever component has focus, until the form is closed.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
        // Removing the dispatcher when the window closes stops a closed form from still reacting
        // to F-keys. The focus manager would otherwise keep holding the anonymous dispatcher,
        // which refers to this form's tab pane.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);
            }
        });
        
        // ORing MAXIMIZED_BOTH into the current state opens the window maximised while keeping any
        // other state bits already set.
        this.setExtendedState( this.getExtendedState()|JFrame.MAXIMIZED_BOTH );
    }

    /**
     * Creates every component, query and binding and lays them out. It ends by binding the whole
     * binding group and packing the frame, so all bindings are active once the constructor goes on
     * to register components with the base class.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no database is opened and every list below is empty. At run time each
        // query below needs this entity manager, which is why it is created first.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        employeeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employee e WHERE 0 = 1 ORDER BY e.iDNo");
        // observableList wraps the query result so that the table binding is told about adds and
        // removes. The detail lists are wrapped the same way, because rowSelectionChanged only
        // ever clears and refills them.
        employeeList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(employeeQuery.getResultList());
        tabLabel1 = new JLabel();
        tabLabel2 = new JLabel();
        tabLabel3 = new JLabel();
        tabLabel4 = new JLabel();
        tabLabel5 = new JLabel();
        // Like the other detail queries, WHERE 1=0 only yields an empty observable list.
        // rowSelectionChanged fills it from the selected Employee's collections, not by running
        // this query again.
        employeeleaveQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employeeleave e WHERE 1=0");
        employeeleaveList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(employeeleaveQuery.getResultList());
        employeeadjustmentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employeeadjustment e WHERE 1=0");
        employeeadjustmentList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(employeeadjustmentQuery.getResultList());
        employeeadjustmentQuery1 = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employeeadjustment e WHERE 1=0");
        employeeadjustmentList1 = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(employeeadjustmentQuery1.getResultList());
        entityContainer = new EntityContainer();
        // Loaded once at construction, so a leave type added elsewhere while this window is open
        // is not offered in the combo until the form is built again.
        leavetypeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT l FROM Leavetype l");
        leavetypeList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(leavetypeQuery.getResultList());
        leavetypeCombo = new JComboBox();
        employeemovementQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employeemovement e WHERE 1=0");
        employeemovementList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(employeemovementQuery.getResultList());
        memoQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employeememo e WHERE 0 = 1 ");
        memoList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(memoQuery.getResultList());
        saveButton = new JButton();
        editButton = new JButton();
        cancelButton = new JButton();
        addButton = new JButton();
        tabbedPane = new JTabbedPane();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        employeeTable = new JTable();
        employeePanel = new EmployeePanel();
        filterField = new JTextField();
        companyFilter = new BaseLookup();
        jLabel25 = new JLabel();
        filterButton = new JButton();
        statusFilter = new JComboBox();
        departmentFilter = new BaseLookup();
        branchFilter = new BaseLookup();
        jLabel26 = new JLabel();
        areaFilter = new BaseLookup();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        positionFilter = new BaseLookup();
        jLabel29 = new JLabel();
        payrollGroupFilter = new BaseLookup();
        jLabel30 = new JLabel();
        jPanel6 = new JPanel();
        jScrollPane3 = new JScrollPane();
        adjustmentTable = new JTable();
        jScrollPane4 = new JScrollPane();
        leaveTable = new JTable();
        addLeaveButton = new JButton();
        removeLeaveButton = new JButton();
        jScrollPane6 = new JScrollPane();
        adjustmentTable2 = new JTable();
        jPanel2 = new JPanel();
        jScrollPane5 = new JScrollPane();
        jTable1 = new JTable();
        personnelMovementPanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        movementTable = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel10 = new JLabel();
        jLabel6 = new JLabel();
        jLabel14 = new JLabel();
        movementTypeField = new JComboBox();
        jLabel18 = new JLabel();
        positionField = new BaseLookup();
        branchField = new BaseLookup();
        jLabel7 = new JLabel();
        effectivityDateField = new JDateChooser();
        jLabel16 = new JLabel();
        jLabel4 = new JLabel();
        departmentField = new BaseLookup();
        remarksField = new JTextField();
        jLabel1 = new JLabel();
        newMovementButton = new JButton();
        levelField = new JComboBox();
        salaryField = new JFormattedTextField();
        jPanel5 = new JPanel();
        jLabel19 = new JLabel();
        jLabel11 = new JLabel();
        jLabel8 = new JLabel();
        jLabel5 = new JLabel();
        branchField1 = new BaseLookup();
        departmentField1 = new BaseLookup();
        movementTypeField1 = new JComboBox();
        effectivityDateField1 = new JDateChooser();
        jLabel17 = new JLabel();
        jLabel15 = new JLabel();
        positionField1 = new BaseLookup();
        jLabel9 = new JLabel();
        salaryField1 = new JFormattedTextField();
        remarksField1 = new JTextField();
        jLabel2 = new JLabel();
        removeEmployeeMovementButton1 = new JButton();
        levelField2 = new JComboBox();
        removeEmployeeMovementButton = new JButton();
        nextButton = new JButton();
        previousButton = new JButton();
        deleteButton = new JButton();
        printButton = new JButton();
        printButton1 = new JButton();

        tabLabel1.setText("(F1) Main");
        tabLabel1.setHorizontalTextPosition(SwingConstants.TRAILING);
        tabLabel1.setToolTipText("");
        tabLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
        tabLabel1.setIconTextGap(0);
        tabLabel1.setName("tabLabel1"); // NOI18N
        tabLabel1.setPreferredSize(new Dimension(200, 18));

        tabLabel2.setText("(F2) Personal Info");
        tabLabel2.setHorizontalTextPosition(SwingConstants.LEADING);
        tabLabel2.setIconTextGap(0);
        tabLabel2.setName("tabLabel2"); // NOI18N
        tabLabel2.setPreferredSize(new Dimension(200, 18));

        tabLabel3.setText("(F3) Personnel Movement");
        tabLabel3.setHorizontalTextPosition(SwingConstants.LEADING);
        tabLabel3.setIconTextGap(0);
        tabLabel3.setName("tabLabel3"); // NOI18N
        tabLabel3.setPreferredSize(new Dimension(200, 18));

        tabLabel4.setText("(F4) Payroll Info");
        tabLabel4.setHorizontalTextPosition(SwingConstants.LEADING);
        tabLabel4.setIconTextGap(0);
        tabLabel4.setName("tabLabel4"); // NOI18N
        tabLabel4.setPreferredSize(new Dimension(200, 18));

        tabLabel5.setText("(F5) Work Info");
        tabLabel5.setHorizontalTextPosition(SwingConstants.LEADING);
        tabLabel5.setIconTextGap(0);
        tabLabel5.setName("tabLabel5"); // NOI18N
        tabLabel5.setPreferredSize(new Dimension(200, 18));

        leavetypeCombo.setName("leavetypeCombo"); // NOI18N

        // The combo's items come from leavetypeList through this binding, so it lists every leave
        // type. It is later set as the cell editor of the Leave Code column.
        JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, leavetypeList, leavetypeCombo, "leavetypeComboElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        setMinimumSize(null);
        setPreferredSize(new Dimension(1200, 650));

        // The window title follows the selected employee's string property. With no row selected
        // the source is null or unreadable, and the title falls back to Employee Master.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.string}"), this, org.jdesktop.beansbinding.BeanProperty.create("title"), "FormTitle");
        binding.setSourceNullValue("Employee Master");
        binding.setSourceUnreadableValue("Employee Master");
        bindingGroup.addBinding(binding);

        saveButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        editButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        cancelButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        addButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        tabbedPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tabbedPane.setFont(tabbedPane.getFont());
        tabbedPane.setName("tabbedPane"); // NOI18N
        tabbedPane.setPreferredSize(new Dimension(1320, 766));

        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting is turned on, so a view row can differ from its list position. Code that reads
        // the selected entity therefore converts view indices to model indices first.
        employeeTable.setAutoCreateRowSorter(true);
        employeeTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        employeeTable.setName("employeeTable"); // NOI18N

        // Columns are bound in this order: company, ID number, last name, first name, position,
        // department, date hired and status, all read-only. The width and renderer calls below
        // address columns by these positions, so adding or moving a column binding shifts them.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeList, employeeTable, "employeeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sectionCode}"));
        columnBinding.setColumnName("Company");
        columnBinding.setColumnClass(entity.Section.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${iDNo}"));
        columnBinding.setColumnName("IDNo");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${positionCode}"));
        columnBinding.setColumnName("Position");
        columnBinding.setColumnClass(entity.Position.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${departmentCode}"));
        columnBinding.setColumnName("Department");
        columnBinding.setColumnClass(entity.Department.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dateHired}"));
        columnBinding.setColumnName("Date Hired");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeStatus}"));
        columnBinding.setColumnName("Emp Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(employeeTable);
        // Column settings apply only after the binding has created the columns. Column 6 uses the
        // base date renderer and column 7 shows the status through EmployeeStatusRenderer.
        if (employeeTable.getColumnModel().getColumnCount() > 0) {
            employeeTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            employeeTable.getColumnModel().getColumn(1).setPreferredWidth(5);
            employeeTable.getColumnModel().getColumn(4).setPreferredWidth(200);
            employeeTable.getColumnModel().getColumn(5).setPreferredWidth(200);
            employeeTable.getColumnModel().getColumn(6).setPreferredWidth(10);
            employeeTable.getColumnModel().getColumn(6).setCellRenderer(dateRenderer);
            employeeTable.getColumnModel().getColumn(7).setCellRenderer(new EmployeeStatusRenderer());
        }

        employeePanel.setName("employeePanel"); // NOI18N

        // employeePanel's entity is the table's selected Employee, so the panel changes with every
        // selection and receives null when nothing is selected.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), employeePanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "employeePanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        filterField.setName("filterField"); // NOI18N
        // Pressing Enter in the search box runs the same search as the Search button.
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                filterFieldKeyReleased(evt);
            }
        });

        companyFilter.setFont(new Font("Calibri", Font.PLAIN, 13));
        companyFilter.setLookupType(BaseLookup.LookupType.Section);
        companyFilter.setName("companyFilter"); // NOI18N

        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Company:");
        jLabel25.setName("jLabel25"); // NOI18N

        filterButton.setMnemonic('S');
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        // The item order matters: performFilter maps index 0, 1 and 2 to its three status
        // conditions.
        statusFilter.setModel(new DefaultComboBoxModel(new String[] { "Active", "Separated", "All" }));
        statusFilter.setName("statusFilter"); // NOI18N

        departmentFilter.setFont(new Font("Calibri", Font.PLAIN, 13));
        departmentFilter.setLookupType(BaseLookup.LookupType.Department);
        departmentFilter.setName("departmentFilter"); // NOI18N

        branchFilter.setFont(new Font("Calibri", Font.PLAIN, 13));
        branchFilter.setLookupType(BaseLookup.LookupType.Branch);
        branchFilter.setName("branchFilter"); // NOI18N

        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText("Business Unit:");
        jLabel26.setName("jLabel26"); // NOI18N

        areaFilter.setFont(new Font("Calibri", Font.PLAIN, 13));
        areaFilter.setLookupType(BaseLookup.LookupType.Area);
        areaFilter.setName("areaFilter"); // NOI18N

        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Home Base:");
        jLabel27.setName("jLabel27"); // NOI18N

        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("Department:");
        jLabel28.setName("jLabel28"); // NOI18N

        positionFilter.setFont(new Font("Calibri", Font.PLAIN, 13));
        positionFilter.setLookupType(BaseLookup.LookupType.Position);
        positionFilter.setName("positionFilter"); // NOI18N

        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("Position:");
        jLabel29.setName("jLabel29"); // NOI18N

        payrollGroupFilter.setFont(new Font("Calibri", Font.PLAIN, 13));
        payrollGroupFilter.setLookupType(BaseLookup.LookupType.Payrollgroup);
        payrollGroupFilter.setName("payrollGroupFilter"); // NOI18N

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("Payroll Group:");
        jLabel30.setName("jLabel30"); // NOI18N

        // Main tab layout: two rows of lookup filters with their labels, then the status choice,
        // the search box and the Search button, then the employee table above employeePanel. Both
        // the table and the panel grow with the window.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(employeePanel, GroupLayout.DEFAULT_SIZE, 1188, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel28, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel25, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(departmentFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(companyFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel26, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel29, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(branchFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(positionFilter, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel30)
                                    .addComponent(jLabel27, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(areaFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payrollGroupFilter, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(companyFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(branchFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26)
                    .addComponent(areaFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25)
                    .addComponent(jLabel27, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(departmentFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28)
                    .addComponent(positionFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel29)
                    .addComponent(payrollGroupFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel30))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(employeePanel, GroupLayout.PREFERRED_SIZE, 286, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbedPane.addTab("(F1) Main", jPanel1);

        jPanel6.setName("jPanel6"); // NOI18N

        jScrollPane3.setBorder(BorderFactory.createTitledBorder(null, "Allowances", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        adjustmentTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        adjustmentTable.setName("adjustmentTable"); // NOI18N

        // The Description column comes from the adjustment's type, Period from periodStart, and
        // Amount uses the shared amount renderer. Every column is read-only because rows are only
        // listed here.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeadjustmentList, adjustmentTable, "adjustmentTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${adjustmentTypeCode.description}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${periodStart}"));
        columnBinding.setColumnName("Period");
        columnBinding.setColumnClass(entity.Period.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(adjustmentTable);
        if (adjustmentTable.getColumnModel().getColumnCount() > 0) {
            adjustmentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            adjustmentTable.getColumnModel().getColumn(3).setPreferredWidth(200);
        }

        jScrollPane4.setBorder(BorderFactory.createTitledBorder(null, "Leaves", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        jScrollPane4.setName("jScrollPane4"); // NOI18N

        leaveTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        leaveTable.setName("leaveTable"); // NOI18N

        // Leave Code and Allocated have no setEditable(false), so the user can choose the type and
        // enter the allocated amount of a leave row. Used and Available are read-only.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeleaveList, leaveTable, "leaveTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${leaveTypeCode}"));
        columnBinding.setColumnName("Leave Code");
        columnBinding.setColumnClass(entity.Leavetype.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${allocated}"));
        columnBinding.setColumnName("Allocated");
        columnBinding.setColumnClass(Float.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${used}"));
        columnBinding.setColumnName("Used");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${available}"));
        columnBinding.setColumnName("Available");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane4.setViewportView(leaveTable);
        // Leave Code is edited through leavetypeCombo, so only existing leave types can be picked.
        // Allocated is edited with FloatEditor using the pattern #,###.##, and the three number
        // columns share the amount renderer.
        if (leaveTable.getColumnModel().getColumnCount() > 0) {
            leaveTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(leavetypeCombo));
            leaveTable.getColumnModel().getColumn(1).setCellEditor(new FloatEditor("#,###.##"));
            leaveTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
            leaveTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            leaveTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        addLeaveButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        addLeaveButton.setMnemonic('C');
        addLeaveButton.setText("Add");
        addLeaveButton.setName("addLeaveButton"); // NOI18N
        addLeaveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addLeaveButtonActionPerformed(evt);
            }
        });

        removeLeaveButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        removeLeaveButton.setMnemonic('C');
        removeLeaveButton.setText("Remove");
        removeLeaveButton.setName("removeLeaveButton"); // NOI18N
        removeLeaveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeLeaveButtonActionPerformed(evt);
            }
        });

        jScrollPane6.setBorder(BorderFactory.createTitledBorder(null, "Loans", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        jScrollPane6.setName("jScrollPane6"); // NOI18N

        adjustmentTable2.setFont(new Font("Calibri", Font.PLAIN, 13));
        adjustmentTable2.setName("adjustmentTable2"); // NOI18N

        // The loans table repeats the allowances table column for column, but reads
        // employeeadjustmentList1.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeadjustmentList1, adjustmentTable2, "adjustmentTable2Elements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${adjustmentTypeCode.description}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${periodStart}"));
        columnBinding.setColumnName("Period");
        columnBinding.setColumnClass(entity.Period.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane6.setViewportView(adjustmentTable2);
        if (adjustmentTable2.getColumnModel().getColumnCount() > 0) {
            adjustmentTable2.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            adjustmentTable2.getColumnModel().getColumn(3).setPreferredWidth(200);
        }

        // Benefits tab layout: the leave table at a fixed width with its Add and Remove buttons
        // beside it, then the allowances and loans tables below, which share the spare height.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 700, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(addLeaveButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                            .addComponent(removeLeaveButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(403, Short.MAX_VALUE))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jScrollPane6, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1018, Short.MAX_VALUE)
                            .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(addLeaveButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeLeaveButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbedPane.addTab("(F2) Benefits", jPanel6);

        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        jTable1.setName("jTable1"); // NOI18N

        // Memo table: lists the selected employee's memos, read-only. memoList is filled in
        // rowSelectionChanged.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoList, jTable1);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${checkBy}"));
        columnBinding.setColumnName("Attention To");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${consentedBy}"));
        columnBinding.setColumnName("Consented By");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${reason}"));
        columnBinding.setColumnName("Reason");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks1}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane5.setViewportView(jTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 1188, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbedPane.addTab("(F3)Memo", jPanel2);

        personnelMovementPanel.setName("personnelMovementPanel"); // NOI18N

        jScrollPane2.setBorder(BorderFactory.createTitledBorder(null, "Movement History", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        movementTable.setName("movementTable"); // NOI18N

        // History columns; columns 4, 5 and 6 get the amount, movement type and date renderers
        // below.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeemovementList, movementTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${levelCode}"));
        columnBinding.setColumnName("Employment Level");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${positionCode}"));
        columnBinding.setColumnName("Position Code");
        columnBinding.setColumnClass(entity.Position.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${branchCode}"));
        columnBinding.setColumnName("Branch Code");
        columnBinding.setColumnClass(entity.Branch.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${departmentCode}"));
        columnBinding.setColumnName("Department Code");
        columnBinding.setColumnClass(entity.Department.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${salary}"));
        columnBinding.setColumnName("Salary");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode.movementType}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${effectivityDate}"));
        columnBinding.setColumnName("Effectivity Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(movementTable);
        if (movementTable.getColumnModel().getColumnCount() > 0) {
            movementTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            movementTable.getColumnModel().getColumn(5).setCellRenderer(new MovementTypeRenderer());
            movementTable.getColumnModel().getColumn(6).setCellRenderer(dateRenderer);
        }

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setName("jPanel3"); // NOI18N

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Current", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        jPanel4.setName("jPanel4"); // NOI18N

        jLabel10.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("* Salary:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel6.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("* Position:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel14.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel14.setText("* Branch:");
        jLabel14.setName("jLabel14"); // NOI18N

        movementTypeField.setFont(new Font("Calibri", Font.PLAIN, 13));
        // The movement type choices come from the converter's model. The Separation check in
        // movementTypeFieldActionPerformed compares the text of the selected item.
        movementTypeField.setModel(new EmploymentMovementTypeConverter().getModel());
        // The Current fields start disabled. newMovementButtonActionPerformed enables them, and
        // setFormState disables them again when the form returns to the normal state.
        movementTypeField.setEnabled(false);
        movementTypeField.setName("movementTypeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${employee.movementType}"), movementTypeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        movementTypeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                movementTypeFieldActionPerformed(evt);
            }
        });

        jLabel18.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel18.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel18.setText("*  Effective Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        positionField.setEnabled(false);
        positionField.setFont(new Font("Calibri", Font.PLAIN, 13));
        positionField.setLookupType(BaseLookup.LookupType.Position);
        positionField.setName("positionField"); // NOI18N

        // Position is bound to the selected employee's positionCode, so a position chosen here is
        // written straight to the Employee being edited.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.positionCode}"), positionField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        branchField.setEnabled(false);
        branchField.setFont(new Font("Calibri", Font.PLAIN, 13));
        branchField.setLookupType(BaseLookup.LookupType.Branch);
        branchField.setName("branchField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${employee.branchCode}"), branchField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel7.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("* Department:");
        jLabel7.setName("jLabel7"); // NOI18N

        // Uses the base class's dateFormat, the same pattern as the date field of the Previous
        // panel.
        effectivityDateField.setDateFormatString(dateFormat);
        effectivityDateField.setEnabled(false);
        effectivityDateField.setFont(new Font("Calibri", Font.PLAIN, 13));
        effectivityDateField.setName("effectivityDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${employee.effectivityDate}"), effectivityDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel16.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel16.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel16.setText("* Movement Type:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel4.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText(" * Level:");
        jLabel4.setName("jLabel4"); // NOI18N

        departmentField.setEnabled(false);
        departmentField.setFont(new Font("Calibri", Font.PLAIN, 13));
        departmentField.setLookupType(BaseLookup.LookupType.Department);
        departmentField.setName("departmentField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${employee.departmentCode}"), departmentField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${employee.movementRemarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel1.setText("Remarks:");
        jLabel1.setName("jLabel1"); // NOI18N

        newMovementButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        newMovementButton.setText("New");
        newMovementButton.setName("newMovementButton"); // NOI18N
        newMovementButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newMovementButtonActionPerformed(evt);
            }
        });

        levelField.setFont(new Font("Calibri", Font.PLAIN, 13));
        levelField.setModel(new EmploymentLevelConverter().getModel());
        levelField.setEnabled(false);
        levelField.setName("levelField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${employee.levelCode}"), levelField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        // Salary text uses the pattern #,##0.00: a value of 12500 shows as 12,500.00 and 0.5 shows
        // as 0.50.
        salaryField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        salaryField.setEnabled(false);
        salaryField.setFont(new Font("Calibri", Font.PLAIN, 13));
        salaryField.setName("salaryField"); // NOI18N

        // Reads and writes the selected Employee's salary. DoubleConverter converts between the
        // entity value and the field value, and with no selection the field gets null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salary}"), salaryField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Current panel layout: labels in one right-aligned column, fields in a second column that
        // stretches, and the New button on its own row at the right.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(newMovementButton, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10)
                            .addComponent(jLabel16)
                            .addComponent(jLabel18)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(remarksField, GroupLayout.Alignment.TRAILING)
                            .addComponent(effectivityDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(departmentField, GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                            .addComponent(branchField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(positionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(levelField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(movementTypeField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salaryField, GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(positionField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(levelField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(branchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(departmentField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(salaryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(movementTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(effectivityDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newMovementButton)
                .addGap(29, 29, 29))
        );

        jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Previous", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        jPanel5.setName("jPanel5"); // NOI18N

        jLabel19.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setText("Effectivity Date:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel11.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Salary:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel8.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Position:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel5.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Level:");
        jLabel5.setName("jLabel5"); // NOI18N

        branchField1.setEnabled(false);
        branchField1.setFont(new Font("Calibri", Font.PLAIN, 13));
        branchField1.setLookupType(BaseLookup.LookupType.Branch);
        branchField1.setName("branchField1"); // NOI18N

        // Each field of the Previous panel binds to entityContainer's employeemovement. The panel
        // therefore shows whichever movement rowSelectionChanged or
        // newMovementButtonActionPerformed last put into the container.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.branchCode}"), branchField1, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        departmentField1.setEnabled(false);
        departmentField1.setFont(new Font("Calibri", Font.PLAIN, 13));
        departmentField1.setLookupType(BaseLookup.LookupType.Department);
        departmentField1.setName("departmentField1"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.departmentCode}"), departmentField1, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        movementTypeField1.setFont(new Font("Calibri", Font.PLAIN, 13));
        movementTypeField1.setModel(new EmploymentMovementTypeConverter().getModel());
        movementTypeField1.setEnabled(false);
        movementTypeField1.setName("movementTypeField1"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.type}"), movementTypeField1, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        effectivityDateField1.setDateFormatString(dateFormat);
        effectivityDateField1.setEnabled(false);
        effectivityDateField1.setFont(new Font("Calibri", Font.PLAIN, 13));
        effectivityDateField1.setName("effectivityDateField1"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.effectivityDate}"), effectivityDateField1, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel17.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel17.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel17.setText("Movement Type:");
        jLabel17.setName("jLabel17"); // NOI18N

        jLabel15.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel15.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel15.setText("Branch:");
        jLabel15.setName("jLabel15"); // NOI18N

        positionField1.setEnabled(false);
        positionField1.setFont(new Font("Calibri", Font.PLAIN, 13));
        positionField1.setLookupType(BaseLookup.LookupType.Position);
        positionField1.setName("positionField1"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.positionCode}"), positionField1, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel9.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Department:");
        jLabel9.setName("jLabel9"); // NOI18N

        salaryField1.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        salaryField1.setEnabled(false);
        salaryField1.setFont(new Font("Calibri", Font.PLAIN, 13));
        salaryField1.setName("salaryField1"); // NOI18N

        // Same salary format and converter as the Current salary field, applied to the movement's
        // salary.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.salary}"), salaryField1, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        remarksField1.setEnabled(false);
        remarksField1.setName("remarksField1"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.remarks}"), remarksField1, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel2.setText("Remarks:");
        jLabel2.setName("jLabel2"); // NOI18N

        removeEmployeeMovementButton1.setFont(new Font("Calibri", Font.PLAIN, 13));
        removeEmployeeMovementButton1.setMnemonic('P');
        removeEmployeeMovementButton1.setText("Remove");
        removeEmployeeMovementButton1.setName("removeEmployeeMovementButton1"); // NOI18N
        removeEmployeeMovementButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeEmployeeMovementButton1ActionPerformed(evt);
            }
        });

        levelField2.setFont(new Font("Calibri", Font.PLAIN, 13));
        levelField2.setModel(new EmploymentLevelConverter().getModel());
        levelField2.setEnabled(false);
        levelField2.setName("levelField2"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employeemovement.levelCode}"), levelField2, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel15, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(jLabel17)
                    .addComponent(jLabel19)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(removeEmployeeMovementButton1, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(remarksField1, GroupLayout.Alignment.LEADING)
                        .addComponent(movementTypeField1, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(salaryField1, GroupLayout.Alignment.LEADING)
                        .addComponent(departmentField1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                        .addComponent(branchField1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(positionField1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(effectivityDateField1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(levelField2, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(positionField1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(levelField2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(branchField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .addComponent(departmentField1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(salaryField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(movementTypeField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(effectivityDateField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(remarksField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeEmployeeMovementButton1))
        );

        // Places the Previous panel to the left of the Current panel, each at its preferred width.
        // The two share the same height.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(290, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        removeEmployeeMovementButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        removeEmployeeMovementButton.setMnemonic('P');
        removeEmployeeMovementButton.setText("Remove");
        removeEmployeeMovementButton.setName("removeEmployeeMovementButton"); // NOI18N
        removeEmployeeMovementButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeEmployeeMovementButtonActionPerformed(evt);
            }
        });

        // Stacks the Current and Previous panels above the history table, with the Remove button
        // beside the table. All of this is laid out even though the panel is not shown as a tab.
        GroupLayout personnelMovementPanelLayout = new GroupLayout(personnelMovementPanel);
        personnelMovementPanel.setLayout(personnelMovementPanelLayout);
        personnelMovementPanelLayout.setHorizontalGroup(
            personnelMovementPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(personnelMovementPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeEmployeeMovementButton, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
        );
        personnelMovementPanelLayout.setVerticalGroup(
            personnelMovementPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(personnelMovementPanelLayout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(personnelMovementPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(personnelMovementPanelLayout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(removeEmployeeMovementButton)
                        .addGap(0, 160, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, personnelMovementPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        tabbedPane.addTab("(F4) Employee Movement", personnelMovementPanel);

        nextButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        nextButton.setMnemonic('N');
        nextButton.setText("Next");
        nextButton.setName("nextButton"); // NOI18N
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        previousButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        previousButton.setMnemonic('P');
        previousButton.setText("Previous");
        previousButton.setName("previousButton"); // NOI18N
        previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });

        deleteButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        printButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        printButton1.setFont(new Font("Calibri", Font.PLAIN, 13));
        printButton1.setText("Payroll History");
        printButton1.setName("printButton1"); // NOI18N
        printButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButton1ActionPerformed(evt);
            }
        });

        // Frame layout: the tab pane on top and one row of action buttons below it, with Previous
        // and Next pushed to the right by a gap that stretches.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)))
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(printButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(previousButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(editButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addButton, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                        .addComponent(deleteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(nextButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Gives the six main action buttons one common height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {addButton, cancelButton, deleteButton, editButton, printButton, saveButton});

        tabbedPane.getAccessibleContext().setAccessibleName("");

        // Binding the group last, after every binding has been added, starts them together. A
        // binding added after this call would need its own bind call.
        bindingGroup.bind();

        // Sizes the frame to its preferred size; the constructor maximises it afterwards.
        pack();
    }

    /**
     * Shows the employee information report for the selected employee. It passes the employee code
     * and this form's entity manager to ReportLoader.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Employee employee = (Employee) fetchEntityFromList();
        ReportLoader.showEmployeeInfo(employee.getEmployeeCode(), entityManager);
    }

    /**
     * Removes the selected leave row unless leaves have been taken against it. The view row is
     * converted to a list index. The row then leaves three places in turn: the Employee's own
     * collection, the displayed list and the persistence context.
     */
    private void removeLeaveButtonActionPerformed(ActionEvent evt) {
        if (leaveTable.getSelectedRow() >= 0) {
            Employee employee = (Employee) fetchEntityFromList();
            Employeeleave el = employeeleaveList.get(leaveTable.convertRowIndexToModel(leaveTable.getSelectedRow()));
            // A non-empty leave list means the allocation has been drawn on, so the removal is
            // refused with a message. Null and empty both count as unused.
            if (el.getLeaveList() != null && !el.getLeaveList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot remove used leaves.");
            } else {
                // Taking the row out of the Employee's collection as well keeps that collection in
                // line with what the table shows and what the entity manager will remove.
                employee.getEmployeeleaveList().remove(el);
                employeeleaveList.remove(el);
                // remove acts on entities the entity manager manages. Rows loaded with the
                // employee qualify, and so do rows made by the Add button, because those were
                // persisted.
                entityManager.remove(el);
            }
        }
    }

    /**
     * Adds a blank leave row for the selected employee. The new Employeeleave is linked to the
     * employee on both sides, appended to the table's list and handed to the entity manager. Its
     * type and allocation are then filled in by editing the row's cells.
     */
    private void addLeaveButtonActionPerformed(ActionEvent evt) {
        Employee employee = (Employee) fetchEntityFromList();
        Employeeleave el = new Employeeleave();
        el.setEmployeeCode(employee);
        employee.getEmployeeleaveList().add(el);
        employeeleaveList.add(el);
        // persist makes the new row managed, which is also what lets
        // removeLeaveButtonActionPerformed remove it again before it is ever saved.
        entityManager.persist(el);
    }

    /**
     * Only Enter starts a search; every other key just edits the text. A null event is enough
     * because performFilter never reads its argument.
     */
    private void filterFieldKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            performFilter(null);
        }
    }

    /**
     * While adding or editing, warns when the movement type is set to the item whose text is
     * Separation while the remarks are empty. The choice is kept; the message only asks for the
     * kind of separation to be written in Remarks. The tab check limits the warning to tab index
     * 2.
     */
    private void movementTypeFieldActionPerformed(ActionEvent evt) {
        if (formState != BaseForm.FormState.NORMAL) {
            if (movementTypeField.getSelectedItem() != null 
                    && movementTypeField.getSelectedItem().toString().equals("Separation")
                    && remarksField.getText().isEmpty()
                    && tabbedPane.getSelectedIndex() == 2) {
                // The drop-down is closed first so its list does not stay open over the message
                // dialog.
                movementTypeField.hidePopup();
                JOptionPane.showMessageDialog(this, "Indicate types of separation in Remarks.");
            }
        }
    }

    /**
     * Starts a new personnel movement for the selected employee. A new Employeemovement copies the
     * employee's branch, level, position, department, section, salary, effectivity date and
     * movement type, so it records the values as they stand before the change. It becomes the
     * movement in the Previous panel, and the Current fields, bound to the Employee, are unlocked
     * so that the new values go to the Employee itself.
     */
    private void newMovementButtonActionPerformed(ActionEvent evt) {
        // The button is disabled at once so that a second click cannot add a second snapshot.
        newMovementButton.setEnabled(false);
        newEmployeeMovement = true;
        // The movement now shown as "Previous" goes back into the history list, first, as the
        // newest.
        if (entityContainer.getEmployeemovement() != null) {
            employeemovementList.add(0, entityContainer.getEmployeemovement());
        }
        Employeemovement em = new Employeemovement();
        Employee employee = (Employee) fetchEntityFromList();
        em.setEmployeeCode(employee);
        em.setBranchCode(employee.getBranchCode());
        em.setLevelCode(employee.getLevelCode());
        em.setPositionCode(employee.getPositionCode());
        em.setDepartmentCode(employee.getDepartmentCode());
        em.setSectionCode(employee.getSectionCode());
        em.setSalary(employee.getSalary());
        em.setEffectivityDate(employee.getEffectivityDate());
        em.setType(employee.getMovementType());
        // Setting the container swaps the Previous panel to this snapshot through its bindings.
        entityContainer.setEmployeemovement(em);
        // persist puts the snapshot under the shared entity manager, which also holds the Employee
        // being edited.
        entityManager.persist(em);
        // Unlocking comes after the snapshot is taken, so edits cannot reach the Employee before
        // its old values have been copied.
        positionField.setEnabled(true);
        branchField.setEnabled(true);
        levelField.setEnabled(true);
        departmentField.setEnabled(true);
        salaryField.setEnabled(true);
        movementTypeField.setEnabled(true);
        effectivityDateField.setEnabled(true);
        remarksField.setEnabled(true);
    }

    private void removeEmployeeMovementButton1ActionPerformed(ActionEvent evt) {
    }

    private void removeEmployeeMovementButtonActionPerformed(ActionEvent evt) {
    }

    private void filterButtonActionPerformed(ActionEvent evt) {
        performFilter(evt);
    }

    /**
     * Opens the payroll history report for the selected employee by its employee code.
     */
    private void printButton1ActionPerformed(ActionEvent evt) {
        Employee employee = (Employee) fetchEntityFromList();
        ReportLoader.showPayrollHistory(employee.getEmployeeCode(), entityManager);
    }

    /**
     * Moves one row down from the current view row. With no selection, -1 + 1 gives row 0, the
     * first row. What happens past the last row is left to selectRow.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        selectRow(employeeTable.getSelectedRow() + 1);
    }

    /**
     * Moves one row up. From row 0 this asks selectRow for row -1, and selectRow decides what that
     * means.
     */
    private void previousButtonActionPerformed(ActionEvent evt) {
        selectRow(employeeTable.getSelectedRow() - 1);
    }

    /**
     * Lets the base switch states first. Then, on each return to the normal state, it locks the
     * eight Current movement fields, undoing the unlocking done by
     * newMovementButtonActionPerformed.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        if (formState == BaseForm.FormState.NORMAL) {
            positionField.setEnabled(false);
            levelField.setEnabled(false);
            branchField.setEnabled(false);
            departmentField.setEnabled(false);
            salaryField.setEnabled(false);
            movementTypeField.setEnabled(false);
            effectivityDateField.setEnabled(false);
            remarksField.setEnabled(false);
        }
    }

    /**
     * Runs as part of the base save for the selected Employee. New records get their code and ID
     * number, and any record whose movement type is 'S' is marked separated.
     */
    @Override
    protected void customSave() {
        Employee employee = (Employee) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            // Only new records get a generated code with the prefix "E-". The ID number is copied
            // from that code, so a new employee always starts with ID number equal to the employee
            // code. The number is taken only when nothing else stops the save, so a save refused
            // for a missing field uses up no number.
            employee.setiDNo("");
            if (employee.getSaveError().equals(employee.msgNoError())) {
                employee.setEmployeeCode(generateSeries("E-"));
                employee.setiDNo(employee.getEmployeeCode());
            }
        }
        // A movement type of 'S' sets the employee status to 'S', the value the Separated search
        // selects, and copies the effectivity date into the separation date. For example, type 'S'
        // with status 'A' gives status 'S' and the effectivity date as the separation date. A
        // record already at status 'S' is left as it is, so an earlier separation date is kept.
        if (employee.getMovementType() == 'S' &&
            employee.getEmployeeStatus() != 'S') {
            employee.setEmployeeStatus('S');
            employee.setDateSeparated(employee.getEffectivityDate());
        }
    }

    /**
     * Refills every detail view for the new selection. All five lists are cleared first, so with
     * no row selected the detail tables end up empty instead of still showing the previous
     * employee.
     */
    @Override
    protected void rowSelectionChanged() {
        employeemovementList.clear();
        employeeleaveList.clear();
        employeeadjustmentList.clear();
        employeeadjustmentList1.clear();
        memoList.clear();
        // -1 means no selection. In that case only the clears above take effect, and
        // entityContainer keeps whatever movement it held before.
        if (employeeTable.getSelectedRow() != -1) {
            Employee employee = (Employee) fetchEntityFromList();
            // The history is copied from the Employee's collection and then reversed, so the last
            // entry of that collection comes first.
            employeemovementList.addAll(employee.getEmployeemovementList());
            Collections.reverse(employeemovementList);
            for (Employeeleave el : employee.getEmployeeleaveList()) {
                // Only leaves with status 'A' are listed, and leaves whose type code is "AB" are
                // left out.
                if (el.getStatus() == 'A' && !el.getLeaveTypeCode().getLeaveTypeCode().equals("AB")) {
                    employeeleaveList.add(el);
                }
            }
            // An adjustment is shown only when both it and its adjustment type have status 'A'.
            // The type's own type then sends it to loans for 'L' or to allowances for 'A'; any
            // other value is not shown.
            for (Employeeadjustment ea : employee.getEmployeeadjustmentList()) {
                if (ea.getAdjustmentTypeCode().getStatus() == 'A' && ea.getStatus() == 'A') {
                    if (ea.getAdjustmentTypeCode().getType() == 'L') {
                        employeeadjustmentList1.add(ea);
                    } else if (ea.getAdjustmentTypeCode().getType() == 'A') {
                        employeeadjustmentList.add(ea);
                    }
                }
            }
            // The newest movement is read from the database rather than picked from the list. The
            // latest effectivity date wins, and among movements with the same date the one created
            // last wins. For example, two movements effective on the same day are told apart by
            // createdDate.
            Query query = entityManager.createQuery("SELECT em FROM Employeemovement em WHERE em.employeeCode = :employee ORDER BY em.effectivityDate DESC, em.createdDate DESC");
            query.setParameter("employee", employee);
            query.setMaxResults(1);
            List<Employeemovement> newestMovements = query.getResultList();
            if (!newestMovements.isEmpty()) {
                Employeemovement em = newestMovements.get(0);
                entityContainer.setEmployeemovement(em);
                // The newest movement is taken out of the history so that it appears only in the
                // Previous panel. remove finds it because one persistence context returns the same
                // instance the Employee's collection holds.
                employeemovementList.remove(em);
            } else {
                // With no movements at all, the Previous panel is cleared so it does not keep the
                // last employee's movement.
                entityContainer.setEmployeemovement(null);
            }
            // Memos are copied in the Employee collection's order, unlike the movements, which are
            // reversed.
            memoList.addAll(employee.getMemoList());
        }
        // The base then sets Edit and Delete by the new selection.
        super.rowSelectionChanged();
    }

    /**
     * Builds a JPQL query from the current filters and replaces the table contents with its
     * result. Each condition is appended as text with a named parameter, and the value goes into
     * param under the same name.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        employeeList.clear();
        // Parameters wait in this map until the query object exists, because setParameter needs a
        // built query.
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT employee ");
        query.append("   FROM Employee employee ");
        query.append("   LEFT JOIN employee.departmentCode department ");
        query.append("   LEFT JOIN employee.sectionCode section ");
        query.append("   LEFT JOIN employee.positionCode pos ");
        // Only records with status 'A' are searched, which hides the records that performDelete
        // has set to 'I'.
        query.append("  WHERE employee.status = 'A' ");
        // The user's accessible companies and branches restrict the search only when those lists
        // are non-empty. An empty list adds no condition, so such a user is not limited to any
        // company or branch.
        if (!LoginInfo.getUser().getAccessableCompanies().isEmpty()) {
            query.append(" AND employee.sectionCode IN :sections ");
            param.put("sections", LoginInfo.getUser().getAccessableCompanies());
        }
        if (!LoginInfo.getUser().getAccessableBranches().isEmpty()) {
            query.append(" AND employee.branchCode IN :branches ");
            param.put("branches", LoginInfo.getUser().getAccessableBranches());
        }
        // Each lookup filter with an entity chosen adds one equality condition; a lookup left
        // empty adds nothing.
        if (companyFilter.getEntity() != null) {
            query.append("AND employee.sectionCode = :section ");
            param.put("section", companyFilter.getEntity());
        }
        if (branchFilter.getEntity() != null) {
            query.append("AND employee.branchCode = :branch ");
            param.put("branch", branchFilter.getEntity());
        }
        if (areaFilter.getEntity() != null) {
            query.append("AND employee.areaCode = :area ");
            param.put("area", areaFilter.getEntity());
        }
        if (departmentFilter.getEntity() != null) {
            query.append("AND employee.departmentCode = :department ");
            param.put("department", departmentFilter.getEntity());
        }
        if (positionFilter.getEntity() != null) {
            query.append("AND employee.positionCode = :position ");
            param.put("position", positionFilter.getEntity());
        }
        if (payrollGroupFilter.getEntity() != null) {
            query.append("AND employee.payrollGroupCode = :payrollgroup ");
            param.put("payrollgroup", payrollGroupFilter.getEntity());
        }
        // Index 0 (Active) keeps records whose employee status is not 'S', index 1 (Separated)
        // keeps only 'S', and index 2 (All) adds no condition.
        if (statusFilter.getSelectedIndex() == 0) {
            query.append(" AND employee.employeeStatus <> 'S' ");
        } else if (statusFilter.getSelectedIndex() == 1) {
            query.append(" AND employee.employeeStatus = 'S' ");
        }
        // The text condition is added on every search and looks for the text anywhere in the ID
        // number, the four name fields, the department name, the company code, the level or the
        // position name. Typing ann gives the pattern %ann%, and an empty box gives %%, which
        // matches any non-null value.
        if (filterField != null) {
            query.append(" AND (employee.iDNo like :filter ");
            query.append(" OR employee.firstName like :filter ");
            query.append(" OR employee.lastName like :filter ");
            query.append(" OR employee.middleName like :filter ");
            query.append(" OR employee.extensionName like :filter ");
            query.append(" OR department.departmentName like :filter ");
            query.append(" OR section.sectionCode like :filter ");
            query.append(" OR employee.levelCode like :filter ");
            query.append(" OR pos.positionName like :filter) ");
            // Wrapping the text in % on both sides makes a contains match; a % or _ typed by the
            // user also works as a wildcard.
            param.put("filter", "%" + filterField.getText() + "%");
        }
        // The built query replaces employeeQuery. Each map entry is then set as a parameter, so
        // every :name used in the text has a value.
        employeeQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            employeeQuery.setParameter(key, param.get(key));
        }
        // Results go into the cleared observable list in place, so the table binding updates
        // without being rebuilt.
        employeeList.addAll(employeeQuery.getResultList());
    }

    /**
     * Deletes by marking rather than removing. The selected Employee gets status 'I' within its
     * own transaction and leaves the list, and the status = 'A' condition in performFilter keeps
     * it out of later searches.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        // With no selected row there is nothing to delete, so the user is told and the method
        // returns before canDelete is asked.
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        if (canDelete()) {
            // The view row is converted to a model index because employeeTable sorts. baseTable
            // and employeeList are the table and list registered in the constructor, so the index
            // is valid for this list.
            Employee selected = employeeList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                baseEntityManager.getTransaction().begin();
                // merge returns the managed instance, which is the one the commit writes, so the
                // status is changed on emp. selected is still the object held in the list, and
                // that is the one removed from it.
                Employee emp = baseEntityManager.merge(selected);
                emp.setStatus('I');
                // baseList is employeeList, so this takes the row out of the table at once, while
                // the transaction is still open.
                baseList.remove(selected);
                baseEntityManager.getTransaction().commit();
                // The confirmation is shown only after the commit has returned.
                JOptionPane.showMessageDialog(this, "Record successfully deleted.");
            }
        }
    }
}
