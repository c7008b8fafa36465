/*
 * Collects a From period, an optional To period and an optional company, then runs one of ten
 * reports through ReportLoader. initComponents builds the form's own entity manager, three lookups
 * and a grid of buttons, and gives every button the same listener. reportButtonActionPerformed
 * reads the lookups at click time and fills an empty To with From. It then branches on the clicked
 * button to choose which of the period ids, start and end dates, year-month, section code and user
 * flag that report receives. Nothing is kept between clicks.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import entity.Period;
import entity.Section;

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
 * Payroll > Reports: payslips, registers, accounting reports, withholding tax, tax refund and
 * the 13th month list. Single-period reports take the From period; range reports run from the
 * From period to the To period (the From period alone when To is empty); with no company picked
 * every company the user may see is taken.
 */
public class PayrollReports extends BaseForm {

    private JButton accountingEndorsementButton;
    private JButton accountingReportAllButton;
    private JButton accountingReportButton;
    private JButton alphalistButton;
    /**
     * Section lookup. When it has no entity, a null section code is passed.
     */
    private BaseLookup companyLookup;
    private EntityManager entityManager;
    /**
     * Required period. Every report takes at least one value from it.
     */
    private BaseLookup fromPeriodLookup;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JButton payrollRegisterButton;
    private JButton payrollRegisterPerPeriodButton;
    private JButton payslipButton;
    private JButton payslipMonthlyButton;
    private JButton taxRefundButton;
    /**
     * Optional period. It falls back to From when empty, and only the range reports and the
     * monthly payslip read it.
     */
    private BaseLookup toPeriodLookup;
    private JButton withholdingTaxButton;

    public PayrollReports() {
        // Must run first, because the entity manager and the three lookups are assigned inside
        // initComponents.
        initComponents();
        // The lookups read through this form's entity manager.
        setBaseEntityManager(entityManager);
        setFieldProperties(fromPeriodLookup);
        setFieldProperties(toPeriodLookup);
        setFieldProperties(companyLookup);
    }

    private void initComponents() {

        // Each construction builds a new factory for persistence unit "PU". It stays null inside a
        // GUI builder, where Beans.isDesignTime() is true.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        fromPeriodLookup = new BaseLookup();
        jLabel2 = new JLabel();
        toPeriodLookup = new BaseLookup();
        jLabel3 = new JLabel();
        companyLookup = new BaseLookup();
        jPanel1 = new JPanel();
        payslipButton = new JButton();
        payslipMonthlyButton = new JButton();
        payrollRegisterButton = new JButton();
        payrollRegisterPerPeriodButton = new JButton();
        accountingReportButton = new JButton();
        accountingReportAllButton = new JButton();
        accountingEndorsementButton = new JButton();
        withholdingTaxButton = new JButton();
        taxRefundButton = new JButton();
        alphalistButton = new JButton();

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel1.setText("From Period:");

        // Both period lookups are typed Period to match the casts in the handler.
        fromPeriodLookup.setLookupType(BaseLookup.LookupType.Period);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel2.setText("To Period:");

        toPeriodLookup.setLookupType(BaseLookup.LookupType.Period);

        jLabel3.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel3.setText("Company:");

        // Typed Section to match the cast to Section in the handler.
        companyLookup.setLookupType(BaseLookup.LookupType.Section);

        // Two columns with open-ended rows: the ten buttons fill five rows in the order they are
        // added.
        jPanel1.setLayout(new GridLayout(0, 2, 6, 6));

        payslipButton.setText("Payslip");
        jPanel1.add(payslipButton);

        payslipMonthlyButton.setText("Monthly Payslip");
        jPanel1.add(payslipMonthlyButton);

        payrollRegisterButton.setText("Payroll Register");
        jPanel1.add(payrollRegisterButton);

        payrollRegisterPerPeriodButton.setText("Payroll Register per Period");
        jPanel1.add(payrollRegisterPerPeriodButton);

        accountingReportButton.setText("Accounting Report");
        jPanel1.add(accountingReportButton);

        accountingReportAllButton.setText("Accounting Report (All)");
        jPanel1.add(accountingReportAllButton);

        accountingEndorsementButton.setText("Accounting Endorsement");
        jPanel1.add(accountingEndorsementButton);

        withholdingTaxButton.setText("Withholding Tax");
        jPanel1.add(withholdingTaxButton);

        taxRefundButton.setText("Tax Refund");
        jPanel1.add(taxRefundButton);

        alphalistButton.setText("13th Month (Alphalist)");
        jPanel1.add(alphalistButton);

        // Every button takes the same font and runs reportButtonActionPerformed.
        for (java.awt.Component button : jPanel1.getComponents()) {
            // The cast below works only while jPanel1 holds nothing but JButtons. A button added
            // after this loop gets neither the font nor the listener.
            button.setFont(new java.awt.Font("Calibri", 0, 13));
            ((JButton) button).addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    reportButtonActionPerformed(evt);
                }
            });
        }

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromPeriodLookup, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(toPeriodLookup, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(companyLookup, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(fromPeriodLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(toPeriodLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(companyLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    // Each button prints its report for the periods and company picked.
    private void reportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // From is the only required input. Without it the user sees a message and no report runs.
        Period from = (Period) fromPeriodLookup.getEntity();
        if (from == null) {
            JOptionPane.showMessageDialog(this, "Select a period.");
            return;
        }
        // Example: with From picked and To empty, to becomes from. The register per period, tax
        // refund and alphalist then get the same id twice, and the monthly payslip covers
        // from.getPeriodStart() through from.getPeriodEnd().
        Period to = toPeriodLookup.getEntity() == null ? from : (Period) toPeriodLookup.getEntity();
        Section company = (Section) companyLookup.getEntity();
        // Null when no company is picked. The monthly payslip and both accounting reports never
        // take a section code, so the company lookup has no effect on them.
        String sectionCode = company == null ? null : company.getSectionCode();
        // Buttons are matched by identity. The final else has no test, so it handles
        // alphalistButton and any button added to jPanel1 without a branch of its own.
        Object button = evt.getSource();
        if (button == payslipButton) {
            // The payslip receives null as its first argument and only the From period id, so To
            // is ignored here.
            ReportLoader.showPayslip(null, from.getPeriodID(), sectionCode, entityManager);
        } else if (button == payslipMonthlyButton) {
            // The only report given dates rather than ids for its range, spanning From's start to
            // To's end. It also receives the From period id and the logged-in user's isConfi flag,
            // read at click time.
            ReportLoader.showPayslipMonthly(null, from.getPeriodID(), from.getPeriodStart(), to.getPeriodEnd(),
                    LoginInfo.getUser().isConfi(), entityManager);
        } else if (button == payrollRegisterButton) {
            ReportLoader.showPayrollRegister(from.getPeriodID(), sectionCode, entityManager);
        } else if (button == payrollRegisterPerPeriodButton) {
            ReportLoader.showPayrollRegisterPerPeriod(from.getPeriodID(), to.getPeriodID(), sectionCode, entityManager);
        } else if (button == accountingReportButton) {
            // Both accounting report variants take only the From period id.
            ReportLoader.showAccountingReport(from.getPeriodID(), entityManager);
        } else if (button == accountingReportAllButton) {
            ReportLoader.showAccountingReportAll(from.getPeriodID(), entityManager);
        } else if (button == accountingEndorsementButton) {
            // The endorsement takes the From period id and the section code, and ignores To.
            ReportLoader.showAccountingEndorsement(from.getPeriodID(), sectionCode, entityManager);
        } else if (button == withholdingTaxButton) {
            // Withholding tax is the only report here that takes the year-month of From instead of
            // a period id. To is ignored.
            ReportLoader.showWithholdingTax(from.getYearMonth(), sectionCode, entityManager);
        } else if (button == taxRefundButton) {
            // Tax refund takes the From and To ids, so an empty To gives a single-period refund.
            ReportLoader.showTaxRefund(from.getPeriodID(), to.getPeriodID(), sectionCode, entityManager);
        } else {
            ReportLoader.showAlphalist(from.getPeriodID(), to.getPeriodID(), sectionCode, entityManager);
        }
    }
}
