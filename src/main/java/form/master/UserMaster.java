/*
 * Maintains user accounts in a Swing form with three tables: the users found by a search, and for
 * the selected user the companies (Section rows) and business units (Branch rows) that user may
 * access. The user table is bound to an observable list that starts empty and is refilled in place
 * by performFilter, and userPanel is bound to the selected row. On each selection change,
 * rowSelectionChanged copies the selected user's CompanyUsergroup and Userbranch collections into
 * two mirror lists shown by the side tables. The add and remove buttons change the user's
 * collection and its mirror together, and a removed row that the entity manager already manages is
 * also passed to its remove. Delete hands the user to softDelete instead of the base delete.
 */
package form.master;

import entity.Branch;
import entity.CompanyUsergroup;
import entity.Section;
import entity.User;
import entity.Userbranch;

import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import panel.UserPanel;

/**
 * User accounts with their access group and the companies and business units each may work
 * with. Empty access lists leave the user unrestricted.
 */
public class UserMaster extends BaseMaster {

    private JButton addBranchButton;
    private JButton addButton;
    private JButton addCompanyButton;
    private BaseLookup branchField;
    /**
     * Mirror of the selected user's Userbranch collection, holding the same objects, so a row
     * picked in branchTable can be removed from both lists by the same reference.
     */
    private List<Userbranch> branchList;
    private JPanel branchPanel;
    private JTable branchTable;
    private JButton cancelButton;
    private BaseLookup companyField;
    /**
     * Mirror of the selected user's CompanyUsergroup collection, kept in step the same way as
     * branchList.
     */
    private List<CompanyUsergroup> companyList;
    private JPanel companyPanel;
    private JTable companyTable;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Shared by the search query, the base form and the remove handlers. JPA's remove here
     * schedules the deletion for this manager's next flush or commit.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JButton removeBranchButton;
    private JButton removeCompanyButton;
    private JButton saveButton;
    /**
     * Always the same list object, held by the table binding and the base form; performFilter
     * clears and refills it.
     */
    private List<User> userList;
    private UserPanel userPanel;
    private Query userQuery;
    private JTable userTable;
    private BindingGroup bindingGroup;

    public UserMaster() {
        // Runs first because every component, list and the entity manager passed to the setters
        // below are created there.
        initComponents();

        setBaseFilterButton(filterButton);
        setFieldProperties(userTable);
        setFieldProperties(companyTable);
        setFieldProperties(branchTable);
        setFieldProperties(companyField);
        setFieldProperties(branchField);
        setBaseFilterField(filterField);
        setBaseTable(userTable);
        setBaseList(userList);
        setBaseClass(User.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // userPanel exposes its own components in two groups, and these are passed as they are to
        // the two registration calls.
        addBaseEditableOnAdd(userPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(userPanel.getBaseEditableAlways());
        // The two lookups and the four access-list buttons are registered with the base form; the
        // four buttons are created disabled, and nothing in this class enables them.
        addBaseEditableAlways(companyField);
        addBaseEditableAlways(addCompanyButton);
        addBaseEditableAlways(removeCompanyButton);
        addBaseEditableAlways(branchField);
        addBaseEditableAlways(addBranchButton);
        addBaseEditableAlways(removeBranchButton);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Outside a designer this opens the persistence unit "PU"; in design mode the manager and
        // query stay null and userList is empty.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The lists start empty; Search fills the users and the selected user fills the others.
        userQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u WHERE 0 = 1");
        userList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(userQuery.getResultList());
        // Not filled from a query: rowSelectionChanged copies the selected user's rows in, and the
        // add and remove handlers keep them in step. The observable wrapper lets the side tables
        // see each change.
        companyList = org.jdesktop.observablecollections.ObservableCollections.observableList(new ArrayList<CompanyUsergroup>());
        branchList = org.jdesktop.observablecollections.ObservableCollections.observableList(new ArrayList<Userbranch>());
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        userTable = new JTable();
        userPanel = new UserPanel();
        companyPanel = new JPanel();
        companyField = new BaseLookup();
        addCompanyButton = new JButton();
        removeCompanyButton = new JButton();
        jScrollPane2 = new JScrollPane();
        companyTable = new JTable();
        branchPanel = new JPanel();
        branchField = new BaseLookup();
        addBranchButton = new JButton();
        removeBranchButton = new JButton();
        jScrollPane3 = new JScrollPane();
        branchTable = new JTable();

        // Set before pack, so pack sizes the window to 1100 by 600.
        setPreferredSize(new Dimension(1100, 600));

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
        // Enter runs performFilter directly with a null event, which performFilter here does not
        // read, rather than by clicking filterButton.
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                filterFieldKeyReleased(evt);
            }
        });

        filterButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        userTable.setAutoCreateRowSorter(true);
        userTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        userTable.setName("userTable"); // NOI18N

        // Read-only columns; the user is edited in userPanel and the two access lists.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, userList, userTable, "userTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userCode}"));
        columnBinding.setColumnName("User ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The cell holds the Usergroup object itself, and the default renderer shows it through
        // its toString.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Access Group");
        columnBinding.setColumnClass(entity.Usergroup.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(userTable);

        userPanel.setName("userPanel"); // NOI18N

        // The panel edits whichever row is selected. With no selection it gets null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, userTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), userPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "userPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        companyPanel.setBorder(BorderFactory.createTitledBorder(null, "Companies", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        companyPanel.setName("companyPanel"); // NOI18N

        // Section lookup: addCompanyButtonActionPerformed casts this field's entity to Section, so
        // the lookup type and that cast must change together.
        companyField.setLookupType(BaseLookup.LookupType.Section);
        companyField.setName("companyField"); // NOI18N

        addCompanyButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        addCompanyButton.setText("Add");
        addCompanyButton.setActionCommand("Add Company");
        // Starts disabled, as do the other three access-list buttons.
        addCompanyButton.setEnabled(false);
        addCompanyButton.setName("addCompanyButton"); // NOI18N
        addCompanyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addCompanyButtonActionPerformed(evt);
            }
        });

        removeCompanyButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        removeCompanyButton.setText("Remove");
        removeCompanyButton.setActionCommand("Remove Company");
        removeCompanyButton.setEnabled(false);
        removeCompanyButton.setName("removeCompanyButton"); // NOI18N
        removeCompanyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeCompanyButtonActionPerformed(evt);
            }
        });

        companyTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        companyTable.setName("companyTable"); // NOI18N

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, companyList, companyTable, "companyTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sectionCode}"));
        columnBinding.setColumnName("Company");
        columnBinding.setColumnClass(Section.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(companyTable);

        GroupLayout companyPanelLayout = new GroupLayout(companyPanel);
        companyPanel.setLayout(companyPanelLayout);
        companyPanelLayout.setHorizontalGroup(
            companyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(companyPanelLayout.createSequentialGroup()
                .addComponent(companyField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addCompanyButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeCompanyButton))
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        companyPanelLayout.setVerticalGroup(
            companyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(companyPanelLayout.createSequentialGroup()
                .addGroup(companyPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(companyField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addCompanyButton)
                    .addComponent(removeCompanyButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
        );

        branchPanel.setBorder(BorderFactory.createTitledBorder(null, "Business Units", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Calibri", Font.PLAIN, 13)));
        branchPanel.setName("branchPanel"); // NOI18N

        // Branch lookup, matching the cast to Branch in addBranchButtonActionPerformed.
        branchField.setLookupType(BaseLookup.LookupType.Branch);
        branchField.setName("branchField"); // NOI18N

        addBranchButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        addBranchButton.setText("Add");
        addBranchButton.setActionCommand("Add Business Unit");
        addBranchButton.setEnabled(false);
        addBranchButton.setName("addBranchButton"); // NOI18N
        addBranchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addBranchButtonActionPerformed(evt);
            }
        });

        removeBranchButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        removeBranchButton.setText("Remove");
        removeBranchButton.setActionCommand("Remove Business Unit");
        removeBranchButton.setEnabled(false);
        removeBranchButton.setName("removeBranchButton"); // NOI18N
        removeBranchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeBranchButtonActionPerformed(evt);
            }
        });

        branchTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        branchTable.setName("branchTable"); // NOI18N

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, branchList, branchTable, "branchTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${branchCode}"));
        columnBinding.setColumnName("Business Unit");
        columnBinding.setColumnClass(Branch.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(branchTable);

        GroupLayout branchPanelLayout = new GroupLayout(branchPanel);
        branchPanel.setLayout(branchPanelLayout);
        branchPanelLayout.setHorizontalGroup(
            branchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(branchPanelLayout.createSequentialGroup()
                .addComponent(branchField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addBranchButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeBranchButton))
            .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        branchPanelLayout.setVerticalGroup(
            branchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(branchPanelLayout.createSequentialGroup()
                .addGroup(branchPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(branchField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addBranchButton)
                    .addComponent(removeBranchButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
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
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton))
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(userPanel, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(companyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(branchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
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
                        .addComponent(userPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(companyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(branchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );

        // Binds the userPanel binding collected above; the three table bindings were already bound
        // on their own.
        bindingGroup.bind();

        pack();
    }

    private void filterFieldKeyReleased(KeyEvent evt) {
        // Acts only on Enter and runs on key release, so holding Enter down searches once, when
        // the key is released.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            performFilter(null);
        }
    }

    // The company picked in the lookup joins the user's list once; the row is saved with the user.
    private void addCompanyButtonActionPerformed(ActionEvent evt) {
        // fetchEntityFromList, from the base form, supplies the user of the selected row. If there
        // is no user, no company is picked in the lookup, or the company is already in
        // getAccessableCompanies, nothing is added.
        User user = (User) fetchEntityFromList();
        Section section = (Section) companyField.getEntity();
        if (user != null && section != null && !user.getAccessableCompanies().contains(section)) {
            // The new link gets both ends set, then goes into the user's collection and into
            // companyList, so the table shows it at once while it is still unsaved.
            CompanyUsergroup companyUsergroup = new CompanyUsergroup();
            companyUsergroup.setUserCode(user);
            companyUsergroup.setSectionCode(section);
            user.getCompanyUsergroupList().add(companyUsergroup);
            companyList.add(companyUsergroup);
        }
    }

    // A row already stored is removed from the database too, when the user is saved.
    private void removeCompanyButtonActionPerformed(ActionEvent evt) {
        // Runs only with a row selected. companyList has rows only after a non-null user was
        // selected, so user is taken to be non-null here.
        if (companyTable.getSelectedRow() >= 0) {
            User user = (User) fetchEntityFromList();
            // convertRowIndexToModel maps the view row to the list index; with no sorter on
            // companyTable the two are equal.
            CompanyUsergroup companyUsergroup = companyList.get(companyTable.convertRowIndexToModel(companyTable.getSelectedRow()));
            user.getCompanyUsergroupList().remove(companyUsergroup);
            companyList.remove(companyUsergroup);
            // A link added since the last save is not managed, so it is only dropped from the two
            // lists; remove is called only for rows the manager already manages.
            if (entityManager.contains(companyUsergroup)) {
                entityManager.remove(companyUsergroup);
            }
        }
    }

    /**
     * Same steps as adding a company, using branchField's Branch, getAccessableBranches and the
     * user's Userbranch collection.
     */
    private void addBranchButtonActionPerformed(ActionEvent evt) {
        User user = (User) fetchEntityFromList();
        Branch branch = (Branch) branchField.getEntity();
        if (user != null && branch != null && !user.getAccessableBranches().contains(branch)) {
            Userbranch userbranch = new Userbranch();
            userbranch.setUserCode(user);
            userbranch.setBranchCode(branch);
            user.getUserBranchList().add(userbranch);
            branchList.add(userbranch);
        }
    }

    /**
     * Same steps as removing a company, using branchTable, branchList and the user's Userbranch
     * collection.
     */
    private void removeBranchButtonActionPerformed(ActionEvent evt) {
        if (branchTable.getSelectedRow() >= 0) {
            User user = (User) fetchEntityFromList();
            Userbranch userbranch = branchList.get(branchTable.convertRowIndexToModel(branchTable.getSelectedRow()));
            user.getUserBranchList().remove(userbranch);
            branchList.remove(userbranch);
            if (entityManager.contains(userbranch)) {
                entityManager.remove(userbranch);
            }
        }
    }

    @Override
    protected void rowSelectionChanged() {
        // The base handling runs first, and the mirror lists are rebuilt from the new selection
        // after it.
        super.rowSelectionChanged();
        // The access lists show the selected user's rows; with no selection they stay empty.
        companyList.clear();
        // Both lists are cleared before the null check, so moving from a user with two companies
        // to no selection leaves both side tables empty.
        branchList.clear();
        User user = (User) fetchEntityFromList();
        if (user != null) {
            // The mirrors receive the very objects in the user's collections, which the remove
            // handlers rely on when they remove by reference.
            companyList.addAll(user.getCompanyUsergroupList());
            branchList.addAll(user.getUserBranchList());
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Only active users are listed, so a deleted user drops out of later searches.
        userList.clear();
        // Each search builds a new query, and the one :filter parameter is matched against three
        // columns.
        userQuery = entityManager.createQuery("SELECT u FROM User u WHERE u.status = 'A' AND (u.userCode LIKE :filter OR u.lastName LIKE :filter OR u.firstName LIKE :filter) ORDER BY u.userCode");
        // The text is wrapped in % without trimming, so "ra" becomes "%ra%" and matches anywhere
        // in the code, last name or first name. Empty text becomes "%%", which lists every active
        // user with at least one non-null value in those fields. A typed % or _ acts as a LIKE
        // wildcard.
        userQuery.setParameter("filter", "%" + filterField.getText() + "%");
        userList.addAll(userQuery.getResultList());
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        // Status 'I' as EmployeeMaster does; the row stays, as payrolls may name the user.
        softDelete();
    }
}
