// Stand-in for the platform viewer, the component that shows and edits a text: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextViewComponent extends TextPane {
    java.awt.Container getParent();
}
