package form.master;

import form.BaseForm;

import javax.persistence.Query;
import javax.swing.JOptionPane;

import org.jdesktop.beansbinding.BeanProperty;

/**
 * Base of the master (maintenance) forms: a searchable list with the record's fields beside it.
 * Everything else it needs lives in BaseForm.
 */
public class BaseMaster extends BaseForm {

    /**
     * Fills the base list with the active rows of the base class whose code or name holds the
     * text, by name; empty text lists them all. The arguments name the entity's code and name
     * attributes, for example "bankCode" and "bankName".
     */
    protected void filterActive(String codeAttribute, String nameAttribute, String text) {
        baseList.clear();
        // Only the search text is a parameter; the entity and attribute names are joined into the
        // query text, so they must be mapped names of baseClass.
        Query query = baseEntityManager.createQuery("SELECT e FROM " + baseClass.getSimpleName() + " e WHERE e.status = 'A' AND (e."
                + codeAttribute + " LIKE :filter OR e." + nameAttribute + " LIKE :filter) ORDER BY e." + nameAttribute);
        query.setParameter("filter", "%" + text + "%");
        baseList.addAll(query.getResultList());
    }

    /**
     * Delete as EmployeeMaster.performDelete does it: once confirmed, the selected row gets status
     * 'I' and leaves the list, so searches and lookups no longer show it. The row itself stays,
     * as employees may still refer to it.
     */
    protected void softDelete() {
        Object selected = fetchEntityFromList();
        if (selected == null) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (canDelete() && JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            // The transaction opens only after Yes, so No or a closed dialog leaves nothing to
            // roll back.
            baseEntityManager.getTransaction().begin();
            // Every master entity has a char status; it is set by name, as a bound field sets it.
            BeanProperty.create("status").setValue(baseEntityManager.merge(selected), 'I');
            baseEntityManager.getTransaction().commit();
            // Removed as the listed object, not the merged copy, which may be a different
            // instance.
            baseList.remove(selected);
            JOptionPane.showMessageDialog(this, "Record successfully deleted.");
        }
    }
}
