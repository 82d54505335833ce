/*
 * Shared integer and string constants for the HTML exporters: source types picked in buildHtml,
 * the WHOLE_TABLE size sentinel, merge states, border sides, a size scale factor, and the keys of
 * the font attribute map that TextHtmlExporter builds.
 */
package com.tf.show.documentview.editor.htmlexport;

public interface HtmlExportConstants {		
	/**
	 * buildHtml switches on these source types; a value the receiving buildHtml has no case for
	 * yields a single blank div.
	 */
	public static final int 	TEXT_SOURCE 		= 11;
	public static final int 	TABLE_SOURCE 		= 12;
	public static final int 	MERGED_TABLE_SOURCE = 13;
	public static final int		SHAPE_SOURCE		= 14;
	public static final int 	CHART_SOURCE		= 15;
	public static final int 	IMAGE_SOURCE		= 16;
		
	/** coordinates && SelectionBorders **/
	public static final int		WHOLE_TABLE			= 21;
	
	/** 병합 속성 **/
	public static final int		MERGE_ORIGIN		= 0;
	/**
	 * getMergeState returns these merge states, plus -1 for an unmerged cell, which has no
	 * constant.
	 */
	public static final int		MERGE_COVERED		= 1;
	public static final int		MERGE_END			= 2;	
	
	/** textAnchor 속성 **/
	public static final int		CENTER_ALIGN		= 3;
	
	/** border position static values **/
	public static final int 	BORDER_TOP			= 51;
	public static final int 	BORDER_BOTTOM		= 52;
	public static final int 	BORDER_LEFT			= 53;
	public static final int 	BORDER_RIGHT		= 54;
	
	/** fill pattern static values */
	public static final int		FILL_PATTERN		= 41;
	public static final int		FILL_GRADIENT		= 42;
	public static final int		FILL_TEXTURE		= 43;
	
	public static final String 	IMAGE_NAME_PREFIX	= "Show_HtmlExportImage_";		
	/**
	 * toPixels multiplies by this and casts to int, so 1440 gives 180 and 15 gives 1.
	 */
	public static final float	TWIPS_TO_PIXEL		= 1f/8f;		
	
	/**
	 * Keys of the map that getFontAttributes fills; the bold, italic and underline keys are
	 * checked only by presence.
	 */
	public static final Object  FONT_NAME_KEY			= fontNameKey();
	public static final Object  FONT_SIZE_KEY			= fontSizeKey();
	public static final Object  FONT_COLOR_KEY			= fontColorKey();
	public static final Object  BOLD_KEY				= boldKey();
	public static final Object  ITALIC_KEY				= italicKey();
	public static final Object  UNDERLINE_KEY			= underlineKey();
	public static Object fontNameKey() {
		return "fontname";
	}
	public static Object fontSizeKey() {
		return "fontsize";
	}
	public static Object fontColorKey() {
		return "fontcolor";
	}	
	public static Object boldKey(){
		return "bold";
	}
	public static Object italicKey() {
		return "italic";
	}	

	public static Object underlineKey(){
		return "underline";
	}
		
	
}
