/*
 * A Swing window for keeping pay periods, read from and written to the database through JPA.
 * initComponents opens an entity manager, starts the table on an empty list, and binds the table
 * to that list and each field to the table's selected row, so choosing a row fills the fields and
 * field edits write back to that Period. The constructor then hands the buttons, fields, table,
 * list and entity manager to BaseMaster, which calls the four overridden hooks. Search fills the
 * list, canSave checks a period before it is stored, customSave trims its dates, and Delete marks
 * it inactive.
 */
package form.master;

import com.toedter.calendar.JDateChooser;

import common.U;

import converter.StatusConverter;

import entity.Period;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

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
 * Pay periods: the year-month, the period's number within the month, its first and last day,
 * its type and status. Active periods fill Change Period and the period lookups.
 */
public class PeriodMaster extends BaseMaster {

    // 'S' shows as Semi-monthly and 'W' as Weekly, the two types Payroll knows.
    private final Converter typeConverter = new Converter() {
        @Override
        public Object convertForward(Object value) {
            // The stored type is a Character, and 'W' autoboxes to one, so equals compares char
            // with char: 'W' gives "Weekly", 'S' gives "Semi-monthly", and any other letter gives
            // null, which leaves the cell blank and the combo with no item.
            return value.equals('W') ? "Weekly" : value.equals('S') ? "Semi-monthly" : null;
        }

        @Override
        public Object convertReverse(Object value) {
            // The string literal is the receiver, so a null or unknown text gives null rather than
            // an exception; the result is a boxed Character to match the entity's type.
            return "Weekly".equals(value) ? 'W' : "Semi-monthly".equals(value) ? 'S' : null;
        }
    };

    // A new period has quincena 0, which no item shows, so the combo is cleared for it rather
    // than left on the item of the row selected before.
    private final Converter quincenaConverter = new Converter() {
        @Override
        public Object convertForward(Object value) {
            // The cast matters: equals(0) would box to an Integer and never equal the Byte
            // quincena, so 0 would reach the combo unchanged and match none of its Byte items.
            return value.equals((byte) 0) ? null : value;
        }

        @Override
        public Object convertReverse(Object value) {
            // The combo holds Byte items, so the chosen item goes back to the entity as a Byte
            // with no change.
            return value;
        }
    };

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened once per window in initComponents and shared by the query, the table list and the
     * base class.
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
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JDateChooser periodEndField;
    /**
     * Observable, so performFilter's clear and addAll redraw the table without rebinding.
     */
    private List<Period> periodList;
    /**
     * Starts as a query matching no rows; performFilter replaces it on each search.
     */
    private Query periodQuery;
    private JDateChooser periodStartField;
    private JTable periodTable;
    private JComboBox quincenaField;
    private JButton saveButton;
    private JComboBox statusField;
    private JComboBox typeField;
    private JTextField yearMonthField;
    private BindingGroup bindingGroup;

    public PeriodMaster() {
        // Must run first: until it does, every component field and the entity manager are null,
        // and the calls below would register nulls.
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        setBaseTable(periodTable);
        setBaseList(periodList);
        setBaseClass(Period.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        addBaseEditableAlways(yearMonthField);
        addBaseEditableAlways(quincenaField);
        addBaseEditableAlways(periodStartField);
        addBaseEditableAlways(periodEndField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(statusField);
        // Only the table and the two date pickers get these properties.
        setFieldProperties(periodTable);
        setFieldProperties(periodStartField);
        setFieldProperties(periodEndField);
        // Enter in the search field presses Search, which is off while a record is edited.
        filterField.addActionListener(evt -> filterButton.doClick());
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no database is opened, so a GUI builder can draw the form; at run time
        // each PeriodMaster builds its own factory and manager from the unit named here.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is false for every row, so the window opens with an empty table
        // until Search is run.
        periodQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Period p WHERE 0 = 1");
        // Design time gets a fixed empty list; at run time the query's result is wrapped so the
        // table binding sees later adds and removes.
        periodList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(periodQuery.getResultList());
        jLabel1 = new JLabel();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        periodTable = new JTable();
        jLabel2 = new JLabel();
        yearMonthField = new JTextField();
        jLabel3 = new JLabel();
        quincenaField = new JComboBox();
        jLabel4 = new JLabel();
        periodStartField = new JDateChooser();
        jLabel5 = new JLabel();
        periodEndField = new JDateChooser();
        jLabel6 = new JLabel();
        typeField = new JComboBox();
        jLabel7 = new JLabel();
        statusField = new JComboBox();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setText("Search:");
        filterButton.setMnemonic('R');
        filterButton.setText("Search");

        periodTable.setAutoCreateRowSorter(true);
        // With one row selectable, selectedElement, which every field binding reads, names a
        // single Period.
        periodTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        periodTable.setFont(new java.awt.Font("Calibri", 0, 13));
        // All five columns are set read-only below, so a period changes only through the fields on
        // the right.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodList, periodTable, "periodTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${yearMonth}"));
        columnBinding.setColumnName("Year Month");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quincena}"));
        columnBinding.setColumnName("Quincena");
        // Byte matches the quincena value the combo also holds.
        columnBinding.setColumnClass(Byte.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${periodStart}"));
        columnBinding.setColumnName("Period Start");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${periodEnd}"));
        columnBinding.setColumnName("Period End");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${type}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Shows 'W' and 'S' as the same words the type combo lists.
        columnBinding.setConverter(typeConverter);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(periodTable);
        if (periodTable.getColumnModel().getColumnCount() > 0) {
            periodTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            periodTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        }

        // Every field follows the selected period.
        jLabel2.setText("Year Month:");
        yearMonthField.setEnabled(false);
        yearMonthField.setToolTipText("For example 2024-05");
        // With no row selected the source is null, and the null value turns it into an empty text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodTable, ELProperty.create("${selectedElement.yearMonth}"), yearMonthField, BeanProperty.create("text"), "yearMonthFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Semi-monthly periods are 1 and 2 of their month; weekly ones run 1 to 5.
        jLabel3.setText("Quincena:");
        // Items are Byte so they equal the entity's Byte quincena; with Integer items no entry
        // would be selected.
        quincenaField.setModel(new DefaultComboBoxModel(new Byte[] {1, 2, 3, 4, 5}));
        quincenaField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodTable, ELProperty.create("${selectedElement.quincena}"), quincenaField, BeanProperty.create("selectedItem"), "quincenaFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter maps quincena 0 to null, so a new period shows an empty combo.
        binding.setConverter(quincenaConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Period Start:");
        periodStartField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodTable, ELProperty.create("${selectedElement.periodStart}"), periodStartField, BeanProperty.create("date"), "periodStartFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Period End:");
        periodEndField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodTable, ELProperty.create("${selectedElement.periodEnd}"), periodEndField, BeanProperty.create("date"), "periodEndFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Type:");
        // These texts must equal the converter's words exactly; any other text converts back to
        // null.
        typeField.setModel(new DefaultComboBoxModel(new String[] {"Semi-monthly", "Weekly"}));
        typeField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodTable, ELProperty.create("${selectedElement.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(typeConverter);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Status:");
        // Model and converter come from two separate StatusConverter instances, one for the items
        // and one for the binding.
        statusField.setModel(new StatusConverter().getModel());
        statusField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, periodTable, ELProperty.create("${selectedElement.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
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
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(yearMonthField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(quincenaField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(periodStartField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(periodEndField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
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
                            .addComponent(jLabel2)
                            .addComponent(yearMonthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(quincenaField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel4)
                            .addComponent(periodStartField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel5)
                            .addComponent(periodEndField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel7)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(deleteButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        // Binds the field bindings added above; the table binding was bound on its own earlier.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes set in the layout, such as the 480 by 400
        // table area.
        pack();
    }

    // The year-month is a required column, and a period cannot start after it ends.
    @Override
    protected boolean canSave() {
        // Both checks read the Period that fetchEntityFromList returns, the one whose values the
        // bound fields have written.
        Period period = (Period) fetchEntityFromList();
        String error = period.msgNoError();
        // Checked first; because of else-if, a blank year-month is the only message shown even if
        // the dates are also out of order.
        if (U.getVal(period.getYearMonth()).isEmpty()) {
            error = period.msgValueRequired("Year Month");
        } else if (period.getPeriodStart() != null && period.getPeriodEnd() != null && period.getPeriodStart().after(period.getPeriodEnd())) {
            error = period.msgValueCannotBeLater("Period Start", "Period End");
        }
        if (!error.equals(period.msgNoError())) {
            // The user sees the message, and false tells the caller not to store the period.
            JOptionPane.showMessageDialog(this, error);
            return false;
        }
        return true;
    }

    // A date picked from the calendar carries the time it was picked; periods run from midnight.
    @Override
    protected void customSave() {
        // Works on the same Period canSave checked; each date is replaced by the value removeTime
        // returns.
        Period period = (Period) fetchEntityFromList();
        // A missing date is left null, not set.
        if (period.getPeriodStart() != null) {
            period.setPeriodStart(U.removeTime(period.getPeriodStart()));
        }
        if (period.getPeriodEnd() != null) {
            period.setPeriodEnd(U.removeTime(period.getPeriodEnd()));
        }
    }

    // Active periods whose year-month holds the text, latest first.
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing first makes the results replace the rows of the last search rather than add to
        // them.
        periodList.clear();
        // The query is built again on every search; the text goes in as a bound parameter, not
        // pasted into the JPQL.
        periodQuery = entityManager.createQuery("SELECT p FROM Period p WHERE p.status = 'A' AND p.yearMonth LIKE :filter ORDER BY p.periodStart DESC");
        // Wrapped in % on both sides: "2024" matches "2024-05", and empty text matches every
        // active period. A % or _ typed into the field also acts as a wildcard.
        periodQuery.setParameter("filter", "%" + filterField.getText() + "%");
        // Loads the matching rows into the same observable list the table is bound to, which
        // refreshes the table.
        periodList.addAll(periodQuery.getResultList());
    }

    // A period is kept with status 'I', so the payrolls of it stay whole.
    @Override
    protected void performDelete(ActionEvent evt) {
        softDelete();
    }
}
