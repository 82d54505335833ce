/*
 * Edits the user's spelling dictionary. The constructor reads the dictionary file into the list
 * model. Add (or Enter in the word field) and Delete change only the model. OK writes the model
 * back with writeWords, and Cancel drops the changes. The static helpers are also used by
 * ShowSpellChecker to read the lists and to add a word.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.manager.ConfigManager;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * User dictionary dialog: the words the user added to the spelling
 * dictionary, one a line in the user's dictionary file (named by the system
 * property tf.userdic, else userdic.txt in the settings folder).
 */
public class UserDicDialog extends ResourceDialog implements ActionListener {

  private JTextField wordField;
  private DefaultListModel words = new DefaultListModel();
  private JList list = new JList(words);
  /**
   * Set when the file could not be read; OK then shows the error and does not write, so the file
   * is not replaced by a partial list.
   */
  private IOException readError;

  public UserDicDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/UserDicDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_USERDIC_TITLE"));
    wordField = (JTextField)findControl("IDC_USERDIC_WORD");
    try {
      for (String word : readWordList(getDictionaryFile())) {
        words.addElement(word);
      }
    } catch (IOException e) {
      AppLog.error(e);
      readError = e;
    }
    list.setVisibleRowCount(10);
    ((JScrollPane)findControl("IDC_USERDIC_LIST")).setViewportView(list);
    ((JButton)findControl("IDC_USERDIC_ADD")).addActionListener(this);
    ((JButton)findControl("IDC_USERDIC_DELETE")).addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    // Enter in the word field adds the word, as the Add button does.
    wordField.addActionListener(this);
    pack();
    setLocationRelativeTo((Component)host);
  }

  static File getDictionaryFile() {
    // The property value is used as given; otherwise the file is userdic.txt in
    // ConfigManager.getHome().
    return new File(System.getProperty("tf.userdic", new File(ConfigManager.getHome(), "userdic.txt").getPath()));
  }

  /**
   * The words of a word list file, one a line; none when the file is missing.
   */
  static List<String> readWords(File file) {
    // Errors are logged and an empty list is returned.
    try {
      return readWordList(file);
    } catch (IOException e) {
      AppLog.error(e);
    }
    return new ArrayList<String>();
  }

  static List<String> readWordList(File file) throws IOException {
    List<String> result = new ArrayList<String>();
    // A missing file gives an empty list rather than an exception. Lines are trimmed and blank
    // ones dropped.
    if (file.isFile()) {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
        if (line.trim().length() > 0) {
          result.add(line.trim());
        }
      }
    }
    return result;
  }

  /**
   * Writes the words sorted, each once, one a line.
   */
  static void writeWords(File file, Collection words) throws IOException {
    StringBuilder text = new StringBuilder();
    // A TreeSet sorts and removes duplicates in case-sensitive order, so "Zebra" comes before
    // "apple".
    for (Object word : new TreeSet(words)) {
      text.append(word).append('\n');
    }
    // The file is made absolute so that a bare file name still has a parent folder to create.
    file.getAbsoluteFile().getParentFile().mkdirs();
    // Creates the file or overwrites its contents.
    Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
  }

  public void showDialog() {
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == wordField || source == findControl("IDC_USERDIC_ADD")) {
      String word = wordField.getText().trim();
      // Empty input and exact-case duplicates are skipped.
      if (word.length() > 0 && !words.contains(word)) {
        words.addElement(word);
      }
      // The field is cleared even when nothing was added.
      wordField.setText("");
    } else if (source == findControl("IDC_USERDIC_DELETE")) {
      // Removes every selected word.
      for (Object word : list.getSelectedValuesList()) {
        words.removeElement(word);
      }
    } else {
      // The only sources left are OK and Cancel; Cancel just closes without writing.
      if (source == findControl("IDC_OKBUTTON")) {
        if (readError != null) {
          AppLog.showMessage(this, AppLog.getAppTitle(), readError.getMessage(), 0, -1);
          return;
        }
        try {
          writeWords(getDictionaryFile(), Collections.list(words.elements()));
        } catch (IOException ex) {
          // When writing fails, the error is shown and the dialog stays open.
          AppLog.error(ex);
          AppLog.showMessage(this, AppLog.getAppTitle(), ex.getMessage(), 0, -1);
          return;
        }
      }
      dispose();
    }
  }
}
