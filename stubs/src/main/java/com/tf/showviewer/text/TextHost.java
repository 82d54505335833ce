// Stand-in for the platform viewer, the component that hosts an editable text: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Rectangle;

public interface TextHost extends TextEditModel {
    Rectangle getBounds();

    StyleSheet getModel();

    /** The editor kit; its store holds the input attributes. */
    TextEditorKit getEditor();

    /** Hands out the root text view (getView(host)). */
    TextComponent.BoxUI getViewFactory();
}
