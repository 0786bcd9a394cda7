/*
 * A Swing window with a text pane, a button and an editable combo box whose drop-down list narrows
 * as the user types. The constructor builds the form, copies the combo's starting items into a
 * master list, then attaches a key listener to the combo's editor field. Each key release, other
 * than a navigation key, queues a filter call on the event thread. The filter rebuilds the combo
 * model from the master list each time, so items dropped by one filter return when the text
 * changes.
 */
package vallaro;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class VallaRo extends JFrame {
    /**
     * Master copy of the starting items; comboFilter reads from it rather than from the current
     * model, which holds only the latest matches.
     */
    ArrayList<String> allArray = new ArrayList<String>();
    
    // Creates the form and wires the combo box filter
    public VallaRo() {
        initComponents();
        ComboBoxModel model = jComboBoxTest.getModel();
        
        // Must run after initComponents so the model holds the starting items; it runs once, so
        // items added to a model later are not in this list.
        for (int i = 0; i < model.getSize(); i++) {
            allArray.add((String) model.getElementAt(i));
        }

        JTextField textfield = (JTextField) jComboBoxTest.getEditor().getEditorComponent();
        textfield.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent ke) {
                // Keys that move through the shown matches put the highlighted item in the editor;
                // filtering by it would drop the other matches.
                int key = ke.getKeyCode();
                if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN || key == KeyEvent.VK_KP_UP
                        || key == KeyEvent.VK_KP_DOWN || key == KeyEvent.VK_PAGE_UP || key == KeyEvent.VK_PAGE_DOWN) {
                    return;
                }
                // Deferred so the combo's own key handling finishes before the model is replaced;
                // the editor text is read when the task runs.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        comboFilter(textfield.getText());
                    }
                });
            }
        });

    }

    // Narrows the combo box items to those containing the typed text, ignoring case
    public void comboFilter(String enteredText) {
        ArrayList<String> filterArray = new ArrayList<String>();
        
        for (int i = 0; i < allArray.size(); i++) {
            final String item = allArray.get(i);
            
            // Case-insensitive substring test; an empty entry matches every item and restores the
            // full list. Example: "ABC" matches only "abcdef".
            if (item.toLowerCase().contains(enteredText.toLowerCase())) {
                filterArray.add(item);
            }
        }
        
        // When nothing matches, the previous model stays and only the popup is hidden.
        if (filterArray.size() > 0) {
            // A fresh DefaultComboBoxModel selects its first item, so setSelectedItem puts the
            // typed text back into the editor.
            jComboBoxTest.setModel(new DefaultComboBoxModel(filterArray.toArray()));
            jComboBoxTest.setSelectedItem(enteredText);
            jComboBoxTest.showPopup();
        } else {
            jComboBoxTest.hidePopup();
        }
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();
        jButton1 = new JButton();
        jComboBoxTest = new JComboBox<String>();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // With no layout manager, each component is placed by the setBounds calls below.
        getContentPane().setLayout(null);

        jTextPane1.setFont(new Font("メイリオ", Font.BOLD, 24)); // NOI18N
        jTextPane1.setText("　Java CA認証　テスト");
        jScrollPane1.setViewportView(jTextPane1);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(24, 26, 308, 45);

        jButton1.setText("OK");
        getContentPane().add(jButton1);
        jButton1.setBounds(242, 106, 86, 36);

        jComboBoxTest.setEditable(true);
        jComboBoxTest.setModel(new DefaultComboBoxModel<String>(new String[] { "aaaaaa", "abcdef", "1234", "123456", "あいうえお", "あいうえこ" }));
        getContentPane().add(jComboBoxTest);
        jComboBoxTest.setBounds(26, 76, 306, 19);

        // Centres the 367 by 209 window: on a 1920 by 1080 screen, x = (1920-367)/2 = 776 and y =
        // (1080-209)/2 = 435.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - 367) / 2;
        int y = (screenSize.height - 209) / 2;
        this.setBounds(x, y, 367, 209);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // If Nimbus is not installed, the loop ends without a change and the default look and
            // feel stays; any failure is only logged and startup continues.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(VallaRo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(VallaRo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(VallaRo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(VallaRo.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The frame is created on the event dispatch thread, as Swing components require.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new VallaRo().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JComboBox jComboBoxTest;
    private JScrollPane jScrollPane1;
    private JTextPane jTextPane1;
    // End of variables declaration
}
