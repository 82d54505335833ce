/*
 * Exports only the selected block of a table shape as a standalone HTML page. The constructor
 * stores the table and slide, then buildHtml wraps the markup from buildSelectedTable in the
 * inherited header and body pieces and stores it in html. buildSelectedTable walks the rectangle
 * given by the selection's boundaries. It writes an empty sized cell for each position outside the
 * selection and reuses the inherited TableHtmlExporter helpers for selected cells. getTableSize
 * and getCellSize turn grid sizes into pixel widths and heights through toPixels.
 */
package com.tf.show.documentview.editor.htmlexport;

import com.tf.show.table.CellAddress;
import com.tf.show.table.MergeTable;
import com.tf.show.table.Grid;
import com.tf.show.table.TableSelection;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.Slide;

/**
 * This class is to make the Exporter for Tables.
 *  
 */
public class MergedTableHtmlExporter extends TableHtmlExporter {
	/**
	 * The fields must be set before buildHtml, which reads them; the implicit superclass
	 * constructor is the empty one, so the page is built once, here.
	 */
	public MergedTableHtmlExporter(TableShape table, Slide doc) {
		this.table = table;
		html = new StringBuffer();
		document = doc;
		this.buildHtml(MERGED_TABLE_SOURCE);
	}
	
	/**
	 * Extends the table version with a MERGED_TABLE_SOURCE case; the previous contents of html are
	 * replaced, not appended to.
	 */
	protected void buildHtml(int sourceType) {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(htmlHeader());
		buffer.append(bodyStart());
		
		switch(sourceType) {
		case TABLE_SOURCE: buffer.append(this.buildTableHtml()); break;
		case MERGED_TABLE_SOURCE: buffer.append(this.buildSelectedTable()); break;
		
		default:
			/* Empty cell */
			buffer.append("<div>&nbsp;</div>");
			System.out.println("Unknown Source Type..!!");
				break;
		}
		buffer.append(bodyEnd());		
		html = buffer;		
	}

	private String buildSelectedTable() {
		StringBuffer buffer = new StringBuffer();
		MergeTable grid = table.getGridModel();
		
		/* check the selection box and get the actual-size of the table */
		TableSelection select = table.getSelection();
		// bounds: top row, bottom row, left column, right column
		int [] borderPoint = this.getSelectionBounds(select);
		
		/* main-table 생성 */
		buffer.append("\n<table");
		buffer.append(getTableSize(table, borderPoint));                       
		buffer.append(" border=0 cellpadding=0 cellspacing=0");
		buffer.append(" style='border-collapse:collapse;border:none;mso-cellspacing:0cm;mso-padding-alt:0cm 0cm 0cm 0cm'>");
		
		/* rows */
		for(int row=borderPoint[0]; row <= borderPoint[1]; row++) {
			buffer.append("\n<tr>");
			/* columns */
			for(int col=borderPoint[2]; col <= borderPoint[3]; col++) {

				// Unselected positions inside the rectangle still get an empty td, sized by
				// getCellSize, so the grid keeps its shape.
				if(!select.contains( table.getCell(row, col) )) {
					buffer.append("<td");
					buffer.append(this.getCellSize(table, grid, row, col));	
					buffer.append(">&nbsp;</td>");
				}else{
					// Same cell rendering as buildTableHtml: covered and end cells emit nothing
					// because the origin's rowspan and colspan already take their place.
					switch(this.getMergeState(grid, row, col)){
					case -1:
					case MERGE_ORIGIN:{
						buffer.append("<td");
						buffer.append(getSizeAttributes(table, grid, row, col));
						if(this.getMergeState(grid, row, col) == MERGE_ORIGIN) {
							buffer.append(this.getSpanAttributes(grid, row, col));
						}
						buffer.append(this.getBackgroundAttribute(table, row, col));
						buffer.append(this.getCellStyle(table, row, col));					
						buffer.append(this.getVerticalAlign(table, row, col));
						buffer.append(">");
						
						buffer.append(this.exportText(((com.tf.showviewer.doc.drawingmodel.TextObject)table.findShape(row, col).getTextObject()).getTextModel(), leftAligned));				
						buffer.append("</td>");
						break;
					}
					
					case MERGE_COVERED:{
						break;
					}
					
					case MERGE_END:{
						break;
					}
						
					default:{
						System.out.println("Unknown Merge attr value..");
					}
					}					
				}
			}
			buffer.append("</tr>");
		}
		buffer.append("\n</table>");
		return buffer.toString();
	}

	private Object getCellSize(TableShape table, MergeTable grid, int row, int col) {
		StringBuffer buffer = new StringBuffer();
		Grid colGrid = table.getColGrid();
		Grid rowGrid = table.getRowGrid();
		
		// cell width, height
		CellAddress begin 	= table.getCell(row, col).getStart();
		CellAddress end 	= table.getCell(row, col).getEnd();
		int width 			= colGrid.getSize(begin.getColumn(), 
				end.getColumn() - begin.getColumn() + 1);
		int height 			= rowGrid.getSize(begin.getRow(), 
				end.getRow() - begin.getRow() + 1);		
		
		// cells size-adjust.. 
		buffer.append(" width=");
		// For a merged cell the span's total is split evenly per column by integer division: a
		// 2880-wide span of 2 columns gives 1440, which becomes 180 pixels.
		if(this.getMergeState(grid, row, col) != -1) {
			buffer.append(this.toPixels(width/table.getCell(row, col).getColumnSpan()));	
		} else {
			buffer.append(this.toPixels(width));	
		}
		
		// cells size-adjust
		buffer.append(" height=");
		if(this.getMergeState(grid, row, col) != -1) {
			buffer.append(this.toPixels(height/table.getCell(row, col).getRowSpan()));	
		} else {
			buffer.append(this.toPixels(height));
		}
		
		return buffer.toString();
	}

	private int[] getSelectionBounds(TableSelection select) {
		int [] bounds = new int[4];
		
		return select.getBoundaries();
	}
	
	/**
	 * Sums the grid sizes over the bounds, so columns 1 to 3 become getSize(1, 3), before
	 * conversion to pixels.
	 */
	protected String getTableSize(TableShape table, int [] borderPoint) {
		StringBuffer buffer = new StringBuffer();
		Grid colGrid = table.getColGrid();
		Grid rowGrid = table.getRowGrid();
		
		int width = 
			colGrid.getSize(borderPoint[2], borderPoint[3] - borderPoint[2] + 1);
		int height = 
			rowGrid.getSize(borderPoint[0], borderPoint[1] - borderPoint[0] + 1);
		
		buffer.append(" width=" + toPixels(width));
		buffer.append(" height=" + toPixels(height));
		
		return buffer.toString();
	}
	
}
