/*
 * Drives Log Upload the way a user would and counts the Dtr rows it saves. upload writes the text
 * to a new temp file and queues the Upload click with Gui.later, because both the file chooser and
 * the result message are modal. It then approves the file in the chooser and returns the message
 * that Gui.answer closes. punches counts Dtr rows through JPA, so a test can compare the count
 * before and after an upload.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import form.transaction.LogUpload;

import java.io.File;
import java.nio.file.Files;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Log Upload opened from the menu: a file of punches becomes Dtr rows, a file uploaded again adds
 * nothing, and a line that cannot be read is reported with nothing saved.
 */
public class LogUploadTest {

    private static MainMDI main;

    @BeforeClass
    public static void setUp() throws Exception {
        Gui.resetDatabase();
        main = Gui.start("admin", "admin123");
    }

    // Presses Upload, picks the file in the chooser and returns the message shown.
    private static String upload(LogUpload form, String text) throws Exception {
        // Each call gets its own temp file, so the same text can be uploaded twice as two separate
        // files.
        File file = File.createTempFile("punches", ".txt");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        Gui.later(() -> Gui.click(form, "Upload"));
        // Waits for the chooser dialog by its title before reaching into it.
        JDialog dialog = Gui.dialog("Select Log File");
        Gui.onEdt(() -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class, 0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        return Gui.answer("OK");
    }

    private static long punches() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        return (Long) em.createQuery("SELECT COUNT(d) FROM Dtr d").getSingleResult();
    }

    @Test
    public void eachLineBecomesAPunch() throws Exception {
        LogUpload form = Gui.open(main, "Log Upload", LogUpload.class);
        // The empty line between the two punches is passed over, so the message counts 2.
        String file = "1001,2026-12-01 07:58,0\n\n1001,2026-12-01 17:05,1\n";
        assertEquals("2 punch(es) uploaded.", upload(form, file));
        JTable table = Gui.find(form, JTable.class, 0);
        assertEquals(2, table.getRowCount());
        // The renderer shows the 17:05 punch in row 1, column 2 as a 12-hour time, 05:05 PM.
        assertEquals("05:05 PM", ((javax.swing.JLabel) table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2)).getText());
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        assertEquals(1L, em.createQuery("SELECT COUNT(d) FROM Dtr d WHERE d.idNo = '1001' AND d.type = '0'"
                + " AND d.date = {ts '2026-12-01 07:58:00'}").getSingleResult());
        // Uploading the same lines again matches both existing punches, so nothing is added and
        // the total stays 2.
        assertEquals("0 punch(es) uploaded, 2 already loaded.", upload(form, file));
        assertEquals(2, punches());
        form.dispose();
    }

    @Test
    public void aLineThatCannotBeReadIsReportedAndNothingIsSaved() throws Exception {
        LogUpload form = Gui.open(main, "Log Upload", LogUpload.class);
        long before = punches();
        // The second line's date is not in the yyyy-MM-dd HH:mm form of the first; the valid first
        // line is not saved either, as the unchanged count shows.
        String message = upload(form, "1002,2026-12-02 08:00,0\n1002,12/02/2026 5:00 PM,1\n");
        assertTrue(message, message.startsWith("Line 2 cannot be read: 1002,12/02/2026 5:00 PM,1"));
        assertEquals(before, punches());
        form.dispose();
    }
}
