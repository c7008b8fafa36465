/*
 * Lets the user search, add, edit and delete Section records, with a two-column table and
 * SectionPanel editing whichever row is selected. initComponents creates an EntityManager from the
 * "PU" unit, an observable list that starts empty, the read-only table binding and the binding
 * from the table selection to the panel's entity property. The constructor, which must run after
 * initComponents, registers these with BaseMaster. Enter in the search field calls performFilter,
 * which gives sectionCode, sectionName and the field text to filterActive, and Delete calls
 * softDelete.
 */
package form.master;

import entity.Section;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import panel.SectionPanel;

/**
 * Company (entity Section) master: the active rows with search, edited in SectionPanel. Delete sets
 * status 'I'. What is saved here is offered by the Company lookup (SectionDialog), as in Employee.
 */
public class SectionMaster extends BaseMaster {

    private JButton addButton;
    /**
     * Backs sectionTable through jTableBinding; the same list is given to setBaseList, so changes
     * made through either show in the table.
     */
    private List<Section> sectionList;
    private SectionPanel sectionPanel;
    /**
     * Used only once, in initComponents, to seed sectionList.
     */
    private Query sectionQuery;
    private JTable sectionTable;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created per form from the "PU" unit and shared with BaseMaster; null when the form is opened
     * in a GUI designer.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Holds the selection-to-panel binding until bindingGroup.bind() near the end of
     * initComponents.
     */
    private BindingGroup bindingGroup;

    public SectionMaster() {
        // Has to come first: each call below passes a field created there.
        initComponents();

        // Gives BaseMaster the widgets, the list, the entity class and the manager it works with.
        setBaseFilterButton(filterButton);
        setFieldProperties(sectionTable);
        setBaseFilterField(filterField);
        setBaseTable(sectionTable);
        setBaseList(sectionList);
        setBaseClass(Section.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The code opens on Add only; the name and status on Add and Edit.
        addBaseEditableOnAdd(sectionPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(sectionPanel.getBaseEditableAlways());
    }

    /**
     * Called only from the constructor; builds persistence objects, widgets, bindings and layout
     * in that order.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true in a GUI builder, where the manager and query become null
        // and the list empty so no database is needed. Each form creates its own
        // EntityManagerFactory.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The list starts empty and is filled by Search.
        sectionQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Section b WHERE 0 = 1");
        // The observable wrapper lets JTableBinding react to later changes of this list; the raw
        // result list would not.
        sectionList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(sectionQuery.getResultList());
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        sectionTable = new JTable();
        sectionPanel = new SectionPanel();

        setPreferredSize(new Dimension(900, 450));

        addButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        // Alt+A for Add; the other buttons use E, S, C and D, and Search has none here.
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
        // Uses key release, where getKeyCode() reports VK_ENTER; in a key-typed event it would be
        // VK_UNDEFINED.
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                filterFieldKeyReleased(evt);
            }
        });

        filterButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        // Sorting by header changes only the view, not sectionList.
        sectionTable.setAutoCreateRowSorter(true);
        sectionTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        sectionTable.setName("sectionTable"); // NOI18N

        // Read-only columns; the record is edited in sectionPanel.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, sectionList, sectionTable, "sectionTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sectionCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sectionName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound immediately so the two columns exist for the width check below.
        jTableBinding.bind();
        jScrollPane1.setViewportView(sectionTable);
        // Column 1 is Name and gets a preferred width of 250; the guard skips this if no columns
        // were created.
        if (sectionTable.getColumnModel().getColumnCount() > 0) {
            sectionTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        }

        sectionPanel.setName("sectionPanel"); // NOI18N

        // The panel edits whichever row is selected. With no selection it gets null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, sectionTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), sectionPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "sectionPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button row runs across the top; below it the search line and table share a column to
        // the left of sectionPanel, all growing from their 300, 400 and 450 starting widths.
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
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton))
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sectionPanel, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The table grows vertically from 350; the panel keeps its preferred height.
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
                    .addComponent(sectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Binds the selection-to-panel binding; jTableBinding was bound earlier.
        bindingGroup.bind();

        // Sizes the window to the 900 by 450 preferred size set above.
        pack();
    }

    private void filterFieldKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Passes null because performFilter ignores its event.
            performFilter(null);
        }
    }

    /**
     * Gives filterActive the code and name properties with the field text as typed, without
     * trimming.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        filterActive("sectionCode", "sectionName", filterField.getText());
    }

    /**
     * Delegates to softDelete and does nothing else.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        softDelete();
    }
}
