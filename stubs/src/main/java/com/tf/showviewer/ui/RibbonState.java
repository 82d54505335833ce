// Stand-in for the platform viewer, the format of the selected text as the tool bar shows it (font and size).
package com.tf.showviewer.ui;

public class RibbonState extends RibbonCondition {
    /** The index of the font in the document's fonts; -1 mixed, -2 not read. */
    public int fontNameIndex = -2;
    /** The font size in points; -1 mixed (then fontSizeBase is the smallest), -2 not read. */
    public int fontSize = -2;
    public int fontSizeBase;
}
