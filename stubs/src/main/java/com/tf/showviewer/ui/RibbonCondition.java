// Stand-in for the platform viewer, the format of the selected text as a ribbon condition: written from the editor's calls.
package com.tf.showviewer.ui;

public class RibbonCondition extends TextFormat {
}
