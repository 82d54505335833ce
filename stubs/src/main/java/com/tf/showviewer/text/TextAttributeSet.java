// Stand-in for the platform viewer, a text attribute set: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextAttributeSet extends TextAttributes {
}
