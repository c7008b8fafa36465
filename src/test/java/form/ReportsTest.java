/*
 * Fills each report through ReportLoader against rows inserted directly with SQL, extracts the
 * PDF's text and checks that given strings appear or, with a leading "-", do not. It also checks
 * that amounts are printed only when CONFI is set, and that a fill that fails leaves no
 * transaction active. The four report forms are checked too: each button must open a JasperViewer
 * showing the report named after it. setUp resets the database, starts the GUI and then inserts
 * every row in one transaction. row builds each INSERT, payroll adds the fixed contribution
 * columns, params supplies defaults that each call's pairs override, and check reads the text.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import entity.Employee;
import entity.Period;

import form.report.BenefitsReports;
import form.report.PayrollReports;
import form.report.TimekeepingReports;
import form.report._201Reports;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import lookup.BaseLookup;

import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every report filled against seeded rows, and the buttons of the four report forms
 * (201, Benefits, Timekeeping and Payroll Reports) opening their reports in the viewer.
 */
public class ReportsTest {

    private static MainMDI main;
    /**
     * Shared by setUp, check and the lookups the form tests fill.
     */
    private static EntityManager em;
    /**
     * Unwrapped after the transaction begins; the commit at the end of setUp ends the seeding.
     */
    private static Connection c;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        c = em.unwrap(Connection.class);
        // Columns a row leaves out take their type's zero or empty value.
        c.createStatement().execute("SET SESSION sql_mode = ''");
        row("section", "SectionCode", "S1", "SectionName", "North Co");
        row("section", "SectionCode", "S2", "SectionName", "South Co");
        row("department", "DepartmentCode", "D1", "DepartmentName", "Sales");
        row("department", "DepartmentCode", "D2", "DepartmentName", "Warehouse");
        row("bank", "BankCode", "BK", "BankName", "Acme Bank");
        row("shift", "ShiftCode", "DAY", "ShiftName", "Day Shift");
        // The single monthly bracket at 5%, the rate the tax refund figures use.
        row("taxtable", "Type", "M", "RangeFrom", 0, "RangeTo", 99999, "Rate", 0.05);
        row("employee", "EmployeeCode", "E-A", "IDNo", "1001", "LastName", "Reyes", "FirstName", "Ana", "SectionCode", "S1",
                "DepartmentCode", "D1", "SssNo", "SSS-A", "PhilhealthNo", "PH-A", "PagibigNo", "PI-A", "Tin", "TIN-A",
                "BankCode", "BK", "BankAccountNo", "123-A");
        row("employee", "EmployeeCode", "E-B", "IDNo", "1002", "LastName", "Santos", "FirstName", "Ben", "SectionCode", "S2",
                "DepartmentCode", "D2");
        // The three periods are referenced below as 1 to 3, in insert order, as are the periodID
        // values in the checks.
        row("period", "YearMonth", "2026-01", "PeriodStart", "2026-01-01", "PeriodEnd", "2026-01-15");
        row("period", "YearMonth", "2026-01", "PeriodStart", "2026-01-16", "PeriodEnd", "2026-01-31");
        row("period", "YearMonth", "2026-02", "PeriodStart", "2026-02-01", "PeriodEnd", "2026-02-15");
        // Arguments are number, employee, period, wages, SSS share, net and tax. E-A has one
        // payroll in each of three periods; E-B only in the first.
        payroll("PR-A1", "E-A", 1, 5000, 100, 4000, 300);
        payroll("PR-B1", "E-B", 1, 4000, 80, 3500, 0);
        payroll("PR-A2", "E-A", 2, 6000, 110, 5000, 400);
        payroll("PR-A3", "E-A", 3, 7000, 120, 6000, 500);
        // Ana: a late day with overtime, a rest day and an absence; Ben: a full day.
        row("payrollhours", "PayrollNo", "PR-A1", "PayrollDate", "2026-01-05", "ShiftCode", "DAY", "In1", "2026-01-05 08:10",
                "Out2", "2026-01-05 18:30", "Total", 8, "Late", 0.17, "OvertimeActual", 0.5, "OvertimeApproved", 0.5);
        // A rest day without punches, which the absence report must not list.
        row("payrollhours", "PayrollNo", "PR-A1", "PayrollDate", "2026-01-04", "ShiftCode", "REST", "Rest", 1);
        // A working shift day with no punches, the absence the reports pick up.
        row("payrollhours", "PayrollNo", "PR-A1", "PayrollDate", "2026-01-06", "ShiftCode", "DAY");
        row("payrollhours", "PayrollNo", "PR-B1", "PayrollDate", "2026-01-05", "ShiftCode", "DAY", "In1", "2026-01-05 07:55", "Total", 8);
        row("dtr", "IDNo", "1001", "Date", "2026-01-05 08:10", "Type", "0");
        // Dated the 20th, outside the default 1st to 15th range, so the raw log check expects 1002
        // absent.
        row("dtr", "IDNo", "1002", "Date", "2026-01-20 08:00", "Type", "0");
        row("dtradjustment", "EmployeeCode", "E-A", "PayrollDate", "2026-01-05", "In1", "2026-01-05 08:00", "Out1", "2026-01-05 12:00", "Status", "N");
        // Dated in February, outside the default range, so the adjustment and shift checks expect
        // E-B absent.
        row("dtradjustment", "EmployeeCode", "E-B", "PayrollDate", "2026-02-01", "In1", "2026-02-01 09:00", "Status", "N");
        row("adjustmenttype", "AdjustmentTypeCode", "13TH", "Description", "13th Month", "Type", "A");
        row("employeeadjustment", "EmployeeCode", "E-A", "AdjustmentTypeCode", "13TH", "PeriodStart", 1, "Remarks", "");
        row("adjustment", "EmployeeAdjustmentID", 1, "Amount", 1589.45);
        row("alphalist", "EmployeeCode", "E-A", "PeriodStart", 1, "PeriodEnd", 2, "AdjustmentID", 1, "GrossIncome", 19073.40,
                "FourteenthMonth", 1589.45);
        row("employeeshift", "Date", "2026-01-05", "EmployeeCode", "E-A", "ShiftCode", "DAY");
        row("employeeshift", "Date", "2026-02-01", "EmployeeCode", "E-B", "ShiftCode", "DAY");
        em.getTransaction().commit();
    }

    // Inserts a row with the audit columns and status 'A' where the table has them.
    private static void row(String table, Object... values) throws Exception {
        // employeeshift gets neither audit columns nor a status.
        String columns = table.equals("employeeshift") ? "" : "CreatedID, CreatedDate, ";
        String marks = table.equals("employeeshift") ? "" : "'admin', NOW(), ";
        // matches needs the whole name to match, so "payrollhours" does not pick up the status
        // that "payroll" gets.
        if (table.matches("section|department|bank|shift|employee|period|payroll")) {
            columns += "Status, ";
            marks += "'A', ";
        }
        // Values alternate column name and value. Names are joined into the SQL and each value
        // gets a "?" placeholder.
        for (int i = 0; i < values.length; i += 2) {
            columns += (i == 0 ? "" : ", ") + values[i];
            marks += (i == 0 ? "?" : ", ?");
        }
        PreparedStatement s = c.prepareStatement("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")");
        for (int i = 1; i < values.length; i += 2) {
            // The value at odd index i binds to placeholder i / 2 + 1: index 1 to placeholder 1,
            // index 3 to placeholder 2.
            s.setObject(i / 2 + 1, values[i]);
        }
        s.executeUpdate();
    }

    // SSS, PhilHealth and Pag-IBIG: the employee shares are sss, 50 and 100, the employer's double them.
    private static void payroll(String no, String employee, int period, double wages, double sss, double net, double tax) throws Exception {
        row("payroll", "PayrollNo", no, "EmployeeCode", employee, "PeriodID", period, "DocumentDate", "2026-01-01", "PreparedBy", "admin",
                "TotalWages", wages, "SSS", sss, "SSSEmp", 2 * sss, "Philhealth", 50, "PhilhealthEmp", 100, "Pagibig", 100,
                "PagibigEmp", 200, "Tax", tax, "NET", net);
    }

    private static HashMap<String, Object> params(Object... values) {
        HashMap<String, Object> p = new HashMap<String, Object>();
        // Defaults: amounts shown, and an empty company and branch list. The default Payslip check
        // lists both sections, so empty lists do not filter.
        p.put("CONFI", true);
        p.put("companyList", Collections.emptyList());
        p.put("branchList", Collections.emptyList());
        p.put("StartDate", new GregorianCalendar(2026, 0, 1).getTime());
        p.put("EndDate", new GregorianCalendar(2026, 0, 15).getTime());
        p.put("YearMonth", "2026-01");
        // Later pairs replace a default under the same key, as HashMap.put overwrites.
        for (int i = 0; i < values.length; i += 2) {
            p.put((String) values[i], values[i + 1]);
        }
        return p;
    }

    // Fills the report to PDF and checks its text holds each string, or not one starting "-".
    private static void check(String report, HashMap<String, Object> params, String... texts) throws Exception {
        // getPDF's result is read from its path. PdfReader numbers pages from 1, so the loop runs
        // through getNumberOfPages inclusive.
        PdfReader pdf = new PdfReader(ReportLoader.getPDF(report, params, em).getPath());
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= pdf.getNumberOfPages(); i++) {
            text.append(new PdfTextExtractor(pdf).getTextFromPage(i));
        }
        for (String t : texts) {
            // A plain string passes only when found. A "-" string passes only when its remainder
            // is absent, e.g. "-PR-A2". Only the leading dash is stripped, so the inner dash
            // stays.
            assertTrue(report + " " + t + " in:\n" + text, t.startsWith("-") != text.toString().contains(t.replaceFirst("^-", "")));
        }
    }

    @Test
    public void everyReportHoldsTheRowsItsParametersSelect() throws Exception {
        // The net 4,000 of PR-A1 shows. PR-A2 belongs to period 2.
        check("Payslip", params("Period", 1), "Payslip", "01/01/2026 - 01/15/2026", "Reyes, Ana", "PR-A1", "4,000.00", "Santos, Ben", "-PR-A2");
        // companyList "S2" keeps only E-B's section.
        check("Payslip", params("Period", 1, "companyList", Arrays.asList("S2")), "PR-B1", "-PR-A1");
        // E-A's January: 5,000 + 6,000 = 11,000. 18,000 would also count PR-A3 from February.
        check("PayslipMonthly", params("PeriodStart", new GregorianCalendar(2026, 0, 1).getTime(), "PeriodEnd",
                new GregorianCalendar(2026, 0, 31).getTime()), "Reyes, Ana", "11,000.00", "Santos, Ben", "-18,000.00");
        check("PayslipMonthly", params("PayrollNo", "PR-B1", "PeriodStart", new GregorianCalendar(2026, 0, 1).getTime(),
                "PeriodEnd", new GregorianCalendar(2026, 0, 31).getTime()), "Santos, Ben", "-Reyes");
        // Section S1 and period 1 select PR-A1 alone, with its 5,000 of wages.
        check("PayrollRegister", params("periodID", 1, "sectionCode", "S1"), "1001", "Reyes, Ana", "5,000.00", "-Santos");
        check("PayrollRegisterPerPeriod", params("periodStart", 1, "periodEnd", 2), "01/01/2026 - 01/15/2026", "01/16/2026 - 01/31/2026",
                "Santos, Ben", "-02/01/2026");
        // Wages by department for period 1: 5,000 for E-A and 4,000 for E-B.
        check("AccountingReport", params("periodID", 1), "Sales", "5,000.00", "Warehouse", "4,000.00");
        // E-B has no period 2 payroll, so South Co is absent.
        check("AccountingReportAll", params("periodID", 2), "North Co", "6,000.00", "-South Co");
        check("AccountingEndorsement", params("periodID", 1, "companyList", Arrays.asList("S1")), "Acme Bank", "123-A", "4,000.00", "-Santos");
        // Without CONFI the rows show and their amounts do not.
        check("AccountingEndorsement", params("periodID", 1, "CONFI", false), "Reyes, Ana", "-4,000.00");
        // The default YearMonth selects periods 1 and 2. E-A's SSS is 100 + 110 = 210, the
        // employer's 420. 330 would add period 3's 120.
        check("SSSContribution", params(), "SSS-A", "210.00", "420.00", "Santos, Ben", "-330.00");
        check("SSSperDepartment", params(), "Sales", "210.00", "Warehouse", "80.00");
        // 50 × 2 periods = 100 employee and 200 employer.
        check("PhilhealthContribution", params("sectionCode", "S1"), "PH-A", "100.00", "200.00", "-Santos");
        check("PhilhealthPerDepartment", params(), "Sales", "200.00", "Warehouse");
        check("PagibigContribution", params(), "PI-A", "400.00", "Santos, Ben");
        check("PagibigPerDepartment", params(), "Sales", "400.00", "Warehouse");
        // Tax 300 + 400 = 700. Taxable (5,000 − 250) + (6,000 − 260) = 10,490, after SSS,
        // PhilHealth and Pag-IBIG.
        check("WithholdingTax", params(), "TIN-A", "700.00", "10,490.00");
        check("Statutory", params("sectionCode", "S2"), "Santos, Ben", "80.00", "-Reyes");
        check("StatutoryPerDepartment", params(), "Sales", "700.00", "Warehouse");
        // Ana's January: taxable 4,750 + 5,740 at 5% is 524.50 due, 700 withheld.
        check("TaxRefund", params("periodStart", 1, "periodEnd", 2), "Reyes, Ana", "524.50", "175.50");
        // 18:30 is printed as 06:30 PM, from E-A's Out2.
        check("DailyAttendanceReport", params(), "01/05/2026", "Reyes, Ana", "08:10 AM", "06:30 PM", "Santos, Ben", "07:55 AM");
        check("Tardiness", params(), "Reyes, Ana", "0.17", "-Santos");
        check("OvertimeReport", params(), "Reyes, Ana", "0.50", "-Santos");
        // Type "0" is printed as "In".
        check("RawLogs", params(), "1001", "Reyes, Ana", "08:10 AM", "In", "-1002");
        // The 6th is a DAY shift with no punches. The 4th is a rest day and is left out.
        check("AbsencesWithoutLeave", params(), "01/06/2026", "Reyes, Ana", "Day Shift", "-01/04/2026", "-Santos");
        // One absent day and 0.17 late hours.
        check("AbsencesWithTardiness", params(), "Reyes, Ana", "1.00", "0.17", "-Santos");
        check("DTRAdjustment", params(), "01/05/2026", "Reyes, Ana", "08:00 AM", "12:00 PM", "-02/01/2026", "-Santos");
        check("EmployeeShiftReport", params(), "01/05/2026", "Reyes, Ana", "Day Shift", "-Santos");
    }

    // A user not marked Confidential gets the rows without their amounts.
    @Test
    public void amountsArePrintedOnlyForConfi() throws Exception {
        // 5,000 of wages, 4,000 net, and their 1,000 difference.
        check("PayrollReports", params("EmployeeCode", "E-A"), "PR-A1", "5,000.00", "1,000.00", "4,000.00");
        check("PayrollReports", params("EmployeeCode", "E-A", "CONFI", false), "PR-A1", "-5,000.00", "-1,000.00", "-4,000.00");
        check("Alphalist", params("periodStart", 1, "periodEnd", 2), "Reyes, Ana", "19,073.40", "1,589.45");
        check("Alphalist", params("periodStart", 1, "periodEnd", 2, "CONFI", false), "Reyes, Ana", "-19,073.40", "-1,589.45");
    }

    // A report whose fill fails (a period given as text) leaves no transaction open behind it.
    @Test
    public void aReportThatFailsEndsItsTransaction() throws Exception {
        EntityManager other = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The explicit Gui.Task type lets both lambdas share one list. periodID as the text "1"
        // makes the fill throw ClassCastException.
        for (Gui.Task fill : Arrays.<Gui.Task>asList(() -> ReportLoader.getPDF("PayrollRegister", params("periodID", "1"), other),
                () -> ReportLoader.showGeneric("PayrollRegister", params("periodID", "1"), other))) {
            try {
                fill.run();
                // An AssertionError is not a ClassCastException, so a fill that succeeds escapes
                // the catch and fails the test.
                throw new AssertionError("filled");
            } catch (ClassCastException expected) {
            }
            // Checked after each attempt on the same manager.
            assertFalse(other.getTransaction().isActive());
        }
    }

    // Presses each button and checks the viewer it opens shows the report named after it, then closes it.
    private static void reaches(BaseForm form, String... buttonsAndReports) throws Exception {
        // Both fields are private to the viewer classes, so they are opened with reflection to
        // reach the JasperPrint shown.
        Field viewer = JasperViewer.class.getDeclaredField("viewer");
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        viewer.setAccessible(true);
        context.setAccessible(true);
        for (int i = 0; i < buttonsAndReports.length; i += 2) {
            String button = buttonsAndReports[i];
            Gui.onEdt(() -> Gui.click(form, button));
            String shown = null;
            // getFrames also returns frames already disposed, hence the isShowing test. If several
            // viewers show, the last one's name is kept; each is disposed.
            for (Frame f : Frame.getFrames()) {
                if (f instanceof JasperViewer && f.isShowing()) {
                    shown = ((JRViewerController) context.get(viewer.get(f))).getJasperPrint().getName();
                    Gui.onEdt(() -> f.dispose());
                }
            }
            // shown stays null when no viewer opened, and the message names the button.
            assertEquals(button, buttonsAndReports[i + 1], shown);
        }
        Gui.onEdt(() -> form.dispose());
    }

    @Test
    public void _201ReportsPrintTheEmployeesRecordAndPayrollHistory() throws Exception {
        _201Reports form = Gui.open(main, "201 Reports", _201Reports.class);
        // The form's first lookup takes employee E-A.
        Gui.onEdt(() -> Gui.find(form, BaseLookup.class, 0).setEntity(em.find(Employee.class, "E-A")));
        reaches(form, "Employee Info", "EmployeeInfo", "Payroll History", "PayrollReports");
    }

    @Test
    public void benefitsReportsPrintTheMonthsContributions() throws Exception {
        BenefitsReports form = Gui.open(main, "Benefits Reports", BenefitsReports.class);
        // Period 1 is the first seeded period, found through the shared manager.
        Gui.onEdt(() -> Gui.find(form, BaseLookup.class, 0).setEntity(em.find(Period.class, 1)));
        reaches(form, "SSS Contribution", "SSSContribution", "SSS per Department", "SSSperDepartment",
                "PhilHealth Contribution", "PhilhealthContribution", "PhilHealth per Department", "PhilhealthPerDepartment",
                "Pag-IBIG Contribution", "PagibigContribution", "Pag-IBIG per Department", "PagibigPerDepartment",
                "Statutory", "Statutory", "Statutory per Department", "StatutoryPerDepartment");
    }

    @Test
    public void timekeepingReportsPrintTheDaysFromToDates() throws Exception {
        TimekeepingReports form = Gui.open(main, "Timekeeping Reports", TimekeepingReports.class);
        Gui.onEdt(() -> {
            // The 1st to the 15th of January, the same range params uses as its default.
            Gui.find(form, JDateChooser.class, 0).setDate(new GregorianCalendar(2026, 0, 1).getTime());
            Gui.find(form, JDateChooser.class, 1).setDate(new GregorianCalendar(2026, 0, 15).getTime());
        });
        reaches(form, "Daily Attendance", "DailyAttendanceReport", "Tardiness", "Tardiness", "Overtime", "OvertimeReport",
                "Raw Logs", "RawLogs", "Absences without Leave", "AbsencesWithoutLeave", "Absences with Tardiness", "AbsencesWithTardiness",
                "DTR Adjustments", "DTRAdjustment", "Employee Shifts", "EmployeeShiftReport");
    }

    @Test
    public void payrollReportsPrintThePeriodsReports() throws Exception {
        PayrollReports form = Gui.open(main, "Payroll Reports", PayrollReports.class);
        Gui.onEdt(() -> Gui.find(form, BaseLookup.class, 0).setEntity(em.find(Period.class, 1)));
        reaches(form, "Payslip", "Payslip", "Monthly Payslip", "PayslipMonthly", "Payroll Register", "PayrollRegister",
                "Payroll Register per Period", "PayrollRegisterPerPeriod", "Accounting Report", "AccountingReport",
                "Accounting Report (All)", "AccountingReportAll", "Accounting Endorsement", "AccountingEndorsement",
                "Withholding Tax", "WithholdingTax", "Tax Refund", "TaxRefund", "13th Month (Alphalist)", "Alphalist");
    }
}
