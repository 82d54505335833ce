// Stand-in for the platform library's date-and-time dialog: lists today's date and time in each format; inserts the text or, with automatic update, the field.
package com.tf.common.dlg;

import com.tf.common.swing.TFUIManager;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class InsertTextDialog extends JDialog {
    private final JList<String> list;
    private final JCheckBox autoUpdate = new JCheckBox(TFUIManager.getString("IDS_DLG_DATETIME_AUTOUPDATE"));
    private int result = 1;

    private InsertTextDialog(Frame owner, Locale locale) {
        super(owner, TFUIManager.getString("IDS_DLG_DATETIME_TITLE"), true);
        Date now = new Date();
        String[] samples = new String[StyleTypes.PATTERNS.length];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = new SimpleDateFormat(StyleTypes.PATTERNS[i], locale == null ? Locale.getDefault() : locale).format(now);
        }
        list = new JList<>(samples);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        ok.addActionListener(e -> {
            result = 0;
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(autoUpdate);
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JScrollPane(list));
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Shows the modal dialog and returns it once closed. */
    public static InsertTextDialog create(Frame owner, Locale locale, int product) {
        InsertTextDialog d = new InsertTextDialog(owner, locale);
        d.setVisible(true);
        return d;
    }

    /** 0 when confirmed, 1 when cancelled. */
    public int getResult() {
        return result;
    }

    public String getText() {
        return list.getSelectedValue();
    }

    public boolean isStyleSelected() {
        return autoUpdate.isSelected();
    }

    /** The date-time pattern of the chosen format. */
    public String getSelectedStyle() {
        int i = list.getSelectedIndex();
        return i < 0 ? null : StyleTypes.PATTERNS[i];
    }
}
