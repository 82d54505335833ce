// Stand-in for the platform viewer, the format of the selected text: 1 on, 0 off, -1 mixed, -2 not read yet.
package com.tf.showviewer.ui;

public class TextFormat {
    public int bold = -2;
    public int italic = -2;
    public int underline = -2;
    public int bullet = -2;
    /** Paragraph alignment: 0 left, 1 centre, 2 right, 3 justify, 4 distributed; -1 mixed, -2 not read. */
    public int alignment = -2;
    /** Indent level of the edited text's paragraphs, 0 to 4; -1 mixed, -2 not read (no text edited). */
    public int level = -2;
}
