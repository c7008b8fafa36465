package lookup;

/**
 * Empty dialog titled "View" into which BaseLookup puts a view panel; it is disposed on close.
 */
public class BaseDialog extends javax.swing.JDialog {

    public BaseDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("View");

        // The content pane keeps its default BorderLayout, so the panel BaseLookup adds fills it.
        pack();
    }// </editor-fold>//GEN-END:initComponents
}
