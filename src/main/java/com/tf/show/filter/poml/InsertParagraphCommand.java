/*
 * Inserts a line of text as a paragraph at a paragraph index in a text box. The level is clamped
 * by PomlUtils; if it differs from the level at the insertion offset, it is applied to one
 * character there after the insert. Returns EMPTY.
 */
package com.tf.show.filter.poml;

import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;

public class InsertParagraphCommand extends PomlCommand {
  public static final int ARG_TEXT_BOX    = 0;
  public static final int ARG_PARA_INDEX  = 1;
  public static final int ARG_LEVEL       = 2;
  public static final int ARG_TEXT        = 3;

  protected InsertParagraphCommand() {}

  public CommandResult run() {
    StyleSheet textBox = (StyleSheet)params[ARG_TEXT_BOX];
    int index = ((Integer)params[ARG_PARA_INDEX]).intValue();
    int level = ((Integer)params[ARG_LEVEL]).intValue();
    String text = (String)params[ARG_TEXT];

    // clamp level
    level = PomlUtils.clampLevel(level);

    Paragraph root = textBox.getRootParagraph();
    int ins;

    // An index equal to the child count appends: a newline goes at the end of the text and ins
    // moves past it, so the text starts a new last paragraph; with length 10 the newline goes at
    // 10 and the text at 11.
    if (root.getChildCount() == index) {
      ins = textBox.getLength();
      TextEditor.insertText(textBox, ins, "\n");
      ++ins;
    } else {
      // Otherwise the text goes at the end offset of paragraph index-1, or at 0 for index 0.
      if (index > 0) {
        Paragraph curr = root.getChild(index-1);
        ins = curr.getEndOffset();
      }
      else {
        ins = 0;
      }
    }

    // compare levels
    PropertySet props = textBox.getParagraphAt(ins).getAttributes();
    ParagraphAttributes attrs = null;
    if (level != ParagraphProperties.getLevel(props)) {
      attrs = new ParagraphAttributes();
      ParagraphProperties.setLevel(attrs, level);
    }

    TextEditor.insertText(textBox, ins, text);
    if (attrs != null) {
      textBox.setParagraphAttributes(ins, 1, attrs, false);
    }
    return CommandResult.EMPTY;
  }
}
