// Stand-in for the platform viewer, a plain text attribute set: written from the editor's calls.
package com.tf.showviewer.text;

public class SimpleTextAttributeSet extends ParagraphAttributes {
}
