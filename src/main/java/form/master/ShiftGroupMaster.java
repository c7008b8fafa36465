/*
 * Lists Shiftgroup rows in a read-only code and name table next to a ShiftgroupPanel bound to the
 * selected row. It hands the widgets, list, entity class and EntityManager to BaseMaster, which
 * runs add, edit, save and cancel. The constructor builds everything in initComponents, registers
 * it with the base, and only then runs the first search. Searches go through the base filterActive
 * with two property names and the filter text. Delete goes to the base softDelete.
 */
package form.master;

import entity.Shiftgroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import panel.ShiftgroupPanel;

/**
 * Shift groups: a shift for each weekday. An employee's group gives the shift of a day that has no
 * shift update.
 */
public class ShiftGroupMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * One manager per form, created in initComponents and handed to the base class through
     * setBaseEntityManager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Held by both the table binding and the base class. A search has to change its contents
     * rather than replace it, or the table stops following it.
     */
    private List<Shiftgroup> shiftgroupList;
    private ShiftgroupPanel shiftgroupPanel;
    /**
     * Used only to fill the list with no rows at start; performFilter here does not touch it.
     */
    private Query shiftgroupQuery;
    private JTable shiftgroupTable;
    private BindingGroup bindingGroup;

    public ShiftGroupMaster() {
        // initComponents creates every object the setters below receive, so it runs first.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        setFieldProperties(shiftgroupTable);
        setBaseTable(shiftgroupTable);
        setBaseList(shiftgroupList);
        setBaseClass(Shiftgroup.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The panel supplies its own inputs in two sets: those editable only while adding and
        // those editable on any edit.
        addBaseEditableOnAdd(shiftgroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(shiftgroupPanel.getBaseEditableAlways());

        // The list shows the active groups as soon as the form opens.
        performFilter(null);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Under Beans.isDesignTime(), as in a GUI builder's design view, no persistence unit is
        // opened and the list below is an empty immutable list. At run time this form opens its
        // own factory and manager on the "PU" unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        shiftgroupQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Shiftgroup s WHERE 0 = 1");
        // The observable wrapper lets the table binding follow later changes to the list's
        // contents without rebinding.
        shiftgroupList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(shiftgroupQuery.getResultList());
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        shiftgroupTable = new JTable();
        shiftgroupPanel = new ShiftgroupPanel();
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

        // Both columns are declared String, so header clicks sort them as text.
        shiftgroupTable.setAutoCreateRowSorter(true);
        shiftgroupTable.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        shiftgroupTable.setName("shiftgroupTable"); // NOI18N

        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftgroupList, shiftgroupTable, "shiftgroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${shiftGroupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${shiftGroupName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once so the two columns exist for the width set just below. bindingGroup.bind()
        // later binds only what is still unbound.
        jTableBinding.bind();
        jScrollPane1.setViewportView(shiftgroupTable);
        // The count check keeps getColumn(1) from throwing on a model with no columns. Index 1 is
        // Name, following the binding order above.
        if (shiftgroupTable.getColumnModel().getColumnCount() > 0) {
            shiftgroupTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        }

        shiftgroupPanel.setName("shiftgroupPanel"); // NOI18N

        // The panel edits whichever group row is selected. With no selection it gets null.
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftgroupTable, ELProperty.create("${selectedElement}"), shiftgroupPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "shiftgroupPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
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

        // The filter row, the table and the button row stack on the left and grow with the window.
        // The panel keeps a fixed 420 width on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shiftgroupPanel, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE))
                    .addComponent(shiftgroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // Binds the selection-to-panel binding added above; the table binding was already bound.
        bindingGroup.bind();

        // Sizes the window from the 900 by 450 preferred size and the layout.
        pack();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The two strings are Shiftgroup property names, the same ones the table columns bind to.
        // Renaming either entity property means changing it in both places.
        filterActive("shiftGroupCode", "shiftGroupName", filterField.getText());
    }

    // Delete keeps the row with status 'I', so employees still in the group keep a valid reference.
    @Override
    protected void performDelete(ActionEvent evt) {
        // No call to super.performDelete is made, so none of the base class's own delete path runs
        // from this form.
        softDelete();
    }
}
