package lookup;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Modal list from which one record is chosen. A subclass appends native SQL to query, whose first
 * column is the entity's key and whose columns carry quoted aliases used as headers, binds values
 * to its ? placeholders through parameters, and sets entityClass. BaseLookup calls loadData, shows
 * the dialog and then reads getPrimaryKey.
 */
public class LookupDialog extends javax.swing.JDialog {

    // Matches the quoted alias that ends an item of the select list.
    private static final Pattern ALIAS = Pattern.compile("'([^']*)'$");

    /**
     * Subclasses fill this in their constructors. It is read only when loadData runs, so
     * everything appended before that call takes effect.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * One value per ? in query, in the order the placeholders appear. loadData binds them as
     * positions 1, 2 and so on.
     */
    protected List<Object> parameters = new ArrayList<>();
    protected Class entityClass;

    private EntityManager entityManager;
    /**
     * Stays null unless a row is chosen, so closing the window and Cancel both leave the caller
     * with null.
     */
    private Object primaryKey = null;
    private TableRowSorter<DefaultTableModel> sorter;

    public LookupDialog(java.awt.Frame parent, EntityManager entityManager) {
        // Modal, so setVisible(true) returns only once the dialog has been disposed.
        super(parent, true);
        this.entityManager = entityManager;
        initComponents();

        // The list narrows with every change of the search text, typed or pasted.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            public void removeUpdate(DocumentEvent e) {
                filter();
            }

            public void changedUpdate(DocumentEvent e) {
                filter();
            }
        });

        // Enter in the search field presses Select; Enter in the table chooses its row instead of
        // moving to the next one.
        getRootPane().setDefaultButton(selectButton);
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectRow");
        table.getActionMap().put("selectRow", new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectRow();
            }
        });
        // Registered on the root pane for the whole window, so Escape cancels whether focus is in
        // the search field or the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancel();
            }
        });
    }

    /**
     * Called after the table is filled, so a subclass can size or format its columns.
     */
    protected void format() {
    }

    /**
     * Call once query and parameters are complete. Each call runs the query again and replaces the
     * model.
     */
    void loadData() {
        Query q = entityManager.createNativeQuery(query.toString());
        // Values are bound in order to the ? placeholders of the query.
        for (int i = 0; i < parameters.size(); i++) {
            q.setParameter(i + 1, parameters.get(i));
        }
        List rows = q.getResultList();

        // The headers come from the same query text, so their count matches the result columns.
        // Cells are read-only, so a double-click selects instead of opening an editor.
        DefaultTableModel model = new DefaultTableModel(columnNames(), 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object row : rows) {
            // A single-column query returns each row as the plain value.
            if (row instanceof Object[]) {
                model.addRow((Object[]) row);
            } else {
                model.addRow(new Object[]{row});
            }
        }

        // The sorter is attached before filter runs, so search text typed before loading applies
        // to the new rows.
        sorter = new TableRowSorter<>(model);
        table.setModel(model);
        table.setRowSorter(sorter);
        filter();
        // format runs after setModel, because setting a model rebuilds the table's columns and
        // would drop widths set earlier.
        format();
    }

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    /**
     * The headers: the quoted alias ending each item of the select list, or the item itself when it
     * has none. Commas and FROM inside brackets or quotes do not end an item.
     */
    private String[] columnNames() {
        String sql = query.toString();
        List<String> names = new ArrayList<>();
        StringBuilder item = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        // Parsing starts after the first SELECT. Example: in CONCAT(LastName, ', ', FirstName)
        // 'Name' the commas inside brackets and quotes are kept, so the item is one column headed
        // Name.
        int start = sql.toUpperCase().indexOf("SELECT") + "SELECT".length();

        for (int i = start; i < sql.length(); i++) {
            char c = sql.charAt(i);
            // A quote flips the state but is still appended, so ALIAS can find the quoted alias
            // afterwards.
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted) {
                if (c == '(') {
                    depth++;
                } else if (c == ')') {
                    depth--;
                } else if (depth == 0 && c == ',') {
                    names.add(item.toString().trim());
                    item.setLength(0);
                    continue;
                } else if (depth == 0 && sql.regionMatches(true, i, "FROM", 0, 4)
                        && Character.isWhitespace(sql.charAt(i - 1))
                        && (i + 4 == sql.length() || Character.isWhitespace(sql.charAt(i + 4)))) {
                    // FROM counts only as a separate word, so a column named FromDate or DateFrom
                    // does not end the list.
                    break;
                }
            }
            item.append(c);
        }
        // The last item, ended by FROM or by the end of the text, is added after the loop.
        names.add(item.toString().trim());

        String[] columns = new String[names.size()];
        for (int i = 0; i < columns.length; i++) {
            Matcher matcher = ALIAS.matcher(names.get(i));
            // The $ in ALIAS needs the alias at the very end of the trimmed item.
            // DATE_FORMAT(PeriodStart, '%m/%d/%Y') 'Period Start' gives Period Start, and a bare
            // el.Allocated stays as written.
            columns[i] = matcher.find() ? matcher.group(1) : names.get(i);
        }
        return columns;
    }

    private void filter() {
        // The document listener can fire before loadData creates the sorter, and there is nothing
        // to filter then.
        if (sorter == null) {
            return;
        }
        // Spaces at either end are ignored, and empty text shows every row. Pattern.quote makes
        // characters such as . or ( match literally.
        String text = searchField.getText().trim();
        // Case-insensitive match of the text anywhere in any column.
        sorter.setRowFilter(text.isEmpty() ? null : RowFilter.regexFilter("(?iu)" + Pattern.quote(text)));
        // The first row shown is highlighted, so Enter in the search field takes it.
        if (table.getSelectedRow() < 0 && table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    private void selectRow() {
        int row = table.getSelectedRow();
        // With no row selected, as with an empty list or a filter that hides every row, the dialog
        // stays open.
        if (row < 0) {
            return;
        }
        // Column 0 of the model holds the key, whatever the sort or filter of the view.
        primaryKey = table.getModel().getValueAt(table.convertRowIndexToModel(row), 0);
        dispose();
    }

    private void cancel() {
        // Cleared explicitly, so Escape and Cancel always report no choice.
        primaryKey = null;
        dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        selectButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        jLabel1.setText("Search:");
        jLabel1.setName("jLabel1"); // NOI18N

        searchField.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        searchField.setName("searchField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        table.getTableHeader().setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.setName("table"); // NOI18N
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        selectButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        selectButton.setText("Select");
        selectButton.setName("selectButton"); // NOI18N
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new java.awt.Font("Calibri", 0, 13)); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchField))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(selectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selectButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseClicked
        // A double-click chooses the row under the pointer.
        if (evt.getClickCount() == 2 && table.rowAtPoint(evt.getPoint()) >= 0) {
            selectRow();
        }
    }//GEN-LAST:event_tableMouseClicked

    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
        selectRow();
    }//GEN-LAST:event_selectButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancel();
    }//GEN-LAST:event_cancelButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField searchField;
    private javax.swing.JButton selectButton;
    protected javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
