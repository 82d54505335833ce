// Stand-in for the platform viewer, the print action: written from the editor's calls.
package com.tf.showviewer.action.file;

/** The base of the print command. */
public abstract class SVPrintAction extends com.tf.showviewer.action.ShowAction {
}
