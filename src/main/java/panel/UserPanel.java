package panel;

import entity.User;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Edit form for a User account, bound through its own EntityContainer in the same way as
 * PayrollGroupPanel. The company and branch access lists are not shown here.
 */
public class UserPanel extends BasePanel {

    private EntityContainer entityContainer;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JTextField userCodeField;
    private JPasswordField passwordField;
    private JTextField lastNameField;
    private JTextField firstNameField;
    private JTextField middleNameField;
    private BaseLookup groupCodeField;
    private JCheckBox confiField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public UserPanel() {
        initComponents();
        // The user ID is the record's identity, so it can be typed only when a record is added. The
        // other fields stay editable in every mode.
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(lastNameField);
        addBaseEditableAlways(firstNameField);
        addBaseEditableAlways(middleNameField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableAlways(confiField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-User argument throws ClassCastException. Passing null empties the fields.
        entityContainer.setUser((User) entity);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new javax.swing.JLabel();
        userCodeField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        passwordField = new javax.swing.JPasswordField();
        jLabel3 = new javax.swing.JLabel();
        lastNameField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        firstNameField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        middleNameField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        groupCodeField = new lookup.BaseLookup();
        confiField = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("User ID:");
        jLabel1.setName("jLabel1"); // NOI18N

        userCodeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField"); // NOI18N

        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.userCode}"), userCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "userCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2"); // NOI18N

        passwordField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        passwordField.setEnabled(false);
        passwordField.setName("passwordField"); // NOI18N

        // The field hides the password on screen; the binding reads and writes it as plain text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.password}"), passwordField, org.jdesktop.beansbinding.BeanProperty.create("text"), "passwordFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel3.setText("Last Name:");
        jLabel3.setName("jLabel3"); // NOI18N

        lastNameField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        lastNameField.setEnabled(false);
        lastNameField.setName("lastNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.lastName}"), lastNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "lastNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel4.setText("First Name:");
        jLabel4.setName("jLabel4"); // NOI18N

        firstNameField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        firstNameField.setEnabled(false);
        firstNameField.setName("firstNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.firstName}"), firstNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "firstNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel5.setText("Middle Name:");
        jLabel5.setName("jLabel5"); // NOI18N

        middleNameField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        middleNameField.setEnabled(false);
        middleNameField.setName("middleNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.middleName}"), middleNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "middleNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel6.setText("Access Group:");
        jLabel6.setName("jLabel6"); // NOI18N

        groupCodeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField"); // NOI18N

        // Binds the whole Usergroup entity, held in groupCode, to the lookup.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.groupCode}"), groupCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "groupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        confiField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        confiField.setText("Confidential");
        confiField.setEnabled(false);
        confiField.setName("confiField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.confi}"), confiField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "confiFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        jLabel7.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel7.setText("Status:");
        jLabel7.setName("jLabel7"); // NOI18N

        statusField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The model and the converter both come from the inherited statusConverter, so the list
        // entries match what the converter produces from the stored status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${user.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Translates between the stored status letter and the display item on read and write.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userCodeField)
                    .addComponent(passwordField)
                    .addComponent(lastNameField)
                    .addComponent(firstNameField)
                    .addComponent(middleNameField)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(confiField)
                    .addComponent(statusField, 0, 398, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(middleNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(confiField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, statusField});

        // Bound after every binding has been added, so each field takes its first value from the
        // current, initially null, user.
        bindingGroup.bind();
    }
}
