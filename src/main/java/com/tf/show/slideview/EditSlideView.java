/*
 * An editable slide view paints its slide's shapes with antialiasing, builds editable text boxes
 * for text shapes, hit-tests shapes and looks up the active text controller. It registers itself
 * as a listener on the current slide's shape list: setSlide detaches from the old list before
 * switching and attaches to the new one, and dispose releases the shape views and then detaches.
 * Painting, hit testing and text lookup each fetch per-shape views through getView, and
 * removeShapeView destroys the view kept for a shape in viewMap.
 */
package com.tf.show.slideview;

import com.tf.drawing.ContainerView;
import com.tf.drawing.DrawingView;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeArray;
import com.tf.drawing.ShapeChangeEvent;
import com.tf.drawing.ShapeListEvent;
import com.tf.drawing.ShapeListListener;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextController;
import com.tf.drawing.TextShape;
import com.tf.drawing.TextViewProvider;
import com.tf.drawing.util.ShapeGeometry;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.show.text.TextEditView;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextBody;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextModel;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.DrawingUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;

public class EditSlideView extends SlideView implements ShapeListListener, TextViewProvider {
    public EditSlideView(Slide slide, com.tf.showviewer.documentview.ViewParent parent, com.tf.showviewer.documentview.ViewConfig config) {
        super(slide, parent, config);
    }

    /**
     * The listener is removed while the old slide is still set, because unregisterListener reads
     * this.slide; a null slide leaves the view with no listener.
     */
    public void setSlide(Slide slide) {
        this.unregisterListener();
        super.setSlide(slide);
        if (slide != null) {
            this.registerListener();
        }

    }

    /**
     * Views are released first, then the view stops listening to the slide's shape list.
     */
    public void dispose() {
        this.releaseViews();
        this.unregisterListener();
    }

    /**
     * Nothing is painted when no slide is set.
     */
    public void paintContent(Graphics g) {
        if (this.slide == null) {
            return;
        }

        this.paintShapes(g, this.slide.getShapeList());
    }

    public void paintShapes(Graphics g, IShapeList shapeList) {
        if (g == null || shapeList == null) {
            return;
        }

        Graphics2D g2d = (Graphics2D)g;
        // The previous antialiasing hint is kept so it can be put back once the shapes are drawn.
        Object oldAAHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Shape clipBounds = g2d.getClip();
        // isCurrent is true when there is no clip or the clip covers the whole page bounds, so the
        // clip check below is only reached for partial repaints.
        boolean isCurrent = clipBounds != null && !clipBounds.contains(this.getPageBounds())?false:true;

        // Shapes are painted in list order, so later shapes are drawn over earlier ones;
        // hitTestShapes walks its list in reverse so the topmost shape is tested first.
        for (int shapeCnt = 0; shapeCnt < shapeList.size(); ++shapeCnt) {
            Shape2 shape = shapeList.get(shapeCnt);
            ShapeView view = this.getView(shape);
            // The clip test has no effect; every shape is painted.
            if (!isCurrent && clipBounds.intersects(ShapeGeometry.grow(view.getOutline().getBounds2D(), 20.0D))) {
            }

            view.paint(g);
        }

        // The earlier hint is restored only when one was set.
        if (oldAAHint != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAAHint);
        }

    }

    /**
     * Returns without building anything when the shape has no text body or the body has no style
     * sheet. The style sheet is attached to the shape, wrapped in an editable TextEditView, and
     * tied to the parent drawing view through a new TextBoxController, which is shown with
     * showText(false). A parent view other than DocumentViewBase raises IllegalStateException
     * after the style sheet has already been attached.
     */
    public void createTextView(TextShape drawing, DrawingView parent) {
        TextBody textModel = (TextBody)drawing.getTextBody();
        if (textModel == null) {
            return;
        }

        StyleSheet styleSheet = textModel.getStyleSheet();
        if (styleSheet == null) {
            return;
        }

        styleSheet.attach(drawing);
        if (this.getParentView() instanceof DocumentViewBase) {
            ShowViewerUi app = ((DocumentViewBase)this.getParentView()).getUi();
            TextEditView view = new TextEditView(app);
            view.setModel((TextModel)styleSheet);
            view.setEditable(true);
            TextBoxController controller = new TextBoxController(parent, view, app, this.getParentView());
            parent.setTextController(controller);
            controller.showText(false);
        } else {
            throw new IllegalStateException("Can not create TextView : Parent is not DocumentView");
        }
    }

    /**
     * Grows out_bounds in place with the layout bounds of each visible shape whose text controller
     * is active, descending into container views so shapes inside groups count too. Such
     * controllers are cast to TextBoxController, so only that controller type may be active here;
     * a null layout rectangle adds nothing.
     */
    protected void unionTextBounds(Rectangle out_bounds, ContainerView drawing) {
        IShapeList shapeList = drawing.getGroup().getShapeList();

        for (int shapeCnt = 0; shapeCnt < shapeList.size(); ++shapeCnt) {
            Shape2 shape = shapeList.get(shapeCnt);
            ShapeView view = drawing.getView(shape);
            if (view instanceof ContainerView) {
                this.unionTextBounds(out_bounds, (ContainerView)view);
            } else if (view.getTextController() != null && view.getTextController().isActive() && !shape.getTextFormat().isHidden()) {
                Rectangle bounds = ((TextBoxController)view.getTextController()).getLayoutBounds();
                if (bounds != null) {
                    out_bounds.add(bounds);
                }
            }
        }

    }

    public void shapeListChanged(ShapeListEvent event) {
    }

    /**
     * Tests from the last shape to the first, so the topmost shape wins. The first direct hit is
     * returned at once; otherwise a copy of the topmost non-empty result is kept as a fallback.
     * With no slide the result is null, and with no candidate it is a HitResult with a null target
     * and index -1.
     */
    public HitResult hitTestShapes(MouseEvent e) {
        if (this.slide == null) {
            return null;
        }

        HitResult current = null;
        IShapeList shapeList = this.getGroup().getShapeList();

        for (int shapeCnt = shapeList.size() - 1; shapeCnt >= 0; --shapeCnt) {
            Shape2 shape = shapeList.get(shapeCnt);
            ShapeView view = this.getView(shape);
            HitResult result = view.hitTestShapes(e);
            if (result.isHit()) {
                return result;
            }

            if (!result.isEmpty() && current == null) {
                current = (HitResult)result.clone();
            }
        }

        if (current == null) {
            return new HitResult(null, -1, e);
        } else {
            Shape2 shape = current.getTarget().getShape();
            // A fallback result on a line shape gets hit type 23 when the line is horizontal and
            // 24 when vertical; other lines keep the type from their view.
            if (DrawingUtils.isLineShape(shape)) {
                if (DrawingUtils.isHorizontal(shape)) {
                    current.setHitType(23);
                } else if (DrawingUtils.isVertical(shape)) {
                    current.setHitType(24);
                }
            }

            return current;
        }
    }

    /**
     * Returns the slide's active text controller, searching the array that ShapeGeometry.flatten
     * builds from the slide's shapes, or null when there is no slide or no active controller.
     */
    public TextController getSlideBounds() {
        if (this.slide == null) {
            return null;
        }

        ShapeArray shapeList_clone = ShapeGeometry.flatten(this.slide.getShapeList().asArray(), true);
        return this.findTextBounds(shapeList_clone);
    }

    /**
     * Returns the first active controller in array order; shapes without a view are skipped.
     */
    public TextController findTextBounds(ShapeArray in_shapeList) {
        for (int shapeCnt = 0; shapeCnt < in_shapeList.size(); ++shapeCnt) {
            Shape2 shape = in_shapeList.get(shapeCnt);
            ShapeView view = this.getView(shape);
            if (view != null) {
                TextController controller = view.getTextController();
                if (controller != null && controller.isActive()) {
                    return controller;
                }
            }
        }

        return null;
    }

    /**
     * Events of type 0 are ignored. For the others, the shape's view is destroyed and dropped from
     * viewMap; a shape with no stored view is left as is.
     */
    public void removeShapeView(ShapeChangeEvent event) {
        if (event.getType() == 0) {
            return;
        }

        Object shape = event.getShape();
        ShapeView view = (ShapeView)this.viewMap.get(shape);
        if (view != null) {
            view.destroy();
            this.viewMap.remove(shape);
        }

    }

    public void registerListener() {
        if (this.slide != null) {
            this.slide.getShapeList().addShapeListener(this);
        }

    }

    public void unregisterListener() {
        if (this.slide != null) {
            this.slide.getShapeList().removeShapeListener(this);
        }

    }

    /**
     * Table shapes also lose their cell selection when released.
     */
    protected void releaseShape(Shape2 shape) {
        super.releaseShape(shape);
        if (shape instanceof TableShape) {
            ((TableShape)shape).clearSelection();
        }

    }
}
