/*
 * Edits two user preferences in a modal dialog: the autosave switch with its interval, and the
 * layout-pane check box. The constructor copies the preference values into the controls.
 * actionPerformed serves the autosave box, OK and Cancel alike: the box only toggles the interval
 * spinner, OK writes the controls back to the preferences, and both buttons close the dialog.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.common.ViewerPreferences;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SpinnerNumberModel;

/**
 * Options dialog: the backup (AutoRecover) interval and whether the layout
 * pane opens when a slide is inserted. OK keeps them in the user's preferences.
 */
public class OptionDialog extends ResourceDialog implements ActionListener {

  private ShowAppHost host;
  private JCheckBox autoSaveCheck, layoutPaneCheck;
  private TFSpinControl intervalSpin;

  public OptionDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/OptionDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_OPTION_TITLE"));
    ViewerPreferences prefs = host.getPreferences();
    autoSaveCheck = (JCheckBox)findControl("IDC_OPTION_AUTOSAVE");
    layoutPaneCheck = (JCheckBox)findControl("IDC_OPTION_LAYOUTPANE");
    intervalSpin = (TFSpinControl)findControl("IDC_OPTION_INTERVAL");
    // A stored interval outside 1 to 120 is clamped for display, so 0 shows as 1 and 300 as 120;
    // the stored value changes only on OK.
    intervalSpin.setModel(new SpinnerNumberModel(Math.max(1, Math.min(120, prefs.getAutoSaveInterval())), 1, 120, 1));
    autoSaveCheck.setSelected(prefs.isAutoSaveEnabled());
    layoutPaneCheck.setSelected(prefs.isShowLayoutPane());
    // The interval can be edited only while autosave is on; actionPerformed keeps the same rule on
    // each toggle of the box.
    intervalSpin.setEnabled(autoSaveCheck.isSelected());
    autoSaveCheck.addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    pack();
    setLocationRelativeTo((Component)host);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == autoSaveCheck) {
      intervalSpin.setEnabled(autoSaveCheck.isSelected());
      return;
    }
    if (source == findControl("IDC_OKBUTTON")) {
      ViewerPreferences prefs = host.getPreferences();
      prefs.setAutoSaveEnabled(autoSaveCheck.isSelected());
      // The interval is saved even while autosave is off, truncated to a whole number.
      prefs.setAutoSaveInterval((int)intervalSpin.getNumberValue());
      prefs.setActive(layoutPaneCheck.isSelected());
    }
    dispose();
  }
}
