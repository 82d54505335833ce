// Stand-in for the platform viewer, a master slide with the text styles of the slides that use it: written from the editor's calls.
package com.tf.showviewer.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.text.ParagraphStyle;
import com.tf.showviewer.text.StyleSheet;

/**
 * A master: a page whose shapes, background and scheme the slides using it show, with the text
 * styles of each text type (0 title, 1 body, 2 notes, 4 other, 5 centre body, 6 centre title,
 * 7 half body, 8 quarter body). A title master belongs to the main master its master id names.
 */
public class DocumentStyles extends Slide {
    private StyleSheet[] styleSheets = new StyleSheet[9];
    private List extraRecords = new ArrayList();
    private boolean titleMaster, handoutMaster, readOnly;

    public DocumentStyles() {
    }

    public DocumentStyles(DocumentModel document) {
        this.document = document;
    }

    public boolean isMaster() {
        return true;
    }

    /** A title master's main master; null for a main master. */
    public DocumentStyles getMaster() {
        return titleMaster ? findMaster() : null;
    }

    /** The title master that belongs to this main master, or null. */
    public DocumentStyles getNotesMaster() {
        if (document != null) {
            for (Object o : document.getMasters()) {
                DocumentStyles m = (DocumentStyles) o;
                if (m.titleMaster && m != this && m.findMaster() == this) {
                    return m;
                }
            }
        }
        return null;
    }

    public boolean isTitleMaster() {
        return titleMaster;
    }

    public void setTitleMaster(boolean b) {
        titleMaster = b;
    }

    public boolean isHandoutMaster() {
        return handoutMaster;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * The text styles of the text type: a title master without its own takes its main master's; a
     * main master makes missing ones, centre title from title, centre, half and quarter body from body.
     */
    public StyleSheet getStyleSheet(int type) {
        if (type < 0 || type >= styleSheets.length) {
            return null;
        }
        if (styleSheets[type] == null) {
            DocumentStyles main = getMaster();
            if (main != null && main != this) {
                return main.getStyleSheet(type);
            }
            int base = type == 6 ? 0 : type == 5 || type == 7 || type == 8 ? 1 : -1;
            StyleSheet s = base >= 0 ? getStyleSheet(base).createCopy() : ShapeFactory.createStyleSheet(type);
            s.setTextType(type);
            styleSheets[type] = s;
        }
        return styleSheets[type];
    }

    public void setStyleSheet(int type, StyleSheet sheet) {
        styleSheets[type] = sheet;
    }

    /** The style of the indent level of the text type's styles. */
    public ParagraphStyle getStyle(int textType, int level) {
        return getMasterStyle(textType, level);
    }

    /** The text styles by text type. */
    public List getParagraphStyleSheetList() {
        List list = new ArrayList();
        for (int i = 0; i < styleSheets.length; i++) {
            list.add(getStyleSheet(i));
        }
        return list;
    }

    /** The text records of the master kept from the file. */
    public List getExtraRecords() {
        return extraRecords;
    }

    public Slide copy() {
        DocumentStyles m = (DocumentStyles) super.copy();
        m.styleSheets = styleSheets.clone();
        m.extraRecords = new ArrayList(extraRecords);
        return m;
    }
}
