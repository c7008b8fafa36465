/*
 * Edits one Holiday through a date chooser, a description text field, a three-choice type combo
 * box and an area lookup. Each control is kept in two-way sync with the holiday held in a private
 * EntityContainer. setEntity puts the holiday in the container, and its property change makes
 * every binding reread holiday.date, description, type and areaCode. User edits are written back
 * into that same Holiday, so getEntity returns the edited object. All four controls start disabled
 * and are passed to addBaseEditableAlways after construction.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Holiday;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import lookup.BaseLookup;

public class HolidayPanel extends BasePanel {

    private BaseLookup areaField;
    private JDateChooser dateField;
    private JTextField descriptionField;
    /**
     * Root of every binding: the controls never bind to a Holiday directly, so one setHoliday call
     * retargets all four bindings together.
     */
    private EntityContainer entityContainer;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JComboBox typeField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * initComponents has to run first because the controls handed to addBaseEditableAlways are
     * null until it creates them.
     */
    public HolidayPanel() {
        initComponents();
        addBaseEditableAlways(dateField);
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(areaField);
    }

    /**
     * Creates the controls, adds four READ_WRITE bindings, lays out the form and binds the group
     * last; bindings added earlier have no effect until that final bind.
     */
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        dateField = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        descriptionField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        typeField = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        areaField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();

        // dateFormat is not declared in this class, so it is inherited from BasePanel, and the
        // chooser displays dates with that pattern.
        dateField.setDateFormatString(dateFormat);
        // Every control starts disabled, and nothing in this class enables them again.
        dateField.setEnabled(false);
        dateField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N

        // holiday.date is evaluated against entityContainer. With no holiday stored the path is
        // unreadable, and the unreadable value set below puts null into the chooser, clearing it.
        // A date the user picks is written through the holiday's date property.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${holiday.date}"), dateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "dateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Date:");

        descriptionField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        descriptionField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${holiday.description}"), descriptionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "descriptionFieldText");
        // An empty string instead of null makes the text field show blank both for a holiday
        // without a description and for no holiday at all.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("Description:");

        typeField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // The items are plain strings, so the READ_WRITE binding stores exactly one of these three
        // strings in holiday.type.
        typeField.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Legal", "Special", "Company"}));
        // Index -1 leaves nothing selected, so an empty form does not preselect Legal before any
        // holiday is bound.
        typeField.setSelectedIndex(-1);
        typeField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${holiday.type}"), typeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        // A null type, or no holiday at all, becomes a null selection, which clears the combo box.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel3.setText("Type:");

        // The lookup gets no entity manager here and is set to the Area lookup type. Its entity
        // property is what the next binding reads and writes.
        areaField.setEntityManager(null);
        areaField.setLookupType(lookup.BaseLookup.LookupType.Area);

        // Ties the lookup's selected entity to holiday.areaCode in both directions; a null or
        // unreadable source clears the lookup.
        binding =org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${holiday.areaCode}"), areaField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
                
        jLabel4.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel4.setText("Home Base:");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Labels form one trailing-aligned column and the controls form a second column that
        // stretches with the panel; the date chooser's preferred width of 273 sets that column's
        // default width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(areaField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(descriptionField)
                    .addComponent(dateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                    .addComponent(typeField, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Gives the Description and Type labels equal widths; Date and Home Base line up only
        // through the shared column.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel2, jLabel3});

        // Rows run date, description, home base, then type. A fixed 7-pixel gap comes before the
        // type row, and a flexible gap at the bottom takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(descriptionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(areaField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(typeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Gives the date, description and type rows and their labels one common height; areaField
        // and its label keep their own heights.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {dateField, descriptionField, jLabel1, jLabel2, jLabel3, typeField});

        // Runs after every addBinding, so each binding starts synchronised with the container's
        // current holiday, which is still null here.
        bindingGroup.bind();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast makes any non-Holiday argument throw ClassCastException before the container
        // changes. null passes the cast and clears all four controls through the unreadable
        // values.
        entityContainer.setHoliday((Holiday) entity);
    }

    @Override
    public Object getEntity() {
        // Returns the instance that was set, already carrying any edits the bindings wrote into
        // it.
        return entityContainer.getHoliday();
    }
}
