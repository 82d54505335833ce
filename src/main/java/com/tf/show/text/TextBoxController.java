package com.tf.show.text;

import com.tf.common.awt.GraphicsUtil;
import com.tf.drawing.DefaultShapeView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextController;
import com.tf.drawing.TextShape;
import com.tf.drawing.util.RectangleUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.drawing.util.Units;
import com.tf.show.common.ShowEventListener;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.documentview.editor.drawingcontrol.TableMouseController;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.slideview.SlideAutoCorrect;
import com.tf.show.table.CellAddress;
import com.tf.show.table.CellRange;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableConstants;
import com.tf.show.table.TableShape;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.documentview.editor.EditorPane;
import com.tf.showviewer.text.RootTextView;
import com.tf.showviewer.text.SegmentDocument;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextBox;
import com.tf.showviewer.text.TextContainer;
import com.tf.showviewer.text.TextEditorKit;
import com.tf.showviewer.text.TextLayoutUtil;
import com.tf.showviewer.text.event.TextChangeEvent;
import com.tf.showviewer.text.event.TextChangeListener;
import com.tf.showviewer.text.view.PlaceholderView;
import com.tf.showviewer.text.view.TextView;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.DrawingUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class TextBoxController
        implements TextController, TextChangeListener, SegmentListener {

    private DefaultShapeView shape;

    private ShowDocumentPane view;

    private TextBox textBox;

    private TextContainer host;

    private UndoEditListener undoListener;

    private Rectangle layoutBounds = null;

    private RootTextView textUI;

    boolean autoFit = false;

    boolean autoWrap = true;

    private TableMouseController mouseHandler;

    int lastSelectionCount = 0;

    String lastEditName = "";

    public TextBoxController(ShapeView shape, TextBox textBox, ShowViewerUi view,
            TextContainer host) {
        this.view = (ShowDocumentPane) view;
        this.shape = (DefaultShapeView) shape;
        this.host = host;
        this.textBox = textBox;
        this.textUI = (RootTextView) textBox.getTextBoxUI().getRootTextView(textBox);
        this.autoFit = this.textUI.isAutoFit();
        this.autoWrap = this.textUI.isWordWrap();

        attachListeners();
    }

    private DocumentController documentController() {
        return getView().getDocumentController();
    }

    public void attachListeners() {
        getTextUI().setContainer(host);
        getTextUI().setShapeView(shape);
        undoListener = new UndoEditListener(this);
        textBox.getDocument().addUndoableTextEditListener(undoListener);
        ((SegmentDocument) textBox.getDocument()).addSegmentListener(this);
        textBox.getDocument().addTextChangeListener(this);

        if (textBox.isLinkedToDocument()) {
            documentController().addTextListener(this);
        }
    }

    public void detachListeners() {
        textBox.getDocument().removeUndoableTextEditListener(undoListener);
        textBox.getDocument().removeTextChangeListener(this);
        undoListener = null;
        ((SegmentDocument) textBox.getDocument()).removeSegmentListener(this);
        
        if (textBox.isLinkedToDocument()) {
            documentController().removeTextListener(this);
        }
        
        getTextUI().setContainer((TextContainer) null);
        textBox.getTextBoxUI().uninstallUI(textBox);
        removeMouseHandler();
    }

    public void refreshUI() {
        getTextUI().validateLayout();
    }

    public void showText(boolean show) {
        setTextVisible(show, true);
    }

    public void setTextVisible(boolean textVisible, boolean focus) {
        if (textBox.isVisible() == textVisible) {
            return;
        }

        if (textVisible) {
            if (host != textBox.getParent()) {
                ((Container) host).add(textBox);
            }
            textBox.setVisible(true);
            textBox.getTextCaret().setActive(true);
            if (focus) {
                SwingUtilities.invokeLater(new FocusRequester(this));
            }
            
            if (textBox.getDocument().getLength() == 0) {
                Rectangle textBounds = this.getTextBounds();
                getView().getSlideComponent().repaint(
                        textBounds.x,
                        textBounds.y - textBounds.height / 2,
                        textBounds.width,
                        textBounds.height * 3);
            }

            attachDialogEditor();

            UIState uiState = getView().getShowUi().getUiState();
            uiState.updateCondition("TextEditingCondition");
            uiState.updateCondition("SelectableCondition");
            uiState.updateCondition("ClearCondition");

        } else {
            int position = textBox.getMark();
            if (position != textBox.getDot()) {
                textBox.setDot(position);
            }

            textBox.setVisible(false);
            Rectangle dirty = getShape().getOutline().getBounds();
            dirty.add(RectangleUtil.getDecorationBounds(this.getShape()));
            textBox.getParent().repaint(
                    dirty.x, dirty.y, dirty.width, dirty.height);
            releaseHostEditor();
            view.getHost().getUndoManager().flushPending();
            
            textBox.finishEditing();
        }
    }
    
    private void releaseHostEditor() {
        ShowEventListener editor = null;
        if(host instanceof EditorPane) {
            editor = getView().getHost().getFindReplaceDialog();
        }
        if(editor != null) {
            getTextBox().removeShowEventListener(editor);
        }
    }
    
    private void attachDialogEditor() {
        ShowEventListener editor = null;
        if(host instanceof EditorPane) {
            editor = getView().getHost().getFindReplaceDialog();
        }
        if(editor != null && editor instanceof JDialog && ((JDialog)editor).isVisible()) {
            getTextBox().addShowEventListener(editor);
        }
    }

    public boolean isTextVisible() {
        return textBox.isVisible();
    }

    public void setTextLocation(Point location) {
        textBox.placeCaret(location);
    }

    public Rectangle getTextBounds() {
        return textBox.getBounds();
    }

    private Rectangle getShapeBounds() {
        Area shapeBounds = shape.getOutline();
        Area textBounds = shape.getTextOutline();
        if (textBounds != null) {
            shapeBounds.add(textBounds);
        }

        return shapeBounds.getBounds();
    }

    private void setTextBounds(Rectangle bounds) {
        Rectangle copy = new Rectangle(bounds);
        this.textBox.adjustBounds(copy);
        this.textBox.setBounds(copy);

        applyBounds(this.layoutBounds);
    }

    public Rectangle getLayoutBounds() {
        return layoutBounds;
    }
    
    public StyleSheet getTextModel() {
        return (StyleSheet) this.textBox.getDocument();
    }

    public TextBox getTextBox() {
        return textBox;
    }
    
    public void setTextBox(TextBox textBox) {
        this.textBox = textBox;
    }

    public void paint(Graphics g) {
        refreshUI();
        
        Graphics2D g2 = GraphicsUtil.toGraphics2D(g);

        RootTextView ui = getTextUI();

        if (!textBox.isVisible() && ui.getLineCount() != 0) {
            g2.setRenderingHint(
                    RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);

            Shape2 drawing = ((StyleSheet) textBox.getDocument()).getShape();
            if (DrawingUtils.isPlaceholder(drawing)
                    && DrawingUtils.isTextEmpty(drawing)
                    && DrawingUtils.isPromptEnabled(drawing)) {
                paintPrompt(g2);
            } else {
                if(this.layoutBounds == null) {
                    updateLayout(true, false);
                }
                if (this.layoutBounds != null) {
                    ui.paintText(g2, this.layoutBounds);
                }
            }
        }
    }
    
    public void paintWithColor(Graphics g, Color color) {
        int length = textBox.getDocument().getLength();
        TextView ui = getTextUI();
        if (length == 0 || textBox.isVisible() || (ui.getLineCount() == 0)) {
            return;
        }

        ui.setHighlighted(true);
        ui.setHighlightColor(color);
        paint(g);
        ui.setHighlighted(false);
    }

    public boolean containsPoint(Point point) {
        Rectangle bounds = getTextBounds();
        if (shape.getDrawing().getRotation() != 0) {
            GeneralPath gp = new GeneralPath(bounds);
            gp.transform(TransformUtil.getRotationTransform(shape.getDrawing(), bounds.getCenterX(), bounds.getCenterY()));
            return gp.contains(point);
        } else {
            return bounds.contains(point);
        }
    }

    public void updateLayout(boolean updateBounds, boolean updateUI) {
        Rectangle initBounds = computeInitialBounds();
        if(updateUI) {
            refreshUI();
        }
         
        if(updateBounds) {
            applyBounds(initBounds);
        }
        this.layoutBounds = TextLayoutUtil.computeTextBounds(this.getTextUI(), initBounds,
                (StyleSheet) textBox.getDocument());
        this.setTextBounds(this.shape.getParentView().toViewBounds(this.layoutBounds));
    }

    private RootTextView getTextUI() {
        return this.textUI;
    }

    private void applyBounds(Rectangle bounds) {
        RootTextView ui = getTextUI();
        ui.setLayoutBounds(bounds);
        ui.setLayoutSize(bounds.width, bounds.height);
    }

    private Rectangle computeInitialBounds() {
        TextShape drawing = (TextShape) shape.getDrawing();
        Rectangle initBounds = drawing.getTextAreaCalculator().computeTextArea(drawing, AppLog.getTextBounds(drawing));
        shrinkByCellInsets(drawing, initBounds);
        return initBounds;
    }

    private void growByCellInsets(Shape2 drawing, Rectangle layoutBounds) {
        if (drawing.getOwner() instanceof TableShape) {
            TableShape shape = (TableShape) drawing.getOwner();

            CellRange range = (CellRange) drawing.getTableRange();
            CellAddress tlc = range.getStart();
            CellAddress brc = range.getEnd();
            
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            for (int row = tlc.getRow(); row <= brc.getRow(); row++) {
                double border = shape
                        .getBorderAt(row, tlc.getColumn(), TableConstants.LEFT_BORDER_KEY).getWidth();
                left = Math.max(left, toPixels(border));

                border = shape.getBorderAt(row, brc.getColumn(), TableConstants.RIGHT_BORDER_KEY)
                        .getWidth();
                right = Math.max(right, toPixels(border));
            }

            for (int col = tlc.getColumn(); col <= brc.getColumn(); col++) {
                double border = shape.getBorderAt(tlc.getRow(), col, TableConstants.TOP_BORDER_KEY)
                        .getWidth();
                top = Math.max(top, toPixels(border));

                border = shape.getBorderAt(brc.getRow(), col, TableConstants.BOTTOM_BORDER_KEY)
                        .getWidth();
                bottom = Math.max(bottom, toPixels(border));
            }

            layoutBounds.x -= left;
            layoutBounds.y -= top;
            layoutBounds.width += left + right;
            layoutBounds.height += top + bottom;
        } else {
            double padding = toPixels(drawing.getLine().getWidth());
            RectangleUtil.grow(layoutBounds, (int) padding);
        }
    }

    private void shrinkByCellInsets(TextShape drawing, Rectangle layoutBounds) {
        if (drawing.getOwner() instanceof TableShape) {
            TableShape shape = (TableShape) drawing.getOwner();

            CellRange range = (CellRange) drawing.getTableRange();
            CellAddress tlc = range.getStart();
            CellAddress brc = range.getEnd();
            
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            for (int row = tlc.getRow(); row <= brc.getRow(); row++) {
                double border = shape
                        .getBorderAt(row, tlc.getColumn(), TableConstants.LEFT_BORDER_KEY).getWidth();
                left = Math.max(left, toPixels(border));

                border = shape.getBorderAt(row, brc.getColumn(), TableConstants.RIGHT_BORDER_KEY)
                        .getWidth();
                right = Math.max(right, toPixels(border));
            }

            for (int col = tlc.getColumn(); col <= brc.getColumn(); col++) {
                double border = shape.getBorderAt(tlc.getRow(), col, TableConstants.TOP_BORDER_KEY)
                        .getWidth();
                top = Math.max(top, toPixels(border));

                border = shape.getBorderAt(brc.getRow(), col, TableConstants.BOTTOM_BORDER_KEY)
                        .getWidth();
                bottom = Math.max(bottom, toPixels(border));
            }

            layoutBounds.x += left;
            layoutBounds.y += top;
            layoutBounds.width -= left + right;
            layoutBounds.height -= top + bottom;
        } else {
            double border = toPixels(drawing.getLine().getWidth());
            RectangleUtil.grow(layoutBounds, (int) -border);
        }
    }

    public Shape2 getDrawing() {
        return shape.getDrawing();
    }

    public Rectangle fitTextRect(Rectangle rectangle, boolean editing) {
        TextShape drawing = (TextShape) this.getDrawing();

        Rectangle textArea = drawing.getTextAreaCalculator().computeTextArea(drawing, rectangle);
        shrinkByCellInsets(drawing, textArea);

        Rectangle rect = this.computeTextRect(textArea);
        double rcx = rectangle.getCenterX();
        double rcy = rectangle.getCenterY();
        
        Rectangle orgRect = rectangle;
        int direction = drawing.getBodyProperties().getTextDirection();
        // odd directions lay the text out in a frame turned by 90 degrees
        boolean isTVS = direction % 2 == 1;
        if(isTVS) {
            AffineTransform atx = 
                    AffineTransform.getRotateInstance(1.5707963267948966, rcx, rcy);
            orgRect = atx.createTransformedShape(rectangle).getBounds();
        }
        int anchorType = drawing.getBodyProperties().getAnchorType();
        switch(anchorType) {
        case 0:
        case 3:
            rect.y = orgRect.y;
            break;
        case 1:
        case 4:
            rect.y = orgRect.y + orgRect.height / 2 - rect.height / 2;
            break;
        case 2:
        case 5:
            rect.y = orgRect.y + orgRect.height - rect.height;
            break;
        default:
            break;
        }

        rect.x = orgRect.x;
        this.getTextUI().setLayoutBounds(rect);
        rect.height = this.textBox.getPreferredSize().height;
        
        if(isTVS) {
            AffineTransform atx = 
                    AffineTransform.getRotateInstance(1.5707963267948966, rect
                            .getCenterX(), rect.getCenterY());
            rect = atx.createTransformedShape(rect).getBounds();
        }
        
        growByCellInsets(drawing, rect);
        
        return rect;
    }


    public Rectangle computeTextRect(Rectangle rectangle) {
        applyBounds(rectangle);
        return TextLayoutUtil.computeTextBounds(this.getTextUI(), rectangle, getTextModel());
    }

    public ShapeView getShape() {
        return this.shape;
    }
    
    public void setMouseHandler(TableMouseController mouseHandler) {
        this.mouseHandler = mouseHandler;
        this.textBox.addMouseListener(this.mouseHandler);
        this.textBox.addMouseMotionListener(this.mouseHandler);
    }

    public void removeMouseHandler() {
        if (this.mouseHandler != null) {
            this.textBox.removeMouseListener(this.mouseHandler);
            this.textBox.removeMouseMotionListener(this.mouseHandler);
            this.mouseHandler = null;
        }
    }
    
    public void suspendMouseHandler() {
        if (this.mouseHandler != null) {
            this.textBox.removeMouseListener(this.mouseHandler);
            this.textBox.removeMouseMotionListener(this.mouseHandler);
        }
    }
    
    public void restoreMouseHandler() {
        setMouseHandler(this.mouseHandler);
    }


    private int toPixels(double size) {
        size = Math.max(1.0, size);
        size /= 2.0;
        size = size * shape.getParentView().getDpi() / 72.0 * 20.0;
        return (int) Math.floor(size);
    }

    public void refreshLayout() {
        Rectangle before = this.getTextBounds();
        this.autoFit = textUI.isAutoFit();
        this.autoWrap = textUI.isWordWrap();
        this.updateLayout(true, true);
        if (!before.equals(this.getTextBounds())) {
            this.updateTextLayout();
        }
    }

    public void updateTextLayout() {
        if (this.autoFit) {
            Rectangle layout = new Rectangle(this.layoutBounds);
            growByCellInsets((Shape2) this.shape.getDrawing(), layout);
            // the frame and handles are painted again where they were and where they go
            Rectangle dirty = RectangleUtil.getDecorationBounds(this.shape);
            AppLog.setShapeBounds(this.shape.getDrawing(), this.shape.toModelBounds(layout));
            dirty.add(RectangleUtil.getDecorationBounds(this.shape));
            this.getView().getSlideComponent().repaint(dirty);
        }

    }

    public void onTextUpdated(TextChangeEvent e) {

        if (textBox.isComposing() && textBox.getComposedText() != null) {
            this.updateLayout(false, false);
            return;
        }

        boolean makeDirty = false;
        Rectangle before = this.getTextBounds();
        this.updateLayout(true, false);
        this.updateTextLayout();
        if (!textBox.isVisible()
                || (!before.equals(this.getTextBounds()) 
                    && (this.getTextBox().isTableCell() || this.autoFit || e.getLength() > 1)))
        {
            makeDirty = true;
        }

        if ((isTextVisible() || getView().getPresentation().isAutoCorrectActive())
                && (e.getDocument().getLength() > 1 && e.getLength() == 1)){
            
            String word = com.tf.showviewer.text.TextEditor.getText(e.getDocument(), e.getOffset(), 1);
            SlideAutoCorrect auto = SlideAutoCorrect.getInstance();
            if (auto.isDelimiter(word.charAt(0)) 
                    || word.charAt(0) == '\u000b'){
                
                if (!this.getTextBox().isVisible()){
                    if (getTextBox().getCaretOffset() != e.getOffset()){
                        this.getTextBox().setCaretOffset(e.getOffset());

                    }  
                }
                
                if (this.getTextBox().getCaretOffset() > 0){
                    StyleSheet styleSheet = (StyleSheet)this.getTextBox().getDocument();
                    auto.autoCorrectWord(this.getView(),
                                         this.getTextBox(),
                                         styleSheet.getCorrectionContext());
                }
            }
        }
        
        Rectangle repaintBounds = null;
        if (makeDirty == true) {
            
            if (this.getTextBox().isTableCell()) {
                ((HitGridView)this.getShape().getParentView()).updateRowHeights();
                repaintBounds = ((ShapeView) this.getShape().getParentView()).getViewBounds();
                RectangleUtil.grow(repaintBounds, 20);
            } else {
                repaintBounds = this.getShapeBounds();
            }
        }

        if (repaintBounds != null) {
            this.getView().getSlideComponent().repaint(repaintBounds);
        }
        
        documentController().setLooping(true);
        
        if (!textBox.isComposing() || textBox.getComposedText() == null) {
            this.getView().refreshState();
        }
        
        if (lastSelectionCount == 0) {
            this.getView().getShowUi().getUiState().updateCondition("SelectableCondition");
        }
        lastSelectionCount = e.getDocument().getLength();
    }

    public void onTextRemoved(TextChangeEvent e) {
        if (textBox.isComposing() && !textBox.composedTextCommitted) {
            return;
        }
        
        boolean makeDirty = false;
        Rectangle before = this.getTextBounds();
        Rectangle oldBounds = this.getShapeBounds();
        Rectangle oldCellRange = null;
        if (this.getShape().getParentView() instanceof ShapeView) {
            oldCellRange = ((ShapeView) this.getShape().getParentView()).getViewBounds();
        }

        this.updateLayout(true, false);
        
        if (textBox.getDocument().getLength() == 0)
            textBox.setCaretOffset(0);
        
        this.updateTextLayout();

        if (textBox.needsRepaint()
                || (!before.equals(this.getTextBounds())
                && (this.getTextBox().isTableCell() || this.autoFit))) 
        {
            makeDirty = true;
        }

        Rectangle repaintBounds = null;
        if (this.isTextVisible() == false) {
            repaintBounds = oldBounds;
        }
        
        if (makeDirty == true) {
            
            if (this.getTextBox().isTableCell()) {
                ((HitGridView)this.getShape().getParentView()).updateRowHeights();
                repaintBounds = ((ShapeView) this.getShape().getParentView()).getViewBounds();
                repaintBounds.add(oldCellRange);
                RectangleUtil.grow(repaintBounds, 20);
            } else {
                if (repaintBounds == null) {
                    repaintBounds = oldBounds;
                }
            }
        }

        if (repaintBounds != null) {
            this.getView().getSlideComponent().repaint(repaintBounds);
        }
        
        documentController().setLooping(true);
        
        if (!textBox.isComposing() || textBox.getComposedText() == null) {
            this.getView().refreshState();
        }

        if (this.lastSelectionCount > 0) {
            if (e.getDocument().getLength() == 0) {
                this.getView().getShowUi().getUiState().updateCondition("SelectableCondition");
            }
        }
        lastSelectionCount = e.getDocument().getLength();
    }
    
    public void onTextCleared(TextChangeEvent e){
        if (this.getTextBox().isComposing()){
            return;
        }
        Rectangle before = this.getTextBounds();
        Rectangle oldBounds = this.getShapeBounds();

        this.updateLayout(false, false);
        this.updateTextLayout();
        
        oldBounds.add(before);
        oldBounds.add(this.getShapeBounds());
        oldBounds.add(this.getTextBounds());
        this.getView().getSlideComponent().repaint(oldBounds);
        this.getView().getShowUi().getUiState().updateAll();
    }

    
    private double computeScale() {
        double lineWidth = (int) ((StyleSheet) textBox.getDocument()).getShape().getLine().getWidth();
        double zoom = ((EditSlideView) shape.getParentView().getEditView()).getZoom().getPercent();
        
        double scale = Units.toDeviceUnits((float) lineWidth) * zoom * 4.0 / 300.0;

        if(scale < 1.0 && scale == 0.0) {
            scale = 1.0;
        }
        return scale;
    }

	private ShowDocumentPane getView() {
		return view;
	}
	
    
    public void segmentChanged(TextSegment attribute){
        StyleSheet model = (StyleSheet) textBox.getDocument();
        if (model.getPlaceholderType() == attribute.getOffset()){
            this.updateLayout(false, true);
            this.getView().getSlideComponent().repaint();
            this.getView().getShowUi().getUiState().updateAll();
        }
    }
 
    
    private void paintPrompt(Graphics g){
    	PlaceholderView prompt = createPromptView();
    	if (prompt != null){
    		prompt.paint(g);
    		prompt.dispose();
    	}
    }
    
    private PlaceholderView createPromptView(){
    	StyleSheet styleSheet = (StyleSheet) textBox.getDocument();
    	int indicator = styleSheet.getPlaceholderType();
    	if(indicator == 4 ) return null;
    	String text = "";
    	switch(indicator){
	    	case 0:
	    	case 6:
	    		text = ResourceManager.getString("IDS_TEMPLATE_CLICKTOADDTITLE");
	    		break;
	    	case 1:
	    	case 7:
	    		text = ResourceManager.getString("IDS_TEMPLATE_CLICKTOADDTEXT");
	    		break;
	    	case 5:
	    		text = ResourceManager.getString("IDS_TEMPLATE_CLICKTOADDSUBTITLE");
	    		break;
	    	default:
	    		break;
    	}
    	
    	StyleSheet sheet = styleSheet.createCopy();
        sheet.setShape(styleSheet.getShape());
        com.tf.showviewer.text.TextEditor.insertText(sheet, 0, text);        
        sheet.setRunAttributes(0, sheet.getLength(),
                ((TextEditorKit) textBox.getTextBoxUI().getTextEditorKit(textBox)).getDefaultAttributes(), false);
        
        return new PlaceholderView(shape, sheet, host);
    }

    static ShowDocumentPane viewOf(TextBoxController owner) {
        return owner.getView();
    }

    static TextBox textBoxOf(TextBoxController owner) {
        return owner.textBox;
    }
}
