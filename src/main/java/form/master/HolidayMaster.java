/*
 * Shows the holidays stored through the JPA persistence unit "PU" in a sortable, single-selection
 * table, with a HolidayPanel beside it that is bound to the selected row. The constructor hands
 * the components, the list and the entity manager to the BaseMaster setters, so initComponents
 * must run first or those setters would receive nulls. The table and the panel both read the one
 * observable holidayList. performFilter refills that same list in place, so both bindings see each
 * search's results. The starting query matches nothing, so the window opens with an empty table
 * until Search is pressed.
 */
package form.master;

import entity.Area;
import entity.Holiday;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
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
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.HolidayPanel;

/**
 * Holidays: the days Mass Log Update and Generate Payroll mark as legal or special. The list is
 * searched by description or type; HolidayPanel edits the selected holiday.
 */
public class HolidayMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created once per form from its own factory; every holiday query and the panel's lookup use
     * this same manager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    /**
     * Observable list whose reference is held by the table binding and by setBaseList, so it must
     * be changed in place and never reassigned.
     */
    private List<Holiday> holidayList;
    private HolidayPanel holidayPanel;
    /**
     * Replaced with a new query on each search; the first one exists only to give the list an
     * empty starting result.
     */
    private Query holidayQuery;
    private JTable holidayTable;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * initComponents has to come first, because every setter below reads a field that it creates.
     */
    public HolidayMaster() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        setBaseTable(holidayTable);
        setBaseList(holidayList);
        setBaseClass(Holiday.class);
        // The panel's Home Base lookup finds this entity manager through the form.
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        // Registers the panel's own components, in the two groups HolidayPanel reports, alongside
        // the form's buttons.
        addBaseEditableOnAdd(holidayPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(holidayPanel.getBaseEditableAlways());
        setFieldProperties(holidayTable);
        // Enter in the search field presses Search, which is off while a record is edited.
        filterField.addActionListener(evt -> filterButton.doClick());
    }

    /**
     * Builds the components, the table and panel bindings, and the layout, then activates the
     * binding group and sizes the window.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no database, so the manager and query stay null and the list is
        // empty, which lets a GUI builder render the form.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so the list starts with zero rows.
        holidayQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT h FROM Holiday h WHERE 0 = 1");
        // Wrapping the result makes each add, remove or clear fire list events, which the table
        // binding turns into row changes.
        holidayList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(holidayQuery.getResultList());
        jLabel1 = new JLabel();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        holidayTable = new JTable();
        holidayPanel = new HolidayPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setText("Search:");
        filterButton.setMnemonic('R');
        filterButton.setText("Search");

        // With the sorter on, a row's index in the view can differ from its index in holidayList
        // after the user sorts a column.
        holidayTable.setAutoCreateRowSorter(true);
        holidayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        holidayTable.setFont(new java.awt.Font("Calibri", 0, 13));
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, holidayList, holidayTable, "holidayTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${date}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${description}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${type}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Home Base shows the Area object itself, so the cell text comes from the default
        // renderer, which calls Area's toString.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Home Base");
        columnBinding.setColumnClass(Area.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(holidayTable);
        // Indices follow the order the column bindings were added: 0 is Date and 1 is Description.
        // The guard skips this when no columns were created.
        if (holidayTable.getColumnModel().getColumnCount() > 0) {
            holidayTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
            holidayTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        }

        // The panel edits whichever holiday is selected; with no selection it is empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, holidayTable, ELProperty.create("${selectedElement}"), holidayPanel, BeanProperty.create("entity"), "holidayPanelEntity");
        // Panel also receives null when the selected element cannot be read, not only when nothing
        // is selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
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

        // Left side is the search row above the table, which stretches with the window; right side
        // is the panel at a fixed 380 width above the row of buttons.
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(holidayPanel, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE)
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
                        .addComponent(holidayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(deleteButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        // Binds the panel binding here; the table binding was already bound earlier, so this must
        // come after every addBinding call.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes set in the layout, such as the 480 by 400 table
        // area.
        pack();
    }

    // The text matches any part of the description or the type; empty text lists every holiday.
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing and refilling the existing list keeps the table binding attached; assigning a
        // new list would leave the table showing the old rows.
        holidayList.clear();
        // Results are listed newest date first, though clicking a column header lets the table
        // sorter reorder them.
        holidayQuery = entityManager.createQuery("SELECT h FROM Holiday h WHERE h.description LIKE :filter OR h.type LIKE :filter ORDER BY h.date DESC");
        // Typing "Day" becomes "%Day%" and matches a description such as "Independence Day". Empty
        // text becomes "%%", which matches any non-null value, so a holiday whose description and
        // type are both null is left out. A % or _ typed by the user acts as a wildcard.
        holidayQuery.setParameter("filter", "%" + filterField.getText() + "%");
        // Rows come from this form's entity manager, so an entity that it already manages is
        // returned as that same instance and is not reloaded.
        holidayList.addAll(holidayQuery.getResultList());
    }
}
