// Stand-in for the platform viewer, the attributes of a text run: written from the editor's calls.
package com.tf.showviewer.text;

public interface RunAttributes extends AttributeMap {
}
