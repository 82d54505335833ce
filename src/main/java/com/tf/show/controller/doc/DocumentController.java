package com.tf.show.controller.doc;

import com.tf.drawing.Anchor;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PropertyValue;
import com.tf.drawing.RectAnchor;
import com.tf.drawing.Shape2;
import com.tf.drawing.handler.ShapeChange;
import com.tf.drawing.handler.ShapeChangeHandler;
import com.tf.drawing.util.ShapeViews;
import com.tf.ole.property.DocumentProperty;
import com.tf.ole.property.SummaryProperty;
import com.tf.show.text.SegmentListener;
import com.tf.show.text.TextSegment;
import com.tf.show.util.DocPropertyUtil;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.BaseDocumentController;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.StateEvent;
import com.tf.showviewer.doc.StateListener;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.doc.drawingmodel.ImageFill;
import com.tf.showviewer.doc.drawingmodel.SlideAnchor;
import com.tf.showviewer.filter.FilterProvider;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.util.DrawingOps;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

/**
 * Controller for slide moves, shape changes, page resizing, the looping state, text listeners and
 * import-feature flags.
 */
public class DocumentController extends BaseDocumentController implements ShapeChangeHandler {

  private boolean locked = false;

  /**
   * The current looping state; listeners are informed on each change.
   */
  private boolean looping;

  /**
   * A list of listeners.
   */
  private Vector listeners = new Vector();

  /**
   * Flags to indicate if the document includes the features of the file format
   * that are not implemented yet. They are shown to inform users of that.
   */
  private int importFlags = 0;

  /**
   * List of text attribute's listeners.
   */
  Vector textListeners = new Vector();

  private SummaryProperty summaryProperty;
  private DocumentProperty pp;

  /**
   * Starts with fresh summary and document properties, so both getters return a value before any
   * filter result is applied.
   */
  public DocumentController(DocumentModel doc) {
    super(doc);
    SummaryProperty summaryProperty = DocPropertyUtil.createSummaryInformation();    
    DocumentProperty docProp = DocPropertyUtil.createDocumentSummaryInformation();

    setSummaryProperty(summaryProperty);
    setDocumentProperty(docProp);
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void addListener(StateListener l) {
    listeners.add(l);
  }

  public void removeListener(StateListener l) {
    listeners.remove(l);
  }

  /**
   * Sets looping state and informs the listeners when it changes.
   * 
   * @param looping
   */
  public void setLooping(boolean looping) {

    // Listeners are told only of real transitions, never of a repeated value.
    if (this.looping == looping) {
      return;
    }

    this.looping = looping;

    if (this.looping) {
      // State code 0 signals that looping turned on; code 1 signals that it turned off.
      fireEvent(new StateEvent(this, 0));
    } else {
      fireEvent(new StateEvent(this, 1));
    }
  }

  public boolean isLooping() {
    return looping;
  }

  /**
   * Fires the state event to the listeners.
   * 
   * @param e
   */
  protected void fireEvent(StateEvent e) {
    int length = listeners.size();

    for (int i = 0; i < length; ++i) {
      StateListener listener = (StateListener) listeners.elementAt(i);

      listener.stateChanged(e);
    }
  }

  /**
   * Moves the slide to the given index.
   *
   * @param slide
   * @param dstIndex
   */
  public void moveSlide(Slide slide, int dstIndex) {
    int slideIndex = document.indexOfSlide(slide);
    // Removing the slide shifts every later slide down by one, so a target after the source drops
    // by one. Example: moving index 1 to 4 reinserts the slide at 3.
    if (slideIndex < dstIndex) {
      dstIndex--;
    }
    document.removeSlide(slide);
    document.addSlide(slide, dstIndex);

    // The event carries the slide's old index. Its source is the document, not this controller.
    fireDocumentEvent(document, 4, slideIndex, slide);
  }

  /**
   * Removes the slide from the document.
   *
   * @param slide
   */
  public void removeSlide(Slide slide) {
    // The index is read before removal, so the event reports the position the slide had.
    int slideIndex = document.indexOfSlide(slide);

    document.removeSlide(slide);

    fireDocumentEvent(this, 2, slideIndex, slide);
  }

  /**
   * Applies the layout to the slide and reports the slide as added.
   *
   * @param slide
   * @param slideLayout
   */
  public void insertSlide(Slide slide, LayoutKind slideLayout) {
    DrawingOps.applyLayout(slide, slideLayout);

    // This method does not add the slide; the event reports the slide's current index in the
    // document.
    int slideIndex = document.indexOfSlide(slide);

    fireDocumentEvent(this, 6, slideIndex, slide);
  }

  /**
   * Adds the slide to the document at the given index.
   *
   * @param slide
   * @param index
   */
  public void setSlideIndex(Slide slide, int index) {
    document.addSlide(slide, index);

    fireDocumentEvent(this, 1, index, slide);
  }

  /**
   * Renames the slide. A <code>null</code> source means this controller.
   *
   * @param source
   * @param slide
   * @param newName
   */
  public void renameSlide(Object source, Slide slide, String newName) {
    
    if (source == null) {
      source = this;
    }

    slide.setName(newName);

    int slideIndex = document.indexOfSlide(slide);

    fireDocumentEvent(source, 5, slideIndex, slide);
  }

  /**
   *
   * @param slide
   */
  public void selectSlide(Slide slide) {
    // Selection is sent as a shape change with index -1.
    hideSlide(slide, -1);
  }

  /**
   * @param slide
   * @param index
   */
  public void hideSlide(Slide slide, int index) {
    ShapeChange cmd = new ShapeChange(this, slide, index);

    applyShapeChange(cmd);
  }

  /**
   * Refreshes the view of a changed shape and notifies the document listeners.
   *
   * @param change
   */
  public void applyShapeChange(ShapeChange change) {

    DrawingObject drawingObject = change.getTarget();

    if (drawingObject instanceof Shape2) {
      Shape2 shape = (Shape2) drawingObject;
      // Only shapes have a view to invalidate. Other targets are just reported to the listeners.
      ShapeViews.getView(shape).invalidate();
    }

    SlideDocument changeEvent = new SlideDocument(this, change);
    notifyChange(changeEvent);
  }

  /**
   * Notifies the document listeners; turns looping on first when the event requires it.
   *
   * @param e
   */
  protected void notifyChange(SlideDocument e) {

    // Looping is switched on before the listeners run, so they see the new state.
    if (e.triggersLooping() && !isLooping()) {
      setLooping(true);
    }
    // Listeners are called while holding the list's lock, so none can be added or removed
    // mid-loop.
    synchronized (documentListeners) {
      int length = documentListeners.size();

      for (int i = 0; i < length; ++i) {
        ViewerDocumentListener listener = (ViewerDocumentListener) documentListeners.elementAt(i);
        listener.documentChanged(e);
      }
    }
  }

  /**
   * Scales the slides to the new page setup and applies it to the document.
   *
   * @param transition
   */
  public void applyTransition(PageSetup transition) {
    PageSetup srcTransition = document.getPageSetup();
    // Without a previous page setup there is no source size, so slides are kept as they are.
    if (srcTransition != null) {
      // scale only when a previous page setup exists
      this.scaleSlidesBySize(document.getSlides(), srcTransition, transition);
      // Master slides are scaled by the same factors as normal slides.
      this.scaleSlidesBySize(document.getMasterSlides(), srcTransition, transition);
    }

    document.setPageSetup(transition);

    // simply inform that slide size has been changed
    SlideDocument sd = new SlideDocument(this, 8);
    notifyChange(sd);
  }

  /**
   * Scale the slides in the srcSlides from the page size of the source model
   * to the page size of the destination model.
   * 
   * @param srcSlides
   * @param srcModel
   * @param dstModel
   */
  public void scaleSlides(List srcSlides, DocumentModel srcModel, DocumentModel dstModel) {
    PageSetup srcTransition = srcModel.getPageSetup();
    PageSetup dstTransition = dstModel.getPageSetup();

    this.scaleSlidesBySize(srcSlides, srcTransition, dstTransition);
  }

  /**
   * Scale the slides from the size of the source page setup to the size of the destination one.
   * 
   * @param slides
   * @param srcTransition the page setup the slides currently match
   * @param dstTransition the page setup to be scaled to
   */
  public void scaleSlidesBySize(List slides, PageSetup srcTransition, PageSetup dstTransition) {
    Dimension srcSize = srcTransition.getSize();
    Dimension dstSize = dstTransition.getSize();

    // Example: going from 960x540 to 1280x720 gives about 1.333 on both axes. A zero source size
    // yields infinity or NaN, which isValidScale rejects.
    double xScale = dstSize.getWidth() / srcSize.getWidth();
    double yScale = dstSize.getHeight() / srcSize.getHeight();

    this.scaleList(slides, xScale, yScale);
  }

  /**
   * Scale the slides in the <code>slides</code>
   *
   * @param slides
   * @param xScale
   * @param yScale
   */
  protected void scaleList(List slides, double xScale, double yScale) {
    if (isValidScale(xScale, yScale)) {
      if (slides != null) {
        if (slides.size() > 0) {
          for (int i = 0; i < slides.size(); i++) {
            Slide slide = (Slide) slides.get(i);
            scaleSlide(slide, xScale, yScale);
          }
        }
      }
    }
  }

  /**
   * Scale the <code>slide</code>
   *
   * @param slide
   * @param xScale
   * @param yScale
   */
  protected void scaleSlide(Slide slide, double xScale, double yScale) {
    IShapeList shapeList = slide.getShapeList();
    if (shapeList != null) {
      if (shapeList.getShapeCount() > 0) {
        for (int i = 0; i < shapeList.getShapeCount(); i++) {
          Shape2 shape = shapeList.getShape(i);

          // scale the shape
          scaleShape(shape, xScale, yScale);

          // change the fill shape
          scaleShapeFill(shape, xScale, yScale);
        }
      }
    }
  }

  protected static void scaleShape(Shape2 shape, double xScale, double yScale) {
    // Only rectangle anchors are scaled; any other anchor kind is left unchanged.
    PropertyValue geom = (Anchor) shape.getProperty(Shape2.ANCHOR);
    
    if (geom instanceof RectAnchor) {
      Object newGeom;
      RectAnchor curGeom = (RectAnchor) geom;

      // The products are truncated, not rounded: 33 * 1.5 = 49.5 becomes 49.
      int x = (int) (curGeom.getX() * xScale);
      int y = (int) (curGeom.getY() * yScale);
      int w = (int) (curGeom.getWidth() * xScale);
      int h = (int) (curGeom.getHeight() * yScale);

      if (geom instanceof SlideAnchor) {
        // The slide anchor is copied so its other settings are kept while only the bounds change.
        // The shape always gets a new anchor object rather than an edited one.
        newGeom = (SlideAnchor) geom.clone();
        ((SlideAnchor) newGeom).setBounds(new Rectangle(x, y, w, h));
      } else {
        newGeom = new RectAnchor(new Rectangle(x, y, w, h));
      }
      shape.setAnchor((Anchor) newGeom);
    }
  }

  protected static void scaleShapeFill(Shape2 shape, double xScale, double yScale) {
    FillFormat fillItem = shape.getFill();
    if (fillItem != null && fillItem instanceof ImageFill) {
      ImageFill paintInfo = (ImageFill) fillItem;
      // The image scale is the mean of both factors; for example, 2.0 and 1.0 give 1.5.
      paintInfo.getImageData().setScale((float) ((xScale + yScale) / 2));
    }
  }

  /**
   * Indicates whether the scale value is valid or not.
   *
   * @param xScale
   * @param yScale
   * @return <code>true</code> if both scales are finite, positive and not both 1.0
   */
  protected boolean isValidScale(double xScale, double yScale) {
    // Zero, negative, NaN and infinite factors are all refused, so nothing gets collapsed or
    // mirrored.
    if (isFiniteValue(xScale) && xScale > 0) {
      if (isFiniteValue(yScale) && yScale > 0) {
        // Exactly 1.0 on both axes means no change, so scaling is skipped.
        if (xScale != 1.0 || yScale != 1.0) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Indicates the value is finite or not.
   *
   * @param value
   * @return <code>true</code> if the value is neither NaN nor infinite
   */
  private static boolean isFiniteValue(double value) {
    return !(Double.isNaN(value) || Double.isInfinite(value));
  }

  /**
   * Removes the slide and returns the slide now at the preceding index.
   *
   * @param srcSlide
   * @return the slide at the preceding index
   */
  public Slide previousSlide(Slide srcSlide) {
    int index = document.indexOfSlide(srcSlide);

    document.removeSlide(srcSlide);

    // The preceding index is clamped at 0, so removing the first slide yields the new first slide.
    if (--index < 0) {
      index = 0;
    }
    Slide previous = null;
    if (srcSlide.isMaster()) {
      // The index is clamped to the last position counted for the removed slide's kind (master or
      // normal).
      if (index >  document.getMasterSlideCount() - 1) {
        index =  document.getMasterSlideCount() - 1;
      }
      if (index >= 0) {
        previous = (Slide) document.getMasterSlides().get(index);
      }
    } else {
      if (index > document.getSlideCount() - 1) {
        index = document.getSlideCount() - 1;
      }
      previous = document.getSlide(index);
    }
    return previous;
  }

  /**
   * Add the listener of text.
   * 
   * @param listener
   */
  public void addTextListener(SegmentListener listener) {
    textListeners.add(listener);
  }

  /**
   * Remove the listener of text.
   * 
   * @param listener
   */
  public void removeTextListener(SegmentListener listener) {
    textListeners.remove(listener);
  }

  /**
   * Notifies the text listeners of the changed segment.
   *
   * @param beginIndex
   * @param propertySet
   */
  public void fireTextEvent(int beginIndex, PropertySet propertySet) {
    TextSegment segment = new TextSegment(beginIndex, propertySet);

    for (int i = 0; i < textListeners.size(); i++) {
      SegmentListener listener = (SegmentListener) textListeners.get(i);

      listener.segmentChanged(segment);
    }
  }

  // -----------------------------------------------------------------------------
  // Import feature flag
  // -----------------------------------------------------------------------------
  /**
   * Sets the import feature flag.
   * 
   * @param flag The value of the feature flag to be set.
   */
  public void setImportFlags(int flag) {
    this.importFlags = flag;
  }

  /**
   * Adds the import feature flag.
   * 
   * @param flag The value of the feature flag to be added.
   */
  public void addImportFlags(int flag) {
    // OR keeps the flags that were already set.
    this.importFlags |= flag;
  }

  /**
   * Returns whether the document includes the non-implemented feature flags.
   * 
   * @return The flag that indicates the features not implemented yet.
   */
  public int getImportFlags() {
    return importFlags;
  }

  /**
   * Returns import messages. An import message informs the user that features that the document has
   * are not implemented yet and will not be retrieved.
   * 
   * @return The import messages.
   */
  public String[] getImportMessages() {
    Vector vec = new Vector();
    // Messages follow the order of these checks, not flag order; 32 comes after 128.
    if (this.hasImportFlag(1)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_ANIMATION2003"));
    }
    if (this.hasImportFlag(16)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_ACTIONBUTTON"));
    }
    if (this.hasImportFlag(64)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_ANIMATIONSOUND"));
    }
    if (this.hasImportFlag(128)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_NAMEDSHOWS"));
    }
    if (this.hasImportFlag(32)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_MEMO"));
    }
    if (this.hasImportFlag(256)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_HYPERLINK"));
    }
    if (this.hasImportFlag(512)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_AUDIO"));
    }
    if (this.hasImportFlag(1024)) {
      vec.addElement(ResourceManager.getString("IDS_IMPORTMSG_VIDEO"));
    }
    // When no flag is set, the result is null, not an empty array.
    String[] messages = null;
    int size = vec.size();
    if (size > 0) {
      messages = new String[size];
      for (int i = 0; i < messages.length; i++) {
        messages[i] = (String) vec.elementAt(i);
      }
    }
    return messages;
  }

  /**
   * Returns whether the specified feature is included in the <code>importFlag</code> or not.
   * 
   * @param flagValue The flag value.
   * @return Whether the flag value is included in the <code>importFlag</code> or not.
   */
  private boolean hasImportFlag(int flagValue) {
    // Every bit of flagValue must be set; a multi-bit value that only partly matches gives false.
    return (importFlags & flagValue) == flagValue;
  }

  /**
   * Returns the summary property.
   * 
   * @return The summary property.
   */
  public SummaryProperty getSummaryProperty() {
    return summaryProperty;
  }

  /**
   * Returns the document property.
   * 
   * @return The document property.
   */
  public DocumentProperty getDocumentProperty() {
    return pp;
  }
  
  public void applyFilterResult(FilterProvider filterResult) {
    // Both properties are cleared first, so values from an earlier document never survive. Missing
    // ones are then replaced with fresh defaults.
    summaryProperty = null;
    pp = null;
    if(filterResult != null) {
      summaryProperty = filterResult.getSummaryProperty();
      pp = filterResult.getDocumentProperty();         
    }
    if(summaryProperty == null) {
      summaryProperty = DocPropertyUtil.createSummaryInformation();
    }
    if(pp == null) {
      pp = DocPropertyUtil.createDocumentSummaryInformation();
    }      
    // The reset comes only after any needed defaults have been created.
    DocPropertyUtil.markStartTime();
  }

  /**
   * Sets the summary property.
   * 
   * @param summaryProperty The summary property assuming not to be null.
   */
  public void setSummaryProperty(SummaryProperty summaryProperty) {
    this.summaryProperty = summaryProperty;
  }

  /**
   * Sets the document property.
   * 
   * @param pp The document property which not to be null assumed.
   */
  public void setDocumentProperty(DocumentProperty pp) {
    this.pp = pp;
  }
}
