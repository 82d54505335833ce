/*
 * Adjusts the caret while an input method composes and commits text, on every platform except Mac.
 * During composition it records where the caret sits and how many characters follow it. When one
 * character is committed, it moves the caret back to the composition point, or, when composing at
 * the end, to a position computed from those saved values.
 */
package com.tf.show.documentview.noteinput;

import com.tf.common.util.PlatformUtils;

import java.awt.event.InputMethodEvent;
import java.text.AttributedCharacterIterator;

import javax.swing.JTextArea;

class NoteTextArea extends JTextArea {
    private int composeCaret;
    private int composeTail;
    private int restoreCaret;
    private boolean composingAtEnd;
    private boolean composing;
    private boolean committedText;
    private final NoteInputPane notePane;

    public NoteTextArea(NoteInputPane notePane) {
        this.notePane = notePane;
    }

    // Corrects the caret position while an input method composes and commits text.
    protected void processInputMethodEvent(InputMethodEvent e) {
        // The superclass runs first, so the document already holds the composed text when the
        // caret and length are read.
        super.processInputMethodEvent(e);
        switch (e.getID()) {
            // 1100 is InputMethodEvent.INPUT_METHOD_TEXT_CHANGED.
            case 1100:
                if (!PlatformUtils.isMac()) {
                    AttributedCharacterIterator text = e.getText();
                    if (e.getCommittedCharacterCount() == 0) {
                        int docLen = getDocument().getLength();
                        int curCaret = getCaretPosition();
                        if (curCaret >= docLen || text == null) {
                            if (text == null) {
                                this.composingAtEnd = true;
                            }
                        } else {
                            // When composing before the end with text present, the caret is
                            // stepped one place past the composed character.
                            setCaretPosition(curCaret + 1);
                            this.composingAtEnd = false;
                        }
                        this.composeCaret = getCaretPosition();
                        // The tail is updated only when the caret is before the end; otherwise it
                        // keeps its last value, which is 0 after a commit.
                        if (this.composeCaret < getDocument().getLength()) {
                            this.composeTail = getDocument().getLength() - this.composeCaret;
                        }
                        if (text != null) {
                            this.composing = true;
                        } else {
                            this.composing = false;
                        }
                    } else if (e.getCommittedCharacterCount() == 1) {
                        if (text != null) {
                            this.committedText = true;
                        } else {
                            this.committedText = false;
                        }
                        // For example, with composeCaret 3, tail 4, and both composing and
                        // committedText set, restoreCaret is 9. If composing at the end, the caret
                        // goes to 9 - 4 = 5.
                        this.restoreCaret = this.composeCaret + this.composeTail;
                        if (this.composing) {
                            this.restoreCaret++;
                        }
                        if (this.committedText) {
                            this.restoreCaret++;
                        }
                        if (text == null || this.composingAtEnd) {
                            if (this.composingAtEnd && this.composeTail > 0) {
                                setCaretPosition(this.restoreCaret - this.composeTail);
                            }
                        } else {
                            setCaretPosition(this.composeCaret);
                        }
                        // Both values are reset so that the next composition starts fresh.
                        this.restoreCaret = 0;
                        this.composeTail = 0;
                    }
                }
                break;
            // 1101 is InputMethodEvent.CARET_POSITION_CHANGED; it is only printed.
            case 1101:
                System.out.println("  CARET_POSITION_CHANGED");
                break;
        }
    }
}
