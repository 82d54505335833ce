// Stand-in for the platform viewer, handles commands of a document pane: written from the editor's calls.
package com.tf.showviewer.common;

public interface CommandHandler {
}
