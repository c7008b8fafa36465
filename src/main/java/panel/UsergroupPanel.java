package panel;

import entity.Usergroup;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Edit form for a Usergroup (access group), bound through its own EntityContainer in the same way
 * as PayrollGroupPanel. The rights of the group are not shown here.
 */
public class UsergroupPanel extends BasePanel {

    /**
     * The bindings read and write through this container, so setting another usergroup on it
     * refreshes every field.
     */
    private EntityContainer entityContainer;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField groupCodeField;
    private JTextField groupNameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public UsergroupPanel() {
        initComponents();
        // The code is the record's identity, so it can be typed only when a record is added. The
        // name and status stay editable in every mode.
        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(groupNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // The READ_WRITE bindings have already copied the typed values into this usergroup.
        return entityContainer.getUsergroup();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Usergroup argument throws ClassCastException. Passing null empties the fields.
        entityContainer.setUsergroup((Usergroup) entity);
    }

    private void initComponents() {

        // Every binding below joins this group, which is bound once at the end of the method.
        bindingGroup = new BindingGroup();

        // Created before any binding, since every binding uses it as the source.
        entityContainer = new EntityContainer();
        jLabel1 = new javax.swing.JLabel();
        groupCodeField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        groupNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        groupCodeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // Starts disabled; the constructor hands it to the base panel, which enables it by mode.
        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField"); // NOI18N

        // The EL path starts at the container's usergroup, so the binding follows a replaced
        // usergroup as well as a changed code. READ_WRITE writes typed text back to groupCode.
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${usergroup.groupCode}"), groupCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "groupCodeFieldText");
        // A null usergroup or code clears the field instead of leaving the last value shown.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        groupNameField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        groupNameField.setEnabled(false);
        groupNameField.setName("groupNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${usergroup.groupName}"), groupNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "groupNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        statusField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The model and the converter both come from the inherited statusConverter, so the list
        // entries match what the converter produces from the stored status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${usergroup.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null usergroup or status selects nothing; an empty string would not be an item of the
        // model.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Translates between the stored status letter and the display item on read and write.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels are right-aligned in one column and fields share a second. The combo's preferred
        // width of 398 sets that column, and it grows with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupCodeField)
                    .addComponent(groupNameField)
                    .addComponent(statusField, 0, 398, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label sits on its field's baseline, and fields keep their preferred height. The
        // last gap takes any extra height, so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(groupNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the status label and the combo one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, statusField});

        // Bound after every binding has been added, so each field takes its first value from the
        // current, initially null, usergroup.
        bindingGroup.bind();
    }
}
