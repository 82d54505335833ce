/*
 * Turns mouse presses on the notes area into view changes. With no slide, a press hands control to
 * the default view and inserts a new slide. Otherwise it makes the notes pane the active view.
 * Right-button presses and every release go to the popup path, which opens a menu only on platform
 * popup triggers.
 */
package com.tf.show.documentview.noteinput;

import com.tf.show.ShowCommands;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import com.tf.showviewer.documentview.DocumentViewBase;

class NoteMouseHandler extends MouseAdapter {
    private final NoteInputPane notePane;

    NoteMouseHandler(NoteInputPane notePane) {
        this.notePane = notePane;
    }

    public void mousePressed(MouseEvent e) {
        if (NoteInputPane.isNoNote(this.notePane)) {
            this.notePane.getEditorContext().setActiveView(this.notePane.getEditorContext().getDefaultView());
            ShowCommands.insertNewSlide(this.notePane.getEditorContext().getHost());
        } else {
            this.notePane.getEditorContext().setActiveView((DocumentViewBase) this.notePane);
        }
        if (SwingUtilities.isRightMouseButton(e)) {
            NoteInputPane.showPopupFor(this.notePane, e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        NoteInputPane.showPopupFor(this.notePane, e);
    }
}
