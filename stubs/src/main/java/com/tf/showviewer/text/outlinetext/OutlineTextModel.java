// Stand-in for the platform viewer, the outline text of a document (titles and body texts of all slides): written from the editor's calls.
package com.tf.showviewer.text.outlinetext;

import javax.swing.text.Element;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextStyle;

/**
 * For every slide in order: the paragraphs of its title text (placeholder 0, outline level 0), then
 * those of its body text (placeholder 1, outline level = paragraph level + 1). Every paragraph holds
 * TextStyle.SLIDE_INDEX, SHAPE_INDEX (placeholder) and INDENT_LEVEL (outline level); a slide without
 * a title still has an empty title paragraph.
 */
public class OutlineTextModel extends StyleSheet {
    private boolean showFormatting = true;
    private boolean titlesOnly;
    private DocumentModel document;
    com.tf.showviewer.text.TextComponent view;

    public OutlineTextModel() {
        setTextType(1);
    }

    /** The display options of the outline text: "showFormatting" false shows plain text. */
    public void setTextOptions(java.util.Properties options) {
        showFormatting = options == null || !"false".equalsIgnoreCase(options.getProperty("showFormatting"));
    }

    /** Whether the outline shows only the slide titles. */
    public void setTitlesOnly(boolean titlesOnly) {
        this.titlesOnly = titlesOnly;
    }

    /** Each outline level is drawn a quarter inch (360 page units) further in than the one above. */
    public float getTextIndent(int level) {
        return level * 360;
    }

    public float getBulletIndent(int level) {
        return getTextIndent(level);
    }

    /** The caret offset of the view showing the outline. */
    public int getCaretOffset() {
        return view == null ? 0 : view.getCaretPosition();
    }

    /** The position of the slide in the document the outline shows, -1 when absent. */
    public int indexOf(Slide slide) {
        return document == null ? -1 : document.indexOfSlide(slide);
    }

    /** Builds the outline from the document's slides. */
    public void build(DocumentModel document) {
        this.document = document;
        undoSuspended = true;
        try {
            remove(0, getLength());
            int count = document == null ? 0 : document.getSlideCount();
            for (int i = 0; i < count; i++) {
                Slide slide = document.getSlide(i);
                for (int k = 0; k < (titlesOnly ? 1 : 2); k++) {
                    StyleSheet t = slide.getPlaceholderText(k);
                    if (k == 0 || t != null && t.getLength() > 0) {
                        append(t, i, k);
                    }
                }
            }
            if (getLength() > 0) {
                remove(getLength() - 1, 1);
            }
        } catch (javax.swing.text.BadLocationException e) {
            throw new com.tf.showviewer.text.TextEditException(e.getMessage());
        } finally {
            undoSuspended = false;
        }
    }

    private void append(StyleSheet t, int slide, int shape) {
        Element root = t == null ? null : t.getDefaultRootElement();
        int n = root == null ? 1 : root.getElementCount();
        for (int p = 0; p < n; p++) {
            int at = getLength();
            ParagraphAttributes pa = new ParagraphAttributes();
            if (root != null) {
                Element para = root.getElement(p);
                int end = Math.min(para.getEndOffset(), t.getLength());
                for (int off = para.getStartOffset(); off < end;) {
                    Element run = t.getCharacterElement(off);
                    int e = Math.min(end, run.getEndOffset());
                    String s = t.getText(off, e - off);
                    insert(getLength(), s.endsWith("\n") ? s.substring(0, s.length() - 1) : s,
                        showFormatting ? new ParagraphAttributes(run.getAttributes()) : null);
                    off = e;
                }
                pa.addAttributes(para.getAttributes());
            }
            insert(getLength(), "\n", null);
            ParagraphProperties.setIndentLevel(pa, shape == 0 ? 0 : ParagraphProperties.getIndentLevel(pa) + 1);
            pa.addAttribute(TextStyle.SLIDE_INDEX, slide);
            pa.addAttribute(TextStyle.SHAPE_INDEX, shape);
            setParagraphAttributes(at, 1, pa, true);
        }
    }

    /** The outline offset where the text of the slide's placeholder starts, or -1. */
    public int getShapeStart(int slide, int shape) {
        Element root = getDefaultRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {
            Element p = root.getElement(i);
            if (index(p, TextStyle.SLIDE_INDEX) == slide
                && index(p, TextStyle.SHAPE_INDEX) == shape) {
                return p.getStartOffset();
            }
        }
        return -1;
    }

    static int index(Element e, Object key) {
        Object v = e.getAttributes().getAttribute(key);
        return v instanceof Integer ? (Integer) v : 0;
    }
}
