/*
 * Adapts a show application window to the Webtop application interface. The constructor creates an
 * applet or a frame depending on the environment and registers the presentation with the shared
 * listener registry. open and getDocument lazily wrap the application in one ShowApi document,
 * which is reused until a quit succeeds. A successful quit unregisters the listener, clears both
 * references and requests garbage collection. After that, isReady, canOpen, open and getDocument
 * report false or null, and outside an applet getWindow builds a fresh frame.
 */
package com.tf.show;

import com.tf.common.api.WebtopApplication;
import com.tf.common.api.WebtopDocument;
import com.tf.common.manager.EnvironmentManager;
import com.tf.common.manager.ListenerRegistry;
import com.tf.show.api.ShowApi;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * Presentation object which implements the Webtop application interface.
 */

public class WebtopPresentation implements WebtopApplication, PropertyChangeListener {

	/**
	 * The applet or frame created for this presentation; it is null after a successful quit.
	 */
	private IShowApplication application;

    /**
     * Lazily created ShowApi wrapper shared by open and getDocument, cleared together with
     * application.
     */
    private ShowApi document;


    public WebtopPresentation() {

		// create a main frame
		if (EnvironmentManager.isApplet()) {
			application = new ShowApplet();
		} else {
			application = new ShowFrame();
		}

		registerListener();
	}


    public void registerListener() {
		ListenerRegistry.getInstance().add(this);
	}

    public void unregisterListener() {
		ListenerRegistry.getInstance().remove(this);
	}

	/**
	 * {@inheritDoc}
	 */
    public Window getWindow() {
		// An applet has no top-level window, so null is returned and no frame is created here.
		if (EnvironmentManager.isApplet()) {
			return null; // applet
		}

		// Rebuilds the frame after quit has cleared it and registers again, so a later quit can
		// unregister it.
		if (application == null) {
			application = new ShowFrame();
            registerListener();
		}
		return (Window) application;
	}

    public void updateIcon() {
		// Only a frame has a title icon; casting an applet to ShowFrame would throw
		// ClassCastException.
		if (!EnvironmentManager.isApplet()) {
			((ShowFrame) application).setIconImage(AppLog.loadImage(AppLog.getImageDirectory(true) + "title_show_16.gif", (Component) application));
		}
	}

    public void reset() {
    }

    public void autoSave() {
        // Recovery saving needs the editing host interface; other applications are skipped.
        if (application != null && application instanceof ShowAppHost) {
            ShowAppHost appHost = (ShowAppHost) application;
            appHost.saveRecovery();
        }
    }

    public boolean isReady() {
        if (application == null) {
            return false;
        }
        return application.canOpen();
    }

    public void clearCaches() {
        ResourceManager.clearCache();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        evt.getPropertyName();
    }

    public WebtopDocument open(String documentPath) {
        if (application != null) {
            application.open(documentPath);
            // The wrapper is made once, so later opens return the same ShowApi instance for the
            // new path.
            if (document == null) {
                document = new ShowApi(application);
            }
            return document;
        }
        return null;
    }

    /**
     * Returns null for any file; only the path-based open yields a document.
     */
    public WebtopDocument open(File file) {
        return null;
    }

    public boolean quit(int status) {

        // Precondition: application must be non-null, as no null check guards this call.
        boolean res = application.quit(status);
        if (res) {
            unregisterListener();
		}

		if (res) {
			application = null;
			document = null;

			// forcibly unload document related objects
			System.gc();
		}

		return res;
	}

    public boolean canOpen() {

        if (application == null) {
            return false;
        }

		return application.canOpen();
	}

    public int getType() {
        return 3;
    }

    public WebtopDocument getDocument() {
        if (application != null) {
            if (document == null) {
                document = new ShowApi(application);
            }
            return document;
        }

        return null;
    }


}
