package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;

/**
 * Background dialog: the fill colour of the slide background and whether the
 * master's graphics are left out. Apply gives the selected slides a background
 * of their own; Apply to All sets it on the masters, which all slides follow.
 */
public class BackgroundDialog extends ResourceDialog implements ActionListener {

  private ShowAppHost host;
  private JButton colorButton;
  private JCheckBox omitCheck;
  private Color color;

  public BackgroundDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/BackgroundDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_BACKGROUND_TITLE"));
    colorButton = (JButton)findControl("IDC_BG_COLOR");
    omitCheck = (JCheckBox)findControl("IDC_BG_OMIT");
    colorButton.addActionListener(this);
    ((JButton)findControl("IDC_BG_APPLYALL")).addActionListener(this);
    ((JButton)findControl("IDC_BG_APPLY")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_BG_APPLY"));
  }

  /**
   * Shows the background of the current slide.
   */
  public void initialize() {
    Slide slide = host.getSlideView().getCurrentSlide();
    if (slide != null) {
      Shape2 background = slide.getBackground();
      FillFormat fill = background.getFill();
      color = fill != null && fill.getFillColor() != null
          ? fill.getFillColor().toColor(background, 255) : Color.white;
      colorButton.setBackground(color);
      omitCheck.setSelected(!slide.showsMasterShapes());
    }
    pack();
    setLocationRelativeTo((Component)host);
  }

  /**
   * Apply to all colours the masters' backgrounds and lets every slide follow
   * them; apply colours the selected slides' own backgrounds. Both set the
   * master graphics flag and form one undo step.
   */
  void apply(boolean all) {
    BackgroundEdit edit = new BackgroundEdit();
    List slides = all ? new ArrayList(host.getDocument().getSlides()) : new ArrayList(host.getSlideView().getSelectedSlides());
    if (slides.isEmpty() && host.getSlideView().getCurrentSlide() != null) {
      slides.add(host.getSlideView().getCurrentSlide());
    }
    if (all) {
      for (Object master : host.getDocument().getMasters()) {
        edit.change((Slide)master, color, ((Slide)master).isFlagOne(), ((Slide)master).isFlagTwo());
      }
    }
    for (Object slide : slides) {
      edit.change((Slide)slide, all ? null : color, all, !omitCheck.isSelected());
    }
    host.getDocument().setModified(true);
    host.getUndoManager().post(edit);
    host.getSlideView().refresh();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == colorButton) {
      Color c = JColorChooser.showDialog(this, getResourceString("IDS_DLG_BACKGROUND_FILL"), color);
      if (c != null) {
        color = c;
        colorButton.setBackground(c);
      }
      return;
    }
    if (source != findControl("IDC_CANCELBUTTON")) {
      apply(source == findControl("IDC_BG_APPLYALL"));
    }
    dispose();
  }

  /**
   * The backgrounds (fill and master flags) of some slides before and after the change.
   */
  private class BackgroundEdit extends ShowUndoableEdit {
    private List slides = new ArrayList();
    private List fills = new ArrayList();

    BackgroundEdit() {
      super(BackgroundDialog.this.host);
    }

    /**
     * Sets the slide's own background colour (none: keeps the fill) and its flags
     * to follow the master's background and to show the master's graphics.
     */
    void change(Slide slide, Color color, boolean followBackground, boolean masterGraphics) {
      Shape2 background = slide.getShape();
      slides.add(slide);
      fills.add(new Object[] {background.getFill(), slide.isFlagOne(), slide.isFlagTwo()});
      if (color != null) {
        FillFormat fill = new FillFormat(true);
        fill.setFillColor(new ShapeColor(color));
        background.setFill(fill);
      }
      slide.setFlagOne(followBackground);
      slide.setFlagTwo(masterGraphics);
      fills.add(new Object[] {background.getFill(), followBackground, masterGraphics});
    }

    private void setState(int state) {
      for (int i = 0; i < slides.size(); i++) {
        Slide slide = (Slide)slides.get(i);
        Object[] s = (Object[])fills.get(2 * i + state);
        slide.getShape().setFill((FillFormat)s[0]);
        slide.setFlagOne(((Boolean)s[1]).booleanValue());
        slide.setFlagTwo(((Boolean)s[2]).booleanValue());
      }
      host.getSlideView().refresh();
    }

    public void undo() {
      super.undo();
      restore();
      setState(0);
    }

    public void redo() {
      super.redo();
      restore();
      setState(1);
    }
  }
}
