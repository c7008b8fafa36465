package form.master;

import com.toedter.calendar.JDateChooser;

import converter.PayrollStatusConverter;

import entity.Employeememo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

/**
 * Incident reports: memos about an employee over a date range, searched by employee or reason and
 * edited in the fields below the list. A saved memo shows in the Memo tab of Employee, whose
 * Attention To and Remarks columns are checkBy and remarks1.
 */
public class EmployeeIncidentReport extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JTextField checkByField;
    private JTextField consentedByField;
    private JDateChooser dateFromField;
    private JDateChooser dateReturnField;
    private JDateChooser dateToField;
    private JButton deleteButton;
    private JButton editButton;
    private BaseLookup employeeField;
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
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private List<Employeememo> memoList;
    private Query memoQuery;
    private JTable memoTable;
    private JTextField reasonField;
    private JTextField remarksField;
    private JButton saveButton;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents runs first, since every call below passes BaseForm a component it creates.
     */
    public EmployeeIncidentReport() {
        initComponents();

        setBaseFilterButton(filterButton);
        setFieldProperties(memoTable);
        setFieldProperties(employeeField);
        setFieldProperties(dateFromField);
        setFieldProperties(dateToField);
        setFieldProperties(dateReturnField);
        setBaseFilterField(filterField);
        setBaseTable(memoTable);
        setBaseList(memoList);
        setBaseClass(Employeememo.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // A memo stays with the employee it was written for.
        addBaseEditableOnAdd(employeeField);
        // Every field but the employee opens on both Add and Edit.
        addBaseEditableAlways(reasonField);
        addBaseEditableAlways(dateFromField);
        addBaseEditableAlways(dateToField);
        addBaseEditableAlways(dateReturnField);
        addBaseEditableAlways(consentedByField);
        addBaseEditableAlways(checkByField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(statusField);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no entity manager or query and the list is an immutable empty
        // list; at run time the form has its own factory and entity manager.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The list starts empty and is filled by Search.
        memoQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Employeememo m WHERE 0 = 1");
        // Observable, so the clear and addAll in performFilter reach memoTable through its
        // binding.
        memoList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(memoQuery.getResultList());
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        memoTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        employeeField = new BaseLookup();
        jLabel2 = new JLabel();
        reasonField = new JTextField();
        jLabel3 = new JLabel();
        consentedByField = new JTextField();
        jLabel4 = new JLabel();
        checkByField = new JTextField();
        jLabel5 = new JLabel();
        remarksField = new JTextField();
        jLabel6 = new JLabel();
        dateFromField = new JDateChooser();
        jLabel7 = new JLabel();
        dateToField = new JDateChooser();
        jLabel8 = new JLabel();
        dateReturnField = new JDateChooser();
        jLabel9 = new JLabel();
        statusField = new JComboBox();

        // Taller than the Branch and Department masters, 900 by 550, to fit the detail panel under
        // the list.
        setPreferredSize(new Dimension(900, 550));

        addButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        filterField.setFont(new Font("Calibri", Font.PLAIN, 13));
        filterField.setName("filterField"); // NOI18N
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                filterFieldKeyReleased(evt);
            }
        });

        filterButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        // Header sorting reorders only the view; memoList keeps the date order of the last Search.
        memoTable.setAutoCreateRowSorter(true);
        memoTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        memoTable.setName("memoTable"); // NOI18N

        // Read-only columns; the memo is edited in the fields of jPanel1.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoList, memoTable, "memoTableElements");
        // employeeCode holds an Employee object, not a code; with no renderer set for that class,
        // the table shows its toString text.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode}"));
        columnBinding.setColumnName("Employee");
        columnBinding.setColumnClass(entity.Employee.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${reason}"));
        columnBinding.setColumnName("Reason");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dateFrom}"));
        columnBinding.setColumnName("Date From");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dateTo}"));
        columnBinding.setColumnName("Date To");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dateReturn}"));
        columnBinding.setColumnName("Date Return");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(memoTable);
        // Indexes follow the order of the column bindings above: 0 Employee, 1 Reason, 2 to 4 the
        // dates. Adding or moving a column shifts them.
        if (memoTable.getColumnModel().getColumnCount() > 0) {
            memoTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            memoTable.getColumnModel().getColumn(1).setPreferredWidth(250);
            // The three date columns draw through dateRenderer instead of the table's default for
            // Date.
            memoTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            memoTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            memoTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("* Employee:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Every detail field starts disabled; the constructor lists which ones Add and Edit open.
        employeeField.setEnabled(false);
        employeeField.setLookupType(BaseLookup.LookupType.Employee);
        employeeField.setName("employeeField"); // NOI18N

        // Every field edits the selected memo, and is empty with no selection.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.employeeCode}"), employeeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "employeeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Reason:");
        jLabel2.setName("jLabel2"); // NOI18N

        reasonField.setFont(new Font("Calibri", Font.PLAIN, 13));
        reasonField.setEnabled(false);
        reasonField.setName("reasonField"); // NOI18N

        // Text fields get an empty text for no selection, so they clear instead of keeping the
        // last memo's text; the date and combo bindings use null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.reason}"), reasonField, org.jdesktop.beansbinding.BeanProperty.create("text"), "reasonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Consented By:");
        jLabel3.setName("jLabel3"); // NOI18N

        consentedByField.setFont(new Font("Calibri", Font.PLAIN, 13));
        consentedByField.setEnabled(false);
        consentedByField.setName("consentedByField"); // NOI18N

        // Like every field binding here, this one is READ_WRITE: edits go back into the selected
        // Employeememo object.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.consentedBy}"), consentedByField, org.jdesktop.beansbinding.BeanProperty.create("text"), "consentedByFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("Attention To:");
        jLabel4.setName("jLabel4"); // NOI18N

        checkByField.setFont(new Font("Calibri", Font.PLAIN, 13));
        checkByField.setEnabled(false);
        checkByField.setName("checkByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.checkBy}"), checkByField, org.jdesktop.beansbinding.BeanProperty.create("text"), "checkByFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Remarks:");
        jLabel5.setName("jLabel5"); // NOI18N

        remarksField.setFont(new Font("Calibri", Font.PLAIN, 13));
        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // remarks1 is the column Employee's Memo tab shows as Remarks.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks1}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("* Date From:");
        jLabel6.setName("jLabel6"); // NOI18N

        // Date From, Date To and Date Return are starred as required; canSave enforces them.
        dateFromField.setEnabled(false);
        dateFromField.setName("dateFromField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.dateFrom}"), dateFromField, org.jdesktop.beansbinding.BeanProperty.create("date"), "dateFromFieldDate");
        // Dates take null, so the choosers show no date when nothing is selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("* Date To:");
        jLabel7.setName("jLabel7"); // NOI18N

        dateToField.setEnabled(false);
        dateToField.setName("dateToField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.dateTo}"), dateToField, org.jdesktop.beansbinding.BeanProperty.create("date"), "dateToFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("* Date Return:");
        jLabel8.setName("jLabel8"); // NOI18N

        dateReturnField.setEnabled(false);
        dateReturnField.setName("dateReturnField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.dateReturn}"), dateReturnField, org.jdesktop.beansbinding.BeanProperty.create("date"), "dateReturnFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Status:");
        jLabel9.setName("jLabel9"); // NOI18N

        statusField.setFont(new Font("Calibri", Font.PLAIN, 13));
        // The combo's items and the binding's converter both come from PayrollStatusConverter, so
        // a chosen item converts back to a status.
        statusField.setModel(new PayrollStatusConverter().getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // A memo starts as 'N', which PayrollStatusConverter shows as Draft.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, memoTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // No selection leaves the combo with no item chosen.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Without the converter the combo would be handed the raw status value.
        binding.setConverter(new PayrollStatusConverter());
        bindingGroup.addBinding(binding);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two label columns: Employee to Remarks on the left, Date From to Status on the right,
        // each label right-aligned against its field.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(employeeField, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .addComponent(reasonField)
                    .addComponent(consentedByField)
                    .addComponent(checkByField)
                    .addComponent(remarksField))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dateFromField, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(dateToField)
                    .addComponent(dateReturnField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each row pairs a left field with a right one; Remarks is alone in the last row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(employeeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(dateFromField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(reasonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(dateToField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(consentedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(dateReturnField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(checkByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list takes the extra height; jPanel1 stays at its preferred height under it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Binds all the field bindings at once; the binding of memoTable was bound at its
        // creation.
        bindingGroup.bind();

        pack();
    }

    private void filterFieldKeyReleased(KeyEvent evt) {
        // Only Enter searches; other keys leave the list as it is.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the filter field runs the same search as the Search button.
            performFilter(null);
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The text matches any part of the employee's ID number or name, or of the reason; empty
        // text lists every memo, the newest first.
        memoList.clear();
        // The query is rebuilt on each search, replacing the empty one made in initComponents.
        // JOIN is an inner join, so a memo with no employee never appears. Unlike filterActive
        // there is no status condition: memos of every status are listed.
        memoQuery = entityManager.createQuery("SELECT m FROM Employeememo m JOIN m.employeeCode e WHERE e.iDNo LIKE :filter OR e.lastName LIKE :filter OR e.firstName LIKE :filter OR m.reason LIKE :filter ORDER BY m.dateFrom DESC");
        // The one parameter serves all four LIKE tests: "flu" finds memos whose reason contains
        // it, and those of an employee whose ID number or name holds it.
        memoQuery.setParameter("filter", "%" + filterField.getText() + "%");
        memoList.addAll(memoQuery.getResultList());
    }

    // The three dates are NOT NULL columns that Employeememo.getSaveError leaves to the database.
    @Override
    protected boolean canSave() {
        Employeememo memo = (Employeememo) fetchEntityFromList();
        // Checked in order, and only the first gap is named: with Date To and Date Return both
        // empty, the message names Date To.
        String missing = memo.getDateFrom() == null ? "Date From" : memo.getDateTo() == null ? "Date To" : memo.getDateReturn() == null ? "Date Return" : null;
        if (missing != null) {
            JOptionPane.showMessageDialog(this, memo.msgValueRequired(missing));
        }
        return missing == null;
    }

    @Override
    protected void customSave() {
        // Employee.memoList only refreshes, so a new memo is added to it here as well; committed
        // with the memo, the Employee form then lists it in its Memo tab.
        Employeememo memo = (Employeememo) fetchEntityFromList();
        // Only on Add, and only with an employee chosen; the contains test keeps a second save of
        // the same memo from adding it twice.
        if (formState == FormState.ADD && memo.getEmployeeCode() != null && !memo.getEmployeeCode().getMemoList().contains(memo)) {
            memo.getEmployeeCode().getMemoList().add(memo);
        }
    }

    // The memo row is removed, and taken out of its employee's memo list in the same commit.
    @Override
    protected void performDelete(ActionEvent evt) {
        // With no row selected, only a message is shown and no transaction is opened.
        Employeememo memo = (Employeememo) fetchEntityFromList();
        if (memo == null) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            // The transaction opens only after Yes, so No leaves nothing to roll back.
            entityManager.getTransaction().begin();
            // Merged first, as a rollback (Cancel) leaves the listed memos detached.
            Employeememo managed = entityManager.merge(memo);
            // Taken out of the employee's list first, so the Employee in memory stops holding a
            // memo that no longer exists.
            managed.getEmployeeCode().getMemoList().remove(managed);
            entityManager.remove(managed);
            entityManager.getTransaction().commit();
            // The list holds the listed object, not the merged copy, so that one is removed.
            memoList.remove(memo);
            JOptionPane.showMessageDialog(this, "Record successfully deleted.");
        }
    }
}
