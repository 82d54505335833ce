// Stand-in for the platform viewer, flags of a slide (follow master scheme, background, objects): written from the editor's calls.
package com.tf.showviewer.doc;

/** Whether a slide follows its master's colour scheme, background and shapes. */
public class SlideFlags implements Cloneable {
    private boolean scheme = true, background = true, objects = true;

    public boolean followsMasterScheme() {
        return scheme;
    }

    public void setFollowsMasterScheme(boolean b) {
        scheme = b;
    }

    public boolean followsMasterBackground() {
        return background;
    }

    public void setFollowsMasterBackground(boolean b) {
        background = b;
    }

    public boolean followsMasterObjects() {
        return objects;
    }

    public void setFollowsMasterObjects(boolean b) {
        objects = b;
    }

    SlideFlags copy() {
        try {
            return (SlideFlags) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
