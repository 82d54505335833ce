// Stand-in for the platform viewer, an editable text: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextEditModel extends TextBoxModel {
    StyleSheet getDocument();
}
