// Stand-in for the platform viewer, the colour scheme atom (2032) of a slide or master: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShapeTextRecord extends ColorSchemeRecord {
}
