package com.tf.show.action.insert;

import com.tf.common.manager.ConfigManager;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

/**
 * An action for Insert Flickr image.
 * 
 */
public class InsertFlickrImageAction extends ShowAction {

    /**
     * Constructor
     */
    public InsertFlickrImageAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    protected void initConditions() {
        // Appends to an existing list if one is present. Only FilterCondition is listed, so slide
        // count and shape insertability are not checked.
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("FilterCondition");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            // A local folder of pictures (tf.photo.dir) stands for the photo service.
            ImageAction.insertPicture((ShowAppHost)getApplication(e),
                    System.getProperty("tf.photo.dir", new File(ConfigManager.getHome(), "photos").getPath()),
                    "IDS_MENU_INSERT_FROMFLICKR");
        }
    }
}
