/*
 * Names and characters of the POML markup: tag, attribute and value strings, CDATA delimiters and
 * punctuation that the extractor writes, plus shared index values.
 */
package com.tf.show.filter.poml;

public interface PomlConstants {
  // tags
  public static final String TAG_PRESENTATION = "presentation";
  public static final String TAG_SLIDE        = "slide";
  public static final String TAG_TEXT         = "text";
  public static final String TAG_PARA         = "para";
  
  // attrs
  public static final String ATTR_ID          = "id";
  public static final String ATTR_TYPE        = "type";
  public static final String ATTR_HAS_OBJ     = "hasobj";
  public static final String ATTR_LEVEL       = "level";
  
  // values
  public static final String VALUE_TITLE          = "title";
  /**
   * The extractor writes these as a slide's type attribute for layout types 0, 1 and 8; any other
   * type gets VALUE_OTHER.
   */
  public static final String VALUE_TEXT           = "text";
  public static final String VALUE_TWO_COLUMN_TEXT = "twocolumntext";
  public static final String VALUE_OTHER          = "other";
  
  /**
   * Written as a text tag's type attribute for text box types 0 title, 1 body, 5 centerbody, 6
   * centertitle and 7 halfbody; any other type gets SHAPE_OTHER.
   */
  public static final String SHAPE_TITLE          = "title";
  public static final String SHAPE_BODY           = "body";
  public static final String SHAPE_CENTER_TITLE   = "centertitle";
  public static final String SHAPE_CENTER_BODY    = "centerbody";
  public static final String SHAPE_HALF_BODY      = "halfbody";
  public static final String SHAPE_OTHER          = "other";

  /**
   * The extractor wraps each non-empty paragraph's escaped text in these.
   */
  public static final String CDATA_START = "<![CDATA[";
  public static final String CDATA_END   = "]]>";
  
  public static final char CHAR_LT      = '<';
  public static final char CHAR_GT      = '>';
  public static final char CHAR_SLASH   = '/';
  public static final char CHAR_SPACE   = ' ';
  public static final char CHAR_EQUALS  = '=';
  public static final char CHAR_QUOTE   = '"';
  public static final char CHAR_NEWLINE = '\n';
  
  public static final int DEFAULT_INDEX = 0;
  public static final int FIRST_INDEX   = 0;
  
  public static final int MAX_DEPTH     = 4;
  public static final int MIN_DEPTH     = 2;
}
