/*
 * Maintains withholding tax brackets in a Swing form. A JTable shows the Taxtable rows held in an
 * observable list, and five fields beside it are bound READ_WRITE to the selected row, so a
 * committed edit in a field writes straight into that entity. The list starts empty and
 * performFilter refills it in place, with a JPA query for either all rows or the rows whose range
 * holds a typed amount. The constructor passes the table, list, entity manager and buttons to the
 * BaseMaster setters, so initComponents must run before them because it creates each of those
 * objects. One converter turns the stored table letter into its label for both the type column and
 * the type combo box.
 */
package form.master;

import converter.DoubleConverter;

import entity.Taxtable;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Withholding tax brackets of the weekly, semi-monthly and monthly tables: the tax on a taxable
 * amount from Range From to Range To is Base Tax + (amount - Range From) x Rate. Payroll takes
 * the bracket holding its taxable amount at its next recompute. A search amount lists the
 * brackets that hold it; an empty search lists them all.
 */
public class TaxMaster extends BaseMaster {

    // The table letter shows as its name.
    private final Converter typeConverter = new Converter() {
        // Maps the stored letter to its label: 'S' gives "Semi-monthly". The char literals are
        // boxed to Character before equals, so only a Character value can match; any other letter,
        // or a String such as "W", gives null and the cell or combo box shows nothing.
        @Override
        public Object convertForward(Object value) {
            return value.equals('W') ? "Weekly" : value.equals('S') ? "Semi-monthly" : value.equals('M') ? "Monthly" : null;
        }

        // Maps a combo label back to its letter: "Monthly" gives 'M'. The labels must equal the
        // combo box items exactly, and any other text gives null. Calling equals on the literal
        // means a null value returns null rather than throwing.
        @Override
        public Object convertReverse(Object value) {
            return "Weekly".equals(value) ? 'W' : "Semi-monthly".equals(value) ? 'S' : "Monthly".equals(value) ? 'M' : null;
        }
    };

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JFormattedTextField baseTaxField;
    /**
     * One manager for the whole form, shared by every search query and handed to the base form; it
     * stays null when the form runs inside a GUI designer.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JFormattedTextField rangeFromField;
    private JFormattedTextField rangeToField;
    private JFormattedTextField rateField;
    private JButton saveButton;
    private JComboBox typeField;
    /**
     * Always the same list object, because the table binding and the base form both hold it;
     * performFilter clears and refills it and never assigns a new list.
     */
    private List<Taxtable> taxtableList;
    /**
     * Replaced by each search, so only the latest query is kept.
     */
    private Query taxtableQuery;
    private JTable taxtableTable;
    private BindingGroup bindingGroup;

    public TaxMaster() {
        // Runs first because every component, the list and the entity manager passed to the
        // setters below are created there; calling the setters earlier would pass nulls.
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        setBaseTable(taxtableTable);
        setBaseList(taxtableList);
        setBaseClass(Taxtable.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        // Registers the five edit fields, each created disabled in initComponents, with the base
        // form; nothing in this class enables them.
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(rangeFromField);
        addBaseEditableAlways(rangeToField);
        addBaseEditableAlways(baseTaxField);
        addBaseEditableAlways(rateField);
        setFieldProperties(taxtableTable);
        // Enter in the search field presses Search, which is off while a record is edited.
        filterField.addActionListener(evt -> filterButton.doClick());
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Outside a designer this opens the persistence unit "PU". In design mode the manager and
        // query fall back to null and the list to an empty one, so the form can be drawn without a
        // database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so the form opens with an empty table until the
        // first search.
        taxtableQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Taxtable s WHERE 0 = 1");
        // The observable wrapper lets the table binding see the clear and addAll calls that
        // performFilter makes.
        taxtableList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(taxtableQuery.getResultList());
        jLabel1 = new JLabel();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        taxtableTable = new JTable();
        jLabel2 = new JLabel();
        rangeFromField = new JFormattedTextField();
        jLabel3 = new JLabel();
        rangeToField = new JFormattedTextField();
        jLabel4 = new JLabel();
        baseTaxField = new JFormattedTextField();
        jLabel5 = new JLabel();
        rateField = new JFormattedTextField();
        jLabel6 = new JLabel();
        typeField = new JComboBox();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setText("Amount:");
        filterButton.setMnemonic('R');
        filterButton.setText("Search");

        taxtableTable.setAutoCreateRowSorter(true);
        taxtableTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        taxtableTable.setFont(new java.awt.Font("Calibri", 0, 13));
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, taxtableList, taxtableTable, "taxtableTableElements");
        // Columns are indexed in the order they are added: 0 Type, 1 Range From, 2 Range To, 3
        // Base Tax, 4 Rate. The renderer loop below depends on this order.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${type}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        // Every column is read-only, so a bracket changes only through the bound fields beside the
        // table.
        columnBinding.setEditable(false);
        columnBinding.setConverter(typeConverter);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${rangeFrom}"));
        columnBinding.setColumnName("Range From");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${rangeTo}"));
        columnBinding.setColumnName("Range To");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${baseTax}"));
        columnBinding.setColumnName("Base Tax");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${rate}"));
        columnBinding.setColumnName("Rate");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(taxtableTable);
        if (taxtableTable.getColumnModel().getColumnCount() > 0) {
            // Indices 1 to 3 get amountRenderer, which is not declared in this class: Range From,
            // Range To and Base Tax. Rate at index 4 keeps the default Double rendering and Type
            // at 0 keeps its text. The count check skips the loop if the table has no columns.
            for (int i = 1; i < 4; i++) {
                taxtableTable.getColumnModel().getColumn(i).setCellRenderer(amountRenderer);
            }
        }

        jLabel6.setText("Type:");
        // These texts must equal the labels in typeConverter, or choosing one writes null into the
        // bracket's type.
        typeField.setModel(new DefaultComboBoxModel(new String[] {"Weekly", "Semi-monthly", "Monthly"}));
        typeField.setEnabled(false);
        // Selecting a row shows its type here, and choosing an item writes the converted letter
        // back into the selected Taxtable.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, taxtableTable, ELProperty.create("${selectedElement.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        // With no row selected, or a value that cannot be read, the combo box shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(typeConverter);
        bindingGroup.addBinding(binding);
        jLabel2.setText("Range From:");
        bindAmount(rangeFromField, "rangeFrom");
        jLabel3.setText("Range To:");
        bindAmount(rangeToField, "rangeTo");
        jLabel4.setText("Base Tax:");
        bindAmount(baseTaxField, "baseTax");
        // A rate such as 0.15 keeps up to six decimals.
        jLabel5.setText("Rate:");
        bindAmount(rateField, "rate");
        // Must come after bindAmount, which sets the two-decimal formatter that this one replaces;
        // with it, 0.0825 shows as 0.0825 instead of 0.08.
        rateField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00####"))));

        addButton.setMnemonic('A');
        addButton.setText("Add");
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");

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
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rangeFromField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rangeToField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(baseTaxField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rateField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(rangeFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(rangeToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(baseTaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(rateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(deleteButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        // Binds the field and combo bindings collected above; the table binding was already bound
        // on its own.
        bindingGroup.bind();

        pack();
    }

    // An amount of the selected bracket, shown as 1,234.50.
    private void bindAmount(JFormattedTextField field, String property) {
        // Each field gets its own formatter factory, which a caller may replace after this call,
        // as the rate field does.
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        field.setHorizontalAlignment(JFormattedTextField.RIGHT);
        // Created disabled; the constructor's registration with the base form is the only other
        // place these fields are handed on.
        field.setEnabled(false);
        // For property "rangeTo" the path is ${selectedElement.rangeTo}, so a committed value
        // lands on the selected bracket's rangeTo, passing through DoubleConverter in both
        // directions.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, taxtableTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create("value"));
        // No selection leaves the field value null, so the field shows empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared before parsing, so a rejected amount leaves the table empty instead of showing
        // the previous results.
        taxtableList.clear();
        // Trims the text and drops grouping commas, so "10,000.00" becomes "10000.00" and parses
        // to 10000.0.
        String text = filterField.getText().trim().replace(",", "");
        if (text.isEmpty()) {
            // Sorted by type letter and then by lower bound, so rows come grouped M, S, W, with
            // each table ascending.
            taxtableQuery = entityManager.createQuery("SELECT s FROM Taxtable s ORDER BY s.type, s.rangeFrom");
        } else {
            try {
                // Both bounds are inclusive: for 10000.0, a bracket from 0 to 10,000 and a bracket
                // from 10,000 to 20,000 of the same table would both be listed.
                taxtableQuery = entityManager.createQuery("SELECT s FROM Taxtable s WHERE s.rangeFrom <= :amount AND s.rangeTo >= :amount ORDER BY s.type, s.rangeFrom");
                // Double.valueOf throws NumberFormatException for text such as "abc", which is
                // caught below; by then the new query has already replaced the previous one.
                taxtableQuery.setParameter("amount", Double.valueOf(text));
            } catch (NumberFormatException ex) {
                // Shows the message and returns without running any query, leaving the table
                // empty.
                JOptionPane.showMessageDialog(this, "Search by an amount, for example 10,000.00.");
                return;
            }
        }
        // The table binding picks up the new rows from the observable list, in the query's order.
        taxtableList.addAll(taxtableQuery.getResultList());
    }
}
