package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import converter.DoubleConverter;
import converter.StatusConverter;

import editor.DoubleEditor;

import entity.Adjustment;
import entity.Adjustmenttype;
import entity.Employee;
import entity.Employeeadjustment;
import entity.Period;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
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
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Form that pairs a filterable summary of Employeeadjustment records with a detail editor and a
 * table of each record's Adjustment rows. Components are built in initComponents and then
 * registered with BaseTransaction in the constructor, so the base class works on the same objects
 * the bindings use.
 */
public class LoanEntry extends BaseTransaction {

    /**
     * One converter instance shared by the amount binding and by all seven monthly and weekly
     * amount bindings; any state it keeps is therefore shared across those fields.
     */
    DoubleConverter doubleConverter = new DoubleConverter();
    private JButton addButton;
    /**
     * Rows of the lower table, bound to adjustmentTable; rowSelectionChanged clears and refills
     * this same list object rather than replacing it, because the table binding holds this
     * instance.
     */
    private List<Adjustment> adjustmentList;
    /**
     * Only used to produce the initial, empty adjustmentList; later rows come from the selected
     * entity's getAdjustmentList, not from a query.
     */
    private Query adjustmentQuery;
    private JTable adjustmentTable;
    private BaseLookup adjustmentTypeCodeField;
    private JFormattedTextField amountField;
    private JFormattedTextField balanceField;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Detail field bound to the selected record's employeeCode, as opposed to employeeCodeFilter
     * below, which only narrows the Load query.
     */
    private BaseLookup employeeCodeField;
    private BaseLookup employeeCodeFilter;
    /**
     * Observable list behind summaryTable and also the list given to setBaseList; clear and addAll
     * in performFilter refresh the table through the binding, so the field must never be
     * reassigned to a new list.
     */
    private List<Employeeadjustment> employeeadjustmentList;
    /**
     * Starts as a query that returns nothing and is replaced by performFilter on each Load with
     * the freshly built JPQL.
     */
    private Query employeeadjustmentQuery;
    /**
     * Single persistence context for this form; the queries, the report call, LoginInfo and the
     * cache eviction in performDelete all go through it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JFormattedTextField monthly1Field;
    private JFormattedTextField monthly2Field;
    /**
     * Monthly and Weekly sit in buttonGroup1, so selecting one deselects the other; only Weekly is
     * bound to the entity, Monthly is set by code in rowSelectionChanged.
     */
    private JRadioButton monthlyField;
    private JPanel monthlyPanel;
    private JFormattedTextField paidField;
    private JComboBox periodField;
    /**
     * Every Period loaded once when the form is built and used as the item list of periodField;
     * nothing shown here reloads it, so periods added later will not appear until the form is
     * opened again.
     */
    private List<Period> periodList;
    private Query periodQuery;
    private JButton printButton;
    private JTextField remarksField;
    private JButton saveButton;
    private JTextField searchFilter;
    private BaseLookup sectionCodeFilter;
    private JComboBox statusField;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private JCheckBox taxableField;
    private JDateChooser toDateFilter;
    private JFormattedTextField weekly1Field;
    private JFormattedTextField weekly2Field;
    private JFormattedTextField weekly3Field;
    private JFormattedTextField weekly4Field;
    private JFormattedTextField weekly5Field;
    private JRadioButton weeklyField;
    private JPanel weeklyPanel;
    /**
     * Collects every binding created in initComponents so they can be bound together at the end
     * and handed to the base class as one group.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the components, then registers them with BaseTransaction.
     */
    public LoanEntry() {
        // Must run before the setBase calls below: those calls pass the fields that initComponents
        // assigns, and without this step they would all be null.
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(employeeadjustmentList);
        setBaseClass(Employeeadjustment.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBasePrintButton(printButton);
        // Fifteen detail components are registered here; taxableField, paidField and balanceField
        // are deliberately left out, so they remain display-only, set disabled in initComponents.
        addBaseEditableAlways(periodField);
        addBaseEditableAlways(employeeCodeField);
        addBaseEditableAlways(adjustmentTypeCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(amountField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(monthlyField);
        addBaseEditableAlways(weeklyField);
        addBaseEditableAlways(monthly1Field);
        addBaseEditableAlways(monthly2Field);
        addBaseEditableAlways(weekly1Field);
        addBaseEditableAlways(weekly2Field);
        addBaseEditableAlways(weekly3Field);
        addBaseEditableAlways(weekly4Field);
        addBaseEditableAlways(weekly5Field);
        // The date filters get the base class's field settings; they are not detail fields, so
        // they are not added to the editable list.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // Hands this form's entity manager to LoginInfo through a class-level call, so code that
        // uses LoginInfo works in the same persistence context as this form.
        LoginInfo.setEntityManager(entityManager);
        // The ExcelAdapter is created around adjustmentTable, and the reference returned is not
        // stored in any field here.
        new ExcelAdapter(adjustmentTable);
    }

    /**
     * Builds the window: the persistence objects and initial lists, the left filter pane with the
     * summary table, the right detail pane with the adjustment table, the bindings between them,
     * and the layouts. It ends by binding the whole group and packing the frame.
     */
    private void initComponents() {

        // Created first because each binding below is added to it as soon as it is made.
        bindingGroup = new BindingGroup();

        // At design time in a GUI builder Beans.isDesignTime is true and no database is opened;
        // the lists then fall back to empty lists. At run time a new factory is created from the
        // persistence unit named "PU" each time this form is built.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 1 = 0 is never true, so the summary starts empty until the user presses
        // Load; the list is still produced from a query so its element type matches what
        // performFilter adds later.
        employeeadjustmentQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employeeadjustment e WHERE 1 = 0");
        // Wrapping the result in an observable list is what lets the table binding see later clear
        // and addAll calls; a plain list would leave the table unchanged.
        employeeadjustmentList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(employeeadjustmentQuery.getResultList());
        // Same empty-start technique as above, with 0 = 1, for the per-record Adjustment rows.
        adjustmentQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Adjustment a WHERE 0 = 1");
        adjustmentList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(adjustmentQuery.getResultList());
        // No condition here, so every Period row is fetched once at construction.
        periodQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Period p");
        periodList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(periodQuery.getResultList());
        // Groups Monthly and Weekly so at most one of them is selected at a time.
        buttonGroup1 = new ButtonGroup();
        jSplitPane1 = new JSplitPane();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        sectionCodeFilter = new BaseLookup();
        employeeCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        searchFilter = new JTextField();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        statusFilter = new JComboBox<>();
        jLabel18 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        adjustmentTypeCodeField = new BaseLookup();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        employeeCodeField = new BaseLookup();
        jScrollPane3 = new JScrollPane();
        adjustmentTable = new JTable();
        amountField = new JFormattedTextField();
        jLabel24 = new JLabel();
        remarksField = new JTextField();
        jLabel8 = new JLabel();
        taxableField = new JCheckBox();
        deleteButton = new JButton();
        paidField = new JFormattedTextField();
        jLabel9 = new JLabel();
        balanceField = new JFormattedTextField();
        jLabel11 = new JLabel();
        periodField = new JComboBox<>();
        jLabel25 = new JLabel();
        jLabel12 = new JLabel();
        statusField = new JComboBox<>();
        printButton = new JButton();
        monthlyField = new JRadioButton();
        weeklyField = new JRadioButton();
        monthlyPanel = new JPanel();
        monthly1Field = new JFormattedTextField();
        jLabel4 = new JLabel();
        monthly2Field = new JFormattedTextField();
        jLabel5 = new JLabel();
        weeklyPanel = new JPanel();
        weekly1Field = new JFormattedTextField();
        jLabel13 = new JLabel();
        weekly2Field = new JFormattedTextField();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        weekly3Field = new JFormattedTextField();
        weekly4Field = new JFormattedTextField();
        jLabel10 = new JLabel();
        jLabel21 = new JLabel();
        weekly5Field = new JFormattedTextField();

        // Initial split position in pixels; it matches the 550-pixel preferred width given to the
        // left panel just below.
        jSplitPane1.setDividerLocation(550);
        jSplitPane1.setName("jSplitPane1"); 

        jPanel2.setName("jPanel2"); 
        jPanel2.setPreferredSize(new Dimension(550, 661));

        jLabel14.setText("Employee:");
        jLabel14.setName("jLabel14"); 

        // dateFormat comes from the base class, so both date filters display dates the same way as
        // other forms built on it.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); 

        // Lookup of sections; its entity is compared with e.employeeCode.sectionCode in
        // performFilter, even though the label beside it reads Company.
        sectionCodeFilter.setLookupType(BaseLookup.LookupType.Section);
        sectionCodeFilter.setName("sectionCodeFilter"); 

        employeeCodeFilter.setFilter(null);
        employeeCodeFilter.setLookupType(BaseLookup.LookupType.Employee);
        employeeCodeFilter.setName("employeeCodeFilter"); 

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); 

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); 

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); 

        jLabel6.setText("Company:");
        jLabel6.setName("jLabel6"); 

        // Handed to the base class through setBaseFilterButton; no listener is added here, and
        // performFilter below is the override that does the loading.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); 

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); 

        searchFilter.setName("searchFilter"); 

        jScrollPane1.setName("jScrollPane1"); 

        // Sorting changes the view order only; the bindings still read selectedElement, so the
        // detail fields follow the clicked row, not the model index.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); 
        // READ_WRITE table binding over employeeadjustmentList; every column is made read-only
        // below, so edits reach the entity only through the detail fields.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, employeeadjustmentList, summaryTable, "summaryTableElements");
        // The column class Employee has no registered renderer, so JTable falls back to its Object
        // renderer and shows the entity's toString text; the same holds for the Adjustmenttype
        // column.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode}"));
        columnBinding.setColumnName("Employee Code");
        columnBinding.setColumnClass(Employee.class);
        // Read-only so a double click on the summary cannot change the record outside the form's
        // add and edit states.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${adjustmentTypeCode}"));
        columnBinding.setColumnName("Adjustment Type Code");
        columnBinding.setColumnClass(Adjustmenttype.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Computed per row from the entity, for example amount 1,000.00 and paid 250.00 gives
        // 750.00; no column class is set, so its class is left to the binding's default.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount - paid}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound immediately rather than waiting for bindingGroup.bind at the end, because the
        // table's columns only exist after binding and the renderers below need them;
        // BindingGroup.bind later binds only the bindings not yet bound.
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Guards the getColumn calls; indexes 2 and 3 are the Amount and Balance columns in the
        // order they were added above, so adding or reordering column bindings means changing
        // these indexes too.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer); 
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer); 
        }

        // Editable, so the user can type a value; performFilter compares the selected item's text
        // with "Active", and any other text, typed or chosen, filters on 'I'.
        statusFilter.setEditable(true);
        statusFilter.setFont(new Font("Calibri", 0, 13));
        // A fresh StatusConverter supplies the list of choices for the filter; the same kind of
        // model is used for statusField further down.
        statusFilter.setModel(new StatusConverter().getModel());
        statusFilter.setName("statusFilter"); 

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); 

        // Filter labels on the left, filter controls in the middle, the date labels and pickers
        // with the Load button on the right, and the summary table filling the rest of the panel.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel17)
                    .addComponent(jLabel18))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(searchFilter)
                    .addComponent(sectionCodeFilter, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                    .addComponent(employeeCodeFilter, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(jLabel15)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel16)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(sectionCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(employeeCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Each linkSize call forces a label and its control to share one height so their rows line
        // up; four such pairs are linked in this panel.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, sectionCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {employeeCodeFilter, jLabel14});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        // The filter panel and summary table form the left side of the split pane.
        jSplitPane1.setLeftComponent(jPanel2);

        jPanel1.setName("jPanel1"); 

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Adjustment Type:");
        jLabel2.setName("jLabel2"); 

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); 

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); 

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); 

        // Starts disabled, like every detail field, so nothing can be typed before the base class
        // enables fields for editing.
        adjustmentTypeCodeField.setFilter("");
        adjustmentTypeCodeField.setEnabled(false);
        adjustmentTypeCodeField.setLookupType(BaseLookup.LookupType.Adjustmenttype);
        adjustmentTypeCodeField.setName("adjustmentTypeCodeField"); 
        // Shows the selected row's adjustment type and, being READ_WRITE, writes a lookup choice
        // back into the selected entity.
        Binding binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.adjustmentTypeCode}"), adjustmentTypeCodeField, BeanProperty.create("entity"), "adjustmentTypeCodeFieldEntity");
        // With no row selected the path selectedElement.adjustmentTypeCode cannot be read, so the
        // unreadable value null clears the lookup instead of leaving the previous record's value
        // in place.
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding11);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); 

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Employee:");
        jLabel7.setName("jLabel7"); 

        // Registered with the base class as always editable; the READ_WRITE binding below stores
        // the chosen Employee straight into the selected record's employeeCode.
        employeeCodeField.setEnabled(false);
        employeeCodeField.setLookupType(BaseLookup.LookupType.Employee);
        employeeCodeField.setName("employeeCodeField"); 
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.employeeCode}"), employeeCodeField, BeanProperty.create("entity"), "employeeCodeFieldEntity");
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding11);

        jScrollPane3.setName("jScrollPane3"); 

        // Lower table listing the selected record's Adjustment rows; it is filled by
        // rowSelectionChanged, not by a query.
        adjustmentTable.setAutoCreateRowSorter(true);
        adjustmentTable.setName("adjustmentTable"); 
        // Single selection keeps editing of the Amount cell to one row at a time.
        adjustmentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmentList, adjustmentTable, "adjustmentTableElements");
        // Reaches through payrollNo.periodID to the numeric period ID; if payrollNo is null for a
        // row, the binding cannot read the path and the cell stays empty.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payrollNo.periodID.periodID}"));
        columnBinding.setColumnName("Period ID");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        // Same path one level up, showing the Period entity itself through its toString text.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payrollNo.periodID}"));
        columnBinding.setColumnName("Payroll Period");
        columnBinding.setColumnClass(Period.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(adjustmentTable);
        // Index 2 is the Amount column; the narrow preferred width lets the period columns take
        // most of the space when the table is resized.
        if (adjustmentTable.getColumnModel().getColumnCount() > 0) {
            adjustmentTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            // Amount is the only column given an editor, so its number pattern matches the
            // #,##0.00 pattern used by the detail fields; whether it can be edited is switched by
            // updateAmountColumn.
            adjustmentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00")); 
            adjustmentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        // Shows values with thousands separators and two decimals, for example 1234.5 appears as
        // 1,234.50; the same formatter factory is used for every amount field on the form.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); 
        // Two-way link between the selected record's amount and this field's value, passed through
        // doubleConverter in both directions.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        jLabel24.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel24.setText("Amount:");
        jLabel24.setName("jLabel24"); 

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); 
        // Remarks text of the selected record; blank text is written back as an empty string,
        // which customSave also relies on.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        // Empty string instead of null, so a record without remarks or an empty selection clears
        // the field rather than keeping older text.
        binding11.setSourceNullValue("");
        binding11.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding11);

        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Remarks:");
        jLabel8.setName("jLabel8"); 

        taxableField.setText("Taxable");
        taxableField.setEnabled(false);
        taxableField.setName("taxableField"); 
        // Reads taxable from the selected record's adjustment type, not from the record; the
        // checkbox is not registered as editable, so it only mirrors that flag.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.adjustmentTypeCode.taxable}"), taxableField, BeanProperty.create("selected"), "taxableFieldSelected");
        // False rather than null, because a checkbox's selected property is a primitive boolean
        // and cannot take null.
        binding11.setSourceNullValue(false);
        binding11.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding11);

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); 

        paidField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        paidField.setEnabled(false);
        paidField.setName("paidField"); 
        // Paid amount of the selected record; the field stays disabled and is not in the editable
        // list, so it is display-only here.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.paid}"), paidField, BeanProperty.create("value"), "paidFieldValue");
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding11);

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Paid:");
        jLabel9.setName("jLabel9"); 

        balanceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        balanceField.setEnabled(false);
        balanceField.setName("balanceField"); 
        // Same derivation as the summary Balance column, for example amount 500.00 with paid
        // 500.00 shows 0.00.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.amount - selectedElement.paid}"), balanceField, BeanProperty.create("value"), "balanceFieldValue");
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding11);

        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Balance:");
        jLabel11.setName("jLabel11"); 

        periodField.setEnabled(false);
        periodField.setName("periodField"); 
        // Fills periodField with the periods loaded at construction; the selected-item binding
        // below can only show a period that is present in this list.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodList, periodField, "periodFieldElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);
        // Chooses the combo item that matches the selected record's periodStart, and writes the
        // user's pick back to that property.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.periodStart}"), periodField, BeanProperty.create("selectedItem"), "periodFieldSelectedItem");
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding11);

        jLabel25.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel25.setText("Period:");
        jLabel25.setName("jLabel25"); 

        jLabel12.setFont(new Font("Calibri", 0, 13));
        jLabel12.setText("Status:");
        jLabel12.setName("jLabel12"); 

        statusField.setFont(new Font("Calibri", 0, 13));
        // A fresh StatusConverter model supplies the status choices, and a separate
        // StatusConverter instance converts between the entity's status and the item shown.
        statusField.setModel(new StatusConverter().getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); 
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(new StatusConverter());
        bindingGroup.addBinding(binding11);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); 
        // The only button that gets a listener in this class; the other buttons are passed to the
        // base class in the constructor.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Monthly has no binding of its own; selecting Weekly through its binding deselects it,
        // and rowSelectionChanged selects it for monthly records.
        buttonGroup1.add(monthlyField);
        monthlyField.setText("Monthly");
        monthlyField.setName("monthlyField"); 
        // Fires only on user clicks; setSelected calls in rowSelectionChanged do not produce
        // action events, so they do not run this handler.
        monthlyField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                monthlyFieldActionPerformed(evt);
            }
        });

        buttonGroup1.add(weeklyField);
        weeklyField.setText("Weekly");
        weeklyField.setName("weeklyField"); 
        // The selected record's weekly flag drives the Weekly button and, when the user clicks it,
        // writes back into the record.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.weekly}"), weeklyField, BeanProperty.create("selected"));
        // False when no row is selected; with a button group this deselects Weekly but does not
        // select Monthly by itself.
        binding11.setSourceNullValue(false);
        binding11.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding11);
        weeklyField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weeklyFieldActionPerformed(evt);
            }
        });

        monthlyPanel.setName("monthlyPanel"); 

        // First of two monthly amounts; all seven split amounts use the #,##0.00 format and
        // doubleConverter.
        monthly1Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        monthly1Field.setEnabled(false);
        monthly1Field.setName("monthly1Field"); 
        // Reads and writes firstM on the selected record; the second monthly field does the same
        // with secondM.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.firstM}"), monthly1Field, BeanProperty.create("value"));
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("1st:");
        jLabel4.setName("jLabel4"); 

        monthly2Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        monthly2Field.setEnabled(false);
        monthly2Field.setName("monthly2Field"); 
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.secondM}"), monthly2Field, BeanProperty.create("value"));
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("2nd:");
        jLabel5.setName("jLabel5"); 

        // Two rows, 1st and 2nd, each a label of fixed width 28 beside a field that grows with the
        // panel.
        GroupLayout monthlyPanelLayout = new GroupLayout(monthlyPanel);
        monthlyPanel.setLayout(monthlyPanelLayout);
        monthlyPanelLayout.setHorizontalGroup(
            monthlyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(monthlyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(monthlyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(monthlyPanelLayout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(monthly1Field, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                    .addGroup(monthlyPanelLayout.createSequentialGroup()
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(monthly2Field)))
                .addContainerGap())
        );
        monthlyPanelLayout.setVerticalGroup(
            monthlyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(monthlyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(monthlyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(monthly1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(monthlyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(monthly2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(37, Short.MAX_VALUE))
        );

        weeklyPanel.setName("weeklyPanel"); 

        weekly1Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        weekly1Field.setEnabled(false);
        weekly1Field.setName("weekly1Field"); 
        // First of five weekly amounts, bound to the properties first, second, third, fourth and
        // fifth in order.
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.first}"), weekly1Field, BeanProperty.create("value"));
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel13.setText("1st:");
        jLabel13.setName("jLabel13"); 

        weekly2Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        weekly2Field.setEnabled(false);
        weekly2Field.setName("weekly2Field"); 
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.second}"), weekly2Field, BeanProperty.create("value"));
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setText("2nd:");
        jLabel19.setName("jLabel19"); 

        jLabel20.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel20.setText("3rd:");
        jLabel20.setName("jLabel20"); 

        weekly3Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        weekly3Field.setEnabled(false);
        weekly3Field.setName("weekly3Field"); 
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.third}"), weekly3Field, BeanProperty.create("value"));
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        weekly4Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        weekly4Field.setEnabled(false);
        weekly4Field.setName("weekly4Field"); 
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.fourth}"), weekly4Field, BeanProperty.create("value"));
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("4rth:");
        jLabel10.setName("jLabel10"); 

        jLabel21.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel21.setText("5th:");
        jLabel21.setName("jLabel21"); 

        weekly5Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        weekly5Field.setEnabled(false);
        weekly5Field.setName("weekly5Field"); 
        binding11 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.fifth}"), weekly5Field, BeanProperty.create("value"));
        binding11.setSourceNullValue(null);
        binding11.setSourceUnreadableValue(null);
        binding11.setConverter(doubleConverter);
        bindingGroup.addBinding(binding11);

        // Weekly fields 1 to 3 in the left column and 4 to 5 in the right, each label fixed at
        // width 28.
        GroupLayout weeklyPanelLayout = new GroupLayout(weeklyPanel);
        weeklyPanel.setLayout(weeklyPanelLayout);
        weeklyPanelLayout.setHorizontalGroup(
            weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(weeklyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, weeklyPanelLayout.createSequentialGroup()
                        .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weekly3Field, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, weeklyPanelLayout.createSequentialGroup()
                        .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weekly2Field))
                    .addGroup(GroupLayout.Alignment.LEADING, weeklyPanelLayout.createSequentialGroup()
                        .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weekly1Field)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(weeklyPanelLayout.createSequentialGroup()
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weekly4Field, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                    .addGroup(weeklyPanelLayout.createSequentialGroup()
                        .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weekly5Field)))
                .addContainerGap())
        );
        weeklyPanelLayout.setVerticalGroup(
            weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(weeklyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(weekly1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13)
                    .addComponent(weekly4Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(weekly2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(weekly5Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(weeklyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(weekly3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Right pane: the detail labels and fields, the Monthly and Weekly groups side by side,
        // the button row, and the adjustment table at the bottom taking the remaining height.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane3)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(employeeCodeField, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(taxableField)
                                    .addComponent(remarksField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                                    .addComponent(adjustmentTypeCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(monthlyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(monthlyField)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(weeklyField)
                                    .addComponent(weeklyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 68, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                                            .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(balanceField)
                                            .addComponent(paidField)))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel25))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(periodField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(amountField))))
                                .addGap(16, 16, 16))))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel25)
                        .addComponent(periodField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(employeeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel24))
                    .addComponent(adjustmentTypeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(monthlyField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(monthlyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(weeklyField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weeklyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(taxableField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(paidField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addGap(4, 4, 4)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Keeps the lookup components the same height as their labels so each row lines up.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {adjustmentTypeCodeField, jLabel2});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {employeeCodeField, jLabel7});

        // The detail editor becomes the right side of the split pane.
        jSplitPane1.setRightComponent(jPanel1);

        // The split pane fills the whole content pane in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1228, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds every binding in the group that is not yet bound, which here means all but the two
        // table bindings bound earlier; the field bindings start working only from this point.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes of its layouts.
        pack();
    }

    /**
     * Opens the per-employee report for the selected summary record; with nothing selected the
     * click does nothing.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        // getSelectedRow returns -1 when no row is selected, which keeps fetchEntityFromList from
        // being called without a selection.
        if (summaryTable.getSelectedRow() != -1) {
            Employeeadjustment employeeadjustment = (Employeeadjustment) fetchEntityFromList();
            // Only the record's ID and this form's entity manager are passed, so the report reads
            // the data stored for that ID rather than values shown on screen.
            ReportLoader.showLoanPerEmployee(employeeadjustment.getEmployeeAdjustmentID(), entityManager);
        }
    }

    /**
     * Enables either the two monthly fields or the five weekly fields, never both groups together.
     */
    private void monthlyFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Reads the Weekly button rather than the event source, so this handler and the weekly one
        // give the same result; for example, after a click on Monthly, isWeekly is false, the
        // monthly fields are enabled and the weekly ones disabled.
        boolean isWeekly = weeklyField.isSelected();
        monthly1Field.setEnabled(!isWeekly);
        monthly2Field.setEnabled(!isWeekly);
        weekly1Field.setEnabled(isWeekly);
        weekly2Field.setEnabled(isWeekly);
        weekly3Field.setEnabled(isWeekly);
        weekly4Field.setEnabled(isWeekly);
        weekly5Field.setEnabled(isWeekly);
    }

    /**
     * Same switching as the monthly handler: after a click on Weekly, isWeekly is true, so the
     * five weekly fields are enabled and the monthly ones disabled.
     */
    private void weeklyFieldActionPerformed(java.awt.event.ActionEvent evt) {
        boolean isWeekly = weeklyField.isSelected();
        monthly1Field.setEnabled(!isWeekly);
        monthly2Field.setEnabled(!isWeekly);
        weekly1Field.setEnabled(isWeekly);
        weekly2Field.setEnabled(isWeekly);
        weekly3Field.setEnabled(isWeekly);
        weekly4Field.setEnabled(isWeekly);
        weekly5Field.setEnabled(isWeekly);
    }

    /**
     * No form-specific check: the method returns true in every case, so any selected record may be
     * deleted.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * The base delete removes the loan; the employee is then dropped from the shared cache, so the
     * Employee form reads its loans again without the deleted one.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        // Taken before the base delete runs, because afterwards the record may no longer be in the
        // list or selected.
        Employeeadjustment employeeadjustment = (Employeeadjustment) fetchEntityFromList();
        super.performDelete(evt);
        // The record being gone from baseList is the sign the delete went through; if it was
        // cancelled or failed it is still listed and the cache is left alone.
        if (employeeadjustment != null && !baseList.contains(employeeadjustment)) {
            // JPA's Cache.evict takes the entity class and its primary key, here the code of the
            // record's employee.
            entityManager.getEntityManagerFactory().getCache().evict(Employee.class, employeeadjustment.getEmployeeCode().getEmployeeCode());
        }
    }

    /**
     * No form-specific check: the method returns true in every case, so saving is never blocked
     * here.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Remarks may be left blank, but the column takes no null. A new loan that will be saved joins
     * its employee's list, which the Employee form shows under Loans.
     */
    @Override
    protected void customSave() {
        // The record currently selected in the summary table; this method assumes a row is
        // selected.
        Employeeadjustment employeeadjustment = (Employeeadjustment) fetchEntityFromList();
        if (employeeadjustment.getRemarks() == null) {
            employeeadjustment.setRemarks("");
        }
        // All three conditions must hold: the form is adding, the record reports that getSaveError
        // equals its no-error message, and the employee's list does not yet hold it; the contains
        // check stops a second run from adding the same record twice.
        if (formState == BaseForm.FormState.ADD && employeeadjustment.getSaveError().equals(employeeadjustment.msgNoError())
                && !employeeadjustment.getEmployeeCode().getEmployeeadjustmentList().contains(employeeadjustment)) {
            employeeadjustment.getEmployeeCode().getEmployeeadjustmentList().add(employeeadjustment);
        }
    }

    @Override
    protected void rowSelectionChanged() {
        // Cleared first so no rows from the previously selected record remain; with no selection
        // the lower table simply ends up empty.
        adjustmentList.clear();
        // Repaints the header after the clear so the header matches the emptied table.
        adjustmentTable.getTableHeader().resizeAndRepaint();
        // -1 means no selection; then only the clear, sort and column update below run.
        if (summaryTable.getSelectedRow() != -1) {
            Employeeadjustment employeeadjustment = (Employeeadjustment) fetchEntityFromList();
            // Copies the selected record's Adjustment rows into the bound list instead of binding
            // to the entity's list, so sorting and clearing here do not change the entity's own
            // list.
            adjustmentList.addAll(employeeadjustment.getAdjustmentList());
            // The button group cannot unselect Weekly by itself, so a monthly row selects Monthly.
            if (!employeeadjustment.isWeekly()) {
                monthlyField.setSelected(true);
            }
        }
        // Natural-order sort of the Adjustment rows, so the rows are shown in the order
        // Adjustment's own comparison defines.
        Collections.sort(adjustmentList);
        // Amount stays editable only while editing, whichever row is selected.
        updateAmountColumn();
        // Base processing runs last, after this form's lower table and Monthly button are already
        // up to date.
        super.rowSelectionChanged();
    }

    /**
     * Sets whether the Amount column of the adjustment table can be edited. Traced: NORMAL state
     * with a row selected gives not editable; ADD or EDIT with a row selected gives editable; no
     * row selected leaves it editable, but the table is then empty.
     */
    private void updateAmountColumn() {
        // Enabled unconditionally first, so a column locked for an earlier row or state is
        // unlocked before the check below decides again.
        enableColumn(adjustmentTable, "Amount", true);
        if (summaryTable.getSelectedRow() != -1) {
            // Only the NORMAL state locks the column; every other state leaves the enable from the
            // line above in place.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(adjustmentTable, "Amount", false);
            }
        }
    }

    /**
     * Rebuilds the summary from the filters: it clears the bound list, assembles JPQL with named
     * parameters for each filled filter, runs it and adds the results. For example, an employee
     * and a from-date give the clauses :employee, :fromDate and :status, and the map holds those
     * three keys.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing the observable list empties the summary table at once; the same list object is
        // then refilled, which keeps the binding and the base class pointing at it.
        employeeadjustmentList.clear();
        // Raw map from parameter name to value, filled alongside the query text so each :name
        // appended has a matching entry.
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT e ");
        query.append("   FROM Employeeadjustment e ");
        query.append("   JOIN e.adjustmentTypeCode a ");
        // 1 = 1 is always true and lets every clause after it begin with AND, whether or not any
        // optional filter is added.
        query.append("  WHERE 1 = 1 ");
        // These two conditions on the joined adjustment type are always present, so only types
        // with deduction 1 and type 'L' can ever appear in the summary.
        query.append(" AND a.deduction = 1 ");
        query.append(" AND a.type = 'L' ");
        // Each optional filter adds its clause and its parameter together; an empty lookup adds
        // neither, so that condition is simply absent.
        if (sectionCodeFilter.getEntity() != null) {
            query.append("AND e.employeeCode.sectionCode = :section ");
            param.put("section", sectionCodeFilter.getEntity());
        }
        if (employeeCodeFilter.getEntity() != null) {
            query.append("AND e.employeeCode = :employee ");
            param.put("employee", employeeCodeFilter.getEntity());
        }
        // Both bounds are inclusive; with only one date set, the range stays open on the other
        // side.
        if (fromDateFilter.getDate() != null) {
            query.append("AND e.adjustmentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND e.adjustmentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // The status clause is always added, so the summary shows records of one status at a time
        // and never both.
        query.append(" AND e.status =:status ");
        // An exact, case-sensitive text match: "Active" gives 'A', while anything else, including
        // typed text such as "active", gives 'I'.
        if (statusFilter.getSelectedItem().toString().equals("Active")) {
            param.put("status", 'A');
        } else {
            param.put("status", 'I');
        }
        // A new query object replaces the field each time; the parameters must be set on this new
        // object before it is run.
        employeeadjustmentQuery = entityManager.createQuery(query.toString());
        // Applies every collected parameter by name; a name appended to the query without a map
        // entry would make execution fail.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            employeeadjustmentQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list refreshes the summary table through its binding.
        employeeadjustmentList.addAll(employeeadjustmentQuery.getResultList());
        // Re-applies the Amount column lock for the newly loaded rows and the current form state.
        updateAmountColumn();
    }

    /**
     * Every state change, from the base class or from this form, also refreshes the Amount column
     * lock.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The base state change runs first, so formState already holds the new value when
        // updateAmountColumn reads it.
        super.setFormState(formState);
        updateAmountColumn();
    }
}
