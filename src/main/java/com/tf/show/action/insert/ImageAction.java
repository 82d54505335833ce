/*
 * Lets the user pick an image file in a dialog and inserts it into the current slide's editor.
 * actionPerformed starts the dialog in the folder saved in the host's preferences. The work is
 * done in the static, package-visible insertPicture, which InsertFlickrImageAction also calls with
 * its own folder and title key. The conditions restrict the action to states where shapes can be
 * inserted.
 */
package com.tf.show.action.insert;

import com.tf.common.awt.ImageUtils;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.drawing.DrawingInserter;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.common.ResourceManager;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

/**
 * An action for Insert Image
 */
public class ImageAction extends ShowAction {
    
    /**
     * Constructor
     */
    public ImageAction() {
    
        super();
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e){
        
        if(getApplication(e) instanceof ShowAppHost) {
            ShowAppHost host = (ShowAppHost)getApplication(e);
            // The starting folder comes from the preferences and may be null. insertPicture
            // handles that case by leaving the dialog's own default folder.
            insertPicture(host, host.getPreferences().getPictureDirectory(), "IDS_MENU_INSERT_FROMFILE");
        }
    }

    /**
     * Inserts the picture file chosen in a file dialog, titled by the given key and opened in the
     * given folder, into the current slide.
     */
    static void insertPicture(ShowAppHost host, String dir, String titleKey) {
        // The host is cast to Component so it can parent the dialog, which means any ShowAppHost
        // passed here must also be a Component. The title is looked up from titleKey through
        // ResourceManager.
        IFileDialog fileDlg = FileDialogFactory.createDialog((Component) host,
                ResourceManager.getString(titleKey), 0);
        fileDlg.addFileFilter(ImageUtils.getImageFileFilter(), 1);
        // A null dir skips setDirectory, so the dialog opens wherever it would by default.
        if (dir != null) {
            fileDlg.setDirectory(dir);
        }
        fileDlg.setVisible(true);
        // Insertion happens only when getResult() returns 0 and a file name was chosen. Any other
        // result, or a null file, returns without changes.
        if (fileDlg.getResult() == 0 && fileDlg.getFile() != null) {
            // The directory and the file name are joined with File, so directory "/pics" and file
            // "a.png" give "/pics/a.png".
            String path = new File(fileDlg.getDirectory(), fileDlg.getFile()).getPath();
            // The Image is created from the path by the default Toolkit and inserted into the
            // slide view's editor. Any failure to read the file is not checked at this point.
            DrawingInserter.insert(host.getSlideView().getSlideEditor(),
                    Toolkit.getDefaultToolkit().createImage(path), true, true);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions(){

        // If a list already exists, these names are appended to it rather than replacing it.
        if( conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");                     
        conditions.add("ShapeInsertableCondition");
        conditions.add("FilterCondition");
    }

}
