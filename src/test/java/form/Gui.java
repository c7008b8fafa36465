package form;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper for the Swing forms under Xvfb: runs code on the event thread, finds components and
 * answers the modal dialogs the forms open.
 */
public final class Gui {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Gui() {
    }

    // Loads src/main/resources/schema.sql afresh, so each test class starts from the seeded database.
    public static void resetDatabase() throws Exception {
        // Feeds the schema to the mysql client on standard input and merges its error stream, so a
        // failing script's messages end up in the AssertionError.
        Process p = new ProcessBuilder("mysql", "-uroot").redirectInput(new java.io.File("src/main/resources/schema.sql"))
                .redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a script that writes more than the pipe
        // holds cannot stall the client while the test waits on it.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new AssertionError(out);
        }
    }

    // Starts the program as its main method does and logs in through the login dialog.
    public static MainMDI start(String user, String password) throws Exception {
        final MainMDI[] main = new MainMDI[1];
        // Queued with later, because the constructor does not return until the login dialog is
        // closed, and that dialog is filled only by login below.
        later(() -> {
            main[0] = new MainMDI();
            main[0].setVisible(true);
        });
        login(user, password);
        // main[0] is set only once the constructor has returned after the login. The wait is at
        // most 200 × 100 ms = 20 seconds, after which null is returned.
        for (int i = 0; i < 200 && main[0] == null; i++) {
            Thread.sleep(100);
        }
        return main[0];
    }

    // Fills the login dialog that is showing and presses OK.
    public static void login(String user, String password) throws Exception {
        JDialog login = dialog("Payroll By Acme");
        onEdt(() -> {
            find(login, JTextField.class, 0).setText(user);
            find(login, JPasswordField.class, 0).setText(password);
            click(login, "OK");
        });
    }

    // The menu item whose action command (the menu text without its "[n] " prefix) is given.
    public static JMenuItem menuItem(MainMDI main, String command) {
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
            collect(main.getJMenuBar().getMenu(i), items);
        }
        for (JMenuItem item : items) {
            if (command.equals(item.getActionCommand())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    private static void collect(JMenu menu, List<JMenuItem> items) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                collect((JMenu) c, items);
            } else if (c instanceof JMenuItem) {
                items.add((JMenuItem) c);
            }
        }
    }

    // Opens a form through its menu item, as a user would, and returns the form window.
    public static <T extends BaseForm> T open(MainMDI main, String command, Class<T> type) throws Exception {
        // The click runs inside onEdt, which waits, so an item whose action blocks in a modal
        // dialog must be clicked through later instead.
        onEdt(() -> menuItem(main, command).doClick());
        for (int i = 0; i < 200; i++) {
            // Returns the first showing frame of the type, so a form of that type still open from
            // earlier would be returned in place of the new one.
            for (Frame f : Frame.getFrames()) {
                if (type.isInstance(f) && f.isShowing()) {
                    return type.cast(f);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("form not shown: " + command);
    }

    public interface Task {
        void run() throws Exception;
    }

    // Runs on the event thread and waits; a failure is rethrown here.
    public static void onEdt(Task task) throws Exception {
        // One-element array, because the lambda can only capture effectively final locals.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                task.run();
            } catch (Exception ex) {
                // Only Exceptions are carried back here. An Error such as a failed assertion
                // leaves the runnable, and invokeAndWait reports it as InvocationTargetException.
                failure[0] = ex;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    // Runs on the event thread without waiting, for actions that block in a modal dialog.
    public static void later(Task task) {
        SwingUtilities.invokeLater(() -> {
            try {
                task.run();
            } catch (Exception ex) {
                // The failure surfaces on the event thread's uncaught-exception handler, not in
                // the test that queued the task.
                throw new RuntimeException(ex);
            }
        });
    }

    // Waits up to 20 seconds for a showing dialog whose title starts with the text (any title for null).
    public static JDialog dialog(String title) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()
                        && (title == null || String.valueOf(((JDialog) w).getTitle()).startsWith(title))) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    // Waits for a message dialog, presses its button and returns the message text.
    public static String answer(String button) throws Exception {
        // Takes the first showing dialog in Window.getWindows order, so only one message should be
        // open at a time.
        JDialog dialog = dialog(null);
        final String[] text = new String[1];
        onEdt(() -> {
            JOptionPane pane = find(dialog, JOptionPane.class, 0);
            text[0] = String.valueOf(pane.getMessage());
            click(dialog, button);
        });
        return text[0];
    }

    // A table cell read on the event thread: the bound table model is not safe to read from another.
    public static Object valueAt(javax.swing.JTable table, int row, int column) throws Exception {
        final Object[] value = new Object[1];
        onEdt(() -> value[0] = table.getValueAt(row, column));
        return value[0];
    }

    // Clicks the showing button with that text (a button on a hidden tab is passed over).
    public static void click(Container container, String text) {
        for (AbstractButton b : all(container, AbstractButton.class)) {
            // Matches either the visible text or the action command, and the first match in
            // depth-first order wins.
            if ((text.equals(b.getText()) || text.equals(b.getActionCommand())) && b.isShowing()) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static <T> T find(Container container, Class<T> type, int index) {
        // index counts matches in the depth-first order of all. A shorter list throws
        // IndexOutOfBoundsException.
        return all(container, type).get(index);
    }

    public static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Pre-order walk: a container is listed before its children. Every Swing component is a
        // Container, so the walk reaches all of them.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
