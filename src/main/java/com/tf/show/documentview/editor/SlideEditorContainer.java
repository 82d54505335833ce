/*
 * Hosts a SlideDocumentEditor: createEditor builds it and registers it with the UI, a
 * ShowDocumentPane UI is given the container's document model and cursor type 193, and Escape runs
 * a cancel action built on the editor.
 */
package com.tf.show.documentview.editor;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.ui.SlideEditorView;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Container of the slide document editor.
 */
public class SlideEditorContainer extends com.tf.showviewer.documentview.editor.EditorContainer implements SlideEditorView {
  /**
   * @param ui
   */
  public SlideEditorContainer(ShowViewerUi ui) {
    super(ui);
    setupSlideEditor();
    bindCancelKey();
  }

  protected void createEditor() {
    editor = new SlideDocumentEditor(this, ui);
    ui.setEditor(editor);
  }

  private void setupSlideEditor() {
    if (ui instanceof ShowDocumentPane) {
      ui.setDocument(documentModel);
      ((ShowDocumentPane)ui).setCursorType(193);
    }
  }

  private void bindCancelKey() {
    // Escape fires while any component inside the container has focus, through the action named
    // cancel made from the slide editor.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
    getActionMap().put("cancel", new EditorAction(getSlideEditor()));
  }
  
  /**
   * Lays the editor out again for the slide it shows now.
   */
  public void updateMatrix() {
    getSlideEditor().refreshView();
  }

  /**
   * The editor is SlideDocumentEditor.
   */
  public SlideDocumentEditor getSlideEditor() {
    return (SlideDocumentEditor) editor;
  }

}
