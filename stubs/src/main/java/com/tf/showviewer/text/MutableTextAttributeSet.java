// Stand-in for the platform viewer, a changeable text attribute set: written from the editor's calls.
package com.tf.showviewer.text;

public interface MutableTextAttributeSet extends TextAttributeSet {
}
