// Stand-in for the platform viewer, the slide layouts: written from the editor's calls.
package com.tf.showviewer.doc;

/** The slide layouts of the layout gallery (PPT layout type and placeholder types, see LayoutKind). */
public interface LayoutKinds {
    LayoutKind LAYOUT_TITLE_SLIDE = new LayoutKind(0, 15, 16);
    LayoutKind LAYOUT_TITLE_AND_TEXT = new LayoutKind(1, 13, 14);
    LayoutKind LAYOUT_TITLE_ONLY = new LayoutKind(7, 13);
    LayoutKind LAYOUT_TITLE_AND_2_COLUMN_TEXT = new LayoutKind(8, 13, 14, 14);
    LayoutKind LAYOUT_TITLE_AND_VERTICAL_TEXT = new LayoutKind(1, 13, 18);
    LayoutKind LAYOUT_VERTICAL_TITLE_AND_TEXT = new LayoutKind(17, 17, 18);
    LayoutKind LAYOUT_BLANK = new LayoutKind(16);
    LayoutKind LAYOUT_TITLE_AND_TABLE = new LayoutKind(15, 13, 21);
    LayoutKind LAYOUT_TITLE_CLIPART_AND_TEXT = new LayoutKind(8, 13, 22, 14);
    LayoutKind LAYOUT_TITLE_TEXT_AND_CLIPART = new LayoutKind(8, 13, 14, 22);
    LayoutKind LAYOUT_TITLE_CLIPART_AND_VERTICAL_TEXT = new LayoutKind(8, 13, 22, 18);
    LayoutKind LAYOUT_TITLE_SLIDE_2 = new LayoutKind(1, 13, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_3 = new LayoutKind(8, 13, 19, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_4 = new LayoutKind(9, 13, 19, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_5 = new LayoutKind(10, 13, 19, 19, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_6 = new LayoutKind(11, 13, 19, 19, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_7 = new LayoutKind(13, 13, 19, 19, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_8 = new LayoutKind(14, 13, 19, 19, 19, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_9 = new LayoutKind(15, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_10 = new LayoutKind(8, 13, 14, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_11 = new LayoutKind(8, 13, 19, 14);
    LayoutKind LAYOUT_TITLE_SLIDE_12 = new LayoutKind(9, 13, 14, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_13 = new LayoutKind(9, 13, 19, 14);
    LayoutKind LAYOUT_TITLE_SLIDE_14 = new LayoutKind(15, 13, 20);
    LayoutKind LAYOUT_TITLE_SLIDE_15 = new LayoutKind(8, 13, 20, 14);
    LayoutKind LAYOUT_TITLE_SLIDE_16 = new LayoutKind(8, 13, 14, 20);
    LayoutKind LAYOUT_TITLE_SLIDE_17 = new LayoutKind(15, 13, 23);
    LayoutKind LAYOUT_TITLE_SLIDE_18 = new LayoutKind(8, 13, 24, 14);
    LayoutKind LAYOUT_TITLE_SLIDE_19 = new LayoutKind(8, 13, 14, 24);
    LayoutKind LAYOUT_TITLE_SLIDE_20 = new LayoutKind(18, 17, 18, 19);
    LayoutKind LAYOUT_TITLE_SLIDE_21 = new LayoutKind(18, 17, 19, 18);

    LayoutKind TITLE = LAYOUT_TITLE_SLIDE;
    LayoutKind TEXT = LAYOUT_TITLE_AND_TEXT;
    LayoutKind TWO_COLUMN_TEXT = LAYOUT_TITLE_AND_2_COLUMN_TEXT;
    LayoutKind TITLE_LAYOUT = LAYOUT_TITLE_SLIDE;
    LayoutKind DEFAULT_LAYOUT = LAYOUT_TITLE_AND_TEXT;
    LayoutKind DEFAULT = LAYOUT_TITLE_AND_TEXT;
}
