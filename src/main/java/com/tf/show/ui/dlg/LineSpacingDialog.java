package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.control.TFSpinControl;
import com.tf.show.ShowAppHost;
import com.tf.show.text.ParagraphApplyAction;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AttributeSet;

/**
 * Line spacing dialog: the spacing of the lines and the space before and after
 * the selected paragraphs, in lines. OK applies them as one paragraph block.
 */
public class LineSpacingDialog extends ResourceDialog implements ActionListener {

  /** line spacing, space before and space after, in percent of a line */
  private static final Object[] KEYS = {ParagraphProperties.LINE_SPACING,
      ParagraphProperties.SPACE_BEFORE, ParagraphProperties.SPACE_AFTER};

  private ShowAppHost host;
  private TFSpinControl[] spins = new TFSpinControl[KEYS.length];

  public LineSpacingDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/LineSpacingDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_LINESPACING_TITLE"));
    String[] ids = {"IDC_LINESPACING_LINE", "IDC_LINESPACING_BEFORE", "IDC_LINESPACING_AFTER"};
    AttributeSet attrs = FontDialog.textAttributes(host, true);
    for (int i = 0; i < KEYS.length; i++) {
      spins[i] = (TFSpinControl)findControl(ids[i]);
      spins[i].setModel(new SpinnerNumberModel(i == 0 ? 1.0 : 0.0, 0.0, 9.99, 0.1));
      spins[i].setDecimalPlaces(2);
      // a negative value is a fixed height, which the dialog does not show
      Object value = attrs == null ? null : attrs.getAttribute(KEYS[i]);
      if (value instanceof Number && ((Number)value).intValue() >= 0) {
        spins[i].setNumberValue(((Number)value).intValue() / 100.0);
      }
    }
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    pack();
    setLocationRelativeTo((Component)host);
  }

  /**
   * The spacing shown, in percent of a line as the paragraph keeps it.
   */
  ParagraphAttributes getAttributes() {
    ParagraphAttributes attrs = new ParagraphAttributes();
    for (int i = 0; i < KEYS.length; i++) {
      attrs.addAttribute(KEYS[i], Integer.valueOf((int)Math.round(spins[i].getNumberValue() * 100)));
    }
    return attrs;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == findControl("IDC_OKBUTTON")) {
      ParagraphAttributes attrs = getAttributes();
      dispose();
      new ParagraphApplyAction(attrs, new ArrayList(Arrays.asList(KEYS))).actionPerformed(
          new ActionEvent(host, ActionEvent.ACTION_PERFORMED, "dlg_para"));
    } else {
      dispose();
    }
  }
}
