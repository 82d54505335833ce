// Stand-in for the platform viewer, a writer/reader part of the show filter: written from the editor's calls.
package com.tf.showviewer.filter;

public interface ShowFilter {
}
