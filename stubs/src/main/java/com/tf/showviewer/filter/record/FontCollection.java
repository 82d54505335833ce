// Stand-in for the platform viewer, the font table of a document over its font collection container: written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.DrawingRecord;

import java.util.ArrayList;
import java.util.List;

public class FontCollection {
    private final ShowInfoRecord table;

    public FontCollection() {
        this(new ShowInfoRecord());
    }

    /** The fonts of the document's font collection container (2005). */
    public FontCollection(ShowInfoRecord table) {
        this.table = table;
    }

    private List<FontEntityAtom> fonts() {
        List<FontEntityAtom> l = new ArrayList<>();
        for (DrawingRecord r : table.getChildren()) {
            if (r instanceof FontEntityAtom) {
                l.add((FontEntityAtom) r);
            }
        }
        return l;
    }

    /** The index of the font, or -1. */
    public int findFont(String name) {
        List<FontEntityAtom> l = fonts();
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).getFontName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public int findFontIndex(String name) {
        return findFont(name);
    }

    /** Appends the font and returns its index. */
    public int addFont(String name) {
        int i = fonts().size();
        FontEntityAtom f = (FontEntityAtom) com.tf.showviewer.filter.RecordFactory.create(4023);
        f.setFontName(name);
        f.getHeader().setOptions(i << 4);
        table.add(f);
        table.updateLength();
        return i;
    }

    /** The name of font i, or null. */
    public String getFontName(int i) {
        List<FontEntityAtom> l = fonts();
        return i >= 0 && i < l.size() ? l.get(i).getFontName() : null;
    }

    public String getString(int i) {
        return getFontName(i);
    }

    public int getCount() {
        return fonts().size();
    }
}
