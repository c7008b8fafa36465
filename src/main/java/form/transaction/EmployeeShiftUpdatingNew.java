/*
 * Builds a Swing window that assigns loaded employees to three numbered shift slots for one
 * period, writes those assignments per day, and moves per-day bay remarks out to and back from an
 * Excel sheet. Load fills the employee table from the filters and the user's access lists. Picking
 * a slot in the shift table and ticking Include moves an employee into that slot's ShiftDto list,
 * steered by the employee's include, used and updated flags. Save turns the slot lists into one
 * Employeeshift per employee per day. Download then writes one block per slot with bay dropdowns,
 * and Upload reads the edited sheet back into each row's remarks, all through one shared
 * EntityManager.
 */
package form.transaction;

import common.LoginInfo;
import common.U;
import common.Variables;

import dto.ShiftDto;

import entity.Area;
import entity.Employee;
import entity.Employeeshift;
import entity.EmployeeshiftPK;
import entity.Period;
import entity.Position;
import entity.Section;
import entity.Shift;

import enums.BayEnum;

import form.BaseForm;

import java.awt.Cursor;
import java.awt.Desktop;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Query;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import renderer.ShiftUpdatingBooleanRenderer;
import renderer.ShiftUpdatingRenderer;

/**
 * The Save, Download and Upload handlers expect the earlier steps to have run: slots are filled
 * through the two tables before Save, and Download lays out the sheet that Upload parses.
 */
public class EmployeeShiftUpdatingNew extends BaseTransaction {

    /**
     * Renderers shared by the Include and name columns of the employee table, installed in
     * initComponents.
     */
    ShiftUpdatingRenderer renderer = new ShiftUpdatingRenderer();
    ShiftUpdatingBooleanRenderer booleanRenderer = new ShiftUpdatingBooleanRenderer();
    
    /**
     * Creates new form EmployeeShiftUpdatingNew
     */
    public EmployeeShiftUpdatingNew() {
        // Must run first, because every setter below reads fields that initComponents creates.
        initComponents();
        
        // Hands the slot list, entity class, binding group and entity manager to BaseTransaction,
        // so the base form works on the same objects as this window.
        setBaseList(shiftCountList);
        setBaseClass(Employeeshift.class);
        setBaseBindingGroup(bindingGroup);
        setBaseEntityManager(entityManager);

        setFieldProperties(periodFilter);
        // The period lookup starts on the current period, so Save and Download have a period
        // unless the user clears it.
        periodFilter.setEntity(Variables.getCurrentPeriod());
        
        Collections.sort(employeeList);
        
        // Adds the three fixed slots before any row listener can fire, so shiftSelectionChanged
        // and addToShift always find a ShiftDto at the selected index.
        initShiftList();

        // Selecting an employee row is what adds the employee to the selected slot, or registers
        // the listener that does so later.
        employeeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
               updateShiftEmployees();
            }
        });
        
        // The Updated column stays in the model, because the selection rules read it, but the user
        // does not see it.
        hideColumn(employeeTable,"Updated");
    
        // Download is enabled only after a successful Save, and Upload only after a Download
        // attempt, which keeps the steps in order.
        downloadButton.setEnabled(false);
        uploadButton.setEnabled(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout and binding code; the binding group collects every binding so that
        // bindingGroup.bind() near the end starts them together.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();
        // At design time no persistence unit is opened and every list below falls back to an empty
        // one, so the form can be drawn without a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        shiftQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Shift s");
        // All shifts are read once here and become the choices of the Shift column's combo editor.
        shiftList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : shiftQuery.getResultList();
        shiftCodeCombo = new javax.swing.JComboBox<>();
        // The always-false condition gives an empty starting list; wrapping it as an observable
        // list lets the table binding show rows that Load adds later.
        employeeQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employee e WHERE 0=1");
        employeeList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(employeeQuery.getResultList());
        shiftCountQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM Employee e WHERE 0=1");
        shiftCountList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(shiftCountQuery.getResultList());
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        employeeTable = new javax.swing.JTable();
        saveButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        periodFilter = new lookup.BaseLookup();
        jScrollPane3 = new javax.swing.JScrollPane();
        shiftTable = new javax.swing.JTable();
        sectionFilter = new lookup.BaseLookup();
        jLabel7 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        uploadButton = new javax.swing.JButton();
        downloadButton = new javax.swing.JButton();
        loadButton = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        areaFilter = new lookup.BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        positionFilter = new lookup.BaseLookup();

        // Binds the shift list to the combo used as the cell editor of the slot table's Shift
        // column.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftList, shiftCodeCombo, "shiftCodeComboElements");
        bindingGroup.addBinding(jComboBoxBinding);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setRequestFocusEnabled(false);

        employeeTable.setAutoCreateRowSorter(true);

        // Employee table columns in model order are Include, Last Name, First Name and Updated,
        // and the constructor hides Updated by name.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, employeeList, employeeTable, "shiftgroupdetailTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${include}"));
        columnBinding.setColumnName("Include");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Updated is read-only in the table; the code sets it to mark rows the user may pick for
        // the selected slot.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${updated}"));
        columnBinding.setColumnName("Updated");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        employeeTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                employeeTableMouseMoved(evt);
            }
        });
        employeeTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                employeeTableMouseEntered(evt);
            }
        });
        jScrollPane1.setViewportView(employeeTable);
        if (employeeTable.getColumnModel().getColumnCount() > 0) {
            employeeTable.getColumnModel().getColumn(0).setPreferredWidth(50);
            // Column 0 is Include, edited with the custom checkbox editor; columns 1 and 2 are the
            // two name columns.
            employeeTable.getColumnModel().getColumn(0).setCellEditor(new editor.ShiftUpdatingEditor(employeeTable));
            employeeTable.getColumnModel().getColumn(0).setCellRenderer(booleanRenderer);
            employeeTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
            employeeTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
        }

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel2.setText("Period:");

        periodFilter.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        periodFilter.setLookupType(lookup.BaseLookup.LookupType.Period);

        // The slot table shows each ShiftDto's sequence number and its chosen shift; with no shift
        // chosen a slot is skipped by Save and Download.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftCountList, shiftTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${shift}"));
        columnBinding.setColumnName("Shift");
        columnBinding.setColumnClass(entity.Shift.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(shiftTable);
        if (shiftTable.getColumnModel().getColumnCount() > 0) {
            shiftTable.getColumnModel().getColumn(0).setResizable(false);
            shiftTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            // Editing the Shift cell opens the combo filled from shiftList.
            shiftTable.getColumnModel().getColumn(1).setCellEditor(new javax.swing.DefaultCellEditor(shiftCodeCombo));
        }

        sectionFilter.setFilter("AND type = 'D'");
        sectionFilter.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        sectionFilter.setLookupType(lookup.BaseLookup.LookupType.Section);
        sectionFilter.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                sectionFilterPropertyChange(evt);
            }
        });

        jLabel7.setText("Company:");

        uploadButton.setMnemonic('S');
        uploadButton.setText("Upload");
        uploadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uploadButtonActionPerformed(evt);
            }
        });

        downloadButton.setMnemonic('S');
        downloadButton.setText("Download");
        downloadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downloadButtonActionPerformed(evt);
            }
        });

        loadButton.setMnemonic('S');
        loadButton.setText("Load");
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        jLabel8.setText("Home Base:");

        areaFilter.setFilter("AND type = 'D'");
        areaFilter.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        areaFilter.setLookupType(lookup.BaseLookup.LookupType.Area);
        areaFilter.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                areaFilterPropertyChange(evt);
            }
        });

        jLabel9.setText("Position:");

        positionFilter.setFilter("AND type = 'D'");
        positionFilter.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        positionFilter.setLookupType(lookup.BaseLookup.LookupType.Position);
        positionFilter.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                positionFilterPropertyChange(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(periodFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 253, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(downloadButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(uploadButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sectionFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(areaFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(positionFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loadButton))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(sectionFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(areaFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(positionFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(loadButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(uploadButton)
                                        .addComponent(downloadButton)
                                        .addComponent(saveButton))
                                    .addComponent(periodFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE))))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4))
        );

        // Starts every binding added above, so tables and combo fill from their lists.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the slot assignments for every day of the period in a single transaction, as one
     * Employeeshift per employee and day keyed by date and employee code.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
   
        try {
            // The transaction opens before the period check, so a missing period has to roll it
            // back before returning.
            entityManager.getTransaction().begin();

            Period period = (Period) periodFilter.getEntity();
            if(period == null) {
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(null, "Value required for period.");
                return;
            }
            // Slots without a shift or without employees are skipped; for example, two employees
            // in one slot over a 15-day period give 30 rows created or updated.
            for (ShiftDto shiftDto : shiftCountList) {
                if(shiftDto.getShift() != null && !shiftDto.getEmployeeList().isEmpty()) {
                    for (Employee employee : shiftDto.getEmployeeList()) {

                        // Walks each day from period start to period end inclusive, turning the
                        // stored dates into LocalDate for day steps.
                        for(LocalDate date = U.convertToLocalDate(period.getPeriodStart());
                                !date.isAfter(U.convertToLocalDate(period.getPeriodEnd()));
                                date = date.plusDays(1)) {
                            
                            // The key pairs the day with the employee code, and a lookup by that
                            // key decides between insert and update.
                            EmployeeshiftPK pk = new EmployeeshiftPK(U.convertToDate(date), employee.getEmployeeCode());
                            List<Employeeshift> list = entityManager.createQuery("SELECT es FROM Employeeshift es WHERE es.employeeshiftPK = :pk")
                                    .setParameter("pk", pk)
                                    .getResultList(); 
                            
                            // With no row yet for that day, a new one is persisted with the slot's
                            // shift.
                            if(list == null || list.isEmpty()) {
                                Employeeshift employeeShift = new Employeeshift(pk);
                                employeeShift.setShiftCode(shiftDto.getShift());
                                entityManager.persist(employeeShift);
                            } else {
                                // An existing row is merged and its shift replaced, so saving
                                // again overwrites earlier assignments instead of adding
                                // duplicates.
                                Employeeshift employeeShift = entityManager.merge(list.get(0));
                                employeeShift.setShiftCode(shiftDto.getShift());
                            }
                            
                        }
                    }
                }
            }
            
            // All days for all shifts are committed together, so any failure rolls the whole save
            // back and is shown to the user.
            entityManager.getTransaction().commit();
            
            JOptionPane.showMessageDialog(null, "Success.");
            // Download needs the rows written here, because it prefills bay values from them.
            downloadButton.setEnabled(true);
        } catch (Exception e) {
            // a failed commit has already ended the transaction
            if(entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(null, e);
        }
    }//GEN-LAST:event_saveButtonActionPerformed

    @Override
    protected void rowSelectionChanged() {
    }

    @Override
    protected Object fetchEntityFromList() {
        if(shiftTable.getSelectedRow() == -1) {
            return null;
        }
        return employeeList.get(shiftTable.convertRowIndexToModel(shiftTable.getSelectedRow()));
    }

    private void sectionFilterPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_sectionFilterPropertyChange
    }//GEN-LAST:event_sectionFilterPropertyChange

    /**
     * Same pattern as the day headers that Download writes, so Upload can parse them back into a
     * month and day.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MMM-dd");
    
    /**
     * Reads a sheet in the layout written by Download and stores each non-empty day cell as the
     * bay remark of that employee's row for that day.
     */
    private void uploadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_uploadButtonActionPerformed
        
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select Excel File");
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Excel Files (*.xlsx)", "xlsx");
        fileChooser.setFileFilter(filter);

        // A cancelled dialog does nothing and leaves the cursor unchanged.
        int result = fileChooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {

            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            File selectedFile = fileChooser.getSelectedFile();
            XSSFWorkbook workbook = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(selectedFile);
                workbook = new XSSFWorkbook(fis);

                // Only the first sheet is read.
                XSSFSheet sheet = workbook.getSheetAt(0);

                Employee employee;
                Row row;
                Cell cell;

                // Maps a column index to the day it stands for; filled from row 1 and reused for
                // every block below it.
                HashMap<Integer,Date> dateMap = new HashMap<>();
                
                // The current slot's shift, which carries over from its header row to all the
                // employee rows under it until the next header.
                Shift shift = null;
                
                Iterator<Row> rowIterator = sheet.iterator();
                while (rowIterator.hasNext()) {
                    employee = null;
                
                    row = rowIterator.next();
                    
                    int rowNum = row.getRowNum();
                    
                    int colIdx;
                    // Collects this row's day-to-bay entries; it is rebuilt for each row, so only
                    // the current employee's cells are stored.
                    HashMap<Date,String> bayMap = new HashMap<>();
                    
                    Iterator<Cell> cellIterator = row.iterator();
                    while (cellIterator.hasNext()) {

                        cell = cellIterator.next();
                        
                        colIdx = cell.getColumnIndex();
                        // Column 0 holds the employee code, hidden in the downloaded sheet; a
                        // blank code leaves the row without an employee, so its day cells are
                        // ignored.
                        if(colIdx == 0) {
                            
                            String val = U.getVal(cell.getStringCellValue());
                            if(!val.isEmpty()) {
                                employee = entityManager.find(Employee.class, val);
                            } else {
                                employee = null;
                            }
                                    
                        } else if(colIdx == 1) { //shift column
                            
                            // Column 1 holding the text "Employee" marks a block's column header
                            // row, whose column 0 holds that block's shift code.
                            String val = U.getVal(cell.getStringCellValue());
                            if(val.equalsIgnoreCase("Employee")) {
                                shift = entityManager.find(Shift.class, row.getCell(0).getStringCellValue());
                                // An unknown code ends the upload like an unknown bay, instead of
                                // skipping its block and still saying Success.
                                if(shift == null) {
                                    throw new IllegalArgumentException("Unknown shift: " + row.getCell(0).getStringCellValue());
                                }
                            }
                            
                        } else if(colIdx > 1 && rowNum == 1) {
                
                            // Only sheet row 1 is read for dates, which is the first block's
                            // header row in the layout written by Download; later header rows
                            // reuse the same columns.
                            String dateString = cell.getStringCellValue();
                            // The header text has no year, so parse gives a date in 1970. The code
                            // then moves it into the period's year, or the next one for a day
                            // before the period's start, so a period crossing into another year
                            // keeps each day's own year.
                            Date date = formatter.parse(dateString);

                            // header dates carry no year, so the period's is used
                            LocalDate periodStart = U.convertToLocalDate(((Period) periodFilter.getEntity()).getPeriodStart());
                            LocalDate headerDay = U.convertToLocalDate(date);
                            headerDay = headerDay.withYear(periodStart.getYear());
                            // With a period starting Dec-20, the header Jan-02 becomes Jan-02 of
                            // the start year, which lies before Dec-20, so it moves to the next
                            // year.
                            if(headerDay.isBefore(periodStart)) {
                                headerDay = headerDay.plusYears(1);
                            }
                            
                            // The stored date is the column's day, which then becomes the key day
                            // for the cells below it.
                            dateMap.put(colIdx, U.convertToDate(headerDay));

                        } else if(colIdx > 1 && employee != null) {

                            // Blank day cells are skipped, so they leave the stored remark
                            // unchanged.
                            String val = U.getVal(cell.getStringCellValue());
                            
                            if(!val.isEmpty()) {
                                bayMap.put(dateMap.get(colIdx), val);
                            }
                            
                        }
                    }
                    
                    // A row is stored only when it has an employee, at least one bay value and a
                    // shift seen on an earlier header row.
                    if(employee != null && !bayMap.isEmpty() && shift != null) { 
                        
                        Iterator<Date> keys = bayMap.keySet().iterator();
                        while (keys.hasNext()) {
                            Date key = keys.next();
                            String bay = bayMap.get(key);
                            
                            EmployeeshiftPK pk = new EmployeeshiftPK(key,employee.getEmployeeCode());
                            List<Employeeshift> list = entityManager.createQuery("SELECT es FROM Employeeshift es WHERE es.employeeshiftPK = :pk")
                                    .setParameter("pk", pk)
                                    .getResultList();

                            // Each day gets its own transaction, so days committed before a
                            // failure stay in the database.
                            entityManager.getTransaction().begin();
                            
                            Employeeshift employeeShift;
                            if(list == null || list.isEmpty()) {
                                employeeShift = new Employeeshift(pk);
                                employeeShift.setShiftCode(shift);
                                entityManager.persist(employeeShift);
                            } else {
                                // An existing row keeps its saved shift, and only its remark is
                                // replaced.
                                employeeShift = entityManager.merge(list.get(0));
                            }
                            // The cell text must equal a BayEnum constant name; any other text
                            // throws, which ends the upload through the catch below.
                            employeeShift.setRemarks(BayEnum.valueOf(bay));
                            entityManager.getTransaction().commit();
                        }
                        
                    }
                }
                
                // Reached only when every row was stored without an exception.
                JOptionPane.showMessageDialog(null, "Success.");
                
            } catch (Exception e) {
                // the date that failed is rolled back, so the next upload can begin its own
                if(entityManager.getTransaction().isActive()) {
                    entityManager.getTransaction().rollback();
                }
                JOptionPane.showMessageDialog(null, e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(EmployeeShiftUpdatingNew.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            this.setCursor(Cursor.getDefaultCursor());
        }
    }//GEN-LAST:event_uploadButtonActionPerformed

    /**
     * Builds a workbook with one block per slot that has a shift and employees, prefilled with the
     * stored bay remarks, then saves it where the user chooses and opens it.
     */
    private void downloadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_downloadButtonActionPerformed
        if(periodFilter.getEntity() == null) {
            JOptionPane.showMessageDialog(null, "Select period first.");
            return;
        }

        Period period = (Period)periodFilter.getEntity();
        
        // The day span plus 2 sets the last column of the merged title cell, leaving room for the
        // two leading columns.
        int totalColumn = U.getDaysDiff(period.getPeriodStart(), period.getPeriodEnd());
        totalColumn += 2;
        
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("SHEET");
        Cell cell;

        // Bold 20-point font used only by the slot title cell.
        org.apache.poi.ss.usermodel.Font font = workbook.createFont();

        font.setFontHeightInPoints((short) 20);
        font.setFontName("Arial");
        font.setBoldweight(org.apache.poi.ss.usermodel.Font.BOLDWEIGHT_BOLD);
        
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_CENTER);
        style.setFont(font);
        
        // Next free sheet row. A block uses a title row, a column header row, one row per employee
        // and a blank row, so a first block with two employees takes rows 0 to 4 and the next
        // starts at 5.
        int rowCount = 0;
        for (ShiftDto shiftDto : shiftCountList) {
            if(shiftDto.getShift() != null && !shiftDto.getEmployeeList().isEmpty()) {

                HashMap<String, Integer> map = new HashMap<>();
                
                XSSFRow shiftHeaderRow = sheet.createRow(rowCount);
                shiftHeaderRow.setHeightInPoints(25);
                // The title spans from column 1 to totalColumn, leaving column 0, which is hidden
                // below, out of it.
                sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, 1, totalColumn));
                
                // Sequence 1 and 2 get their own labels, and any other number is labelled as the
                // third.
                String seq = shiftDto.getSeq() == 1 ? "1ST SHIFT " : 
                        shiftDto.getSeq() == 2 ? "2ND SHIFT " : "3RD SHIFT ";
                String shiftHeader =  seq + shiftDto.getShift().toString();
                
                cell = shiftHeaderRow.createCell(1);
                cell.setCellValue(shiftHeader);
                cell.setCellStyle(style);
                
                rowCount++;
                // Each header cell's position is saved in map under its text, so the employee rows
                // below can place name, code and day values in the matching column.
                XSSFRow colHeaderRow = sheet.createRow(rowCount);
                U.createCell(colHeaderRow, shiftDto.getShift().getShiftCode(), map);
                U.createCell(colHeaderRow, "Employee", map);

                // Writes one header per day as month and day, the same pattern that Upload parses.
                for(LocalDate date = U.convertToLocalDate(period.getPeriodStart());
                        !date.isAfter(U.convertToLocalDate(period.getPeriodEnd()));
                        date = date.plusDays(1)) {
                    U.createCell(colHeaderRow, U.formatDate(date, "MMM-dd"), map);
                }

                // Create a DataValidation object to populate the combo
                rowCount++;
                // One list constraint of all BayEnum names is built per block and shared by all of
                // its day cells.
                DataValidationHelper validationHelper = sheet.getDataValidationHelper();
                BayEnum[] bays = BayEnum.values();
                String[] options = new String[bays.length];
                int optCount = 0;
                for(BayEnum bay : bays) {
                    options[optCount++] = bay.toString();
                }
                DataValidationConstraint constraint = validationHelper.createExplicitListConstraint(options);
                CellRangeAddressList cellRange;
                int colIdx;
                
                // One row per employee in the slot, in the order of the slot's list.
                for (Employee employee : shiftDto.getEmployeeList()) {
                    XSSFRow employeeRow = sheet.createRow(rowCount);
                    U.createCell(employeeRow, map.get("Employee"), employee.getEmployeeName());
                    // The employee code goes under the shift code header, which Upload reads back
                    // as column 0.
                    U.createCell(employeeRow, map.get(shiftDto.getShift().getShiftCode()), employee.getEmployeeCode());

                    for(LocalDate date = U.convertToLocalDate(period.getPeriodStart());
                            !date.isAfter(U.convertToLocalDate(period.getPeriodEnd()));
                            date = date.plusDays(1)) {

                        // The day's header text finds its column, so the lookup depends on the
                        // header loop above having written every day of the same period.
                        colIdx = map.get(U.formatDate(date, "MMM-dd"));
                        cellRange = new CellRangeAddressList(rowCount, rowCount, colIdx, colIdx);
                        // Each day cell gets its own dropdown validation, so the sheet rejects
                        // values that are not in the bay list.
                        DataValidation bayCombo = validationHelper.createValidation(constraint, cellRange);
                        bayCombo.setSuppressDropDownArrow(true);
                        bayCombo.setShowErrorBox(true);
                        sheet.addValidationData(bayCombo);
                        
                        // Prefills the cell with any remark stored for that employee and day.
                        U.createCell(employeeRow, colIdx, getRemarks(employee, date)); //populate existing data if there is
                    }
                    rowCount++;
                }

                rowCount++; //leave a blank row after each shift's employees
            }
        }
        
        // Column 1 holds the employee names; column 0 is hidden because it carries only codes for
        // Upload.
        sheet.autoSizeColumn(1);
        sheet.setColumnHidden(0, true);
        
        try {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle("Save Excel File");
            // The suggested file name carries a timestamp, so repeated downloads do not overwrite
            // each other.
            fileChooser.setSelectedFile(new File("ExcelFile_" + 
                    new SimpleDateFormat("MMddyyyyhhmmss").format(new Date()) + ".xlsx"));

            int userSelection = fileChooser.showSaveDialog(null);

            if (userSelection == JFileChooser.APPROVE_OPTION) {
                File fileToSave = fileChooser.getSelectedFile();
                // The extension is added when the user types a name without it.
                if (!fileToSave.getName().toLowerCase().endsWith(".xlsx")) {
                    fileToSave = new File(fileToSave.getAbsolutePath() + ".xlsx");
                }

                try (FileOutputStream out = new FileOutputStream(fileToSave)) {
                    workbook.write(out);
                }

                // Opens the saved file in the system's default program for .xlsx files.
                Desktop.getDesktop().open(fileToSave);
            }
        } catch (IOException e) {
            // a file that cannot be written, or no program there to open the saved file
            JOptionPane.showMessageDialog(null, e);
        } finally {
            // Upload is enabled in finally, so it unlocks even when the save dialog is cancelled
            // or writing fails.
            uploadButton.setEnabled(true);
            this.setCursor(Cursor.getDefaultCursor());
        }
    }//GEN-LAST:event_downloadButtonActionPerformed

    /**
     * Replaces the employee table with employees matching the chosen company, home base and
     * position, narrowed to what the logged-in user may access.
     */
    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
        Section section = (Section)sectionFilter.getEntity();
        Area area = (Area)areaFilter.getEntity();
        Position position = (Position)positionFilter.getEntity();
        
        // Clearing the observable list empties the bound table before the new rows arrive.
        employeeList.clear();
        
        // Collects the parameters of whichever conditions are added, so each one is bound by name
        // after the query text is complete.
        HashMap<String, Object> map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT e FROM Employee e "); 
        sb.append(" WHERE 1=1 ");

        if (section != null) {
            sb.append(" AND e.sectionCode = :section ");
            map.put("section", section);
        }

        if (area != null) {
            sb.append(" AND e.areaCode = :area ");
            map.put("area", area);
        }

        if (position != null) {
            sb.append(" AND e.positionCode = :position ");
            map.put("position", position);
        }

        // Non-empty access lists restrict results to those sections and branches; empty ones add
        // no condition.
        if (!LoginInfo.getUser().getAccessableCompanies().isEmpty()) {
            sb.append(" AND e.sectionCode IN :sections ");
            map.put("sections", LoginInfo.getUser().getAccessableCompanies());
        }

        if (!LoginInfo.getUser().getAccessableBranches().isEmpty()) {
            sb.append(" AND e.branchCode IN :branches ");
            map.put("branches", LoginInfo.getUser().getAccessableBranches());
        }
        
        Query query = entityManager.createQuery(sb.toString());
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }
        
        // Every loaded employee starts as selectable, and the next slot selection recomputes that
        // flag.
        for(Employee employee : (List<Employee>)query.getResultList()) {
            employee.setUpdated(true);
            employeeList.add(employee);
        }
        
        employeeTable.repaint();
    }//GEN-LAST:event_loadButtonActionPerformed

    private void areaFilterPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_areaFilterPropertyChange
    }//GEN-LAST:event_areaFilterPropertyChange

    private void positionFilterPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_positionFilterPropertyChange
    }//GEN-LAST:event_positionFilterPropertyChange

    private void employeeTableMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_employeeTableMouseEntered
    }//GEN-LAST:event_employeeTableMouseEntered

    private void employeeTableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_employeeTableMouseMoved
    }//GEN-LAST:event_employeeTableMouseMoved


    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
    }

    private void initShiftList() { 
        shiftCountList.add(new ShiftDto(1, null));
        shiftCountList.add(new ShiftDto(2, null));
        shiftCountList.add(new ShiftDto(3, null));
        
        shiftTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
               shiftSelectionChanged();
            }
        });
    }

    /**
     * Recomputes the flags of every loaded employee for the slot just selected: included means
     * already in this slot, and selectable means in this slot or not used by any slot.
     */
    private void shiftSelectionChanged() {
        // Clears the employee selection first, so an old row selection is not applied to the new
        // slot.
        employeeTable.clearSelection();
        
        if(shiftTable.getSelectedRow() != -1) {
            ShiftDto shiftDto = shiftCountList.get(shiftTable.convertRowIndexToModel(shiftTable.getSelectedRow()));
            for (Employee employee : employeeList) {
                // For example, an employee already placed in slot 1 shows as not selectable while
                // slot 2 is selected, which keeps one employee in one slot.
                boolean enable = shiftDto.getEmployeeList().contains(employee) ||
                                    !employee.isUsed();
                employee.setUpdated(enable);
                employee.setInclude(shiftDto.getEmployeeList().contains(employee));
            }
            
            employeeTable.repaint();
        }
    }

    /**
     * Runs on each employee row selection: it requires a selected slot, ignores rows that are not
     * selectable, makes sure the employee's Include change listener exists, and adds an employee
     * already ticked.
     */
    private void updateShiftEmployees() {
        
        if(shiftTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(null, "Select shift first.");
            return;
        }
        // An empty selection, as after clearSelection, needs no message.
        if(employeeTable.getSelectedRow() == -1) return;
        
        Employee employee = employeeList.get(employeeTable.convertRowIndexToModel(employeeTable.getSelectedRow()));
        // Rows marked not selectable are deselected at once, so they cannot be edited for this
        // slot.
        if(!employee.isUpdated()) {
            employeeTable.clearSelection();
            return; 
        }
        
        // The listener is added once per employee, the first time its row is selected.
        if(listened.add(employee)) {
            // Later Include changes of this employee move it into or out of whichever slot is
            // selected at that moment.
            employee.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent pce) {
                    if (pce.getPropertyName().equals("include")) {
                        if(!employee.isUpdated()) {
                            employeeTable.clearSelection();
                            return; 
                        }
                        addToShift(employee);
                    }
                }
            });
        }
        
        // An employee already ticked is added at once, with no need to wait for a change event.
        if(employee.isInclude()) {
            addToShift(employee);
        }
    }

    // the employee objects whose Include listener is already added (by identity, as a reload can
    // bring new objects of the same employees)
    private final java.util.Set<Employee> listened = Collections.newSetFromMap(new java.util.IdentityHashMap<Employee, Boolean>());

    /**
     * Syncs the selected slot's list with the employee's Include flag, and marks the employee used
     * or free to match.
     */
    private void addToShift(Employee employee) {
        ShiftDto shiftDto = shiftCountList.get(shiftTable.convertRowIndexToModel(shiftTable.getSelectedRow()));
        // An unticked employee becomes free again, so other slots may pick it.
        employee.setUsed(employee.isInclude());

        if(employee.isInclude()) {
            // The contains check keeps the same employee from being added twice to one slot.
            if(!shiftDto.getEmployeeList().contains(employee)) { 
                shiftDto.getEmployeeList().add(employee);
            }
        } else {
            shiftDto.getEmployeeList().remove(employee);
        }
    }

    private void createEmployeeData(ShiftDto shiftDto, XSSFSheet sheet, int rowCount, 
            Period period, HashMap<String, Integer> map) {
        
        // Create a DataValidation object to populate the combo
        DataValidationHelper validationHelper = sheet.getDataValidationHelper();
        BayEnum[] bays = BayEnum.values();
        String[] options = new String[bays.length];
        int optCount = 0;
        for(BayEnum bay : bays) {
            options[optCount++] = bay.toString();
        }
        DataValidationConstraint constraint = validationHelper.createExplicitListConstraint(options);
        CellRangeAddressList cellRange;
        int colIdx;
        
        for (Employee employee : shiftDto.getEmployeeList()) {
            XSSFRow employeeRow = sheet.createRow(rowCount);
            U.createCell(employeeRow, map.get("Employee"), employee.getEmployeeName());
            
            for(LocalDate date = U.convertToLocalDate(period.getPeriodStart());
                    !date.isAfter(U.convertToLocalDate(period.getPeriodEnd()));
                    date = date.plusDays(1)) {

                colIdx = map.get(U.formatDate(date, "MMM-dd"));
                cellRange = new CellRangeAddressList(rowCount, rowCount, colIdx, colIdx);
                DataValidation bayCombo = validationHelper.createValidation(constraint, cellRange);
                sheet.addValidationData(bayCombo);
            }

            rowCount++;
        }
    }

    /**
     * Returns the stored bay name for one employee and day, or null when no row exists or its
     * remark is empty, for Download to prefill.
     */
    private String getRemarks(Employee employee, LocalDate date) {
        Query query = entityManager.createQuery("SELECT em FROM Employeeshift em WHERE em.employeeshiftPK = :employeeShift")
            .setParameter("employeeShift", new EmployeeshiftPK(U.convertToDate(date), employee.getEmployeeCode())); 
        List<Employeeshift> list = query.getResultList();
        if(list != null && !list.isEmpty()) {
            BayEnum bay = list.get(0).getRemarks();
            return bay != null ? bay.toString() : null;
        }
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private lookup.BaseLookup areaFilter;
    private javax.swing.JButton downloadButton;
    /**
     * Rows of the employee table, filled by Load and carrying the include, used and updated flags
     * that drive selection.
     */
    private java.util.List<entity.Employee> employeeList;
    private javax.persistence.Query employeeQuery;
    private javax.swing.JTable employeeTable;
    /**
     * One EntityManager shared by Load, Save, Download and Upload, so all of them see the same
     * managed employees.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private lookup.BaseLookup periodFilter;
    private lookup.BaseLookup positionFilter;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton loadButton;
    private lookup.BaseLookup sectionFilter;
    private javax.swing.JComboBox shiftCodeCombo;
    /**
     * Holds the three ShiftDto slots added in initShiftList, bound to the slot table.
     */
    private java.util.List<dto.ShiftDto> shiftCountList;
    private javax.persistence.Query shiftCountQuery;
    /**
     * Every shift read at startup, used as the choices of the Shift column combo.
     */
    private java.util.List<entity.Shift> shiftList;
    private javax.persistence.Query shiftQuery;
    private javax.swing.JTable shiftTable;
    private javax.swing.JButton uploadButton;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
