/*
 * Holds one table cell's content and geometry as the table handler collects it: styled text built
 * up in a StyleSheet, four CssStyle values, and raw width and span strings. Text has to start with
 * appendText, which creates the StyleSheet; appendPlainText can only extend it. The width and span
 * getters parse the stored strings on every call and return -1 when nothing was set, so callers
 * can tell an unset value from zero.
 */
package com.tf.show.documentview.editor.htmlparser;

import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;

public class HtmlCell {
	
	//-------------------------------------------------------------------
	private final TableNodeHandler parser;
	
	//-------------------------------------------------------------------
	private StyleSheet	text;
	
	/**
	 * Styles are set by the table handler and any of them may be null; getWidthValue and
	 * getLeftValue fall back to other values when they are.
	 */
	private CssStyle left;
	private CssStyle top;
	private CssStyle width;
	private CssStyle height;
	/**
	 * Raw width attribute. When it is set, getWidthValue uses it ahead of the width style.
	 */
	private String widthText;
	
	/**
	 * Span attributes are kept as text and parsed only when read. They are set through the static
	 * setters at the end of the class.
	 */
	private String rowSpanText;
	private String colSpanText;

	//-------------------------------------------------------------------
	/**
	 * constructor
	 * 
	 */
	public HtmlCell(TableNodeHandler parser) {
		super();
		
		this.parser = parser;
	}

	//-------------------------------------------------------------------
	/**
	 * Appends text with the given paragraph attributes, creating the text on first use.
	 * 
	 * @param textString
	 * @param pa
	 */
	public void appendText(String textString, ParagraphAttributes pa) {
		// The first call creates the StyleSheet. Each later call inserts at its current length, so
		// text builds up in call order.
		if (this.text == null) {
			this.text = new StyleSheet();
		}
		
		TextEditor.insertText(this.text, this.text.getLength(), textString, pa);
	}

	//-------------------------------------------------------------------
	/**
	 * Appends text to the existing text, if any.
	 * 
	 * @param textString
	 */
	public void appendPlainText(String textString) {
		// Plain text passed before any appendText call is dropped, because there is no StyleSheet
		// to insert it into yet.
		if (this.text == null) {
			return;
		}
		
		TextEditor.insertPlainText(this.text, this.text.getLength(), textString);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @return text
	 */
	public StyleSheet getText() {
		return this.text;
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
	public void setTop(CssStyle top) {
		this.top = top;
	}

	public CssStyle getTop() {
		return this.top;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param width
	 */
	public void setWidth(CssStyle width) {
		this.width = width;
	}

	//-------------------------------------------------------------------
	public CssStyle getWidth() {
		return this.width;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param height
	 */
	public void setHeight(CssStyle height) {
		this.height = height;
	}

	//-------------------------------------------------------------------
	public CssStyle getHeight() {
		return this.height;
	}

	//-------------------------------------------------------------------
	public int getColSpan() {
		if (this.colSpanText != null) {
			return Integer.valueOf(this.colSpanText).intValue();
		}
			
		return -1;
	}

	//-------------------------------------------------------------------
	public int getRowSpan() {
		if (this.rowSpanText != null) {
			return Integer.valueOf(this.rowSpanText).intValue();
		}
			
		return -1;
	}

	//-------------------------------------------------------------------
	/**
	 * @param widthText the widthText to set
	 */
	public void setWidthText(String widthText) {
		this.widthText = widthText;
	}
	
	//-------------------------------------------------------------------
	public float getWidthValue() {
		if (this.widthText != null) {
			return (float) CssStyle.parsePoints(this.widthText);
		}
		
		if (this.width != null) {
			return this.width.getWidth();
		}
		
		return -1;
	}
	
	//-------------------------------------------------------------------
	// Border flags of the left style, or 0 when there is none.
	public int getLeftValue() {
    if (this.left!=null) return this.left.getBorderFlags();
		return 0;
	}

	//-------------------------------------------------------------------
	static String setColSpanText(HtmlCell cell, String colSpanText) {
		cell.colSpanText = colSpanText;
		return colSpanText;
	}

	//-------------------------------------------------------------------
	static String setRowSpanText(HtmlCell cell, String rowSpanText) {
		cell.rowSpanText = rowSpanText;
		return rowSpanText;
	}
}
