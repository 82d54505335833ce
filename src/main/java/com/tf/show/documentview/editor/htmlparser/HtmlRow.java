/*
 * Collects one table row's cells in insertion order, together with top and left styles and an
 * optional width string. Cells are read back by position, so getCell throws
 * IndexOutOfBoundsException for an index outside 0 to getCellCount() - 1. The width and height
 * getters return -1 when none of their sources is set.
 */
package com.tf.show.documentview.editor.htmlparser;

import java.util.ArrayList;

public class HtmlRow {
	
	//-------------------------------------------------------------------
	private final TableNodeHandler parser;
	
	//-------------------------------------------------------------------
	private ArrayList cells;
	
	private CssStyle top;
	private CssStyle left;
		
	private String widthText;
		
	//-------------------------------------------------------------------
	/**
	 * constructor
	 * @param parser
	 */
	public HtmlRow(TableNodeHandler parser) {
		super();
		
		this.parser = parser;
		
		this.cells = new ArrayList();
	}

	//-------------------------------------------------------------------
	/**
	 * @param index
	 */
	public HtmlCell getCell(int index) {
		return (HtmlCell) this.cells.get(index);
	}
	
	//-------------------------------------------------------------------
	public void addCell(HtmlCell newCell) {
		this.cells.add(newCell);
	}

	//-------------------------------------------------------------------
	public int getCellCount() {
		return this.cells.size();
	}
		
	//-------------------------------------------------------------------
	/**
	 * @param top
	 */
	public void setTop(CssStyle top) {
		this.top = top;
	}

	//-------------------------------------------------------------------
	public CssStyle getTop() {
		return this.top;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param left
	 */
	public void setLeft(CssStyle left) {
		this.left = left;
	}

	//-------------------------------------------------------------------
	public CssStyle getLeft() {
		return this.left;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param widthText the widthText to set
	 */
	public void setWidthText(String widthText) {
		this.widthText = widthText;
	}
	
	//-------------------------------------------------------------------
	public float getWidth() {
		if (this.widthText != null) {
			return (float) CssStyle.parsePoints(this.widthText);
		}
		
		if (this.left != null) {
			return this.left.getHeight();
		}
		
		return -1;
	}
	
	//-------------------------------------------------------------------
	public float getHeight() {
		if (this.left != null) {
			return this.left.getWidth();
		}
		
		return -1;
	}
}
