package com.tf.show.text;

import com.tf.common.swing.SwingEvents;
import com.tf.drawing.handler.TextBoxDrawingHandler;
import com.tf.show.action.edit.ReplaceAction;
import com.tf.show.action.ribbon.BulletListAction;
import com.tf.show.action.ribbon.DemoteAction;
import com.tf.show.action.ribbon.PromoteAction;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.RulerCommands;
import com.tf.showviewer.text.CharacterClass;
import com.tf.showviewer.text.InsertTabAction;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.RunAttributes;
import com.tf.showviewer.text.ShowTextComponent;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextModel;
import com.tf.showviewer.text.TextOperations;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.AppLog;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Text component for editing slide text, with drag and drop support.
 * 
 */
public class TextEditView extends ShowTextComponent implements MouseListener,
		DropTargetListener {

	boolean ignoreNextKey = false;

	protected boolean dragActive = false; // true if drag is in progress

	protected Point dropPoint = null; // location of drop operation

	public int dropOffset = -1; // drop offset of drop target

	int dropAction = -1; // action: move, copy, link

	int dragStartOffset = -1, dragEndOffset = -1;

	public TextEditView(ShowViewerUi component) {
		super(component);
		installKeyBindings();
		addMouseListener(this);
		setEditable(true);

		setTransferHandler(new TextSelectionTransferHandler());
		// this component is its own drop target listener
		setDropTarget(new DropTarget(this, this));
	}

	public void dispose() {
		super.dispose();
		removeMouseListener(this);
		DropTarget dropTarget = getDropTarget();
		dropTarget.removeDropTargetListener(this);
	}

	private ShowDocumentPane getDocumentView() {
		return (ShowDocumentPane) getParentPane();
	}

	protected void processKeyEvent(KeyEvent e) {
		if (ignoreNextKey) {
			ignoreNextKey = false;
			return;
		}
		if (isKeyPassThrough()) {
			super.processKeyEvent(e);
			return;
		}
		if (isTableEditing()) {
			if (TableEditActions.isTableNavigationKey(e)) {
				if (e.getID() != KeyEvent.KEY_PRESSED) {
					return;
				}
				if (e.getKeyCode() == KeyEvent.VK_TAB
						|| !e.isShiftDown()
						|| !(getParent() instanceof SlideDocumentEditor)) {
					TableEditActions.handleTableKey(e);
					getParentPane().getViewer().getEditController().stopEditing();
					return;
				} else
	        	{
					TableEditActions.moveSelectionByArrow(e);
					return;
				}
			}
			// finish the table edit mode at first
			getParentPane().getViewer().getEditController().stopEditing();
			if (e.getKeyCode() == KeyEvent.VK_TAB && e.isControlDown()) {
				e.setModifiers(0);
			}
		}
		super.processKeyEvent(e);
	}

	protected void processMouseEvent(MouseEvent me) {
		
		// If the table type control is activated, process the event within the table.
		if (isTableEditing()) {
			MouseEvent newEvent = SwingUtilities.convertMouseEvent(
					(Component) me.getSource(), me, getParent());
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			EventQueue queue = toolkit.getSystemEventQueue();
			queue.postEvent(newEvent);
			me.consume();
		} else
			super.processMouseEvent(me);
	}

	protected void processMouseMotionEvent(MouseEvent me) {
		// If the table type control is activated, process the event within the table.
		if (isTableEditing()) {
			MouseEvent newEvent = SwingUtilities.convertMouseEvent(
					(Component) me.getSource(), me, getParent());
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			EventQueue queue = toolkit.getSystemEventQueue();
			queue.postEvent(newEvent);
			me.consume();
		} else
			super.processMouseMotionEvent(me);
	}

	/**
	 * Pastes text at the current caret position
	 */
	public void pasteText() {

		/*
		 * get text on clipboard, if any, and insert it into the document in
		 * place of the selection given by selStart, selEnd
		 */
		getDocumentView().getDocumentProvider().getUndoManager().beginCompoundEdit();
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();
		if (selEnd - selStart > 0) {
			TextOperations.remove(getTextModel(), selStart, selEnd - selStart);
		}
		String insertedString = (String) getDocumentView().getTransferData(
				getDocumentView().getClipboardContents(), 4);
		if (insertedString == null) {
			getDocumentView().getDocumentProvider().getUndoManager().endCompoundEdit();
			return;
		}
		StyleSheet styleSheet = (StyleSheet) getTextModel();
		if (styleSheet.isSingleParagraph()) {
			insertedString = insertedString.replace('\n',
					'\u000b');
		}
		TextOperations.insertString(styleSheet, selStart, insertedString);
		if (styleSheet.isSingleParagraph()) {
			ParagraphAttributes ap = new ParagraphAttributes();
			ParagraphProperties.setSoftBreak(ap, true);
			for (int i = 0; i < insertedString.length(); i++) {
				if (insertedString.charAt(i) == '\u000b') {
					styleSheet.setRunAttributes(selStart + i, 1, ap, false);
				}
			}
		}
		// mark each run of Asian or non-Asian characters
		int prevVal = -1;
		int start = 0;
		int length = 0;
		boolean isHiragana;
		ParagraphAttributes attributes = new ParagraphAttributes();
		for (int i = 0; i < insertedString.length(); i++) {
			isHiragana = CharacterClass.isAsianChar(insertedString.charAt(i));
			if (i == 0)
				prevVal = (isHiragana) ? 1 : 0;
			if ((isHiragana ? 1 : 0) != prevVal) {
				// new value, reset start and length and properties
				ParagraphProperties.setAsianFont(attributes, prevVal);
				styleSheet.setRunAttributes(selStart + start, length, attributes, false);
				prevVal = (isHiragana) ? 1 : 0;
				start = i;
				length = 1;
			} else {
				length++;
			}
		}
		if (length > 0) {
			ParagraphProperties.setAsianFont(attributes, prevVal);
			styleSheet.setRunAttributes(selStart + start, length, attributes, false);
		}
		moveCaretTo((selStart + insertedString.length()));
		getDocumentView().getDocumentProvider().getUndoManager().endCompoundEdit();
	}

	/** overridden to add functionality for "drop" indicator */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (dragActive) {
			paintDropIndicator(g);
		}
	}

	/**
	 * paints the drop indicator at the current drop point.
	 */
	public void paintDropIndicator(Graphics g) {
		if (dropPoint == null)
			return;
		g.setColor(Color.BLACK);
		try {

			// a drop location beyond the end of the text may throw here
			Rectangle rect = modelToView(viewToModel(dropPoint))
					.getBounds();

			// remember the current stroke
			Stroke st = ((Graphics2D) g).getStroke();

			BasicStroke dash = new BasicStroke(1, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER, 1, new float[] { 1, 1 } , 1f);

			((Graphics2D) g).setStroke(dash);

			// it is rect.x -1 because not entire column of pixels is within
			// rect.
			// paint the lines the height of the character at current location
			g.drawLine(rect.x - 1, rect.y + 2, rect.x - 1, rect.y + rect.height
					- 2);
			g.drawLine(rect.x, rect.y + 2, rect.x, rect.y + rect.height - 2);

			((Graphics2D) g).setStroke(st);

		} catch (Throwable t) {
			t.printStackTrace();
			return;
		}
	}

	/** key-bindings */
	public void installKeyBindings() {

		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
				"LEVEL_TAB");
		getActionMap().put("LEVEL_TAB", new LevelTabAction(this));

		getInputMap(WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK),
				"LEVEL_SHIFT_TAB");
		getActionMap().put("LEVEL_SHIFT_TAB", new LevelShiftTabAction(this));

		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),
				"BACKSPACE");
		getActionMap().put("BACKSPACE", new BackspaceAction(this));

		getInputMap(WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK),
				"SHIFT_ENTER");
		getActionMap().put("SHIFT_ENTER", new ShiftEnterAction(this));

		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"ENTER");
		getActionMap().put("ENTER", new EnterAction(this));

		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"ESCAPE");
		getActionMap().put("ESCAPE", new EscapeAction(this));

		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				"PAGE_UP");
		getActionMap().put("PAGE_UP", new PageUpAction(this));

		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				"PAGE_DOWN");
		getActionMap().put("PAGE_DOWN", new PageDownAction(this));

		// Ctrl+H: replace
		KeyStroke keys = KeyStroke.getKeyStroke(KeyEvent.VK_H,
				InputEvent.CTRL_DOWN_MASK);

		getInputMap(WHEN_FOCUSED).put(keys, "REPLACE");
		getActionMap().put("REPLACE", new ReplaceAction());
	}

	protected void setRulerVisible(boolean visible) {
		if (visible)
			RulerCommands.showRuler(getDocumentView().getViewer());
		else
			RulerCommands.hideRuler(getDocumentView().getViewer());

	}

	protected void handleEnter(ActionEvent ev) {

		int cp = getCaretOffset();
		StyleSheet doc = (StyleSheet) getTextModel();
		if (doc.isSingleParagraph()) {
			ParagraphAttributes oldattrs = new ParagraphAttributes(doc.getRun(cp)
					.getAttributes());
			ParagraphProperties.setSoftBreak(oldattrs, true);
			TextOperations.insertStyledString(doc, cp, String.valueOf('\u000b'),
					oldattrs);
			moveCaretTo((cp + 1));
		} else {
			super.handleEnter(ev);
		}
	}

	void changeListLevel(ActionEvent ev, boolean demote) {
		boolean done = false;
		int cp = getCaretOffset();
		StyleSheet doc = (StyleSheet) getTextModel();
		if ((cp == doc.getParagraph(cp).getStartOffset())
				&& ParagraphProperties.hasBullet(doc.getParagraph(
						cp).getAttributes())) {

			int masterType = doc.getPlaceholderType();
			if ((masterType == 1)
					||

					(masterType == 7)) {
				if (demote) {
					(new DemoteAction()).actionPerformed(ev);
				} else {
					(new PromoteAction()).actionPerformed(ev);
				}
				done = true;
			}
		}
		if (!done) {
			(new InsertTabAction()).actionPerformed(ev);
		}
	}

	protected void handleBackspace(ActionEvent ev) {
		boolean done = false;
		if (getComposedText() == null) {
			int cp = getCaretOffset();
			StyleSheet doc = (StyleSheet) getTextModel();
			PropertySet pattrs = doc.getParagraph(cp).getAttributes();
			int masterType = doc.getPlaceholderType();
			int level = ParagraphProperties.getIndentLevel(pattrs);
			if ((cp == doc.getParagraph(cp).getStartOffset())
					&& ((masterType == 1)
							|| (masterType == 7))
					&& ParagraphProperties.hasBullet(pattrs)) {

				if ((level == 0) && (cp == doc.getParagraph(cp).getStartOffset())) {
					getDocumentView().getFontState().setState(82,
							false);

					(new BulletListAction()).actionPerformed(ev);
				} else {
					(new DemoteAction()).actionPerformed(ev);
				}
				done = true;
			}
		}
		if (!done) {
			super.handleBackspace(ev); // handle in super
		}
	}

	void insertLineBreak(ActionEvent ev) {
		insertNewLine();
	}

	/**
	 * Leaves text editing and hands control back to the slide editor.
	 */
	void openEditDialog() {
		TextModel model = getTextModel();
		if (model instanceof StyleSheet) {
			setDot(0);
			setMark(0);
			SlideDocumentEditor docEditor = (SlideDocumentEditor) getDocumentView()
					.getEditor();

			docEditor.getActiveTextEditor().setEditable(false);

			final StyleSheet styleSheet = (StyleSheet) model;
			TextBoxDrawingHandler drawingHandler = new TextBoxDrawingHandler(
					this, styleSheet.getShape(), 1);
			docEditor.getDrawingHandler().setCurrentHandler(drawingHandler);
			docEditor.requestFocus();
		}
	}
	
	protected void endEdit() {
			getDocumentView().getViewer().getEditController().stopEditing();
	}

	/**
	 * Ignored.
	 */
	public void mouseClicked(MouseEvent me) {
	}

	/**
	 * Ignored.
	 */
	public void mouseEntered(MouseEvent me) {
	}

	/**
	 * Ignored.
	 */
	public void mouseExited(MouseEvent me) {
	}

	/**
	 * Overridden to handle right clicks
	 */
	public void mousePressed(MouseEvent e) {
		showContextMenu(e);
	}

	/**
	 * Overridden to handle right clicks
	 */
	public void mouseReleased(MouseEvent e) {
		showContextMenu(e);
	}

	/**
	 * Shows context menu if the given MouseEvent triggers a popup.
	 */
	private void showContextMenu(MouseEvent me) {

		if (SwingEvents.isPopupTrigger(me)) {
			// if right-click and inside selection then anchor remains same;
			// otherwise anchor next to click
			int dot = getSelectionStart();
			int mark = getSelectionEnd();
			if (dot != mark) {
				int pos = viewToModel(me.getPoint());
				if (pos < dot || mark < pos) {
					moveCaretTo(pos);
				}
			}

			getDocumentView().getPopupMenuHandler().show(me, 15);
		}
	}

	// drop target support follows

	public void dragEnter(DropTargetDragEvent dtde) {
		if (!getTransferHandler().canImport(this,
				dtde.getCurrentDataFlavors())) {
			dtde.rejectDrag();
		} else {
			dragActive = true;
		}
	}

	public void dragOver(DropTargetDragEvent dtde) {
		// once the drop point has changed, the location of the drop indicator
		// has changed so repaint
		dropPoint = dtde.getLocation();
		repaint();
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {

	}

	/**
	 * Invoked when dragging has left the current component without the item
	 * being dropped onto the component. The drop indicator is no longer painted.
	 */
	public void dragExit(DropTargetEvent dte) {
		dragActive = false;
		dropPoint = null;
		repaint();
	}

	/**
	 * drop operation for the drop target.
	 */
	public void drop(DropTargetDropEvent dtde) {

		// save information about the drop operation
		dropOffset = viewToModel(dtde.getLocation());
		dropAction = dtde.getDropAction();
		dragStartOffset = getSelectionStart();
		dragEndOffset = getSelectionEnd();

		// you can't drop onto sourceText
		if (dropOffset >= getSelectionStart() && dropOffset <= getSelectionEnd()) {
			repaint();
			dragActive = false;
			dropPoint = null;
			return;
		}

		boolean dropResult = getTransferHandler().importData(this,
				dtde.getTransferable());

		dtde.dropComplete(dropResult);

		// the drag is over, so the drop indicator is no longer painted
		repaint();
		dragActive = false;
		dropPoint = null;
	}

	/*
	 * takes care of moving and copying of text. Inserts the dropped text at
	 * the drop position and, when moving, removes it from where it was taken
	 * from.
	 */
	public void moveDroppedText(StyleSheet droppedText) {

		getDocumentView().getDocumentProvider().getUndoManager().beginCompoundEdit();
		TextOperations.insertText((StyleSheet) getTextModel(), droppedText,
				dropOffset);

		int lengthOfSourceText = dragEndOffset - dragStartOffset;
		int startSelection = dropOffset;
		int newEndOffset = dropOffset + lengthOfSourceText;

		// if moving, then you have to remove the section that has been moved
		if (dropAction == DnDConstants.ACTION_MOVE) {
			int start = dragStartOffset;

			/*
			 * if the dropped location is before where we cut out the text, then
			 * the source text has shifted by the length of the sourceText. If
			 * the drop occurs after the selected text, the inserted text shifts
			 * back by that length once the source is removed.
			 */
			if (dropOffset < dragStartOffset) {
				start += lengthOfSourceText;
			} else if (dropOffset > dragEndOffset) {
				startSelection -= lengthOfSourceText;
				newEndOffset -= lengthOfSourceText;
			}

			TextOperations.remove(getTextModel(), start, lengthOfSourceText);
		}

		getDocumentView().getDocumentProvider().getUndoManager().endCompoundEdit();
		select(startSelection, newEndOffset);
	}

	protected void processInputMethodEvent(InputMethodEvent e) {
		if (!isEditable()) {
			return;
		}
		switch (e.getID()) {
		case InputMethodEvent.INPUT_METHOD_TEXT_CHANGED: {

			// text composed by an input method is marked as Asian
			RunAttributes family = getInputAttributes()
					.getRunAttributes();
			int familyValue = ParagraphProperties.getRunAsianFont(family);
			if (familyValue != 1)
				ParagraphProperties.setRunAsianFont(family, 1);
			break;
		}
		default:
			break;
		}
		super.processInputMethodEvent(e);
	}
}
