package com.tf.show.ui.dlg;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ShapeView;
import com.tf.drawing.util.DrawingUtils;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.text.StyleSheet;

/**
 * ShapeIterator is intended as a support object for full-document search
 * functions. It uses attached ShowAppHost to iterate the document
 * slide by slide, shape by shape.<p>Using startFromSelection(),
 * iteration can also be started from a current selection, it's also
 * possible to stop iteration at some point by restoring a previous 
 * position, e.g. the selection.<p>There is no "parent" position kept for any
 * levels.<p>Empty shapes are skipped.<p>
 */
public class ShapeIterator {

  /** current slide number */
  private int slideIndex = 0;
  
  /** current shape's index in its view */
  private int shapeIndex = 0;
  
  /** current text object's selection index */
  private int textIndex = 0;
  
  /** position to stop at, e.g. 
   * position at time of search start */
  private int savedSlideIndex = 0;
  
  /**
   * Together with savedSlideIndex this marks where a full pass stops.
   */
  private int savedShapeIndex = 0;
  
  private int savedTextIndex = 0;

  /** if iteration has been started, starting position must
   * be detected when hitting it again */
  private boolean advanced;
  
  private ShowAppHost context;
  
  public ShapeIterator(ShowAppHost context) {
    this.context = context;
  }

  /** resets saved position and search start.
   */
  public void reset() {
    slideIndex = 0;
    shapeIndex = 0;
    textIndex = 0;
    savedSlideIndex = 0;
    savedShapeIndex = 0;
    savedTextIndex = 0;
    advanced = false;
  }

  /** initializes iteration and saved position
   * from the document's current selection
   */
  public void startFromSelection() {
    SlideDocumentEditor slideEditor = context.getSlideView().getSlideEditor();
    EditSlideView slideView = slideEditor.getSlideView();
    slideIndex = context.getDocument().getSlides().indexOf(slideView.getSlide());
    TextBoxController editor = slideEditor.getActiveTextEditor();
    IShapeList view = DrawingUtils.getShapeList(slideView.getSlide().getDrawing());
    // if there is a text editing session, position
    // from there
    if (editor != null && editor.isTextVisible()) {
      shapeIndex = view.indexOf(editor.getDrawing());
      // The smaller end is used so a backward selection still starts at its first character.
      textIndex = Math.min(
          editor.getTextBox().getRange().getStart(),
          editor.getTextBox().getRange().getEnd());
    } else {
      ShapeSelection selection = view.getSelection();
      if (selection.getCount() != 0) {
        // Only the first selected shape positions the search; other selected shapes are ignored.
        shapeIndex = view.indexOf(selection.get(0));
      } else {
        shapeIndex = 0;
      }
      // Without an open text editor the search starts at the beginning of the shape's text.
      textIndex = 0;
    }
    savedSlideIndex = slideIndex;
    savedShapeIndex = shapeIndex;
    savedTextIndex = textIndex;
    advanced = false;
  }

  /**
   * returns the current slide
   */
  public Slide currentSlide() {
    return context.getDocument().getSlide(slideIndex);
  }
  
  public Shape2 currentShape() {
    IShapeList view = DrawingUtils.getShapeList(currentSlide().getDrawing());
    // An out-of-range index yields null, and callers then skip to the next shape.
    if (shapeIndex >= 0 && shapeIndex < view.getCount()) {
      return view.get(shapeIndex);
    } else {
      return null;
    }
  }
  
  /**
   * returns current shape's text
   */
  public StyleSheet currentText() {
    Shape2 shape = currentShape();
    if (shape == null) return null;
    TextDrawingModel textObject = (TextDrawingModel)shape.getModel();
    if (textObject != null) {
      return textObject.getStyleSheet();
    } else {
      return null;
    }
  }

  /**
   * returns the text controller of the current shape
   */
  public TextBoxController currentTextShape() {
    Shape2 shape = currentShape();
    if (shape == null) return null;
    ShapeView shapeView = 
            ((EditSlideView)context.getSlideView().getSlideEditor().getSlideViewAt(slideIndex)).getShapeView(shape);
    if (shapeView.getTextController() != null) {
      return (TextBoxController)shapeView.getTextController();
    } else {
      return null;
    }
  }
  
  /**
   * valid for current text object, index
   * reverts to 0 when making current progress in shape
   */
  public int getTextIndex() {
    return textIndex;
  }

  public void setTextIndex(int textIndex) {
    this.textIndex = textIndex;
  }

  public int getShapeIndex() {
    return shapeIndex;
  }

  public void setShapeIndex(int shapeIndex) {
    this.shapeIndex = shapeIndex;
  }

  /**
   * returns current slide's index
   */
  public int getSlideIndex() {
    return slideIndex;
  }

  public void setSlideIndex(int slideIndex) {
    this.slideIndex = slideIndex;
  }

  public boolean isAdvanced() {
    return advanced;
  }

  public void setAdvanced(boolean advanced) {
    this.advanced = advanced;
  }
  
  /**
   * 0 initially - applies only on saved slide and shape - used
   * for iteration ending at selection.
   */
  public int getSavedTextIndex() {
    return savedTextIndex;
  }

  public void setSavedTextIndex(int savedTextIndex) {
    this.savedTextIndex = savedTextIndex;
  }
  
  public int getSavedShapeIndex() {
    return savedShapeIndex;
  }

  public void setSavedShapeIndex(int savedShapeIndex) {
    this.savedShapeIndex = savedShapeIndex;
  }
  
  public int getSavedSlideIndex() {
    return savedSlideIndex;
  }

  public void setSavedSlideIndex(int savedSlideIndex) {
    this.savedSlideIndex = savedSlideIndex;
  }

  /**
   * Compares slide and shape only; reachedSavedPosition adds the text index check.
   */
  public boolean isAtSavedPosition() {
    return (slideIndex == savedSlideIndex && shapeIndex == savedShapeIndex);
  }
  
  public boolean hasAdvancedFromSaved() {
    return advanced && isAtSavedPosition();
  }

  /** iteration needs to know whether it passed restart point
   * to stop at this point */
  public boolean reachedSavedPosition() {
    // Stops once the pass has left and come back to the saved shape and reached the saved index.
    // With a saved index of 5, the search continues at index 3 and stops at 5 or beyond. Before
    // any advance, the starting shape is always searched.
    return hasAdvancedFromSaved() && savedTextIndex <= textIndex;
  }

  /** advances text index within current text,
   * forwards to shape in case of completion
   */
  public void advanceText() {
    textIndex++;
    // A shape without text, or a text index past its end, moves on to the next shape with the text
    // index reset.
    if (currentText() == null || textIndex >= currentText().getLength()) {
      advanceShape();
    }
  }
  
  /** advances current shape index within current slide,
   * forwards to slide in case of completion
   */
  public void advanceShape() {
    // Set only on leaving a shape, so the starting shape counts as reached only after the pass has
    // moved away from it.
    advanced = true;
    textIndex = 0;
    shapeIndex++;
    IShapeList shapeList = DrawingUtils.getShapeList(currentSlide().getDrawing());
    if (shapeIndex >= shapeList.getCount()) {
      advanceSlide();
    }
  }
  
  /** advances slide index within current document,
   * wraps back to slide 1 in case of completion
   */
  public void advanceSlide() {
    textIndex = 0;
    shapeIndex = 0;
    // wrap when reaching last slide
    slideIndex = (slideIndex + 1) % context.getDocument().getSlideCount();
  }
  
  /**
   * a good indicator for a need to restart is difference between expected
   * text index and real selection
   */
  public boolean hasSelectionChanged() {
    // A restart is needed when the user switched slides, when the selection is not exactly the
    // current shape with its text shown, or when the caret is not where the last match ended.
    if (context.getDocument().getCurrentSlideIndex() != getSlideIndex()) {
      return true;
    }
    Slide slide = currentSlide();
    Shape2 shape = DrawingUtils.resolveShape(currentShape());
    ShapeSelection selection = slide.getDrawing().getSelection();
    if (selection.getCount() == 1 && selection.get(0) == shape &&
        currentTextShape() != null && currentTextShape().isTextVisible()) {
      TextBoxController textShape = currentTextShape();
      if (textShape == null) {
        return true;
      }
      if (textShape.getTextBox().getSelectionEnd() != getTextIndex()) {
        return true;
      }
    } else { 
      return true;
    }
    return false;
  }

  /**
   * Copies the saved position and the advanced flag too, so the copy stops at the same point.
   */
  public Object clone() {
    ShapeIterator clone = new ShapeIterator(context);
    clone.slideIndex = slideIndex;
    clone.shapeIndex = shapeIndex;
    clone.textIndex = textIndex;
    clone.savedSlideIndex = savedSlideIndex;
    clone.savedShapeIndex = savedShapeIndex;
    clone.savedTextIndex = savedTextIndex;
    clone.advanced = advanced;
    return clone;
  }

  public void selectSlide(Slide slide) {
    int currentIndex = context.getDocument().getSlides().indexOf(slide);
    // Fails fast for a slide outside the document rather than storing -1.
    if (currentIndex == -1) {
      throw new IllegalArgumentException(
          "Wrong Slide, it's not member of current document");
    } else {
      setSlideIndex(currentIndex);
    }
  }

  public void selectShape(Shape2 shape) {
    IShapeList shapeList = DrawingUtils.getShapeList(currentSlide().getDrawing());
    int currentIndex = shapeList.indexOf(shape);
    if (currentIndex == -1) {
      throw new IllegalArgumentException("Wrong Shape, it's not member of current slide");
    } else {
      setShapeIndex(currentIndex);
    }
  }
}
