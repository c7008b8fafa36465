/*
 * Lists access groups in a searchable table and edits the selected one, with a grid of check boxes
 * standing for its rights. Selecting a row makes the bound UsergroupPanel edit that group, and
 * rowSelectionChanged ticks each box whose text plus " - View" is in the group's rights list.
 * Ticking or clearing any box rebuilds that list from all the boxes. The buttons, table, list and
 * entity manager are handed to the base class, and this class overrides its performFilter,
 * performDelete and rowSelectionChanged hooks.
 */
package form.master;

import entity.Usergroup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import panel.UsergroupPanel;

/**
 * Access groups and the rights they hold. A right is "<menu command> - View"; MainMDI enables a
 * menu item at login only when the user's group holds its right.
 */
public class UsergroupMaster extends BaseMaster {

    // The menu commands in menu order; SSS and Tax are never checked by MainMDI but are kept.
    private static final String[] COMMANDS = {
        "User Account", "Access Group", "Series",
        "Employee", "Bank", "Business Unit", "Company", "Department", "Home Base", "Payroll Group", "Position", "Incident Report", "201 Reports",
        "Allowance", "Leaves", "Loan Entry", "Adjustment Type", "Leave Type", "Benefits Reports",
        "Log Upload", "Shift", "Shift Group", "Shift Updates", "Mass Log Update", "Timekeeping Reports",
        "Generate Payroll", "Payroll", "Salary Adjustment Entry", "Holiday", "Bank Transmittal", "Generate 13th Month",
        "Payroll Settings", "Period", "SSS", "Tax", "Payroll Reports"
    };

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    /**
     * One box per entry of COMMANDS, in the same order. Each box's text is also the key for its
     * right, so changing a command's spelling changes which stored right the box matches.
     */
    private List<JCheckBox> rightFields;
    private JPanel rightsPanel;
    private JButton saveButton;
    private List<Usergroup> usergroupList;
    private UsergroupPanel usergroupPanel;
    private Query usergroupQuery;
    private JTable usergroupTable;
    /**
     * Holds both bindings made in initComponents, so they can be managed as one group.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the form and then registers its parts with the base class.
     */
    public UsergroupMaster() {
        // Must run before the setters below, because every field they receive is created there and
        // would still be null otherwise.
        initComponents();

        setBaseFilterButton(filterButton);
        setFieldProperties(usergroupTable);
        setBaseFilterField(filterField);
        setBaseTable(usergroupTable);
        setBaseList(usergroupList);
        setBaseClass(Usergroup.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        addBaseEditableOnAdd(usergroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(usergroupPanel.getBaseEditableAlways());
        // The rights boxes are registered alongside the panel's always-editable fields, so they
        // are handed to the base class the same way as the panel's own inputs.
        for (JCheckBox rightField : rightFields) {
            addBaseEditableAlways(rightField);
        }
    }

    /**
     * Creates the components, binds the list to the table and the table's selection to the panel,
     * builds the rights grid and lays everything out.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no entity manager, query or live list, and the list is an empty
        // immutable one. This lets the form be shown without opening the persistence unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The list starts empty and is filled by Search.
        usergroupQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Usergroup u WHERE 0 = 1");
        // The result is wrapped as an observable list so the table binding sees rows that are
        // later added to or removed from it.
        usergroupList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(usergroupQuery.getResultList());
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        usergroupTable = new JTable();
        usergroupPanel = new UsergroupPanel();
        rightsPanel = new JPanel();
        rightFields = new ArrayList<JCheckBox>();

        setPreferredSize(new Dimension(1000, 600));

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
        // Key releases are routed to filterFieldKeyReleased, which only reacts to Enter.
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                filterFieldKeyReleased(evt);
            }
        });

        filterButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        // Header clicks sort the rows, so a row's position on screen need not match its position
        // in usergroupList.
        usergroupTable.setAutoCreateRowSorter(true);
        usergroupTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        usergroupTable.setName("usergroupTable"); // NOI18N

        // Read-only columns; the group is edited in usergroupPanel and the rights boxes.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, usergroupList, usergroupTable, "usergroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(usergroupTable);

        usergroupPanel.setName("usergroupPanel"); // NOI18N

        // The panel edits whichever row is selected. With no selection it gets null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, usergroupTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), usergroupPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "usergroupPanelEntity");
        // Besides the no-selection case, the panel also gets null when the selected element cannot
        // be read.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        rightsPanel.setBorder(BorderFactory.createTitledBorder(null, "Rights", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        rightsPanel.setName("rightsPanel"); // NOI18N
        // Zero rows with three columns lets the grid grow as needed. The 36 commands give 12 rows
        // of three boxes.
        rightsPanel.setLayout(new GridLayout(0, 3));

        // One box per menu command; its text is the command, and the right it stands for is the
        // command with " - View".
        for (String command : COMMANDS) {
            JCheckBox rightField = new JCheckBox(command);
            rightField.setFont(new Font("Calibri", Font.PLAIN, 13));
            // Boxes start disabled, so rights cannot be changed until editing enables them.
            rightField.setEnabled(false);
            rightField.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    rightFieldActionPerformed(evt);
                }
            });
            rightFields.add(rightField);
            rightsPanel.add(rightField);
        }

        // A row of action buttons sits on top. Below it, the search field and table on the left
        // share width with the group panel stacked above the rights grid on the right.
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
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton))
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(usergroupPanel, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                            .addComponent(rightsPanel, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE))))
                .addContainerGap())
        );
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
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(usergroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rightsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Binds the selection-to-panel binding, which was only added to the group above. The table
        // binding was already bound on its own.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes, including the 1000 by 600 set for the form
        // earlier.
        pack();
    }

    /**
     * Enter in the search field runs the same search as the Search button. Passing null is
     * harmless because performFilter never reads its event.
     */
    private void filterFieldKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            performFilter(null);
        }
    }

    // A ticked or cleared box gives the group a new rights list read from all the boxes.
    private void rightFieldActionPerformed(ActionEvent evt) {
        // The whole list is rebuilt from every box rather than adding or removing the one clicked.
        // For example, with only "Bank" and "Payroll" ticked, the rights become exactly "Bank -
        // View" and "Payroll - View". Any stored right that matches no box text is dropped on the
        // first click.
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        List<String> rights = new ArrayList<String>();
        for (JCheckBox rightField : rightFields) {
            if (rightField.isSelected()) {
                rights.add(rightField.getText() + " - View");
            }
        }
        usergroup.setRights(rights);
    }

    /**
     * Keeps the boxes in step with the selected group after the base class has handled the
     * selection change.
     */
    @Override
    protected void rowSelectionChanged() {
        super.rowSelectionChanged();
        // The boxes show the rights of the selected group; with no selection all are cleared.
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        for (JCheckBox rightField : rightFields) {
            // Matching is an exact string comparison. A stored right such as "Payroll - View"
            // ticks the Payroll box, but a variant in case or spacing leaves it cleared.
            rightField.setSelected(usergroup != null && usergroup.getRights().contains(rightField.getText() + " - View"));
        }
    }

    /**
     * Searches on group code and group name using the text typed in the search field.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Only active groups are listed, so a deleted group drops out of later searches.
        filterActive("groupCode", "groupName", filterField.getText());
    }

    /**
     * Deletion goes through the base class's soft delete instead of removing the row.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        // Status 'I' as EmployeeMaster does; the row stays, as its users still refer to it.
        softDelete();
    }
}
