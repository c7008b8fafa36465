/*
 * Loads compiled JasperReports templates from the report/ folder on the system class path and
 * fills them. The data comes either from the JDBC connection behind a JPA EntityManager or from a
 * Swing TableModel. The result is shown in a viewer, written as a PDF, or printed as plain text.
 * Every database fill follows one pattern: begin a transaction only if none is active, fill, then
 * roll back only that transaction, so a caller's open transaction keeps running. Most public show
 * methods build a fresh parameter map and hand it to the private three-argument loadReport, which
 * adds SUBREPORT_DIR and CONFI first; in the show methods a JRException ends as a message dialog.
 */
package common;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

/**
 * All members are static and the class has no fields, so calls share nothing but the files some of
 * them leave in the system temp directory.
 */
public class ReportLoader {
    /**
     * Fills the report from the database, writes it to <tmpdir>/<reportName>.pdf and returns that
     * file. With java.io.tmpdir "/tmp" and reportName "Payslip" the path is /tmp/Payslip.pdf, and
     * a later call with the same name overwrites it. A JRException propagates after the rollback.
     * Unlike loadReport, it adds SUBREPORT_DIR but not CONFI.
     */
    public static File getPDF(String reportName, HashMap p, EntityManager em) throws JRException {
        JasperReport jasReport;
        File file = null;
        // Written into the caller's map, replacing any SUBREPORT_DIR it held; the entry stays in
        // the map after the call returns.
        p.put("SUBREPORT_DIR", "report/");
        String temp =  System.getProperty("java.io.tmpdir");
        boolean beganTransaction = false;
        // A transaction is begun only when none is active, and that fact is recorded so the
        // finally block ends only what this call started, never a transaction the caller already
        // had open.
        if(!em.getTransaction().isActive()){
            em.getTransaction().begin();
            beganTransaction = true;
        }

        try {
            jasReport = (JasperReport)JRLoader.loadObject(
                    ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
            // em.unwrap yields the JDBC Connection behind the entity manager, and the template's
            // queries run on it while the transaction is active.
            JasperPrint print = JasperFillManager.fillReport(jasReport, p, em.unwrap(Connection.class));
            JasperExportManager.exportReportToPdfFile(print, temp + "/"+ reportName+".pdf");
            file = new File(temp + "/"+reportName+".pdf");
        } finally {
            // The transaction begun here is rolled back also when loading, filling or exporting
            // throws.
            if(beganTransaction){
                // Rolling back rather than committing means nothing done on the connection during
                // the fill is kept.
                em.getTransaction().rollback();
            }
        }
        return file;
    }

    /**
     * Fills from the rows of a Swing table model instead of the database, with an empty parameter
     * map, so no entity manager or transaction is involved. Passing false to viewReport keeps the
     * application running when the viewer window is closed.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        JasperReport jasReport = (JasperReport)JRLoader.loadObject(
                ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint print = JasperFillManager.fillReport(jasReport, new HashMap<String, Object>(),
                new JRTableModelDataSource(model));
        JasperViewer.viewReport(print, false);
    }

    /**
     * Delegates with maxPages 0, which switches off the page-count check, so the Full variant is
     * never loaded along this path.
     */
    private static void loadReport(String reportName, HashMap p, EntityManager em) throws JRException {
        loadReport(reportName, p, em, 0);
    }
    /**
     * A positive maxPages caps the page count of the normal fill; past it, the template named
     * reportName + "Full" is filled with the same map and connection instead. SUBREPORT_DIR and
     * CONFI are written into the caller's map, and LoginInfo.getUser() is read before any
     * transaction begins.
     */
    private static void loadReport(String reportName, HashMap p, EntityManager em, int maxPages) throws JRException {
        JasperReport jasReport;
        p.put("SUBREPORT_DIR", "report/");
        // CONFI always comes from the logged-in user here, so any value a caller put under this
        // key is replaced.
        p.put("CONFI", LoginInfo.getUser().isConfi());
        boolean beganTransaction = false;
        if(!em.getTransaction().isActive()){
            em.getTransaction().begin();
            beganTransaction = true;
        }
        
        try {
            jasReport = (JasperReport)JRLoader.loadObject(
                ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
            JasperPrint print = JasperFillManager.fillReport(jasReport, p, em.unwrap(Connection.class));
            // too many pages: refill using the "Full" variant of the report
            if(maxPages > 0 && print.getPages().size() > maxPages){
                jasReport = (JasperReport)JRLoader.loadObject(
                        ClassLoader.getSystemResourceAsStream("report/"+reportName+"Full.jasper"));
                print = JasperFillManager.fillReport(jasReport, p, em.unwrap(Connection.class));
            }
            // The viewer is opened before the finally block runs, so the transaction is rolled
            // back only after the filled print is handed to it.
            JasperViewer.viewReport(print, false);
        } finally {
            // also when loading or filling throws
            if(beganTransaction){
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Same as the public TableModel overload except that the caller's parameter map reaches the
     * fill unchanged; nothing is added to it.
     */
    private static void loadReport(String reportName, HashMap p, TableModel model) throws JRException {
        JasperReport jasReport;
        jasReport = (JasperReport)JRLoader.loadObject(
                ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint print = JasperFillManager.fillReport(jasReport, p, new JRTableModelDataSource(model));
        JasperViewer.viewReport(print, false);
    }

    /**
     * Exports to one fixed file, <tmpdir>/temp.pdf, so each call overwrites the last one, then
     * asks the desktop to open it with its associated application. The caller's map is used as
     * given, without SUBREPORT_DIR or CONFI.
     */
    private static void loadReportAsPDF(String reportName, HashMap p, EntityManager em) throws JRException {
        String temp =  System.getProperty("java.io.tmpdir");
        boolean beganTransaction = false;
        if(!em.getTransaction().isActive()){
            em.getTransaction().begin();
            beganTransaction = true;
        }

        try {
            JasperReport jasReport = (JasperReport)JRLoader.loadObject(
                    ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
            JasperPrint print = JasperFillManager.fillReport(jasReport, p, em.unwrap(Connection.class));
            JasperExportManager.exportReportToPdfFile(print, temp + "/temp.pdf");
            try {
                // Desktop.open throws IOException when no application is associated or the launch
                // fails; catching it here keeps that checked exception inside this method.
                Desktop.getDesktop().open(new File(temp + "/temp.pdf"));
            } catch (IOException ex) {
                ex.getMessage();
            }
        } finally {
            // also when loading, filling or exporting throws
            if(beganTransaction){
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Fills the report within the usual begin-if-inactive transaction, exports it as plain text to
     * a new temp file, and sends that file to the default printer.
     */
    private static void printReportLX300(String reportName, HashMap p, EntityManager em) {
        JasperReport jasReport;
        boolean beganTransaction = false;
        try {
            if(!em.getTransaction().isActive()){
                em.getTransaction().begin();
                beganTransaction = true;
            }

            jasReport = (JasperReport)JRLoader.loadObject(
                    ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
            JasperPrint print = JasperFillManager.fillReport(jasReport, p, em.unwrap(Connection.class));
            // createTempFile gives a uniquely named file, so concurrent or repeated calls do not
            // write to the same path.
            File file = File.createTempFile("temp",".txt");
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, print);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file );
            // Each text character stands for a cell of 5 by 17 report pixels. A page 595 pixels
            // wide gives 595 / 5 = 119 columns, and one 842 pixels high gives 842 / 17, about 49
            // lines.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 17f);
            exporter.exportReport();
            // printFile removes the text file once the print call has returned.
            printFile(file);
        } catch (Exception e) {
        } finally {
            // The transaction begun here is rolled back whether or not printing succeeded.
            if(beganTransaction){
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Streams the file to the platform's default print service with the AUTOSENSE flavor, leaving
     * the service to work out the format, and with an empty request attribute set. The file is
     * deleted after job.print returns.
     */
    private static void printFile(File file) throws PrintException, FileNotFoundException {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

        //use the default printer
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();

        DocPrintJob job = printService.createPrintJob();

        //an input stream with the desired file content
        FileInputStream fis = new FileInputStream(file);

        Doc doc = new SimpleDoc(fis, flavor, null);
        job.print(doc, pras);
        file.delete();
    }

    /**
     * Public entry point for reports needing no extra parameters beyond the caller's map;
     * JRException is printed and shown, not rethrown.
     */
    public static void showGeneric(String reportName, HashMap p, EntityManager em){
        try {
            // Goes through the three-argument loadReport, so SUBREPORT_DIR and CONFI are added to
            // the caller's map and remain there afterwards.
            loadReport(reportName, p, em);
        } catch (JRException e) {
            // The stack trace goes to standard error and the message to a dialog with no parent
            // window.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Takes the same steps as showGeneric with the caller's map; reportName alone picks the
     * template.
     */
    public static void showAbsencesWithTardiness(String reportName, HashMap p, EntityManager em){
        try {
            loadReport(reportName, p, em);
        } catch (JRException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    public static void showGeneric(String reportName, EntityManager em){
        // The raw HashMap parameter of loadReport lets the Boolean CONFI value go into this map
        // even though it is declared with String values.
        showGeneric(reportName, new HashMap<String, String>(), em);
    }
    /**
     * The map keys become the report's parameter names and case matters: PayrollNo and Period
     * here, periodID elsewhere. The CONFI and SUBREPORT_DIR entries set here are written again by
     * loadReport with the same values. Unlike showGeneric, no stack trace is printed on failure.
     */
    public static void showPayslip(String payrollNo, Integer period, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("PayrollNo", payrollNo);
            p.put("Period", period);
            p.put("sectionCode", sectionCode);
            // companyList and branchList take the strings the logged-in user object returns, read
            // at the moment the report is requested.
            p.put("companyList", LoginInfo.getUser().getAccessableCompaniesString());
            p.put("branchList", LoginInfo.getUser().getAccessableBranchesString());
            p.put("CONFI", LoginInfo.getUser().isConfi());
            p.put("SUBREPORT_DIR", "report/");
            loadReport("Payslip", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        } 
    }
    /**
     * StartDate and EndDate go in as java.util.Date objects; the other date-range reports below
     * use the same two keys.
     */
    public static void showEmployeeShiftReport(Date StartDate, Date EndDate, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("StartDate", StartDate);
            p.put("EndDate", EndDate);
            loadReport("EmployeeShiftReport", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * periodID is boxed to Integer when it is put in the map, and sectionCode is passed through as
     * given, including null.
     */
    public static void showPayrollRegister(int periodID, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodID", periodID);
            p.put("CONFI", LoginInfo.getUser().isConfi());
            p.put("companyList", LoginInfo.getUser().getAccessableCompaniesString());
            p.put("branchList", LoginInfo.getUser().getAccessableBranchesString());
            p.put("sectionCode", sectionCode);
            loadReport("PayrollRegister", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Only periodID is set here plus CONFI; neither company nor branch lists are passed to this
     * template.
     */
    public static void showAccountingReport(int periodID, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodID", periodID);
            p.put("CONFI", LoginInfo.getUser().isConfi());
            loadReport("AccountingReport", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Loads report/EmployeeInfo.jasper with a single lower-case employeeCode key.
     */
    public static void showEmployeeInfo(String employeeCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("employeeCode", employeeCode);
            loadReport("EmployeeInfo", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/BankTransmittalBPI.jasper with periodID as its only caller-supplied parameter.
     */
    public static void showBankTransmittalBPI(int periodID, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodID", periodID);
            loadReport("BankTransmittalBPI", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * YearMonth is passed as the caller's string without parsing or checking its format.
     */
    public static void showSSSContribution(String YearMonth, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            p.put("sectionCode", sectionCode);
            loadReport("SSSContribution", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Per-department variant: only YearMonth is set, with no sectionCode.
     */
    public static void showSSSperDepartment(String YearMonth, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            loadReport("SSSperDepartment", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Same parameters as showSSSContribution; only the template differs.
     */
    public static void showPhilhealthContribution(String YearMonth, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            p.put("sectionCode", sectionCode);
            loadReport("PhilhealthContribution", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Per-department variant with YearMonth alone.
     */
    public static void showPhilhealthPerDepartment(String YearMonth, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            loadReport("PhilhealthPerDepartment", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Same YearMonth and sectionCode pair as the other contribution reports.
     */
    public static void showPagibigContribution(String YearMonth, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            p.put("sectionCode", sectionCode);
            loadReport("PagibigContribution", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Per-department variant with YearMonth alone.
     */
    public static void showPagibigPerDepartment(String YearMonth, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            loadReport("PagibigPerDepartment", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/WithholdingTax.jasper with YearMonth and sectionCode.
     */
    public static void showWithholdingTax(String YearMonth, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            p.put("sectionCode", sectionCode);
            loadReport("WithholdingTax", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/Statutory.jasper with the same two keys.
     */
    public static void showStatutory(String YearMonth, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            p.put("sectionCode", sectionCode);
            loadReport("Statutory", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Same StartDate and EndDate pair as the shift report.
     */
    public static void showDailyAttendanceReport(Date StartDate, Date EndDate, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("StartDate", StartDate);
            p.put("EndDate", EndDate);
            loadReport("DailyAttendanceReport", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * The template loaded is report/Tardiness.jasper, a name shorter than the method's.
     */
    public static void showTardinessReport(Date StartDate, Date EndDate, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("StartDate", StartDate);
            p.put("EndDate", EndDate);
            loadReport("Tardiness", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/OvertimeReport.jasper over the given date range.
     */
    public static void showOvertimeReport(Date StartDate, Date EndDate, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("StartDate", StartDate);
            p.put("EndDate", EndDate);
            loadReport("OvertimeReport", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/RawLogs.jasper over the given date range.
     */
    public static void showRawLogs(Date StartDate, Date EndDate, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("StartDate", StartDate);
            p.put("EndDate", EndDate);
            loadReport("RawLogs", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/AbsencesWithoutLeave.jasper over the given date range.
     */
    public static void showAbsencesWithoutLeave(Date StartDate, Date EndDate, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("StartDate", StartDate);
            p.put("EndDate", EndDate);
            loadReport("AbsencesWithoutLeave", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/DTRAdjustment.jasper over the given date range.
     */
    public static void showDTRAdjustment(Date StartDate, Date EndDate, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("StartDate", StartDate);
            p.put("EndDate", EndDate);
            loadReport("DTRAdjustment", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * PeriodStart and PeriodEnd are Dates here, while the register methods pass periodStart and
     * periodEnd as ints. SUBREPORT_DIR and CONFI are not set here; loadReport supplies both.
     */
    public static void showPayslipMonthly(String payrollNo, Integer period, Date periodStart,
                                          Date periodEnd, Boolean confi, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("PayrollNo", payrollNo);
            p.put("Period", period);
            p.put("PeriodStart", periodStart);
            p.put("PeriodEnd", periodEnd);
            p.put("companyList", LoginInfo.getUser().getAccessableCompaniesString());
            p.put("branchList", LoginInfo.getUser().getAccessableBranchesString());
            loadReport("PayslipMonthly", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Only periodID is set here, and loadReport still adds CONFI.
     */
    public static void showAccountingReportAll(int periodID, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodID", periodID);
            loadReport("AccountingReportAll", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * The CONFI put here is read from LoginInfo, the same source loadReport uses when it writes
     * the key again.
     */
    public static void showStatutoryPerDepartment(String YearMonth, Boolean confi, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("YearMonth", YearMonth);
            p.put("CONFI", LoginInfo.getUser().isConfi());
            loadReport("StatutoryPerDepartment", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/PayrollReports.jasper with the key EmployeeCode, capitalised unlike
     * employeeCode in showEmployeeInfo.
     */
    public static void showPayrollHistory(String employeeCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("EmployeeCode", employeeCode);
            loadReport("PayrollReports", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * periodStart and periodEnd are boxed to Integer. showTaxRefund and showAlphalist build the
     * same six entries and differ only in the template.
     */
    public static void showPayrollRegisterPerPeriod(int periodStart, int periodEnd, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodStart", periodStart);
            p.put("periodEnd", periodEnd);
            p.put("CONFI", LoginInfo.getUser().isConfi());
            p.put("companyList", LoginInfo.getUser().getAccessableCompaniesString());
            p.put("branchList", LoginInfo.getUser().getAccessableBranchesString());
            p.put("sectionCode", sectionCode);
            loadReport("PayrollRegisterPerPeriod", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Same parameter map as showPayrollRegisterPerPeriod, filled into report/TaxRefund.jasper.
     */
    public static void showTaxRefund(int periodStart, int periodEnd, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodStart", periodStart);
            p.put("periodEnd", periodEnd);
            p.put("CONFI", LoginInfo.getUser().isConfi());
            p.put("companyList", LoginInfo.getUser().getAccessableCompaniesString());
            p.put("branchList", LoginInfo.getUser().getAccessableBranchesString());
            p.put("sectionCode", sectionCode);
            loadReport("TaxRefund", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Same parameter map again, filled into report/Alphalist.jasper.
     */
    public static void showAlphalist(int periodStart, int periodEnd, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodStart", periodStart);
            p.put("periodEnd", periodEnd);
            p.put("CONFI", LoginInfo.getUser().isConfi());
            p.put("companyList", LoginInfo.getUser().getAccessableCompaniesString());
            p.put("branchList", LoginInfo.getUser().getAccessableBranchesString());
            p.put("sectionCode", sectionCode);
            loadReport("Alphalist", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Loads report/LoansPerEmployee.jasper; a null employeeadjustmentID is stored as a null value,
     * which HashMap permits.
     */
    public static void showLoanPerEmployee(Integer employeeadjustmentID, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("employeeadjustmentID", employeeadjustmentID);
            loadReport("LoansPerEmployee", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    /**
     * Puts companyList but no branchList, unlike the payroll register methods that set both.
     */
    public static void showAccountingEndorsement(int periodID, String sectionCode, EntityManager em){
        try{
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("periodID", periodID);
            p.put("CONFI", LoginInfo.getUser().isConfi());
            p.put("companyList", LoginInfo.getUser().getAccessableCompaniesString());
            p.put("sectionCode", sectionCode);
            loadReport("AccountingEndorsement", p, em);
        }catch(JRException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
        } 
    }
}
