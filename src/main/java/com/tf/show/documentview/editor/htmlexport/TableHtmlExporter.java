/*
 * Renders a table shape as an HTML table, either as a full page through the constructor and
 * buildHtml or as a bare table through toHtml. buildTableHtml walks every grid position and uses
 * getMergeState to decide whether a td is written. It builds each td from the size, span,
 * background, style and vertical-align helpers, then appends the cell's exported text.
 * getCellStyle sets leftAligned and the inherited centered flag, which the following exportText
 * call reads, so it must run before the text of the same cell is written. Border and background
 * colors come from the slide's color resolution, converted to hex bytes.
 */
package com.tf.show.documentview.editor.htmlexport;

import com.tf.drawing.BorderLine;
import com.tf.drawing.Shape2;
import com.tf.show.table.CellAddress;
import com.tf.show.table.MergeTable;
import com.tf.show.table.TableConstants;
import com.tf.show.table.Grid;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.Slide;

import java.awt.Color;

/**
 * This class is to make the Exporter
 * for Tables.
 */

public class TableHtmlExporter extends HtmlExporter {
	/**
	 * Table being exported; the builders read its grid model, cell shapes and row and column
	 * grids.
	 */
	protected TableShape table;
	
	/** defulat flag **/
	protected boolean leftAligned = true;
	
	
	/**
	 * Leaves table unset and builds nothing; subclasses assign the fields and call buildHtml
	 * themselves.
	 */
	public TableHtmlExporter() {		
	}
	
	public TableHtmlExporter(TableShape table, Slide doc) {
		this.table = table;
		html = new StringBuffer();
		document = doc;
		this.buildHtml(TABLE_SOURCE);
	}
	
	/**
	 * Returns only the table markup, without the header and body wrapping, rebuilt on each call.
	 */
	public String toHtml() {
		return this.buildTableHtml();
	}
	
	/**
	 * Replaces html with the header, body start, the table and body end; any source other than
	 * TABLE_SOURCE gives a blank div instead of the table.
	 */
	protected void buildHtml(int sourceType) {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(htmlHeader());
		buffer.append(bodyStart());
		
		switch(sourceType) {
		case TABLE_SOURCE: buffer.append(this.buildTableHtml()); break;
		
		default:
			/* Empty cell */
			buffer.append("<div>&nbsp;</div>");
			System.out.println("Unknown Source Type..!!");
				break;
		}
		buffer.append(bodyEnd());		
		html = buffer;
	}

	/**
	 * Build HTML for table models
	 */
	protected String buildTableHtml(){
		StringBuffer buffer = new StringBuffer();
		MergeTable grid = table.getGridModel();
		
		/* main-table 생성 */
		buffer.append("\n<table");
		// The WHOLE_TABLE pair makes getSizeAttributes use the grid totals rather than one cell's
		// size.
		buffer.append(getSizeAttributes(table, grid, WHOLE_TABLE, WHOLE_TABLE));
		buffer.append(" border=0 cellpadding=0 cellspacing=0");
		buffer.append(" style='border-collapse:collapse;border:none;mso-cellspacing:0cm;mso-padding-alt:0cm 0cm 0cm 0cm'>");
		
		/* rows */
		for(int row=0; row<table.getRowCount(); row++) {
			buffer.append("\n<tr>");
			/* columns */
			for(int col=0; col<table.getColCount(); col++) {
								
				// An unmerged cell (-1) and a merge origin both write a td; only the origin adds
				// rowspan and colspan.
				switch(this.getMergeState(grid, row, col)){
				case -1:
				case MERGE_ORIGIN:{
					buffer.append("<td");
					buffer.append(getSizeAttributes(table, grid, row, col));
					if(this.getMergeState(grid, row, col) == MERGE_ORIGIN) {
						buffer.append(this.getSpanAttributes(grid, row, col));
					}
					
					
					buffer.append(this.getBackgroundAttribute(table, row, col));
					// getCellStyle must come before exportText below because it sets leftAligned,
					// which is passed to exportText.
					buffer.append(this.getCellStyle(table, row, col));					
					buffer.append(this.getVerticalAlign(table, row, col));
					buffer.append(">");
					
					buffer.append(this.exportText(((com.tf.showviewer.doc.drawingmodel.TextObject)table.findShape(row, col).getTextObject()).getTextModel(), leftAligned));				
					buffer.append("</td>");
					break;
				}
				
				// Cells covered by a merge produce no td, since the origin's spans already occupy
				// their place.
				case MERGE_COVERED:{
					break;
				}
				
				case MERGE_END:{
					break;
				}
					
				default:{
					System.out.println("누구냐  넌..??");
				}
				}
			}
			buffer.append("</tr>");
		}
		buffer.append("\n</table>");
		return buffer.toString();
	}
		
	/**
	 * Maps the cell's text anchor to a valign attribute: anchors 0, 3, 6 and 8 give top, 2, 5, 7
	 * and 9 give bottom, and any other value gives middle.
	 */
	protected String getVerticalAlign(TableShape table, int row, int col) {
		StringBuffer buffer = new StringBuffer("");
		Shape2 cell = table.findShape(row, col);
		
		switch(cell.getTextFormat().getAnchor()) {
		// top anchors
		case 0:
		case 3:
		case 6:
		case 8:
			buffer.append(" valign=\"top\"");
			break;
			
		// bottom anchors
		case 2:
		case 5:
		case 7:
		case 9:
			buffer.append(" valign=\"bottom\"");
			break;
			
		default:
			buffer.append(" valign=\"middle\"");
			break;
		}
		
		return buffer.toString();		
	}
	
	/* get-> textAnchor */
	protected String getCellStyle(TableShape table, int row, int col) {
		// Builds the style attribute: vertical and text alignment from the anchor, then the four
		// borders and zero padding. The flags are reset first so a previous cell's centering never
		// carries over; anchors 3, 4, 5, 8 and 9 center the text and clear leftAligned.
		StringBuffer buffer = new StringBuffer();
		leftAligned = true;
		centered = false;
		Shape2 cell = table.findShape(row, col);
		
		buffer.append(" style='");		
		// Anchor 1 gives middle here, and any anchor not listed gives top.
		switch(cell.getTextFormat().getAnchor()) {
		case 0:
		case 6:
			buffer.append("vertical-align:top;");
			break;
			
		case 1:
			buffer.append("vertical-align:middle;");
			break;
			
		case 2:
		case 7:
			buffer.append("vertical-align:bottom;");
			break;			
			
		case 3:
		case 8:
			buffer.append("vertical-align:top;");
			buffer.append("text-align:center;");
			leftAligned = false;
			centered = true;
			break;
			
		case 4:
			buffer.append("vertical-align:middle;");
			buffer.append("text-align:center;");
			leftAligned = false;
			centered = true;
			break;			
			
		case 5:
		case 9:
			buffer.append("vertical-align:bottom;");
			buffer.append("text-align:center;");
			leftAligned = false;
			centered = true;
			break;
			
		default:
			buffer.append("vertical-align:top;");
			break;
		}		
		
		//box 라인 셋팅
		buffer.append(this.getBorderStyle(table.getGridModel(),row,col));			
		// The padding entry always ends in ';', so the next step always has a separator to drop.
		buffer.append("padding:0cm 0cm 0cm 0cm;");
		// drop the trailing ';' and close the style attribute
		buffer = new StringBuffer(buffer.substring(0, buffer.length()-1));		
		buffer.append("'");		
		
		return buffer.toString();
	}
	
	/**
	 * Builds CSS for the four borders of the cell at (row, col). The top and left lines come from
	 * the cell itself. The bottom line is read from the row where the isHorizontalStart run ends,
	 * and the right line from the column where the isVerticalStart run ends, so for a run the far
	 * end's line is used. A side whose LINE_ON is not TRUE gets style none with black color.
	 */
	private String getBorderStyle(MergeTable grid, int row, int col) {
		StringBuffer buffer = new StringBuffer();		
	    BorderLine topBorder, bottomBorder, leftBorder, rightBorder;
	    
	    topBorder 		= (BorderLine) grid.getAttribute(
					    		new CellAddress(row, col), TableConstants.TOP_BORDER_KEY);	    
	    int bottomRow 	= row;
	    
	    // Walks down until isHorizontalEnd holds, so a run starting at row 2 and ending at row 4
	    // reads the bottom border of row 4.
	    if (grid.isHorizontalStart(bottomRow, col))
	      while ( !grid.isHorizontalEnd(bottomRow, col)) bottomRow++;	    
	    bottomBorder 	= (BorderLine) grid.getAttribute(
	    					new CellAddress(bottomRow, col), TableConstants.BOTTOM_BORDER_KEY);
	    
	    leftBorder 		= (BorderLine) grid.getAttribute(
	    						new CellAddress(row, col), TableConstants.LEFT_BORDER_KEY);	    
	    int rightCol 	= col;
	    
	    if (grid.isVerticalStart(row, rightCol))
	      while ( !grid.isVerticalEnd(row, rightCol)) rightCol++;
	    
	    rightBorder 	= (BorderLine) grid.getAttribute(
	    							new CellAddress(row, rightCol), TableConstants.RIGHT_BORDER_KEY);
		
	    //top			    
	    if(topBorder.getProperty(BorderLine.LINE_ON).equals(Boolean.TRUE)){
	    	// The width is the line's getWidth written in px, and the color is the hex from
	    	// getBorderColorHex after '#'.
	    	buffer.append("border-top-style:solid;border-top-width:");
	    	if(!this.hasBorderNeighbor(grid, 
	    			new CellAddress(row, col), BORDER_TOP)){
	    		buffer.append(topBorder.getWidth());	  
	    	}else{
	    		buffer.append(topBorder.getWidth());	
	    	}
	    	buffer.append("px;border-top-color:#");
	    	buffer.append(this.getBorderColorHex(topBorder));
	    	buffer.append(";");
	    }else{
	    	buffer.append("border-top-style:none;border-top-color:black;");
	    }
	    
	    //bottom			    
	    if(bottomBorder.getProperty(BorderLine.LINE_ON).equals(Boolean.TRUE)){
	    	buffer.append("border-bottom-style:solid;border-bottom-width:");
	    	if(!this.hasBorderNeighbor(grid, 
	    			new CellAddress(row, col), BORDER_BOTTOM)){
	    		buffer.append(bottomBorder.getWidth());	    
	    	}else{
	    		buffer.append(bottomBorder.getWidth());
	    	}
	    	buffer.append("px;border-bottom-color:#");
	    	buffer.append(this.getBorderColorHex(bottomBorder));
	    	buffer.append(";");
	    }else{
	    	buffer.append("border-bottom-style:none;border-bottom-color:black;");
	    }
	    
	    //left			    
	    if(leftBorder.getProperty(BorderLine.LINE_ON).equals(Boolean.TRUE)){
	    	buffer.append("border-left-style:solid;border-left-width:");
	    	if(!this.hasBorderNeighbor(grid,
	    			new CellAddress(row, col), BORDER_LEFT)){
	    		buffer.append(leftBorder.getWidth());			    		
	    	}else{
	    		buffer.append(leftBorder.getWidth());
	    	}
	    	buffer.append("px;border-left-color:#");
	    	buffer.append(this.getBorderColorHex(leftBorder));
	    	buffer.append(";");
	    }else{
	    	buffer.append("border-left-style:none;border-left-color:black;");
	    }
	    
	    //right			    
	    if(rightBorder.getProperty(BorderLine.LINE_ON).equals(Boolean.TRUE)){
	    	buffer.append("border-right-style:solid;border-right-width:");
	    	if(!this.hasBorderNeighbor(grid, 
	    			new CellAddress(row, col), BORDER_RIGHT)){
	    		buffer.append(rightBorder.getWidth());
	    	}else{
	    		buffer.append(rightBorder.getWidth());	
	    	}
	    	buffer.append("px;border-right-color:#");
	    	buffer.append(this.getBorderColorHex(rightBorder));
	    	buffer.append(";");
	    }else{
	    	buffer.append("border-right-style:none;border-right-color:black;");
	    }
	    return buffer.toString();
	}
		
	/**
	 * Reports true for a null address or for a border whose LINE_ON property is FALSE, otherwise
	 * false.
	 */
	private boolean isBorderNone(MergeTable grid, CellAddress addr, Object borderPosition){
		if(addr == null) return true;		
		if( ((BorderLine) grid.getAttribute(addr, borderPosition))
				.getProperty(BorderLine.LINE_ON).equals(Boolean.FALSE) ){
			return true;
		}
		return false;
	}
	
	/**
	 * Tells whether a cell exists beyond the given side: false when the grid has no up, down, left
	 * or right cell there, and true otherwise and for unknown types.
	 */
	private boolean hasBorderNeighbor(MergeTable grid, CellAddress addr, int type) {
		switch(type){
		case BORDER_TOP:	
			if( grid.getUpCell(addr) == null ){
				return false;	
			} break;
			
		case BORDER_BOTTOM:			
			// For the bottom side it first moves to the last row of a vertical merge by following
			// V_MERGE_KEY until MERGE_END, so the neighbor below the whole block is checked.
			int row = addr.getRow();
			int col = addr.getColumn();			
			int vMerge = ((Integer)grid.getAttribute(new CellAddress(row, col), 
					   TableConstants.V_MERGE_KEY )).intValue();
			if(vMerge != -1) {
				while(vMerge != MERGE_END){
					++row;
					vMerge = ((Integer)grid.getAttribute(new CellAddress(row, col), 
									   TableConstants.V_MERGE_KEY)).intValue();	
				}
			}	
			if( grid.getDownCell(new CellAddress(row, col)) == null ){
				return false;	
			} break;
			
		case BORDER_LEFT:
			if( grid.getLeftCell(addr) == null ){
				return false;	
			} break;
			
		case BORDER_RIGHT:
			// Same walk along H_MERGE_KEY to the last column before looking right; the row and col
			// variables are shared with the bottom case.
			row = addr.getRow();
			col = addr.getColumn();	
			int hMerge = ((Integer)grid.getAttribute(new CellAddress(row, col), 
											   TableConstants.H_MERGE_KEY )).intValue();
			if(hMerge != -1) {
				while(hMerge != MERGE_END){
					++col;
					hMerge = ((Integer)grid.getAttribute(new CellAddress(row, col), 
									   TableConstants.H_MERGE_KEY )).intValue();	
				}
			}
			if( grid.getRightCell(new CellAddress(row, col)) == null ){
				return false;	
			} break;
			
		default:	return true; 
		}		
		return true;
	}
	  
	/**
	 * Resolves the border's line color against the slide with alpha 255 and concatenates the red,
	 * green and blue values from toHexByte; the caller adds the '#'.
	 */
	private String getBorderColorHex(BorderLine borderAttr){
		StringBuffer ret = new StringBuffer();
		Color lineColor = borderAttr.getLineColor().toColor(document, 255);
		int red = lineColor.getRed();
		ret.append(toHexByte(red));
		int green = lineColor.getGreen();
		ret.append(toHexByte(green));
		int blue = lineColor.getBlue();
		ret.append(toHexByte(blue));
		
		return ret.toString();		
	}
	
	/**
	 * @return bgcolor="#xxxxxx"
	 */
	protected String getBackgroundAttribute(TableShape table, int row, int col) {
		// Resolves the cell's fill color for its shape and writes it as a bgcolor attribute built
		// from toHexByte on each channel.
		StringBuffer buffer = new StringBuffer();
	
		// src attr
		Shape2 cell = table.findShape(row, col);
		Color cellBgColor = null;
		cellBgColor = cell.getFillFormat().getFillColor().resolveColor(cell);
		

		// make attributes
		buffer.append(" bgcolor=\"#");
		
		// red
		int red = cellBgColor.getRed();
		buffer.append(toHexByte(red));

		// green
		int green = cellBgColor.getGreen();
		buffer.append(toHexByte(green));

		// blue
		int blue = cellBgColor.getBlue();
		buffer.append(toHexByte(blue));
		buffer.append("\"");

		return buffer.toString();
	}
	
	/**
	 * @return width="n" height="n"
	 */
	protected String getSizeAttributes(TableShape table, MergeTable grid, int row, int col) {
		// Sizes come from the row and column grids, then go through toPixels. For a cell, the size
		// covers its start to end address, so a cell from column 2 to 4 asks getSize(2, 3).
		StringBuffer buffer = new StringBuffer();
		Grid colGrid = table.getColGrid();
		Grid rowGrid = table.getRowGrid();
		
		if(row == WHOLE_TABLE && col == WHOLE_TABLE) {
			buffer.append(" width=");
			buffer.append(this.toPixels(colGrid.getTotal()));
			buffer.append(" height=");
			buffer.append(this.toPixels(rowGrid.getTotal()));
			
		} else {
			CellAddress begin = table.getCell(row, col).getStart();
			CellAddress end = table.getCell(row, col).getEnd();
			
			// width
			buffer.append(" width=");
			int width = colGrid.getSize(begin.getColumn(), end.getColumn() - begin.getColumn() + 1);
			buffer.append(this.toPixels(width));
			
			// height
			buffer.append(" height=");
			int height = rowGrid.getSize(begin.getRow(), end.getRow() - begin.getRow() + 1);
			buffer.append(this.toPixels(height));
		}
		
		return buffer.toString();
	}
	
	protected int toPixels(int size) {
		return (int)(size * TWIPS_TO_PIXEL);
	}
	
	/**
	 * @return rowspan=x colspan=x
	 */
	protected String getSpanAttributes(MergeTable grid, int row, int col) {
		// Counts merged rows and columns by reading merge values past the origin until MERGE_END.
		// For V_MERGE_KEY values 0, 1, 2 on rows r, r+1, r+2, the loop reads r+1 (count 2) and r+2
		// (count 3) and writes rowspan=3; the loop relies on a MERGE_END being reached in that
		// direction.
		StringBuffer buffer = new StringBuffer();
		int nextRow = row + 1;
		int nextCol = col + 1;
		int loopCount = 1;
		
		int vMerge = ((Integer)grid.getAttribute(new CellAddress(row,col), 
				   								  TableConstants.V_MERGE_KEY )).intValue();
		int hMerge = ((Integer)grid.getAttribute(new CellAddress(row,col), 
				  								  TableConstants.H_MERGE_KEY )).intValue();				

		//rowspan
		if(vMerge == MERGE_ORIGIN) {
			buffer.append(" rowspan=");
			do {
				vMerge = ((Integer)grid.getAttribute(
						new CellAddress(nextRow++, col), TableConstants.V_MERGE_KEY )).intValue();
				loopCount ++;
			}while(vMerge != MERGE_END);
			buffer.append(loopCount);
		} else {
			buffer.append("");
		} 	

		loopCount = 1;
		//colspan
		if(hMerge == MERGE_ORIGIN) {
			buffer.append(" colspan=");
			do {
				hMerge = ((Integer)grid.getAttribute(
						new CellAddress(row, nextCol++), TableConstants.H_MERGE_KEY )).intValue();
				loopCount ++;			
			}while(hMerge != MERGE_END);
			buffer.append(loopCount);
		} else {
			buffer.append("");
		}
		
		return buffer.toString();
	}
	
	/**
	 * Combines the vertical and horizontal merge values: both -1 gives -1, both 0 or one 0 with
	 * the other -1 gives MERGE_ORIGIN, any 1 gives MERGE_COVERED, and every other pair, such as
	 * (2, -1) or (0, 2), gives MERGE_END.
	 */
	protected int getMergeState(MergeTable grid, int row, int col){		
		int vMerge = ((Integer)grid.getAttribute(new CellAddress(row,col), 
				   TableConstants.V_MERGE_KEY )).intValue();
		int hMerge = ((Integer)grid.getAttribute(new CellAddress(row,col), 
				  TableConstants.H_MERGE_KEY )).intValue();		
				
		// not merged
		if ( vMerge == -1 && hMerge == -1 ) {
			return -1;
		}
		
		if( vMerge == 0 && hMerge == 0 ) {
			return MERGE_ORIGIN;
		}
		
		if( (vMerge ==  0 && hMerge == -1) || ( vMerge== -1 && hMerge == 0) ) {
			return MERGE_ORIGIN;
		}
		
		if( vMerge == 1 || hMerge == 1 ) {
			return MERGE_COVERED;
		}		
		
		return MERGE_END;
	}

}
