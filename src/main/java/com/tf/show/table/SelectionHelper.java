/*
 * Holds a group shape for selectRange, which creates two local hash sets and loops over the
 * shape's child indices without reading them.
 */
package com.tf.show.table;

import com.tf.drawing.GroupShape;

import java.util.HashSet;
import java.util.Set;

public class SelectionHelper {

	private GroupShape sheet;

	public SelectionHelper(GroupShape sheet) {
		this.sheet = sheet;
	}


	public void selectRange(int start, int end) {
		Set firstRows = new HashSet();
		Set lastRows = new HashSet();
		for (int cell = 0; cell < sheet.getChildCount(); cell++) {

		}


	}
}
