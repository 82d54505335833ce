package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;

/**
 * Page setup dialog: the size the slides are made for (a paper or screen
 * format, or a custom size in inches), the first slide number and the
 * orientation. OK scales the slides and masters to the new size.
 */
public class PageSetupDialog extends ResourceDialog implements ActionListener {

  /** the page units of an inch */
  private static final int INCH = 1440;

  /** width and height in inches (landscape) of the size types 0 to 5; 6 is custom */
  private static final double[][] SIZES = {{10, 7.5}, {10, 7.5}, {10.83, 7.5}, {11.25, 7.5},
      {10, 7.5}, {8, 1}};

  private ShowAppHost host;
  private JComboBox sizeCombo;
  private TFSpinControl widthSpin, heightSpin, firstSpin;
  private JRadioButton portraitRadio, landscapeRadio;
  /** set while the dialog itself changes the controls */
  private boolean updating;

  public PageSetupDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/PageSetupDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_PAGESETUP_TITLE"));
    sizeCombo = (JComboBox)findControl("IDC_PAGESETUP_SIZE");
    for (int i = 0; i <= SIZES.length; i++) {
      sizeCombo.addItem(getResourceString("IDS_DLG_PAGESETUP_SIZE" + i));
    }
    widthSpin = (TFSpinControl)findControl("IDC_PAGESETUP_WIDTH");
    heightSpin = (TFSpinControl)findControl("IDC_PAGESETUP_HEIGHT");
    firstSpin = (TFSpinControl)findControl("IDC_PAGESETUP_FIRST");
    portraitRadio = (JRadioButton)findControl("IDC_PAGESETUP_PORTRAIT");
    landscapeRadio = (JRadioButton)findControl("IDC_PAGESETUP_LANDSCAPE");

    PageSetup setup = host.getDocument().getPageSetup();
    updating = true;
    widthSpin.setModel(new SpinnerNumberModel(setup.getSize().width / (double)INCH, 1.0, 56.0, 0.1));
    heightSpin.setModel(new SpinnerNumberModel(setup.getSize().height / (double)INCH, 1.0, 56.0, 0.1));
    widthSpin.setDecimalPlaces(2);
    heightSpin.setDecimalPlaces(2);
    firstSpin.setModel(new SpinnerNumberModel(setup.getFlags(), 0, 9999, 1));
    sizeCombo.setSelectedIndex(Math.max(0, Math.min(SIZES.length, setup.getSizeType())));
    (setup.isPortrait() ? portraitRadio : landscapeRadio).setSelected(true);
    updating = false;

    sizeCombo.addActionListener(this);
    portraitRadio.addActionListener(this);
    landscapeRadio.addActionListener(this);
    widthSpin.addSpinListener(e -> sizeChanged());
    heightSpin.addSpinListener(e -> sizeChanged());
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    pack();
    setLocationRelativeTo((Component)host);
  }

  /** A size typed in makes it a custom size. */
  private void sizeChanged() {
    if (!updating) {
      updating = true;
      sizeCombo.setSelectedIndex(SIZES.length);
      updating = false;
    }
  }

  /**
   * Shows the size of the chosen format in the chosen orientation.
   */
  private void showSize() {
    int type = sizeCombo.getSelectedIndex();
    double w = widthSpin.getNumberValue();
    double h = heightSpin.getNumberValue();
    if (type < SIZES.length) {
      w = SIZES[type][0];
      h = SIZES[type][1];
    }
    boolean portrait = portraitRadio.isSelected();
    updating = true;
    widthSpin.setNumberValue(portrait ? Math.min(w, h) : Math.max(w, h));
    heightSpin.setNumberValue(portrait ? Math.max(w, h) : Math.min(w, h));
    updating = false;
  }

  /**
   * The page setup shown in the dialog.
   */
  PageSetup getPageSetup() {
    Dimension size = new Dimension((int)Math.round(widthSpin.getNumberValue() * INCH),
        (int)Math.round(heightSpin.getNumberValue() * INCH));
    return new PageSetup(size, sizeCombo.getSelectedIndex(), (int)firstSpin.getNumberValue());
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == findControl("IDC_OKBUTTON")) {
      host.getSlideView().getDocumentController().applyTransition(getPageSetup());
      host.getDocument().setModified(true);
      dispose();
    } else if (source == findControl("IDC_CANCELBUTTON")) {
      dispose();
    } else if (!updating) {
      showSize();
    }
  }
}
