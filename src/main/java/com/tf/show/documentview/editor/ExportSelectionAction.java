/*
 * Copies the current selection to the clipboard without changing the slide, adding an HTML form
 * beside the native data. The editor's mode number picks the branch. Modes 0, 1, 7 and 11 do
 * nothing, and text modes 8 and 12 export the selected text span. Modes 9 and 10 export a table
 * that must be the first shape in the editor's shape list. Any other mode exports every shape in
 * the slide's drawing when no shape editor is active. Each exporting branch renders an image with
 * a renderer built from the editor's font render context.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeEditor;
import com.tf.drawing.util.DrawingCopyUtils;
import com.tf.show.common.ShowTransferable;
import com.tf.show.table.TableShape;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.TextSheet;
import com.tf.showviewer.text.TextSheetUtils;
import com.tf.showviewer.text.TextEditModel;
import com.tf.showviewer.util.ShapeCopyUtils;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

/**
 * Export selected objects.
 * 
 */
class ExportSelectionAction extends EditorCommand {

	public ExportSelectionAction(SlideDocumentEditor editor) {
		super(editor);
	}

	
	
	
	/**
	 * @see com.tf.show.documentview.editor.EditorCommand#execute()
	 */
	@Override
	public void execute() {
		int mode = editor.getSlideIndex();
		ShowDocumentPane docPane = 
			(ShowDocumentPane)editor.getSlideEditor();
		
		BufferedImage image = null;
		ShapeList ourShapeList = null;
		
		switch (mode) {
			case 0:
			case 1:
			case 7:
			case 11:
				break;
			
			case 8:
			case 12:
				{
					com.tf.show.slideview.EditSlideView slideView = 
						editor.getSlideView();
					// Only an active text box controller leads to an export here; with any other
					// editor, or none, nothing reaches the clipboard.
					ShapeEditor shape = slideView.getSlideBounds();
				    
					// Only an active text box controller has a text selection to export. Any other editor
					// leaves the transferable as it was.
					if(shape != null && shape instanceof com.tf.show.text.TextBoxController){
						TextEditModel textBox = ((com.tf.show.text.TextBoxController)shape).getTextBox();
						TextSheet sheet	= 
							(TextSheet)textBox.getDocument();
						// The offsets come straight from the text box, so the sub-sheet, plain
						// text, image and HTML all describe the same span.
						TextSheet selectedSheet = sheet.subSheet(textBox.getSelectionStart(), textBox.getSelectionEnd());
						
						Graphics2D g = (Graphics2D)editor.getGraphics();
						FontRenderContext frc = g.getFontRenderContext();
						g.dispose();
						com.tf.show.slideview.drawingview.ShapeViewContext pageRenderer = 
							new com.tf.show.slideview.drawingview.ShapeViewContext(frc, editor.getDrawingContext());
						
						// The image draws the sub-sheet's render model, while the HTML below is
						// built from the sub-sheet itself.
						image = pageRenderer.renderShape((com.tf.showviewer.text.StyleSheet)selectedSheet.getRenderModel(), sheet.getLayoutInfo());
						String text = TextSheetUtils.getText(selectedSheet, 0, selectedSheet.getLength());
						
						String html = new com.tf.show.documentview.editor.htmlexport.TextHtmlExporter(
								(com.tf.showviewer.text.StyleSheet)selectedSheet, slideView.getSlide()).getHtml();

						// The transferable carries four flavors in this order: the sub-sheet, the
						// plain text, the image and the HTML.
						docPane.copyToClipboard(new ShowTransferable(new Object[]{
								selectedSheet, text, image, html}));
					}
				}
				break;
			
		    case 9:
		    case 10:
				{
					ourShapeList = editor.getShapeList();
					// A missing or empty shape list ends the command with nothing copied, and so
					// does a first shape that is not a table. Shapes after index 0 are not
					// checked.
					if (ourShapeList == null || ourShapeList.size() == 0) {
						return;
					}
					
					DrawingShape tableShape = ourShapeList.get(0);
					if (!(tableShape instanceof TableShape)) {
						return;
					}
					
					TableShape selectedTable = (TableShape)tableShape;
					
					String html = null;
					// Mode 9 builds HTML for the whole table. Mode 10 uses MergedTableHtmlExporter
					// instead.
					if (mode == 9) {
						html = new com.tf.show.documentview.editor.htmlexport.TableHtmlExporter(
								selectedTable, editor.getSlideView().getSlide()).getHtml();
					} else {
						html = new com.tf.show.documentview.editor.htmlexport.MergedTableHtmlExporter(
								selectedTable, editor.getSlideView().getSlide()).getHtml();
					}
					
					ShapeList copiedShapeList = ourShapeList.copy();
					
					//render the table
					Graphics2D g = (Graphics2D)editor.getGraphics();
					FontRenderContext frc = g.getFontRenderContext();
					g.dispose();
					com.tf.show.slideview.drawingview.ShapeViewContext pageRenderer = 
						new com.tf.show.slideview.drawingview.ShapeViewContext(frc, editor.getDrawingContext());
					
					image = pageRenderer.renderToImage(copiedShapeList);
					
					//export shapeList
					ourShapeList = new ShapeList();					
					for (int i=0; i<copiedShapeList.size(); i++) {
						DrawingShape copiedShape = copiedShapeList.get(i);
						
						DrawingShape exportedShape = 
							ShapeCopyUtils.copyShape(copiedShape);
						ourShapeList.add(exportedShape);
						
						//deep copy must be executed after creation of image.
						DrawingCopyUtils.deepCopy(exportedShape, 
								editor.getDrawingContext().getDocument());
					}
					
					DrawingCopyUtils.deepCopyAll(ourShapeList, 
							editor.getSlideView().getSlide().getResourceManager());
					
					// Mode 9 puts the image on the clipboard. Mode 10 leaves it out even though it
					// was rendered, so only the shapes and the HTML are copied.
					ShowTransferable cp = mode == 9 ? 
							new ShowTransferable(new Object[]{ourShapeList, image, html}) 
							: 
						new ShowTransferable(new Object[]{ourShapeList, html});
					
					docPane.copyToClipboard(cp);
				}
				break;
				
		    default:
				{
					ShapeEditor bounds = editor.getSlideView().getSlideBounds();
					
					// Export runs only when no shape editor is active; otherwise nothing is
					// copied. Unlike the cut command, this branch reads the drawing's full shape
					// list, not its selection.
					if (bounds == null) {
						ShapeList shapeList1 = 
							editor.getSlideView().getSlide().getDrawing().getShapeList();
	
						if (shapeList1.size() == 0) {
							return;
						}
						
						Graphics2D g = (Graphics2D)editor.getGraphics();
						FontRenderContext frc = g.getFontRenderContext();
						g.dispose();
						com.tf.show.slideview.drawingview.ShapeViewContext pageRenderer = 
							new com.tf.show.slideview.drawingview.ShapeViewContext(frc, editor.getDrawingContext());
						
						image = pageRenderer.renderToImage(shapeList1);
						
						ShapeList exportedShapeList = new ShapeList();
						for (int i=0; i<shapeList1.size(); i++) {
							DrawingShape copiedShape = shapeList1.get(i);
							
							DrawingShape exportedShape = 
								ShapeCopyUtils.copyShape(copiedShape);
							exportedShapeList.add(exportedShape);
							
							//deep copy must be executed after creation of image.
							DrawingCopyUtils.deepCopy(exportedShape, 
									editor.getDrawingContext().getDocument());
						}
						
						DrawingCopyUtils.deepCopyAll(exportedShapeList, 
								editor.getSlideView().getSlide().getResourceManager());
						
						// The HTML is built from the original shapes and the same renderer, not
						// from the exported copies.
						String html = new com.tf.show.documentview.editor.htmlexport.ShapeListHtmlExporter(
								shapeList1, pageRenderer,
								editor.getSlideView().getSlide()).getHtml();
						
						docPane.copyToClipboard(new ShowTransferable(new Object[]{exportedShapeList, image, html}));
					}
				}
				break;
		}
	}
}
