/*
 * Shows and sets the character formatting of the selected text. The constructor fills the
 * controls, then readSelection loads the character attributes at the selection start through the
 * static textAttributes, which BulletDialog also calls for paragraph attributes. OK builds a
 * ParagraphAttributes and its key list in getAttributes, disposes the dialog and passes both to
 * FontDialogAction. A font name is written only when the combo shows one, and a colour only after
 * one is picked in the chooser. Every other control is always written.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeController;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.util.ShapeUtils;
import com.tf.show.ShowAppHost;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.text.FontDialogAction;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.filter.record.FontCollection;
import com.tf.showviewer.text.FontCategory;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AttributeSet;

/**
 * Font dialog: font, style, size, effects and colour of the selected text.
 * OK applies them all as one text run through FontDialogAction.
 */
public class FontDialog extends ResourceDialog implements ActionListener {

  /**
   * The index encodes the style as bits, bold as 1 and italic as 2, so index 3 is bold italic;
   * readSelection and getAttributes rely on this order.
   */
  private static final String[] STYLES = {"IDS_DLG_FONT_REGULAR", "IDS_DLG_FONT_BOLD",
      "IDS_DLG_FONT_ITALIC", "IDS_DLG_FONT_BOLDITALIC"};

  private ShowAppHost host;
  private JComboBox nameCombo;
  private JComboBox styleCombo;
  private TFSpinControl sizeSpin;
  /**
   * Superscript and subscript are kept from both being checked by actionPerformed.
   */
  private JCheckBox underlineCheck, shadowCheck, embossCheck, superCheck, subCheck;
  private JButton colorButton;
  /** the colour picked, null while the text keeps its own */
  private Color color;

  public FontDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/FontDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_FONT_TITLE"));
    nameCombo = (JComboBox)findControl("IDC_FONT_NAME");
    // Editable, so a font name that is not listed can be typed in; getAttributes adds an unknown
    // name to the document's font table.
    nameCombo.setEditable(true);
    for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
      nameCombo.addItem(family);
    }
    // no font is applied unless one is shown
    nameCombo.setSelectedItem(null);
    styleCombo = (JComboBox)findControl("IDC_FONT_STYLE");
    for (String key : STYLES) {
      styleCombo.addItem(getResourceString(key));
    }
    sizeSpin = (TFSpinControl)findControl("IDC_FONT_SIZE");
    // Starts at 18 and is held between 1 and 4000 in steps of 1.
    sizeSpin.setModel(new SpinnerNumberModel(18, 1, 4000, 1));
    underlineCheck = (JCheckBox)findControl("IDC_FONT_UNDERLINE");
    shadowCheck = (JCheckBox)findControl("IDC_FONT_SHADOW");
    embossCheck = (JCheckBox)findControl("IDC_FONT_EMBOSS");
    superCheck = (JCheckBox)findControl("IDC_FONT_SUPERSCRIPT");
    subCheck = (JCheckBox)findControl("IDC_FONT_SUBSCRIPT");
    colorButton = (JButton)findControl("IDC_FONT_COLOR");
    superCheck.addActionListener(this);
    subCheck.addActionListener(this);
    colorButton.addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    // Runs after all controls exist, because it writes into every one of them.
    readSelection();
    pack();
    setLocationRelativeTo((Component)host);
  }

  /**
   * The attributes at the start of the selected text, read where TextEditor writes them: of the
   * selected shape's text being edited, else of the first selected shape with text; null without
   * either.
   */
  static AttributeSet textAttributes(ShowAppHost host, boolean paragraph) {
    // Finds the text in one of two ways: the text box of an editing TextBoxController, using its
    // selection start as the offset, or else the style sheet of the first selected shape with a
    // TextDrawingModel, at offset 0. It returns null when there is no document, no current slide
    // or no such text.
    StyleSheet text = null;
    int offset = 0;
    Slide slide = host.getDocument() == null ? null : host.getDocument().getCurrentSlide();
    ShapeSelection selection = slide == null ? null : slide.getShapes().getSelection();
    // The selection is flattened and passed to the slide view's findTextBounds; the cast expects
    // the slide pane to hold an EditSlideView.
    ShapeController editor = selection == null ? null : ((EditSlideView)host.getSlideView().getSlidePane()
        .getSlideView()).findTextBounds(ShapeUtils.flatten(new ShapeList(selection)));
    // Only a controller that is editing gives a caret offset; otherwise the selected shapes are
    // searched.
    if (editor instanceof TextBoxController && editor.isEditing()) {
      text = ((TextBoxController)editor).getTextBox().getContent();
      offset = ((TextBoxController)editor).getTextBox().getSelectionStart();
    } else {
      // Stops at the first shape whose model is a TextDrawingModel; the offset stays 0, so its
      // first run is read.
      for (int i = 0; selection != null && text == null && i < selection.getCount(); i++) {
        Shape2 shape = selection.get(i);
        if (shape.getModel() instanceof TextDrawingModel) {
          text = ((TextDrawingModel)shape.getModel()).getStyleSheet();
        }
      }
    }
    if (text == null) {
      return null;
    }
    // The paragraph flag chooses between the paragraph element and the character element at the
    // offset.
    return paragraph ? text.getParagraphElement(offset).getAttributes()
        : text.getCharacterElement(offset).getAttributes();
  }

  private void readSelection() {
    AttributeSet attrs = textAttributes(host, false);
    if (attrs == null) {
      // Without selected text, the defaults remain: no font name, Regular, 18 and no effects.
      return;
    }
    FontCollection fonts = host.getSlideView().getFontTable();
    int font = ParagraphProperties.getFont(attrs);
    // An index outside 0 to count - 1 of the font table leaves the name blank, so no font is
    // applied.
    if (fonts != null && font >= 0 && font < fonts.getCount()) {
      nameCombo.setSelectedItem(fonts.getFontName(font));
    }
    // For example, bold and italic give 1 + 2 = 3, which is "Bold Italic" in STYLES.
    styleCombo.setSelectedIndex((ParagraphProperties.isBold(attrs) ? 1 : 0)
        + (ParagraphProperties.isItalic(attrs) ? 2 : 0));
    // A size of 0 shows as 1, the spinner's minimum.
    sizeSpin.setNumberValue(Math.max(1, ParagraphProperties.getFontSize(attrs)));
    underlineCheck.setSelected(ParagraphProperties.isUnderline(attrs));
    shadowCheck.setSelected(ParagraphProperties.isShadow(attrs));
    embossCheck.setSelected(ParagraphProperties.isEmboss(attrs));
    // The sign of the position chooses the check: above 0 is superscript, below 0 is subscript,
    // and 0 checks neither.
    superCheck.setSelected(ParagraphProperties.getPosition(attrs) > 0);
    subCheck.setSelected(ParagraphProperties.getPosition(attrs) < 0);
  }

  /**
   * Builds the attributes shown in the dialog; the keys list names each of them.
   */
  ParagraphAttributes getAttributes(ArrayList keys) {
    ParagraphAttributes attrs = new ParagraphAttributes();
    // A null, empty or blank entry writes no font attribute.
    String name = nameCombo.getSelectedItem() == null ? "" : nameCombo.getSelectedItem().toString().trim();
    if (name.length() > 0) {
      FontCollection fonts = host.getSlideView().getFontTable();
      int index = fonts.findFontIndex(name);
      if (index == -1) {
        index = fonts.addFont(name);
      }
      // A name can fall in more than one category, and the same index is then set for each of
      // them; a name in no category is added to the table but not applied.
      if (FontCategory.isLatin(name)) {
        ParagraphProperties.setLatinFont(attrs, index);
      }
      if (FontCategory.isEastAsian(name)) {
        ParagraphProperties.setEastAsianFont(attrs, index);
      }
      if (FontCategory.isComplexScript(name) || FontCategory.isSymbol(name)) {
        ParagraphProperties.setComplexScriptFont(attrs, index);
      }
    }
    // getSelectedIndex returns -1 when nothing is selected, which is treated as Regular.
    int style = Math.max(0, styleCombo.getSelectedIndex());
    ParagraphProperties.setBold(attrs, (style & 1) != 0);
    ParagraphProperties.setItalic(attrs, (style & 2) != 0);
    ParagraphProperties.setFontSize(attrs, (int)sizeSpin.getNumberValue());
    ParagraphProperties.setUnderline(attrs, underlineCheck.isSelected());
    ParagraphProperties.setShadow(attrs, shadowCheck.isSelected());
    ParagraphProperties.setEmboss(attrs, embossCheck.isSelected());
    // Superscript writes 30, subscript -25, and neither writes 0; if both were somehow checked,
    // superscript would win.
    ParagraphProperties.setBaselineOffset(attrs, superCheck.isSelected() ? 30
        : subCheck.isSelected() ? -25 : 0);
    if (color != null) {
      // With no colour picked, no colour attribute is written, so the text keeps its own.
      ParagraphProperties.setFontColor(attrs, new ShapeColor(color).getColor());
    }
    keys.addAll(Collections.list(attrs.getAttributeNames()));
    return attrs;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // Only checking a box clears the other one; unchecking a box leaves the other unchanged.
    if (source == superCheck && superCheck.isSelected()) {
      subCheck.setSelected(false);
    } else if (source == subCheck && subCheck.isSelected()) {
      superCheck.setSelected(false);
    } else if (source == colorButton) {
      Color c = JColorChooser.showDialog(this, getResourceString("IDS_DLG_FONT_COLOR"), color);
      if (c != null) {
        color = c;
        colorButton.setBackground(c);
      }
    } else if (source == findControl("IDC_OKBUTTON")) {
      ArrayList keys = new ArrayList();
      // The attributes are read from the controls before dispose runs.
      ParagraphAttributes attrs = getAttributes(keys);
      dispose();
      new FontDialogAction((PropertySet)attrs, keys).actionPerformed(
          new ActionEvent(host, ActionEvent.ACTION_PERFORMED, "font-dlg"));
    } else if (source == findControl("IDC_CANCELBUTTON")) {
      dispose();
    }
  }
}
