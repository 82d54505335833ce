/*
 * Base panel for task items, given a white background and a BorderLayout when it is created.
 */
package com.tf.show.ui.taskpane;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class TaskPanel extends JPanel {
	
	public TaskPanel(){
		setBackground(Color.white);
		setLayout(new BorderLayout());
	}

}
