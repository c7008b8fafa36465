/*
 * Edits one Payrollgroup's code, name and status through two text fields and a status combo box,
 * each bound two-way to payrollgroup paths on a private EntityContainer. setEntity swaps the group
 * into the container, which refreshes all three controls. getEntity returns that same object with
 * user edits already written back. The code field is registered with addBaseEditableOnAdd, while
 * name and status go through addBaseEditableAlways. Status values pass through the inherited
 * statusConverter in both directions.
 */
package panel;

import entity.Payrollgroup;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

public class PayrollGroupPanel extends BasePanel {

    /**
     * Root of all three bindings; replacing its payrollgroup is the only way the form is repointed
     * at another group.
     */
    private EntityContainer entityContainer;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JTextField payrollGroupCodeField;
    private JTextField payrollGroupNameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * Registration has to follow initComponents because the fields are null until it runs.
     */
    public PayrollGroupPanel() {
        initComponents();
        addBaseEditableOnAdd(payrollGroupCodeField);
        addBaseEditableAlways(payrollGroupNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the stored instance itself, including edits already written back by the
        // bindings.
        return entityContainer.getPayrollgroup();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Payrollgroup argument throws ClassCastException before the container changes; null
        // is accepted and empties the payrollgroup slot.
        entityContainer.setPayrollgroup((Payrollgroup) entity);
    }

    /**
     * Builds the controls, adds three READ_WRITE bindings, lays out the form and binds the group
     * as its final step.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel2 = new javax.swing.JLabel();
        payrollGroupCodeField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();
        payrollGroupNameField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel2.setText("Name:");
        // Component names only label the controls for lookup by name; bindings refer to the field
        // objects, not these names.
        jLabel2.setName("jLabel2"); // NOI18N

        payrollGroupCodeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        payrollGroupCodeField.setEnabled(false);
        payrollGroupCodeField.setName("payrollGroupCodeField"); // NOI18N

        // Unlike HolidayPanel, no null or unreadable value is set, so a missing group or a null
        // code falls to the binding library's defaults rather than being blanked explicitly.
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${payrollgroup.payrollGroupCode}"), payrollGroupCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "positionCodeFieldText");
        bindingGroup.addBinding(binding);

        jLabel6.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        statusField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The combo box's items come from the inherited statusConverter, so the displayed choices
        // and the conversions below share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${payrollgroup.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // Converts between payrollgroup.status and the combo box item in both directions, so a
        // selection is written back as a status value rather than as the displayed item.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        payrollGroupNameField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        payrollGroupNameField.setEnabled(false);
        payrollGroupNameField.setName("payrollGroupNameField"); // NOI18N

        // Writes typed text straight into payrollGroupName on the bound group.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${payrollgroup.payrollGroupName}"), payrollGroupNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "positionNameFieldText");
        bindingGroup.addBinding(binding);

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels sit in one column and fields in a second, stretching column; statusField's
        // preferred width of 398 sets that column's default width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(payrollGroupCodeField, GroupLayout.Alignment.TRAILING)
                    .addComponent(statusField, 0, 398, Short.MAX_VALUE)
                    .addComponent(payrollGroupNameField))
                .addContainerGap())
        );
        // Code, name and status rows stack in that order, each baseline-aligned with its label,
        // with a flexible gap below taking up extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(payrollGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(payrollGroupNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Only the status label and combo box are forced to the same height; the text rows keep
        // their preferred heights.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Runs after every addBinding, so all three bindings start in sync with the container's
        // current, still-null, payroll group.
        bindingGroup.bind();
    }
}
