/*
 * Edits header and footer settings in a modal dialog. The constructor loads the controls from a
 * resource layout and fills the date-format list. readInfo then copies the current slide's
 * settings (else the document's) and the notes settings into the controls. updateStates keeps each
 * text field and date choice enabled only while its check box allows it. On Apply or Apply to All,
 * apply builds fresh settings from the controls through getSlideInfo and getNotesInfo and writes
 * them to slides and document; Cancel just closes. readInfo must run after the format list is
 * filled, since it selects an entry by index.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.HeaderFooterInfo;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Header and footer dialog: the date, slide number and footer of the slides
 * (of the selected slides with Apply, of all with Apply to All) and the header,
 * footer and page number of the notes pages.
 */
public class HeaderFooterDialog extends ResourceDialog implements ActionListener {

  /** the date formats by format id */
  private IShowApplication app;
  private JCheckBox dateCheck, numberCheck, footerCheck, omitTitleCheck;
  private JCheckBox notesHeaderCheck, notesFooterCheck, notesNumberCheck;
  /**
   * Automatic date (taken from the format list) versus the fixed date text; getSlideInfo turns the
   * choice into flag 2 or flag 4.
   */
  private JRadioButton autoRadio, fixedRadio;
  private JComboBox formatCombo;
  private JTextField fixedText, footerText, notesHeaderText, notesFooterText;

  public HeaderFooterDialog(IShowApplication app) {
    super(app instanceof Frame ? (Frame)app : null, true);
    this.app = app;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/HeaderFooterDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_HEADERFOOTER_TITLE"));
    dateCheck = (JCheckBox)findControl("IDC_HF_DATE");
    numberCheck = (JCheckBox)findControl("IDC_HF_NUMBER");
    footerCheck = (JCheckBox)findControl("IDC_HF_FOOTER");
    omitTitleCheck = (JCheckBox)findControl("IDC_HF_OMITTITLE");
    notesHeaderCheck = (JCheckBox)findControl("IDC_HF_NOTESHEADER");
    notesFooterCheck = (JCheckBox)findControl("IDC_HF_NOTESFOOTER");
    notesNumberCheck = (JCheckBox)findControl("IDC_HF_NOTESNUMBER");
    autoRadio = (JRadioButton)findControl("IDC_HF_AUTO");
    fixedRadio = (JRadioButton)findControl("IDC_HF_FIXED");
    formatCombo = (JComboBox)findControl("IDC_HF_FORMAT");
    fixedText = (JTextField)findControl("IDC_HF_FIXEDTEXT");
    footerText = (JTextField)findControl("IDC_HF_FOOTERTEXT");
    notesHeaderText = (JTextField)findControl("IDC_HF_NOTESHEADERTEXT");
    notesFooterText = (JTextField)findControl("IDC_HF_NOTESFOOTERTEXT");
    // Each entry is the present moment formatted with one of the DATE_FORMATS patterns, so an
    // entry's index equals the format id kept in HeaderFooterInfo.
    Date now = new Date();
    for (String format : HeaderFooterInfo.DATE_FORMATS) {
      formatCombo.addItem(new SimpleDateFormat(format).format(now));
    }
    readInfo();
    // Listeners are added only after readInfo, so filling the controls fires no updates; the
    // updateStates call at the end sets the first enabled states instead.
    ActionListener states = e -> updateStates();
    dateCheck.addActionListener(states);
    autoRadio.addActionListener(states);
    fixedRadio.addActionListener(states);
    footerCheck.addActionListener(states);
    notesHeaderCheck.addActionListener(states);
    notesFooterCheck.addActionListener(states);
    ((JButton)findControl("IDC_HF_APPLYALL")).addActionListener(this);
    ((JButton)findControl("IDC_HF_APPLY")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    // Enter acts as Apply to All.
    getRootPane().setDefaultButton((JButton)findControl("IDC_HF_APPLYALL"));
    updateStates();
    pack();
    setLocationRelativeTo(app instanceof Component ? (Component)app : null);
  }

  /**
   * Shows the settings of the current slide (its own, else the document's) and
   * of the notes pages.
   */
  private void readInfo() {
    DocumentModel doc = app.getDocument();
    // A missing current slide, or a slide without its own settings, falls back to the
    // document-wide footer info, which only Apply to All writes.
    Slide slide = doc.getCurrentSlide();
    HeaderFooterInfo info = slide != null && slide.getHeaderFooter() != null
        ? slide.getHeaderFooter() : doc.getFooterInfo();
    // Auto is chosen first so it stays the choice unless the info holds a user date that is not
    // today's date; with null info the slide controls keep their layout defaults.
    autoRadio.setSelected(true);
    if (info != null) {
      dateCheck.setSelected(info.hasDate());
      fixedRadio.setSelected(info.hasUserDate() && !info.hasTodayDate());
      // The id is clamped into the list: with five formats, id 7 selects entry 4 and -1 selects
      // entry 0.
      formatCombo.setSelectedIndex(Math.max(0, Math.min(HeaderFooterInfo.DATE_FORMATS.length - 1, info.getFormatId())));
      fixedText.setText(info.getDateText() == null ? "" : info.getDateText());
      numberCheck.setSelected(info.hasSlideNumber());
      footerCheck.setSelected(info.hasFooter());
      footerText.setText(info.getFooterText() == null ? "" : info.getFooterText());
    }
    // The omit-title choice and the notes settings are read whether or not slide info was found.
    omitTitleCheck.setSelected(doc.isOmitTitlePlace());
    HeaderFooterInfo notes = doc.getHeaderInfo();
    if (notes != null) {
      notesHeaderCheck.setSelected(notes.hasHeader());
      notesHeaderText.setText(notes.getHeaderText() == null ? "" : notes.getHeaderText());
      notesFooterCheck.setSelected(notes.hasFooter());
      notesFooterText.setText(notes.getFooterText() == null ? "" : notes.getFooterText());
      notesNumberCheck.setSelected(notes.hasSlideNumber());
    }
  }

  private void updateStates() {
    // The date choices follow the date box; the format list also needs Auto and the fixed text
    // also needs Fixed.
    autoRadio.setEnabled(dateCheck.isSelected());
    fixedRadio.setEnabled(dateCheck.isSelected());
    formatCombo.setEnabled(dateCheck.isSelected() && autoRadio.isSelected());
    fixedText.setEnabled(dateCheck.isSelected() && fixedRadio.isSelected());
    footerText.setEnabled(footerCheck.isSelected());
    notesHeaderText.setEnabled(notesHeaderCheck.isSelected());
    notesFooterText.setEnabled(notesFooterCheck.isSelected());
  }

  /**
   * The slide settings shown (flags: 1 date, 2 today's date, 4 fixed date,
   * 8 slide number, 32 footer).
   */
  HeaderFooterInfo getSlideInfo() {
    HeaderFooterInfo info = new HeaderFooterInfo();
    boolean date = dateCheck.isSelected();
    // Example: date on with Auto, slide number on and footer off give 1|2|8 = 11; with the date
    // off, 2 and 4 drop out too, whichever radio is chosen.
    info.setFlags((date ? 1 : 0) | (date && autoRadio.isSelected() ? 2 : 0)
        | (date && fixedRadio.isSelected() ? 4 : 0) | (numberCheck.isSelected() ? 8 : 0)
        | (footerCheck.isSelected() ? 32 : 0));
    // A selection of -1 (no entry) is stored as format 0; the texts are stored even when their
    // boxes are off.
    info.setFormatId(Math.max(0, formatCombo.getSelectedIndex()));
    info.setDateText(fixedText.getText());
    info.setFooterText(footerText.getText());
    return info;
  }

  /**
   * The notes settings shown (flags: 8 page number, 16 header, 32 footer).
   */
  HeaderFooterInfo getNotesInfo() {
    HeaderFooterInfo info = new HeaderFooterInfo();
    // All three boxes on give 8|16|32 = 56.
    info.setFlags((notesNumberCheck.isSelected() ? 8 : 0) | (notesHeaderCheck.isSelected() ? 16 : 0)
        | (notesFooterCheck.isSelected() ? 32 : 0));
    info.setHeaderText(notesHeaderText.getText());
    info.setFooterText(notesFooterText.getText());
    return info;
  }

  /**
   * Sets the settings on all slides and the document, or on the selected
   * slides (the current one when none is selected).
   */
  void apply(boolean all) {
    DocumentModel doc = app.getDocument();
    HeaderFooterInfo info = getSlideInfo();
    // Apply to All works on the document's slide list, Apply on the view's selection.
    List slides = all ? doc.getSlides() : app.getDocumentView().getSelectedSlides();
    // With an empty selection only the current slide is updated, if there is one.
    if (!all && slides.isEmpty() && doc.getCurrentSlide() != null) {
      doc.getCurrentSlide().setHeaderFooter(info);
    }
    for (Object slide : slides) {
      ((Slide)slide).setHeaderFooter(info);
    }
    // Only Apply to All replaces the document default that readInfo falls back on.
    if (all) {
      doc.setFooterInfo(info);
    }
    // The notes settings and the omit-title choice go to the document with either apply button.
    doc.setHeaderInfo(getNotesInfo());
    doc.setOmitTitlePlace(omitTitleCheck.isSelected());
    doc.setModified(true);
    app.getDocumentView().refresh();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // Any source but Cancel is an apply button, with true only for Apply to All; the dialog closes
    // after every button.
    if (source != findControl("IDC_CANCELBUTTON")) {
      apply(source == findControl("IDC_HF_APPLYALL"));
    }
    dispose();
  }
}
