/*
 * Lets the user pick a paragraph bullet and applies it to the selected text. The constructor reads
 * the paragraph attributes at the selection start through FontDialog.textAttributes, selects the
 * matching radio button, and then draws each bullet. The chars and fonts arrays share their
 * indexes with the radio buttons: readSelection and the symbol button rewrite one slot, and
 * getAttributes reads the selected slot. OK builds the attributes and their key list, disposes the
 * dialog and passes both to ParagraphApplyAction.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.drawing.ShapeColor;
import com.tf.show.ShowAppHost;
import com.tf.show.text.ParagraphApplyAction;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.filter.record.FontCollection;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AttributeSet;

/**
 * Bullets dialog: no bullet or one of seven bullet characters (any character
 * of any font through the symbol dialog), its size in percent of the text and
 * its colour. OK applies the bullet to the selected paragraphs as one block.
 */
public class BulletDialog extends ResourceDialog implements ActionListener {

  private ShowAppHost host;
  /** "none" and the seven bullets */
  private JRadioButton[] bullets = new JRadioButton[8];
  /**
   * Indexed like bullets; slot 0 is the "none" entry and is never drawn, because showBullet starts
   * at 1. readSelection and the symbol button overwrite entries, and each dialog builds its own
   * array from this initializer.
   */
  private char[] chars = {0, '\u2022', '\u25CB', '\u25A0', '\u25A1', '\u25C6', '\u2013', '\u2713'};
  /** the font of each bullet, null for the font of the text */
  private String[] fonts = new String[8];
  /**
   * Bullet size in percent of the text, held between 25 and 400 by the model set in the
   * constructor.
   */
  private TFSpinControl sizeSpin;
  private JButton colorButton;
  /**
   * Stays null until a colour is picked; while it is null, getAttributes writes no bullet colour,
   * so the paragraphs keep theirs.
   */
  private Color color;

  public BulletDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/BulletDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_BULLET_TITLE"));
    for (int i = 0; i < bullets.length; i++) {
      // The buttons are looked up by index, so the resource must define IDC_BULLET_0 through
      // IDC_BULLET_7.
      bullets[i] = (JRadioButton)findControl("IDC_BULLET_" + i);
    }
    sizeSpin = (TFSpinControl)findControl("IDC_BULLET_SIZE");
    // Starts at 100 and steps by 5; readSelection clamps a stored size to the same 25 to 400 range
    // before showing it.
    sizeSpin.setModel(new SpinnerNumberModel(100, 25, 400, 5));
    colorButton = (JButton)findControl("IDC_BULLET_COLOR");
    colorButton.addActionListener(this);
    ((JButton)findControl("IDC_BULLET_CHARACTER")).addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    // Runs before the drawing loop so that a character and font it stores in the last slot are
    // drawn with them.
    readSelection();
    // Index 0 is skipped, so the "none" button keeps its label from the resource.
    for (int i = 1; i < bullets.length; i++) {
      showBullet(i);
    }
    pack();
    setLocationRelativeTo((Component)host);
  }

  private void readSelection() {
    AttributeSet attrs = FontDialog.textAttributes(host, true);
    // The first bullet is the default, and it stays selected when no text is selected.
    bullets[1].setSelected(true);
    if (attrs == null) {
      return;
    }
    if (!ParagraphProperties.hasBullet(attrs)) {
      bullets[0].setSelected(true);
    } else {
      int at = 1;
      // Searches slots 1 to 7 only; if nothing matches, at ends at chars.length, which is 8.
      while (at < chars.length && chars[at] != ParagraphProperties.getBulletChar(attrs)) {
        at++;
      }
      // a bullet of its own takes the last place
      if (at == chars.length) {
        // An unknown character overwrites slot 7, so the button at that index then shows the
        // paragraph's own bullet.
        at = chars.length - 1;
        chars[at] = (char)ParagraphProperties.getBulletChar(attrs);
        FontCollection table = host.getSlideView().getFontTable();
        int font = ParagraphProperties.getBulletFont(attrs);
        // The font name is taken only when the attributes flag a bullet font and the index lies
        // between 0 and count - 1 of the table; otherwise fonts[7] stays null and the button draws
        // in Dialog.
        if (ParagraphProperties.bulletHasFont(attrs) && table != null && font >= 0 && font < table.getCount()) {
          fonts[at] = table.getFontName(font);
        }
      }
      bullets[at].setSelected(true);
    }
    if (ParagraphProperties.bulletHasSize(attrs)) {
      // A stored size of 10 shows as 25, and one of 500 shows as 400.
      sizeSpin.setNumberValue(Math.max(25, Math.min(400, ParagraphProperties.getBulletSize(attrs))));
    }
  }

  private void showBullet(int i) {
    // Draws the character at 18 points in the slot's font, or in Dialog when the slot has no font.
    bullets[i].setText(String.valueOf(chars[i]));
    bullets[i].setFont(new Font(fonts[i] != null ? fonts[i] : "Dialog", Font.PLAIN, 18));
  }

  private int getSelectedBullet() {
    // Returns the first selected index, or 0 ("none") when no button is selected.
    for (int i = 0; i < bullets.length; i++) {
      if (bullets[i].isSelected()) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Builds the bullet attributes shown in the dialog; the keys list names each of them.
   */
  ParagraphAttributes getAttributes(ArrayList keys) {
    ParagraphAttributes attrs = new ParagraphAttributes();
    int at = getSelectedBullet();
    // With "none", only the bullet flag is written, set to false; the size, colour and font are
    // left out.
    ParagraphProperties.setBullet(attrs, at != 0);
    if (at != 0) {
      attrs.addAttribute(ParagraphProperties.BULLET_CHAR, Integer.valueOf(chars[at]));
      attrs.addAttribute(ParagraphProperties.BULLET_HAS_SIZE, Boolean.TRUE);
      // The size is always flagged as present, so the spinner's value is applied even when the
      // paragraph had no size of its own.
      attrs.addAttribute(ParagraphProperties.BULLET_SIZE, Integer.valueOf((int)sizeSpin.getNumberValue()));
      if (color != null) {
        attrs.addAttribute(ParagraphProperties.BULLET_HAS_COLOR, Boolean.TRUE);
        attrs.addAttribute(ParagraphProperties.BULLET_COLOR, Integer.valueOf((int)new ShapeColor(color).getColor()));
      }
      attrs.addAttribute(ParagraphProperties.BULLET_HAS_FONT, Boolean.valueOf(fonts[at] != null));
      if (fonts[at] != null) {
        FontCollection table = host.getSlideView().getFontTable();
        // A font that is missing from the document's font table is added to it, so building the
        // attributes can grow the table; a result of -1 from findFontIndex leads to addFont's new
        // index.
        int index = table.findFontIndex(fonts[at]);
        attrs.addAttribute(ParagraphProperties.BULLET_FONT,
            Integer.valueOf(index != -1 ? index : table.addFont(fonts[at])));
      }
    }
    // The keys list gets exactly the attribute names set above, which tells the apply action which
    // properties to change.
    keys.addAll(Collections.list(attrs.getAttributeNames()));
    return attrs;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == colorButton) {
      Color c = JColorChooser.showDialog(this, getResourceString("IDS_DLG_BULLET_COLOR"), color);
      if (c != null) {
        color = c;
        colorButton.setBackground(c);
      }
    } else if (source == findControl("IDC_BULLET_CHARACTER")) {
      // the chosen character replaces the selected bullet, or the last one
      int at = getSelectedBullet();
      // With "none" selected, the chosen symbol goes into the last slot, index 7.
      if (at == 0) {
        at = bullets.length - 1;
      }
      SymbolDialog dlg = new SymbolDialog(host, 0);
      // Opens the symbol dialog on the slot's current character and font; Dialog stands in when
      // the slot has no font.
      dlg.selectSymbol(fonts[at] != null ? fonts[at] : "Dialog", chars[at]);
      dlg.setVisible(true);
      // A result of -1 means no symbol was chosen, and the slot is left unchanged.
      if (dlg.getSymbol() != -1) {
        chars[at] = (char)dlg.getSymbol();
        fonts[at] = SymbolDialog.getLastFont();
        showBullet(at);
        bullets[at].setSelected(true);
        // Packs again so the layout fits the new glyph.
        pack();
      }
    } else if (source == findControl("IDC_OKBUTTON")) {
      ArrayList keys = new ArrayList();
      // The attributes are read from the controls before dispose runs.
      ParagraphAttributes attrs = getAttributes(keys);
      dispose();
      new ParagraphApplyAction(attrs, keys).actionPerformed(
          new ActionEvent(host, ActionEvent.ACTION_PERFORMED, "dlg_para"));
    } else if (source == findControl("IDC_CANCELBUTTON")) {
      dispose();
    }
  }
}
