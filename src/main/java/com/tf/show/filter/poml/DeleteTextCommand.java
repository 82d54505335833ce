package com.tf.show.filter.poml;

import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;

/**
 * Params: text box and Integer paragraph index.
 */
public class DeleteTextCommand extends PomlCommand {
  public static final int ARG_TEXT_BOX   = 0;
  public static final int ARG_PARA_INDEX = 1;

  protected DeleteTextCommand() {}

  public CommandResult run() {
    StyleSheet textBox = (StyleSheet)params[ARG_TEXT_BOX];
    int index = ((Integer)params[ARG_PARA_INDEX]).intValue();

    Paragraph para = textBox.getRootParagraph().getChild(index);
    int start = para.getStartOffset();

    // The full span of the paragraph, unlike ReplaceParagraphCommand, which keeps its last
    // character.
    int len = para.getEndOffset() - para.getStartOffset();
    // the break after the last paragraph cannot go, so that one goes with the break before it
    if (start > 0 && para.getEndOffset() > textBox.getLength()) {
      start--;
    }
    TextEditor.removeText(textBox, start, len);

    return CommandResult.EMPTY;
  }
}
