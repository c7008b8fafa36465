package form.report;

import common.ReportLoader;

import entity.Employee;

import form.BaseForm;

import java.awt.GridLayout;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

/**
 * 201 > Reports: the 201 record and the payroll history of the employee picked, the same reports
 * Employee prints from its Print and Payroll History buttons.
 */
public class _201Reports extends BaseForm {

    private JButton employeeInfoButton;
    private BaseLookup employeeLookup;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JButton payrollHistoryButton;

    public _201Reports() {
        initComponents();
        // The employee lookup reads through this form's entity manager.
        setBaseEntityManager(entityManager);
        setFieldProperties(employeeLookup);
    }

    private void initComponents() {

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        employeeLookup = new BaseLookup();
        jPanel1 = new JPanel();
        employeeInfoButton = new JButton();
        payrollHistoryButton = new JButton();

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel1.setText("Employee:");

        employeeLookup.setLookupType(BaseLookup.LookupType.Employee);

        jPanel1.setLayout(new GridLayout(0, 2, 6, 6));

        employeeInfoButton.setFont(new java.awt.Font("Calibri", 0, 13));
        employeeInfoButton.setText("Employee Info");
        employeeInfoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                employeeInfoButtonActionPerformed(evt);
            }
        });
        jPanel1.add(employeeInfoButton);

        payrollHistoryButton.setFont(new java.awt.Font("Calibri", 0, 13));
        payrollHistoryButton.setText("Payroll History");
        payrollHistoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payrollHistoryButtonActionPerformed(evt);
            }
        });
        jPanel1.add(payrollHistoryButton);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(employeeLookup, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(employeeLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    // The employee picked, or null after asking for one.
    private Employee getEmployee() {
        if (employeeLookup.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Select an employee.");
        }
        return (Employee) employeeLookup.getEntity();
    }

    private void employeeInfoButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Employee employee = getEmployee();
        if (employee != null) {
            ReportLoader.showEmployeeInfo(employee.getEmployeeCode(), entityManager);
        }
    }

    private void payrollHistoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Employee employee = getEmployee();
        if (employee != null) {
            ReportLoader.showPayrollHistory(employee.getEmployeeCode(), entityManager);
        }
    }
}
