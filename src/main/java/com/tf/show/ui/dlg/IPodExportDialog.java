/*
 * Renders the presentation's slides to fixed-size JPEG files from a modal dialog. The constructor
 * fills the size list from SIZES and sets the folder field to the user's home directory. Browse
 * only changes the folder field, OK reads the controls and calls export, and Cancel closes. export
 * makes a subfolder named after the presentation, then draws each kept slide onto a black picture
 * of the chosen size, scaled to fit and centred, and numbers the files in the order written. A
 * failed export leaves the dialog open after reporting the message.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Export for a portable player: each slide becomes a JPEG picture of the
 * player's screen size (the slide fitted in, on black), written as
 * Slide1.jpg, Slide2.jpg ... into a folder named after the presentation.
 */
public class IPodExportDialog extends ResourceDialog implements ActionListener {

  /** the screen sizes offered */
  private static final int[][] SIZES = {{320, 240}, {640, 480}, {176, 132}};

  private ShowAppHost host;
  private JTextField folderField;
  private JComboBox sizeCombo;
  private JCheckBox hiddenCheck;

  public IPodExportDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/IPodExportDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_IPOD_TITLE"));
    folderField = (JTextField)findControl("IDC_IPOD_FOLDER");
    folderField.setText(System.getProperty("user.home"));
    folderField.setColumns(24);
    sizeCombo = (JComboBox)findControl("IDC_IPOD_SIZE");
    // Entries follow SIZES order, so the selected index picks the row used on OK.
    for (int[] size : SIZES) {
      sizeCombo.addItem(size[0] + " x " + size[1]);
    }
    hiddenCheck = (JCheckBox)findControl("IDC_IPOD_HIDDEN");
    ((JButton)findControl("IDC_IPOD_BROWSE")).addActionListener(this);
    ((JButton)findControl("IDC_OKBUTTON")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    getRootPane().setDefaultButton((JButton)findControl("IDC_OKBUTTON"));
    pack();
    setLocationRelativeTo((Component)host);
  }

  /**
   * Writes the pictures into a folder under the given one named after the
   * presentation; returns that folder.
   */
  File export(File parent, Dimension screen, boolean hidden) throws IOException {
    // A blank or all-space folder field is refused before anything is created.
    if (parent.getPath().trim().length() == 0) {
      throw new IOException("no folder given");
    }
    DocumentModel doc = host.getDocument();
    // A missing or empty title becomes "Presentation"; a dot after the first character cuts off
    // the last extension, so "Budget.pptx" gives "Budget" while ".notes" stays whole.
    String name = doc.getTitle() == null || doc.getTitle().length() == 0 ? "Presentation" : doc.getTitle();
    if (name.lastIndexOf('.') > 0) {
      name = name.substring(0, name.lastIndexOf('.'));
    }
    File folder = new File(parent, name);
    // An existing folder is reused; mkdirs also creates any missing parent folders.
    if (!folder.isDirectory() && !folder.mkdirs()) {
      throw new IOException("cannot create " + folder);
    }
    // Counts only the pictures written, so skipped hidden slides leave no gap in the file numbers.
    int number = 0;
    for (int i = 0; i < doc.getSlideCount(); i++) {
      Slide slide = doc.getSlide(i);
      if (slide.isHidden() && !hidden) {
        continue;
      }
      Dimension page = slide.getPageSize();
      // The smaller ratio fits the whole slide: a 1000 by 500 page on 320 by 240 gives min(0.32,
      // 0.48) = 0.32, a 320 by 160 picture moved down by (240 - 160) / 2 = 40, with black bars
      // above and below.
      double scale = Math.min(screen.width / (double)page.width, screen.height / (double)page.height);
      int w = (int)Math.round(page.width * scale);
      int h = (int)Math.round(page.height * scale);
      BufferedImage image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      g.setColor(Color.black);
      g.fillRect(0, 0, screen.width, screen.height);
      g.translate((screen.width - w) / 2, (screen.height - h) / 2);
      // The slide area is filled white, then the slide is painted at w by h from the translated
      // origin.
      g.setColor(Color.white);
      g.fillRect(0, 0, w, h);
      ThumbnailRenderer.paint(g, slide, host.getSlideView().getEditor(), w, h);
      g.dispose();
      ImageIO.write(image, "jpg", new File(folder, "Slide" + (++number) + ".jpg"));
    }
    return folder;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // Browse returns without closing; the chooser starts at the folder typed in.
    if (source == findControl("IDC_IPOD_BROWSE")) {
      JFileChooser chooser = new JFileChooser(folderField.getText());
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        folderField.setText(chooser.getSelectedFile().getPath());
      }
      return;
    }
    if (source == findControl("IDC_OKBUTTON")) {
      // A selection of -1 (nothing chosen) falls back to the first size.
      int[] size = SIZES[Math.max(0, sizeCombo.getSelectedIndex())];
      try {
        File folder = export(new File(folderField.getText()), new Dimension(size[0], size[1]),
            hiddenCheck.isSelected());
        AppLog.showMessage(this, AppLog.getAppTitle(),
            getResourceString("IDS_DLG_IPOD_DONE") + " " + folder.getPath(), 1, -1);
      } catch (IOException ex) {
        AppLog.error(ex);
        AppLog.showMessage(this, AppLog.getAppTitle(),
            getResourceString("IDS_DLG_IPOD_FAILED") + " " + ex.getMessage(), 0, -1);
        return;
      }
    }
    dispose();
  }
}
