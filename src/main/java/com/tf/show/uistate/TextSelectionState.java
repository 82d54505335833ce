/*
 * Decides whether text selection commands are enabled from the active document view, after ruling
 * out a locked application or a missing document. Each kind of view has its own test: outline
 * selection, sorter mode and slide count, selected note text, or the slide editor's index and
 * active text box.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.documentview.noteinput.NoteInputPane;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.uistate.UIState;

public class TextSelectionState extends UIState
{

	public TextSelectionState(IShowApplication application) {
		super(application);
	}

	public boolean isEnabled()
	{
		boolean enabled = false;

		if (getApplication().isLocked())
			return enabled;

		if (getApplication().hasDocument())
		{
			ShowAppHost a = (ShowAppHost) getApplication();

			DocumentViewBase view = a.getDocumentView().getActiveView();

			if (view.isOutlineView())
			{
				enabled = (((OutlineViewBase) view).hasSelection());
			}
			/* sorter */
			else if (view.isSortingEnabled())
			{
				// A view with sorting enabled is cast to SorterView; while the slide view is
				// updating it stays disabled, otherwise it needs mode 0 and at least one slide.
				SorterView vv = (SorterView) view;

				if (a.getSlideView().isUpdating())
					enabled = false;
				else
					enabled = ((vv.getMode() == 0) && (getApplication().getDocument().getSlideCount() > 0));

			}
			else if (view.isNoteInputView())
			{
				NoteInputPane vv = (NoteInputPane) view;

				// A null selected text disables rather than being asked for its length; otherwise
				// any non-empty text enables.
				enabled = (vv.getSelectedText() == null ? false : vv
						.getSelectedText().length() > 0);
			}
			else if (view.isPreviewView())
			{
				enabled = false;
			}
			else if (view.isSlideEditorView())
			{
				SlideDocumentEditor vv = (SlideDocumentEditor) view;

				// Indexes 8 and 12 depend on a text box selection in the active editor, 2 to 6 and
				// 9 to 11 always enable, and any other index disables.
				switch (vv.getSlideIndex())
				{
					case 8:
					case 12:
					{
						TextBoxController textEditor = vv.getActiveTextEditor();

						if (textEditor != null)
						{
							enabled = textEditor.getTextBox().hasSelection();
						}
						else
						{
							enabled = false;
						}
						break;
					}
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 9:
					case 10:
					case 11:
						enabled = true;
						break;
					default:
						enabled = false;
				}
			}
		}

		return enabled;
	}

}
