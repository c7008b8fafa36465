package panel;

import converter.StatusConverter;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Base of every edit panel. It holds the fields a subclass registers as editable, so the form
 * that embeds the panel can turn them on and off with its own state, and the shared date format
 * and status converter the subclasses use in initComponents.
 */
public abstract class BasePanel extends javax.swing.JPanel {

    // Same format as BaseForm, so every panel shows dates the same way as the forms.
    protected String dateFormat = "MM/dd/yyyy";
    // Shared by every status combo of a subclass, as both its model and its binding converter.
    protected StatusConverter statusConverter = new StatusConverter();

    /**
     * The getters return these lists themselves, so fields registered later still reach the form.
     */
    private List<Component> baseEditableAlways = new ArrayList<>();
    private List<Component> baseEditableOnAdd = new ArrayList<>();

    /**
     * Registers a field that is editable whenever the form is adding or editing.
     */
    public void addBaseEditableAlways(Component c) {
        baseEditableAlways.add(c);
    }

    /**
     * Registers a field that is editable only while a record is being added, such as a code that
     * serves as the record's identity.
     */
    public void addBaseEditableOnAdd(Component c) {
        baseEditableOnAdd.add(c);
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    /**
     * Returns the entity shown in the fields as a plain Object, and the caller casts it.
     */
    public abstract Object getEntity();

    /**
     * Shows the given entity in the panel's fields. Null empties them.
     */
    public abstract void setEntity(Object entity);

    /**
     * Returns the entity manager of the form that encloses this panel, found by walking up the
     * parents as BaseLookup does. A window's parent is its owner, so a panel shown in a dialog
     * owned by a form gets that form's manager. Null when no BaseForm is found.
     */
    public EntityManager getEntityManager() {
        Container container = this.getParent();
        // Stops at the nearest BaseForm, so a panel inside nested forms uses the innermost one's
        // manager. A panel not yet added to any container gets null.
        while (container != null) {
            if (container instanceof BaseForm) {
                return ((BaseForm) container).getBaseEntityManager();
            }
            container = container.getParent();
        }
        return null;
    }
}
