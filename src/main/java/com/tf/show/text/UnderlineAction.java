/*
 * Applies underline to the current text based on font-state flag 145 of the slide view's document
 * pane, pushing the result through TextEditor.setCharacterAttributes.
 */
package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.ShowTextAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

//
// Name: underlineAction
// Description: Toggles the underline state and applies it to the text.
//
public class UnderlineAction extends ShowTextAction {

	/**
	 * Default constructor
	 */
	public UnderlineAction() {
		super("font-underline");
	}

	public void actionPerformed(final ActionEvent e) {
	    ShowDocumentPane doc = (ShowDocumentPane)TextEditor.getViewComponent(e).getSlideView();
	    // Only an event raised by the pane itself flips the flag; for events from other sources,
	    // the stored value is applied unchanged.
	    if (e.getSource() instanceof ShowDocumentPane) {
			doc.getFontState().setState(145, 
				!doc.getFontState().getState(145));
	    }
	    boolean attValue = doc.getFontState().getState(145);
		ParagraphAttributes attribs = new ParagraphAttributes();
	    ParagraphProperties.setUnderline(attribs, attValue);
	
		ArrayList styles = null;
		// When a shape is selected, a list holding the underline key is passed as the style list;
		// otherwise null is passed.
		if (doc.isShapeSelected()) {
			styles = new ArrayList();
			styles.add(ParagraphProperties.UNDERLINE_KEY);
		}
		TextEditor.setCharacterAttributes(doc, this, (PropertySet)attribs, styles);
	}
}
