package panel;

import entity.Series;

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
 * Edit form for a Series, the prefix and last number used to generate document numbers, bound
 * through its own EntityContainer in the same way as PayrollGroupPanel.
 */
public class SeriesPanel extends BasePanel {

    /**
     * The bindings use this container as their source, not the Series itself, so setEntity can
     * swap the record without rebuilding any binding.
     */
    private EntityContainer entityContainer;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField seriesCodeField;
    private JTextField seriesNameField;
    private JTextField lastNumberField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public SeriesPanel() {
        // This must run first, because the addBaseEditable calls below need the fields it creates,
        // and they stay null until then.
        initComponents();
        // The prefix is the record's identity, so it can be typed only when a record is added. The
        // other fields stay editable in every mode.
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(seriesNameField);
        addBaseEditableAlways(lastNumberField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // The container's current series, carrying any edits the READ_WRITE bindings wrote back,
        // including the last number. It is null until setEntity supplies one.
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Series argument throws ClassCastException. Passing null empties the fields.
        entityContainer.setSeries((Series) entity);
    }

    private void initComponents() {

        // The group is created first so each binding can be added to it as soon as it is built.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new javax.swing.JLabel();
        seriesCodeField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        seriesNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        lastNumberField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();

        // Style 0 is Font.PLAIN at 13 points. Every label and field on this form uses the same
        // font.
        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("Prefix:");
        jLabel1.setName("jLabel1"); // NOI18N

        seriesCodeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The field starts disabled and is not enabled here. The constructor hands it to
        // addBaseEditableOnAdd instead.
        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${series.seriesCode}"), seriesCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "seriesCodeFieldText");
        // A null series or prefix clears the field instead of leaving the previous record's prefix
        // shown.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        seriesNameField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        seriesNameField.setEnabled(false);
        seriesNameField.setName("seriesNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${series.seriesName}"), seriesNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "seriesNameFieldText");
        // These are the same empty-text defaults as the prefix field, so having no series blanks
        // the name too.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel3.setText("Last Number:");
        jLabel3.setName("jLabel3"); // NOI18N

        lastNumberField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The field starts disabled and is not enabled here. The constructor registers it with
        // addBaseEditableAlways instead.
        lastNumberField.setEnabled(false);
        lastNumberField.setName("lastNumberField"); // NOI18N

        // Beans Binding converts between the text and the int on read and write. Text that
        // is not a whole number is not written back, so the stored number stays.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${series.lastNumber}"), lastNumberField, org.jdesktop.beansbinding.BeanProperty.create("text"), "lastNumberFieldText");
        // With no series loaded, the field shows empty text rather than the previous record's
        // number.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        statusField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The model and the converter both come from the inherited statusConverter, so the list
        // entries match what the converter produces from the stored status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${series.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // This is null rather than "" so that a missing series or status leaves the combo with no
        // selection, not an item absent from its model.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Translates between the stored status letter and the display item on read and write.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The four labels share a TRAILING column so their right edges meet the fields. The
        // statusField sizes of 0/398/Short.MAX_VALUE give the field column a 398 preferred width
        // that can shrink or grow with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seriesCodeField)
                    .addComponent(seriesNameField)
                    .addComponent(lastNumberField)
                    .addComponent(statusField, 0, 398, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each of the four fields is pinned to its preferred height, and the last gap absorbs
        // spare height, so the rows stay packed at the top when the panel grows taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Status is the fourth row here, so jLabel4, not jLabel3, is linked to the combo. The
        // label takes the combo's height, the larger of the two, so both share one row height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel4, statusField});

        // Bound after every binding has been added, so each field takes its first value from the
        // current, initially null, series.
        bindingGroup.bind();
    }
}
