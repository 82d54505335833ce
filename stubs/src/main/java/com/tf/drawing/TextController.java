// Stand-in for the drawing library: the text controller of a shape view (the editor's TextBoxController implements it).
package com.tf.drawing;

import java.awt.Rectangle;

import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextBox;
import com.tf.showviewer.text.TextLayoutModel;
import com.tf.showviewer.text.TextViewComponent;

public interface TextController extends ShapeController, ShapeEditor, TextEditor, TextHandler, TextHandle, TextLayout, NodeDrawing {
    Shape2 getDrawing();

    /** The laid out text bounds in page units. */
    Rectangle getLayoutBounds();

    /** The text box component that edits the text. */
    TextBox getTextBox();

    /** The text being edited. */
    StyleSheet getTextModel();

    /** The selected range of the edited text (a bare caret: start == end). */
    default int getSelectionStart() {
        return getTextBox().getSelectionStart();
    }

    default int getSelectionEnd() {
        return getTextBox().getSelectionEnd();
    }

    /** A text editor made not editable leaves editing (Esc in the text): its text box is put away. */
    default void setEditable(boolean editable) {
        setEditing(editable);
    }

    default StyleSheet getStyleSheet() {
        return getTextModel();
    }

    default TextViewComponent getTextComponent() {
        return getTextBox();
    }

    /** The text box is the component that edits the text. */
    default com.tf.showviewer.text.TextEditor getTextEditor() {
        return getTextBox();
    }

    /** The text box edits the text: it holds the caret, the selection and the current run. */
    default TextBox getEditor() {
        return getTextBox();
    }

    default TextLayoutModel getLayout() {
        return (TextLayoutModel) getTextBox();
    }

    default boolean isActive() {
        return isTextVisible();
    }

    default Rectangle getBounds() {
        return getTextBounds();
    }

    default Rectangle getPreferredBounds(Rectangle bounds, boolean fit) {
        return fitTextRect(bounds, fit);
    }
}
