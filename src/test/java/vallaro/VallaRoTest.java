/*
 * Tests for the VallaRo Swing window. One test launches it through main and polls the open frames
 * until it shows, then checks the look and feel and the centred bounds. The other builds the
 * window on the event thread and finds its combo box. It imitates typing with the type and press
 * helpers, then reads the model through items to check the filtered list and the popup state. Each
 * test disposes the frame in a finally block so later tests start without it.
 */
package vallaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

public class VallaRoTest {

    @Test
    public void mainSetsNimbusAndOpensCentredWindow() throws Exception {
        VallaRo.main(new String[0]);
        AtomicReference<VallaRo> shown = new AtomicReference<VallaRo>();
        // Main may show the window later on the event thread, so this polls up to 100 times 50 ms
        // apart, about five seconds in all, reading the frame list on the event thread each time.
        for (int i = 0; i < 100 && shown.get() == null; i++) {
            EventQueue.invokeAndWait(() -> {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof VallaRo && frame.isShowing()) {
                        shown.set((VallaRo) frame);
                    }
                }
            });
            Thread.sleep(50);
        }
        VallaRo frame = shown.get();
        assertNotNull("main opened no window", frame);
        try {
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Integer division centres the window: on a 1920x1080 screen, x is (1920-367)/2 = 776
            // and y is (1080-209)/2 = 435.
            assertEquals(new Rectangle((screen.width - 367) / 2, (screen.height - 209) / 2, 367, 209),
                    frame.getBounds());
        } finally {
            EventQueue.invokeAndWait(frame::dispose);
        }
    }

    @Test
    public void typingFiltersTheComboBoxList() throws Exception {
        AtomicReference<VallaRo> created = new AtomicReference<VallaRo>();
        // Swing components are created and shown on the event dispatch thread.
        EventQueue.invokeAndWait(() -> {
            created.set(new VallaRo());
            created.get().setVisible(true);
        });
        VallaRo frame = created.get();
        try {
            JComboBox<?> combo = null;
            // Only direct children of the content pane are searched, and the last combo box found
            // wins.
            for (Component component : frame.getContentPane().getComponents()) {
                if (component instanceof JComboBox) {
                    combo = (JComboBox<?>) component;
                }
            }
            assertNotNull(combo);

            type(combo, "A");
            press(combo, KeyEvent.VK_DOWN);
            // Upper-case "A" matches the lower-case entries, and the down key puts the first match
            // into the editor.
            assertEquals("aaaaaa", combo.getEditor().getItem());
            assertEquals(Arrays.asList("aaaaaa", "abcdef"), items(combo));

            type(combo, "AB");
            assertEquals(Arrays.asList("abcdef"), items(combo));
            assertTrue(combo.isPopupVisible());

            // Text matching nothing is expected to leave the previous list in place and close the
            // popup.
            type(combo, "xyz");
            assertEquals(Arrays.asList("abcdef"), items(combo));
            assertFalse(combo.isPopupVisible());

            // Empty text brings back all six entries in their original order.
            type(combo, "");
            assertEquals(Arrays.asList("aaaaaa", "abcdef", "1234", "123456", "あいうえお", "あいうえこ"),
                    items(combo));
        } finally {
            EventQueue.invokeAndWait(frame::dispose);
        }
    }

    /** Sets the editor's text, then presses a key in it as a user typing it would. */
    private static void type(JComboBox<?> combo, String text) throws Exception {
        EventQueue.invokeAndWait(() -> combo.getEditor().setItem(text));
        press(combo, KeyEvent.VK_A);
    }

    /** Presses and releases a key in the editor, then lets the deferred filter run. */
    private static void press(JComboBox<?> combo, int keyCode) throws Exception {
        JTextField field = (JTextField) combo.getEditor().getEditorComponent();
        EventQueue.invokeAndWait(() -> {
            // No KEY_TYPED event is sent, so the field's text stays as set and only the key
            // listeners react.
            for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
                field.dispatchEvent(new KeyEvent(field, id, System.currentTimeMillis(), 0, keyCode,
                        KeyEvent.CHAR_UNDEFINED));
            }
        });
        // The empty task queues behind whatever the key handling posted, so waiting for it means
        // that work has run.
        EventQueue.invokeAndWait(() -> { });
    }

    private static List<Object> items(JComboBox<?> combo) {
        ComboBoxModel<?> model = combo.getModel();
        Object[] items = new Object[model.getSize()];
        for (int i = 0; i < items.length; i++) {
            items[i] = model.getElementAt(i);
        }
        return Arrays.asList(items);
    }
}
