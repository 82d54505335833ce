// Stand-in for the platform viewer, layout and placeholder information of a slide: written from the editor's calls.
package com.tf.showviewer.doc;

import com.tf.showviewer.common.ResourceManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** The notes of a slide: their text (as an editable document once the notes pane shows it) and the id that ties them to the slide. */
public class SlideInfo {
    private int slideId;
    private String text = "";
    private transient Document document;

    /** The id of the slide the notes belong to (written as the notes id). */
    public int getId() {
        return slideId;
    }

    public int getNotesId() {
        return slideId;
    }

    public void setSlideId(int id) {
        slideId = id;
    }

    /** The notes text; the notes pane's "click to add notes" prompt in the document reads as none. */
    public String getName() {
        if (document != null) {
            try {
                String t = document.getText(0, document.getLength());
                return t.equals(ResourceManager.getString("IDS_ETC_NOTEPANE_CLICKTONOTE")) ? "" : t;
            } catch (BadLocationException e) {
                return text;
            }
        }
        return text;
    }

    public void setText(String s) {
        text = s == null ? "" : s;
        if (document != null) {
            try {
                document.remove(0, document.getLength());
                document.insertString(0, text, null);
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Document getDocument() {
        return document;
    }

    /** Makes the editable document of the notes, holding their text. */
    public void createDocument() {
        Document d = new PlainDocument();
        try {
            d.insertString(0, text, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        document = d;
    }

    SlideInfo copy() {
        SlideInfo s = new SlideInfo();
        s.slideId = slideId;
        s.text = getName();
        return s;
    }
}
