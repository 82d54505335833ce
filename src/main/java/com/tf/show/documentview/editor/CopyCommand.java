/*
 * Builds clipboard content from the current slide selection and hands it to the document pane.
 * copySelection picks the content by the selection kind. Kinds 8 and 12 give the style sheet,
 * plain text, an image and HTML. Kinds 2 to 6 and 9 give copied shapes, an image and HTML. Kind 10
 * gives copied shapes and grid HTML. Each branch that renders first builds a drawing context from
 * a short-lived graphics object. If no branch fills the array, the clipboard is left unchanged.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.show.common.ShowTransferable;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.slideview.drawingview.ShapeViewContext;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.util.SelectionUtil;
import com.tf.showviewer.text.StyleSheet;

import java.awt.Graphics2D;

class CopyCommand extends EditorCommand {

	public CopyCommand(SlideDocumentEditor editor) {
		super(editor);
	}

	/* (non-Javadoc)
	 * @see com.tf.show.documentview.editor.EditorCommand#execute()
	 */
	public void execute() {
		copySelection(editor);
	}

	/**
	 * Puts the current selection on the clipboard.
	 * @param editor -	the editor instance.
	 */
	public static void copySelection(SlideDocumentEditor editor) {
		final EditSlideView slideV = editor.getSlideView();
		// The kind decides which content goes into the transferable; any kind not listed below
		// leaves selection null, so nothing is copied.
		final int selectionKind = SelectionUtil.getSelectionType(slideV);

		Object[] selection = null;

		switch( selectionKind ) {
		case 8:
		case 12: {
			final StyleSheet body = EditorExportUtil.getEditorText(editor);
			final ShapeViewContext context = createDrawingContext(editor);
			// The text is exported four ways from the same style sheet, so the pasting side can
			// choose among them.
			selection = new Object[] { body, EditorExportUtil.getPlainText(body), EditorExportUtil.renderTextImage(body, context), EditorExportUtil.exportTextHtml(body) };
			break;
		}
			
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// For these shape kinds, nothing is copied while a text editor is active, so the
			// clipboard keeps what it held before.
			if ( editor.getActiveTextEditor()==null ) {
				final IShapeList shapes = editor.getShapeList();
				final ShapeViewContext context2 = createDrawingContext(editor);
				selection = new Object[] { EditorExportUtil.copyShapes(shapes), EditorExportUtil.renderShapesImage(shapes, context2), EditorExportUtil.exportShapesHtml(shapes, context2)};
			}
			break;
			
		case 9: {
			final IShapeList shapes = editor.getShapeList();
			final ShapeViewContext context3 = createDrawingContext(editor);
			// Same as the shape case, except that the HTML comes from the table exporter and not
			// the shape exporter.
			selection = new Object[] { EditorExportUtil.copyShapes(shapes), EditorExportUtil.renderShapesImage(shapes, context3), EditorExportUtil.exportTableHtml(shapes)};
			break;
		}
			
		case 10: {
			final IShapeList viewerAreas = editor.getShapeList();
			// This kind builds no drawing context and renders no image.
			selection = new Object[] { EditorExportUtil.copyShapes(viewerAreas), EditorExportUtil.exportGridHtml(viewerAreas) };
			break;
		}
			
		default:
			break;
		}
		
		// The objects are handed to ShowTransferable in the order they were placed in the array.
		if ( selection!=null ) {
			((ShowDocumentPane)editor.getSlideEditor()).copyToClipboard( new ShowTransferable(selection) );
		}
	}

	/**
	 * @param editor -	the DocumentEditor instance.
	 * @return	the result.
	 */
	private static ShapeViewContext createDrawingContext(SlideDocumentEditor editor) {
		ShapeViewContext result = null;
		// The graphics object is needed only for its font render context; it is disposed as soon
		// as the context has been built.
		final Graphics2D g2d = (Graphics2D)editor.getGraphics();
		
		result = new ShapeViewContext( g2d.getFontRenderContext(), editor.getDocumentModel() );
		g2d.dispose();
		
		return result;
	}
}
