/*
 * Shows Series rows in a read-only table beside a SeriesPanel bound to the selected row. The
 * constructor hands the widgets, list, entity class and EntityManager to BaseMaster, which runs
 * add, edit, save, cancel and delete. initComponents has to run first, because it creates every
 * object those setters receive. No search runs when the form opens. Enter in the filter field runs
 * performFilter, which refills the same observable list, and the table binding redraws from it.
 */
package form.master;

import entity.Series;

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

import org.eclipse.persistence.config.HintValues;
import org.eclipse.persistence.config.QueryHints;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import panel.SeriesPanel;

/**
 * The number series: one row per prefix with the last number given out under it, which
 * generateSeries and generateSeriesNoLock count on from. Delete is the base one.
 */
public class SeriesMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * One manager per form, created in initComponents and handed to the base class. Every search
     * runs through it, so the listed rows are entities it manages.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * The one list instance held by both the table binding and the base class. performFilter
     * changes it in place; assigning a new list here would leave the table showing the old one.
     */
    private List<Series> seriesList;
    private SeriesPanel seriesPanel;
    /**
     * Starts as the no-row query and is replaced by a new query on each search.
     */
    private Query seriesQuery;
    private JTable seriesTable;
    private BindingGroup bindingGroup;

    public SeriesMaster() {
        // Runs before the setters, which would otherwise receive null fields.
        initComponents();

        setBaseFilterButton(filterButton);
        setFieldProperties(seriesTable);
        setBaseFilterField(filterField);
        setBaseTable(seriesTable);
        setBaseList(seriesList);
        setBaseClass(Series.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseDeleteButton(deleteButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The panel supplies its own inputs in two sets: those editable only while adding and
        // those editable on any edit.
        addBaseEditableOnAdd(seriesPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(seriesPanel.getBaseEditableAlways());
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In a GUI builder's design view Beans.isDesignTime() is true, so no persistence unit is
        // opened and the list is an empty immutable list. At run time this form opens its own
        // factory and manager on the "PU" unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The list starts empty and is filled by Search.
        seriesQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Series s WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table binding follow later clear and
        // addAll calls without being rebound.
        seriesList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(seriesQuery.getResultList());
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        seriesTable = new JTable();
        seriesPanel = new SeriesPanel();

        // pack() at the end sizes the window to this 900 by 450 preferred size.
        setPreferredSize(new Dimension(900, 450));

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

        // The row sorter compares by each column's declared class, so Last Number, declared
        // Integer, puts 9 before 10 instead of sorting them as text.
        seriesTable.setAutoCreateRowSorter(true);
        seriesTable.setFont(new Font("Calibri", Font.PLAIN, 13));
        seriesTable.setName("seriesTable"); // NOI18N

        // Read-only columns; the series is edited in seriesPanel.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, seriesList, seriesTable, "seriesTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seriesCode}"));
        columnBinding.setColumnName("Prefix");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seriesName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastNumber}"));
        columnBinding.setColumnName("Last Number");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once so the table model has its three columns before the layout is built.
        // bindingGroup.bind() later binds only the bindings still unbound.
        jTableBinding.bind();
        jScrollPane1.setViewportView(seriesTable);

        seriesPanel.setName("seriesPanel"); // NOI18N

        // The panel edits whichever row is selected. With no selection it gets null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, seriesTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), seriesPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "seriesPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The buttons run across the top. Below them, the filter row and the table share the left
        // column and the panel takes the right, and each of them grows with the window.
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
                                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton))
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(seriesPanel, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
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
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE))
                    .addComponent(seriesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Binds the selection-to-panel binding, so it has to come after every binding has been
        // added to the group.
        bindingGroup.bind();

        pack();
    }

    /**
     * Only Enter searches; every other key release is ignored, so typing alone never reruns the
     * query.
     */
    private void filterFieldKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // performFilter does not read its event, so null is passed.
            performFilter(null);
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The text matches any part of the prefix or the name; empty text lists every series. The
        // rows are read fresh, as other forms move the last numbers on.
        seriesList.clear();
        // A new query is built on each call. The single :filter parameter feeds both LIKE tests,
        // and rows arrive ordered by prefix until a column header re-sorts them.
        seriesQuery = entityManager.createQuery("SELECT s FROM Series s WHERE s.seriesCode LIKE :filter OR s.seriesName LIKE :filter ORDER BY s.seriesCode");
        // The text is wrapped in percent signs, so "INV" becomes "%INV%". A % or _ typed in the
        // field also acts as a LIKE wildcard.
        seriesQuery.setParameter("filter", "%" + filterField.getText() + "%");
        // The EclipseLink refresh hint makes the query overwrite the Series objects this
        // EntityManager already manages with database values. Without it, the cached objects would
        // come back with their older last numbers.
        seriesQuery.setHint(QueryHints.REFRESH, HintValues.TRUE);
        // The new rows go into the same list after the clear, which is what makes the bound table
        // redraw.
        seriesList.addAll(seriesQuery.getResultList());
    }
}
