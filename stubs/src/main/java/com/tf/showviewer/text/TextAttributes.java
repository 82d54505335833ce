// Stand-in for the platform viewer, the attributes of text: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextAttributes extends MutableAttributes {
}
