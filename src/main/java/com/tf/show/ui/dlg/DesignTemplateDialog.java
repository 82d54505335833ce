/*
 * Lists design template files and applies one to the open presentation. The constructor fills the
 * list from getTemplateFolder in sorted order, and Browse appends any other file. Apply and Apply
 * to All call applyTemplate, which loads the file, copies and scales masters through copyMaster,
 * then replaces or inserts them in the document. A snapshot of the document from before and after
 * the change goes into one DocumentSwapEdit. When loading fails, the error is logged and shown,
 * and the dialog stays open.
 */
package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.common.manager.ConfigManager;
import com.tf.show.ShowAppHost;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.filter.poml.PomlUtils;
import com.tf.show.undo.edit.DocumentSwapEdit;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentSnapshot;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Slide design dialog: the design templates (.pot and .ppt files in the
 * templates folder, named by the system property tf.templates, or any file
 * browsed to). Apply to All puts the template's masters in place of the
 * document's; Apply gives the selected slides the template's master.
 */
public class DesignTemplateDialog extends ResourceDialog implements ActionListener {

  private ShowAppHost host;
  /**
   * Holds File objects; the JList shows each one through File.toString, which is its path.
   */
  private DefaultListModel templates = new DefaultListModel();
  private JList list = new JList(templates);

  public DesignTemplateDialog(ShowAppHost host) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/DesignTemplateDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_DESIGN_TITLE"));
    // listFiles returns null when the folder is missing or is not a directory; in that case the
    // list starts empty.
    File[] files = getTemplateFolder().listFiles((dir, name) -> AppLog.hasExtension(name, "pot")
        || AppLog.hasExtension(name, "ppt"));
    if (files != null) {
      // File compares by pathname, so the templates appear in path order.
      Arrays.sort(files);
      for (File file : files) {
        templates.addElement(file);
      }
    }
    list.setVisibleRowCount(10);
    ((JScrollPane)findControl("IDC_DESIGN_LIST")).setViewportView(list);
    ((JButton)findControl("IDC_DESIGN_BROWSE")).addActionListener(this);
    ((JButton)findControl("IDC_DESIGN_APPLYALL")).addActionListener(this);
    ((JButton)findControl("IDC_DESIGN_APPLY")).addActionListener(this);
    ((JButton)findControl("IDC_CANCELBUTTON")).addActionListener(this);
    pack();
    setLocationRelativeTo((Component)host);
  }

  static File getTemplateFolder() {
    // The tf.templates system property takes precedence; otherwise the folder is "templates" under
    // ConfigManager.getHome().
    return new File(System.getProperty("tf.templates", new File(ConfigManager.getHome(), "templates").getPath()));
  }

  /**
   * Takes the masters of the template file, scaled to the document's page size:
   * with all, a copy of the template's (title) master takes the place of each
   * (title) master of the document, so every slide follows it; else one copy of
   * its main master is added and the selected slides use it. One undo step.
   */
  void applyTemplate(File file, boolean all) throws IOException {
    // Loads the template before anything is changed, so an exception thrown here leaves the
    // document untouched.
    DocumentModel template = PomlUtils.loadPresentation(file.getPath());
    DocumentModel doc = host.getDocument();
    DocumentController controller = host.getSlideView().getDocumentController();
    // Taken before any change, because the undo edit swaps whole document states.
    DocumentSnapshot before = new DocumentSnapshot(doc);
    if (all) {
      // Iterates over a copy of the master list, because replaceStyles changes the document's
      // masters inside the loop.
      for (Object o : new ArrayList(doc.getMasters())) {
        DocumentStyles old = (DocumentStyles)o;
        // Starts from the template's default master. A title master in the document takes a
        // template title master instead; if the template has several, the last one found wins.
        DocumentStyles source = template.getDefaultMaster();
        for (Object t : template.getMasters()) {
          if (old.isTitleMaster() && ((DocumentStyles)t).isTitleMaster()) {
            source = (DocumentStyles)t;
          }
        }
        DocumentStyles copy = copyMaster(source, template, controller);
        copy.setTitleMaster(old.isTitleMaster());
        // The replaced master's id is read before the replacement. Only a title master's copy gets
        // that id back after replaceStyles.
        int mainId = old.getMasterId();
        doc.replaceStyles(old, copy);
        if (old.isTitleMaster()) {
          copy.setMasterId(mainId);
        }
        copy.refresh();
      }
    } else {
      DocumentStyles copy = copyMaster(template.getDefaultMaster(), template, controller);
      copy.setTitleMaster(false);
      // The new master is appended after the last existing master.
      doc.insertStyles(copy, doc.getMasterCount());
      copy.refresh();
      List slides = new ArrayList(host.getSlideView().getSelectedSlides());
      // With no slides selected, the current slide takes the new master.
      if (slides.isEmpty() && doc.getCurrentSlide() != null) {
        slides.add(doc.getCurrentSlide());
      }
      for (Object slide : slides) {
        ((Slide)slide).setMaster(copy);
      }
    }
    doc.setModified(true);
    // Posted after all changes, with a second snapshot, so that undo and redo swap the whole
    // document.
    host.getUndoManager().post(new DocumentSwapEdit(host.getDocumentView().getPage(),
        host.getDocumentView().getDocumentView(), before, new DocumentSnapshot(doc)));
    controller.refresh(true);
  }

  private static DocumentStyles copyMaster(DocumentStyles master, DocumentModel template,
      DocumentController controller) {
    DocumentStyles copy = (DocumentStyles)master.copy();
    // Scales the copy from the template's size to the size of the controller's document; the
    // template's own master is not changed.
    controller.scaleSlides(Collections.singletonList(copy), template, controller.getDocument());
    return copy;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == findControl("IDC_DESIGN_BROWSE")) {
      JFileChooser chooser = new JFileChooser(getTemplateFolder());
      chooser.setFileFilter(new FileNameExtensionFilter(getResourceString("IDS_DLG_DESIGN_FILTER"), "pot", "ppt"));
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        // A browsed file is appended to the end of the list, not sorted in, then selected and
        // scrolled into view.
        templates.addElement(chooser.getSelectedFile());
        list.setSelectedValue(chooser.getSelectedFile(), true);
      }
      return;
    }
    if (source != findControl("IDC_CANCELBUTTON")) {
      File file = (File)list.getSelectedValue();
      if (file == null) {
        // With no template selected, the button does nothing and the dialog stays open.
        return;
      }
      try {
        applyTemplate(file, source == findControl("IDC_DESIGN_APPLYALL"));
      } catch (Exception ex) {
        AppLog.error(ex);
        AppLog.showMessage(this, AppLog.getAppTitle(),
            getResourceString("IDS_DLG_DESIGN_CANNOTOPEN") + " " + file.getName(), 0, -1);
        // Returns without dispose, so another template can be tried.
        return;
      }
    }
    dispose();
  }
}
