// Stand-in for the platform viewer, a text editing action: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public abstract class EditorAction extends javax.swing.AbstractAction implements TextAttributeContext {
    public EditorAction(String name) {
        super(name);
    }

    /** The text component the event comes from (or one holding it), else the focused one, else null. */
    protected TextComponent getTextComponent(ActionEvent e) {
        Object src = e == null ? null : e.getSource();
        Component c = src instanceof Component ? (Component) src : KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        Object t = c instanceof TextComponent ? c : SwingUtilities.getAncestorOfClass(TextComponent.class, c);
        return (TextComponent) t;
    }
}
