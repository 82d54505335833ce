/*
 * Replaces the text of the paragraph at an index in a text box and keeps its trailing break. The
 * clamped level is set on the paragraph only when it differs from the current one. Returns EMPTY.
 */
package com.tf.show.filter.poml;

import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.StyleSheet;

public class ReplaceParagraphCommand extends PomlCommand {
  public static final int ARG_TEXT_BOX   = 0;
  public static final int ARG_PARA_INDEX = 1;
  public static final int ARG_LEVEL      = 2;
  public static final int ARG_TEXT       = 3;

  protected ReplaceParagraphCommand() {}

  public CommandResult run() {
    StyleSheet textBox = (StyleSheet)params[ARG_TEXT_BOX];
    int index = ((Integer)params[ARG_PARA_INDEX]).intValue();
    int level = ((Integer)params[ARG_LEVEL]).intValue();
    String text = (String)params[ARG_TEXT];

    // clamp level
    level = PomlUtils.clampLevel(level);

    Paragraph para = textBox.getRootParagraph().getChild(index);

    // compare levels
    ParagraphAttributes attrs = null;
    if (level != ParagraphProperties.getLevel(para.getAttributes())) {
      attrs = new ParagraphAttributes();
      ParagraphProperties.setLevel(attrs, level);
    }

    int start = para.getStartOffset();
    // Leaves out the paragraph's last character, its break, so paragraphs stay apart; with start 5
    // and end 12, six characters go and the text is inserted at 5.
    int len = para.getEndOffset() - para.getStartOffset() - 1;
    TextEditor.removeText(textBox, start, len);
    TextEditor.insertText(textBox, start, text);

    if (attrs != null) {
      // A one-character range at start sets the level of the paragraph that now holds the new
      // text.
      textBox.setParagraphAttributes(start, 1, attrs, false);
    }

    return CommandResult.EMPTY;
  }
}
