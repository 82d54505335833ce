package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.TextShapeView;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeView;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ContainerView;

import java.awt.Rectangle;

/**
 * Bounding box of shapes.
 *
 */
public class ShapeBounds {
	
	/**
	 * Shapes that contribute to the bounds.
	 */
	private IShapeList shapes = new ShapeList();
	
	/**
	 * The bounding box.
	 */
	private Rectangle bounds = new Rectangle();
	
	/**
	 * Constructor. Never accessed from an external world.
	 */
	private ShapeBounds() {
		super();
	}
	
	/**
	 * @return the shapes
	 */
	public IShapeList getShapes() {
		return shapes;
	}
	
	/**
	 * Return the bounding box.
	 * @return the bounds
	 */
	public Rectangle getBounds2() {
		return bounds;
	}
	
	/**
	 * Adds the shape into the list.
	 * @param shape -	the shape instance.
	 */
	private void addShape(Shape2 shape) {
		shapes.add(shape);
	}
	
	/**
	 * Adds the bounding box into the bounds.
	 * @param rc -	the bounds to add.
	 */
	private void addBounds(Rectangle rc) {
		// The first rectangle replaces the empty start value instead of being added. Rectangle.add
		// would otherwise pull in the origin: adding (10,10,5,5) to an empty box gives (0,0,15,15)
		// rather than (10,10,5,5).
		if (bounds.isEmpty()) {
			bounds.setBounds(rc);
		} else {
			bounds.add(rc);
		}
	}
	
	/**
	 * Compute the bounding box.
	 * @param editor -	the editor instance.
	 * @return	the instance.
	 */
	final public static ShapeBounds compute(SlideDocumentEditor editor) {
		// Only top-level shapes whose bounds are non-null and non-empty are recorded, so getShapes
		// lists just the shapes that contribute to the box.
		ShapeBounds sb = new ShapeBounds();
		
		IShapeList shapes = editor.getRootView().getSlide().getShapeList();
		for (int i=0; i<shapes.size(); i++) {
			Rectangle bounds = computeShapeBounds(shapes.get(i), editor.getRootView());
			if (bounds!=null && !bounds.isEmpty()) {
				sb.addShape(shapes.get(i));
				sb.addBounds(bounds);
			}
		}
		
		return sb;
	}
	
	/**
	 * Compute the bounding box of the shapes.
	 * @param shape	-	the shape instance.
	 * @param container	-	the view that holds the views of the shapes.
	 * @return	the bounding box.
	 */
	final private static Rectangle computeShapeBounds(Shape2 shape, ContainerView container) {
		if ( shape instanceof GroupShape ) {
			// Children of a group are looked up inside the group's own view, which is cast to a
			// ContainerView.
			container = (ContainerView)container.getView(shape);
			
			final Rectangle result = new Rectangle();
			final IShapeList shapes = ((GroupShape)shape).getChildren();
			for (int i=0; i<shapes.size(); i++) {
				final Rectangle bounds = computeShapeBounds(shapes.get(i), container);
				if ( bounds!=null && !bounds.isEmpty() ) {
					// Same merge rule as addBounds, so the origin is not pulled into the group's
					// box.
					if (result.isEmpty()) {
						result.setBounds(bounds);
					} else {
						result.add(bounds);
					}
				}
			}
			// A group with no contributing children returns an empty rectangle, which callers
			// skip.
			return result;
		} else {
			ShapeView view = container.getView(shape);
			
			// Only text shapes that hold text count; every other shape yields null.
			if ( view instanceof TextShapeView && ((TextShapeView)view).hasText() ) {
				final Rectangle bounds = ((TextShapeView)view).getTextArea(false).getBounds();
				if ( !bounds.isEmpty() ) {
					// The clip is added only when the text area itself is non-empty.
					final Rectangle clip = view.getClip().getBounds();
					if ( clip!=null && !clip.isEmpty() ) {
						bounds.add(clip);
					}
				}
				
				final Rectangle shBound = view.getOutline().getBounds();
				if ( !shBound.isEmpty() ) {
					final Rectangle clip = view.getClip().getBounds();
					if ( clip!=null && !clip.isEmpty() ) {
						shBound.add(clip);
					}
				}
				// An empty text area is replaced by the outline box, so the origin is not pulled
				// in.
				if (bounds.isEmpty()) {
					bounds.setBounds(shBound);
				} else {
					bounds.add(shBound);
				}
				return bounds;
			} else {
				return null;
			}
		}
	}
}
