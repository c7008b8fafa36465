/*
 * Shows a dialog with a period lookup, a company lookup and eight report buttons, and hands the
 * chosen report to ReportLoader. initComponents creates the form's own entity manager and all
 * widgets, then connects every button in the grid panel to the single handler
 * reportButtonActionPerformed. The handler reads the lookups only when a button is clicked, so
 * nothing carries over between clicks. It requires a period, derives the year-month and an
 * optional section code from the lookups, and branches on the button that fired to decide which
 * arguments each report gets.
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
 * Benefits > Reports: the monthly SSS, PhilHealth and Pag-IBIG contributions and the statutory
 * deductions, per employee of a company or per department. The month is the one of the period
 * picked; with no company picked the per-employee reports take every company.
 */
public class BenefitsReports extends BaseForm {

    /**
     * Section lookup. When it has no entity, a null section code is passed on instead of a company
     * filter.
     */
    private BaseLookup companyLookup;
    /**
     * Created once per form instance in initComponents and passed to every ReportLoader call. It
     * stays null at design time.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JButton pagibigButton;
    private JButton pagibigPerDepartmentButton;
    /**
     * Period lookup. Only its year-month reaches the reports, so any two periods of the same month
     * produce the same output here.
     */
    private BaseLookup periodLookup;
    private JButton philhealthButton;
    private JButton philhealthPerDepartmentButton;
    private JButton sssButton;
    private JButton sssPerDepartmentButton;
    private JButton statutoryButton;
    private JButton statutoryPerDepartmentButton;

    public BenefitsReports() {
        // Must run first, because entityManager and both lookups are assigned inside
        // initComponents; the calls below would otherwise receive null.
        initComponents();
        // The lookups read through this form's entity manager.
        setBaseEntityManager(entityManager);
        setFieldProperties(periodLookup);
        setFieldProperties(companyLookup);
    }

    private void initComponents() {

        // Every construction of the form builds a new factory for persistence unit "PU".
        // Beans.isDesignTime() is true only inside a GUI builder, which then gets a form without a
        // database connection.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        periodLookup = new BaseLookup();
        jLabel2 = new JLabel();
        companyLookup = new BaseLookup();
        jPanel1 = new JPanel();
        sssButton = new JButton();
        sssPerDepartmentButton = new JButton();
        philhealthButton = new JButton();
        philhealthPerDepartmentButton = new JButton();
        pagibigButton = new JButton();
        pagibigPerDepartmentButton = new JButton();
        statutoryButton = new JButton();
        statutoryPerDepartmentButton = new JButton();

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel1.setText("Month of Period:");

        // The lookup type decides which entity getEntity() returns. The handler casts it to
        // Period, so this type and that cast must stay in step.
        periodLookup.setLookupType(BaseLookup.LookupType.Period);

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel2.setText("Company:");

        // Typed as Section to match the cast to Section in the handler.
        companyLookup.setLookupType(BaseLookup.LookupType.Section);

        // Zero rows with two columns lets the grid grow downward. The eight buttons fill four rows
        // in the order they are added, which puts each report beside its per-department
        // counterpart.
        jPanel1.setLayout(new GridLayout(0, 2, 6, 6));

        sssButton.setText("SSS Contribution");
        jPanel1.add(sssButton);

        sssPerDepartmentButton.setText("SSS per Department");
        jPanel1.add(sssPerDepartmentButton);

        philhealthButton.setText("PhilHealth Contribution");
        jPanel1.add(philhealthButton);

        philhealthPerDepartmentButton.setText("PhilHealth per Department");
        jPanel1.add(philhealthPerDepartmentButton);

        pagibigButton.setText("Pag-IBIG Contribution");
        jPanel1.add(pagibigButton);

        pagibigPerDepartmentButton.setText("Pag-IBIG per Department");
        jPanel1.add(pagibigPerDepartmentButton);

        statutoryButton.setText("Statutory");
        jPanel1.add(statutoryButton);

        statutoryPerDepartmentButton.setText("Statutory per Department");
        jPanel1.add(statutoryPerDepartmentButton);

        // Every button takes the same font and runs reportButtonActionPerformed.
        for (java.awt.Component button : jPanel1.getComponents()) {
            // The cast below holds only because every component added to jPanel1 is a JButton; any
            // other component would throw ClassCastException. A button added after this loop gets
            // neither the font nor the listener.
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
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(periodLookup, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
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
                    .addComponent(periodLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(companyLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes, with both lookups starting at 300
        // pixels wide.
        pack();
    }

    // Each button prints its report for the month of the period picked.
    private void reportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Checked first so that no report runs without a month. The user sees a message and
        // nothing else happens.
        Period period = (Period) periodLookup.getEntity();
        if (period == null) {
            JOptionPane.showMessageDialog(this, "Select a period.");
            return;
        }
        // The year-month string is passed on unchanged to whichever report is chosen.
        String yearMonth = period.getYearMonth();
        Section company = (Section) companyLookup.getEntity();
        // Null when no company is picked. The per-department branches never take a section code,
        // so the company lookup has no effect on them.
        String sectionCode = company == null ? null : company.getSectionCode();
        // Each branch compares the source by identity with a button field. The final else has no
        // test, so it runs for statutoryPerDepartmentButton and for any button added to jPanel1
        // without a branch of its own.
        Object button = evt.getSource();
        if (button == sssButton) {
            ReportLoader.showSSSContribution(yearMonth, sectionCode, entityManager);
        } else if (button == sssPerDepartmentButton) {
            ReportLoader.showSSSperDepartment(yearMonth, entityManager);
        } else if (button == philhealthButton) {
            ReportLoader.showPhilhealthContribution(yearMonth, sectionCode, entityManager);
        } else if (button == philhealthPerDepartmentButton) {
            ReportLoader.showPhilhealthPerDepartment(yearMonth, entityManager);
        } else if (button == pagibigButton) {
            ReportLoader.showPagibigContribution(yearMonth, sectionCode, entityManager);
        } else if (button == pagibigPerDepartmentButton) {
            ReportLoader.showPagibigPerDepartment(yearMonth, entityManager);
        } else if (button == statutoryButton) {
            ReportLoader.showStatutory(yearMonth, sectionCode, entityManager);
        } else {
            // Only this report also receives the logged-in user's isConfi flag, which is read from
            // LoginInfo at click time.
            ReportLoader.showStatutoryPerDepartment(yearMonth, LoginInfo.getUser().isConfi(), entityManager);
        }
    }
}
