/*
 * Lists, saves and prints the net pay of one period's payrolls for employees who have a bank
 * account. initComponents binds the observable payrollList to payrollTable through a read-only
 * JTableBinding, so loadButtonActionPerformed only has to clear and refill that list for the table
 * to follow. downloadButtonActionPerformed calls the load method before writing, so the file comes
 * from a fresh query rather than from whatever was on screen. printButtonActionPerformed skips the
 * list entirely and passes only the period id to ReportLoader. Every query goes through the form's
 * own entity manager.
 */
package form.report;

import common.ReportLoader;

import entity.Payroll;
import entity.Period;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.eclipse.persistence.config.HintValues;
import org.eclipse.persistence.config.QueryHints;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Bank Transmittal: the net pay of each employee with a bank account for one period. Download
 * saves it as a text file, one line per payroll: BankAccountNo,LastName FirstName,NetPay (two
 * decimals, no thousands separator). Print shows the BankTransmittalBPI report of the period.
 */
public class ChinaDownload extends BaseForm {

    private JButton downloadButton;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    /**
     * Backing list of the table. The binding holds this exact object, so it must be changed in
     * place; assigning a new list to the field would leave the table showing the old one.
     */
    private List<Payroll> payrollList;
    private JTable payrollTable;
    /**
     * Lookup typed Period. The print handler casts its entity to Period.
     */
    private BaseLookup periodFilter;
    private JButton printButton;
    private BindingGroup bindingGroup;

    public ChinaDownload() {
        initComponents();
        setBaseEntityManager(entityManager);
        setFieldProperties(payrollTable);
        // Index 2 is Net Pay, the third column binding added in initComponents (0 is Account No, 1
        // is Name). Reordering those bindings would move amountRenderer, which comes from
        // BaseForm, onto another column.
        payrollTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The "0 = 1" query returns no rows. This gives an empty list to wrap as observable, so
        // the table starts empty until Load is clicked. At design time an empty list stands in
        // without a database.
        payrollList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(entityManager.createQuery("SELECT p FROM Payroll p WHERE 0 = 1").getResultList());
        jLabel1 = new JLabel();
        periodFilter = new BaseLookup();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        payrollTable = new JTable();
        downloadButton = new JButton();
        printButton = new JButton();

        setPreferredSize(new Dimension(600, 450));

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("Period:");
        periodFilter.setLookupType(BaseLookup.LookupType.Period);

        loadButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.addActionListener(evt -> loadButtonActionPerformed(evt));

        payrollTable.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        // With the READ strategy, the table reflects additions and removals in payrollList and
        // writes no edits back to the payrolls.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, payrollList, payrollTable, "payrollTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode.bankAccountNo}"));
        columnBinding.setColumnName("Account No");
        columnBinding.setColumnClass(String.class);
        // The Name column joins last name and first name with a space, in the same order used for
        // each downloaded line.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${employeeCode.lastName} ${employeeCode.firstName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${net}"));
        columnBinding.setColumnName("Net Pay");
        // Declaring the column as Double makes the table treat it as a number.
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(payrollTable);

        downloadButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        downloadButton.setMnemonic('D');
        downloadButton.setText("Download");
        downloadButton.addActionListener(evt -> downloadButtonActionPerformed(evt));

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
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(periodFilter, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loadButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(downloadButton)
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
                    .addComponent(periodFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(downloadButton)
                    .addComponent(printButton))
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }

    // The payrolls of the period whose employee has a bank account, by name, read afresh so a net
    // pay changed in another form shows.
    private void loadButtonActionPerformed(ActionEvent evt) {
        // A period is needed to filter on. This message also covers Download, which calls this
        // method first.
        if (periodFilter.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Select period first.");
            return;
        }
        // Clearing and refilling in place keeps the bound list object, so the table redraws
        // through its binding.
        payrollList.clear();
        // The filter drops null and empty account numbers alike, so every row and saved line has a
        // non-empty account. Sorting by last name and then first name gives the file the same
        // order as the table.
        payrollList.addAll(entityManager.createQuery("SELECT p FROM Payroll p WHERE p.periodID = :period"
                + " AND p.employeeCode.bankAccountNo IS NOT NULL AND p.employeeCode.bankAccountNo <> ''"
                + " ORDER BY p.employeeCode.lastName, p.employeeCode.firstName")
                .setParameter("period", periodFilter.getEntity()).setHint(QueryHints.REFRESH, HintValues.TRUE).getResultList());
    }

    private void downloadButtonActionPerformed(ActionEvent evt) {
        // Reloads first so the file reflects the database now, not an earlier load. If no period
        // is set, the load method has already shown its message, and the check below stops here
        // without showing it a second time.
        loadButtonActionPerformed(evt);
        if (periodFilter.getEntity() == null) {
            return;
        }
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Save Bank Transmittal");
        // Cancelling or closing the chooser writes nothing and shows no message.
        if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Opening a PrintWriter on a File truncates any existing file at the chosen path. Opening
        // can throw FileNotFoundException, an IOException, which is caught below.
        // Try-with-resources closes the file before the count is shown.
        try (PrintWriter writer = new PrintWriter(fileChooser.getSelectedFile(), "UTF-8")) {
            for (Payroll payroll : payrollList) {
                // Each println ends with the platform line separator. Example: a net of 1234.5 is
                // written as "1234.50". Locale.ROOT keeps a point as the decimal mark under any
                // default locale, where a comma locale would give "1234,50".
                writer.println(payroll.getEmployeeCode().getBankAccountNo() + "," + payroll.getEmployeeCode().getLastName()
                        + " " + payroll.getEmployeeCode().getFirstName() + "," + String.format(Locale.ROOT, "%.2f", payroll.getNet()));
            }
        } catch (IOException ex) {
            // On failure the message carries the exception text, and the method returns before the
            // count is shown.
            JOptionPane.showMessageDialog(this, "The file cannot be saved: " + ex.getMessage());
            return;
        }
        // The count equals the number of lines written, one per list entry. A period with no
        // matching payrolls produces an empty file and "0 line(s) saved."
        JOptionPane.showMessageDialog(this, payrollList.size() + " line(s) saved.");
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Print checks the period itself because it does not go through the load method.
        if (periodFilter.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Select period first.");
            return;
        }
        // Only the period id is passed, so printing does not read the table's list and does not
        // depend on Load having been clicked.
        ReportLoader.showBankTransmittalBPI(((Period) periodFilter.getEntity()).getPeriodID(), entityManager);
    }
}
