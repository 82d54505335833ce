package com.tf.show.ui;

import com.tf.common.control.TFComboBox;
import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.text.FocusRequester;
import com.tf.show.text.FontSizeAction;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.text.TextDefaults;
import com.tf.showviewer.util.AppLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The font size ComboBox of Show Document
 */
public class FontSizeComboBox extends TFComboBox implements ActionListener {

	private ShowAppHost view;
	private String currentSize;
	/**
	 * When set, the next action event is ignored. Arrow keys set it so that moving through the
	 * list does not apply each size; any other key press clears it.
	 */
	private boolean skipNextAction;

	public FontSizeComboBox(ShowAppHost view) {
		this.view = view;
		
		// Set the editable state
		setEditable(true);
		setPrototypeItem((Object) "96");
		setModel(new FontSizeModel(this));

		// Set the initial value
		String fontSize = TextDefaults.getDefaultFontSize();
		setSelectedItem(fontSize);
		// The last applied size. Escape puts the box back to it.
		currentSize = fontSize;

		// Add the listener
		this.addActionListener(this);
		((JTextField) getEditor().getEditorComponent())
				.addFocusListener(new SizeEditorFocusListener(this));
		((JTextField) getEditor().getEditorComponent())
				.addMouseListener(view);
	}
	
	/**
	 * The font combo box should be unfocusable.
	 */
	@Override
	public boolean isFocusTraversable() {
		return false;
	}

	@Override
	public boolean isRestricted() {
		return false;
	}
	
	/**
	 * Changes the enabled state only when it differs from the current one.
	 */
	public void setEnabled(boolean b) {
		if (b == isEnabled()) {
			return;
		}
		super.setEnabled(b);
	}

	public void setSizeValue(String size) {
		// The listener is off while the item is set, so this update does not run actionPerformed
		// and apply the size again.
		removeActionListener(this);
		setSelectedItem(String.valueOf(size));
		addActionListener(this);
		currentSize = size;
	}

	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
			int condition, boolean pressed) {

		// Only key presses that arrive while a component inside the box has focus are handled
		// here.
		if (pressed && condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {

			// If the user selects the list using the keyboard
			if (e.getKeyCode() == KeyEvent.VK_UP
					|| e.getKeyCode() == KeyEvent.VK_DOWN) {
				skipNextAction = true;
				return super.processKeyBinding(ks, e, condition, pressed);
			}

			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				revertSize();
			}

			skipNextAction = false;
		}

		return super.processKeyBinding(ks, e, condition, pressed);
	}

	public void actionPerformed(ActionEvent e) {
		if (skipNextAction) {
			skipNextAction = false;
			return;
		}
		String size = null;
		int fontSize = -1;

		// Events from any other source, such as the editor, carry the typed text as their action
		// command.
		if (!((e.getSource()) instanceof FontSizeComboBox)) {
			size = e.getActionCommand();
			try {
				// Text that does not parse leaves fontSize at -1.
				fontSize = Integer.parseInt(size);
			} catch (Throwable th) {

			}

			// Typed "-1" counts as a number and is clamped to 1 below. Any other unparsable text,
			// such as "abc", puts back the selected item without applying a size.
			if (!"-1".equals(size) && fontSize == -1) { // Not a number: restore the selected item
				size = getSelectedItem().toString();
				
				((JTextField) getEditor().getEditorComponent()).setText(size);
				
				setSizeValue(size);
				setPopupVisible(false);
				restoreEditorFocus();
				return;
			}
			// For example, "0" becomes 1 and "5000" becomes 4000.
			fontSize = clampSize(fontSize);
			setPopupVisible(false);
		} else { // User selects an item in a list
			// Sizes picked from the list are not clamped.
			size = (String) getSelectedItem();
			try {
				fontSize = Integer.parseInt(size);
			} catch (Throwable th) {

			}
		}

		currentSize = size;
		FontSizeAction fsa = new FontSizeAction(fontSize);
		fsa.actionPerformed(e);

		AppLog.trace("Apply Size", size);

		restoreEditorFocus();
	}

	/**
	 * Restore the focus for the text editor.
	 * 
	 * The editor gets the focus back after the user picks an item (or reverts)
	 * in the box.
	 */
	private void restoreEditorFocus() {
		DocumentViewBase dv = view.getDocumentView().getActiveView();
		if (dv != null) {
			if (dv instanceof SlideDocumentEditor) {
				dv.requestFocus();
				
				TextBoxController tc = ((SlideDocumentEditor) dv).getActiveTextEditor();
				if (tc != null) {
					// Deferred so that the text editor takes focus after the view's own focus
					// request.
					SwingUtilities.invokeLater(new FocusRequester(tc));
				}
				
			} else {
				dv.requestFocus();
			}
		}
	}

	private void revertSize() {
		AppLog.trace("cancel", "old : " + currentSize);
		String tempSize = currentSize;
		// As in setSizeValue, no action event fires while reverting.
		removeActionListener(this);
		setSelectedItem(tempSize);
		addActionListener(this);
		restoreEditorFocus();
	}

	/**
	 * Keeps sizes within 1..4000 inclusive.
	 */
	private int clampSize(int size) {
		int maxSize = 4000;
		int minSize = 1;
		if (size > maxSize) {
			return maxSize;
		} else if (size < minSize) {
			return minSize;
		}
		return size;
	}
	
	/**
	 * Detaches the view from this font size combo box so that it can be collected by GC.
	 */
	public void detach() {
		((JTextField) getEditor().getEditorComponent()).removeMouseListener(this.view);
		view = null;
	}
}
