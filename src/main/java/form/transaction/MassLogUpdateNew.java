/*
 * Swing form for reviewing and correcting, in bulk, the daily time logs of the employees in one
 * payroll period. performFilter builds one DtrAdjustmentDto row per employee per day in
 * generateDates. loadDTR then fills each row's six time slots from a saved Dtradjustment or from
 * raw Dtr punches, and loadLeaves marks leave days. Finally performFilter drops the rows that need
 * no attention unless Show All is checked. Edit opens a transaction on the shared entityManager
 * and unlocks the time columns, Save writes rows into Dtradjustment and commits, and Cancel rolls
 * back and reloads. All methods share entityManager and dtoList, and dtoList is bound read-write
 * to the table.
 */
package form.transaction;

import common.LoginInfo;
import common.PayrollProcessing;
import common.U;
import common.Variables;

import control.ExcelAdapter;

import converter.DoubleConverter;

import dto.DtrAdjustmentDto;

import editor.DateTimeEditor;
import editor.TimeEditor;

import entity.Dtr;
import entity.Dtradjustment;
import entity.Employee;
import entity.Employeeshift;
import entity.Holiday;
import entity.Leaves;
import entity.Payroll;
import entity.Period;
import entity.Shift;
import entity.Shiftgroup;

import form.BaseForm;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

import renderer.TimeRenderer;

/**
 * The filter button, entity class, entity manager and binding group are handed to the superclass
 * in the constructor. formState, setFormState, enableColumn and the performFilter hook used below
 * are inherited rather than defined here.
 */
public class MassLogUpdateNew extends BaseTransaction{
    TimeRenderer timeRenderer = new TimeRenderer();
    TimeEditor timeEditor = new TimeEditor();
    DateTimeEditor dateTimeEditor = new DateTimeEditor(new Date(0));
    DoubleConverter doubleConverter = new DoubleConverter();
    PayrollProcessing payrollProcessing = new PayrollProcessing();
    
    boolean multiSelect = false;
    boolean multiApprove = false;
    private JButton cancelButton;
    private BaseLookup companyFilter;
    /**
     * Backing list of the table rows, one per employee per day. generateDates appends rows, and
     * loadDTR and loadLeaves edit them in place. performFilter clears it and removes rows from it,
     * and Save walks it.
     */
    private List<DtrAdjustmentDto> dtoList;
    private JButton editButton;
    private BaseLookup employeeCodeFilter;
    /**
     * One entity manager serves the whole form and is also registered with LoginInfo. Its
     * transaction is opened by Edit and ended by Save (commit) or Cancel (rollback), so every
     * entity touched during an edit stays in that one unit of work.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel28;
    private JPanel jPanel3;
    private JScrollPane jScrollPane3;
    private Query payrollhoursQuery;
    private JTable payrollhoursTable;
    private BaseLookup periodFilter;
    private JButton saveButton;
    private JCheckBox showAllButton;
    private BindingGroup bindingGroup;

    /** Creates new form MassLogUpdateNew */
    public MassLogUpdateNew() {
        initComponents();
        // These four setters must run after initComponents, which is where the button, entity
        // manager and binding group are created; before it they are still null.
        setBaseFilterButton(filterButton);
        setBaseClass(Payroll.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        LoginInfo.setEntityManager(entityManager);
        new ExcelAdapter(payrollhoursTable);
        
        // The period lookup starts on the settings' current period, so a load works without
        // picking a period first.
        periodFilter.setEntity(Variables.getSettings().getCurrentPeriod());
        // Save and Cancel stay disabled until Edit opens a transaction. Save commits that
        // transaction and Cancel checks it.
        cancelButton.setEnabled(false);
        saveButton.setEnabled(false);
    }

    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In a GUI designer no persistence unit is opened, so the entity manager, the query and
        // the list below are null or empty there. At run time they come from the "PU" unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so this query always yields no rows. It only supplies
        // the empty starting contents of dtoList.
        payrollhoursQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payrollhours p WHERE 0 = 1");
        // Wrapping in an observable list lets the table binding see each add, remove and clear
        // that the load methods make, without rebinding.
        dtoList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(payrollhoursQuery.getResultList());
        jPanel3 = new javax.swing.JPanel();
        employeeCodeFilter = new lookup.BaseLookup();
        companyFilter = new lookup.BaseLookup();
        jLabel28 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        payrollhoursTable = new javax.swing.JTable();
        filterButton = new javax.swing.JButton();
        periodFilter = new lookup.BaseLookup();
        jLabel15 = new javax.swing.JLabel();
        editButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        showAllButton = new javax.swing.JCheckBox();

        jPanel3.setName("jPanel3"); // NOI18N

        employeeCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Employee);
        employeeCodeFilter.setName("employeeCodeFilter"); // NOI18N

        companyFilter.setLookupType(lookup.BaseLookup.LookupType.Section);
        companyFilter.setName("companyFilter"); // NOI18N

        jLabel28.setText("Company:"); // NOI18N
        jLabel28.setName("jLabel28"); // NOI18N

        jLabel14.setText("Employee:"); // NOI18N
        jLabel14.setName("jLabel14"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        payrollhoursTable.setName("payrollhoursTable"); // NOI18N
        // Single selection is set on the table; no code in this form reads the selection.
        payrollhoursTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // READ_WRITE binding means cell edits are written back into the DtrAdjustmentDto objects.
        // Save therefore reads the edited times straight from dtoList.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, dtoList, payrollhoursTable, "payrollhoursTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${employee.employeeName}"));
        columnBinding.setColumnName("Employee");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${date}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        // The Day column binds the same date property as Date. Only the DayOfWeekRenderer set
        // below makes it show the weekday.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${date}"));
        columnBinding.setColumnName("Day");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${shift}"));
        columnBinding.setColumnName("Shift");
        columnBinding.setColumnClass(Shift.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${in1}"));
        columnBinding.setColumnName("In1");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${out1}"));
        columnBinding.setColumnName("Out1");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${in2}"));
        columnBinding.setColumnName("In2");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${out2}"));
        columnBinding.setColumnName("Out2");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${in3}"));
        columnBinding.setColumnName("In3");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${out3}"));
        columnBinding.setColumnName("Out3");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${legal}"));
        columnBinding.setColumnName("Legal");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${special}"));
        columnBinding.setColumnName("Special");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(payrollhoursTable);
        // Column indexes follow the binding order above: 0 Employee, 1 Date, 2 Day, 3 Shift, 4 to
        // 9 In1, Out1, In2, Out2, In3, Out3, then 10 Legal and 11 Special. Adding or moving a
        // binding shifts these indexes.
        if (payrollhoursTable.getColumnModel().getColumnCount() > 0) {
            payrollhoursTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            payrollhoursTable.getColumnModel().getColumn(1).setCellRenderer(new renderer.PayrollDateRenderer());
            payrollhoursTable.getColumnModel().getColumn(2).setCellRenderer(new renderer.DayOfWeekRenderer());
            payrollhoursTable.getColumnModel().getColumn(4).setCellEditor(dateTimeEditor);
            payrollhoursTable.getColumnModel().getColumn(4).setCellRenderer(timeRenderer);
            payrollhoursTable.getColumnModel().getColumn(5).setCellEditor(dateTimeEditor);
            payrollhoursTable.getColumnModel().getColumn(5).setCellRenderer(timeRenderer);
            payrollhoursTable.getColumnModel().getColumn(6).setCellEditor(dateTimeEditor);
            payrollhoursTable.getColumnModel().getColumn(6).setCellRenderer(timeRenderer);
            payrollhoursTable.getColumnModel().getColumn(7).setCellEditor(dateTimeEditor);
            payrollhoursTable.getColumnModel().getColumn(7).setCellRenderer(timeRenderer);
            payrollhoursTable.getColumnModel().getColumn(8).setCellEditor(dateTimeEditor);
            payrollhoursTable.getColumnModel().getColumn(8).setCellRenderer(timeRenderer);
            payrollhoursTable.getColumnModel().getColumn(9).setCellEditor(dateTimeEditor);
            payrollhoursTable.getColumnModel().getColumn(9).setCellRenderer(timeRenderer);
        }

        filterButton.setMnemonic('L');
        filterButton.setText("Load"); // NOI18N
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        periodFilter.setLookupType(lookup.BaseLookup.LookupType.Period);
        periodFilter.setName("periodFilter"); // NOI18N

        jLabel15.setText("Period:"); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        editButton.setMnemonic('L');
        editButton.setText("Edit"); // NOI18N
        editButton.setName("editButton"); // NOI18N
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        saveButton.setMnemonic('L');
        saveButton.setText("Save"); // NOI18N
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('L');
        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        showAllButton.setText("Show All"); // NOI18N
        showAllButton.setName("showAllButton"); // NOI18N

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel14)
                            .addComponent(jLabel28)
                            .addComponent(jLabel15))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGap(0, 6, Short.MAX_VALUE)
                                .addComponent(showAllButton)
                                .addGap(504, 504, 504)
                                .addComponent(filterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(periodFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(employeeCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(companyFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jScrollPane3)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(companyFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(employeeCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(periodFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(jLabel15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(showAllButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Gives the employee lookup and its label the same height.
        jPanel3Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {employeeCodeFilter, jLabel14});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The transaction begun here is the one that saveButtonActionPerformed commits and
     * cancelButtonActionPerformed rolls back. The form state switch makes updateButtonState unlock
     * the six time columns.
     */
    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {
        entityManager.getTransaction().begin();
        setFormState(BaseForm.FormState.EDIT);
        updateButtonState();
    }
    
    /**
     * Rows are saved within the transaction opened by Edit. Only rows still in dtoList are
     * visited, so rows hidden by the load filter are never written.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        for(DtrAdjustmentDto dto : dtoList){
            //get existing record
            List<Dtradjustment> list = entityManager.createQuery("SELECT a FROM Dtradjustment a WHERE a.employeeCode = :employee AND a.payrollDate = :payrollDate")
            .setParameter("employee", dto.getEmployee())
            .setParameter("payrollDate", dto.getDate())
            .getResultList();
            
            Dtradjustment adjustment = null;
            // The lookup is by employee and payroll date. When several records match, only the
            // first is updated. merge returns the managed instance, and the setters below change
            // that instance.
            if(list!=null && !list.isEmpty()){
                //update
                adjustment = entityManager.merge(list.get(0));
            }else{
                //create new
                adjustment = new Dtradjustment();
            }
            
            // Only rows whose total is above zero are written. For a new record nothing is merged
            // otherwise. An existing record is left with its stored values.
            if(U.getVal(dto.getTotal())>0){
                adjustment.setEmployeeCode(dto.getEmployee());
                adjustment.setPayrollDate(dto.getDate());
                // Each slot is joined to the row's date through U.toLocalDateTime and then turned
                // back into a Date, so the stored times carry the payroll date.
                adjustment.setIn1(U.convertToDate(U.toLocalDateTime(dto.getDate(), dto.getIn1())));
                adjustment.setOut1(U.convertToDate(U.toLocalDateTime(dto.getDate(), dto.getOut1())));
                adjustment.setIn2(U.convertToDate(U.toLocalDateTime(dto.getDate(), dto.getIn2())));
                adjustment.setOut2(U.convertToDate(U.toLocalDateTime(dto.getDate(), dto.getOut2())));
                adjustment.setIn3(U.convertToDate(U.toLocalDateTime(dto.getDate(), dto.getIn3())));
                adjustment.setOut3(U.convertToDate(U.toLocalDateTime(dto.getDate(), dto.getOut3())));

                // For an existing record this merges an already managed instance. For a new one it
                // makes the record managed, so the commit below inserts it.
                entityManager.merge(adjustment);
            }
        }
        // A single commit covers every row, so all changes are written together at this point.
        entityManager.getTransaction().commit();
        JOptionPane.showMessageDialog(null, "Records successfully saved.");
        setFormState(BaseForm.FormState.NORMAL);
        updateButtonState();
    }
    
    /**
     * The rollback runs only when a transaction is active, so Cancel does not fail when no
     * transaction was begun. The reload then replaces any cell edits still held in the DTOs with
     * values from the database.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {      
        if(entityManager.getTransaction().isActive())
            entityManager.getTransaction().rollback();
        setFormState(BaseForm.FormState.NORMAL);
        updateButtonState();
        performFilter(evt);
    }
    
    private void filterButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    /**
     * Both hooks report true to the superclass whatever the form state.
     */
    @Override
    protected boolean canDelete(){
        return true;
    }
    
    @Override
    protected boolean canSave(){
        return true;
    }
    
    /**
     * Any state other than NORMAL counts as editing. Edit is then disabled and Save and Cancel
     * enabled, and the reverse holds in NORMAL.
     */
    private void updateButtonState(){
        boolean isEdit = formState!=FormState.NORMAL;
        
        editButton.setEnabled(!isEdit);
        saveButton.setEnabled(isEdit);
        cancelButton.setEnabled(isEdit);
        
        // enableColumn is called with the same flag for all six time columns, so the slots open
        // and lock together. The columns are found by their header names from initComponents.
        enableColumn(payrollhoursTable, "In1", isEdit);
        enableColumn(payrollhoursTable, "Out1", isEdit);
        enableColumn(payrollhoursTable, "In2", isEdit);
        enableColumn(payrollhoursTable, "Out2", isEdit);
        enableColumn(payrollhoursTable, "In3", isEdit);
        enableColumn(payrollhoursTable, "Out3", isEdit);
    }
    
    /**
     * Loading is done per employee in a fixed order. generateDates must create the rows first,
     * because loadDTR and loadLeaves only edit rows that already exist in dtoList. loadLeaves must
     * run before the filter below, since the filter reads the leave it sets.
     */
    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        // The list is cleared before the period check, so a missing period leaves an empty table
        // as well as the message.
        dtoList.clear();
        if(periodFilter.getEntity()==null){
            JOptionPane.showMessageDialog(null, "Value required for period.");
            return;
        }
        
        // Detaching every managed entity makes the queries below load state from the database
        // rather than reuse objects from the previous pass.
        entityManager.clear();
        Period period = (Period) periodFilter.getEntity();
        
        List<Employee> employeeList = employeeList();

        // Each of the three calls adds to or edits the shared dtoList. loadDTR and loadLeaves work
        // only on the rows of the employee they are given.
        for(Employee employee: employeeList){
            generateDates(employee);
            loadDTR(period, employee);
            loadLeaves(employee);
        }
        
        //unless Show All is checked, hide days with hours, rest days, holidays and leaves
        for(int i = 0; i < dtoList.size(); i++){
            DtrAdjustmentDto dto = dtoList.get(i);
            // Without Show All, rows are kept only for days still needing attention. A row is
            // dropped if it already has hours (total > 0), is a rest day, is a legal or special
            // holiday, or carries a leave (set by loadLeaves above).
            if(!showAllButton.isSelected() && (U.getVal(dto.getTotal())>0 || dto.isRest() || dto.isLegal() || dto.isSpecial() || dto.getLeaveId()!=null)){
                // remove(dto) shifts the later rows down one place, and i-- makes the loop look at
                // the same index again. In a list of 3 rows, removing index 1 moves the old index
                // 2 to 1, and the loop then checks index 1 next.
                dtoList.remove(dto);
                i--;
            }
        }
    }
    
    /**
     * Builds the JPQL for the employees to load, ordered by last name. The user's section and
     * branch access lists and the two filter lookups each add one AND condition.
     */
    private List<Employee> employeeList(){
        HashMap param = new HashMap();
        
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT employee ");
        sb.append("   FROM Employee employee ");
        // The always-true condition lets every optional condition below begin with AND, whichever
        // ones are added.
        sb.append("  WHERE 1 = 1 ");
        
        // An empty access list adds no condition, so the user is not limited by it. This also
        // keeps an empty collection out of the IN clause.
        if(!LoginInfo.getUser().getAccessableCompanies().isEmpty()){
            sb.append(" AND employee.sectionCode IN :sections ");
            param.put("sections", LoginInfo.getUser().getAccessableCompanies());
        }
        
        if(!LoginInfo.getUser().getAccessableBranches().isEmpty()){
            sb.append(" AND employee.branchCode IN :branches ");
            param.put("branches", LoginInfo.getUser().getAccessableBranches());
        }
        
        //filters
        if(companyFilter.getEntity()!=null){
            // This condition is added together with the access-list one, so a section outside the
            // user's access list returns no employees.
            sb.append("AND employee.sectionCode = :section ");
            param.put("section",companyFilter.getEntity());
        }
        if(employeeCodeFilter.getEntity()!=null){
            sb.append("AND employee = :employee ");
            param.put("employee",employeeCodeFilter.getEntity());
        }
        
        
        sb.append("ORDER BY employee.lastName ");
        
        Query query = entityManager.createQuery(sb.toString());
        
        // Each named parameter is bound only when the matching condition text was appended. The
        // map and the query text therefore always agree.
        Iterator<String> keys = param.keySet().iterator();
        while(keys.hasNext()){
            String key = keys.next();
            query.setParameter(key, param.get(key));
        }
        
        return query.getResultList();
    }
    
    /**
     * Appends one row per calendar day from the period start to the period end inclusive; a period
     * running from the 1st to the 15th gives 15 rows. Each row gets its shift, rest flag and
     * holiday flags.
     */
    private void generateDates(Employee employee) {
        // Both queries are created once per employee. Only the date parameter is rebound on each
        // day.
        Query shiftQuery = entityManager.createQuery("SELECT es FROM Employeeshift es WHERE es.employeeshiftPK.date = :date AND es.employee = :employeeCode");
        Query holidayQuery = entityManager.createQuery("SELECT h FROM Holiday h WHERE h.date = :date");

        shiftQuery.setParameter("employeeCode",  employee);
        
        
        Period period = (Period) periodFilter.getEntity();

        LocalDate date = U.convertToLocalDate(period.getPeriodStart());
        LocalDate dateTo = U.convertToLocalDate(period.getPeriodEnd());
        
        // The day's shift is chosen in order of precedence. An Employeeshift record for the date
        // comes first, then the shift group's weekday shift, and only for employees with no shift
        // group, a Sunday falls back to REST.
        while(!date.isAfter(dateTo)){
            Date utilDate = U.convertToDate(date);
            DtrAdjustmentDto dto = new DtrAdjustmentDto();
            dto.setEmployee(employee);
            dto.setDate(utilDate);

            /* setShift */
            shiftQuery.setParameter("date", utilDate);
            List<Employeeshift> employeeShiftList = shiftQuery.getResultList();
            // When an Employeeshift record exists but has no shift code, neither the shift nor the
            // rest flag is set, and the shift group is not consulted.
            if(!employeeShiftList.isEmpty()){
                if(employeeShiftList.get(0).getShiftCode()!=null){
                    dto.setShift(employeeShiftList.get(0).getShiftCode());
                    // Only the shift code "REST" marks a rest day, here and in the shift group's
                    // weekday pattern below.
                    if("REST".equals(employeeShiftList.get(0).getShiftCode().getShiftCode()))
                        dto.setRest(true);
                    else
                        dto.setRest(false);
                }
            }else{
                // The weekday switch covers all seven days, so an employee with a shift group
                // always gets that group's shift for the weekday, even when it is null.
                if(employee.getShiftGroupCode()!=null){
                    Shiftgroup shiftGroup = employee.getShiftGroupCode();

                    switch(date.getDayOfWeek()){
                        case MONDAY:
                            dto.setShift(shiftGroup.getMonShift());
                            break;
                        case TUESDAY:
                            dto.setShift(shiftGroup.getTueShift());
                            break;
                        case WEDNESDAY:
                            dto.setShift(shiftGroup.getWedShift());
                            break;
                        case THURSDAY:
                            dto.setShift(shiftGroup.getThuShift());
                            break;
                        case FRIDAY:
                            dto.setShift(shiftGroup.getFriShift());
                            break;
                        case SATURDAY:
                            dto.setShift(shiftGroup.getSatShift());
                            break;
                        case SUNDAY:
                            dto.setShift(shiftGroup.getSunShift());
                            break;
                    }
                    // The null check covers a weekday with no shift in the group, which then
                    // counts as a working day.
                    dto.setRest(dto.getShift() != null && "REST".equals(dto.getShift().getShiftCode()));
                }else if(date.getDayOfWeek().equals(DayOfWeek.SUNDAY)){
                    // The REST shift is loaded by its key. For employees without a shift group,
                    // days other than Sunday get no shift at all and no rest flag.
                    dto.setShift(entityManager.find(Shift.class, "REST"));
                    dto.setRest(true);
                }
            }

            // Only the first holiday found for the date is used. The type is compared
            // case-sensitively, so a type other than exactly "Legal" or "Special" sets neither
            // flag.
            holidayQuery.setParameter("date", utilDate);
            List<Holiday> holidayList = holidayQuery.getResultList();
            if(!holidayList.isEmpty()){
                Holiday holiday = holidayList.get(0);
                if(holiday.getType().equals("Legal")){
                    dto.setLegal(true);
                }else if(holiday.getType().equals("Special")){
                    dto.setSpecial(true);
                }
            }

            dtoList.add(dto);
            // The row is added even when no shift or holiday was found, so every day of the period
            // has a row.
            date = date.plusDays(1);
        }

    }
    
    /**
     * Fills the six time slots of one employee's rows. A saved Dtradjustment takes priority;
     * otherwise the Dtr punches of the period are spread over the slots in time order.
     */
    public void loadDTR(Period period, Employee employee) {
        // The time slots of this employee's rows are cleared first. The slot-filling below relies
        // on null meaning free, and earlier values would otherwise block the punches. A saved
        // Dtradjustment of the employee for the day then fills the row, whether or not the day has
        // punches.
        Query adjustmentQuery = entityManager.createQuery("SELECT a FROM Dtradjustment a WHERE a.employeeCode = :employee AND a.payrollDate = :payrollDate")
        .setParameter("employee", employee);
        // Holds the dates that took a saved adjustment, so the punch loop below can skip those
        // rows.
        List<Date> adjusted = new ArrayList<Date>();
        for(int i = 0; i < dtoList.size(); i++){
            DtrAdjustmentDto dto = dtoList.get(i);
            if(dto.getEmployee().equals(employee)){
                dto.setIn1(null);
                dto.setIn2(null);
                dto.setIn3(null);
                dto.setOut1(null);
                dto.setOut2(null);
                dto.setOut3(null);
                List<Dtradjustment> list = adjustmentQuery.setParameter("payrollDate", dto.getDate()).getResultList();
                if(!list.isEmpty()){
                    //use saved adjustment
                    Dtradjustment adjustment = list.get(0);

                    dto.setIn1(adjustment.getIn1());
                    dto.setIn2(adjustment.getIn2());
                    dto.setIn3(adjustment.getIn3());
                    dto.setOut1(adjustment.getOut1());
                    dto.setOut2(adjustment.getOut2());
                    dto.setOut3(adjustment.getOut3());
                    adjusted.add(dto.getDate());
                }
            }
        }
        
        // The ORDER BY matters: slots are filled first-free-first, so the earliest in-punch of a
        // day lands in In1 and the next one in In2.
        Query query = entityManager.createQuery("SELECT d FROM Dtr d WHERE d.date BETWEEN :start AND :end AND d.idNo = :id ORDER BY d.date");
        query.setParameter("start", period.getPeriodStart());
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(period.getPeriodEnd());
        // The end bound moves one day past the period end. If the period ends on the 15th at
        // midnight, the bound becomes the 16th at midnight, so punches timed during the 15th fall
        // inside BETWEEN. A punch on the 16th itself matches no row and is ignored.
        cal.add(Calendar.DATE, 1);
        
        query.setParameter("end", cal.getTime());
        query.setParameter("id", employee.getiDNo());
        List<Dtr> dtrList = query.getResultList();
        for(Dtr dtr : dtrList){
            for(DtrAdjustmentDto dto : dtoList){
                if(!dto.getEmployee().equals(employee)){
                    continue;
                }
                
                Date date = dtr.getDate();
                // The punch time is stripped with U.removeTime before comparing it with the row
                // date. Each employee has one row per day, so the breaks below stop the row search
                // once the matching row is handled.
                if(dto.getDate().equals(U.removeTime(date))){
                    // A saved Dtradjustment for the day, applied above, replaces raw punches
                    // entirely.
                    if(adjusted.contains(dto.getDate())){
                        break;
                    }
                    
                    // Type "0" is an in-punch, and every other type is treated as an out-punch.
                    if(dtr.getType().equals("0")){
                        //In
                        if(dto.getIn1()==null){
                            dto.setIn1(dtr.getDate());
                            break;
                        }
                        
                        if(dto.getIn2()==null){
                            dto.setIn2(dtr.getDate());
                            break;
                        }
                        
                        if(dto.getIn3()==null){
                            dto.setIn3(dtr.getDate());
                            break;
                        }
                        
                        // With all three in-slots taken, further in-punches of that day are
                        // dropped. For example, ins at 07:00, 12:00, 13:00 and 17:00 fill In1 to
                        // In3, and the fourth in-punch is lost.
                        break;
                    }else{
                        //Out
                        if(dto.getOut1()==null){
                            dto.setOut1(dtr.getDate());
                            break;
                        }
                        
                        if(dto.getOut2()==null){
                            dto.setOut2(dtr.getDate());
                            break;
                        }
                        
                        if(dto.getOut3()==null){
                            dto.setOut3(dtr.getDate());
                            break;
                        }
                        
                        // As with ins, a fourth out-punch of the day is dropped once Out1 to Out3
                        // are filled.
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Sets the leave on each of one employee's working days, using the first Leaves record whose
     * start-to-end range contains the row date.
     */
    public void loadLeaves(Employee employee) {
        Query leaveQuery = entityManager.createQuery("SELECT l FROM Leaves l WHERE :date BETWEEN l.leaveStart AND l.leaveEnd AND l.employeeLeaveID.employeeCode = :employee");
        // The EclipseLink refresh hint makes the query read leave rows from the database, not from
        // cached instances.
        leaveQuery.setHint("eclipselink.refresh", "true");
        
        leaveQuery.setParameter("employee", employee);
        
        for(int i = 0; i < dtoList.size(); i++){
            DtrAdjustmentDto dto = dtoList.get(i);
            // Only this employee's rows are reset and re-checked, so the leaves found for the
            // employees loaded before stay on their rows.
            if(!dto.getEmployee().equals(employee))
                continue;
            dto.setLeaveId(null);
            
            // Rest days and holidays never take a leave. Their leave stays null after the reset
            // above.
            if(dto.isRest() || dto.isSpecial() || dto.isLegal())
                continue;
            
            leaveQuery.setParameter("date", dto.getDate());
            List<Leaves> leaveList = leaveQuery.getResultList();
            if(!leaveList.isEmpty()){
                Leaves leave = leaveList.get(0);
                // The refresh reloads the leave's state from the database before it is attached to
                // the row.
                entityManager.refresh(leave);
                dto.setLeaveId(leave);
            }
        }
    }
    
}
