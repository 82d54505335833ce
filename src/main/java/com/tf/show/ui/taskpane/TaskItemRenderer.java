/*
 * Renders a list cell by returning the TaskPanel value itself as the cell's component. A null
 * value or any other type gets a new "No TaskItem" label.
 */
package com.tf.show.ui.taskpane;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * TaskItemRenderer
 */
class TaskItemRenderer implements ListCellRenderer {
	
	private TaskItemRenderer() {
		super();
	}
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component ret;
		if(value == null || !(value instanceof TaskPanel)){
			ret = new JLabel("No TaskItem");
		} else {
			ret = (TaskPanel)value;
		}
		return ret;
	}

	/**
	 * The only constructor that code outside this class can call, because it requires a
	 * SyntheticAccessTag.
	 */
	TaskItemRenderer(SyntheticAccessTag tag) {
		this();
	}

}
