// Stand-in for the platform viewer, the context text attributes are applied in: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextAttributeContext {
}
