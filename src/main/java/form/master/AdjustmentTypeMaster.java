/*
 * Builds the window for maintaining adjustment types and plugs it into BaseForm's Add, Edit, Save
 * and Cancel cycle. initComponents creates one entity manager, an observable list that starts
 * empty, a table bound to that list, and fields bound to the table's selected element, so typing
 * in a field writes to the selected entity. The constructor then hands the table, list, class,
 * manager and buttons to the base form and registers which fields open only on Add and which open
 * while adding or editing. The weekly and monthly amount fields stay out of that registration, and
 * updateAmountFields switches them whenever the form state or the Weekly box changes. canSave,
 * performFilter and performDelete replace the base hooks with required-value checks, an
 * active-type search and a delete that goes through softDelete instead of removing the row.
 */
package form.master;

import converter.AdjustmentTypeConverter;
import converter.DoubleConverter;
import converter.StatusConverter;

import entity.Adjustmenttype;

import form.BaseForm;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Maintenance of the adjustment types: loans ('L', listed by Loan Entry), allowances ('A', listed
 * by Allowance) and other salary adjustments. A type carries default amounts per week of the month
 * or per half month; an allowance type must have at least one.
 */
public class AdjustmentTypeMaster extends BaseMaster {

    private JButton addButton;
    /**
     * Observable, so the table binding sees the rows BaseForm adds, removes and replaces; the same
     * list object goes to setBaseList, so the form and the base work on one list.
     */
    private List<Adjustmenttype> adjustmenttypeList;
    private Query adjustmenttypeQuery;
    private JTable adjustmenttypeTable;
    private JButton cancelButton;
    private JTextField codeField;
    private JCheckBox deductionField;
    private JButton deleteButton;
    private JTextField descriptionField;
    private JButton editButton;
    /**
     * Handed to the base form, so every transaction of Add, Edit, Save, Cancel and Delete runs on
     * this one manager, and the listed rows are read through it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    /**
     * Index 0 is bound to the m_first property and index 1 to m_second, labeled 1st and 2nd in the
     * monthly panel.
     */
    private JFormattedTextField[] monthlyFields;
    private JPanel monthlyPanel;
    private JButton saveButton;
    private JComboBox statusField;
    private JCheckBox taxableField;
    private JComboBox typeField;
    /**
     * Index 0 to 4 are bound to the first through fifth properties; updateAmountFields loops over
     * both arrays, so it needs no change if their sizes change.
     */
    private JFormattedTextField[] weeklyFields;
    private JCheckBox weeklyField;
    private JPanel weeklyPanel;
    /**
     * Holds every binding of this form, including those made by newAmountField, and is bound once
     * near the end of initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since each later call reads a component it creates. Each
     * setBaseTable and setBase*Button call reruns BaseForm's state switch in NORMAL state, which
     * leaves Add enabled and Edit and Delete off, because the list starts empty and no row is
     * selected.
     */
    public AdjustmentTypeMaster() {
        initComponents();
        setFieldProperties(adjustmenttypeTable);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        // From here a settled selection change in the table reruns the state switch, which turns
        // Edit and Delete on once a row is selected.
        setBaseTable(adjustmenttypeTable);
        setBaseList(adjustmenttypeList);
        setBaseClass(Adjustmenttype.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        // The code is the type's identity, so it is typed only when a type is added. The amount
        // fields are not registered: updateAmountFields opens the weekly or the monthly ones.
        addBaseEditableOnAdd(codeField);
        // These fields are enabled in ADD and EDIT and disabled in NORMAL. Registering does not
        // switch them, so until the first state change they rely on the setEnabled(false) each
        // gets in initComponents.
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(deductionField);
        addBaseEditableAlways(taxableField);
        addBaseEditableAlways(weeklyField);
        addBaseEditableAlways(statusField);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In a GUI builder at design time no database is opened and the list is empty. At run time
        // each opening of the form creates its own factory from the PU persistence unit and one
        // manager from that factory.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so the query returns no rows and the table opens
        // empty; rows appear only through Search.
        adjustmenttypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Adjustmenttype a WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table binding track the adds, removes
        // and replacements that BaseForm makes.
        adjustmenttypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(adjustmenttypeQuery.getResultList());
        jLabel1 = new JLabel();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        adjustmenttypeTable = new JTable();
        jLabel2 = new JLabel();
        codeField = new JTextField();
        jLabel3 = new JLabel();
        descriptionField = new JTextField();
        jLabel4 = new JLabel();
        typeField = new JComboBox();
        deductionField = new JCheckBox();
        taxableField = new JCheckBox();
        weeklyField = new JCheckBox();
        weeklyPanel = new JPanel();
        monthlyPanel = new JPanel();
        jLabel5 = new JLabel();
        statusField = new JComboBox();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setFont(new Font("Calibri", 0, 13));
        jLabel1.setText("Search:");

        filterField.setFont(new Font("Calibri", 0, 13));
        filterField.setName("filterField");
        // Enter in the search field runs the same search as the button.
        filterField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });

        filterButton.setMnemonic('R');
        filterButton.setText("Search");

        // With a row sorter the view order can differ from the list order, which is why BaseForm
        // converts between view and model indexes before it reads or selects a row.
        adjustmenttypeTable.setAutoCreateRowSorter(true);
        adjustmenttypeTable.setName("adjustmenttypeTable");
        adjustmenttypeTable.setFont(new Font("Calibri", 0, 13));
        // The binding is READ_WRITE, but each column is set not editable, so cells are only shown.
        // Edits go through the fields on the right, which are bound to the same selected element.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeList, adjustmenttypeTable, "adjustmenttypeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${adjustmentTypeCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${description}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${type}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The converter turns the stored type into the text shown in the column; the same class
        // supplies the items of the type combo.
        columnBinding.setConverter(new AdjustmentTypeConverter());
        bindingGroup.addBinding(jTableBinding);
        jScrollPane1.setViewportView(adjustmenttypeTable);

        jLabel2.setFont(new Font("Calibri", 0, 13));
        jLabel2.setText("Code:");

        codeField.setFont(new Font("Calibri", 0, 13));
        codeField.setName("codeField");
        codeField.setEnabled(false);
        // Every field follows the selected row; with no row selected it shows empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement.adjustmentTypeCode}"), codeField, BeanProperty.create("text"), "codeFieldText");
        // When the selected entity's code is null, for example on a row just made by Add, the
        // field shows empty text instead of the binding failing.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new Font("Calibri", 0, 13));
        jLabel3.setText("Description:");

        descriptionField.setFont(new Font("Calibri", 0, 13));
        descriptionField.setName("descriptionField");
        descriptionField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement.description}"), descriptionField, BeanProperty.create("text"), "descriptionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setFont(new Font("Calibri", 0, 13));
        jLabel4.setText("Type:");

        typeField.setFont(new Font("Calibri", 0, 13));
        typeField.setName("typeField");
        typeField.setModel(new AdjustmentTypeConverter().getModel());
        typeField.setEnabled(false);
        // The combo's selected item passes through the converter, so choosing an item writes the
        // matching stored value to the selected entity.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        // With no row selected, or a null type, the combo shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new AdjustmentTypeConverter());
        bindingGroup.addBinding(binding);

        // Deduction and Taxable decide the sign and the tax of the amount in the payroll.
        deductionField.setFont(new Font("Calibri", 0, 13));
        deductionField.setName("deductionField");
        deductionField.setText("Deduction");
        deductionField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement.deduction}"), deductionField, BeanProperty.create("selected"), "deductionFieldSelected");
        // A null or unreadable source shows the box unchecked; the same holds for Taxable and
        // Weekly below.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        taxableField.setFont(new Font("Calibri", 0, 13));
        taxableField.setName("taxableField");
        taxableField.setText("Taxable");
        taxableField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement.taxable}"), taxableField, BeanProperty.create("selected"), "taxableFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        // Checked, the five weekly amounts apply; unchecked, the two half-month amounts.
        weeklyField.setFont(new Font("Calibri", 0, 13));
        weeklyField.setName("weeklyField");
        weeklyField.setText("Weekly");
        weeklyField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement.weekly}"), weeklyField, BeanProperty.create("selected"), "weeklyFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);
        // Fires whenever the box changes, whether clicked or set by the binding when another row
        // is selected, so the amount fields follow the row on screen.
        weeklyField.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                updateAmountFields();
            }
        });

        weeklyPanel.setBorder(BorderFactory.createTitledBorder(null, "Weekly Amounts", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", 0, 13)));
        // Zero rows lets the grid add rows as needed. With four columns each row holds two label
        // and field pairs, so the five weekly pairs fill three rows, and the last row is half
        // empty.
        weeklyPanel.setLayout(new GridLayout(0, 4, 5, 5));
        weeklyFields = new JFormattedTextField[5];
        String[] weeks = {"first", "second", "third", "fourth", "fifth"};
        String[] labels = {"1st:", "2nd:", "3rd:", "4th:", "5th:"};
        // Labels and fields are added in turn, so each label sits to the left of its own field.
        for (int i = 0; i < 5; i++) {
            weeklyFields[i] = newAmountField(weeks[i]);
            weeklyPanel.add(new JLabel(labels[i]));
            weeklyPanel.add(weeklyFields[i]);
        }

        monthlyPanel.setBorder(BorderFactory.createTitledBorder(null, "Monthly Amounts", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", 0, 13)));
        monthlyPanel.setLayout(new GridLayout(0, 4, 5, 5));
        // The two half-month fields bind to m_first and m_second; with the same four-column grid
        // their two pairs fill exactly one row.
        monthlyFields = new JFormattedTextField[] {newAmountField("m_first"), newAmountField("m_second")};
        monthlyPanel.add(new JLabel("1st:"));
        monthlyPanel.add(monthlyFields[0]);
        monthlyPanel.add(new JLabel("2nd:"));
        monthlyPanel.add(monthlyFields[1]);

        jLabel5.setFont(new Font("Calibri", 0, 13));
        jLabel5.setText("Status:");

        statusField.setFont(new Font("Calibri", 0, 13));
        statusField.setName("statusField");
        statusField.setModel(new StatusConverter().getModel());
        statusField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new StatusConverter());
        bindingGroup.addBinding(binding);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        cancelButton.setText("Cancel");

        // Two columns side by side: the search row above the table on the left, and on the right
        // the labeled fields, both amount panels, the status and the button row. The filter field
        // and the table take any extra width and height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(codeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(descriptionField)
                            .addComponent(typeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(deductionField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(taxableField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(weeklyField))
                            .addComponent(weeklyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(monthlyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(deductionField)
                            .addComponent(taxableField)
                            .addComponent(weeklyField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weeklyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(monthlyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(deleteButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        // Called after every binding, including those from newAmountField, has been added to the
        // group, so they all start bound together.
        bindingGroup.bind();

        pack();
    }

    // An amount field bound to the selected type's property, shown like 1,234.50.
    private JFormattedTextField newAmountField(String property) {
        JFormattedTextField field = new JFormattedTextField();
        field.setFont(new Font("Calibri", Font.PLAIN, 13));
        // Display and typed input share this pattern; the binding's DoubleConverter sits between
        // the field's value and the entity property.
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        field.setEnabled(false);
        // The name follows the property, for example m_firstField, and the binding name adds
        // Value, as in m_firstFieldValue.
        field.setName(property + "Field");
        // Like the other fields, this one binds to the table's selected element, so it shows and
        // writes the selected type's amount. The table must already exist here, which holds
        // because it is created before the panels are filled.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, adjustmenttypeTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create("value"), property + "FieldValue");
        // A null amount, as on a new row, leaves the field empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);
        return field;
    }

    // While adding or editing, only the amounts that apply (weekly or monthly) can be typed.
    private void updateAmountFields() {
        // Example: in EDIT with Weekly checked, the five weekly fields turn on and both monthly
        // fields turn off. Unchecking Weekly swaps them. In NORMAL all seven are off whatever the
        // box shows.
        boolean editing = formState != BaseForm.FormState.NORMAL;
        for (JFormattedTextField field : weeklyFields) {
            field.setEnabled(editing && weeklyField.isSelected());
        }
        for (JFormattedTextField field : monthlyFields) {
            field.setEnabled(editing && !weeklyField.isSelected());
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The base call runs first, so formState already holds the new state when the amount
        // fields read it.
        super.setFormState(formState);
        updateAmountFields();
    }

    // The code and the type are required besides the entity's own checks, so a type is never
    // stored without a key or with a blank type letter.
    @Override
    protected boolean canSave() {
        // The selected row is the one being added or edited, because Save acts only in ADD or
        // EDIT, when the base form has disabled the table.
        Adjustmenttype type = (Adjustmenttype) fetchEntityFromList();
        String error = null;
        // A code of only spaces counts as missing; for example "  " trims to an empty string.
        if (type.getAdjustmentTypeCode() == null || type.getAdjustmentTypeCode().trim().isEmpty()) {
            error = type.msgValueRequired("Code");
        } else if (type.getType() == 0) {
            error = type.msgValueRequired("Type");
        }
        // Only the first missing value is reported. Returning false stops performSave before
        // customSave runs, and the open transaction stays open, so the user can fill in the field
        // and save again.
        if (error != null) {
            JOptionPane.showMessageDialog(this, error);
        }
        return error == null;
    }

    // Lists the active types whose code or description contains the search text; empty text
    // lists all.
    @Override
    protected void performFilter(ActionEvent evt) {
        // The two names are entity property names that the search text is matched against.
        filterActive("adjustmentTypeCode", "description", filterField.getText());
    }

    // Delete only sets status 'I': entries of the type keep it, and the type leaves the list.
    @Override
    protected void performDelete(ActionEvent evt) {
        // This override does not call the base method, so BaseForm's confirmation and its
        // remove-and-commit path do not run here; whatever softDelete does replaces them.
        softDelete();
    }
}
