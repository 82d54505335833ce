/*
 * Shows and edits the document's slide show setup. The constructor finds every control, wires the
 * listeners, then loads the current setup into the controls through getCurrentAttribute and
 * setAttribute. Clicking a type radio or the All/From radios calls updateStates, which forces
 * looping for a kiosk show and enables the range spinners only for From. OK reads the controls
 * into a ShowSetupAttribute with getAttribute. apply then writes it to the document's ShowSetup,
 * marks the document modified and posts a ShowSetupEdit that carries both the old and the new
 * settings.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.show.ShowAppHost;
import com.tf.show.undo.edit.ShowSetupEdit;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.filter.record.ShowSetup;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;

/**
 * Set up show dialog: how the slide show is shown (show type, loop, narration
 * and animation), which slides and how they advance. OK sets the document's
 * show setup as one undoable edit.
 */
public class SetupShowDialog extends ResourceDialog implements ActionListener {

  /**
   * The settings of a slide show setup, as the dialog shows them and the undo
   * edit puts them back.
   */
  public static class ShowSetupAttribute {
    private int showType;
    private int loopOption;
    private boolean allSlides;
    /**
     * Kept as passed, with start at index 0 and end at index 1; getSlideRange returns this same
     * array.
     */
    private int[] slideRange;
    private int advanceOption;

    /**
     * @param showType 0 speaker, 1 individual, 2 kiosk
     * @param loopOption bits: 1 loop, 2 without narration, 4 without animation
     * @param slideRange first and last slide (from 1) when not all slides
     * @param advanceOption 0 manually, 1 using timings
     */
    public ShowSetupAttribute(int showType, int loopOption, boolean allSlides, int[] slideRange,
        int advanceOption) {
      this.showType = showType;
      this.loopOption = loopOption;
      this.allSlides = allSlides;
      this.slideRange = slideRange;
      this.advanceOption = advanceOption;
    }

    public int getShowType() {
      return showType;
    }

    public int getLoopOption() {
      return loopOption;
    }

    public boolean isAllSlides() {
      return allSlides;
    }

    public int[] getSlideRange() {
      return slideRange;
    }

    public int getAdvanceOption() {
      return advanceOption;
    }
  }

  private ShowAppHost host;
  private JRadioButton[] typeRadios = new JRadioButton[3];
  private JCheckBox[] loopChecks = new JCheckBox[3];
  private JRadioButton allRadio, fromRadio, manualRadio, timingsRadio;
  private TFSpinControl startSpin, endSpin;

  public SetupShowDialog(ShowAppHost host) {
    // The dialog is modal, and it has an owner only when the host is a Frame.
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/SetupShowDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_SETUPSHOW_TITLE"));
    String[] loops = {"IDC_SETUPSHOW_LOOP", "IDC_SETUPSHOW_NONARRATION", "IDC_SETUPSHOW_NOANIMATION"};
    // Index i is both the show type number for typeRadios and the bit 1 << i for loopChecks;
    // setAttribute and getAttribute rely on this match. Only the type radios get a listener,
    // because choosing kiosk changes the loop check.
    for (int i = 0; i < 3; i++) {
      typeRadios[i] = (JRadioButton)findControl("IDC_SETUPSHOW_TYPE" + i);
      typeRadios[i].addActionListener(this);
      loopChecks[i] = (JCheckBox)findControl(loops[i]);
    }
    allRadio = (JRadioButton)findControl("IDC_SETUPSHOW_ALL");
    fromRadio = (JRadioButton)findControl("IDC_SETUPSHOW_FROM");
    manualRadio = (JRadioButton)findControl("IDC_SETUPSHOW_MANUAL");
    timingsRadio = (JRadioButton)findControl("IDC_SETUPSHOW_TIMINGS");
    startSpin = (TFSpinControl)findControl("IDC_SETUPSHOW_START");
    endSpin = (TFSpinControl)findControl("IDC_SETUPSHOW_END");
    allRadio.addActionListener(this);
    fromRadio.addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    // Makes Enter act as OK.
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    // Must run after every control is found, since setAttribute touches each one, and before pack,
    // so the spinner models are in place when sizes are computed.
    setAttribute(getCurrentAttribute());
    pack();
    setLocationRelativeTo((Component)host);
  }

  /**
   * The document's show setup now.
   */
  ShowSetupAttribute getCurrentAttribute() {
    ShowSetup setup = host.getDocument().getShowSetup();
    // The start and end slides are read even when the setup has no range.
    return new ShowSetupAttribute(setup.getShowType(), setup.getLoopOption(), !setup.isUseRange(),
        new int[] {setup.getStartSlide(), setup.getEndSlide()}, setup.getAdvanceOption());
  }

  private void setAttribute(ShowSetupAttribute attr) {
    // Held at 1 or more so that the spinner models (1..count) stay valid with no slides: min, max
    // and value are all 1.
    int count = Math.max(1, host.getDocument().getSlideCount());
    // A show type out of range is clamped, e.g. 5 selects radio 2 and -1 selects radio 0.
    typeRadios[Math.max(0, Math.min(2, attr.getShowType()))].setSelected(true);
    for (int i = 0; i < 3; i++) {
      // Shift binds tighter than &, so this tests bit i; e.g. a loop option of 5 (1|4) checks Loop
      // and No animation.
      loopChecks[i].setSelected((attr.getLoopOption() & 1 << i) != 0);
    }
    int[] range = attr.getSlideRange();
    // The start is clamped into 1..count; a stored 0 (all slides) shows 1, and 12 with 10 slides
    // shows 10.
    startSpin.setModel(new SpinnerNumberModel(Math.max(1, Math.min(count, range[0])), 1, count, 1));
    // An end below 1, such as the 0 stored for all slides, shows the last slide; a larger end is
    // cut to count.
    endSpin.setModel(new SpinnerNumberModel(range[1] < 1 ? count : Math.min(count, range[1]), 1, count, 1));
    (attr.isAllSlides() ? allRadio : fromRadio).setSelected(true);
    (attr.getAdvanceOption() == 0 ? manualRadio : timingsRadio).setSelected(true);
    // Runs after the selections so the kiosk rule applies to the loaded setup; a kiosk setup
    // stored without bit 1 then shows Loop checked, and OK saves it.
    updateStates();
  }

  /**
   * The settings shown in the dialog.
   */
  ShowSetupAttribute getAttribute() {
    // Falls back to 0 (speaker) when neither radio 1 nor radio 2 is selected.
    int type = typeRadios[1].isSelected() ? 1 : typeRadios[2].isSelected() ? 2 : 0;
    int loop = 0;
    for (int i = 0; i < 3; i++) {
      // Packs the checks back into bits, the inverse of setAttribute's test.
      loop |= loopChecks[i].isSelected() ? 1 << i : 0;
    }
    // The spinner values are always read; apply drops them when All is selected.
    return new ShowSetupAttribute(type, loop, allRadio.isSelected(),
        new int[] {(int)startSpin.getNumberValue(), (int)endSpin.getNumberValue()},
        timingsRadio.isSelected() ? 1 : 0);
  }

  /**
   * A kiosk show always loops; the range is only set for "from".
   */
  private void updateStates() {
    if (typeRadios[2].isSelected()) {
      loopChecks[0].setSelected(true);
    }
    loopChecks[0].setEnabled(!typeRadios[2].isSelected());
    startSpin.setEnabled(fromRadio.isSelected());
    endSpin.setEnabled(fromRadio.isSelected());
  }

  /**
   * Sets the settings on the document's show setup and posts the undo edit.
   */
  void apply(ShowSetupAttribute attr) {
    // Taken before any setter runs, so the edit can restore the prior values.
    ShowSetupAttribute old = getCurrentAttribute();
    ShowSetup setup = host.getDocument().getShowSetup();
    setup.setShowType(attr.getShowType());
    setup.setLoopOption(attr.getLoopOption());
    setup.setUseRange(!attr.isAllSlides());
    // All slides stores 0 and 0; setAttribute later shows these as slide 1 and the last slide.
    setup.setStartSlide(attr.isAllSlides() ? 0 : attr.getSlideRange()[0]);
    setup.setEndSlide(attr.isAllSlides() ? 0 : attr.getSlideRange()[1]);
    setup.setAdvanceOption(attr.getAdvanceOption());
    // The undo edit is posted only after the setup has been changed, and it holds both the old and
    // the new attributes.
    host.getDocument().setModified(true);
    host.getUndoManager().post(new ShowSetupEdit(host.getDocumentView().getPage(),
        host.getDocumentView().getDocumentView(), old, attr));
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // Compares the source with the looked-up button by identity.
    if (source == findControl("IDC_OKBUTTON")) {
      apply(getAttribute());
      dispose();
    } else if (source == findControl("IDC_CANCELBUTTON")) {
      dispose();
    } else {
      // Any other source (a type radio, All or From) only refreshes the enabled states.
      updateStates();
    }
  }
}
