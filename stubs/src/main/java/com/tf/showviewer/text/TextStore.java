// Stand-in for the platform viewer, the input attributes of a text box (what typed text takes): written from the editor's calls.
package com.tf.showviewer.text;

public interface TextStore extends PropertySet {
    /** Makes the store hold exactly the given attributes. */
    void applyAttributes(ParagraphAttributes attrs);

    /** Copies the store's attributes into the given set, replacing what it held. */
    void saveAttributes(ParagraphAttributes attrs);
}
