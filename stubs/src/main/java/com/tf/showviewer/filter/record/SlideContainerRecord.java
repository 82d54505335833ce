// Stand-in for the platform viewer, a slide or master container (1016): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class SlideContainerRecord extends MainMaster {
}
