/*
 * Lets a form pick one entity of the kind named by lookupType and holds it as this panel's entity.
 * On a Select click it walks up its ancestors to find the owning form and entity manager, opens
 * the matching lookup dialog, and loads the chosen key, optionally with a pessimistic read lock,
 * before passing it to setEntity. setEntity shows the entity's text and fires an "entity" property
 * change. For a section picked in the payroll or loan entry windows, it also stores the section
 * code in Variables, where a later Employee lookup in those forms reads it back. When disabled,
 * the button becomes View and shows the current entity in a matching panel.
 */
package lookup;

import common.Variables;

import entity.BaseEntity;
import entity.Section;

import form.BaseForm;
import form.MainMDI;
import form.transaction.LoanEntry;
import form.transaction.PayrollEntry;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import panel.BasePanel;
import panel.BranchPanel;
import panel.DepartmentPanel;
import panel.EmployeePanel;
import panel.PerformancegroupPanel;
import panel.PositionPanel;
import panel.SectionPanel;
import panel.SeriesPanel;
import panel.ShiftgroupPanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends javax.swing.JPanel {
    /**
     * Each constant picks the dialog a Select click opens; only Branch, Department, Employee,
     * Performancegroup, Position, Section, Series, Shiftgroup, User and Usergroup have a panel for
     * View, so View shows nothing for the rest.
     */
    public enum LookupType {
        Adjustmenttype, Area, Bank, Branch, Department, Employee, Employeeleave, Payrollgroup, Performancegroup, Period, Position, Section, Series, Shift, Shiftgroup, User, Usergroup
    };

    /**
     * Must be set before the button is clicked: both switches in selectButtonActionPerformed throw
     * a NullPointerException on a null value.
     */
    LookupType lookupType;

    /**
     * The selected entity, or null; replaced only through setEntity, so the text field, the
     * property change and the section filter stay in step.
     */
    Object entity;
    /**
     * When true, a chosen row is read with a pessimistic read lock, and a failed lock leaves the
     * lookup empty after a message.
     */
    boolean lockEntity = false;
    /**
     * These three are filled by the ancestor walk on a click and kept afterwards; baseForm also
     * owns each dialog opened here.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * Set by setEntityManager, or on a click taken from the enclosing form if still null; every
     * find, merge and refresh here uses it.
     */
    EntityManager entityManager;
    /**
     * Passed unchanged to every lookup dialog's constructor.
     */
    String filter = null;
    /**
     * Overwritten each time an Employee lookup opens, from Variables in payroll and loan entry
     * forms and null elsewhere, so a value set through setSectionFilter does not reach that
     * dialog.
     */
    String sectionFilter = null;

    /**
     * Does not call the superclass, so the panel and button stay enabled; instead the button's
     * caption and action command become Select or View, and selectButtonActionPerformed dispatches
     * on that command.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    javax.swing.JButton selectButton;

    /**
     * @return the textField
     */
    public javax.swing.JTextField getTextField() {
        return textField;
    }

    /**
     * @param textField the textField to set
     */
    public void setTextField(javax.swing.JTextField textField) {
        this.textField = textField;
    }

    /**
     * @return the lockEntity
     */
    public boolean isLockEntity() {
        return lockEntity;
    }

    /**
     * @param lockEntity the lockEntity to set
     */
    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }

    /**
     * Sends focus to the button, since the text field is disabled; reports true whether or not the
     * request succeeds.
     */
    @Override
    public boolean requestFocusInWindow() {
        this.selectButton.requestFocusInWindow();
        return true;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getSectionFilter() {
        return sectionFilter;
    }

    public void setSectionFilter(String sectionFilter) {
        this.sectionFilter = sectionFilter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    public Object getEntity() {
        return this.entity;
    }

    /**
     *
     * @param entity
     */
    public void setEntity(Object entity) {
        // A null entity clears the text; otherwise its toString is shown with the caret at 0 so a
        // long value is seen from its start.
        if (entity == null) {
            this.textField.setText("");
        } else {
            this.textField.setText(entity.toString());
            this.textField.setCaretPosition(0);
        }

        Object oldEntity = this.entity;
        this.entity = entity;
        // Listeners get the event only when old and new differ; Component.firePropertyChange skips
        // it when both are equal and non-null.
        firePropertyChange("entity", oldEntity, entity);

        // Runs after the event, so listeners already see the new entity before the shared section
        // filter changes.
        updateSectionFilter(entity);
    }

    private void updateSectionFilter(Object entity) {
        // put this entity to Variables sectionFilter
        // this is to be used by Employee Lookup to limit the list
        // based on selected entity
        // Only the company filters of those two forms set it: a company shown in another form
        // (the Employee form's) would otherwise narrow their employee lookups.
        java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
        // getWindowAncestor gives null when the panel is not yet in a window, so nothing is stored
        // then; the cast below relies on a Section lookup holding a Section.
        if (this.lookupType == LookupType.Section && (window instanceof PayrollEntry || window instanceof LoanEntry)) {
            if (entity == null) {
                Variables.setSectionFilter(null);
            } else {
                Section section = (Section) entity;
                Variables.setSectionFilter(section.getSectionCode());
            }
        }
    }

    /**
     * Creates new form BaseLookup
     */
    public BaseLookup() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new javax.swing.JTextField();
        selectButton = new javax.swing.JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setPreferredSize(new java.awt.Dimension(200, 23));

        textField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // Disabled so the user cannot type into it; only setEntity changes the text.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.setPreferredSize(new java.awt.Dimension(60, 24));
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        // The text field stretches with the panel from 126 pixels, while the button keeps 68
        // pixels at the right edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
        LookupDialog lookupDialog;
        BaseDialog baseDialog;
        BaseEntity baseEntity;

        // Runs only while no BaseForm has been found; each ancestor overwrites the field it
        // matches, so with nested panels or forms the outermost one is kept. With no BaseForm
        // ancestor the walk repeats on every click and dialogs get a null owner.
        if (this.baseForm == null) {
            Container container = this.getParent();

            while (true) {
                if (container == null) {
                    break;
                }

                if (container instanceof BasePanel) {
                    this.basePanel = (BasePanel) container;
                }

                if (container instanceof BaseForm) {
                    this.baseForm = (BaseForm) container;
                    if (this.entityManager == null) {
                        this.entityManager = baseForm.getBaseEntityManager();
                    }
                }

                if (container instanceof MainMDI) {
                    this.mainMDI = (MainMDI) container;
                }

                container = container.getParent();
            }
        }

        if (evt.getActionCommand().equals("Select")) {
            lookupDialog = null;
            // Every constant has a case, so lookupDialog is non-null after this switch for any
            // non-null lookupType.
            switch (this.lookupType) {
                case Adjustmenttype:
                    lookupDialog = new AdjustmenttypeDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Area:
                    lookupDialog = new AreaDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Bank:
                    lookupDialog = new BankDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Branch:
                    lookupDialog = new BranchDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Department:
                    lookupDialog = new DepartmentDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Employee:
                    // if the baseForm is Loan Entry or Payroll Entry,
                    // then it will restrict the employees per section
                    if ((this.baseForm instanceof PayrollEntry) || this.baseForm instanceof LoanEntry) {
                        // The code read here was stored by a Section lookup's setEntity; this
                        // check is on baseForm, while updateSectionFilter checks the window
                        // ancestor.
                        this.sectionFilter = Variables.getSectionFilter();
                    } else {
                        this.sectionFilter = null;
                    }
                    lookupDialog = new EmployeeDialog(this.baseForm, this.filter, this.sectionFilter, this.entityManager);
                    break;
                case Employeeleave:
                    lookupDialog = new EmployeeleaveDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Payrollgroup:
                    lookupDialog = new PayrollGroupDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Performancegroup:
                    lookupDialog = new PerformancegroupDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Period:
                    lookupDialog = new PeriodDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Position:
                    lookupDialog = new PositionDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Section:
                    lookupDialog = new SectionDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Series:
                    lookupDialog = new SeriesDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Shift:
                    lookupDialog = new ShiftDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Shiftgroup:
                    lookupDialog = new ShiftgroupDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case User:
                    lookupDialog = new UserDialog(this.baseForm, this.filter, this.entityManager);
                    break;
                case Usergroup:
                    lookupDialog = new UsergroupDialog(this.baseForm, this.filter, this.entityManager);
                    break;
            }

            // The key is read right after setVisible returns, so the user's choice is seen only
            // when the dialog blocks until closed; a null key means nothing was chosen.
            lookupDialog.loadData();
            lookupDialog.setLocationRelativeTo(this.baseForm);
            lookupDialog.setVisible(true);
            baseEntity = null;

            if (lookupDialog.getPrimaryKey() != null) {
                if (this.lockEntity) {
                    try {
                        // If the lock cannot be taken the exception is caught, a message is shown
                        // and baseEntity stays null, so setEntity below clears the field and fires
                        // a change to null.
                        baseEntity = (BaseEntity) this.entityManager.find(lookupDialog.getEntityClass(), lookupDialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(this.baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    baseEntity = (BaseEntity) this.entityManager.find(lookupDialog.getEntityClass(), lookupDialog.getPrimaryKey());
                    // The merge and refresh reload the row from the database, so values cached by
                    // this entity manager are replaced. A key that no longer finds a row leaves
                    // baseEntity null, and the field is cleared below.
                    if (baseEntity != null) {
                        this.entityManager.refresh(this.entityManager.merge(baseEntity));
                    }

                }

                // In the locked path the entity is neither merged nor refreshed, so it is exactly
                // what the find returned under the lock.
                this.setEntity(baseEntity);
            } else {
                // With no choice made, the current entity is kept when any listener's text names
                // the beans-binding BeanProperty class, and cleared otherwise.
                boolean bound = false;
                for (int i = 0; i < this.getPropertyChangeListeners().length; i++) {
                    if (this.getPropertyChangeListeners()[i].toString().contains("org.jdesktop.beansbinding.BeanProperty")) {
                        bound = true;
                    }
                }
                if (!bound) {
                    this.setEntity(null);
                }
            }

        } // end if Select
        else if (evt.getActionCommand().equals("View")) {
            // The local basePanel hides the field of the same name, so this path never changes the
            // ancestor found above.
            baseDialog = new BaseDialog(this.baseForm, true);
            BasePanel basePanel = null;

            switch (this.lookupType) {
                case Branch:
                    basePanel = new BranchPanel();
                    break;
                case Department:
                    basePanel = new DepartmentPanel();
                    break;
                case Employee:
                    basePanel = new EmployeePanel();
                    break;
                case Performancegroup:
                    basePanel = new PerformancegroupPanel();
                    break;
                case Position:
                    basePanel = new PositionPanel();
                    break;
                case Section:
                    basePanel = new SectionPanel();
                    break;
                case Series:
                    basePanel = new SeriesPanel();
                    break;
                case Shiftgroup:
                    basePanel = new ShiftgroupPanel();
                    break;
                case User:
                    basePanel = new UserPanel();
                    break;
                case Usergroup:
                    basePanel = new UsergroupPanel();
                    break;
            }

            // Types without a case leave basePanel null, and the created dialog is then never
            // shown.
            if (basePanel != null) {
                // Passes this.entity as it is, which is null when nothing has been selected.
                basePanel.setEntity(this.entity);
                baseDialog.getContentPane().add(basePanel);
                baseDialog.pack();
                baseDialog.setLocationRelativeTo(this.baseForm);
                baseDialog.setVisible(true);
            }
        }
    }//GEN-LAST:event_selectButtonActionPerformed

    private void selectButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_selectButtonKeyPressed
        // Enter clicks the button, which fires its action with the current Select or View command.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.selectButton.doClick();
        }
    }//GEN-LAST:event_selectButtonKeyPressed

    /**
     * Places the dialog near this lookup: right-aligned to it when the lookup lies in the right
     * half of the owner, and above it in the lower half, otherwise below, with a 5 pixel gap.
     */
    private void moveDialog(JDialog dialog) {
        Point point = this.getLocationOnScreen();

        // coordinate X adjustment
        if (point.x > dialog.getOwner().getWidth() / 2) {
            // For example, x 700 with owner width 1000, dialog width 300 and lookup width 200
            // gives 700 - 300 + 200 - 5 = 595, so the dialog's right edge sits 5 pixels left of
            // the lookup's.
            point.move(
                    point.x - dialog.getWidth() + this.getWidth() - 5,
                    point.y);
        }

        // coordinate Y adjustment
        // if textbox is on lower half of the owner window,
        if (point.y > dialog.getOwner().getHeight() / 2) {
            // For example, y 600 in an owner 800 high with a dialog 250 high gives 600 - 250 - 5 =
            // 345.
            point.move(point.x,
                    point.y - dialog.getHeight() - 5);
        } else {
            point.move(point.x,
                    point.y + this.getHeight() + 5);
        }

        dialog.setLocation(point);
    }

    /**
     * Simulation of selectButton.doClick()
     */
    public void doClick() {
        // Lets callers open the lookup from code; what opens follows the current Select or View
        // command set by setEnabled.
        this.selectButton.doClick();
    }

    /**
     * Call before the first click to use this manager instead of the form's; the ancestor walk
     * only fills a null one.
     */
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JTextField textField;
    // End of variables declaration//GEN-END:variables
}
