/*
 * Tests the editor's menu dialogs end to end in one visible editor window that all the tests
 * share. Before any test runs, system properties point the home folder, the user dictionary and
 * the spelling word list into a temporary directory, and the window is opened. Each test first
 * leaves text editing. The dialogs are modal, so the command that shows one is queued with
 * invokeLater while the test thread polls the open windows for it. Controls are then found by
 * resource id and driven on the event thread through onEdt. Each test waits for its dialog to
 * close before reading the document model, the preferences, the autocorrect manager or files.
 * Changes such as the page size stay in the shared document for later tests.
 */
package com.tf.show.ui.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.common.manager.EnvironmentManager;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.ShapeList;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.WebtopPresentation;
import com.tf.show.action.tools.UserDicAction;
import com.tf.show.filter.showwrite.PptFileWriter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.HeaderFooterInfo;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.xcom.autocorrect.AutoCorrectManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The dialogs of the editor's menus, opened as the commands open them in a
 * running editor window, filled in and confirmed: what each applies to the
 * presentation (and what undo puts back).
 */
class DialogJobsTest {

  /**
   * The temporary directory that also holds the dictionary and word-list files the tests write and
   * read back.
   */
  private static Path home;
  private static Window frame;
  private static ShowAppHost host;

  @BeforeAll
  static void start() throws Exception {
    home = Files.createTempDirectory("dlgjobs");
    // The home folder and both word files are placed in the temporary directory, so the tests can
    // prepare and check those files directly with Files.
    System.setProperty("tf.home", home.toString());
    System.setProperty("tf.singleWindow", "false");
    System.setProperty("tf.userdic", home.resolve("userdic.txt").toString());
    System.setProperty("tf.spell.words", home.resolve("words.txt").toString());
    EnvironmentManager.setApplet(false);
    SwingUtilities.invokeAndWait(() -> {
      frame = new WebtopPresentation().getWindow();
      frame.setVisible(true);
    });
    // The editor window itself is the host that the commands take.
    host = (ShowAppHost)frame;
  }

  @AfterAll
  static void stop() throws Exception {
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  @BeforeEach
  void leaveTextEditing() throws Exception {
    // Stops any text editing left over from an earlier test, so each test starts with no text box
    // open. title() then only has to select the shape.
    onEdt(() -> {
      host.getSlideView().getSlideEditor().stopEditing();
      return null;
    });
  }

  // ---- helpers: the dialogs are modal, so they are opened later on the event thread ----

  private static <T> T onEdt(Callable<T> task) throws Exception {
    // Runs the task with invokeAndWait and rethrows any checked exception it threw on the calling
    // thread. Errors such as failed assertions leave the event thread through invokeAndWait's
    // InvocationTargetException instead. The result is returned through an unchecked cast to T.
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = task.call();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    if (failure[0] != null) {
      throw failure[0];
    }
    return (T)result[0];
  }

  /** Runs the command later and waits for the window of the type it shows. */
  private static <T extends Window> T open(Class<T> type, Runnable command) throws Exception {
    // The command is queued rather than run, because showing a modal dialog blocks the event
    // thread's call until the dialog closes, and the test thread has to stay free to drive it.
    SwingUtilities.invokeLater(command);
    return waitFor(type);
  }

  private static <T extends Window> T waitFor(Class<T> type) throws Exception {
    // Polls up to 200 times at 50 ms, about ten seconds, and returns the first showing window of
    // the type. Earlier dialogs are waited closed, so that a stale one is not picked up here.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  private static void click(ResourceDialog dialog, String id) throws Exception {
    onEdt(() -> {
      ((AbstractButton)dialog.findControl(id)).doClick();
      return null;
    });
  }

  private static void set(ResourceDialog dialog, String id, Object value) throws Exception {
    // The value's type must match the control: a String for text fields, an Integer index for
    // combo boxes, and any value for spin controls, whose text is set through String.valueOf.
    onEdt(() -> {
      Component c = dialog.findControl(id);
      if (c instanceof JTextField) {
        ((JTextField)c).setText((String)value);
      } else if (c instanceof JComboBox) {
        ((JComboBox)c).setSelectedIndex((Integer)value);
      } else {
        // typed, as a user does, and not committed before OK
        ((TFSpinControl)c).textField.setText(String.valueOf(value));
      }
      return null;
    });
  }

  /** Closes the message box a dialog shows, returning its text. */
  private static String closeMessage() throws Exception {
    // The message box belongs to a queued command. Disposing it ends that modal show, which lets
    // the command finish.
    JDialog box = waitFor(JDialog.class, JOptionPane.class);
    return onEdt(() -> {
      JOptionPane pane = find(box, JOptionPane.class);
      String text = String.valueOf(pane.getMessage());
      box.dispose();
      return text;
    });
  }

  private static JDialog waitFor(Class<JDialog> type, Class<? extends Component> holding) throws Exception {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        // Only a showing dialog that contains a component of the given type counts, which tells a
        // message box or colour chooser apart from the dialog that opened it.
        if (type.isInstance(w) && w.isShowing() && find((Container)w, holding) != null) {
          return (JDialog)w;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no window with a " + holding.getSimpleName());
  }

  private static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      if (child instanceof Container && find((Container)child, type) != null) {
        return find((Container)child, type);
      }
    }
    return null;
  }

  /** Picks the colour in the colour chooser the dialog opened. */
  private static void pickColor(ResourceDialog dialog, String button, Color color) throws Exception {
    // The colour button opens a modal chooser, so its click is queued. The chooser's default
    // button then confirms the colour and closes it.
    SwingUtilities.invokeLater(() -> ((AbstractButton)dialog.findControl(button)).doClick());
    JDialog chooser = waitFor(JDialog.class, JColorChooser.class);
    onEdt(() -> {
      find(chooser, JColorChooser.class).setColor(color);
      chooser.getRootPane().getDefaultButton().doClick();
      return null;
    });
  }

  private static void waitClosed(Window w) throws Exception {
    // Polls for up to about ten seconds. The empty onEdt call afterwards lets the events queued by
    // the closing, such as the edits that OK makes, run before anything is checked.
    for (int i = 0; i < 200 && w.isShowing(); i++) {
      Thread.sleep(50);
    }
    onEdt(() -> null);
    assertFalse(w.isShowing());
  }

  private static DocumentModel doc() {
    return host.getDocument();
  }

  /** The title placeholder of the first slide, holding the text and selected. */
  private static StyleSheet title(String text) throws Exception {
    return onEdt(() -> {
      // Shape 0 of the first slide is used as the title. Its text is replaced and it becomes the
      // only selected shape, so text dialogs act on it.
      Shape2 shape = doc().getSlide(0).getShapes().get(0);
      StyleSheet sheet = ((TextDrawingModel)shape.getModel()).getStyleSheet();
      sheet.remove(0, sheet.getLength());
      sheet.insertString(0, text, null);
      ShapeList selection = new ShapeList();
      selection.add(shape);
      host.getSlideView().getSlideEditor().selectShapes(selection);
      return sheet;
    });
  }

  private static String text(StyleSheet sheet) {
    return sheet.getText(0, sheet.getLength());
  }

  // ---- the jobs ----

  @Test
  void setUpShowSetsTheShowAsOneUndoableEdit() throws Exception {
    SetupShowDialog dlg = open(SetupShowDialog.class, () -> ShowCommands.showSetupShowDialog(host));
    // Choosing show type 2 forces looping on and disables the loop box, as the assertions below
    // check.
    click(dlg, "IDC_SETUPSHOW_TYPE2");
    assertTrue(((AbstractButton)dlg.findControl("IDC_SETUPSHOW_LOOP")).isSelected(), "a kiosk loops");
    assertFalse(dlg.findControl("IDC_SETUPSHOW_LOOP").isEnabled());
    click(dlg, "IDC_SETUPSHOW_FROM");
    click(dlg, "IDC_SETUPSHOW_TIMINGS");
    click(dlg, "IDC_OKBUTTON");
    waitClosed(dlg);

    assertEquals(2, doc().getShowSetup().getShowType());
    // Only the low bit of the loop option is checked for looping.
    assertEquals(1, doc().getShowSetup().getLoopOption() & 1);
    assertTrue(doc().getShowSetup().isUseRange());
    assertEquals(1, doc().getShowSetup().getStartSlide());
    assertEquals(1, doc().getShowSetup().getAdvanceOption());

    onEdt(() -> {
      // A single undo brings back both the show type and the range, so OK recorded all the
      // settings as one edit.
      host.getUndoManager().undo();
      return null;
    });
    assertEquals(0, doc().getShowSetup().getShowType());
    assertFalse(doc().getShowSetup().isUseRange());
  }

  @Test
  void pageSetupScalesTheSlidesToTheNewSize() throws Exception {
    Shape2 title = doc().getSlide(0).getShapes().get(0);
    int width = title.getBounds().width;
    PageSetupDialog dlg = open(PageSetupDialog.class, () -> ShowCommands.showPageSetupDialog(host));
    set(dlg, "IDC_PAGESETUP_SIZE", 2);
    click(dlg, "IDC_PAGESETUP_PORTRAIT");
    // Size 2 in portrait shows a height of 10.83 inches. The model stores twips at 1440 per inch,
    // so the expected width is 7.5 × 1440 = 10800.
    assertEquals(10.83, ((TFSpinControl)dlg.findControl("IDC_PAGESETUP_HEIGHT")).getNumberValue(), 0.001);
    click(dlg, "IDC_OKBUTTON");
    waitClosed(dlg);

    assertEquals(2, doc().getPageSetup().getSizeType());
    assertEquals(7.5 * 1440, doc().getPageSetup().getSize().width, 1);
    assertEquals(10.83 * 1440, doc().getPageSetup().getSize().height, 1);
    // The factor 0.75 matches a page going from 10 to 7.5 inches wide. Shapes scale by that ratio,
    // within 2 twips.
    assertEquals(width * 0.75, title.getBounds().width, 2, "shapes scale with the page");

    dlg = open(PageSetupDialog.class, () -> ShowCommands.showPageSetupDialog(host));
    set(dlg, "IDC_PAGESETUP_SIZE", 0);
    click(dlg, "IDC_PAGESETUP_LANDSCAPE");
    set(dlg, "IDC_PAGESETUP_WIDTH", 12);
    assertEquals(6, ((JComboBox)dlg.findControl("IDC_PAGESETUP_SIZE")).getSelectedIndex(), "a typed size is custom");
    click(dlg, "IDC_OKBUTTON");
    waitClosed(dlg);
    assertEquals(6, doc().getPageSetup().getSizeType());
    assertEquals(12 * 1440, doc().getPageSetup().getSize().width);
    assertEquals(7.5 * 1440, doc().getPageSetup().getSize().height, 1);
  }

  @Test
  void backgroundOfTheSlideAndUndo() throws Exception {
    Slide slide = doc().getSlide(0);
    BackgroundDialog dlg = open(BackgroundDialog.class, () -> ShowCommands.showBackgroundDialog(host));
    pickColor(dlg, "IDC_BG_COLOR", Color.red);
    // The omit box turns off the master's shapes, and Apply changes this slide only, giving it its
    // own red background.
    click(dlg, "IDC_BG_OMIT");
    click(dlg, "IDC_BG_APPLY");
    waitClosed(dlg);

    assertFalse(slide.isFlagOne(), "the slide has a background of its own");
    assertFalse(slide.showsMasterShapes());
    assertEquals(Color.red, slide.getBackground().getFill().getFillColor().toColor(slide.getBackground(), 255));

    dlg = open(BackgroundDialog.class, () -> ShowCommands.showBackgroundDialog(host));
    assertEquals(Color.red, dlg.findControl("IDC_BG_COLOR").getBackground(), "the dialog shows the slide's");
    pickColor(dlg, "IDC_BG_COLOR", Color.blue);
    // Apply-all sends the blue background to the master, so this slide follows the master
    // background again.
    click(dlg, "IDC_BG_APPLYALL");
    waitClosed(dlg);
    assertTrue(slide.usesMasterBackground());
    assertEquals(Color.blue, slide.getBackground().getFill().getFillColor().toColor(slide.getBackground(), 255));

    onEdt(() -> {
      host.getUndoManager().undo();
      // Two undos reverse both applies, bringing back the master's shapes and a background that is
      // not the slide's own red.
      host.getUndoManager().undo();
      return null;
    });
    assertTrue(slide.showsMasterShapes());
    assertFalse(slide.getBackground().getFill().getFillColor().equals(new ShapeColor(Color.red)));
  }

  @Test
  void headerAndFooterOnAllSlides() throws Exception {
    HeaderFooterDialog dlg = open(HeaderFooterDialog.class, () -> ShowCommands.editHeaderFooter(host));
    click(dlg, "IDC_HF_DATE");
    click(dlg, "IDC_HF_FIXED");
    set(dlg, "IDC_HF_FIXEDTEXT", "1 May");
    click(dlg, "IDC_HF_NUMBER");
    click(dlg, "IDC_HF_FOOTER");
    set(dlg, "IDC_HF_FOOTERTEXT", "Budget");
    click(dlg, "IDC_HF_NOTESHEADER");
    set(dlg, "IDC_HF_NOTESHEADERTEXT", "Notes");
    // Apply-all writes the fixed date, slide number and footer into both the document-wide info
    // and the first slide's own info. The notes header goes into the header info.
    click(dlg, "IDC_HF_APPLYALL");
    waitClosed(dlg);

    for (Object info : List.of(doc().getFooterInfo(), doc().getSlide(0).getHeaderFooter())) {
      HeaderFooterInfo hf = (HeaderFooterInfo)info;
      assertTrue(hf.hasDate() && hf.hasUserDate() && !hf.hasTodayDate());
      assertEquals("1 May", hf.getDateText());
      assertTrue(hf.hasSlideNumber() && hf.hasFooter());
      assertEquals("Budget", hf.getFooterText());
    }
    assertTrue(doc().getHeaderInfo().hasHeader());
    assertEquals("Notes", doc().getHeaderInfo().getHeaderText());

    dlg = open(HeaderFooterDialog.class, () -> ShowCommands.editHeaderFooter(host));
    assertEquals("Budget", ((JTextField)dlg.findControl("IDC_HF_FOOTERTEXT")).getText());
    set(dlg, "IDC_HF_FOOTERTEXT", "Draft");
    // Apply with no "all" changes only the current slide's footer. The document-wide footer keeps
    // "Budget".
    click(dlg, "IDC_HF_APPLY");
    waitClosed(dlg);
    assertEquals("Draft", doc().getSlide(0).getHeaderFooter().getFooterText());
    assertEquals("Budget", doc().getFooterInfo().getFooterText(), "apply leaves the other slides' setting");
  }

  @Test
  void fontDialogFormatsTheSelectedText() throws Exception {
    StyleSheet sheet = title("Quarterly results");
    FontDialog dlg = open(FontDialog.class, () -> ShowCommands.showFontDialog(host));
    set(dlg, "IDC_FONT_STYLE", 3);
    set(dlg, "IDC_FONT_SIZE", 40);
    click(dlg, "IDC_FONT_SUPERSCRIPT");
    click(dlg, "IDC_FONT_SUBSCRIPT");
    assertFalse(((AbstractButton)dlg.findControl("IDC_FONT_SUPERSCRIPT")).isSelected(), "one baseline only");
    click(dlg, "IDC_OKBUTTON");
    waitClosed(dlg);

    AttributeSet run = sheet.getCharacterElement(3).getAttributes();
    assertTrue(ParagraphProperties.isBold(run) && ParagraphProperties.isItalic(run));
    assertEquals(40, ParagraphProperties.getFontSize(run));
    assertTrue(ParagraphProperties.getPosition(run) < 0);
  }

  @Test
  void replaceAllTellsHowManyItReplaced() throws Exception {
    StyleSheet sheet = title("a cat and a cat");
    FindReplaceDialog dlg = open(FindReplaceDialog.class, () -> ShowCommands.showReplaceDialog(host));
    set(dlg, "IDC_REPLACE_FINDFIELD", "cat");
    set(dlg, "IDC_REPLACE_REPLACEFIELD", "dog");
    // Replace All shows a modal message box with its count, so the click is queued and
    // closeMessage reads and closes the box.
    SwingUtilities.invokeLater(() -> ((AbstractButton)dlg.findControl("IDC_REPLACE_REPLACEALLBUTTON")).doClick());
    assertEquals("The search has reached the end of the presentation. 2 replacement(s) made.", closeMessage());
    onEdt(() -> {
      dlg.close();
      return null;
    });
    assertEquals("a dog and a dog", text(sheet));
  }

  @Test
  void bulletAndLineSpacingDialogsFormatTheParagraphs() throws Exception {
    StyleSheet sheet = title("First point");
    // Bullet button 5 gives the bullet character checked below. Size 80 is stored as 80, and the
    // dialog's spacing values are stored multiplied by 100: 1.5 becomes 150 and 0.5 becomes 50.
    BulletDialog bullets = open(BulletDialog.class, () -> ShowCommands.showBulletDialog(host));
    click(bullets, "IDC_BULLET_5");
    set(bullets, "IDC_BULLET_SIZE", 80);
    click(bullets, "IDC_OKBUTTON");
    waitClosed(bullets);
    LineSpacingDialog spacing = open(LineSpacingDialog.class, () -> ShowCommands.showLineSpacingDialog(host));
    set(spacing, "IDC_LINESPACING_LINE", 1.5);
    set(spacing, "IDC_LINESPACING_AFTER", 0.5);
    click(spacing, "IDC_OKBUTTON");
    waitClosed(spacing);

    AttributeSet para = sheet.getParagraphElement(0).getAttributes();
    assertTrue(ParagraphProperties.hasBullet(para));
    assertEquals('\u25C6', ParagraphProperties.getBulletChar(para));
    assertEquals(80, ParagraphProperties.getBulletSize(para));
    assertEquals(150, ParagraphProperties.getLineSpacing(para));
    assertEquals(50, ParagraphProperties.getSpaceAfter(para));

    BulletDialog again = open(BulletDialog.class, () -> ShowCommands.showBulletDialog(host));
    assertTrue(((AbstractButton)again.findControl("IDC_BULLET_5")).isSelected(), "shows the paragraph's bullet");
    // The character button opens the symbol dialog modally from inside the bullet dialog, so that
    // click is queued with open.
    SymbolDialog pick = open(SymbolDialog.class, () -> ((AbstractButton)again.findControl("IDC_BULLET_CHARACTER")).doClick());
    onEdt(() -> {
      pick.selectSymbol("Serif", '\u2605');
      return null;
    });
    click(pick, "IDC_SYMBOL_INSERT");
    waitClosed(pick);
    // The picked symbol replaces bullet 5's label. On OK its character and its font, stored as an
    // index resolved by the document, become the paragraph's bullet.
    assertEquals("\u2605", ((AbstractButton)again.findControl("IDC_BULLET_5")).getText(), "it takes the bullet's place");
    click(again, "IDC_OKBUTTON");
    waitClosed(again);
    para = sheet.getParagraphElement(0).getAttributes();
    assertEquals('\u2605', ParagraphProperties.getBulletChar(para));
    assertEquals("Serif", doc().getFontName(ParagraphProperties.getBulletFont(para)));

    bullets = open(BulletDialog.class, () -> ShowCommands.showBulletDialog(host));
    // Bullet button 0 removes the bullet from the paragraph.
    click(bullets, "IDC_BULLET_0");
    click(bullets, "IDC_OKBUTTON");
    waitClosed(bullets);
    assertFalse(ParagraphProperties.hasBullet(sheet.getParagraphElement(0).getAttributes()));
  }

  @Test
  void exportForAPlayerWritesAPicturePerSlide() throws Exception {
    File folder = Files.createTempDirectory(home, "player").toFile();
    IPodExportDialog dlg = open(IPodExportDialog.class, () -> ShowCommands.showIPodExportDialog(host));
    set(dlg, "IDC_IPOD_FOLDER", " ");
    SwingUtilities.invokeLater(() -> ((AbstractButton)dlg.findControl("IDC_OKBUTTON")).doClick());
    assertTrue(closeMessage().startsWith(ResourceManager.getString("IDS_DLG_IPOD_FAILED")));
    set(dlg, "IDC_IPOD_FOLDER", folder.getPath());
    set(dlg, "IDC_IPOD_SIZE", 1);
    SwingUtilities.invokeLater(() -> ((AbstractButton)dlg.findControl("IDC_OKBUTTON")).doClick());
    // On success the message names the folder. The pictures land in the first entry of that
    // folder, one file per slide, and size index 1 is expected to give 640 by 480.
    assertTrue(closeMessage().contains(folder.getPath()));
    waitClosed(dlg);

    File[] made = folder.listFiles()[0].listFiles();
    assertEquals(doc().getSlideCount(), made.length);
    BufferedImage picture = ImageIO.read(new File(made[0].getParentFile(), "Slide1.jpg"));
    assertEquals(640, picture.getWidth());
    assertEquals(480, picture.getHeight());
  }

  @Test
  void spellingChangesIgnoresAndLearnsWords() throws Exception {
    // The spelling list knows "hello", "world", "the" and "plan". "Helo" is suggested as "Hello"
    // with its capital kept, and "plam" as "plan". "zork" has no match, so it is added to the
    // emptied user dictionary.
    Files.write(home.resolve("words.txt"), List.of("hello", "world", "the", "plan"), StandardCharsets.UTF_8);
    Files.deleteIfExists(home.resolve("userdic.txt"));
    StyleSheet sheet = title("Helo world, the plam zork");
    ShowSpellChecker dlg = open(ShowSpellChecker.class, () -> ShowCommands.showSpellChecker(host));
    assertEquals("Helo", ((JTextField)dlg.findControl("IDC_SPELL_WORD")).getText());
    assertEquals("Hello", ((JTextField)dlg.findControl("IDC_SPELL_CHANGETO")).getText());
    click(dlg, "IDC_SPELL_CHANGE");
    assertEquals("plam", ((JTextField)dlg.findControl("IDC_SPELL_WORD")).getText());
    click(dlg, "IDC_SPELL_CHANGE");
    assertEquals("zork", ((JTextField)dlg.findControl("IDC_SPELL_WORD")).getText());
    click(dlg, "IDC_SPELL_ADD");
    // After the last word the check is complete, and Change turns off.
    assertFalse(dlg.findControl("IDC_SPELL_CHANGE").isEnabled(), "the check is complete");
    click(dlg, "IDC_CLOSEBUTTON");
    waitClosed(dlg);

    assertEquals("Hello world, the plan zork", text(sheet));
    assertEquals(List.of("zork"), Files.readAllLines(home.resolve("userdic.txt")));
  }

  @Test
  void aUserDictionaryThatCannotBeReadIsNotOverwritten() throws Exception {
    // Written in ISO-8859-1, the é is a single byte that is not a valid UTF-8 sequence.
    byte[] latin1 = "caf\u00e9\nalpha\n".getBytes(StandardCharsets.ISO_8859_1);
    Files.write(home.resolve("userdic.txt"), latin1);
    UserDicDialog dic = open(UserDicDialog.class, () -> new UserDicAction()
        .actionPerformed(new ActionEvent(host, 0, "")));
    set(dic, "IDC_USERDIC_WORD", "gamma");
    click(dic, "IDC_USERDIC_ADD");
    // OK reports a message instead of saving. Cancel then closes the dialog, and the file's bytes
    // must be exactly what was written.
    SwingUtilities.invokeLater(() -> ((AbstractButton)dic.findControl("IDC_OKBUTTON")).doClick());
    closeMessage();
    click(dic, "IDC_CANCELBUTTON");
    waitClosed(dic);
    assertEquals(new String(latin1, StandardCharsets.ISO_8859_1),
        new String(Files.readAllBytes(home.resolve("userdic.txt")), StandardCharsets.ISO_8859_1));
  }

  @Test
  void userDictionaryAndAutoCorrectListsAreKept() throws Exception {
    Files.write(home.resolve("userdic.txt"), List.of("alpha", "beta"), StandardCharsets.UTF_8);
    UserDicDialog dic = open(UserDicDialog.class, () -> new UserDicAction()
        .actionPerformed(new ActionEvent(host, 0, "")));
    set(dic, "IDC_USERDIC_WORD", "gamma");
    click(dic, "IDC_USERDIC_ADD");
    // Index 0 is "alpha", so after the deletion the saved list is "beta" followed by the added
    // "gamma".
    onEdt(() -> {
      ((JList)((JScrollPane)dic.findControl("IDC_USERDIC_LIST")).getViewport().getView())
          .setSelectedIndex(0);
      return null;
    });
    click(dic, "IDC_USERDIC_DELETE");
    click(dic, "IDC_OKBUTTON");
    waitClosed(dic);
    assertEquals(List.of("beta", "gamma"), Files.readAllLines(home.resolve("userdic.txt")));

    AutoCorrectorDialog ac = open(AutoCorrectorDialog.class, () -> ShowCommands.showAutoCorrectDialog(host));
    set(ac, "IDC_AC_REPLACE", "abt");
    set(ac, "IDC_AC_WITH", "about");
    click(ac, "IDC_AC_ADD");
    set(ac, "IDC_AC_WITH", "around");
    click(ac, "IDC_AC_ADD");
    click(ac, "IDC_AC_ENABLE");
    click(ac, "IDC_OKBUTTON");
    waitClosed(ac);
    AutoCorrectManager manager = AutoCorrectManager.getInstance();
    assertEquals("around", manager.getReplacements().get("abt"), "a word has one replacement");
    assertFalse(manager.isEnabled());
    // The autocorrect manager is a single shared instance, so it is switched back on for later
    // tests.
    manager.setEnabled(true);
  }

  @Test
  void optionsAreKeptInThePreferences() throws Exception {
    OptionDialog dlg = open(OptionDialog.class, () -> ShowCommands.showOptionDialog(host));
    set(dlg, "IDC_OPTION_INTERVAL", 5);
    // The layout-pane flag is read before the click toggles it, so the assertion can expect the
    // opposite value after OK.
    boolean layoutPane = host.getPreferences().isShowLayoutPane();
    click(dlg, "IDC_OPTION_LAYOUTPANE");
    click(dlg, "IDC_OKBUTTON");
    waitClosed(dlg);
    assertEquals(5, host.getPreferences().getAutoSaveInterval());
    assertEquals(!layoutPane, host.getPreferences().isShowLayoutPane());
    host.getPreferences().setActive(layoutPane);
  }

  @Test
  void replaceAllChangesEveryMatchOnce() throws Exception {
    StyleSheet sheet = title("one two one");
    onEdt(() -> {
      // The dialog is shown through onEdt and reached through the host without waiting, so this
      // show returns at once and does not block.
      ShowCommands.showReplaceDialog(host);
      return null;
    });
    FindReplaceDialog dlg = (FindReplaceDialog)host.getFindReplaceDialog();
    set(dlg, "IDC_REPLACE_FINDFIELD", "one");
    set(dlg, "IDC_REPLACE_REPLACEFIELD", "one one");
    // replaceAll ends with a modal message box, so it is queued and then closed by closeMessage.
    SwingUtilities.invokeLater(() -> dlg.replaceAll());
    closeMessage();
    onEdt(() -> {
      dlg.close();
      return null;
    });
    assertEquals("one one two one one", text(sheet));
  }
  @Test
  void findNextSelectsTheMatchAndASymbolTakesItsPlace() throws Exception {
    // The first "one" spans offsets 2 to 5, which is what the editor's selection is expected to
    // be.
    StyleSheet sheet = title("x one y one");
    onEdt(() -> {
      ShowCommands.showFindDialog(host);
      return null;
    });
    FindReplaceDialog find = (FindReplaceDialog)host.getFindReplaceDialog();
    set(find, "IDC_REPLACE_FINDFIELD", "one");
    onEdt(() -> {
      find.findNext();
      return null;
    });
    TextBoxController editor = null;
    // Editing starts after findNext returns, so the active editor is polled up to 100 times at 50
    // ms until its selection ends at 5.
    for (int i = 0; i < 100 && (editor == null || editor.getTextBox().getSelectionEnd() != 5); i++) {
      Thread.sleep(50);
      editor = onEdt(() -> host.getSlideView().getSlideEditor().getActiveTextEditor());
    }
    assertNotNull(editor, "the match is being edited");
    assertEquals(2, editor.getTextBox().getSelectionStart());
    assertEquals(5, editor.getTextBox().getSelectionEnd());
    onEdt(() -> {
      find.close();
      return null;
    });

    SymbolDialog symbols = open(SymbolDialog.class, () -> ShowCommands.showSymbolDialog(host));
    onEdt(() -> {
      symbols.selectSymbol("Dialog", '\u03A9');
      return null;
    });
    // The inserted symbol replaces the selected match, and the later "one" is left as it was.
    click(symbols, "IDC_SYMBOL_INSERT");
    assertEquals("x \u03A9 y one", text(sheet));
    click(symbols, "IDC_CANCELBUTTON");
    waitClosed(symbols);
    // The last symbol is kept statically after the dialog closes.
    assertEquals('\u03A9', SymbolDialog.getLastSymbol(), "the next opening shows it again");
  }

  @Test
  void designTemplateReplacesTheMastersUntilUndone() throws Exception {
    Slide master = (Slide)doc().getMasters().get(0);
    File template = Files.createDirectories(home.resolve("templates")).resolve("red.pot").toFile();
    // A template file is written from the document while the master's fill is red, and then the
    // master's old fill is put back. Only the file carries the red master.
    onEdt(() -> {
      FillFormat red = new FillFormat(true);
      red.setFillColor(new ShapeColor(Color.red));
      FillFormat old = master.getShape().getFill();
      master.getShape().setFill(red);
      PresentationWriter records = new PresentationWriter();
      try {
        new PptFileWriter(host.getSlideView()).save(template.getPath(),
            records.buildDocument(doc()), records.getOutputStream());
      } catch (Throwable e) {
        throw new AssertionError(e);
      }
      master.getShape().setFill(old);
      return null;
    });
    DesignTemplateDialog dlg = open(DesignTemplateDialog.class, () -> ShowCommands.showDesignTemplateDialog(host));
    onEdt(() -> {
      ((JList)((JScrollPane)dlg.findControl("IDC_DESIGN_LIST")).getViewport().getView())
          .setSelectedValue(template, false);
      return null;
    });
    click(dlg, "IDC_DESIGN_APPLYALL");
    waitClosed(dlg);

    Slide slide = doc().getSlide(0);
    // Apply-all gives the slide a different master object with the template's red fill. One undo
    // brings back the original master instance.
    assertTrue(slide.getMaster() != master, "the slide follows the template's master");
    assertEquals(Color.red, slide.getMaster().getShape().getFill().getFillColor().toColor(slide, 255));
    onEdt(() -> {
      host.getUndoManager().undo();
      return null;
    });
    assertTrue(slide.getMaster() == master);
  }
}
