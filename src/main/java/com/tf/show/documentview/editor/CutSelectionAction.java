/*
 * Cuts the current selection to the clipboard, choosing between text and shapes by the mode number
 * the editor reports. In text modes 8 and 12, the selected span of the active text box is copied
 * as a sub-sheet, plain text and a rendered image, and then deleted from the box. In the drawing
 * modes, the selected shapes are rendered to one image and copied with their resources. They are
 * then removed from the slide's drawing inside a single undo compound, after which a drawing event
 * with code 5 is sent to the drawing handler.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.DrawingHandlerEvent;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeEditor;
import com.tf.drawing.util.DrawingCopyUtils;
import com.tf.show.common.ShowTransferable;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextEntity;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextSheet;
import com.tf.showviewer.text.TextSheetUtils;
import com.tf.showviewer.text.TextEditModel;
import com.tf.showviewer.util.FillResourceUtils;
import com.tf.showviewer.util.ShapeCopyUtils;
import com.tf.showviewer.util.ShapeUtils;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

/**
 * Adds no fields of its own; execute reads the mode, view, slide and graphics from the inherited
 * editor each time it runs.
 */
class CutSelectionAction extends EditorCommand {
	
	protected CutSelectionAction(SlideDocumentEditor _editor) {
		super(_editor);
	}

	

	/**
	 * @see com.tf.show.documentview.editor.EditorCommand#execute()
	 */
	@Override
	public void execute() {
		
		// The text modes cut the selected text, and the drawing modes cut the selected shapes.
		// Any other mode does nothing.
		int mode = editor.getSlideIndex();
		ShowDocumentPane docPane = 
			(ShowDocumentPane)editor.getSlideEditor();
		
		BufferedImage image = null;
		final com.tf.show.ShowAppHost appHost = docPane.getHost();
		com.tf.show.slideview.EditSlideView slideView = editor.getSlideView();
		Slide slide = slideView.getSlide();
		
		switch (mode) {
			//text mode
		    case 8:
		    case 12:
				{
					// Text is cut only when the active shape editor is a text box controller; with
					// any other editor, or none, both the clipboard and the text stay unchanged.
					ShapeEditor shape = slideView.getSlideBounds();
					
					if(shape != null && shape instanceof com.tf.show.text.TextBoxController){
						TextEditModel textBox = ((com.tf.show.text.TextBoxController)shape).getTextBox();
						TextSheet sheet	= 
							(TextSheet)textBox.getDocument();
						// The selection offsets are read here, before deleteSelection runs below,
						// so the copied sub-sheet covers the same span that is later removed.
						TextSheet selectedSheet = sheet.subSheet(textBox.getSelectionStart(), textBox.getSelectionEnd());
						
						// The graphics object is needed only for its font render context, so it is
						// disposed at once; the renderer measures text with that context.
						Graphics2D g = (Graphics2D)editor.getGraphics();
						FontRenderContext frc = g.getFontRenderContext();
						g.dispose();
						com.tf.show.slideview.drawingview.ShapeViewContext pageRenderer = 
							new com.tf.show.slideview.drawingview.ShapeViewContext(frc, editor.getDrawingContext());
						
						image = pageRenderer.renderShape((StyleSheet)selectedSheet, sheet.getLayoutInfo());
						String textStr = TextSheetUtils.getText(selectedSheet, 0, selectedSheet.getLength());
						
						// The transferable carries three flavors in this order: the sub-sheet, the
						// plain text and the image.
						docPane.copyToClipboard(new ShowTransferable(new Object[]{selectedSheet, textStr, image}));
						
						//cut!!
						((com.tf.show.text.TextBoxController)shape).getTextBox().deleteSelection();
						
					}
								
				}
				break;
				
			//drawing mode
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
				{
					// Shapes are cut only when no shape editor is active; with one open, the
					// command returns without touching the selection.
					ShapeEditor bounds = slideView.getSlideBounds();
					
					if (bounds != null) {
						return;
					}
					
					IShapeList shapeList = slide.getDrawing();
					ShapeList shapeList1 = shapeList.getSelection();
					if (shapeList1.size() == 0) {
						return;
					}
					
					Graphics2D g = (Graphics2D)editor.getGraphics();
					FontRenderContext frc = g.getFontRenderContext();
					g.dispose();
					com.tf.show.slideview.drawingview.ShapeViewContext pageRenderer = 
						new com.tf.show.slideview.drawingview.ShapeViewContext(frc, editor.getDrawingContext());
					
					// The image is rendered from the live selection before any shape is removed or
					// deep-copied.
					image = pageRenderer.renderToImage(shapeList1);
					
					ShapeList exportedShapeList = new ShapeList();
					
					// Both undo scopes are opened before the loop, so every removal, text clear
					// and fill reference change becomes one undo step.
					appHost.getUndoManager().beginCompound();
                    editor.getUndoSupport().beginBatch();
					for (int i=0; i<shapeList1.size(); i++) {
						// Each selected shape is copied first; the copy goes to the clipboard,
						// while the original is removed or emptied on the slide.
						DrawingShape copiedShape = shapeList1.get(i);
						DrawingShape exportedShape = 
							ShapeCopyUtils.copyShape(copiedShape);
						//deep copy must be executed after creation of image.
						DrawingCopyUtils.deepCopy(exportedShape, 
								editor.getDrawingContext().getDocument());
						
						//a text placeholder itself is not removed;
						//only the text inside it is cleared.
						if (copiedShape instanceof com.tf.showviewer.doc.drawingmodel.SlideShape) {
							com.tf.showviewer.doc.drawingmodel.SlideShape ph = 
								(com.tf.showviewer.doc.drawingmodel.SlideShape)copiedShape;
							if (ShapeUtils.isPlaceholder(ph)) {
								//it's placeholder
								TextEntity phe = (TextEntity)ph.getEntity();
								TextSheet sheet = phe.getSheet();
								// A placeholder with text keeps its shape and loses only its text.
								// An empty placeholder skips this branch and is removed below like
								// any other shape.
								if (sheet.getLength() != 0) {
									TextSheetUtils.clearText(sheet, 0, sheet.getLength());
									exportedShapeList.add(exportedShape);
									
									continue;
								}
							} else if (ShapeUtils.isPicturePlaceholder(ph)) {
								//nothing to do for picture placeholders
							}
						} 
						
						//delete shape
						if (shapeList.remove(copiedShape)) {
							// Only a shape the drawing actually removed is exported, so a shape
							// the list did not hold stays off the clipboard.
							exportedShapeList.add(exportedShape);
						}
						
						// The fill resource count is lowered by one (the -1 argument) for every
						// shape reaching this point, whether or not remove succeeded; placeholders
						// whose text was cleared skip this through continue.
						if (copiedShape.getFill() instanceof com.tf.showviewer.doc.drawingmodel.FillEntity) {
							com.tf.showviewer.doc.drawingmodel.FillEntity fillEntity = (com.tf.showviewer.doc.drawingmodel.FillEntity)copiedShape.getFill();
							if (fillEntity != null && ShapeUtils.hasFillResource(copiedShape)) {
								FillResourceUtils.adjustReference(slide, fillEntity.getResourceKey(), fillEntity.getResourceType(), 
										fillEntity.getResourceData(), -1);
							}
						}
					}
					// Resources of the exported copies are copied against the slide's resource
					// manager once the list is complete, and then the manager is updated for the
					// slide.
					DrawingCopyUtils.deepCopyAll(exportedShapeList, 
							slide.getResourceManager());
					
					slide.getResourceManager().update(slide);
					
					// The editor's batch is ended first, so its edits go into the app host's compound.
					editor.getUndoSupport().endBatch();
					docPane.getHost().getUndoManager().endCompound();

					// The clipboard and the drawing handler are updated only after the undo
					// compound has been closed.
					docPane.copyToClipboard(new ShowTransferable(new Object[]{exportedShapeList, image}));
					editor.getDrawingHandler().handleEvent(new DrawingHandlerEvent(this, slide, 5));
				}
				break;
				
		    default:
				break;
		}
	}
	
	
}
