// Stand-in for the platform library's combo box: a JComboBox sized by a prototype item.
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class TFComboBox extends JComboBox {
    public void setPrototypeItem(Object item) {
        setPrototypeDisplayValue(item);
    }

    /**
     * The editor takes the caret when clicked, also in a box left out of focus traversal, and its
     * Enter goes to the box alone (the look's own handler would select the typed text).
     */
    public void configureEditor(ComboBoxEditor editor, Object item) {
        super.configureEditor(editor, item);
        editor.getEditorComponent().setFocusable(true);
        if (editor.getEditorComponent() instanceof JTextField) {
            for (ActionListener l : ((JTextField) editor.getEditorComponent()).getActionListeners()) {
                if (l != this) {
                    editor.removeActionListener(l);
                }
            }
        }
    }

    /** Enter in the editor: the listeners get the editor's event, the typed text its command; nothing is selected yet. */
    public void actionPerformed(ActionEvent e) {
        setPopupVisible(false);
        for (ActionListener l : getActionListeners()) {
            l.actionPerformed(e);
        }
    }

    /** Whether the value is restricted to the list: true unless the box is editable. */
    public boolean isRestricted() {
        return !isEditable();
    }
}
