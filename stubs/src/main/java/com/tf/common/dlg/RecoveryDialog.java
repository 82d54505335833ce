// Stand-in for the platform library's recovery dialog: lists the backups found; its button runs the recovery action on the ones selected.
package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class RecoveryDialog extends JDialog {
    private final JList<String> list = new JList<>();
    private final JButton recover = new JButton();

    public RecoveryDialog() {
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(recover);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JScrollPane(list));
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(recover);
    }

    /** The backups offered, all selected at first. */
    public void setFileNames(String[] names) {
        list.setListData(names);
        list.setSelectionInterval(0, names.length - 1);
    }

    /** The action run by the recover button; its name is also the title. */
    public void setAction(Action action) {
        recover.setAction(action);
        setTitle(action == null ? null : (String) action.getValue(Action.NAME));
    }

    public String[] getSelectedFiles() {
        return list.getSelectedValuesList().toArray(new String[0]);
    }
}
