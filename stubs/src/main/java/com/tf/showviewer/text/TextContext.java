// Stand-in for the platform viewer, the context of shape text views: written from the editor's calls.
package com.tf.showviewer.text;

public interface TextContext {
}
