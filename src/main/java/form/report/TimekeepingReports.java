/*
 * Takes a From date and a To date and runs one of eight timekeeping reports through ReportLoader.
 * initComponents builds the form's entity manager, two date choosers and the button grid, and
 * connects every button to reportButtonActionPerformed. That handler reads both dates at click
 * time, stops unless both are set, and picks the report from the button that fired. Seven buttons
 * pass the two dates straight through. The absences-with-tardiness button instead packs them into
 * a parameter map together with a report name.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import form.BaseForm;

import java.awt.GridLayout;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Time Keeping > Reports: attendance, lates, overtime, raw punches, absences, time adjustments
 * and shifts of every employee for the days from one date to another.
 */
public class TimekeepingReports extends BaseForm {

    private JButton absencesWithTardinessButton;
    private JButton absencesWithoutLeaveButton;
    private JButton dailyAttendanceButton;
    private JButton dtrAdjustmentButton;
    private JButton employeeShiftButton;
    /**
     * Created in initComponents and used only as the last argument of each ReportLoader call.
     */
    private EntityManager entityManager;
    /**
     * The handler reads both choosers only at click time. An empty chooser blocks every report.
     */
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JButton overtimeButton;
    private JButton rawLogsButton;
    private JButton tardinessButton;
    private JDateChooser toDateField;

    public TimekeepingReports() {
        initComponents();
        // Runs after initComponents because both choosers are created there.
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }

    private void initComponents() {

        // Each construction builds a new factory for persistence unit "PU". It stays null at
        // design time.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jLabel1 = new JLabel();
        fromDateField = new JDateChooser();
        jLabel2 = new JLabel();
        toDateField = new JDateChooser();
        jPanel1 = new JPanel();
        dailyAttendanceButton = new JButton();
        tardinessButton = new JButton();
        overtimeButton = new JButton();
        rawLogsButton = new JButton();
        absencesWithoutLeaveButton = new JButton();
        absencesWithTardinessButton = new JButton();
        dtrAdjustmentButton = new JButton();
        employeeShiftButton = new JButton();

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel1.setText("From:");

        jLabel2.setFont(new java.awt.Font("Calibri", 0, 13));
        jLabel2.setText("To:");

        // Two columns with open-ended rows: the eight buttons fill four rows in the order they are
        // added.
        jPanel1.setLayout(new GridLayout(0, 2, 6, 6));

        dailyAttendanceButton.setText("Daily Attendance");
        jPanel1.add(dailyAttendanceButton);

        tardinessButton.setText("Tardiness");
        jPanel1.add(tardinessButton);

        overtimeButton.setText("Overtime");
        jPanel1.add(overtimeButton);

        rawLogsButton.setText("Raw Logs");
        jPanel1.add(rawLogsButton);

        absencesWithoutLeaveButton.setText("Absences without Leave");
        jPanel1.add(absencesWithoutLeaveButton);

        absencesWithTardinessButton.setText("Absences with Tardiness");
        jPanel1.add(absencesWithTardinessButton);

        dtrAdjustmentButton.setText("DTR Adjustments");
        jPanel1.add(dtrAdjustmentButton);

        employeeShiftButton.setText("Employee Shifts");
        jPanel1.add(employeeShiftButton);

        // Every button takes the same font and runs reportButtonActionPerformed.
        for (java.awt.Component button : jPanel1.getComponents()) {
            // The cast below relies on jPanel1 holding only JButtons. A button added after this
            // loop gets neither the font nor the listener.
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
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toDateField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    // Each button prints its report for the days from the From date to the To date.
    private void reportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // getDate() gives null when the chooser holds no date.
        Date start = fromDateField.getDate();
        Date end = toDateField.getDate();
        // Either date missing stops the handler with one message, so no report is asked for with
        // half a range.
        if (start == null || end == null) {
            JOptionPane.showMessageDialog(this, "Enter the From and To dates.");
            return;
        }
        // Buttons are matched by identity. The final else handles employeeShiftButton and any
        // button added to jPanel1 without a branch of its own.
        Object button = evt.getSource();
        if (button == dailyAttendanceButton) {
            ReportLoader.showDailyAttendanceReport(start, end, entityManager);
        } else if (button == tardinessButton) {
            ReportLoader.showTardinessReport(start, end, entityManager);
        } else if (button == overtimeButton) {
            ReportLoader.showOvertimeReport(start, end, entityManager);
        } else if (button == rawLogsButton) {
            ReportLoader.showRawLogs(start, end, entityManager);
        } else if (button == absencesWithoutLeaveButton) {
            ReportLoader.showAbsencesWithoutLeave(start, end, entityManager);
        } else if (button == absencesWithTardinessButton) {
            // The only report called with a report name and a parameter map. The keys "StartDate"
            // and "EndDate" are handed over as they stand, so renaming them here changes what the
            // report receives.
            HashMap<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("StartDate", start);
            parameters.put("EndDate", end);
            ReportLoader.showAbsencesWithTardiness("AbsencesWithTardiness", parameters, entityManager);
        } else if (button == dtrAdjustmentButton) {
            ReportLoader.showDTRAdjustment(start, end, entityManager);
        } else {
            ReportLoader.showEmployeeShiftReport(start, end, entityManager);
        }
    }
}
