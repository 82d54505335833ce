// Stand-in for the platform viewer, a text editing component (caret); its static helpers edit text documents: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.showviewer.doc.drawingmodel.ImageHolder;

public class TextEditor extends TextComponent {
    /** Inserts the text with the attributes of the run it joins. */
    public static void insertText(StyleSheet doc, int offset, String text) {
        TextOperations.insertString(doc, offset, text);
    }

    /** Inserts the text, with the attributes of the run it joins when styled, else with none of its own. */
    public static void insertText(StyleSheet doc, int offset, String text, boolean styled) {
        if (styled) {
            insertText(doc, offset, text);
        } else {
            TextOperations.insertStyledString(doc, offset, text, null);
        }
    }

    public static void insertText(StyleSheet doc, int offset, String text, AttributeSet attrs) {
        TextOperations.insertStyledString(doc, offset, text, attrs);
    }

    public static void insertString(StyleSheet doc, int offset, String text, AttributeSet attrs) {
        TextOperations.insertStyledString(doc, offset, text, attrs);
    }

    public static void insertPlainText(StyleSheet doc, int offset, String text) {
        insertText(doc, offset, text);
    }

    /** Appends the styled text. */
    public static void insertText(StyleSheet doc, StyleSheet text) {
        TextOperations.insertText(doc, text, doc.getLength());
    }

    public static void insertText(StyleSheet doc, StyleSheet text, int offset) {
        TextOperations.insertText(doc, text, offset);
    }

    /** Takes the texts of the shapes (pasted into a page) into the document: see applyStyleSheet. */
    public static void insertText(StyleSheet documentStyle, Iterable<? extends Shape2> shapes) {
        applyStyleSheet(documentStyle, shapes);
    }

    /**
     * Ties the text of every shape (and group member) to its shape, so that it resolves its styles on
     * the shape's page, and gives a text of the document's own type the document's named styles it lacks.
     */
    public static void applyStyleSheet(StyleSheet documentStyle, Iterable<? extends Shape2> shapes) {
        for (Shape2 s : shapes) {
            if (s instanceof ShapeContainer) {
                applyStyleSheet(documentStyle, ((ShapeContainer) s).getShapeList());
            }
            Object body = s.getTextBody();
            StyleSheet text = body instanceof ImageHolder ? ((ImageHolder) body).getStyleSheet() : null;
            if (text != null) {
                text.setShape(s);
                if (documentStyle != null && documentStyle != text && text.getTextType() == documentStyle.getTextType()) {
                    text.takeStyles(documentStyle);
                }
            }
        }
    }

    public static void removeText(StyleSheet doc, int offset, int length) {
        TextOperations.remove(doc, offset, length);
    }

    public static String getText(StyleSheet doc, int offset, int length) {
        return doc.getText(offset, length);
    }

    /** Whether the offset lies on the last laid out line of the component's text. */
    public static boolean isOnLastLine(TextComponent c, int offset) {
        return c.isOnLastLine(offset);
    }

    /** Views of the text lay it out again. */
    public static void invalidateLayout(StyleSheet doc, int offset, int length) {
        doc.refresh(offset, length);
    }
}
