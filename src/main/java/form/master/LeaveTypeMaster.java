package form.master;

import converter.StatusConverter;

import entity.Leavetype;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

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
 * Maintenance of the leave types an employee is allocated days of. The list on the left is
 * searched by code or name; the fields on the right edit the selected type.
 */
public class LeaveTypeMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JTextField codeField;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private List<Leavetype> leavetypeList;
    private Query leavetypeQuery;
    private JTable leavetypeTable;
    private JTextField nameField;
    private JButton saveButton;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public LeaveTypeMaster() {
        initComponents();
        setFieldProperties(leavetypeTable);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(leavetypeTable);
        setBaseList(leavetypeList);
        setBaseClass(Leavetype.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        // The code is the type's identity, so it is typed only when a type is added.
        addBaseEditableOnAdd(codeField);
        addBaseEditableAlways(nameField);
        addBaseEditableAlways(statusField);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        leavetypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT l FROM Leavetype l WHERE 0 = 1");
        leavetypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(leavetypeQuery.getResultList());
        jLabel1 = new JLabel();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        leavetypeTable = new JTable();
        jLabel2 = new JLabel();
        codeField = new JTextField();
        jLabel3 = new JLabel();
        nameField = new JTextField();
        jLabel4 = new JLabel();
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

        leavetypeTable.setAutoCreateRowSorter(true);
        leavetypeTable.setName("leavetypeTable");
        leavetypeTable.setFont(new Font("Calibri", 0, 13));
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, leavetypeList, leavetypeTable, "leavetypeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${leaveTypeCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${leaveTypeName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jScrollPane1.setViewportView(leavetypeTable);

        jLabel2.setFont(new Font("Calibri", 0, 13));
        jLabel2.setText("Code:");

        codeField.setFont(new Font("Calibri", 0, 13));
        codeField.setName("codeField");
        codeField.setEnabled(false);
        // Every field follows the selected row; with no row selected it shows empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, leavetypeTable, ELProperty.create("${selectedElement.leaveTypeCode}"), codeField, BeanProperty.create("text"), "codeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new Font("Calibri", 0, 13));
        jLabel3.setText("Name:");

        nameField.setFont(new Font("Calibri", 0, 13));
        nameField.setName("nameField");
        nameField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, leavetypeTable, ELProperty.create("${selectedElement.leaveTypeName}"), nameField, BeanProperty.create("text"), "nameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setFont(new Font("Calibri", 0, 13));
        jLabel4.setText("Status:");

        statusField.setFont(new Font("Calibri", 0, 13));
        statusField.setName("statusField");
        statusField.setModel(new StatusConverter().getModel());
        statusField.setEnabled(false);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, leavetypeTable, ELProperty.create("${selectedElement.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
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
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(codeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(nameField)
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
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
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

        bindingGroup.bind();

        pack();
    }

    // Lists the active types whose code or name contains the search text; empty text lists all.
    @Override
    protected void performFilter(ActionEvent evt) {
        filterActive("leaveTypeCode", "leaveTypeName", filterField.getText());
    }

    // Delete only sets status 'I': entries of the type keep it, and the type leaves the list.
    @Override
    protected void performDelete(ActionEvent evt) {
        softDelete();
    }
}
