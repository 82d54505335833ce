// Stand-in for the drawing library: applies character formats to the selected text or shapes.
package com.tf.drawing;

import java.util.ArrayList;
import java.util.List;

public class TextFormatter {
    public static final String BOLD = "bold", ITALIC = "italic", UNDERLINE = "underline", SHADOW = "shadow",
            STRIKETHROUGH = "strikethrough", SUPERSCRIPT = "superscript", SUBSCRIPT = "subscript";
    /** Case actions, each one leading to the next: lower case, upper case, title case. */
    public static final String LOWER = "lower", UPPER = "upper", TITLE = "title";

    /** Text that takes character formats; the text bodies of shapes implement it. */
    public interface FormattedText {
        int getTextLength();

        String getText(int start, int end);

        /** Replaces the characters, keeping their formats. */
        void replaceText(int start, int end, String text);

        /** The attribute of the character at the offset (null when not set). */
        Object getCharacterAttribute(int offset, String name);

        void setCharacterAttribute(int start, int end, String name, Object value);

        void clearCharacterAttributes(int start, int end);
    }

    /** A range of formatted text. */
    private static final class Target {
        final FormattedText text;
        final int start, end;

        Target(FormattedText text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }
    }

    private static FormattedText textOf(Shape2 shape) {
        if (shape == null) {
            return null;
        }
        Object body = shape.getTextBody() != null ? shape.getTextBody() : shape.getContent();
        return body instanceof FormattedText ? (FormattedText) body : null;
    }

    private static void addShapes(List<Target> out, IShapeList shapes) {
        for (int i = 0; shapes != null && i < shapes.size(); i++) {
            Shape2 s = shapes.get(i);
            if (s instanceof GroupShape) {
                addShapes(out, ((GroupShape) s).getChildren());
            }
            FormattedText t = textOf(s);
            if (t != null && t.getTextLength() > 0) {
                out.add(new Target(t, 0, t.getTextLength()));
            }
        }
    }

    /**
     * What a command formats: the selected text of the text being edited (when text is asked for),
     * else the whole text of every selected shape (when shapes are asked for).
     */
    private static List<Target> targets(DrawingContext dc, boolean text, boolean shapes) {
        List<Target> out = new ArrayList<>();
        if (dc == null) {
            return out;
        }
        TextController editing = dc.getHost() == null ? null : dc.getHost().getActiveTextEditor();
        if (editing != null && editing.isActive()) {
            FormattedText t = textOf(editing.getDrawing());
            int s = Math.min(editing.getSelectionStart(), editing.getSelectionEnd());
            int e = Math.max(editing.getSelectionStart(), editing.getSelectionEnd());
            if (text && t != null && s < e) {
                out.add(new Target(t, s, Math.min(e, t.getTextLength())));
            }
            return out;
        }
        if (shapes && dc.getModel() != null) {
            addShapes(out, dc.getModel().getSelection());
        }
        return out;
    }

    /** Turns the attribute on everywhere unless it is on at the start of every target, then off. */
    private static boolean toggle(DrawingContext dc, String name, String exclusive, boolean text, boolean shapes) {
        List<Target> ts = targets(dc, text, shapes);
        if (ts.isEmpty()) {
            return false;
        }
        boolean allOn = true;
        for (Target t : ts) {
            allOn &= Boolean.TRUE.equals(t.text.getCharacterAttribute(t.start, name));
        }
        for (Target t : ts) {
            t.text.setCharacterAttribute(t.start, t.end, name, Boolean.valueOf(!allOn));
            if (!allOn && exclusive != null) {
                t.text.setCharacterAttribute(t.start, t.end, exclusive, Boolean.FALSE);
            }
        }
        return !allOn;
    }

    public static boolean toggleBold(DrawingContext dc, boolean text, boolean shapes) {
        return toggle(dc, BOLD, null, text, shapes);
    }

    public static boolean toggleItalic(DrawingContext dc, boolean text, boolean shapes) {
        return toggle(dc, ITALIC, null, text, shapes);
    }

    public static boolean toggleUnderline(DrawingContext dc, boolean text, boolean shapes) {
        return toggle(dc, UNDERLINE, null, text, shapes);
    }

    public static boolean toggleShadow(DrawingContext dc, boolean text, boolean shapes) {
        return toggle(dc, SHADOW, null, text, shapes);
    }

    public static boolean toggleStrikethrough(DrawingContext dc, boolean text, boolean shapes) {
        return toggle(dc, STRIKETHROUGH, null, text, shapes);
    }

    public static boolean toggleSuperscript(DrawingContext dc, boolean text, boolean shapes) {
        return toggle(dc, SUPERSCRIPT, SUBSCRIPT, text, shapes);
    }

    public static boolean toggleSubscript(DrawingContext dc, boolean text, boolean shapes) {
        return toggle(dc, SUBSCRIPT, SUPERSCRIPT, text, shapes);
    }

    /** Removes the character formats of the selected text or shapes. */
    public static void clearFormatting(DrawingContext dc, boolean text, boolean shapes) {
        for (Target t : targets(dc, text, shapes)) {
            t.text.clearCharacterAttributes(t.start, t.end);
        }
    }

    /**
     * Changes the case of the selected text or shapes as the action says (lower, upper or title;
     * anything else counts as lower) and returns the action that follows it, or null when there
     * was no text to change.
     */
    public static String changeCase(DrawingContext dc, String action, boolean text, boolean shapes) {
        List<Target> ts = targets(dc, text, shapes);
        if (ts.isEmpty()) {
            return null;
        }
        String act = UPPER.equals(action) || TITLE.equals(action) ? action : LOWER;
        for (Target t : ts) {
            String s = t.text.getText(t.start, t.end);
            t.text.replaceText(t.start, t.end, UPPER.equals(act) ? s.toUpperCase() : LOWER.equals(act) ? s.toLowerCase() : titleCase(s));
        }
        return LOWER.equals(act) ? UPPER : UPPER.equals(act) ? TITLE : LOWER;
    }

    private static String titleCase(String s) {
        StringBuilder b = new StringBuilder(s.length());
        boolean start = true;
        for (char c : s.toCharArray()) {
            b.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
            start = Character.isWhitespace(c);
        }
        return b.toString();
    }

    /** "Set AutoShape Defaults": new shapes take this shape's fill, line and shadow. */
    public static void applyShapeStyle(DrawingContext context, DrawingShape shape) {
        if (shape instanceof Shape2) {
            DrawingModel.setDefaultStyle((Shape2) shape);
        }
    }
}
