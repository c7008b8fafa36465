/*
 * Lets the user maintain SSS contribution brackets, each a rangeFrom, rangeTo and
 * employeeContribution amount, through a table and three formatted fields bound to the selected
 * row. initComponents creates an EntityManager, an observable list and the table binding, and
 * bindAmount adds one binding per amount field. The constructor then registers everything with
 * BaseMaster and marks the three fields as editable through addBaseEditableAlways. performFilter
 * clears the list and refills it from one of two JPQL queries chosen by the search text, always
 * sorted by rangeFrom, and shows a message instead when the text is not a number.
 */
package form.master;

import converter.DoubleConverter;

import entity.Ssstable;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * SSS contribution brackets: the employee's share for a monthly compensation from Range From to
 * Range To. Payroll takes the bracket holding the wages at its next recompute. A search amount
 * lists the bracket that holds it; an empty search lists them all.
 */
public class SSSMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Shows and edits employeeContribution of the selected bracket through bindAmount.
     */
    private JFormattedTextField employeeContributionField;
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    /**
     * Holds the lower bound of the selected bracket; a search amount matches when rangeFrom is at
     * most that amount.
     */
    private JFormattedTextField rangeFromField;
    /**
     * Holds the upper bound; a search amount matches when rangeTo is at least that amount.
     */
    private JFormattedTextField rangeToField;
    private JButton saveButton;
    /**
     * Observable, so the clear and addAll in performFilter show up in the table at once.
     */
    private List<Ssstable> ssstableList;
    /**
     * Replaced on every search; after a search it holds the last query built.
     */
    private Query ssstableQuery;
    private JTable ssstableTable;
    private BindingGroup bindingGroup;

    public SSSMaster() {
        // Runs first because every call below passes a field it creates.
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        setBaseTable(ssstableTable);
        setBaseList(ssstableList);
        setBaseClass(Ssstable.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(rangeFromField);
        addBaseEditableAlways(rangeToField);
        addBaseEditableAlways(employeeContributionField);
        // Called after the BaseMaster setup, with the table as its argument.
        setFieldProperties(ssstableTable);
        // Enter in the search field presses Search, which is off while a record is edited.
        filterField.addActionListener(evt -> filterButton.doClick());
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In a GUI designer, where Beans.isDesignTime() is true, no database is opened, and the
        // query and list fall back to null and an empty list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // WHERE 0 = 1 matches no row, so the form opens with an empty table until the first
        // search.
        ssstableQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Ssstable s WHERE 0 = 1");
        ssstableList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(ssstableQuery.getResultList());
        jLabel1 = new JLabel();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        ssstableTable = new JTable();
        jLabel2 = new JLabel();
        rangeFromField = new JFormattedTextField();
        jLabel3 = new JLabel();
        rangeToField = new JFormattedTextField();
        jLabel4 = new JLabel();
        employeeContributionField = new JFormattedTextField();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setText("Amount:");
        // Alt+R presses Search.
        filterButton.setMnemonic('R');
        filterButton.setText("Search");

        ssstableTable.setAutoCreateRowSorter(true);
        // One row at a time, because the three amount fields can show only one bracket.
        ssstableTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Style 0 is Font.PLAIN.
        ssstableTable.setFont(new java.awt.Font("Calibri", 0, 13));
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, ssstableList, ssstableTable, "ssstableTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${rangeFrom}"));
        columnBinding.setColumnName("Range From");
        // Declaring Double lets the header sort compare these columns as numbers, so 9,000 sorts
        // before 10,000.
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${rangeTo}"));
        columnBinding.setColumnName("Range To");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeContribution}"));
        columnBinding.setColumnName("Employee Contribution");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound now so the column model has its three columns before the renderer loop below.
        jTableBinding.bind();
        jScrollPane1.setViewportView(ssstableTable);
        if (ssstableTable.getColumnModel().getColumnCount() > 0) {
            // The bound of 3 matches the three column bindings above; adding an amount column
            // means raising it, and every column here gets amountRenderer.
            for (int i = 0; i < 3; i++) {
                ssstableTable.getColumnModel().getColumn(i).setCellRenderer(amountRenderer);
            }
        }

        jLabel2.setText("Range From:");
        // bindAmount only adds to bindingGroup, so these calls must come before
        // bindingGroup.bind() below.
        bindAmount(rangeFromField, "rangeFrom");
        jLabel3.setText("Range To:");
        bindAmount(rangeToField, "rangeTo");
        jLabel4.setText("Employee Contribution:");
        bindAmount(employeeContributionField, "employeeContribution");

        // These buttons keep the default font, unlike the Calibri table.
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
        // Search line above the table on the left; to the right, the labels in one
        // trailing-aligned column and, beside them, the three 150-wide fields with the button row
        // beneath.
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
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rangeFromField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rangeToField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(employeeContributionField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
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
        // The table stretches from a preferred height of 400; the fields and buttons stack at
        // their preferred heights beside it.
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
                            .addComponent(jLabel2)
                            .addComponent(rangeFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(rangeToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(employeeContributionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(deleteButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        // Binds the three amount bindings; the table binding was already bound above.
        bindingGroup.bind();

        // No preferred size is set on this form, so pack works from the layout sizes, such as the
        // table's 420 by 400.
        pack();
    }

    // An amount of the selected bracket, shown as 1,234.50.
    private void bindAmount(JFormattedTextField field, String property) {
        // NumberFormatter parses typed text with the same pattern, so input with thousands
        // separators such as 12,500 is accepted.
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        field.setHorizontalAlignment(JFormattedTextField.RIGHT);
        // Starts disabled; the constructor passes each field to addBaseEditableAlways.
        field.setEnabled(false);
        // For property "rangeFrom" the path is ${selectedElement.rangeFrom}, so the field follows
        // the table selection, and READ_WRITE writes edits back into the selected Ssstable.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, ssstableTable, ELProperty.create("${selectedElement." + property + "}"), field, BeanProperty.create("value"));
        // With no row selected the path cannot be read, and the field is set to null so it shows
        // blank instead of the previous bracket.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Every value passing between the entity property and the field goes through
        // DoubleConverter.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared before the text is checked, so a rejected amount leaves the table empty, not
        // showing the old results.
        ssstableList.clear();
        // Commas are removed so an amount typed as shown in the table, for example " 10,000.00 ",
        // becomes "10000.00" before parsing.
        String text = filterField.getText().trim().replace(",", "");
        if (text.isEmpty()) {
            // Empty text, including text that was only spaces or commas, lists every bracket.
            ssstableQuery = entityManager.createQuery("SELECT s FROM Ssstable s ORDER BY s.rangeFrom");
        } else {
            try {
                // Both bounds are inclusive: searching 10000 matches brackets 9,000–10,000 and
                // 10,000–11,000 alike if both exist, and each matching bracket is listed.
                ssstableQuery = entityManager.createQuery("SELECT s FROM Ssstable s WHERE s.rangeFrom <= :amount AND s.rangeTo >= :amount ORDER BY s.rangeFrom");
                // Double.valueOf throws NumberFormatException for text such as "abc" or "1.2.3";
                // that is the case the catch below handles.
                ssstableQuery.setParameter("amount", Double.valueOf(text));
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(this, "Search by an amount, for example 10,000.00.");
                return;
            }
        }
        // All rows are added in one call, and the observable list passes the change on to the
        // table.
        ssstableList.addAll(ssstableQuery.getResultList());
    }
}
