/*
 * A Swing transaction form lets the user pick a log file and turns each nonblank line into an
 * unsaved Dtr punch. It then stores, in one JPA transaction, only the punches whose ID, date-time
 * and type have no matching row. All parsing finishes before any database work, so a bad line ends
 * the upload before a transaction begins. One EntityManager, created in initComponents and passed
 * to setBaseEntityManager, runs both the duplicate count and the persists. After each commit the
 * bound dtrList is refilled with the newly saved punches, and the binding updates the table.
 */
package form.transaction;

import entity.Dtr;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.TimeRenderer;

/**
 * Loads raw clock punches from a text file into Dtr, one punch per line:
 * IDNo,yyyy-MM-dd HH:mm,Type (Type "0" is in, any other value out). The file is read whole
 * first; a line that cannot be read is reported and nothing is saved. Mass Log Update and
 * Generate Payroll read the saved punches.
 */
public class LogUpload extends BaseTransaction {

    /**
     * Observable list bound to dtrTable, so the clear and addAll at the end of an upload update
     * the table's rows without touching the table model directly.
     */
    private List<Dtr> dtrList;
    private Query dtrQuery;
    private JTable dtrTable;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton uploadButton;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because it creates the table and EntityManager that the next
     * two calls receive; called earlier, they would get null.
     */
    public LogUpload() {
        initComponents();
        setFieldProperties(dtrTable);
        setBaseEntityManager(entityManager);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In the GUI builder's design mode no persistence unit is opened, and the query and list
        // fall back to null and an empty list. At run time each form instance creates its own
        // factory and manager from the unit named "PU".
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The table lists the punches of the last upload.
        dtrQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT d FROM Dtr d WHERE 0 = 1");
        // The query can match no row, so the wrapped list starts empty.
        dtrList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(dtrQuery.getResultList());
        uploadButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        dtrTable = new JTable();

        setPreferredSize(new Dimension(700, 450));

        uploadButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        uploadButton.setMnemonic('U');
        uploadButton.setText("Upload");
        uploadButton.setName("uploadButton"); // NOI18N
        uploadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                uploadButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("One punch per line: IDNo,yyyy-MM-dd HH:mm,Type (0 = in, other = out)");

        dtrTable.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        dtrTable.setName("dtrTable"); // NOI18N

        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, dtrList, dtrTable, "dtrTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${idNo}"));
        columnBinding.setColumnName("ID No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${date}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        // The Date and Time columns both bind the same ${date} value; the renderers set below
        // decide which part each column shows.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${date}"));
        columnBinding.setColumnName("Time");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${type}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(dtrTable);
        // Columns 1 and 2 are the Date and Time bindings added above. The guard skips the
        // renderers if no columns were bound.
        if (dtrTable.getColumnModel().getColumnCount() > 0) {
            dtrTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            dtrTable.getColumnModel().getColumn(2).setCellRenderer(new TimeRenderer());
        }

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(uploadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(uploadButton)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }

    private void uploadButtonActionPerformed(ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select Log File");
        if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        // With leniency off, a month of 13 or a minute of 75 is rejected instead of rolling over
        // into the next year or hour. One format instance is reused for every line.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        List<Dtr> punches = new ArrayList<Dtr>();
        // The file is decoded as UTF-8. Try-with-resources closes it on every exit, including the
        // early return on a bad line.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileChooser.getSelectedFile()), StandardCharsets.UTF_8))) {
            String line;
            // Blank lines are counted too, so the number in the error message matches the line an
            // editor shows.
            int lineNo = 0;
            while ((line = reader.readLine()) != null) {
                lineNo++;
                // A byte order mark, as some editors write before the first line, is not part of
                // the ID number. Blank lines are passed over.
                line = line.replace("\uFEFF", "").trim();
                if (line.isEmpty()) {
                    continue;
                }
                Dtr dtr = readPunch(line, format);
                if (dtr == null) {
                    JOptionPane.showMessageDialog(this, "Line " + lineNo + " cannot be read: " + line
                            + "\nEach line must be IDNo,yyyy-MM-dd HH:mm,Type. Nothing was uploaded.");
                    // Nothing has touched the database yet, so returning here leaves no partial
                    // upload.
                    return;
                }
                punches.add(dtr);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "The file cannot be read: " + ex.getMessage());
            return;
        }

        // A punch already loaded, for example from a file uploaded twice, is not stored again.
        Query query = entityManager.createQuery("SELECT COUNT(d) FROM Dtr d WHERE d.idNo = :idNo AND d.date = :date AND d.type = :type");
        List<Dtr> saved = new ArrayList<Dtr>();
        try {
            entityManager.getTransaction().begin();
            for (Dtr dtr : punches) {
                query.setParameter("idNo", dtr.getIdNo());
                query.setParameter("date", dtr.getDate());
                query.setParameter("type", dtr.getType());
                // JPQL COUNT yields a Long; reading it through Number keeps the comparison
                // independent of the exact numeric type returned.
                if (((Number) query.getSingleResult()).longValue() == 0) {
                    entityManager.persist(dtr);
                    saved.add(dtr);
                }
            }
            entityManager.getTransaction().commit();
        } catch (RuntimeException ex) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "The punches cannot be saved: " + ex.getMessage());
            return;
        }
        // The list is replaced only after a successful commit, so the table shows just the punches
        // stored by this upload, not the skipped duplicates.
        dtrList.clear();
        dtrList.addAll(saved);
        // Example: 10 punches read and 7 new gives "7 punch(es) uploaded, 3 already loaded."; if
        // all 10 are new, only "10 punch(es) uploaded." is shown.
        JOptionPane.showMessageDialog(this, saved.size() + " punch(es) uploaded"
                + (saved.size() < punches.size() ? ", " + (punches.size() - saved.size()) + " already loaded." : "."));
    }

    // The punch on a line, or null when the line is not IDNo,yyyy-MM-dd HH:mm,Type with an ID of
    // at most 15 and a type of at most 2 characters (the dtr columns).
    private Dtr readPunch(String line, SimpleDateFormat format) {
        // A limit of -1 keeps trailing empty cells. A line such as "A1,date,0," therefore splits
        // into four cells and is rejected, instead of silently losing the trailing comma.
        String[] cells = line.split(",", -1);
        if (cells.length != 3) {
            return null;
        }
        String idNo = cells[0].trim();
        String dateText = cells[1].trim();
        String type = cells[2].trim();
        // parse with a ParsePosition returns null on failure instead of throwing, and leaves the
        // index where reading stopped. Requiring that index to equal the text length rejects
        // trailing text, such as " pm" after the time.
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(dateText, position);
        if (idNo.isEmpty() || idNo.length() > 15 || type.isEmpty() || type.length() > 2
                || date == null || position.getIndex() != dateText.length()) {
            return null;
        }
        // The punch is returned unmanaged; it is persisted only in the upload handler, after the
        // duplicate check.
        Dtr dtr = new Dtr();
        dtr.setIdNo(idNo);
        dtr.setDate(date);
        dtr.setType(type);
        return dtr;
    }
}
