package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import entity.Adjustment;
import entity.Adjustmenttype;
import entity.Alphalist;
import entity.Employee;
import entity.Employeeadjustment;
import entity.Payroll;
import entity.Period;
import entity.Section;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Generate 13th Month: for a period range and company, the checked employees get an Alphalist row
 * (gross basic pay over their payrolls in the range, days absent, and the 13th month, gross / 12).
 * Deduction and additional can be typed in before Save. Each saved row holds its 13th month as an
 * Adjustment (no payroll) of an employee adjustment of type 13TH, which Save creates when missing.
 */
public class AlphalistEntry extends BaseTransaction {

    private List<Alphalist> alphalistList;
    private JTable alphalistTable;
    private BaseLookup companyFilter;
    private List<Employee> employeeList;
    private JTable employeeTable;
    private EntityManager entityManager;
    private JButton generateButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton loadButton;
    private BaseLookup periodEndFilter;
    private BaseLookup periodStartFilter;
    private JButton printButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    // An edited deduction or additional is applied to the row's gross and 13th month at once.
    private final PropertyChangeListener recompute = evt -> {
        if (evt.getPropertyName().equals("deduction") || evt.getPropertyName().equals("additional")) {
            Alphalist alphalist = (Alphalist) evt.getSource();
            alphalist.generateAlphaList(alphalist.getPeriodStart(), alphalist.getPeriodEnd(), true);
        }
    };

    public AlphalistEntry() {
        initComponents();
        setBaseEntityManager(entityManager);
        setFieldProperties(employeeTable);
        setFieldProperties(alphalistTable);
        for (int i = 2; i < 7; i++) {
            alphalistTable.getColumnModel().getColumn(i).setCellRenderer(amountRenderer);
        }
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Both lists start empty; Load fills the employees and Generate the rows.
        employeeList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(entityManager.createQuery("SELECT e FROM Employee e WHERE 0 = 1").getResultList());
        alphalistList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(entityManager.createQuery("SELECT a FROM Alphalist a WHERE 0 = 1").getResultList());
        jLabel1 = new JLabel();
        periodStartFilter = new BaseLookup();
        jLabel2 = new JLabel();
        periodEndFilter = new BaseLookup();
        jLabel3 = new JLabel();
        companyFilter = new BaseLookup();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        employeeTable = new JTable();
        generateButton = new JButton();
        jScrollPane2 = new JScrollPane();
        alphalistTable = new JTable();
        saveButton = new JButton();
        printButton = new JButton();

        setPreferredSize(new Dimension(800, 650));

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("Period From:");
        periodStartFilter.setLookupType(BaseLookup.LookupType.Period);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel2.setText("To:");
        periodEndFilter.setLookupType(BaseLookup.LookupType.Period);

        jLabel3.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel3.setText("Company:");
        companyFilter.setLookupType(BaseLookup.LookupType.Section);

        loadButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.addActionListener(evt -> loadButtonActionPerformed(evt));

        employeeTable.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, employeeList, employeeTable, "employeeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${iDNo}"));
        columnBinding.setColumnName("IDNo");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(employeeTable);

        generateButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        generateButton.setMnemonic('G');
        generateButton.setText("Generate");
        generateButton.addActionListener(evt -> generateButtonActionPerformed(evt));

        alphalistTable.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, alphalistList, alphalistTable, "alphalistTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode.iDNo}"));
        columnBinding.setColumnName("IDNo");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode.lastName}, ${employeeCode.firstName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${grossIncome}"));
        columnBinding.setColumnName("Gross Income");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${daysAbsent}"));
        columnBinding.setColumnName("Days Absent");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deduction}"));
        columnBinding.setColumnName("Deduction");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${additional}"));
        columnBinding.setColumnName("Additional");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${fourteenthMonth}"));
        columnBinding.setColumnName("13th Month");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(alphalistTable);

        saveButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.addActionListener(evt -> saveButtonActionPerformed(evt));

        printButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.addActionListener(evt -> printButtonActionPerformed(evt));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(periodStartFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(periodEndFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(companyFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(loadButton))))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addComponent(generateButton, GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(periodStartFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(periodEndFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(companyFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(generateButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(printButton))
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }

    // The employees of the company (all the user may see when none is chosen), each checked.
    private void loadButtonActionPerformed(ActionEvent evt) {
        boolean restricted = !LoginInfo.getUser().getAccessableCompanies().isEmpty();
        Query employeeQuery = entityManager.createQuery("SELECT e FROM Employee e WHERE 1 = 1"
                + (companyFilter.getEntity() != null ? " AND e.sectionCode = :section" : "")
                + (restricted ? " AND e.sectionCode IN :sections" : "") + " ORDER BY e.lastName, e.firstName");
        if (companyFilter.getEntity() != null) {
            employeeQuery.setParameter("section", companyFilter.getEntity());
        }
        if (restricted) {
            employeeQuery.setParameter("sections", LoginInfo.getUser().getAccessableCompanies());
        }
        employeeList.clear();
        employeeList.addAll(employeeQuery.getResultList());
        for (Employee employee : employeeList) {
            employee.setInclude(true);
        }
    }

    /**
     * A row for each checked employee. A row saved before for the same employee and range is
     * recomputed with its saved deduction and additional; any other is built anew.
     */
    private void generateButtonActionPerformed(ActionEvent evt) {
        Period start = (Period) periodStartFilter.getEntity();
        Period end = (Period) periodEndFilter.getEntity();
        // The range runs by period ID, as the Alphalist sums it.
        if (start == null || end == null || start.getPeriodID() > end.getPeriodID()) {
            JOptionPane.showMessageDialog(this, "Select the period range first, From not after To.");
            return;
        }
        Query savedQuery = entityManager.createQuery("SELECT a FROM Alphalist a WHERE a.employeeCode = :employee AND a.periodStart = :start AND a.periodEnd = :end");
        savedQuery.setParameter("start", start);
        savedQuery.setParameter("end", end);
        alphalistList.clear();
        for (Employee employee : employeeList) {
            if (employee.isInclude()) {
                List<Alphalist> saved = savedQuery.setParameter("employee", employee).getResultList();
                Alphalist alphalist;
                if (saved.isEmpty()) {
                    alphalist = new Alphalist(employee, start, end, true);
                } else {
                    alphalist = saved.get(0);
                    alphalist.generateAlphaList(start, end, true);
                }
                // Payroll absences are in hours; 8 hours make a day.
                double absent = 0;
                for (Payroll payroll : employee.getPayrollList()) {
                    if (payroll.getPeriodID().getPeriodID() >= start.getPeriodID() && payroll.getPeriodID().getPeriodID() <= end.getPeriodID()) {
                        absent += payroll.getAbsent();
                    }
                }
                alphalist.setDaysAbsent(absent / 8);
                alphalist.removePropertyChangeListener(recompute);
                alphalist.addPropertyChangeListener(recompute);
                alphalistList.add(alphalist);
            }
        }
    }

    // The 13th month is stored in the row and as the amount of its adjustment.
    private void saveButtonActionPerformed(ActionEvent evt) {
        if (alphalistTable.isEditing()) {
            alphalistTable.getCellEditor().stopCellEditing();
        }
        try {
            entityManager.getTransaction().begin();
            Adjustmenttype type = entityManager.find(Adjustmenttype.class, "13TH");
            if (type == null) {
                type = new Adjustmenttype();
                type.setAdjustmentTypeCode("13TH");
                type.setDescription("13th Month Pay");
                type.setType('O');
                entityManager.persist(type);
            }
            for (Alphalist alphalist : alphalistList) {
                alphalist.setFourteenthMonth(alphalist.getFourteenthMonth());
                if (alphalist.getAdjustmentID() == null) {
                    Employeeadjustment employeeadjustment = new Employeeadjustment();
                    employeeadjustment.setEmployeeCode(alphalist.getEmployeeCode());
                    employeeadjustment.setAdjustmentTypeCode(type);
                    employeeadjustment.setPeriodStart(alphalist.getPeriodEnd());
                    employeeadjustment.setRemarks("13th Month");
                    Adjustment adjustment = new Adjustment();
                    adjustment.setEmployeeAdjustmentID(employeeadjustment);
                    employeeadjustment.getAdjustmentList().add(adjustment);
                    entityManager.persist(employeeadjustment);
                    alphalist.setAdjustmentID(adjustment);
                    entityManager.persist(alphalist);
                }
                Employeeadjustment employeeadjustment = alphalist.getAdjustmentID().getEmployeeAdjustmentID();
                alphalist.getAdjustmentID().setAmount(alphalist.getFourteenthMonth());
                employeeadjustment.setAmount(alphalist.getFourteenthMonth());
                employeeadjustment.recomputePaid();
            }
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Record successfully saved.");
        } catch (RuntimeException ex) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "Record cannot be saved: " + ex.getMessage());
        }
    }

    // The report reads the saved rows; it runs on its own entity manager so the rows listed here
    // stay managed.
    private void printButtonActionPerformed(ActionEvent evt) {
        Period start = (Period) periodStartFilter.getEntity();
        Period end = (Period) periodEndFilter.getEntity();
        if (start == null || end == null) {
            JOptionPane.showMessageDialog(this, "Select the period range first.");
            return;
        }
        Section section = (Section) companyFilter.getEntity();
        EntityManager reportManager = entityManager.getEntityManagerFactory().createEntityManager();
        ReportLoader.showAlphalist(start.getPeriodID(), end.getPeriodID(), section == null ? null : section.getSectionCode(), reportManager);
        reportManager.close();
    }
}
