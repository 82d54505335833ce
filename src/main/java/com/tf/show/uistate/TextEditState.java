/*
 * Decides whether text editing is enabled from the document pane kind once the application is
 * unlocked and has a document. The outline depends on hasContent, and note input needs non-empty
 * selected text. The slide editor chooses by edit index: some indexes always enable it, and 7 and
 * 11 depend on whether the active text box is editable. Read-only panes and any pane kind not
 * listed give false.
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

public class TextEditState extends UIState {
    
    public TextEditState(IShowApplication app) {
        super(app);
    }
    
    public boolean isEnabled() {
        boolean result = false;
        
        // if the application is freezed, always disable it
        if (getApplication().isLocked()) {
            return result;
        }
        
        IShowApplication app = getApplication();
        if (app.hasDocument()) {
            DocumentViewBase docView = ((ShowAppHost)app).getDocumentView().getDocumentPane();
            
            if (docView.isOutline()) {
                result = ((OutlineViewBase) docView).hasContent();
                
            } else if (docView.isSorter()) {
                // there's no selection
                SorterView sorterView = (SorterView)docView;
                if (sorterView.getSelectionCount() == 0) {
                    result = true;
                }
                
            } else if (docView.isSorterMode()) {
                // Other sorter-mode panes check presentation: while presenting, the document
                // settings must be synced and nothing selected. Otherwise there must be no
                // selection and at least one item.
                if (app.getDocumentView().isPresenting()) {
                    if (app.getDocument().getSettings().isSynced()) {
                        SorterView sorterView = (SorterView)docView;
                        if (sorterView.getSelectionCount() == 0) {
                            result = true;
                        }
                    }
                } else {
                    // is in slide sort mode
                    SorterView sorterView = (SorterView)docView;
                    if (sorterView.getSelectionCount() == 0 &&
                            sorterView.getItems().size() > 0) {
                        result = true;
                    }
                }

            } else if (docView.isNoteInput()) {
                NoteInputPane ni = (NoteInputPane)docView;
                // A null or empty selection gives false.
                String selected = ni.getSelectedText();
                if ((selected != null) && (selected.length() > 0)) {
                    result = true;
                } else {
                    result = false;
                }

            } else if (docView.isReadOnly()) {
                result = false;
            } else if (docView.isSlideEditor()) {
                SlideDocumentEditor editor = (SlideDocumentEditor) docView;

                switch (editor.getSlideIndex()) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                    result = true;
                    break;

                    case 7:
                    case 11:
                    // Indexes 7 and 11 use the active text box: with no controller the result
                    // stays false, otherwise it follows isEditable.
                    TextBoxController textBoxCtr = editor.getActiveTextEditor();
                    boolean enable = false;
                    if (textBoxCtr != null) {
                        enable = textBoxCtr.getTextBox().isEditable();
                    }
                    result = enable;
                    break;

                    case 8:
                    case 12:
                    result = true;
                    break;

                    default:
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
    
}
