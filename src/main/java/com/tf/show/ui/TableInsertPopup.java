package com.tf.show.ui;

import com.tf.common.control.TFToolButton;
import com.tf.show.ShowAppHost;
import com.tf.show.ui.dlg.InsertTableDialog;
import com.tf.showviewer.common.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * The grid that drops down from the toolbar's table button: moving over it picks
 * a number of rows and columns, and a click inserts a table of that size on the
 * current slide.
 */
public class TableInsertPopup extends JPopupMenu implements ActionListener {
	private static final int ROWS = 4;
	private static final int COLUMNS = 5;
	private static final int CELL = 20;

	private TFToolButton button;
	private ShowAppHost host;
	private JLabel sizeLabel = new JLabel(" ", SwingConstants.CENTER);
	/** the picked size; 0 while the pointer is off the grid */
	private int rows;
	private int columns;

	public TableInsertPopup(TFToolButton button, ShowAppHost host) {
		this.button = button;
		this.host = host;
		setLayout(new BorderLayout());
		JComponent grid = new JComponent() {
			protected void paintComponent(Graphics g) {
				for (int r = 0; r < ROWS; r++) {
					for (int c = 0; c < COLUMNS; c++) {
						g.setColor(r < rows && c < columns ? Color.darkGray : Color.white);
						g.fillRect(c * CELL + 2, r * CELL + 2, CELL - 4, CELL - 4);
						g.setColor(Color.gray);
						g.drawRect(c * CELL + 2, r * CELL + 2, CELL - 4, CELL - 4);
					}
				}
			}
		};
		grid.setPreferredSize(new Dimension(COLUMNS * CELL, ROWS * CELL));
		MouseAdapter picker = new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				pick(e.getY() / CELL + 1, e.getX() / CELL + 1);
			}

			public void mouseExited(MouseEvent e) {
				pick(0, 0);
			}

			public void mouseReleased(MouseEvent e) {
				if (rows > 0 && columns > 0) {
					setVisible(false);
					InsertTableDialog.insertTable(TableInsertPopup.this.host, rows, columns);
				}
			}
		};
		grid.addMouseListener(picker);
		grid.addMouseMotionListener(picker);
		add(grid, BorderLayout.CENTER);
		add(sizeLabel, BorderLayout.SOUTH);
		button.addActionListener(this);
	}

	/**
	 * Marks the block of rows by columns; a size off the grid marks none.
	 */
	void pick(int rows, int columns) {
		boolean on = rows > 0 && rows <= ROWS && columns > 0 && columns <= COLUMNS;
		this.rows = on ? rows : 0;
		this.columns = on ? columns : 0;
		sizeLabel.setText(on ? MessageFormat.format(ResourceManager.getString("IDS_TABLEPOPUP_SIZE"),
				new Object[] { Integer.valueOf(rows), Integer.valueOf(columns) }) : " ");
		repaint();
	}

	/**
	 * The button drops the grid down below itself.
	 */
	public void actionPerformed(ActionEvent e) {
		pick(0, 0);
		show(button, 0, button.getHeight());
	}
}
