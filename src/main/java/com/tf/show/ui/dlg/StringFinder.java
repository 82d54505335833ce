package com.tf.show.ui.dlg;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.util.DrawingUtils;
import com.tf.show.ShowAppHost;
import com.tf.show.common.OverlayControl;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextBox;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * simple search string finder
 *
 */
public class StringFinder {
 
  /**
   * iterator holds position within document 
   */
  private ShapeIterator shapeIterator;
  
  private boolean searchStarted = false;
  private int matchStart = 0;
  private int matchEnd = 0;
  
  private String searchText;
  
  private ShowAppHost context;

  public StringFinder(ShowAppHost context) {
    this.context = context;
    shapeIterator = new ShapeIterator(context);
  }
  
  public void reset() {
    shapeIterator.reset();
    searchStarted = false;
    matchStart = 0;
    matchEnd = 0;
    searchText = null;
  }
  
  /**
   * searchText is kept, so needsRestart still compares against the last successful search.
   */
  public void restart() {
    shapeIterator.startFromSelection();
    searchStarted = false;
  }
  
  /**
   * find must be non-null, because equals is called on it.
   */
  public boolean needsRestart(String find) {
    // search string changed? restart iteration completely
    if (!find.equals(searchText)) 
      return true;
    return (shapeIterator.hasSelectionChanged());
  }

  public void setSearchStarted(boolean searchStarted) {
    this.searchStarted = searchStarted;
  }

  public boolean isSearchStarted() {
    return searchStarted;
  }

  public int getMatchEnd() {
    return matchEnd;
  }

  public void setMatchEnd(int matchEnd) {
    this.matchEnd = matchEnd;
  }

  public int getMatchStart() {
    return matchStart;
  }

  public void setMatchStart(int matchStart) {
    this.matchStart = matchStart;
  }

  public String getSearchText() {
    return searchText;
  }

  public void setSearchText(String find) {
    searchText = find;
  }
  
  public ShowAppHost getContext() {
    return context;
  }

  public void setContext(ShowAppHost context) {
    this.context = context;
  }

  /** 
   * finds the first/next occurrence of find according to the 
   * flags set - the state of the latter is expected to be
   * kept by the calling dialog. Iterates shape by shape until
   * the saved position is reached again.
   */
  public boolean findMatch(String find, boolean bMatchCase,
      boolean bWords) {
    // Ends when the pass wraps back to the saved position without a match.
    while (!shapeIterator.reachedSavedPosition()) {
      StyleSheet text = shapeIterator.currentText();
      if (text == null) {
        shapeIterator.advanceText();
        continue;
      }
      String s = null;
      try {
        // Searches from the text index to the end of the shape's text.
        int length = text.getLength() - shapeIterator.getTextIndex();
        // detect selection range if we're back at first shape
        if (shapeIterator.isAtSavedPosition() && 
            shapeIterator.getTextIndex() < shapeIterator.getSavedTextIndex()) {
          length = shapeIterator.getSavedTextIndex() - shapeIterator.getTextIndex();
        }
        if (length <= 0) {
          // no text in this shape?
          // advance immediately to avoid exception in text iteration
          shapeIterator.advanceText();
          continue;
        }
        s = text.getText(shapeIterator.getTextIndex(), length);
        if (!bMatchCase)
          s = s.toLowerCase();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      int index;
      if (!bMatchCase) 
        find = find.toLowerCase();
      // In whole-word mode the search string must equal a whole word produced by
      // ShowWordIterator.split.
      if (bWords) {
        List words = ShowWordIterator.split(s);
        for (int i = 0; i < words.size(); ++i) {
          ShowWordIterator.Word word = (ShowWordIterator.Word)words.get(i);
          if (word.text(s).equals(find)) {
            // a word was found here
            matchStart = word.start + shapeIterator.getTextIndex();
            matchEnd = matchStart + find.length();
            // The next search continues after this match.
            shapeIterator.setTextIndex(matchEnd);
            return true;
          }
        }
        // continue search in next shape
        shapeIterator.setTextIndex(shapeIterator.getTextIndex() + s.length());
      } else {
        // simpler loop here
        index = s.indexOf(find);
        if (index != -1) {
          matchStart = index + shapeIterator.getTextIndex();
          matchEnd = matchStart + find.length();
          shapeIterator.setTextIndex(matchEnd);
          return true;
        }
        // continue search in next shape
        shapeIterator.setTextIndex(shapeIterator.getTextIndex() + s.length());
      }
    }
    // not found at all!
    return false;
  }
  
  /**
   * Requires an active text editor. The replacement is one undo step, and the caret is placed
   * after the inserted text.
   */
  public void replaceSelection(String replaceString) {
    SlideDocumentEditor slideEditor = context.getSlideView().getSlideEditor();
    TextBoxController editor = slideEditor.getActiveTextEditor();
    TextBox textBox = editor.getTextBox();
    int start = textBox.getSelectionStart();
    int end = textBox.getSelectionEnd();
    context.getUndoManager().beginCompound();
    textBox.replaceText(start, end - start, replaceString);
    context.getUndoManager().endCompound();
    textBox.setCaret(start + replaceString.length());
    // reposition the iterator from the editor's current slide and shape
    EditSlideView slideView = slideEditor.getSlideView();
    // The iterator is repositioned to the editor's shape and caret, so the next findMatch
    // continues right after the replacement.
    shapeIterator.selectSlide(slideView.getSlide());
    shapeIterator.selectShape(editor.getDrawing());
    shapeIterator.setTextIndex(start + replaceString.length());
  }
  
  /**
   * The slide is switched first when needed. Selecting the match is deferred to the event queue
   * and run through the auto saver.
   */
  public void selectMatch() {
    if (!isOnCurrentSlide()) {
      switchToSlide();
    }
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          context.getAutoSaver().invokeAndWait(new SelectFoundJob(StringFinder.this));
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    });
  }
  
  /**
   * selects the shape and text of the current match,
   * run via invokeLater
   */
  static class SelectFoundJob implements OverlayControl {
    private final StringFinder finder;
    private SelectFoundJob(StringFinder finder) {
      this.finder = finder;
    }
    public void attach() {
    }
    /**
     * Adds the match's shape to the selection list if it is not selected, opens text editing, and
     * selects matchStart to matchEnd.
     */
    public void execute() {
      SlideDocumentEditor slideEditor =
        finder.context.getSlideView().getSlideEditor();
      EditSlideView slideView = slideEditor.getSlideView();
      Shape2 currentShape = DrawingUtils.resolveShape(finder.shapeIterator.currentShape());
      IShapeList view = slideView.getShapeList(currentShape);
      if (!currentShape.isSelected()) {
        currentShape.setSelected(true);
        view.add(currentShape);
      }
      slideEditor.selectShapes(view);
      // now get text editor and show selection immediately, 
      TextBoxController editor = finder.shapeIterator.currentTextShape();
      
      TextBox textBox = editor.getTextBox();
      editor.setTextVisible(true, false);
      textBox.setSelectionStart(finder.getMatchStart());
      textBox.setSelectionEnd(finder.getMatchEnd());
    }
    public void detach() {
    }
  }
  
  private boolean isOnCurrentSlide() {
    return context.getDocument().getCurrentSlideIndex() == shapeIterator.getSlideIndex();
  }
  
  private void switchToSlide() {
    context.getSlideView().setCurrentSlide(this, 
        context.getDocument().getSlide(shapeIterator.getSlideIndex()));
  }

  /**
   * collapses the selection of the current text to its end
   */
  public void collapseToEnd() {
    TextBox textBox = shapeIterator.currentTextShape().getTextBox();
    textBox.setCaret(textBox.getSelectionEnd());
  }

  /**
   * Uses the bounds from the last findMatch on the iterator's current shape.
   */
  public void replaceMatch(String replacement) {
    TextBox textBox = shapeIterator.currentTextShape().getTextBox();
    int oldLength = textBox.getModel().getLength();
    textBox.replaceText(getMatchStart(),
                                   getMatchEnd() - getMatchStart(),
                                   replacement);
    shapeIterator.setTextIndex(getMatchStart() + replacement.length());
    // when the saved stop position lies behind the replaced text in the
    // same shape, it gets shifted by the change of the text length so the
    // iteration keeps within the shape's text range
    if (shapeIterator.isAtSavedPosition() && 
      shapeIterator.getSavedTextIndex() > getMatchStart()) {
      // With a saved index of 20 and match 5..8 replaced by five characters, the length grows by 2
      // and the saved index becomes 22.
      shapeIterator.setSavedTextIndex(shapeIterator.getSavedTextIndex() +
          (textBox.getModel().getLength() - oldLength));
    }
  }
  
  /**
   * iterator holds position within document 
   */
  public ShapeIterator getShapeIterator() {
    return shapeIterator;
  }


}
