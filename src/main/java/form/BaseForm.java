package form;

import com.toedter.calendar.JDateChooser;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.DateRenderer;

/**
 * Base window of every menu form. A subclass hands over its table, list, entity class, entity
 * manager and buttons through the setBase* methods; the base then runs Add, Edit, Save, Cancel,
 * Delete and Filter, and switches the registered fields on and off with the form state. One
 * transaction on the base entity manager covers each edit session: it begins on Add or Edit, is
 * committed by Save and rolled back by Cancel, so no transaction is open in NORMAL state.
 */
public class BaseForm extends javax.swing.JFrame {

    /**
     * NORMAL has no transaction open; ADD and EDIT each hold one on the base entity manager until
     * Save commits or Cancel rolls back.
     */
    public enum FormState {
        NORMAL, ADD, EDIT
    }

    protected FormState formState = FormState.NORMAL;
    protected JTable baseTable;
    /**
     * Must be the list the base table is bound to: the table's model row indexes are used as
     * indexes into it.
     */
    protected List baseList;
    protected Class baseClass;
    protected EntityManager baseEntityManager;
    protected BindingGroup baseBindingGroup;
    /**
     * Month first; used by every date chooser passed to setFieldProperties.
     */
    protected String dateFormat = "MM/dd/yyyy";
    protected TableCellRenderer dateRenderer = new DateRenderer();
    // Amounts show with two decimals and thousands separators, right-aligned, for example 3,750.00.
    protected TableCellRenderer amountRenderer = new DefaultTableCellRenderer() {
        private final DecimalFormat format = new DecimalFormat("#,##0.00");

        @Override
        protected void setValue(Object value) {
            setHorizontalAlignment(SwingConstants.RIGHT);
            // Null or any non-number shows as an empty cell.
            setText(value instanceof Number ? format.format(value) : "");
        }
    };

    private String baseTitle;
    private JButton addButton;
    private JButton editButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton printButton;
    private JButton postButton;
    private JButton filterButton;
    private JTextField filterField;
    private final List<Component> editableAlways = new ArrayList<Component>();
    private final List<Component> editableOnAdd = new ArrayList<Component>();

    public BaseForm() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }

    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    public void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    public void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    public void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    // A selection change in the base table calls rowSelectionChanged once the selection settles.
    public void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
        applyFormState();
    }

    // Enter in the filter field is handled by the form itself; the field is only kept here.
    public void setBaseFilterField(JTextField filterField) {
        this.filterField = filterField;
    }

    public void setBaseFilterButton(JButton filterButton) {
        this.filterButton = filterButton;
        filterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
        applyFormState();
    }

    public void setBaseAddButton(JButton addButton) {
        this.addButton = addButton;
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performAdd();
            }
        });
        applyFormState();
    }

    public void setBaseEditButton(JButton editButton) {
        this.editButton = editButton;
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performEdit();
            }
        });
        applyFormState();
    }

    public void setBaseSaveButton(JButton saveButton) {
        this.saveButton = saveButton;
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performSave();
            }
        });
        applyFormState();
    }

    public void setBaseCancelButton(JButton cancelButton) {
        this.cancelButton = cancelButton;
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performCancel();
            }
        });
        applyFormState();
    }

    public void setBaseDeleteButton(JButton deleteButton) {
        this.deleteButton = deleteButton;
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
        applyFormState();
    }

    // The print and post buttons keep their own actions; the base only enables them in NORMAL state.
    public void setBasePrintButton(JButton printButton) {
        this.printButton = printButton;
        applyFormState();
    }

    public void setBasePostButton(JButton postButton) {
        this.postButton = postButton;
        applyFormState();
    }

    public void addBaseEditableAlways(Component component) {
        editableAlways.add(component);
    }

    public void addBaseEditableAlways(List<Component> components) {
        editableAlways.addAll(components);
    }

    public void addBaseEditableOnAdd(Component component) {
        editableOnAdd.add(component);
    }

    public void addBaseEditableOnAdd(List<Component> components) {
        editableOnAdd.addAll(components);
    }

    public void setFieldProperties(JTable table) {
        table.getTableHeader().setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 13));
    }

    public void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
        dateChooser.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 13));
    }

    public void setFieldProperties(BaseLookup lookup) {
        lookup.getTextField().setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 13));
    }

    /**
     * Turns cell editing of the column with this header on or off. The column bindings of the
     * table's JTableBinding in the base binding group decide what the table model lets edit.
     */
    public void enableColumn(JTable table, String header, boolean enabled) {
        // Only bindings in the base binding group are searched, so setBaseBindingGroup must come
        // first; a header with no matching column changes nothing.
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && ((JTableBinding) binding).getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding column = (JTableBinding.ColumnBinding) columnBinding;
                    if (header.equals(column.getColumnName())) {
                        column.setEditable(enabled);
                    }
                }
            }
        }
    }

    // The column stays in the table with a width of 0, so renderers can still read its values.
    public void hideColumn(JTable table, String header) {
        TableColumn column = table.getColumn(header);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    protected Object fetchEntityFromList() {
        // Null when no table is set or no row is selected. The view row is turned into a model
        // index, so a sorted table still returns the entity shown.
        if (baseTable == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
    }

    // A row before the first selects the first, and a row past the last selects the last.
    public void selectRow(int row) {
        if (baseTable == null || baseTable.getRowCount() == 0) {
            return;
        }
        // With 5 rows, row -1 selects row 0 and row 9 selects row 4.
        row = Math.max(0, Math.min(row, baseTable.getRowCount() - 1));
        baseTable.setRowSelectionInterval(row, row);
        baseTable.scrollRectToVisible(baseTable.getCellRect(row, 0, true));
    }

    /**
     * The next number of the series row keyed by the prefix, for example "E-000001". The row is
     * locked and updated inside the save transaction that is already open.
     */
    public String generateSeries(String prefix) {
        // The pessimistic write lock needs the open transaction and holds other sessions at this
        // row until commit or rollback, so two saves never draw the same number. With lastNumber
        // 41 the result is the prefix plus "000042"; past 999999 the number widens to seven
        // digits.
        Series series = baseEntityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
        series.setLastNumber(series.getLastNumber() + 1);
        return prefix + String.format("%06d", series.getLastNumber());
    }

    // The same without a lock, in the caller's open transaction; each call gives a new number.
    public String generateSeriesNoLock(EntityManager entityManager, String prefix) {
        // The increment reaches the database only when the caller commits; after a rollback the
        // same number is drawn again.
        Series series = entityManager.find(Series.class, prefix);
        series.setLastNumber(series.getLastNumber() + 1);
        return prefix + String.format("%06d", series.getLastNumber());
    }

    protected void setFormState(FormState formState) {
        this.formState = formState;
        applyFormState();
    }

    /**
     * Runs inside the open transaction before the entity's own check, so values it sets are
     * checked and saved with the record.
     */
    protected void customSave() {
    }

    /**
     * False stops the save with no message from the base; the form stays in ADD or EDIT with its
     * transaction open.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * False skips the confirmation and deletes nothing.
     */
    protected boolean canDelete() {
        return true;
    }

    protected void performFilter(ActionEvent evt) {
    }

    // Edit and Delete need a selected row, so their buttons follow the selection.
    protected void rowSelectionChanged() {
        applyFormState();
    }

    protected void performDelete(ActionEvent evt) {
        Object o = fetchEntityFromList();
        if (o == null) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (canDelete() && JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            try {
                // Delete is enabled only in NORMAL, where no transaction is open, so it opens and
                // commits its own.
                baseEntityManager.getTransaction().begin();
                // A listed row can be detached after a rollback, and remove takes only a managed
                // instance, so the merged copy is removed.
                baseEntityManager.remove(baseEntityManager.merge(o));
                baseEntityManager.getTransaction().commit();
                // The row leaves the list only after the commit succeeds; a failed delete keeps it
                // listed.
                baseList.remove(o);
                JOptionPane.showMessageDialog(this, "Record successfully deleted.");
            } catch (RuntimeException ex) {
                // A failed commit can already have ended the transaction, so rollback runs only
                // while it is still active.
                if (baseEntityManager.getTransaction().isActive()) {
                    baseEntityManager.getTransaction().rollback();
                }
                JOptionPane.showMessageDialog(this, "Record cannot be deleted: " + ex.getMessage());
            }
        }
    }

    // The new entity comes from the base class's no-arg constructor and is selected, so the bound
    // fields show it while it is typed in.
    private void performAdd() {
        try {
            // The entity is built before the transaction begins, so a class without a usable
            // no-arg constructor leaves no transaction open and the form in NORMAL.
            Object o = baseClass.getDeclaredConstructor().newInstance();
            baseEntityManager.getTransaction().begin();
            baseList.add(o);
            setFormState(FormState.ADD);
            // The new row is last in the list, but a sorted table may show it elsewhere, so its
            // view index is used.
            int row = baseTable.convertRowIndexToView(baseList.size() - 1);
            baseTable.setRowSelectionInterval(row, row);
            baseTable.scrollRectToVisible(baseTable.getCellRect(row, 0, true));
        } catch (ReflectiveOperationException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void performEdit() {
        Object o = fetchEntityFromList();
        if (o == null) {
            JOptionPane.showMessageDialog(this, "No record selected to edit.");
            return;
        }
        if (!baseEntityManager.contains(o)) {
            // A rollback (Cancel, a failed save, a report's fill) detaches every listed row, so
            // the row is read again and selected anew, and its edits reach the database.
            int index = baseList.indexOf(o);
            o = baseEntityManager.find(baseClass, ((BaseEntity) o).getPrimarykey());
            baseList.set(index, o);
            baseTable.clearSelection();
            selectRow(baseTable.convertRowIndexToView(index));
        }
        baseEntityManager.getTransaction().begin();
        ((BaseEntity) o).update();
        setFormState(FormState.EDIT);
    }

    /**
     * canSave, then customSave (which may set the key), then the entity's own check: anything
     * other than msgNoError() is shown and the form stays in ADD or EDIT.
     */
    private void performSave() {
        if (!canSave()) {
            return;
        }
        try {
            customSave();
            // With no row selected nothing is checked or persisted, and only the commit runs.
            BaseEntity entity = (BaseEntity) fetchEntityFromList();
            if (entity != null) {
                String error = entity.getSaveError();
                // Any text other than msgNoError(), compared with equals, stops the save with the
                // transaction still open.
                if (!error.equals(entity.msgNoError())) {
                    JOptionPane.showMessageDialog(this, error);
                    return;
                }
                if (formState == FormState.ADD) {
                    // Only a new entity is persisted; changes to a managed one are written by the
                    // commit.
                    baseEntityManager.persist(entity);
                } else if (!baseEntityManager.contains(entity)) {
                    // A failed commit detached the edited row, so its edits are merged back.
                    baseEntityManager.merge(entity);
                }
            }
            baseEntityManager.getTransaction().commit();
            // NORMAL is set only after the commit, so a failed save keeps Save and Cancel open.
            setFormState(FormState.NORMAL);
            JOptionPane.showMessageDialog(this, "Record successfully saved.");
        } catch (RuntimeException ex) {
            // A failed commit ends the transaction; a new one keeps the edit session open.
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            JOptionPane.showMessageDialog(this, "Record cannot be saved: " + ex.getMessage());
        }
    }

    // A discarded new record leaves the list; an edited one is read back from the database.
    private void performCancel() {
        // Taken first, while the row is still selected and before the rollback detaches it.
        Object o = fetchEntityFromList();
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        FormState oldState = formState;
        setFormState(FormState.NORMAL);
        if (oldState == FormState.ADD) {
            baseList.remove(o);
        } else if (o != null) {
            int index = baseList.indexOf(o);
            // After the rollback the listed object is detached and still holds the discarded
            // edits, so a managed copy is found and refresh loads its stored values.
            Object saved = baseEntityManager.find(baseClass, ((BaseEntity) o).getPrimarykey());
            baseEntityManager.refresh(saved);
            baseList.set(index, saved);
            // The refresh fires no property change, so the row is selected afresh for the bound
            // fields to read it again.
            baseTable.clearSelection();
            selectRow(baseTable.convertRowIndexToView(index));
        }
    }

    // In NORMAL state the registered fields are off and the table can be browsed; while adding or
    // editing only Save and Cancel act, and the fields registered for adds open only on Add.
    private void applyFormState() {
        boolean normal = formState == FormState.NORMAL;
        // Without a table, the selection does not hold back Edit and Delete.
        boolean selected = baseTable == null || baseTable.getSelectedRow() != -1;
        for (Component c : editableAlways) {
            c.setEnabled(!normal);
        }
        for (Component c : editableOnAdd) {
            c.setEnabled(formState == FormState.ADD);
        }
        setEnabled(addButton, normal);
        setEnabled(editButton, normal && selected);
        setEnabled(deleteButton, normal && selected);
        setEnabled(saveButton, !normal);
        setEnabled(cancelButton, !normal);
        setEnabled(printButton, normal);
        setEnabled(postButton, normal);
        setEnabled(filterButton, normal);
        // The table is disabled while adding or editing, so the selection, and with it the entity
        // the bound fields write to, stays on the record of the session.
        setEnabled(baseTable, normal);
    }

    /**
     * Null is ignored, so a form may leave any button unregistered.
     */
    private static void setEnabled(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }
}
