/*
 * Shows Area records in a sortable table beside an edit panel, and hands the table, list, entity
 * manager, buttons and fields to the inherited BaseMaster methods. initComponents builds the
 * entity manager, an initially empty observable list and the widgets. It then binds the list to
 * the table, and the selected row's areaCode, areaName and status to the three fields. The
 * constructor must call initComponents before registering anything, because every registered
 * component is null until then. Enter in the filter field calls performFilter, which passes the
 * two property names and the typed text to the inherited filterActive.
 */
package form.master;

import converter.StatusConverter;

import entity.Area;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

/**
 * Home Base master (entity Area): the active rows with search, edited in the fields beside the
 * list, as no panel exists for it. Delete sets status 'I'. What is saved here is offered by the
 * Home Base lookup (AreaDialog), as in Employee and Holiday.
 */
public class AreaMaster extends BaseMaster {

    private JButton addButton;
    /**
     * Observable list that both the table binding and the base class hold; rows inserted into or
     * removed from it show up in the table without rebinding.
     */
    private List<Area> areaList;
    /**
     * Used only once, to seed areaList; null in a design-time tool.
     */
    private Query areaQuery;
    private JTable areaTable;
    private JButton cancelButton;
    private JTextField codeField;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Entity manager owned by this window and passed to the base; null in a design-time tool.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextField nameField;
    private JButton saveButton;
    private JComboBox statusField;
    /**
     * Collects the table binding and the three field bindings so that they can be bound together
     * at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    public AreaMaster() {
        // Must run first: each setter below receives a component created here and would otherwise
        // get null.
        initComponents();

        setBaseFilterButton(filterButton);
        setFieldProperties(areaTable);
        setBaseFilterField(filterField);
        setBaseTable(areaTable);
        setBaseList(areaList);
        setBaseClass(Area.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The code opens on Add only; the name and status on Add and Edit.
        addBaseEditableOnAdd(codeField);
        addBaseEditableAlways(nameField);
        addBaseEditableAlways(statusField);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // A new factory for the persistence unit "PU" is created each time this window is built.
        // Beans.isDesignTime() keeps a GUI builder from touching the persistence unit, which
        // leaves the manager and query null and the list empty.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The list starts empty and is filled by Search.
        areaQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Area b WHERE 0 = 1");
        // Wrapping the query result in an observable list lets the table binding follow later
        // inserts and removals; at design time an immutable empty list is used instead.
        areaList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(areaQuery.getResultList());
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        areaTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        codeField = new JTextField();
        jLabel2 = new JLabel();
        nameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox();

        // Only a preferred size; pack() at the end sizes the window from the preferred sizes.
        setPreferredSize(new Dimension(900, 450));

        addButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        // The Alt mnemonics let Add, Edit, Save, Cancel and Delete be pressed from the keyboard;
        // Search has no mnemonic and is reached by Enter in the filter field instead.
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
        // Every key release is forwarded, and filterFieldKeyReleased acts only on Enter.
        filterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                filterFieldKeyReleased(evt);
            }
        });

        filterButton.setFont(new Font("Calibri", Font.PLAIN, 13));
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        // Clicking a header sorts only the view; the order of areaList itself is unchanged.
        areaTable.setAutoCreateRowSorter(true);
        areaTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        areaTable.setName("areaTable"); // NOI18N

        // Read-only columns; the record is edited in the fields of jPanel1.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, areaList, areaTable, "areaTableElements");
        // The EL names areaCode and areaName must match the Area properties, or the cells stay
        // empty.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(areaTable);
        // The columns exist only after jTableBinding.bind() above, so the width can only be set
        // here. Index 1 is the Name column, widened to 250 so that names get more room than codes.
        if (areaTable.getColumnModel().getColumnCount() > 0) {
            areaTable.getColumnModel().getColumn(1).setPreferredWidth(250);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        codeField.setFont(new Font("Calibri", Font.PLAIN, 13));
        // Starts disabled, as do nameField and statusField, so the selected row cannot be changed
        // by typing while no edit is under way.
        codeField.setEnabled(false);
        codeField.setName("codeField"); // NOI18N

        // The fields edit whichever row is selected, and are empty with no selection.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, areaTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.areaCode}"), codeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "codeFieldText");
        binding.setSourceNullValue("");
        // The null value covers a selected row whose areaCode is not set; the unreadable value
        // covers the case with no selected row at all. Both show as an empty field.
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        nameField.setFont(new Font("Calibri", Font.PLAIN, 13));
        nameField.setEnabled(false);
        nameField.setName("nameField"); // NOI18N

        // READ_WRITE means text typed here is written into the selected Area's areaName, and a
        // change to that property is shown here.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, areaTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.areaName}"), nameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "nameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new Font("Calibri", Font.PLAIN, 13));
        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        statusField.setFont(new Font("Calibri", Font.PLAIN, 13));
        // The same converter class supplies both the item list and the conversion in the binding
        // below, which keeps the two in step.
        statusField.setModel(new StatusConverter().getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // StatusConverter turns the stored letter into the combo item and back.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, areaTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // With no selection, or with a null status, the combo gets a null selected item and shows
        // nothing.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new StatusConverter());
        bindingGroup.addBinding(binding);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The labels sit in a right-aligned column next to a left-aligned column of fields.
        // statusField may shrink to 0 and prefers a width of 398, and any extra width goes to the
        // field column.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(codeField)
                    .addComponent(nameField)
                    .addComponent(statusField, 0, 398, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label shares a baseline with its field, and the flexible bottom gap takes up any
        // extra height so that the fields stay at the top.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons run along the top. Below them, the filter row and the table form the left
        // column and jPanel1 the right one, with preferred widths of 400 for the table and 450 for
        // the panel.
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
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The panel keeps its preferred height, while the table, which prefers a height of 350,
        // stretches to fill the rest.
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
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Binds the field bindings added above, once the layout is complete; the table binding was
        // already bound earlier for the column width.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes of its content.
        pack();
    }

    private void filterFieldKeyReleased(KeyEvent evt) {
        // Only Enter starts a search, so the list changes only when asked and not on every
        // keystroke.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The null event is harmless because performFilter never reads it.
            performFilter(null);
        }
    }

    /**
     * The search is built from the typed text and the property names areaCode and areaName, which
     * must stay in line with the columns the table shows.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        filterActive("areaCode", "areaName", filterField.getText());
    }

    /**
     * Delete needs no Area-specific step: evt is unused and the inherited softDelete does all the
     * work.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        softDelete();
    }
}
