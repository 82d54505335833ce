// Stand-in for the platform viewer, the component that hosts text boxes: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextContainer {
}
