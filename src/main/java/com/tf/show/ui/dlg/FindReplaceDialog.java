/*
 * Runs find and replace over the slide document's text from a Swing dialog whose controls are
 * loaded from a UI resource and looked up by resource id. Button clicks go through actionPerformed
 * to findNext, replaceNext, replaceAll or close, and each of these leaves the search position and
 * the text edits to a StringFinder that walks slides and shapes. One flag switches between a
 * find-only layout and a full replace layout. updateButtonStates keeps the buttons and the
 * whole-word box in step with the search text and, in the replace layout, with the active text
 * editor's selection.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.MessageBox;
import com.tf.show.ShowAppHost;
import com.tf.show.common.ShowEventListener;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.text.TextBox;
import com.tf.showviewer.text.TextRange;
import com.tf.showviewer.text.event.SelectionEvent;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Find dialog
 */
public class FindReplaceDialog extends ResourceDialog
                               implements ActionListener, ShowEventListener {
	
  // Actions
  private static final String FIND_NEXT_ACTION = "FindNext";
  private static final String REPLACE_ACTION = "Replace";
  private static final String REPLACE_ALL_ACTION = "ReplaceAll";
  private static final String CLOSE_ACTION = "Close";
  
  // Controls
  private JTextField findField;

  private JTextField replaceField;

  private JButton findButton;

  private JButton closeButton;

  private JButton replaceButton;

  private JButton replaceAllButton;

  private JCheckBox matchCaseCheck;

  private JCheckBox wholeWordCheck; 
  
  private JLabel replaceLabel;
  
  /**
   * Despite its name, true means the find-only layout: setFindMode stores true, setReplaceMode
   * stores false, and isFindMode returns this value directly.
   */
  private boolean replaceMode = true;
  
  private ShowAppHost showContext;
  
  /**
   * Holds the search position across calls, so consecutive Find Next clicks continue from the
   * previous match instead of starting over.
   */
  private StringFinder finder;

  /**
   * Order matters here: the controls exist only after loadDialog, listeners need the bound fields,
   * and setDialogMode calls updateButtonStates, which reads them.
   */
  public FindReplaceDialog(ShowAppHost showContext, boolean replaceMode) {
    super(showContext instanceof Frame ? (Frame)showContext : null, false);
    this.showContext = showContext;
    finder = new StringFinder(showContext);
    this.replaceMode = replaceMode;
    // load UI resource
    ClassLoader cl = getClass().getClassLoader();
    setResourceClassLoader(cl);
    loadDialog(AppLog.getAppPath() + "resources/ReplaceDlg.ui",
        ResourceManager.getInstance());
    bindComponents();
    registerListeners();
    setDialogMode(replaceMode);
    // Pressing Enter anywhere in the dialog triggers Find Next.
    getRootPane().setDefaultButton(findButton);
    // Closing only hides the dialog, so the same instance and its finder state can be shown again.
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }
  
  private void bindComponents() {
    replaceLabel = (JLabel) findControl("IDC_REPLACE_REPLACE");
    findField = (JTextField)findControl("IDC_REPLACE_FINDFIELD");
    replaceField = (JTextField)findControl("IDC_REPLACE_REPLACEFIELD");
    matchCaseCheck = (JCheckBox)findControl("IDC_REPLACE_CASECHECK");
    wholeWordCheck = (JCheckBox)findControl("IDC_REPLACE_WORDCHECK");
    findButton = (JButton)findControl("IDC_REPLACE_FINDBUTTON");
    replaceButton = (JButton)findControl("IDC_REPLACE_REPLACEBUTTON");
    replaceButton.setText(ShowActionCreater.formatButtonText(replaceButton.getText()));
    replaceAllButton = (JButton)findControl("IDC_REPLACE_REPLACEALLBUTTON");
    closeButton = (JButton)findControl("IDC_CLOSEBUTTON");
  }
  
  /**
   * configures the controls for the find-only mode
   */
  private void setFindMode() {
    // Replace stays visible and enabled in this layout, so clicking it reaches the replace layout
    // through actionPerformed.
    replaceMode = true;
    setTitle(getResourceString("IDS_DLG_FIND_DLGTITLE"));
    findButton.setVisible(true);
    replaceField.setVisible(false);
    replaceLabel.setVisible(false);
    replaceAllButton.setVisible(false);
    replaceButton.setEnabled(true);
    findField.requestFocus();
    updateButtonStates();
    repaint();
    pack();
  }
  
  private void setReplaceMode() {
    replaceMode = false;
    setTitle(getResourceString("IDS_DLG_REPLACE_DLGTITLE"));
    // An empty search string disables all three action buttons; updateButtonStates below then
    // recomputes Replace from the editor selection.
    if (findField.getText().length() == 0) {
      findButton.setEnabled(false);
      replaceAllButton.setEnabled(false);
      replaceButton.setEnabled(false);
    } else {
      findButton.setEnabled(true);
      replaceButton.setEnabled(true);
      replaceAllButton.setEnabled(true);
    }
    replaceField.setEnabled(true);
    replaceField.setVisible(true);
    replaceLabel.setVisible(true);
    replaceAllButton.setVisible(true);
    replaceButton.setVisible(true);
    updateButtonStates();
    replaceField.requestFocus();
    repaint();
    pack();
  }

  private void registerListeners() {
    // Every edit of the search text, including deleting it back to empty, refreshes the button
    // states.
    findField.getDocument().addDocumentListener(
      new DocumentListener(){
        public void changedUpdate(DocumentEvent e) {
          updateButtonStates();
        }
        public void insertUpdate(DocumentEvent e) {
          updateButtonStates();
        }
        public void removeUpdate(DocumentEvent e) {
          updateButtonStates();
        }
      } );
    findButton.addActionListener(this);
    findButton.setActionCommand(FIND_NEXT_ACTION);
    closeButton.addActionListener(this);
    closeButton.setActionCommand(CLOSE_ACTION);
    replaceButton.addActionListener(this);
    replaceButton.setActionCommand(REPLACE_ACTION);
    replaceAllButton.addActionListener(this);
    replaceAllButton.setActionCommand(REPLACE_ALL_ACTION);
  }

  private void updateButtonStates() {
    String find = findField.getText();
    //
    // set up buttons according to search string contents
    //
    if (find.length() != 0) {
      findButton.setEnabled(true);
      replaceAllButton.setEnabled(true);
    } else {
      findButton.setEnabled(false);
      replaceAllButton.setEnabled(false);
    }
    //
    // only enable word checkbox if we have an alphanumeric search string
    //
    boolean foundNonalpha = false;
    // Whole word is allowed only when every character is a letter or digit, so "abc1" enables it
    // and "a b" disables it; an empty string leaves it enabled.
    for (int i = 0; i < find.length(); i++) {
      char ch = find.charAt(i);
      if (Character.isLetter(ch) || Character.isDigit(ch))
        continue;
      wholeWordCheck.setEnabled(false);
      foundNonalpha = true;
    }
    if (foundNonalpha == false) {
      wholeWordCheck.setEnabled(true);
    }
    // The Replace button's state depends on the editor selection only in the replace layout; in
    // the find layout it keeps its own state.
    if (!isFindMode()) {
      updateReplaceButtonState();
    }
  }

  /**
   * setup button states for slide editor
   */
  private void updateReplaceButtonState() {
    // Replace needs an active, visible text editing session with a non-empty range, because
    // replaceNext replaces the editor's current selection.
    SlideDocumentEditor slideEditor = showContext.getSlideView().getSlideEditor();
    TextBoxController editor = slideEditor.getActiveTextEditor();
    if (editor == null || !editor.isTextVisible()) {
      replaceButton.setEnabled(false);
      return;
    }
    TextRange doc = editor.getTextBox().getRange();
    if (doc.getEnd() != doc.getStart()) {
      replaceButton.setEnabled(true);
    } else {
      replaceButton.setEnabled(false);
    }
  }

  /**
   * Clears all finder state, so the next Find Next restarts from the current selection.
   */
  public void resetSearch() {
    finder.reset();
    findField.requestFocus();
  }

  public void findNext() {
    String find = findField.getText();
    // A restart happens when the search text differs from the last successful one or the editor
    // selection no longer matches the finder's position; restart saves the current selection as
    // the point where the search stops.
    if (finder.needsRestart(find)) finder.restart();
    if (finder.findMatch(
        find, matchCaseCheck.isSelected(),wholeWordCheck.isSelected())) {
      finder.setSearchStarted(true);
      finder.selectMatch();
      // Remembering the text lets the next call continue from this match instead of restarting.
      finder.setSearchText(find);
    } else {
      // Reaching the saved position after at least one match reports the end of the search;
      // failing on the first attempt reports that nothing was found.
      if (finder.isSearchStarted()) {
        MessageBox.show(this, getResourceString("IDS_DLG_FINDREPLACE_ENDOFSEARCH"),
                                AppLog.getAppTitle(), -1, -1, null, null, null,
                                (Component) showContext);
        SlideDocumentEditor slideEditor = showContext.getSlideView().getSlideEditor();
        TextBoxController editor = slideEditor.getActiveTextEditor();
        if (editor != null) {
          TextBox textBox = editor.getTextBox();
          int selectionEnd = textBox.getSelectionEnd();
          // Collapses the last match's selection to a caret at its end.
          textBox.setCaret(selectionEnd);
        }
      } else {
        MessageBox.show(this, getResourceString("IDS_DLG_FINDREPLACE_CANNOTFIND"),
                                AppLog.getAppTitle(), -1, -1, null, null, null,
                                (Component) showContext);
      }
      if (isVisible()) {
        findButton.requestFocus();
      }
      // Clearing the remembered text makes needsRestart return true on the next call, so a search
      // that ended starts again from the selection.
      finder.setSearchText((String)null);
    }
  }

  public void replaceNext() {
    // Replaces whatever the active editor has selected, normally the match found just before, and
    // moves the finder just past the inserted text.
    finder.replaceSelection(replaceField.getText());
    // find following occurence
    findNext();
  }

  public void close() {
    // Goes through the normal window closing path, so HIDE_ON_CLOSE hides the dialog.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }
  
  public void replaceAll() {
    // Starts from the current selection, and findMatch returns false once the iteration wraps back
    // to it, which ends the loop after one pass over the document.
    finder.restart();
    int replaceCount = 0;
    // All replacements form one compound undo step, so a single undo reverts the whole Replace
    // All.
    showContext.getUndoManager().beginCompound();
    // we will have to find and replace step by step
    while (finder.findMatch(
        findField.getText(),
        matchCaseCheck.isSelected(),
        wholeWordCheck.isSelected())) {
      ++replaceCount;
      // replaceMatch moves the finder past the inserted text, so a replacement that contains the
      // search string is not found again.
      finder.replaceMatch(replaceField.getText());
    }
    showContext.getUndoManager().endCompound();
    if (replaceCount == 0) {
      AppLog.showMessage((Component) showContext, 
            AppLog.getAppTitle(), getResourceString("IDS_DLG_FINDREPLACE_ENDOFSEARCH") + " "
            + getResourceString("IDS_DLG_FINDREPLACE_CANNOTFIND"),
            -1,
            -1);
    } else {
      // The count is appended directly before the suffix text; for 3 replacements the message is
      // the end-of-search text, a space, "3", then the suffix.
      AppLog.showMessage((Component) showContext, 
            AppLog.getAppTitle(), getResourceString("IDS_DLG_FINDREPLACE_ENDOFSEARCH") + " " + replaceCount
            + getResourceString("IDS_DLG_FINDREPLACE_ENDOFREPLACEALL"),
            -1,
            -1);
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Detect which button was pressed.
    if (e.getActionCommand().equals(REPLACE_ACTION)) {
      // we can start in find mode so Replace button also serves as a
      // "More" button to reach the full dialog
      if (replaceMode) {
        // In the find layout, Replace only switches to the full dialog and does not replace
        // anything.
        setReplaceMode();
        return;
      }
      replaceNext();
    } else if (e.getActionCommand().equals(FIND_NEXT_ACTION)) {
      findNext();
    } else if (e.getActionCommand().equals(REPLACE_ALL_ACTION)) {
      replaceAll();
    } else if (e.getActionCommand().equals(CLOSE_ACTION)) {
      close();
    }
    // Refreshes the buttons after every action, since finding or replacing changes the text and
    // the selection.
    updateButtonStates();
  }
  
  public boolean isFindMode() {
    return replaceMode;
  }

  /**
   * True selects the find-only layout, matching what isFindMode later returns.
   */
  public void setDialogMode(boolean findMode) {
    if (findMode) {
      setFindMode();
    } else {
      setReplaceMode();
    }
  }
  
  public void onSelectionChanged(SelectionEvent event) {
    // Selection events are ignored while the dialog is hidden or in the find layout.
    if (!isVisible() || isFindMode()) 
      return;
    // A collapsed selection (start equals end) has nothing to replace.
    if (event.getStart() == event.getEnd()) 
      replaceButton.setEnabled(false);
    else 
      replaceButton.setEnabled(true);
  }
}
