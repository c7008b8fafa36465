/*
 * Edits Shift rows through plain form fields rather than a panel. A read-only table lists code,
 * name, three times and break, and each field on the right is bound to one property of the
 * selected row. The constructor runs initComponents, hands the table, list, entity class,
 * EntityManager and buttons to BaseMaster, registers which fields open on add or on every edit,
 * then runs the first search. The time fields are built by bindTime, which must run inside
 * initComponents after shiftTable and bindingGroup exist and before bindingGroup.bind(). Search
 * goes through the base filterActive and Delete through softDelete.
 */
package form.master;

import converter.DoubleConverter;
import converter.StatusConverter;

import entity.Shift;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.TimeRenderer;

/**
 * Shifts: In1 is the start, Out1 the lunch out, Out2 the end that overtime and undertime are
 * measured from, and the break in hours, as Payrollhours reads them. The fields edit the selected row.
 */
public class ShiftMaster extends BaseMaster {

    private JButton addButton;
    /**
     * Break length in hours as a number such as 1.5, bound through DoubleConverter.
     */
    private JFormattedTextField breakTimeField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * One manager per form, created in initComponents and handed to the base class.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    /**
     * Start time. This field, out1Field and out2Field are all set up by bindTime.
     */
    private JFormattedTextField in1Field;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JFormattedTextField out1Field;
    private JFormattedTextField out2Field;
    private JButton saveButton;
    private JTextField shiftCodeField;
    /**
     * Held by both the table binding and the base class. A search has to change its contents
     * rather than replace it, or the table stops following it.
     */
    private List<Shift> shiftList;
    private JTextField shiftNameField;
    /**
     * Used only to fill the list with no rows at start; performFilter here does not touch it.
     */
    private Query shiftQuery;
    private JTable shiftTable;
    /**
     * Its model and its binding converter come from the same StatusConverter, so the listed items
     * are the values that converter maps.
     */
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public ShiftMaster() {
        // initComponents creates every object the setters below receive, so it runs first.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        setFieldProperties(shiftTable);
        setBaseTable(shiftTable);
        setBaseList(shiftList);
        setBaseClass(Shift.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // Only the code is registered as editable on add alone; every other field is registered as
        // editable on any edit. All of them start disabled in initComponents.
        addBaseEditableOnAdd(shiftCodeField);
        addBaseEditableAlways(shiftNameField);
        addBaseEditableAlways(in1Field);
        addBaseEditableAlways(out1Field);
        addBaseEditableAlways(out2Field);
        addBaseEditableAlways(breakTimeField);
        addBaseEditableAlways(statusField);

        // The list shows the active shifts as soon as the form opens.
        performFilter(null);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Under Beans.isDesignTime(), as in a GUI builder's design view, no persistence unit is
        // opened and the list is an empty immutable list. At run time this form opens its own
        // manager on the "PU" unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        shiftQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Shift s WHERE 0 = 1");
        // The observable wrapper lets the table follow later changes to the list's contents
        // without rebinding.
        shiftList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(shiftQuery.getResultList());
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        shiftTable = new JTable();
        jLabel1 = new JLabel();
        shiftCodeField = new JTextField();
        jLabel2 = new JLabel();
        shiftNameField = new JTextField();
        jLabel3 = new JLabel();
        in1Field = new JFormattedTextField();
        jLabel4 = new JLabel();
        out1Field = new JFormattedTextField();
        jLabel5 = new JLabel();
        out2Field = new JFormattedTextField();
        jLabel6 = new JLabel();
        breakTimeField = new JFormattedTextField();
        jLabel7 = new JLabel();
        statusField = new JComboBox();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        // pack() at the end sizes the window to this preferred size.
        setPreferredSize(new Dimension(900, 450));

        filterField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        filterField.setName("filterField"); // NOI18N
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Enter runs the same search as the Search button.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    performFilter(null);
                }
            }
        });

        filterButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        // The time columns are declared Date and Break is declared Double, so header clicks order
        // them by value. For example, 08:00 sorts before 13:00 whatever text the renderer shows.
        shiftTable.setAutoCreateRowSorter(true);
        shiftTable.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        shiftTable.setName("shiftTable"); // NOI18N

        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftList, shiftTable, "shiftTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${shiftCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${shiftName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${in1}"));
        columnBinding.setColumnName("In");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out1}"));
        columnBinding.setColumnName("Out 1");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out2}"));
        columnBinding.setColumnName("Out 2");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${breakTime}"));
        columnBinding.setColumnName("Break");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once so the six columns exist for the width and renderers set just below.
        // bindingGroup.bind() later binds only the rest.
        jTableBinding.bind();
        jScrollPane1.setViewportView(shiftTable);
        // These indexes follow the binding order above: 1 is Name and 2 to 4 are In, Out 1 and Out
        // 2. Adding or moving a column binding shifts them.
        if (shiftTable.getColumnModel().getColumnCount() > 0) {
            shiftTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            // Only the three time columns get TimeRenderer. Break, at index 5, keeps the table's
            // default renderer.
            shiftTable.getColumnModel().getColumn(2).setCellRenderer(new TimeRenderer());
            shiftTable.getColumnModel().getColumn(3).setCellRenderer(new TimeRenderer());
            shiftTable.getColumnModel().getColumn(4).setCellRenderer(new TimeRenderer());
        }

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("Code:");

        shiftCodeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // All edit fields start disabled here, including the three built by bindTime.
        shiftCodeField.setEnabled(false);
        shiftCodeField.setName("shiftCodeField"); // NOI18N

        // Each field edits the selected row; with no selection it is blank.
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftTable, ELProperty.create("${selectedElement.shiftCode}"), shiftCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "shiftCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel2.setText("Name:");

        shiftNameField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        shiftNameField.setEnabled(false);
        shiftNameField.setName("shiftNameField"); // NOI18N

        // Like the code field, the name field shows blank text when no row is selected.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftTable, ELProperty.create("${selectedElement.shiftName}"), shiftNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "shiftNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Times are typed as "08:00 AM", the same pattern as the table and Mass Log Update.
        jLabel3.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel3.setText("In:");
        bindTime(in1Field, "in1");

        jLabel4.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel4.setText("Out 1 (lunch):");
        bindTime(out1Field, "out1");

        jLabel5.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel5.setText("Out 2 (end of shift):");
        bindTime(out2Field, "out2");

        jLabel6.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel6.setText("Break (hours):");

        // The pattern "#,##0.##" groups thousands and shows at most two decimals. For example, 1.5
        // shows as "1.5", 1 as "1", and 0.125 as "0.12", since DecimalFormat rounds half to even.
        NumberFormatter numberFormatter = new NumberFormatter(new DecimalFormat("#,##0.##"));
        // The value reaches the bound row on every edit that parses, before the field loses focus.
        numberFormatter.setCommitsOnValidEdit(true);
        breakTimeField.setFormatterFactory(new DefaultFormatterFactory(numberFormatter));
        breakTimeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        breakTimeField.setEnabled(false);
        breakTimeField.setName("breakTimeField"); // NOI18N

        // Bound to value rather than text, so the binding sees the formatter's parsed number.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftTable, ELProperty.create("${selectedElement.breakTime}"), breakTimeField, org.jdesktop.beansbinding.BeanProperty.create("value"), "breakTimeFieldValue");
        // With no row selected the path cannot be read, so the field's value becomes null and
        // shows blank.
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel7.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel7.setText("Status:");

        StatusConverter statusConverter = new StatusConverter();
        // The combo lists the converter's own items, so whatever the converter produces from a
        // status can be selected.
        statusField.setModel(statusConverter.getModel());
        statusField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Bound to selectedItem, so choosing an item writes the converted status back to the
        // selected Shift.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftTable, ELProperty.create("${selectedElement.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        addButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        addButton.setMnemonic('A');
        addButton.setText("Add");

        editButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        editButton.setMnemonic('E');
        editButton.setText("Edit");

        deleteButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");

        saveButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        saveButton.setMnemonic('S');
        saveButton.setText("Save");

        cancelButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");

        // There are three columns. Filter, table and buttons sit on the left and grow with the
        // window. The labels come next, right-aligned, and then the fields, which share one width
        // of at least 200.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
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
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(shiftCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(shiftNameField)
                    .addComponent(in1Field)
                    .addComponent(out1Field)
                    .addComponent(out2Field)
                    .addComponent(breakTimeField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(jLabel1)
                    .addComponent(shiftCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(shiftNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(in1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(out1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(out2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(breakTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel7)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Gives the five buttons one shared width, that of the widest.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {addButton, cancelButton, deleteButton, editButton, saveButton});

        // Binds every field binding added above, including the three from bindTime; the table
        // binding was already bound.
        bindingGroup.bind();

        pack();
    }

    // A time field of the selected shift. The field gives a java.util.Date; the entity keeps a
    // java.sql.Time of the same instant.
    private void bindTime(JFormattedTextField field, String property) {
        // The time is taken as soon as the text reads whole, as the break is, so a Save pressed
        // from the keyboard while the field still has focus keeps what was typed.
        DateFormatter formatter = new DateFormatter(new SimpleDateFormat("hh:mm a"));
        formatter.setCommitsOnValidEdit(true);
        // "hh:mm a" is a 12-hour time with an AM/PM marker, so "08:00 PM" parses to 20:00. The
        // pattern has no date part, so SimpleDateFormat places the time on 1 January 1970.
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        field.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 13)); // NOI18N
        // Disabled like the other edit fields until the base form opens them.
        field.setEnabled(false);
        // "in1" gives the name "in1Field", matching the names of the other fields.
        field.setName(property + "Field"); // NOI18N
        // The EL path is built from the property, so "in1" reads ${selectedElement.in1}. The
        // argument must match a Shift property name.
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftTable, ELProperty.create("${selectedElement." + property + "}"), field, org.jdesktop.beansbinding.BeanProperty.create("value"), property + "FieldValue");
        // With no row selected the path cannot be read and the field is cleared.
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new Converter() {
            @Override
            public Object convertForward(Object value) {
                // java.sql.Time extends java.util.Date, so the entity's value goes to the field
                // unchanged.
                return value;
            }

            @Override
            public Object convertReverse(Object value) {
                // A cleared field gives null, which is stored as null. Any other value keeps its
                // milliseconds, so "08:00 AM" is stored as the Time for 08:00 on that 1970 date.
                return value == null ? null : new Time(((Date) value).getTime());
            }
        });
        // This only adds the binding to the group. bindingGroup.bind() binds it later, which is
        // why bindTime has to be called before that.
        bindingGroup.addBinding(binding);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The two strings are Shift property names, the same ones the Code and Name columns bind
        // to. Renaming either entity property means changing both places.
        filterActive("shiftCode", "shiftName", filterField.getText());
    }

    // Delete keeps the row with status 'I', so days that already point at the shift still read it.
    @Override
    protected void performDelete(ActionEvent evt) {
        // No call to super.performDelete is made, so none of the base class's own delete path runs
        // from this form.
        softDelete();
    }
}
