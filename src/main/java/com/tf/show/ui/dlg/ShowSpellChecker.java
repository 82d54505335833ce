/*
 * Checks spelling across the document's slide texts. The constructor builds the dialog. onInstall
 * fills the lower-case word set from the word list and the user dictionary, places the
 * StringFinder's ShapeIterator at the selection, then calls next. findNext resumes from the
 * iterator's position, splits each text with ShowWordIterator and stops at the first word that
 * isKnown rejects. Along the way it replaces words listed in changeAll. next selects that match
 * and showWord fills in suggestions. Each button except Close acts on the current word and calls
 * next again, so the iterator, the word sets and word carry state from one step to the next.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.AppLog;
import com.tf.xcom.install.InstallListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Spelling dialog: goes through the text of the slides from the selection on,
 * word by word, and stops at each word that is neither in the word list file
 * (named by the system property tf.spell.words) nor in the user's dictionary.
 * The word is selected in the slide; it can be ignored (once or everywhere),
 * changed (here or everywhere) or added to the user's dictionary.
 */
public class ShowSpellChecker extends ResourceDialog implements ActionListener, InstallListener {

  private ShowAppHost host;
  private StringFinder finder;
  /** the known words, in lower case */
  private Set<String> words = new HashSet<String>();
  /**
   * Matched with the word's exact case as found in the text, unlike words.
   */
  private Set<String> ignored = new HashSet<String>();
  /**
   * Keyed by the exact word text; findNext replaces later occurrences without stopping at them.
   */
  private Map<String, String> changeAll = new HashMap<String, String>();
  /**
   * The current unknown word; null when a pass is done or when no dictionary was found.
   */
  private String word;
  private JTextField wordField, changeField;
  private JList suggestions = new JList();
  private JLabel statusLabel;

  public ShowSpellChecker(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    finder = new StringFinder(host);
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/SpellDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_SPELL_TITLE"));
    wordField = (JTextField)findControl("IDC_SPELL_WORD");
    wordField.setEditable(false);
    changeField = (JTextField)findControl("IDC_SPELL_CHANGETO");
    statusLabel = (JLabel)findControl("IDC_SPELL_STATUS");
    suggestions.setVisibleRowCount(6);
    // Picking a suggestion copies it into the change field.
    suggestions.addListSelectionListener(e -> {
      if (suggestions.getSelectedValue() != null) {
        changeField.setText((String)suggestions.getSelectedValue());
      }
    });
    ((JScrollPane)findControl("IDC_SPELL_SUGGESTIONS")).setViewportView(suggestions);
    String[] buttons = {"IDC_SPELL_IGNORE", "IDC_SPELL_IGNOREALL", "IDC_SPELL_CHANGE",
        "IDC_SPELL_CHANGEALL", "IDC_SPELL_ADD", "IDC_CLOSEBUTTON"};
    // Close is wired here too; actionPerformed tells the buttons apart.
    for (String id : buttons) {
      ((JButton)findControl(id)).addActionListener(this);
    }
    pack();
    setLocationRelativeTo((Component)host);
  }

  /**
   * Reads the word lists and stops at the first unknown word.
   */
  public void onInstall() {
    // The default path is used when the property is not set.
    File list = new File(System.getProperty("tf.spell.words", "/usr/share/dict/words"));
    // Without the list file, the status shows its path, the word buttons are disabled, and no pass
    // runs.
    if (!list.isFile()) {
      showWord(null, getResourceString("IDS_DLG_SPELL_NODICTIONARY") + " " + list);
      return;
    }
    // readWords returns an empty list on a read error, so a bad user dictionary only leaves its
    // words out.
    for (String w : UserDicDialog.readWords(list)) {
      words.add(w.toLowerCase());
    }
    for (String w : UserDicDialog.readWords(UserDicDialog.getDictionaryFile())) {
      words.add(w.toLowerCase());
    }
    // With no slides, positioning is skipped; findNext's loop then ends at once and completion is
    // shown.
    if (host.getDocument().getSlideCount() > 0) {
      finder.getShapeIterator().startFromSelection();
      // a master in the editor is not one of the slides: the pass starts at the first slide
      if (finder.getShapeIterator().getSlideIndex() < 0) {
        finder.getShapeIterator().reset();
      }
    }
    next();
  }

  boolean isKnown(String w) {
    // Any digit makes the word count as known, e.g. "2nd" or "A4".
    for (int i = 0; i < w.length(); i++) {
      if (Character.isDigit(w.charAt(i))) {
        return true;
      }
    }
    // The curly apostrophe becomes a straight one, so a word split as "don’t" matches "don't" in
    // the list.
    String lower = w.toLowerCase().replace('\u2019', '\'');
    return ignored.contains(w) || words.contains(lower);
  }

  /**
   * The known words one edit (a letter left out, added, changed or two swapped) away.
   */
  List<String> suggest(String w) {
    // At each split i from 0 to the length, the word is cut into head and tail. The candidates
    // are: drop tail's first letter, swap its first two letters, insert a letter a to z, or
    // replace tail's first letter. For example, "teh" split at i = 1 with the two swapped gives
    // "the".
    String lower = w.toLowerCase();
    // A TreeSet sorts the candidates and keeps each once.
    Set<String> found = new TreeSet<String>();
    for (int i = 0; i <= lower.length(); i++) {
      String head = lower.substring(0, i);
      String tail = lower.substring(i);
      if (tail.length() > 0) {
        found.add(head + tail.substring(1));
      }
      if (tail.length() > 1) {
        found.add(head + tail.charAt(1) + tail.charAt(0) + tail.substring(2));
      }
      for (char c = 'a'; c <= 'z'; c++) {
        found.add(head + c + tail);
        if (tail.length() > 0) {
          found.add(head + c + tail.substring(1));
        }
      }
    }
    // Keeps only known words and drops the word itself.
    found.retainAll(words);
    found.remove(lower);
    List<String> result = new ArrayList<String>();
    for (String s : found) {
      // A capitalized word gets capitalized suggestions, e.g. "Teh" gives "The".
      result.add(Character.isUpperCase(w.charAt(0)) ? Character.toUpperCase(s.charAt(0)) + s.substring(1) : s);
    }
    return result;
  }

  /**
   * Finds the next unknown word (changing those to change everywhere on the
   * way) and selects it; null after a full pass.
   */
  String findNext() {
    ShapeIterator it = finder.getShapeIterator();
    // The pass ends when the iterator is back at the position saved at the start, or when there
    // are no slides.
    while (host.getDocument().getSlideCount() > 0 && !it.reachedSavedPosition()) {
      StyleSheet text = it.currentText();
      int from = it.getTextIndex();
      // A shape with no text counts as empty.
      int end = text == null ? 0 : text.getLength();
      // back at the start the pass ends at the position it started from
      if (it.hasAdvancedFromSaved()) {
        // After wrapping around, the start shape is checked only up to the index where the pass
        // began.
        end = Math.min(end, it.getSavedTextIndex());
      }
      ShowWordIterator.Word found = null;
      String s = "";
      // Word bounds are relative to s, which starts at from, so from is added to them below.
      if (from < end) {
        s = text.getText(from, end - from);
        for (Object o : ShowWordIterator.split(s)) {
          if (!isKnown(((ShowWordIterator.Word)o).text(s))) {
            found = (ShowWordIterator.Word)o;
            break;
          }
        }
      }
      if (found == null) {
        if (it.hasAdvancedFromSaved()) {
          // In the start shape after the wrap, the text index moves up to at least the saved index
          // instead of going to the next shape.
          it.setTextIndex(Math.max(from, it.getSavedTextIndex()));
        } else {
          it.advanceShape();
        }
        continue;
      }
      finder.setMatchStart(from + found.start);
      finder.setMatchEnd(from + found.end);
      // The index moves past the word, so the next call resumes after it.
      it.setTextIndex(from + found.end);
      String w = found.text(s);
      // A word set to change everywhere is replaced here, and the scan goes on without stopping.
      if (changeAll.containsKey(w)) {
        replace(changeAll.get(w));
        continue;
      }
      return w;
    }
    return null;
  }

  private void replace(String replacement) {
    // The replacement is wrapped in a compound so it undoes as one step.
    host.getUndoManager().beginCompound();
    finder.replaceMatch(replacement);
    host.getUndoManager().endCompound();
  }

  private void next() {
    word = findNext();
    if (word == null) {
      showWord(null, getResourceString("IDS_DLG_SPELL_COMPLETE"));
      return;
    }
    // Selects the match in the slide.
    finder.selectMatch();
    showWord(word, "");
  }

  private void showWord(String w, String status) {
    wordField.setText(w == null ? "" : w);
    List<String> list = w == null ? new ArrayList<String>() : suggest(w);
    suggestions.setListData(list.toArray());
    // The change field starts with the first suggestion, or with the word itself when there is
    // none.
    changeField.setText(list.isEmpty() ? (w == null ? "" : w) : list.get(0));
    statusLabel.setText(status);
    String[] buttons = {"IDC_SPELL_IGNORE", "IDC_SPELL_IGNOREALL", "IDC_SPELL_CHANGE",
        "IDC_SPELL_CHANGEALL", "IDC_SPELL_ADD"};
    // Close is not in this list and stays enabled.
    for (String id : buttons) {
      findControl(id).setEnabled(w != null);
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == findControl("IDC_CLOSEBUTTON")) {
      dispose();
      return;
    }
    // Plain Ignore adds nothing and just moves on, since the iterator is already past this
    // occurrence.
    if (source == findControl("IDC_SPELL_IGNOREALL")) {
      ignored.add(word);
    } else if (source == findControl("IDC_SPELL_CHANGE")) {
      replace(changeField.getText());
    } else if (source == findControl("IDC_SPELL_CHANGEALL")) {
      changeAll.put(word, changeField.getText());
      replace(changeField.getText());
    } else if (source == findControl("IDC_SPELL_ADD")) {
      // The user file is read, the word is added, and the file is written back sorted and without
      // duplicates. On an I/O error the failure is only logged, but the word is still known for
      // the rest of this check.
      try {
        List<String> user = UserDicDialog.readWordList(UserDicDialog.getDictionaryFile());
        user.add(word);
        UserDicDialog.writeWords(UserDicDialog.getDictionaryFile(), user);
      } catch (IOException ex) {
        AppLog.error(ex);
      }
      words.add(word.toLowerCase());
    }
    // Every button except Close goes on to the next unknown word.
    next();
  }
}
