package com.tf.show.common;

import com.tf.show.ShowAppHost;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.FormatToolbar;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.text.TextStyleConstants;

/**
 * Keeps the text format shown in the format bar while the selection is replaced: the style of the
 * text being edited is marked before, taken back after, and shown again. Between beginUpdate and
 * endUpdate the bar is not changed.
 */
public class FormatTracker {

  private final ShowAppHost host;

  private final SelectionInfo selectionInfo = new SelectionInfo();

  private int updateLevel;

  /**
   * A style applied inside an update, shown when the update ends.
   */
  private TextStyle pendingStyle;

  public FormatTracker(ShowAppHost host) {
    this.host = host;
  }

  public void beginUpdate() {
    updateLevel++;
  }

  public void endUpdate() {
    if (--updateLevel == 0 && pendingStyle != null) {
      show(pendingStyle);
      pendingStyle = null;
    }
  }

  public SelectionInfo getSelectionInfo() {
    return selectionInfo;
  }

  /**
   * Shows the font and size of the style in the format bar; a null style changes nothing.
   */
  public void applyTextStyle(TextStyle style) {
    if (style == null) {
      return;
    }
    if (updateLevel > 0) {
      pendingStyle = style;
    } else {
      show(style);
    }
  }

  private void show(TextStyle style) {
    FormatToolbar bar = host.getSlideView().getFormatToolBar();
    int font = ParagraphProperties.getFontIndex(style);
    if (font >= 0) {
      bar.setFontName(host.getStringResources().getString(font));
    }
    bar.setFontSize(String.valueOf(TextStyleConstants.getFontSize(style)));
  }

  /**
   * The text style of the selection: mark remembers the style of the text being edited, reset
   * takes the remembered style as the selection's style.
   */
  public class SelectionInfo {

    private TextStyle markedStyle;

    private TextStyle textStyle;

    public void mark() {
      TextBoxController editor = host.getSlideView().getSlideEditor().getActiveTextEditor();
      markedStyle = editor == null ? null : editor.getLayout().getCurrentRun().getStyle();
    }

    public void reset() {
      textStyle = markedStyle;
      markedStyle = null;
    }

    public TextStyle getTextStyle() {
      return textStyle;
    }
  }
}
