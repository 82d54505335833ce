/*
 * Converts a styled text run into HTML appended to the inherited html buffer, with one font
 * element per paragraph piece and <br /> between lines. The constructor stores the style sheet and
 * slide and runs buildBody2 at once. buildBody2 splits the text at newlines. Within each line it
 * asks the style sheet for the paragraph at the current position and writes the clipped slice with
 * the face, size, color and bold, italic and underline tags from getFontAttributes. The slice is
 * escaped with escapeHtml.
 */
package com.tf.show.documentview.editor.htmlexport;

import com.tf.drawing.DrawingColor;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.TextException;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.PropertySet;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

public class TextHtmlExporter extends HtmlExporter {
	public TextHtmlExporter(StyleSheet text, Slide doc) {
		this.text = text;
		html = new StringBuffer();
		document = doc;
		this.buildBody2();
	}
	
	protected void buildBody2() {
		String para_text = null;
		PropertySet slidePara = null;
		HashMap tailAttr = new HashMap();		
		
		try {
			// Character 0xB is turned into a newline so it also breaks lines below.
			para_text = text.getText(0, text.getLength());
			para_text = para_text.replace((char)0xB,'\n');			
		}catch(TextException e){
			e.printStackTrace();			
		}		
		// LINE_BREAK 루프		
		int loop = 0; // loop 변수 : 줄바꿈 수 저장 
		char [] paraTextStr;
		paraTextStr = para_text.toCharArray();		
		
		// 줄바꿈 위치 저장 벡터.. 
		Vector lineNumVector = new Vector();	
		// The list holds line boundaries as strings: 0, each newline index, then the length. For
		// "ab\n\ncd" it is 0, 2, 3, 6 and loop ends at 2, giving three lines.
		lineNumVector.add(String.valueOf(0));
		
		// 줄바꿈 위치 저장하기
		for(int index = 0; index < para_text.length(); index++) {
			if ( paraTextStr[index] == '\n' ) {
				loop ++;
				lineNumVector.add(String.valueOf(index));	
			}
		}
		
		lineNumVector.add(String.valueOf(para_text.length()));
		
		// line_result 루프
		for( int i = 0; i <= loop; i++) {
			
			if( i > 0 ) {
				html.append("<br />");
			}
			
			// 실제 출력해야 하는 글자위치 
			int StartNum = Integer.parseInt((String)lineNumVector.get(i));
			// Line i covers StartNum to EndNum inclusive; every line after the first starts on its
			// own newline.
			int EndNum = Integer.parseInt((String)lineNumVector.get(i+1)) -1 ;
			
			while ( StartNum <= EndNum ) {

				// 줄 앞의 줄바꿈 문자는 건너뜀
				if ( StartNum < EndNum && paraTextStr[StartNum] == '\n' ) {
					StartNum += 1;
				}
				
				Paragraph para = text.getParagraph(StartNum);
				int CharOffset = Math.max(para.getStart(), StartNum);
				int CharEnd = Math.min(para.getEnd(), EndNum + 1);				
				String tmpText = para_text.substring(CharOffset,CharEnd);		
				
				// 줄 끝의 줄바꿈 문자는 공백으로 출력
				if ( StartNum == EndNum && paraTextStr[StartNum] == '\n' ) {
					// A line holding only its newline, like 2 to 2 in that example, writes a space
					// and jumps past the paragraph, giving a space between the two <br /> tags.
					html.append(" ");					
					StartNum += (para.getEnd() - para.getStart());
					continue;
				}
		
				HashMap attr = getFontAttributes(para.getAttributes());
				// Tags open as bold, italic, underline and close in reverse so they nest; only key
				// presence counts, since the stored values are null.
				html.append("<font");
				html.append(" face=\"");
				html.append(attr.get(FONT_NAME_KEY) + "\"");
				html.append(" size=\"");
				html.append(attr.get(FONT_SIZE_KEY) + "\"");
				html.append(" color=\"#");				
				html.append(attr.get(FONT_COLOR_KEY) + "\"");			
				html.append(">");	
		
				// font 스타일 관련 태그	 	    		
				if ( attr.containsKey(BOLD_KEY) ) { html.append("<b>"); }
				if ( attr.containsKey(ITALIC_KEY) ) { html.append("<i>"); }
				if ( attr.containsKey(UNDERLINE_KEY) ) { html.append("<u>"); }			
		
				html.append(escapeHtml(tmpText));
		
				// font 스타일 태그 닫음 			
				if ( attr.containsKey(UNDERLINE_KEY) ) { html.append("</u>"); }
				if ( attr.containsKey(ITALIC_KEY) ) { html.append("</i>"); }
				if ( attr.containsKey(BOLD_KEY) ) { html.append("</b>");	}			
	
				html.append("</font>");
				// Advances by the part of the paragraph written on this line. A paragraph
				// running past EndNum ends this line's loop.
				StartNum += tmpText.length();
			}
		}
	}
	
	/**
	 * @return the text with HTML special characters replaced by entities
	 */
	protected String escapeHtml(String value) {
		// Replaces only &, < and >; quotes pass through unchanged, so "a<b" becomes "a&lt;b".
		StringBuffer buffer = new StringBuffer(value.length());
		for (int index = 0; index < value.length(); index++) {
			char ch = value.charAt(index);
			switch (ch) {
			case '&': buffer.append("&amp;"); break;
			case '<': buffer.append("&lt;"); break;
			case '>': buffer.append("&gt;"); break;
			default: buffer.append(ch); break;
			}
		}
		return buffer.toString();
	}
	
	/**
	 * @return the attributes of the given ParaAttributes
	 */
	private HashMap getFontAttributes(PropertySet src) {
		// Bold, italic and underline are stored with null values, so callers must test containsKey
		// rather than get; name, size and color are put for every call.
		HashMap attr = new HashMap();

		// name
		int nameIndex = ParagraphProperties.getFontIndex(src);
		attr.put(FONT_NAME_KEY, text.getFontName(nameIndex));

		// size
		String pt = String.valueOf(ParagraphProperties.getFontSize(src));
		attr.put(FONT_SIZE_KEY, pt);

		// color
		int colorIndex = (int) ParagraphProperties.getColor(src);
		DrawingColor color = new DrawingColor(colorIndex);
		// The color index is resolved against the slide with alpha 0xff and written as hex without
		// '#', which buildBody2 adds.
		Color solid = color.toColor(document, 0xff);
		String hex = String.valueOf(toHexByte(solid.getRed())) + String.valueOf(toHexByte(solid.getGreen())) + String.valueOf(toHexByte(solid.getBlue()));
		attr.put(FONT_COLOR_KEY, hex);

		// bold, italic, underline
		if (ParagraphProperties.isBold(src)) {
			attr.put(BOLD_KEY, null);
		}
		if (ParagraphProperties.isItalic(src)) {
			attr.put(ITALIC_KEY, null);
		}
		if (ParagraphProperties.isUnderline(src)) {
			attr.put(UNDERLINE_KEY, null);
		}

		return attr;
	}	
}
