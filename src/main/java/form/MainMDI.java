/*
 * Builds the application's main window, whose two-column menu bar opens the master, transaction
 * and report forms, and runs the user session around it. The constructor opens one JPA
 * EntityManager in initComponents, numbers the menu entries and collects them in menuItems,
 * reconciles the stored version in checkVer, then blocks in login until a user signs in or the
 * program exits. Login applies the user's view rights to the collected items through
 * setMenuEnabled. Menu handlers pass a form class to showMenu, which builds the form by reflection
 * and titles it from the clicked item's action command. Login, password change, version check and
 * period change share the one EntityManager, and each wraps its writes in a transaction.
 */
package form;

import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.mint.MintLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.smart.SmartLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import common.LoginInfo;
import common.Variables;

import entity.Period;
import entity.User;

import form.master.AdjustmentTypeMaster;
import form.master.AreaMaster;
import form.master.BankMaster;
import form.master.BranchMaster;
import form.master.DepartmentMaster;
import form.master.EmployeeIncidentReport;
import form.master.EmployeeMaster;
import form.master.HolidayMaster;
import form.master.LeaveTypeMaster;
import form.master.PayrollGroupMaster;
import form.master.PayrollSettings;
import form.master.PeriodMaster;
import form.master.PositionMaster;
import form.master.SSSMaster;
import form.master.SectionMaster;
import form.master.SeriesMaster;
import form.master.ShiftGroupMaster;
import form.master.ShiftMaster;
import form.master.TaxMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.report.BenefitsReports;
import form.report.ChinaDownload;
import form.report.PayrollReports;
import form.report.TimekeepingReports;
import form.report._201Reports;
import form.transaction.AllowanceEntry;
import form.transaction.AlphalistEntry;
import form.transaction.EmployeeShiftUpdatingNew;
import form.transaction.GeneratePayroll;
import form.transaction.LeaveEntry;
import form.transaction.LoanEntry;
import form.transaction.LogUpload;
import form.transaction.MassLogUpdateNew;
import form.transaction.PayrollEntry;
import form.transaction.SalaryAdjustmentEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * A plain JFrame rather than a desktop pane: forms opened through showMenu are separate BaseForm
 * windows, and this frame keeps track of them only through radio items in windowButtonGroup.
 */
public class MainMDI extends JFrame
{

    /**
     * Mouse position inside the frame at the last press; formMouseDragged subtracts it from each
     * drag position to find how far to move the frame.
     */
    private final Point point = new Point();
    /**
     * Filled once by loadShortcuts with the menus and items under the bar, each submenu after its
     * own children; setMenuEnabled walks it to apply the logged-in user's view rights.
     */
    private final List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    /**
     * Shown as the first line of the About dialog.
     */
    private final String title = "SAMPLE CLIENT INC.";
    /**
     * Program version; checkVer strips the dots and compares it as an integer with the version
     * stored in the System row, so "1.00" is compared as 100. Also shown in About and in the
     * upgrade message.
     */
    private final String version = "1.00";
    /**
     * Opened in the default browser by the Website item and by checkVer when the database needs a
     * newer program; also listed in About.
     */
    private String website = "https://payroll.example/client-payroll";
    private String loginTitle = "Payroll System By Acme";

    private javax.swing.JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private javax.swing.JMenuItem _201ReportsMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem accessGroupMenuItem;
    private javax.swing.JMenuItem adjustmentMenuItem;
    private javax.swing.JMenuItem adjustmentTypeMenuItem;
    private javax.swing.JMenuItem allowanceMenuItem;
    private javax.swing.JCheckBoxMenuItem alwaysOnTopMenuItem;
    private javax.swing.JMenuItem bankMenuItem;
    private javax.swing.JMenuItem payrollGroupMenuItem;
    private javax.swing.JMenuItem areaMenuItem;
    private javax.swing.JMenuItem bankTransmittalMenuItem;
    private javax.swing.JMenuItem benefitsReportsMenuItem;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JMenuItem changePeriodMenuItem;
    private javax.swing.JMenuItem departmentMenuItem;
    private javax.swing.JMenuItem employeeMenuItem;
    private javax.swing.JMenuItem incidentReportMenuItem;
    private javax.swing.JMenuItem employeeShiftUpdatingMenu;
    private javax.swing.JMenuItem massLogUpdateMenuItem;
    /**
     * The single persistence context for this frame, created from the persistence unit named "PU"
     * and passed on to Variables and LoginInfo; it stays null only at design time.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem generatePayrollMenuItem;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem holidayMenuItem;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenu jMenu5;
    private javax.swing.JMenu jMenu6;
    private javax.swing.JMenu jMenu7;
    private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItem1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JMenuItem leaveMenuItem;
    private javax.swing.JMenuItem leavetypeMenuItem;
    private javax.swing.JMenuItem loanEntryMenuItem;
    private javax.swing.JMenuItem logUploadMenuItem;
    private javax.swing.JMenuItem logoutMenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JRadioButtonMenuItem mintRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private javax.swing.JMenuItem payrollMenuItem;
    private javax.swing.JMenuItem payrollReportsMenuItem;
    private javax.swing.JMenuItem payrollSettingsMenuItem;
    /**
     * Bound to periodList in initComponents, so its items follow that list; changePeriod embeds it
     * in its dialog.
     */
    private javax.swing.JComboBox periodCombo;
    /**
     * Observable wrapper around the query result, so that the clear and addAll in changePeriod
     * reach periodCombo through the binding.
     */
    private java.util.List<entity.Period> periodList;
    private javax.swing.JMenuItem periodMenuItem;
    /**
     * Kept so changePeriod can run the same query again.
     */
    private javax.persistence.Query periodQuery;
    private javax.swing.JMenuItem positionMenuItem;
    private javax.swing.JMenu regulatoryMenu;
    private javax.swing.JMenuItem seriesMenuItem;
    /**
     * Settings rows; changePeriod reads and writes the current period on the first element, so at
     * least one row must exist.
     */
    private java.util.List<entity.Settings> settingsList;
    private javax.swing.JMenu settingsMenu;
    private javax.persistence.Query settingsQuery;
    private javax.swing.JMenuItem shiftMenuItem;
    private javax.swing.JMenuItem shiftGroupMenuItem;
    /**
     * Makes the skin radio items mutually exclusive.
     */
    private javax.swing.ButtonGroup skinsButtonGroup;
    private javax.swing.JMenu skinsMenu;
    private javax.swing.JMenuItem sssMenuItem;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem sectionMenuItem;
    private javax.swing.JMenuItem branchMenuItem;
    /**
     * System rows; checkVer inserts one when the list is empty and from then on works only with
     * the first element.
     */
    private java.util.List<entity.System> systemList;
    private javax.swing.JMenu systemMenu;
    private javax.persistence.Query systemQuery;
    private javax.swing.JMenuItem taxMenuItem;
    private javax.swing.JMenuItem thirteenthMonthMenuItem;
    private javax.swing.JMenuItem timekeepingReportsMenuItem;
    private javax.swing.JMenuItem userAccountMenuItem;
    private javax.swing.JLabel userLabel;
    private javax.swing.JMenuItem websiteMenuItem;
    /**
     * Groups the radio items that showMenu creates, one per opened form, so that only one of them
     * is selected at a time.
     */
    private javax.swing.ButtonGroup windowButtonGroup;
    /**
     * Holds the period combo binding and the always-on-top binding; both take effect when bind()
     * runs at the end of initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;


    /**
     * The order of steps matters: UI defaults are set before any component exists, loadShortcuts
     * needs the menus built by initComponents, checkVer needs systemList and may end the program,
     * and login blocks on a modal dialog until a user signs in or the program exits.
     */
    public MainMDI()
    {
        // Set before initComponents so the components created there pick these colours up from the
        // UI defaults.
        UIManager.put("nimbusDisabledText", Color.BLACK);

        // foreground colour for disabled menu items
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);

        // The icon is loaded through the system class loader from the form package on the
        // classpath.
        URL url = ClassLoader.getSystemResource("form/vade.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        setIconImage(new ImageIcon(img).getImage());

        // Opens the database and loads systemList, periodList and settingsList, which the later
        // steps read.
        initComponents();
        // Must follow initComponents because it walks the finished menu bar; the menuItems it
        // fills are needed by the setMenuEnabled call inside login.
        loadShortcuts();
        // Runs before login; when the database expects a newer program it shows a message, opens
        // the website and exits through the Exit item.
        checkVer();
        setTitle(" HRIS Ver " + "1.00");

        // The login dialog is modal, so construction waits here; wrong credentials reopen it and
        // cancelling ends the program, so the line below runs only after a successful login.
        login();
        
        // Shares this frame's entity manager through Variables for the forms opened later.
        Variables.setEntityManager(entityManager);
    }

    /**
     * Creates the JPA query results (skipped in a GUI designer, where Beans.isDesignTime is true),
     * the menus with their listeners and the status panel layout, then activates the bindings and
     * packs the frame. The order in which entries are added here decides the numbers loadShortcuts
     * gives them.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        bindingGroup = new BindingGroup();

        skinsButtonGroup = new javax.swing.ButtonGroup();
        // At design time there is no database, so the entity manager and queries stay null and the
        // lists are empty.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        systemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        // Loaded once; checkVer may append a new row to this list instead of querying again.
        systemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : systemQuery.getResultList();
        windowButtonGroup = new javax.swing.ButtonGroup();
        periodQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Period p");
        // Wrapped as an observable list so the combo binding sees later changes to its contents.
        periodList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(periodQuery.getResultList());
        periodCombo = new javax.swing.JComboBox();
        // Loaded once; changePeriod reads and updates its first element.
        settingsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Settings s");
        settingsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : settingsQuery.getResultList();
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        changePeriodMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        logoutMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        exitMenuItem = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        employeeMenuItem = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        bankMenuItem = new javax.swing.JMenuItem();
        branchMenuItem = new javax.swing.JMenuItem();
        sectionMenuItem = new javax.swing.JMenuItem();
        departmentMenuItem = new javax.swing.JMenuItem();
        areaMenuItem = new javax.swing.JMenuItem();
        payrollGroupMenuItem = new javax.swing.JMenuItem();
        positionMenuItem = new javax.swing.JMenuItem();
        incidentReportMenuItem = new javax.swing.JMenuItem();
        _201ReportsMenuItem = new javax.swing.JMenuItem();
        jMenu5 = new javax.swing.JMenu();
        allowanceMenuItem = new javax.swing.JMenuItem();
        leaveMenuItem = new javax.swing.JMenuItem();
        loanEntryMenuItem = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        adjustmentTypeMenuItem = new javax.swing.JMenuItem();
        leavetypeMenuItem = new javax.swing.JMenuItem();
        benefitsReportsMenuItem = new javax.swing.JMenuItem();
        jMenu6 = new javax.swing.JMenu();
        logUploadMenuItem = new javax.swing.JMenuItem();
        shiftMenuItem = new javax.swing.JMenuItem();
        shiftGroupMenuItem = new javax.swing.JMenuItem();
        employeeShiftUpdatingMenu = new javax.swing.JMenuItem();
        massLogUpdateMenuItem = new javax.swing.JMenuItem();
        timekeepingReportsMenuItem = new javax.swing.JMenuItem();
        jMenu7 = new javax.swing.JMenu();
        generatePayrollMenuItem = new javax.swing.JMenuItem();
        payrollMenuItem = new javax.swing.JMenuItem();
        adjustmentMenuItem = new javax.swing.JMenuItem();
        holidayMenuItem = new javax.swing.JMenuItem();
        bankTransmittalMenuItem = new javax.swing.JMenuItem();
        thirteenthMonthMenuItem = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        payrollSettingsMenuItem = new javax.swing.JMenuItem();
        periodMenuItem = new javax.swing.JMenuItem();
        regulatoryMenu = new javax.swing.JMenu();
        sssMenuItem = new javax.swing.JMenuItem();
        taxMenuItem = new javax.swing.JMenuItem();
        payrollReportsMenuItem = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        skinsMenu = new javax.swing.JMenu();
        nimbusRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        jRadioButtonMenuItem1 = new javax.swing.JRadioButtonMenuItem();
        mintRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        websiteMenuItem = new javax.swing.JMenuItem();

        // Binds the combo's elements to periodList, so the combo's items are rebuilt whenever the
        // list changes.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, periodList, periodCombo, "periodComboElements");
        // Null and unreadable sources are mapped to null rather than to a substitute value.
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        // Closing the main frame ends the JVM, just as the Exit item does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Together with the press listener below, lets the user move the frame by dragging on it.
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseDragged(java.awt.event.MouseEvent evt)
            {
                formMouseDragged(evt);
            }
        });
        addMouseListener(new java.awt.event.MouseAdapter()
        {

            public void mousePressed(java.awt.event.MouseEvent evt)
            {
                formMousePressed(evt);
            }
        });

        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10));

        // Replaced after a successful login with the user code and the user's string form.
        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
                statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(userLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
                statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(userLabel)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // A two-column grid instead of the usual horizontal strip: the seven menus added below
        // fill four rows, File and 201, Benefits and Time Keeping, Payroll and Settings, then Help
        // alone.
        menuBar.setLayout(new java.awt.GridLayout(0, 2));
        menuBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Fixed preferred size for the grid; pack() at the end sizes the frame around it.
        menuBar.setPreferredSize(new java.awt.Dimension(300, 120));

        fileMenu.setText("File");

        // Its action command stays the text "Change Period", which setMenuEnabled leaves out of
        // the rights check, so rights do not enable or disable this item.
        changePeriodMenuItem.setText("Change Period");
        changePeriodMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                changePeriodMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePeriodMenuItem);
        fileMenu.add(jSeparator1);

        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        // System sits inside File, so its three items are third-level entries for loadShortcuts
        // and are numbered from [1] on their own.
        fileMenu.add(systemMenu);

        // loadShortcuts later replaces this mnemonic with the digit of the item's position in
        // File, which is 5 because separators are not counted.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // Becomes "[2] 201" after loadShortcuts, as the second menu on the bar.
        jMenu4.setText("201");

        employeeMenuItem.setText("Employee");
        employeeMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                employeeMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(employeeMenuItem);

        jMenu3.setText("Maintenance");

        bankMenuItem.setText("Bank");
        bankMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                bankMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(bankMenuItem);

        // The visible text, not the field name, becomes the action command, so this item's rights
        // key is "Business Unit - View".
        branchMenuItem.setText("Business Unit");
        branchMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                branchMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(branchMenuItem);

        // Opens SectionMaster, but its rights key and form title come from the text "Company".
        sectionMenuItem.setText("Company");
        sectionMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                sectionMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(sectionMenuItem);

        departmentMenuItem.setText("Department");
        departmentMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                departmentMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(departmentMenuItem);

        // Rights key and form title come from "Home Base", although the form is AreaMaster.
        areaMenuItem.setText("Home Base");
        areaMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                areaMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(areaMenuItem);

        payrollGroupMenuItem.setText("Payroll Group");
        payrollGroupMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                payrollGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(payrollGroupMenuItem);

        positionMenuItem.setText("Position");
        positionMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                positionMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(positionMenuItem);

        // The Maintenance submenu inside 201; its items are numbered separately from the items of
        // 201.
        jMenu4.add(jMenu3);

        incidentReportMenuItem.setText("Incident Report");
        incidentReportMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                incidentReportMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(incidentReportMenuItem);

        _201ReportsMenuItem.setText("Reports");
        // An explicit command tells apart the four items labelled "Reports": the form title and
        // rights key become "201 Reports" rather than "Reports". The benefits, timekeeping and
        // payroll report items do the same.
        _201ReportsMenuItem.setActionCommand("201 Reports");
        _201ReportsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                _201ReportsMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(_201ReportsMenuItem);

        menuBar.add(jMenu4);

        jMenu5.setText("Benefits");

        allowanceMenuItem.setText("Allowance");
        allowanceMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                allowanceMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(allowanceMenuItem);

        leaveMenuItem.setText("Leaves");
        leaveMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                leaveMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(leaveMenuItem);

        loanEntryMenuItem.setText("Loan Entry");
        loanEntryMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                loanEntryMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(loanEntryMenuItem);

        jMenu2.setText("Maintenance");

        adjustmentTypeMenuItem.setText("Adjustment Type");
        adjustmentTypeMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                adjustmentTypeMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(adjustmentTypeMenuItem);

        leavetypeMenuItem.setText("Leave Type");
        leavetypeMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                leavetypeMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(leavetypeMenuItem);

        jMenu5.add(jMenu2);

        benefitsReportsMenuItem.setText("Reports");
        benefitsReportsMenuItem.setActionCommand("Benefits Reports");
        benefitsReportsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                benefitsReportsMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(benefitsReportsMenuItem);

        menuBar.add(jMenu5);

        jMenu6.setText("Time Keeping");

        logUploadMenuItem.setText("Log Upload");
        logUploadMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                logUploadMenuItemActionPerformed(evt);
            }
        });
        jMenu6.add(logUploadMenuItem);

        shiftMenuItem.setText("Shift");
        shiftMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                shiftMenuItemActionPerformed(evt);
            }
        });
        jMenu6.add(shiftMenuItem);

        shiftGroupMenuItem.setText("Shift Group");
        shiftGroupMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                shiftGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu6.add(shiftGroupMenuItem);

        // The text "Shift Updates" is the rights key and title for EmployeeShiftUpdatingNew.
        employeeShiftUpdatingMenu.setText("Shift Updates");
        employeeShiftUpdatingMenu.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                employeeShiftUpdatingMenuActionPerformed(evt);
            }
        });
        jMenu6.add(employeeShiftUpdatingMenu);

        massLogUpdateMenuItem.setText("Mass Log Update");
        massLogUpdateMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                massLogUpdateMenuItemActionPerformed(evt);
            }
        });
        jMenu6.add(massLogUpdateMenuItem);

        timekeepingReportsMenuItem.setText("Reports");
        timekeepingReportsMenuItem.setActionCommand("Timekeeping Reports");
        timekeepingReportsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                timekeepingReportsMenuItemActionPerformed(evt);
            }
        });
        jMenu6.add(timekeepingReportsMenuItem);

        menuBar.add(jMenu6);

        jMenu7.setText("Payroll");

        generatePayrollMenuItem.setText("Generate Payroll");
        generatePayrollMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                generatePayrollMenuItemActionPerformed(evt);
            }
        });
        jMenu7.add(generatePayrollMenuItem);

        payrollMenuItem.setText("Payroll");
        payrollMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                payrollMenuItemActionPerformed(evt);
            }
        });
        jMenu7.add(payrollMenuItem);

        adjustmentMenuItem.setText("Salary Adjustment Entry");
        adjustmentMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                adjustmentMenuItemActionPerformed(evt);
            }
        });
        jMenu7.add(adjustmentMenuItem);

        holidayMenuItem.setText("Holiday");
        holidayMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                holidayMenuItemActionPerformed(evt);
            }
        });
        jMenu7.add(holidayMenuItem);

        bankTransmittalMenuItem.setText("Bank Transmittal");
        bankTransmittalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankTransmittalMenuItemActionPerformed(evt);
            }
        });
        jMenu7.add(bankTransmittalMenuItem);

        thirteenthMonthMenuItem.setText("Generate 13th Month");
        thirteenthMonthMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thirteenthMonthMenuItemActionPerformed(evt);
            }
        });
        jMenu7.add(thirteenthMonthMenuItem);

        jMenu1.setText("Maintenance");

        payrollSettingsMenuItem.setText("Payroll Settings");
        payrollSettingsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                payrollSettingsMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(payrollSettingsMenuItem);

        periodMenuItem.setText("Period");
        periodMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                periodMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(periodMenuItem);

        regulatoryMenu.setText("Regulatory");

        sssMenuItem.setText("SSS");
        sssMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                sssMenuItemActionPerformed(evt);
            }
        });
        regulatoryMenu.add(sssMenuItem);

        taxMenuItem.setText("Tax");
        taxMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                taxMenuItemActionPerformed(evt);
            }
        });
        regulatoryMenu.add(taxMenuItem);

        // Regulatory is a third-level menu inside Payroll > Maintenance; its SSS and Tax items are
        // fourth level, which loadShortcuts collects without numbering them.
        jMenu1.add(regulatoryMenu);

        jMenu7.add(jMenu1);

        payrollReportsMenuItem.setText("Reports");
        payrollReportsMenuItem.setActionCommand("Payroll Reports");
        payrollReportsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                payrollReportsMenuItemActionPerformed(evt);
            }
        });
        jMenu7.add(payrollReportsMenuItem);

        menuBar.add(jMenu7);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // All four skin items call skinChanged, which passes the item's displayed text to setSkin.
        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(jRadioButtonMenuItem1);
        // Preselected to match the Graphite look and feel that main installs before the frame is
        // built.
        jRadioButtonMenuItem1.setSelected(true);
        jRadioButtonMenuItem1.setText("Graphite");
        jRadioButtonMenuItem1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                skinChanged(evt);
            }
        });
        skinsMenu.add(jRadioButtonMenuItem1);

        skinsButtonGroup.add(mintRadioButtonMenuItem);
        mintRadioButtonMenuItem.setText("Mint");
        mintRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                skinChanged(evt);
            }
        });
        skinsMenu.add(mintRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");
        // Two-way binding: ticking the item calls setAlwaysOnTop on this frame, and a change of
        // the frame's alwaysOnTop property updates the tick.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The content pane holds only the status panel at its preferred size; the frame's size
        // comes mostly from the menu bar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        // Bindings are activated only after all components exist; from here periodCombo shows the
        // contents of periodList.
        bindingGroup.bind();

        // Sizes the frame to its preferred size; main centres it afterwards.
        pack();
    }

    /**
     * Ends the JVM with status 0; checkVer and login reach this through exitMenuItem.doClick(),
     * which runs this listener at once on the calling thread.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        System.exit(0);
    }

    /**
     * Shows the login dialog again; cancelling it exits, and a new login replaces the user in
     * LoginInfo and applies that user's rights.
     */
    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        login();
    }

    /**
     * Like the other form-opening handlers, passes the event so showMenu can title the form with
     * the item's action command.
     */
    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
       showMenu(UserMaster.class, evt);
    }

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(SeriesMaster.class, evt);
    }

    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(UsergroupMaster.class, evt);
    }

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        changePassword();
    }

    /**
     * The text carries the "[n] " prefix added by loadShortcuts, e.g. "[3] Graphite", which is why
     * setSkin matches names by substring.
     */
    private void skinChanged(java.awt.event.ActionEvent evt)
    {
        setSkin(((JRadioButtonMenuItem) evt.getSource()).getText());
    }

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showAbout();
    }

    /**
     * Opens the configured site in the default browser; an IOException is shown to the user
     * instead of propagating.
     */
    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            Desktop.getDesktop().browse(URI.create(website));
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Stores the press position in frame coordinates as the anchor for dragging.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt)
    {
        point.x = evt.getX();
        point.y = evt.getY();
    }

    /**
     * Moves the frame by the distance the cursor moved from the anchor. Example: frame at (200,
     * 300), press at (100, 50), drag event at (110, 45) gives a new location of (210, 295). Event
     * coordinates are relative to the frame, which has already moved, so the anchor stays valid
     * without being updated.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt)
    {
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }

    private void employeeMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(EmployeeMaster.class, evt);
    }

    private void payrollMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(PayrollEntry.class, evt);
    }

    /**
     * Reached from Payroll > Maintenance > Regulatory; its rights key is "SSS - View".
     */
    private void sssMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(SSSMaster.class, evt);
    }

    private void shiftMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(ShiftMaster.class, evt);
    }

    private void positionMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(PositionMaster.class, evt);
    }

    private void departmentMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(DepartmentMaster.class, evt);
    }

    private void adjustmentTypeMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(AdjustmentTypeMaster.class, evt);
    }

    private void periodMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(PeriodMaster.class, evt);
    }

    private void logUploadMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(LogUpload.class, evt);
    }

    private void leaveMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(LeaveEntry.class, evt);
    }

    private void adjustmentMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(SalaryAdjustmentEntry.class, evt);
    }

    private void taxMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(TaxMaster.class, evt);
    }

    /**
     * Period selection has no form of its own; it runs the dialog in changePeriod.
     */
    private void changePeriodMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        changePeriod();
    }

    private void loanEntryMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(LoanEntry.class, evt);
    }

    private void holidayMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(HolidayMaster.class, evt);
    }

    private void payrollSettingsMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(PayrollSettings.class, evt);
    }

    private void leavetypeMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(LeaveTypeMaster.class, evt);
    }

    private void allowanceMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(AllowanceEntry.class, evt);
    }

    private void timekeepingReportsMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(TimekeepingReports.class, evt);
    }

    private void payrollReportsMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(PayrollReports.class, evt);
    }

    private void benefitsReportsMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(BenefitsReports.class, evt);
    }

    private void generatePayrollMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(GeneratePayroll.class, evt);
    }

    private void bankMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(BankMaster.class, evt);
    }

    private void _201ReportsMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(_201Reports.class, evt);
    }

    /**
     * The Bank Transmittal item opens the ChinaDownload form, which is titled and checked for
     * rights as "Bank Transmittal".
     */
    private void bankTransmittalMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(ChinaDownload.class, evt);
    }

    /**
     * The Generate 13th Month item opens AlphalistEntry; its rights key is "Generate 13th Month -
     * View".
     */
    private void thirteenthMonthMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        showMenu(AlphalistEntry.class, evt);
    }

    private void sectionMenuItemActionPerformed(ActionEvent evt)
    {
        showMenu(SectionMaster.class, evt);
    }

    private void incidentReportMenuItemActionPerformed(ActionEvent evt)
    {
        showMenu(EmployeeIncidentReport.class, evt);
    }

    private void employeeShiftUpdatingMenuActionPerformed(ActionEvent evt)
    {
        showMenu(EmployeeShiftUpdatingNew.class, evt);
    }

    private void massLogUpdateMenuItemActionPerformed(ActionEvent evt)
    {
        showMenu(MassLogUpdateNew.class, evt);
    }

    private void branchMenuItemActionPerformed(ActionEvent evt)
    {
        showMenu(BranchMaster.class, evt);
    }

    private void payrollGroupMenuItemActionPerformed(ActionEvent evt)
    {
        showMenu(PayrollGroupMaster.class, evt);
    }

    private void areaMenuItemActionPerformed(ActionEvent evt)
    {
        showMenu(AreaMaster.class, evt);
    }

    private void shiftGroupMenuItemActionPerformed(ActionEvent evt)
    {
        showMenu(ShiftGroupMaster.class, evt);
    }

    /**
     * Installs the Graphite look and feel synchronously on the event thread, so it is in place
     * before the frame is constructed; if it is refused, the default look and feel remains. The
     * frame is then built in a later event-queue task.
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    UIManager.setLookAndFeel(new GraphiteLookAndFeel());
                }
                catch (UnsupportedLookAndFeelException e)
                {
                }
            }
        });

        java.awt.EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // The constructor returns only after a successful login, because its login dialog
                // is modal.
                MainMDI main = new MainMDI();
                main.setVisible(true);
                // Centres the frame on the screen after it has been shown.
                main.setLocationRelativeTo(null);
            }
        });
    }

    /**
     * Picks a look and feel from a menu text by substring, so prefixed texts like "[4] Mint" still
     * match. The JTattoo checks run first; the loop over installed look and feels can then
     * override them, taking the first installed name found in the text, e.g. "Nimbus" for "[1]
     * Nimbus". Afterwards the frame's component tree is refreshed; reflective and
     * unsupported-look-and-feel failures are logged at SEVERE level.
     */
    private void setSkin(String skin)
    {
        try
        {

            if (skin.contains("Graphite"))
            {
                UIManager.setLookAndFeel(new GraphiteLookAndFeel());
            }

            // Each name is checked in turn, so a text containing several names ends with the last
            // matching look and feel set.
            if (skin.contains("Noire"))
            {
                UIManager.setLookAndFeel(new NoireLookAndFeel());
            }

            if (skin.contains("Smart"))
            {
                UIManager.setLookAndFeel(new SmartLookAndFeel());
            }

            if (skin.contains("Texture"))
            {
                UIManager.setLookAndFeel(new TextureLookAndFeel());
            }

            if (skin.contains("Mint"))
            {
                UIManager.setLookAndFeel(new MintLookAndFeel());
            }

            // Covers the look and feels installed in the Java runtime, such as Nimbus or, where
            // installed, Windows.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if (skin.contains(info.getName()))
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    // Stops at the first installed name that the text contains.
                    break;
                }

            }

            // Applies the new look and feel to this frame's component tree; separately opened form
            // windows are not part of that tree.
            SwingUtilities.updateComponentTreeUI(this);

        }
        catch (ClassNotFoundException ex)
        {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads a PNG from the images folder on the classpath and sets it as the icon of the first
     * frame returned by Frame.getFrames(), which is not necessarily this one.
     */
    private void setImage()
    {
        URL url = ClassLoader.getSystemResource("images/vade.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        getFrames()[0].setIconImage(img);
    }

    /**
     * Reconciles the version stored in the first System row with the program's version. Both
     * strings lose their dots and are compared as integers, which holds while they keep the same
     * digit layout. A lower stored version is raised to the program's and the user is told; a
     * higher one sends the user to the website and exits; equal versions do nothing.
     */
    private void checkVer()
    {
        if (systemList.isEmpty())
        {
            // First run on an empty database: stores a System row with the program version, so the
            // comparison below finds the two equal.
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion(version);
            // Added to the cached list too, because get(0) below reads the list, not the database.
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }

        // Example: a stored "1.05" becomes 105 and the program's "1.00" becomes 100, so the exit
        // branch below is taken.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));

        if (progVer > dbVer)
        {
            // systemList came from a query on this entity manager, so its first element is managed
            // and the version change is written on commit.
            entityManager.getTransaction().begin();
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);

        } 
        else if (dbVer != progVer)
        {
            // Reached only when the stored version is higher than the program's.
            JOptionPane.showMessageDialog(this, "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try
            {
                Desktop.getDesktop().browse(URI.create(website));
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(
                        this,
                        e.getMessage());
            }
            // Ends the program through the Exit item's listener, so the constructor does not go on
            // to login.
            exitMenuItem.doClick();
        }
    }

    /**
     * Prefixes each entry with its position in its parent menu as "[n] " and gives it the first
     * digit of n as mnemonic; counters restart at 1 in each submenu, and separators, which are not
     * JMenuItems, are skipped. File thus shows "[1] Change Period", "[2] Logout", "[3] Change
     * Password", "[4] System" and "[5] Exit". Numbered entries and the fourth-level items are also
     * appended to menuItems.
     */
    private void loadShortcuts()
    {
        // Integer rather than int so toString() can supply the mnemonic digit; a position of 10 or
        // more still yields only its first digit, so position 12 would get '1'.
        Integer count1 = 1, count2 = 1, count3 = 1;

        // Only JMenu children of the bar are descended into.
        for (Component c1 : menuBar.getComponents())
        {

            if (c1 instanceof JMenu)
            {
                // getMenuComponents returns the popup's children, separators included.
                for (Component c2 : ((JMenu) c1).getMenuComponents())
                {
                    if (c2 instanceof JMenu)
                    {
                        for (Component c3 : ((JMenu) c2).getMenuComponents())
                        {

                            // The items of a fourth-level menu (Regulatory) take part in the rights
                            // check too.
                            if (c3 instanceof JMenu)
                            {
                                // These items are collected for the rights check but get neither a
                                // number nor a mnemonic.
                                for (Component c4 : ((JMenu) c3).getMenuComponents())
                                {
                                    if (c4 instanceof JMenuItem)
                                    {
                                        menuItems.add((JMenuItem) c4);
                                    }
                                }
                            }
                            // JMenu extends JMenuItem, so submenus such as Regulatory are numbered
                            // here as well.
                            if ((c3 instanceof JMenuItem) || (c3 instanceof JMenu))
                            {
                                // getActionCommand returns the text when no command was set, so
                                // reading it before setText and writing it back keeps the
                                // unprefixed text, e.g. "Logout" rather than "[2] Logout", as the
                                // command used by showMenu and setMenuEnabled. Items with an
                                // explicit command such as "201 Reports" keep theirs.
                                String actionCommand = ((JMenuItem) c3).getActionCommand();
                                ((JMenuItem) c3).setText("[" + count3 + "] " + ((JMenuItem) c3).getText());
                                ((JMenuItem) c3).setMnemonic(count3.toString().charAt(0));
                                ((JMenuItem) c3).setActionCommand(actionCommand);
                                menuItems.add((JMenuItem) c3);
                                count3++;
                            }
                        }
                        // Numbering restarts for the next submenu at this level.
                        count3 = 1;
                    }
                    if ((c2 instanceof JMenuItem) || (c2 instanceof JMenu))
                    {
                        String actionCommand = ((JMenuItem) c2).getActionCommand();
                        ((JMenuItem) c2).setText("[" + count2 + "] " + ((JMenuItem) c2).getText());
                        ((JMenuItem) c2).setMnemonic(count2.toString().charAt(0));
                        ((JMenuItem) c2).setActionCommand(actionCommand);
                        // A submenu lands in the list after its own children, which the loop above
                        // has already added.
                        menuItems.add((JMenuItem) c2);
                        count2++;
                    }
                }
                count2 = 1;
            }
            if ((c1 instanceof JMenuItem) || (c1 instanceof JMenu))
            {
                // Top-level menus: File becomes "[1] File" and Help "[7] Help".
                String actionCommand = ((JMenuItem) c1).getActionCommand();
                ((JMenuItem) c1).setText("[" + count1 + "] " + ((JMenuItem) c1).getText());
                ((JMenuItem) c1).setMnemonic(count1.toString().charAt(0));
                ((JMenuItem) c1).setActionCommand(actionCommand);
                menuItems.add((JMenuItem) c1);
                count1++;
            }
        }
    }

    /**
     * Opens a form through its no-argument constructor.
     */
    public void showMenu(Class formClass, ActionEvent evt)
    {
        showMenu(formClass, evt, null);
    }

    /**
     * Builds the form reflectively: with an argument, through the constructor whose single
     * parameter type is exactly the argument's runtime class; without one, through the no-argument
     * constructor. A reflective failure is reported in a message dialog, and no window entry is
     * created for it.
     */
    private void showMenu(Class formClass, ActionEvent evt, Object arg)
    {
        try
        {

            final BaseForm newForm;

            if (arg != null)
            {
                // getConstructor matches parameter types exactly, so a constructor declared with a
                // supertype or interface of the argument is not found and NoSuchMethodException is
                // reported.
                newForm = (BaseForm) formClass.getConstructor(arg.getClass()).newInstance(arg);
            } 
            else
            {
                newForm = (BaseForm) formClass.newInstance();
            }

            newForm.setVisible(true);
            // The title is the clicked item's action command, that is its original text or an
            // explicit command such as "Payroll Reports".
            newForm.setBaseTitle(evt.getActionCommand());

            // Each new form is placed at the top-left corner.
            newForm.setLocation(0, 0);

            // A radio item for this form: selecting it focuses the form, and activating the form
            // selects it, so the group marks the form last brought forward.
            final JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(newForm.getBaseTitle());
            windowButtonGroup.add(menuItem);
            menuItem.setSelected(true);
            menuItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // Re-selects explicitly before moving focus to the form.
                    menuItem.setSelected(true);
                    newForm.requestFocus();
                }
            });

            newForm.addWindowListener(new java.awt.event.WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent evt)
                {
                }

                // Keeps the radio selection on whichever form was activated last.
                public void windowActivated(WindowEvent evt)
                {
                    menuItem.setSelected(true);
                }
            });
            
        }
        catch (InstantiationException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        } 
        catch (IllegalAccessException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        } 
        catch (IllegalArgumentException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        } 
        catch (InvocationTargetException ex)
        {
            // Raised when the form's own constructor throws; the dialog shows this wrapper's
            // message.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        } 
        catch (NoSuchMethodException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Enables or disables the top-level menus; when enabling, it also sets each collected plain
     * item from the user's rights. Submenus and radio items are skipped, as are items whose
     * command contains one of the session commands listed below. Disabling touches only the
     * top-level menus.
     */
    public final void setMenuEnabled(boolean enabled)
    {
        for (int i = 0; i < menuBar.getMenuCount(); i++)
        {
            menuBar.getMenu(i).setEnabled(enabled);
        }

        if (enabled)
        {
            for (int i = 0; i < menuItems.size(); i++)
            {
                if (!(menuItems.get(i) instanceof JMenu) && !(menuItems.get(i) instanceof JRadioButtonMenuItem))
                {
                    // Items whose command contains one of these texts, such as Logout or About,
                    // keep their current state whatever the user's rights.
                    if (!menuItems.get(i).getActionCommand().contains("Change Period")
                            && !menuItems.get(i).getActionCommand().contains("Logout")
                            && !menuItems.get(i).getActionCommand().contains("Exit")
                            && !menuItems.get(i).getActionCommand().contains("Change Password")
                            && !menuItems.get(i).getActionCommand().contains("About")
                            && !menuItems.get(i).getActionCommand().contains("Website")
                            && !menuItems.get(i).getActionCommand().contains("Always on Top"))
                    {
                        // The rights key is the action command plus " - View", e.g. "Payroll
                        // Reports - View" or "Company - View".
                        if (LoginInfo.hasRights(menuItems.get(i).getActionCommand() + " - View"))
                        {
                            menuItems.get(i).setEnabled(true);
                        } 
                        else
                        {
                            menuItems.get(i).setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a modal user name and password prompt and checks the input against the User entity
     * whose key is the typed name. A wrong user or password shows a message and calls login again,
     * so the prompt repeats until it succeeds; cancelling or closing the prompt exits. Success
     * records the user in LoginInfo, applies rights through setMenuEnabled and shows the user in
     * the status label.
     */
    private void login()
    {
        final JTextField userField = new JTextField();
        final JPasswordField passwordField = new JPasswordField();

        final JOptionPane jop = new JOptionPane(new Object[]
                {
                    new JLabel("Enter User Name: "), userField,
                    new JLabel("Enter Password: "), passwordField
                }, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION)
        {

            // Overridden so the user name field, not a button, receives focus when the dialog
            // opens.
            @Override
            public void selectInitialValue()
            {
                userField.requestFocusInWindow();
            }
        };

        JDialog dialog = jop.createDialog("Payroll By Acme");

        userField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Enter in the user field moves focus to the password field; consuming the event
                // keeps it from reaching the option pane.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    e.consume();
                    passwordField.requestFocusInWindow();
                }
            }
        });

        // The dialog is modal, so this blocks until the user answers or closes it.
        dialog.setVisible(true);
        // Closing the dialog leaves a null value and Cancel gives CANCEL_OPTION; either one falls
        // through to the exit branch, and only the boxed OK_OPTION passes.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION))
        {
            // The typed user name is used directly as the primary key.
            User u = entityManager.find(User.class, userField.getText());

            if (u == null)
            {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                login();
            } else
            {
                // Reloads the user from the database so a password or rights change made elsewhere
                // is seen.
                entityManager.refresh(u);

                if (u.passwordMatches(new String(passwordField.getPassword())))
                {
                    // LoginInfo must hold the user before setMenuEnabled runs, because the rights
                    // check asks LoginInfo.
                    LoginInfo.setUser(u, entityManager);
                    setMenuEnabled(true);
                    userLabel.setText(u.getUserCode() + " - " + u.toString());
                } 
                else
                {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                }
            }
        } 
        else
        {
            exitMenuItem.doClick();
        }
    }

    /**
     * Changes the signed-in user's password after three checks in order: the old password matches,
     * the new one has at least 6 characters, and both new entries are equal. The first failed
     * check shows a message and returns with no retry. Cancelling does nothing.
     */
    private void changePassword()
    {
        final JPasswordField oldPasswordField = new JPasswordField();
        final JPasswordField newPasswordField = new JPasswordField();
        final JPasswordField verifyPasswordField = new JPasswordField();

        final JOptionPane jop = new JOptionPane(new Object[]
                {
                    new JLabel("Enter Old Password: "), oldPasswordField,
                    new JLabel("Enter New Password: "), newPasswordField,
                    new JLabel("Verify New Password: "), verifyPasswordField
                }, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Password:");
        // Focus is requested once the dialog is shown and deferred with invokeLater, so it lands
        // on the old password field after the option pane's own initial focus handling.
        dialog.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent e)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        oldPasswordField.requestFocusInWindow();
                    }
                });
            }
        });

        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION))
        {
            // merge returns a managed copy of the user held by LoginInfo, so the changes below are
            // written by this entity manager's transaction.
            User u = entityManager.merge(LoginInfo.getUser());

            String oldPassword = new String(oldPasswordField.getPassword());
            if (u.passwordMatches(oldPassword))
            {
                String newPassword1 = new String(newPasswordField.getPassword());

                // Example: a 5-character password is rejected with the "must be at least" message,
                // while a 6-character one goes on to the verification.
                if (newPassword1.length() >= 6)
                {
                    String newPassword2 = new String(verifyPasswordField.getPassword());
                    if (newPassword1.equals(newPassword2))
                    {
                        entityManager.getTransaction().begin();

                        // Both calls run inside the transaction so the changed user is flushed on
                        // commit; LoginInfo then holds the updated instance.
                        u.update();
                        u.setPassword(newPassword1);
                        LoginInfo.setUser(u, entityManager);

                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } 
                    else
                    {
                        JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                } 
                else
                {
                    JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                }
            } 
            else
            {
                JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }

    /**
     * A read-only dialog of labels with the default OK button.
     */
    private void showAbout()
    {
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel(title),
            new JLabel("Version " + version),
            new JLabel(website),
            new JLabel(" "),
            new JLabel("Acme Software"),
            new JLabel("support@acme.example")});
        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);
    }

    /**
     * Lets the user choose the current payroll period. The combo is preselected with the period
     * stored on the first Settings row; on OK the chosen period is read again by ID, set in
     * Variables and saved back to that Settings row. Cancelling changes nothing.
     */
    private void changePeriod()
    {
        // Periods added since the start (Payroll > Maintenance > Period) are listed too.
        periodList.clear();
        // periodList is the observable list bound to periodCombo, so replacing its contents
        // refills the combo.
        periodList.addAll(periodQuery.getResultList());

        final JOptionPane jop = new JOptionPane(new Object[]
                {
                    new JLabel("Select Period: "), periodCombo
                }, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

        JDialog dialog = jop.createDialog("Change Period");
        dialog.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent e)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Deferred until the dialog is shown; the stored period is selected only
                        // if it equals one of the combo's elements.
                        periodCombo.requestFocusInWindow();
                        periodCombo.setSelectedItem(settingsList.get(0).getCurrentPeriod());
                    }
                });
            }
        });

        dialog.setVisible(true);
        // Same OK test as in login; a closed or cancelled dialog leaves the period as it was.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION))
        {
            // The chosen period is looked up by its ID through the entity manager, giving the
            // managed instance that is shared through Variables.
            Variables.setCurrentPeriod(entityManager.find(Period.class, ((Period) periodCombo.getSelectedItem()).getPeriodID()));

            // The first Settings row is managed, so setting its current period inside the
            // transaction stores the choice for later sessions.
            entityManager.getTransaction().begin();
            settingsList.get(0).setCurrentPeriod(Variables.getCurrentPeriod());
            entityManager.getTransaction().commit();
        }
    }
}
