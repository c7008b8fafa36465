/*
 * Builds a Swing form that shows and edits one Employee held inside an EntityContainer, laid out
 * as three columns of labelled fields beside a photo and ID column. initComponents creates every
 * widget and ties each one to a property path under the container's employee with a Beans Binding
 * AutoBinding. A single bindingGroup.bind() call at its end makes all of them live at once. The
 * constructor then passes most inputs to addBaseEditableAlways of BasePanel, while getEntity and
 * setEntity let callers read the employee the bindings follow or point them at another one. A
 * double-click on the photo reads an image file into the employee's image record, but only while
 * getEntityManager() reports an active transaction.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import control.ImageLabel;

import converter.CivilStatusConverter;
import converter.DoubleConverter;
import converter.EmploymentStatusConverter;
import converter.RateTypeConverter;
import converter.SexConverter;

import entity.Employee;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

/**
 * Most bindings here are READ_WRITE, so what the user types or picks is written straight into the
 * current Employee object rather than into a separate copy. The widgets are plain fields set up
 * once in initComponents and never rebuilt. Adding an input therefore means four steps: create it,
 * bind it, place it in both the horizontal and the vertical group of its panel, and usually
 * register it in the constructor.
 */
public class EmployeePanel extends BasePanel {

    /**
     * initComponents has to run before anything else here, because it assigns every field this
     * constructor passes on; calling addBaseEditableAlways earlier would hand over null
     * references. When it returns, the binding group is already bound, so the widgets already
     * mirror the newly created entityContainer before any caller reaches setEntity.
     */
    public EmployeePanel() {
        initComponents();

        // Each call hands one widget to addBaseEditableAlways, which BasePanel provides. This
        // first block covers the identity text fields, the birth, hire and separation date
        // choosers, and the company lookup. All of them were created disabled in initComponents,
        // and no line in this class enables them itself.
        addBaseEditableAlways(idNoField);
        addBaseEditableAlways(firstNameField);
        addBaseEditableAlways(lastNameField);
        addBaseEditableAlways(middleNameField);
        addBaseEditableAlways(birthDateField);
        addBaseEditableAlways(hireDateField);
        addBaseEditableAlways(dateSeparatedField);
        addBaseEditableAlways(companyField);

        // This block passes on the contact details, the email box, the position, department and
        // shift group lookups, and the employment status and sex combo boxes. The order of these
        // calls has no effect on the layout, which is built entirely in initComponents.
        addBaseEditableAlways(contactNoField);
        addBaseEditableAlways(positionField);
        addBaseEditableAlways(departmentField);
        addBaseEditableAlways(emailField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(shiftCodeField);
        addBaseEditableAlways(shiftCodeField);
        addBaseEditableAlways(sexField);

        // The last block passes on the government number fields, bank and account fields, pay
        // type, the two money fields, address, leaving reason and remarks, civil status, emergency
        // contact, regularization date, and the branch, level, payroll group and area inputs. A
        // new input that should get the same treatment from BasePanel has to be added here as
        // well.
        addBaseEditableAlways(sssNoField);
        addBaseEditableAlways(philhealthNoField);
        addBaseEditableAlways(tinNoField);
        addBaseEditableAlways(bankCodeField);
        addBaseEditableAlways(payTypeField);
        addBaseEditableAlways(salaryField);
        addBaseEditableAlways(pagibigNoField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(accountNoField);
        addBaseEditableAlways(colaField);
        addBaseEditableAlways(contactNoField);
        addBaseEditableAlways(reasonField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(civilStatusField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(contactPersonNumberField);
        addBaseEditableAlways(regularizationDateField);
        addBaseEditableAlways(branchField);
        addBaseEditableAlways(levelCodeField);
        addBaseEditableAlways(payrollGroupCodeField);
        addBaseEditableAlways(areaField);
    }

    /**
     * Returns the Employee object held by entityContainer, which is the same object every
     * READ_WRITE binding writes into. Edits made in the form are therefore already on it when a
     * caller reads it, and no copy is taken. After setEntity(null) this returns null.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getEmployee();
    }

    /**
     * Casts the argument to Employee before storing it. Any other type throws ClassCastException
     * before setEmployee runs, leaving the container unchanged, while null is accepted. Every
     * binding reads through the container's employee property, so this is the one call that points
     * the whole form at another record. The widgets follow only as far as the container reports
     * that property change to Beans Binding.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setEmployee((Employee) entity);
        if (entityContainer.getEmployee() != null) {
            if (entityContainer.getEmployee().getEmployeeStatus() != null) {
            }
        }
    }
    /**
     * The widget and helper fields below are each assigned exactly once, in initComponents, and
     * never reassigned afterwards. The references the constructor passes on and the objects the
     * bindings attach to therefore stay the same for the life of the panel.
     */
    private JTextField accountNoField;
    private JTextField addressField;
    /**
     * Each BaseLookup field is bound through its entity property to one of the employee's
     * related-record properties. It is told which kind of record it offers through setLookupType
     * in initComponents.
     */
    private BaseLookup areaField;
    private BaseLookup bankCodeField;
    private JDateChooser birthDateField;
    private BaseLookup branchField;

    /**
     * The combo boxes are declared with raw types, so selectedItem is a plain Object. For civil
     * status, sex, pay type and employment status, a converter on the binding stands between that
     * item and the employee property; levelCodeField has none.
     */
    private JComboBox civilStatusField;
    /**
     * colaField, salaryField and lengthOfServiceField are bound through their value property
     * rather than their text. The employee therefore only receives a parsed number once an edit is
     * committed.
     */
    private JFormattedTextField colaField;
    private BaseLookup companyField;
    private JTextField contactNoField;
    private JTextField contactPersonField;
    private JTextField contactPersonNumberField;
    private JDateChooser dateSeparatedField;
    private BaseLookup departmentField;
    private JTextField emailField;
    /**
     * This is the source object of every binding in bindingGroup, and all the EL paths start at
     * its employee property. Assigning a new container to this field after bind() would leave
     * every binding attached to the old one, so switching records goes through setEntity instead.
     */
    private EntityContainer entityContainer;
    /**
     * Set in initComponents: null when the form is opened in a GUI builder, otherwise an
     * EntityManager from the persistence unit named PU. The image handler checks the transaction
     * through the inherited getEntityManager() method, not through this field.
     */
    private javax.persistence.EntityManager entityManager;
    /**
     * One chooser instance is reused, so its current directory and last selection carry over from
     * one image load to the next within the same panel.
     */
    private JFileChooser fileChooser;
    private JTextField firstNameField;
    private JDateChooser hireDateField;
    private JTextField idNoField;
    private JLabel idnoLabel;
    /**
     * Displays the employee photo as its icon. A double-click on it is the only path in this class
     * that changes the stored image bytes.
     */
    private ImageLabel imageIDField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel39;
    private JLabel jLabel40;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JSeparator jSeparator1;
    private JTextField lastNameField;
    /**
     * Displays the employee's length of service through a #,##0.## formatter. For example, 12
     * shows as 12, 3.5 as 3.5, and 1234.567 as 1,234.57, with grouping and no trailing zeros.
     */
    private JFormattedTextField lengthOfServiceField;
    /**
     * An editable combo box with three fixed strings. Its selected or typed text goes to the
     * employee's levelCode with no conversion.
     */
    private JComboBox levelCodeField;
    private JTextField middleNameField;
    private JTextField pagibigNoField;
    private JComboBox payTypeField;
    private BaseLookup payrollGroupCodeField;
    private JTextField philhealthNoField;
    private BaseLookup positionField;
    private JTextField reasonField;
    private JDateChooser regularizationDateField;
    private JTextField remarksField;
    private JFormattedTextField salaryField;
    private JComboBox sexField;

    private BaseLookup shiftCodeField;
    private JTextField sssNoField;
    private JComboBox statusField;
    private JTextField tinNoField;
    /**
     * Holds every binding built in initComponents so that the single bind() call at its end can
     * activate them together. bind() only acts on the bindings the group holds at that moment.
     */
    private BindingGroup bindingGroup;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // The group has to exist before the first addBinding call, which is why it is created
        // ahead of every widget.
        bindingGroup = new BindingGroup();

        // Created before any binding, because every binding takes this container as its source
        // object. setEntity later places employees into this same instance.
        entityContainer = new EntityContainer();
        // Beans.isDesignTime() is true while a GUI builder instantiates the panel; in that case no
        // persistence unit is opened and the field stays null. At run time each new panel builds
        // its own EntityManagerFactory for the unit named PU and takes one EntityManager from it.
        // Constructing the panel therefore fails with a persistence exception if that unit cannot
        // be set up. The factory itself is not kept in any field.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Created here but only shown from the photo's double-click handler, with an approve
        // button labelled for loading an image.
        fileChooser = new JFileChooser();
        imageIDField = new ImageLabel();
        jPanel1 = new JPanel();
        firstNameField = new JTextField();
        middleNameField = new JTextField();
        idNoField = new JTextField();
        jLabel2 = new JLabel();
        jLabel11 = new JLabel();
        jLabel5 = new JLabel();
        jLabel9 = new JLabel();
        sexField = new JComboBox<>();
        jLabel8 = new JLabel();
        lastNameField = new JTextField();
        birthDateField = new JDateChooser();
        jLabel15 = new JLabel();
        addressField = new JTextField();
        jLabel30 = new JLabel();
        civilStatusField = new JComboBox<>();
        jLabel22 = new JLabel();
        contactNoField = new JTextField();
        jLabel29 = new JLabel();
        emailField = new JTextField();
        jLabel32 = new JLabel();
        jLabel28 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel39 = new JLabel();
        contactPersonField = new JTextField();
        contactPersonNumberField = new JTextField();
        jLabel40 = new JLabel();
        jPanel2 = new JPanel();
        hireDateField = new JDateChooser();
        jLabel3 = new JLabel();
        lengthOfServiceField = new JFormattedTextField();
        jLabel10 = new JLabel();
        statusField = new JComboBox<>();
        jLabel13 = new JLabel();
        dateSeparatedField = new JDateChooser();
        jLabel16 = new JLabel();
        colaField = new JFormattedTextField();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        salaryField = new JFormattedTextField();
        payTypeField = new JComboBox<>();
        jLabel27 = new JLabel();
        regularizationDateField = new JDateChooser();
        jLabel12 = new JLabel();
        sssNoField = new JTextField();
        jLabel21 = new JLabel();
        pagibigNoField = new JTextField();
        jLabel19 = new JLabel();
        philhealthNoField = new JTextField();
        jLabel18 = new JLabel();
        tinNoField = new JTextField();
        jLabel31 = new JLabel();
        jPanel3 = new JPanel();
        companyField = new BaseLookup();
        jLabel6 = new JLabel();
        departmentField = new BaseLookup();
        jLabel7 = new JLabel();
        jLabel14 = new JLabel();
        positionField = new BaseLookup();
        jLabel17 = new JLabel();
        shiftCodeField = new BaseLookup();
        bankCodeField = new BaseLookup();
        jLabel24 = new JLabel();
        reasonField = new JTextField();
        remarksField = new JTextField();
        jLabel33 = new JLabel();
        jLabel34 = new JLabel();
        accountNoField = new JTextField();
        jLabel23 = new JLabel();
        branchField = new BaseLookup();
        jLabel35 = new JLabel();
        areaField = new BaseLookup();
        jLabel36 = new JLabel();
        jLabel20 = new JLabel();
        payrollGroupCodeField = new BaseLookup();
        jLabel37 = new JLabel();
        levelCodeField = new JComboBox<>();
        idnoLabel = new JLabel();
        jLabel1 = new JLabel();

        fileChooser.setName("fileChooser");

        imageIDField.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // The text l1 is shown beside whatever icon the binding supplies. With no photo, the label
        // shows only this text inside its raised border.
        imageIDField.setText("l1");
        imageIDField.setName("imageIDField");

        // The icon is read through employee.imageID.imageIcon, so it depends on both the employee
        // and its image record. A null icon and a path that cannot be read both give the label a
        // null icon. Moving to an employee without a photo therefore clears the previous picture
        // instead of leaving it on screen.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.imageID.imageIcon}"), imageIDField, org.jdesktop.beansbinding.BeanProperty.create("icon"), "imageIDFieldIcon");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The anonymous adapter forwards every click to imageIDFieldMouseClicked, which does the
        // double-click filtering. Extending MouseAdapter lets it override mouseClicked alone
        // instead of every MouseListener method.
        imageIDField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                imageIDFieldMouseClicked(evt);
            }
        });

        jPanel1.setName("jPanel1");

        // Style 0 is Font.PLAIN and 13 is the point size. The same font is built anew for every
        // widget in this method, so changing the form's font means changing each of these calls.
        firstNameField.setFont(new Font("Calibri", 0, 13));
        // Every input is created disabled, like this one; no line in this class enables any of
        // them.
        firstNameField.setEnabled(false);
        firstNameField.setName("firstNameField");
        // A JTextField's text property is synchronised on each document change. With READ_WRITE,
        // employee.firstName is therefore overwritten as the user types, and the field is
        // refreshed whenever the employee reports a firstName change.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.firstName}"), firstNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "firstNameFieldText");
        // A null first name shows as an empty box. So does a path that cannot be read because no
        // employee is set. Bindings that set no unreadable value instead skip updating their
        // target in that case.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        middleNameField.setFont(new Font("Calibri", 0, 13));
        middleNameField.setEnabled(false);
        middleNameField.setName("middleNameField");
        // The middle name gets the same empty-text handling for null and unreadable values as the
        // first name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.middleName}"), middleNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "middleNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        idNoField.setFont(new Font("Calibri", 0, 13));
        idNoField.setEnabled(false);
        idNoField.setName("idNoField");
        // idNoField and idnoLabel are both bound to employee.iDNo. Typing a new ID here therefore
        // changes the label under the photo as soon as the employee reports the change.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.iDNo}"), idNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "idNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setFont(new Font("Calibri", 0, 13));
        // TRAILING alignment puts the label text against the field beside it.
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("* First Name:");
        jLabel2.setName("jLabel2");

        jLabel11.setFont(new Font("Calibri", 0, 13));
        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Gender:");
        jLabel11.setName("jLabel11");

        jLabel5.setFont(new Font("Calibri", 0, 13));
        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("* Employee ID No.:");
        jLabel5.setName("jLabel5");

        jLabel9.setFont(new Font("Calibri", 0, 13));
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Middle Name:");
        jLabel9.setName("jLabel9");

        // Because the box is editable, it accepts typed text that is not one of the model's items.
        // That text passes through SexConverter on its way to employee.sex, just like a picked
        // item.
        sexField.setEditable(true);
        sexField.setFont(new Font("Calibri", 0, 13));
        // The item list comes from one SexConverter instance and the binding below uses another.
        // Both the items shown and the conversion of the bound value come from that class.
        sexField.setModel(new SexConverter().getModel());
        sexField.setEnabled(false);
        sexField.setName("sexField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.sex}"), sexField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "sexFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter maps between the value stored on employee.sex and the combo's selected
        // item, in both directions. Null and unreadable sources clear the selection.
        binding.setConverter(new SexConverter());
        bindingGroup.addBinding(binding);

        jLabel8.setFont(new Font("Calibri", 0, 13));
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("* Last Name:");
        jLabel8.setName("jLabel8");

        lastNameField.setFont(new Font("Calibri", 0, 13));
        lastNameField.setEnabled(false);
        lastNameField.setName("lastNameField");
        // This binding sets neither a null nor an unreadable value. A null lastName is passed to
        // the field as null, and when the path cannot be read the binding does not update the
        // field at all.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.lastName}"), lastNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "lastNameFieldText");
        bindingGroup.addBinding(binding);

        // dateFormat is inherited rather than declared here. All four date choosers use it, so
        // they all display dates in one pattern.
        birthDateField.setDateFormatString(dateFormat);
        birthDateField.setEnabled(false);
        birthDateField.setFont(new Font("Calibri", 0, 13));
        birthDateField.setName("birthDateField");
        // No converter is set, so the chooser's date value is written to employee.birthDate as it
        // is. Both null and unreadable sources clear the chooser.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.birthDate}"), birthDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "birthDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel15.setFont(new Font("Calibri", 0, 13));
        jLabel15.setText("Birthdate:");
        jLabel15.setName("jLabel15");

        addressField.setFont(new Font("Calibri", 0, 13));
        addressField.setEnabled(false);
        addressField.setName("addressField");
        // Bindings from here on are made without a name. A name only matters to code that fetches
        // a binding from the group by name, so leaving it out does not change how they sync.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel30.setFont(new Font("Calibri", 0, 13));
        jLabel30.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel30.setText("Address:");
        jLabel30.setName("jLabel30");

        // Editable like the sex box, so typed text outside the model's list also goes through
        // CivilStatusConverter and then to employee.civilStatus.
        civilStatusField.setEditable(true);
        civilStatusField.setFont(new Font("Calibri", 0, 13));
        civilStatusField.setModel(new CivilStatusConverter().getModel());
        civilStatusField.setEnabled(false);
        civilStatusField.setName("civilStatusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.civilStatus}"), civilStatusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        // Unlike the sex binding, this one sets no null or unreadable values, so Beans Binding's
        // defaults apply when the employee or its civil status is missing.
        binding.setConverter(new CivilStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel22.setFont(new Font("Calibri", 0, 13));
        jLabel22.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel22.setText("Civil Status:");
        jLabel22.setName("jLabel22");

        contactNoField.setFont(new Font("Calibri", 0, 13));
        contactNoField.setEnabled(false);
        contactNoField.setName("contactNoField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.contactNo}"), contactNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel29.setFont(new Font("Calibri", 0, 13));
        jLabel29.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel29.setText("Contact No.:");
        jLabel29.setName("jLabel29");

        emailField.setFont(new Font("Calibri", 0, 13));
        emailField.setEnabled(false);
        emailField.setName("emailField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.email}"), emailField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel32.setFont(new Font("Calibri", 0, 13));
        // RIGHT stays at the right edge even under a right-to-left component orientation, whereas
        // the TRAILING labels would flip. In a left-to-right form the two look the same.
        jLabel32.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel32.setText("Email:");
        jLabel32.setName("jLabel32");

        jLabel28.setFont(new Font("Calibri", 0, 13));
        // LEFT keeps this heading at the left edge of the full-width cell it gets in the layout
        // below, whatever the component orientation.
        jLabel28.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel28.setText("In case of emergency:");
        // This text position places the text to the right of any icon.
        jLabel28.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel28.setName("jLabel28");

        jSeparator1.setName("jSeparator1");

        jLabel39.setFont(new Font("Calibri", 0, 13));
        jLabel39.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel39.setText("Contact Person:");
        jLabel39.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel39.setName("jLabel39");

        contactPersonField.setFont(new Font("Calibri", 0, 13));
        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField");
        // The emergency contact's name and number are stored as contactPersonName and
        // contactPersonContactNo on the employee itself, as plain text with no converter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.contactPersonName}"), contactPersonField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        contactPersonNumberField.setFont(new Font("Calibri", 0, 13));
        contactPersonNumberField.setEnabled(false);
        contactPersonNumberField.setName("contactPersonNumberField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.contactPersonContactNo}"), contactPersonNumberField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel40.setFont(new Font("Calibri", 0, 13));
        jLabel40.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel40.setText("Contact No.:");
        jLabel40.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel40.setName("jLabel40");

        // GroupLayout needs every component placed in both a horizontal and a vertical group. A
        // component added to only one of them makes the layout throw IllegalStateException when
        // the panel is laid out.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the panel forms two columns: a parallel group of labels, a related gap, and
        // a parallel group of fields that may stretch to Short.MAX_VALUE. A parallel group is as
        // wide as its widest preferred member, so civilStatusField's preferred 161 widens the
        // whole field column, and the fixed 94 of jLabel2 and jLabel9 keeps the label column at
        // least 94 wide. The emergency pair forms its own two columns below, and the header and
        // separator span the full width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel30, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel22, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel29, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel32, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(civilStatusField, 0, 161, Short.MAX_VALUE)
                            .addComponent(lastNameField)
                            .addComponent(middleNameField)
                            .addComponent(sexField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(firstNameField)
                            .addComponent(idNoField)
                            .addComponent(birthDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addressField)
                            .addComponent(contactNoField)
                            .addComponent(emailField))
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel39)
                            .addComponent(jLabel40))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(contactPersonField)
                            .addComponent(contactPersonNumberField)))
                    .addComponent(jLabel28, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1))
                )
        );
        // The row order comes from this vertical group, not from the horizontal one: ID, last,
        // first and middle name, gender, birthdate, address, civil status, contact number and
        // email, then the separator, the emergency heading and the two contact-person rows. Most
        // rows are BASELINE groups pinned to 23 pixels. The birthdate row is LEADING and aligns
        // top edges, and the separator is fixed at 10 pixels.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(idNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lastNameField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(middleNameField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sexField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(birthDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(civilStatusField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel32))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel39, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactPersonNumberField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel40, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // These four text fields are kept at one common height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{firstNameField, idNoField, lastNameField, middleNameField});

        jLabel9.getAccessibleContext().setAccessibleName("");

        jPanel2.setName("jPanel2");

        // The hire date binding sets no null or unreadable values, unlike the birth and separation
        // choosers, so Beans Binding's defaults apply when the date or the employee is missing.
        hireDateField.setDateFormatString(dateFormat);
        hireDateField.setEnabled(false);
        hireDateField.setFont(new Font("Calibri", 0, 13));
        hireDateField.setName("hireDateField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.dateHired}"), hireDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "hireDateFieldDate");
        bindingGroup.addBinding(binding);

        jLabel3.setFont(new Font("Calibri", 0, 13));
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Length of Service:");
        jLabel3.setName("jLabel3");

        // NumberFormatter parses typed text with the same #,##0.## pattern it uses for display.
        // Input written with grouping, such as 1,234.5, is read back as the number 1234.5.
        lengthOfServiceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.##"))));
        lengthOfServiceField.setEnabled(false);
        lengthOfServiceField.setFont(new Font("Calibri", 0, 13));
        lengthOfServiceField.setName("lengthOfServiceField");
        // The value property only changes when an edit is committed, which by default happens on
        // Enter or when focus leaves. employee.lengthOfService is therefore written at that point
        // and not on each keystroke.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.lengthOfService}"), lengthOfServiceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "lengthOfServiceFieldValue");
        bindingGroup.addBinding(binding);

        jLabel10.setFont(new Font("Calibri", 0, 13));
        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Date Hired:");
        jLabel10.setName("jLabel10");

        // Editable, so text typed outside the list from EmploymentStatusConverter also passes
        // through that converter to employee.employeeStatus.
        statusField.setEditable(true);
        statusField.setFont(new Font("Calibri", 0, 13));
        statusField.setModel(new EmploymentStatusConverter().getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.employeeStatus}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // The converter works in both directions between employee.employeeStatus and the shown
        // item. The item list above comes from a separate instance of the same class.
        binding.setConverter(new EmploymentStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel13.setFont(new Font("Calibri", 0, 13));
        jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel13.setText("* Employment Status:");
        jLabel13.setName("jLabel13");

        // The separation date clears the chooser for both null and unreadable sources, the same as
        // the birth date.
        dateSeparatedField.setDateFormatString(dateFormat);
        dateSeparatedField.setEnabled(false);
        dateSeparatedField.setFont(new Font("Calibri", 0, 13));
        dateSeparatedField.setName("dateSeparatedField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.dateSeparated}"), dateSeparatedField, org.jdesktop.beansbinding.BeanProperty.create("date"), "dateSeparatedField");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel16.setFont(new Font("Calibri", 0, 13));
        jLabel16.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel16.setText("Date Separated:");
        jLabel16.setName("jLabel16");

        // This two-decimal money pattern shows 1234.5 as 1,234.50 and 7 as 7.00. Under the field's
        // default focus-lost behaviour, text that does not parse with this pattern is reverted
        // when focus leaves.
        colaField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        colaField.setEnabled(false);
        colaField.setFont(new Font("Calibri", 0, 13));
        colaField.setName("colaField");
        // Binding value rather than text means employee.cola changes only when an edit is
        // committed, on Enter or focus loss. DoubleConverter sits between the number the formatter
        // produced and the property.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.cola}"), colaField, org.jdesktop.beansbinding.BeanProperty.create("value"), "colaFieldValue");
        // A null or unreadable allowance gives the field a null value, which the formatter shows
        // as empty text.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel25.setFont(new Font("Calibri", 0, 13));
        jLabel25.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel25.setText("Allowance:");
        jLabel25.setName("jLabel25");

        jLabel26.setFont(new Font("Calibri", 0, 13));
        jLabel26.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel26.setText("* Basic Pay:");
        jLabel26.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel26.setName("jLabel26");

        // Same two-decimal pattern and commit timing as the allowance field. This binding sets no
        // null or unreadable values, so Beans Binding's defaults apply.
        salaryField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        salaryField.setEnabled(false);
        salaryField.setFont(new Font("Calibri", 0, 13));
        salaryField.setName("salaryField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.salary}"), salaryField, org.jdesktop.beansbinding.BeanProperty.create("value"), "salaryFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Not made editable, so the user can only choose one of the items that RateTypeConverter's
        // model provides.
        payTypeField.setFont(new Font("Calibri", 0, 13));
        payTypeField.setModel(new RateTypeConverter().getModel());
        payTypeField.setEnabled(false);
        payTypeField.setName("payTypeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.payType}"), payTypeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        // RateTypeConverter converts both ways between employee.payType and the chosen item,
        // matching the list set on the box above.
        binding.setConverter(new RateTypeConverter());
        bindingGroup.addBinding(binding);

        jLabel27.setFont(new Font("Calibri", 0, 13));
        jLabel27.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel27.setText("* Pay Type:");
        jLabel27.setName("jLabel27");

        // The regularization date binding sets no null or unreadable values, so Beans Binding's
        // defaults apply.
        regularizationDateField.setDateFormatString(dateFormat);
        regularizationDateField.setEnabled(false);
        regularizationDateField.setFont(new Font("Calibri", 0, 13));
        regularizationDateField.setName("regularizationDateField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.regularizationDate}"), regularizationDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel12.setFont(new Font("Calibri", 0, 13));
        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Regularization Date:");
        jLabel12.setName("jLabel12");

        sssNoField.setFont(new Font("Calibri", 0, 13));
        sssNoField.setEnabled(false);
        sssNoField.setName("sssNoField");
        // The four government number fields bind plain text with no converter and no null
        // handling. Whatever is typed, spaces and dashes included, is stored on the employee as it
        // is.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.sssNo}"), sssNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel21.setFont(new Font("Calibri", 0, 13));
        jLabel21.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel21.setText("SSS #:");
        jLabel21.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel21.setName("jLabel21");

        pagibigNoField.setFont(new Font("Calibri", 0, 13));
        pagibigNoField.setEnabled(false);
        pagibigNoField.setName("pagibigNoField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.pagibigNo}"), pagibigNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel19.setFont(new Font("Calibri", 0, 13));
        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setText("Pagibig #:");
        jLabel19.setName("jLabel19");

        philhealthNoField.setFont(new Font("Calibri", 0, 13));
        philhealthNoField.setEnabled(false);
        philhealthNoField.setName("philhealthNoField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.philhealthNo}"), philhealthNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel18.setFont(new Font("Calibri", 0, 13));
        jLabel18.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel18.setText("Philhealth #:");
        jLabel18.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel18.setName("jLabel18");

        tinNoField.setFont(new Font("Calibri", 0, 13));
        tinNoField.setEnabled(false);
        tinNoField.setName("tinNoField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.tin}"), tinNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel31.setFont(new Font("Calibri", 0, 13));
        jLabel31.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel31.setText("TIN No.:");
        jLabel31.setName("jLabel31");

        // The second column panel holds the employment, government number and pay fields. The same
        // rule applies: each widget must appear in both its horizontal and its vertical group.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The labels sit in two nested column groups that share one right edge. The first five are
        // placed from the panel edge with no container gap; the rest follow addContainerGap.
        // jLabel26 is fixed at 93 pixels plus a 2-pixel gap, so its text ends 2 pixels short of
        // that edge. statusField's preferred width of 174 sets the preferred width of the field
        // column.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                            .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2))
                        .addComponent(jLabel16, GroupLayout.Alignment.TRAILING))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel25, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel27, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel21, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel19, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel31, GroupLayout.Alignment.TRAILING))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pagibigNoField, GroupLayout.Alignment.TRAILING)
                    .addComponent(salaryField)
                    .addComponent(hireDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 174, Short.MAX_VALUE)
                    .addComponent(lengthOfServiceField)
                    .addComponent(dateSeparatedField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(colaField)
                    .addComponent(payTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(regularizationDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sssNoField)
                    .addComponent(philhealthNoField)
                    .addComponent(tinNoField))
                )
        );

        // These three labels share one width, so the first rows of this column line up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jLabel10, jLabel13, jLabel3});

        // Top to bottom: employment status, date hired, regularization date, date separated,
        // length of service, then the SSS, Philhealth, Pagibig and TIN numbers, then pay type,
        // basic pay and allowance. Most rows are pinned to 23 pixels. The four date and status
        // rows above length of service use LEADING alignment rather than BASELINE.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(hireDateField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(regularizationDateField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dateSeparatedField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lengthOfServiceField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sssNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(philhealthNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pagibigNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tinNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(payTypeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(salaryField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(colaField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Each linkSize call ties a label and its field to one common height, so the two members
        // of that row cannot differ in height.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{hireDateField, jLabel10});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel13, statusField});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel3, lengthOfServiceField});

        jLabel10.getAccessibleContext().setAccessibleName("");

        jPanel3.setName("jPanel3");

        companyField.setEnabled(false);
        companyField.setFont(new Font("Calibri", 0, 13));
        // Although labelled as the company, this lookup uses the Section lookup type and is bound
        // to employee.sectionCode. The value behind the company row is therefore found under
        // sectionCode.
        companyField.setLookupType(BaseLookup.LookupType.Section);
        companyField.setName("companyField");
        // Null and unreadable sources both clear the lookup's entity. A null company on the
        // employee therefore empties the box rather than keeping the last one shown.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.sectionCode}"), companyField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "branchFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setFont(new Font("Calibri", 0, 13));
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Position:");
        jLabel6.setName("jLabel6");

        departmentField.setEnabled(false);
        departmentField.setFont(new Font("Calibri", 0, 13));
        departmentField.setLookupType(BaseLookup.LookupType.Department);
        departmentField.setName("departmentField");
        // The department binding sets no null or unreadable values, so Beans Binding's defaults
        // apply when the department or the employee is missing.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.departmentCode}"), departmentField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "departmentFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel7.setFont(new Font("Calibri", 0, 13));
        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Department:");
        jLabel7.setName("jLabel7");

        jLabel14.setFont(new Font("Calibri", 0, 13));
        jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel14.setText("* Company:");
        jLabel14.setName("jLabel14");

        positionField.setEnabled(false);
        positionField.setFont(new Font("Calibri", 0, 13));
        positionField.setLookupType(BaseLookup.LookupType.Position);
        positionField.setName("positionField");
        // Position, like company and shift group, clears the lookup for both null and unreadable
        // sources.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.positionCode}"), positionField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "positionFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel17.setFont(new Font("Calibri", 0, 13));
        jLabel17.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel17.setText("  Shift Group:");
        jLabel17.setName("jLabel17");

        shiftCodeField.setEnabled(false);
        shiftCodeField.setFont(new Font("Calibri", 0, 13));
        shiftCodeField.setLookupType(BaseLookup.LookupType.Shiftgroup);
        shiftCodeField.setName("shiftCodeField");
        // The shift group row is bound to employee.shiftGroupCode through the Shiftgroup lookup
        // type.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.shiftGroupCode}"), shiftCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "shiftCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        bankCodeField.setEnabled(false);
        bankCodeField.setFont(new Font("Calibri", 0, 13));
        bankCodeField.setLookupType(BaseLookup.LookupType.Bank);
        bankCodeField.setName("bankCodeField");
        // The bank lookup carries employee.bankCode. The account number is a separate plain text
        // field bound to bankAccountNo, so the two are not checked against each other here.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.bankCode}"), bankCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel24.setFont(new Font("Calibri", 0, 13));
        jLabel24.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel24.setText("Bank:");
        jLabel24.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel24.setName("jLabel24");

        reasonField.setFont(new Font("Calibri", 0, 13));
        reasonField.setEnabled(false);
        reasonField.setName("reasonField");
        // Leaving reason and remarks are plain text bound to reasonForLeaving and remarks. They
        // are written on each keystroke, like the other text fields.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.reasonForLeaving}"), reasonField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        remarksField.setFont(new Font("Calibri", 0, 13));
        remarksField.setEnabled(false);
        remarksField.setName("remarksField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel33.setFont(new Font("Calibri", 0, 13));
        jLabel33.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel33.setText("Reason for Leaving:");
        jLabel33.setName("jLabel33");

        jLabel34.setFont(new Font("Calibri", 0, 13));
        jLabel34.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel34.setText("Remarks:");
        jLabel34.setName("jLabel34");

        accountNoField.setFont(new Font("Calibri", 0, 13));
        accountNoField.setEnabled(false);
        accountNoField.setName("accountNoField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.bankAccountNo}"), accountNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel23.setFont(new Font("Calibri", 0, 13));
        jLabel23.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel23.setText("Account No.:");
        jLabel23.setName("jLabel23");

        branchField.setEnabled(false);
        branchField.setFont(new Font("Calibri", 0, 13));
        branchField.setLookupType(BaseLookup.LookupType.Branch);
        branchField.setName("branchField");
        // The business unit row is the branch lookup, bound to employee.branchCode. The home base
        // row further down is the area lookup, bound to employee.areaCode.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.branchCode}"), branchField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel35.setFont(new Font("Calibri", 0, 13));
        jLabel35.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel35.setText("Businesss Unit:");
        jLabel35.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel35.setName("jLabel35");

        areaField.setEnabled(false);
        areaField.setFont(new Font("Calibri", 0, 13));
        areaField.setLookupType(BaseLookup.LookupType.Area);
        areaField.setName("areaField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.areaCode}"), areaField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel36.setFont(new Font("Calibri", 0, 13));
        jLabel36.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel36.setText("Home Base:");
        jLabel36.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel36.setName("jLabel36");

        jLabel20.setFont(new Font("Calibri", 0, 13));
        jLabel20.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel20.setText("Job Clasification:");
        jLabel20.setName("jLabel20");

        payrollGroupCodeField.setEnabled(false);
        payrollGroupCodeField.setFont(new Font("Calibri", 0, 13));
        payrollGroupCodeField.setLookupType(BaseLookup.LookupType.Payrollgroup);
        payrollGroupCodeField.setName("payrollGroupCodeField");
        // The payroll group lookup is bound to employee.payrollGroupCode, with no null or
        // unreadable values set.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.payrollGroupCode}"), payrollGroupCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel37.setFont(new Font("Calibri", 0, 13));
        jLabel37.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel37.setText("Payroll Group:");
        jLabel37.setName("jLabel37");

        // Editable, so besides the three listed items the user can type any text.
        levelCodeField.setEditable(true);
        levelCodeField.setFont(new Font("Calibri", 0, 13));
        levelCodeField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Managerial", "Non Supervisory", "Supervisory"}));
        levelCodeField.setEnabled(false);
        levelCodeField.setName("levelCodeField");
        // No converter is set, so the selected or typed String itself becomes employee.levelCode.
        // A stored value that is not one of the three items is still shown in the editor.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.levelCode}"), levelCodeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        // The third column panel holds the organisation lookups, bank details, leaving reason and
        // remarks.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The labels form a TRAILING parallel group, so they all end at one edge next to the
        // fields. Fixed widths of 74, 77 and 93 only widen that column when they exceed the other
        // labels' preferred widths. bankCodeField's preferred 220 sets the field column's
        // preferred width, and every field there may stretch to Short.MAX_VALUE.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel33)
                        .addComponent(jLabel34, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel23)
                    .addComponent(jLabel35, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel36, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20)
                    .addComponent(jLabel37))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bankCodeField, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .addComponent(shiftCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(positionField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(departmentField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(reasonField)
                    .addComponent(remarksField)
                    .addComponent(companyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountNoField)
                    .addComponent(branchField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(areaField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(payrollGroupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(levelCodeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        // Top to bottom: company, business unit, home base, department, job classification,
        // position, shift group, payroll group, bank, account number, reason for leaving and
        // remarks, followed by a fixed 69-pixel gap. The bank lookup uses its own preferred height
        // instead of the 23 pixels the other rows are pinned to.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(companyField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(branchField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel35, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel36, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(areaField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(departmentField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(levelCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(positionField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(shiftCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel37, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payrollGroupCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bankCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(reasonField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel33))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel34))
                .addGap(69, 69, 69))
        );

        // These pairs are tied to a common height, matching the linkSize pairs in the second
        // column.
        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel6, positionField});

        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[]{companyField, jLabel14});

        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[]{departmentField, jLabel7});

        idnoLabel.setFont(new Font("Calibri", 0, 13));
        idnoLabel.setName("idnoLabel");
        // The label under the photo repeats employee.iDNo. A single space for null or unreadable
        // sources keeps the label holding text, so the row beside jLabel1 keeps its height.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.iDNo}"), idnoLabel, org.jdesktop.beansbinding.BeanProperty.create("text"), "idnoLabelText");
        binding.setSourceNullValue(" ");
        binding.setSourceUnreadableValue(" ");
        bindingGroup.addBinding(binding);

        jLabel1.setFont(new Font("Calibri", 0, 13));
        jLabel1.setText("ID No.");
        jLabel1.setName("jLabel1");

        // The panel itself is laid out by a GroupLayout holding the three column panels and the
        // photo column.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The three panels sit side by side, and each may grow to Short.MAX_VALUE, sharing any
        // extra width. The last column is a non-resizable TRAILING group, set by the false
        // argument, whose width is the wider of two things: the 148-pixel photo, or jLabel1's
        // preferred width plus a related gap plus the 86-pixel ID label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(idnoLabel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                    .addComponent(imageIDField, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // jPanel1 runs down the left beside a non-resizable group holding the photo stack, jPanel2
        // and jPanel3. The photo is fixed at 136 pixels high with the ID row baseline-aligned just
        // below it. The final gap of 0 to Short.MAX_VALUE can absorb extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(imageIDField, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(idnoLabel)
                                .addComponent(jLabel1)))
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        getAccessibleContext().setAccessibleName("");

        // bind() activates every binding in the group at once and pushes the current source values
        // into the widgets. It stays the last step because a binding added to the group after this
        // call is not bound by it.
        bindingGroup.bind();
    }

    // A double-click loads the employee image from a file, only while a transaction is active.
    private void imageIDFieldMouseClicked(MouseEvent evt) {
        // getClickCount() is exactly 2 only on the second click of a quick pair. A triple click
        // reports 3 on its last click and is ignored, so it loads at most once.
        if (evt.getClickCount() == 2) {
            // getEntityManager() is inherited and is checked instead of the entityManager field.
            // When its transaction is not active, the double-click does nothing and shows no
            // message.
            if (getEntityManager().getTransaction().isActive()) {
                // Only a file approved in the dialog is loaded; the chooser keeps reporting the
                // file chosen before when the dialog is cancelled.
                if (fileChooser.showDialog(this, "Load Employee Image") == JFileChooser.APPROVE_OPTION
                        && null != fileChooser.getSelectedFile()) {
                    try {
                        // The whole file is read into memory and stored as raw bytes on the
                        // employee's image record. This assumes an employee with a non-null image
                        // record is loaded. A read failure leaves the existing image unchanged and is
                        // shown.
                        entityContainer.getEmployee().getImageID().setImage(Files.readAllBytes(fileChooser.getSelectedFile().toPath()));
                    } catch (IOException ex) {
                        // JOptionPane shows the exception through its toString, that is its class
                        // name and message, in a modal dialog placed over this panel.
                        JOptionPane.showMessageDialog(this, ex);
                    }
                }

            }
        }
    }
}
