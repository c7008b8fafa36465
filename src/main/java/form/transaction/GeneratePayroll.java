/*
 * Swing window that lets a user load a filtered list of employees, tick the ones to include, and
 * create or delete payroll records for the current period through one JPA entity manager. Load
 * runs performFilter, which rebuilds a JPQL query from the logged-in user's access rights, the two
 * lookups and the search text, then refills the observable employee list in place so the bound
 * table follows. Generate walks that list inside a single transaction, creating a Payroll for each
 * checked employee that has no current payroll and filling it through PayrollProcessing. Delete
 * runs on a SwingWorker that removes current-period payrolls with their hours and adjustments,
 * with the buttons disabled until done() re-enables them. After Generate and after the delete
 * task, updateStatus is called again on every listed employee.
 */
package form.transaction;

import common.LoginInfo;
import common.PayrollProcessing;
import common.Variables;

import entity.Adjustment;
import entity.Branch;
import entity.Department;
import entity.Employee;
import entity.Employeeadjustment;
import entity.EmployeeshiftTemp;
import entity.Payroll;
import entity.Payrollhours;
import entity.Shift;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.DateRenderer;
import renderer.TimeRenderer;

/**
 * Form built on BaseTransaction, which receives this form's entity manager and its Generate and
 * Delete buttons in the constructor; performDelete and performFilter override its hooks.
 */
public class GeneratePayroll extends BaseTransaction{

	/**
	 * Holds the steps that fill a new payroll: hours, leaves, DTR, loans, adjustments and
	 * allowances. Each call gets this form's entity manager while Generate's transaction is open.
	 */
	PayrollProcessing payrollProcessing = new PayrollProcessing();

	private List<Branch> branchList;
	private Query branchQuery;
	private BaseLookup companyFilter;
    private DateRenderer dateRenderer;
    private JButton deleteButton;
    /**
     * Observable list bound to the table. It is cleared and refilled in place rather than
     * replaced, because the table binding was created on this instance.
     */
    private List<Employee> employeeList;
    private Query employeeQuery;
    private JTable employeeTable;
    private List<EmployeeshiftTemp> employeeshiftTempList;
    /**
     * One entity manager for the whole form, shared by the queries, the bound lists, Generate and
     * the delete task. It is null at design time.
     */
    private EntityManager entityManager;
    private JTextField filterField;
    private JButton generatePayrollButton;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JScrollPane jScrollPane2;
    private JButton loadButton;
    private BaseLookup payrollgroupFilter;
    private JComboBox shiftCodeCombo;
    private List<Shift> shiftList;
    private Query shiftQuery;
    private TimeRenderer timeRenderer;
    private JButton uncheckAllButton;
    private BindingGroup bindingGroup;
	
    public GeneratePayroll() {
        initComponents();
        // Hands the entity manager and the two action buttons to BaseTransaction, which takes the
        // buttons in its print and delete roles.
        setBaseEntityManager(this.entityManager);
        this.setBasePrintButton(generatePayrollButton);
        this.setBaseDeleteButton(deleteButton);
        for(Employee employee : employeeList){
        	employee.updateStatus();
        }
    }

    private void initComponents() {
    	bindingGroup = new BindingGroup();
    	// The Beans.isDesignTime() guards let a GUI builder create the form without opening the
    	// "PU" persistence unit. Every query and list below falls back to null or an empty list in
    	// that mode.
    	entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();

        timeRenderer = new TimeRenderer();
        dateRenderer = new DateRenderer();
        shiftCodeCombo = new JComboBox<Shift>();
        shiftQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Shift s");
        shiftList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : shiftQuery.getResultList();
        // The condition 0 = 1 is false for every row, so the table starts empty until Load runs
        // performFilter.
        employeeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employee e WHERE 0 = 1 AND e.employeeStatus <> 'S' ");
        employeeList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(employeeQuery.getResultList());
        employeeshiftTempList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<EmployeeshiftTemp>());
        // Only branches whose status is 'A' are loaded.
        branchQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Branch b WHERE b.status = 'A'");
        branchList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : branchQuery.getResultList();
        jScrollPane2 = new JScrollPane();
        employeeTable = new JTable();
        generatePayrollButton = new JButton();
        uncheckAllButton = new JButton();
        deleteButton = new JButton();
        filterField = new JTextField();
        loadButton = new JButton();
        companyFilter = new BaseLookup();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        payrollgroupFilter = new BaseLookup();
        jLabel30 = new JLabel();

        timeRenderer.setText("timeRenderer1");

        dateRenderer.setText("dateRenderer1");

        // Fills the shift combo with every Shift row through a read-write binding.
        JComboBoxBinding jComboBoxBinding=SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, shiftList, shiftCodeCombo, "shiftCodeComboElements");
        bindingGroup.addBinding(jComboBoxBinding);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        employeeTable.setAutoCreateRowSorter(true);

        // The binding is read-write so that ticking the Include checkbox writes back to the
        // employee's include property, which Generate and getIncludeCount read. Every other column
        // is set non-editable.
        JTableBinding jTableBinding=SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, employeeList, employeeTable);
        JTableBinding.ColumnBinding columnBinding=jTableBinding.addColumnBinding(ELProperty.create("${iDNo}"));
        columnBinding.setColumnName("IDNo");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding=jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding=jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding=jTableBinding.addColumnBinding(ELProperty.create("${departmentCode}"));
        columnBinding.setColumnName("Department Code");
        columnBinding.setColumnClass(Department.class);
        columnBinding.setEditable(false);
        // Reads the payroll number through currentPayroll, the same property Generate checks to
        // skip employees that already have a payroll.
        columnBinding=jTableBinding.addColumnBinding(ELProperty.create("${currentPayroll.payrollNo}"));
        columnBinding.setColumnName("Payroll #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding=jTableBinding.addColumnBinding(ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        // A Boolean column class makes JTable render and edit this column as a checkbox.
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(employeeTable);

        generatePayrollButton.setText("Generate");
        generatePayrollButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	generatePayrollButtonActionPerformed(evt);
            }
        });

        uncheckAllButton.setText("Uncheck All");
        uncheckAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	uncheckAllButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	deleteButtonActionPerformed(evt);
            }
        });

        loadButton.setMnemonic('l');
        loadButton.setText("Load");
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	loadButtonActionPerformed(evt);
            }
        });

        companyFilter.setLookupType(BaseLookup.LookupType.Section);

        jLabel28.setText("Company:");

        jLabel29.setText("Search:");

        payrollgroupFilter.setLookupType(BaseLookup.LookupType.Payrollgroup);

        jLabel30.setText("Payroll Group:");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 770, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(uncheckAllButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(generatePayrollButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel28, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel29, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel30, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(companyFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(loadButton))
                            .addComponent(payrollgroupFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(companyFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel30)
                    .addComponent(payrollgroupFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(jLabel29))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(generatePayrollButton)
                    .addComponent(uncheckAllButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds the group, including the shift combo binding. The table binding was already bound
        // explicitly above.
        bindingGroup.bind();

        pack();
    }

    private void generatePayrollButtonActionPerformed(ActionEvent evt) {
		// Every payroll created in this pass shares one transaction, so nothing is written to the
		// database until the commit after the loop.
		entityManager.getTransaction().begin();
		for(Employee employee : employeeList){
			// Only checked employees without a current payroll get a new one. For example, if
			// three employees are checked and one already shows a Payroll #, two payrolls are
			// created.
			if(employee.isInclude() && employee.getCurrentPayroll() == null){
				Payroll payroll = new Payroll();
				payroll.setPeriodID(Variables.getCurrentPeriod());
				payroll.setEmployeeCode(employee);
				// Adds the payroll to the employee's own list as well, so the in-memory side of
				// the relationship matches the payroll's employee link before persisting.
				payroll.getEmployeeCode().getPayrollList().add(payroll);
				entityManager.persist(payroll);
				// The first three steps each receive the payroll's hours list, so hours, leaves
				// and DTR entries all gather in that one list. Loans, adjustments and allowances
				// follow.
				payrollProcessing.generateHours(payroll, entityManager, payroll.getPayrollhoursList());
				payrollProcessing.loadLeaves(payroll, entityManager, payroll.getPayrollhoursList());
				payrollProcessing.loadDTR(payroll, entityManager, payroll.getPayrollhoursList());
				payrollProcessing.loadLoans(payroll, entityManager);
				payrollProcessing.loadAdjustments(payroll, entityManager);
				payrollProcessing.loadAllowances(payroll, entityManager);
				// The series number with prefix "PR-" is taken last, after the payroll has been
				// persisted and filled.
				payroll.setPayrollNo(generateSeriesNoLock(entityManager, "PR-"));
			}
		}
		entityManager.getTransaction().commit();
		// Re-run after the commit so each employee's derived status is recomputed with the
		// committed payrolls.
		for(Employee employee : employeeList){
        	employee.updateStatus();
        }
	 }
    
    private void uncheckAllButtonActionPerformed(ActionEvent evt) {
    	// Clears the Include flag on every listed employee. The checkbox column shows these values
    	// through the table binding.
    	for(Employee e : employeeList){
    		e.setInclude(false);
    	}
	 }
    
    private void deleteButtonActionPerformed(ActionEvent evt) {
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        // Load ignores its event, and performFilter does not read its argument.
        performFilter(null);
    }

	@Override
	protected void performDelete(ActionEvent evt) {
		// Editing controls, and Load and Generate, which use the same list and entity manager, are
		// disabled while the delete task runs and are re-enabled in done().
		deleteButton.setEnabled(false);
		uncheckAllButton.setEnabled(false);
		employeeTable.setEnabled(false);
		loadButton.setEnabled(false);
		generatePayrollButton.setEnabled(false);
		
		// SwingWorker calls done() on the event thread once doInBackground returns. This check
		// calls it at once if the task has already finished when execute returns.
		DeleteTask task = new DeleteTask();
        task.execute();
		if(task.isDone()){
			task.done();
		}
		
	}
	
	/**
	 * Background task behind performDelete. It works directly on the form's employeeList and
	 * entityManager.
	 */
	class DeleteTask extends SwingWorker<Void, Void> {
        
		/**
		 * Counts the rows whose Include box is ticked. With 10 rows and 3 ticked, it returns 3.
		 */
		public int getIncludeCount(){
			int count = 0;
			for(Employee employee : employeeList){
				if(employee.isInclude()){
					count++;
				}
			}
			return count;
		}
		
		@Override
		public Void doInBackground() {
			
            //Initialize progress property.
            setProgress(0);
			
			// Deletion happens only on YES. On NO, or if the dialog is closed, the status refresh
			// below and done() still run.
			if(JOptionPane.showConfirmDialog(GeneratePayroll.this, "Are you sure you want to delete ALL payroll records for this Quincena?",  "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){
				entityManager.getTransaction().begin();
				// Every listed employee is considered, whether or not the Include box is ticked.
				// Only a current payroll whose period equals Variables.getCurrentPeriod() is
				// deleted.
				for(Employee employee : employeeList){
					if(employee.getCurrentPayroll() != null){
						Payroll payroll = employee.getCurrentPayroll();
						if(payroll.getPeriodID().equals(Variables.getCurrentPeriod())){
							// Any payroll that names this one as previousPayroll has that link
							// cleared first, so no remaining payroll points at the removed row.
							Query query = entityManager.createQuery("SELECT p FROM Payroll p WHERE p.previousPayroll = :payroll");
							query.setParameter("payroll", payroll);
							List<Payroll> nextPayrolls = query.getResultList();
							for(Payroll p : nextPayrolls){
								p.setPreviousPayroll(null);
							}
							// The payroll is also dropped from the employee's list, so the
							// in-memory collection matches the removal.
							entityManager.remove(employee.getCurrentPayroll());
							employee.getPayrollList().remove(payroll);
							
							// iterate backwards since entries are removed from the list while looping
							for(int i = payroll.getPayrollhoursList().size() - 1; i >= 0; i--){
								Payrollhours hours = payroll.getPayrollhoursList().get(i);
								payroll.getPayrollhoursList().remove(hours);
								entityManager.remove(hours);
								payroll.getPayrollhoursList().remove(hours);
							}
							
							// Each adjustment is taken out of its Employeeadjustment's list and
							// unlinked from the payroll before removal. recomputePaid runs
							// afterwards, so it works from a list that no longer holds the deleted
							// adjustment.
							for(int k = 0; k < payroll.getAdjustmentList().size(); k++){
								Adjustment adjust = payroll.getAdjustmentList().get(k);
								Employeeadjustment ea = adjust.getEmployeeAdjustmentID();
								ea.getAdjustmentList().remove(adjust);
								adjust.setPayrollNo(null);
								entityManager.remove(adjust);
								ea.recomputePaid();
							}
						}
					}
					// Shows the wait cursor while the deletion loop runs. done() restores the
					// default cursor by passing null.
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				}
				// One commit covers every payroll, hours row and adjustment removed above.
				entityManager.getTransaction().commit();
			}
			// Runs whether or not the user confirmed the deletion.
			for(Employee employee : employeeList){
	        	employee.updateStatus();
	        }
			return null;
		}

        @Override
        public void done() {
            // Beeps when the task ends and re-enables the controls that performDelete disabled.
            Toolkit.getDefaultToolkit().beep();
            deleteButton.setEnabled(true);
            uncheckAllButton.setEnabled(true);
            employeeTable.setEnabled(true);
            loadButton.setEnabled(true);
            generatePayrollButton.setEnabled(true);
            setCursor(null);
        }
    }
	
	@Override
	protected void performFilter(ActionEvent evt) {
		// The list is cleared first so a search replaces the previous rows rather than appending
		// to them. This is the same list instance the table is bound to.
		employeeList.clear();
		HashMap param = new HashMap();
		StringBuilder query = new StringBuilder();
		query.append(" SELECT employee ");
		query.append("   FROM Employee employee ");
		// Employees with status 'S' are excluded in every search. Each condition after this one is
		// appended with AND.
		query.append("  WHERE employee.employeeStatus <> 'S' ");
		// The two access restrictions apply only when the user's sets are non-empty. An empty set
		// therefore places no restriction on that field.
		if(!LoginInfo.getUser().getAccessableCompanies().isEmpty()){
			query.append(" AND employee.sectionCode IN :sections ");
			param.put("sections", LoginInfo.getUser().getAccessableCompanies());
		}
		if(!LoginInfo.getUser().getAccessableBranches().isEmpty()){
			query.append(" AND employee.branchCode IN :branches ");
			param.put("branches", LoginInfo.getUser().getAccessableBranches());
		}
		// The Company lookup filters on sectionCode, on top of any access restriction.
		if(companyFilter.getEntity() != null){
			query.append("AND employee.sectionCode = :section ");
			param.put("section", companyFilter.getEntity());
		}
		if(payrollgroupFilter.getEntity() != null){
			query.append("AND employee.payrollGroupCode = :payrollgroup ");
			param.put("payrollgroup", payrollgroupFilter.getEntity());
		}
		
		// For example, search text "ann" binds "%ann%" and matches any employee whose last name,
		// first name or department name contains it. Empty text adds no clause.
		if(!filterField.getText().isEmpty()){
			query.append(" AND (employee.lastName like :filter");
			query.append(" OR employee.firstName like :filter");
			query.append(" OR employee.departmentCode.departmentName like :filter)");
			param.put("filter", "%" + filterField.getText() + "%");
		}
		query.append(" ORDER BY employee.lastName  ");
		// The query text must be complete before parameters can be set. So each parameter is
		// collected in the map alongside its clause and bound here, and each key matches the named
		// parameter appended in the same branch.
		employeeQuery = entityManager.createQuery(query.toString());
		Iterator<String> keys = param.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			employeeQuery.setParameter(key, param.get(key));
		}
		// Results arrive ordered by last name. The table's row sorter can reorder the view without
		// changing this list.
		employeeList.addAll(employeeQuery.getResultList());
	}
}
