// Stand-in for the platform viewer, a text layout view: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextLayout extends com.tf.showviewer.text.view.TextView {
}
