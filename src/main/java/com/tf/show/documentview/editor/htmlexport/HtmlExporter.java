package com.tf.show.documentview.editor.htmlexport;

import com.tf.drawing.ShapeColor;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextRangeException;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class HtmlExporter implements HtmlExportConstants {

    public final static boolean DEBUG = false;

    protected StyleSheet text;

    protected StringBuffer html;

    protected boolean subscript;

    protected boolean superscript;

    protected boolean underline;

    private boolean useAlignment = false;

    protected boolean centered = false;

    private boolean inList;

    protected Slide document;

    // --- Initialization ---
    public HtmlExporter() {
    }

    public HtmlExporter(StyleSheet stylesheet, Slide document) {
	text = stylesheet;
	html = new StringBuffer();
	this.document = document;
	buildHtml(11);// text box source
    }

    // --- Public Methods ---
    public String getHtml() {
	return html.toString();
    }

    // --- Building methods ---
    protected void buildHtml(int exType) {
	StringBuffer htmlDoc = new StringBuffer();

	htmlDoc.append(htmlHeader());
	htmlDoc.append(bodyStart());

	switch (exType) {
	case 11:
	    htmlDoc.append(buildBody());
	    break;
	case 14:
	case 15:
	    break;
	default:
	    htmlDoc.append("<div>&nbsp;</div>");
	    System.out.println("Unknown Source Type..!!");
	    break;
	}

	htmlDoc.append(bodyEnd());
	html = htmlDoc;
    }

    protected String buildBody() {
	StringBuffer bodyText = new StringBuffer();
	String plainText = null;
	Paragraph par = null;

	try {
	    plainText = text.getText(0, text.getLength());
	    plainText = plainText.replace('\u000B', '\n');
	} catch (TextRangeException sb) {
	    sb.printStackTrace();
	}

	int nparas = 0;

	char[] ct = plainText.toCharArray();
	Vector<String> indices = new Vector<String>();

	indices.add(String.valueOf(0));
	for (int i = 0; i < plainText.length(); ++i) {
	    if (ct[i] == '\n') {
		nparas++;
		indices.add(String.valueOf(i));
	    }
	}
	indices.add(String.valueOf(plainText.length()));

	for (int i = 0; i <= nparas; ++i) {
	    // Paragraph outer
	    par = text.getParagraph(Integer.parseInt(indices.get(i)) + 1); // character
								// style for
								// paragraph

	    bodyText.append("\n<div");
	    bodyText.append(paragraphStyle(par.getProperties()));
	    bodyText.append(">");
	    bodyText.append(listStart(par.getProperties()));

	    Paragraph run;
	    String runText;

	    int start, end;
	    start = Integer.parseInt(indices.get(i));
	    end = Integer.parseInt(indices.get(i + 1)) - 1;

	    for (int s = start; s <= end;) {
		if (s < end && ct[s] == '\n') {
		    s++;
		}
		run = text.getRun(s);
		runText = plainText.substring(run.getStart(), run.getEnd());

		if (s == end && ct[s] == '\n') {
		    bodyText.append("&nbsp;");
		    s += run.getEnd() - run.getStart();
		} else {
		    bodyText.append("<span");
		    bodyText.append(runStyle(run.getProperties()));
		    bodyText.append(">");
		    // If this run is underlined we'll need to close the
		    // </u>
		    if (underline) {
			bodyText.append("<u>");
		    }
		    if (superscript) {
			bodyText.append("<sup>");
		    }
		    if (subscript) {
			bodyText.append("<sub>");
		    }
		    // Finally append the text
		    bodyText.append(escapeHtml(runText));
		    // Close the underline tag if necessary
		    if (underline) {
			bodyText.append("</u>");
		    }
		    if (superscript) {
			bodyText.append("</sup>");
		    }
		    if (subscript) {
			bodyText.append("</sub>");
		    }
		    bodyText.append("</span>");
		    s += runText.length();
		}
	    }

	    if (inList) {
		// Inner paragraph
		int depth = 0;

		while (depth++ <= ParagraphProperties.getIndentLevel(par.getProperties()))
		    bodyText.append("</ul>");

		bodyText.append("</li>");
	    }
	    // Outer paragraph
	    bodyText.append("</div>");
	}

	return bodyText.toString();
    }

    protected String exportText(StyleSheet stylesheet, boolean style) {
	text = stylesheet;
	useAlignment = style;
	return buildBody();
    }

    private String listStart(PropertySet charStyle) {
	StringBuffer buf = new StringBuffer();
	if (ParagraphProperties.isBulleted(charStyle)) {
	    int depth = 0;
	    while (depth++ <= ParagraphProperties.getIndentLevel(charStyle))
		buf.append("<ul>");
	    buf.append("<li>");
	    inList = true;
	    return buf.toString();
	}

	inList = false;
	return "";
    }

    private String paragraphStyle(PropertySet properties) {
	StringBuffer buf = new StringBuffer();

	buf.append(" style='");

	if (!ParagraphProperties.isBulleted(properties)) {
	    buf.append("text-indent:");
	    buf.append((ParagraphProperties.getIndentLevel(properties)) * 50);
	    buf.append(";");
	}
	if (useAlignment) {
	    String align = null;
	    switch (ParagraphProperties.getAlignment(properties)) {
	    case 1:
		align = "center";
		break;
	    case 2:
		align = "right";
		break;
	    default:
		align = "left";
		break;
	    }
	    buf.append("text-align:" + align + ";");
	} else if (centered) {
	    buf.append("text-align:center;");
	}

	buf.append("'");

	return buf.toString();
    }

    protected String runStyle(PropertySet charStyle) {
	underline = false;
	subscript = false;
	superscript = false;
	long color = -1;

	StringBuffer buf = new StringBuffer();

	buf.append(" style='");

	// Character Style

	int fontIndex = ParagraphProperties.getFontIndex(charStyle);
	int ansiFontIndex = ParagraphProperties.getAsciiFontIndex(charStyle);
	int asciiFontIndex = ParagraphProperties.getFarEastFontIndex(charStyle);
	
	buf.append("font-family:\"" + escapeAttribute(text.getFontName(fontIndex)) + "\";");
	buf.append("mso-ascii-font-family:\"" + escapeAttribute(text.getFontName(ansiFontIndex)) + "\";");
	buf.append("mso-fareast-font-family:\"" + escapeAttribute(text.getFontName(asciiFontIndex)) + "\";");
	buf.append("mso-ansi-language:EN-US;mso-fareast-language:KO;");

	// Glyph Size
	buf.append("font-size:" + ParagraphProperties.getFontSize(charStyle) + "pt;");

	color = ParagraphProperties.getFontColor(charStyle);
	Color retColor = new ShapeColor((int)color).toColor(document, 255);
	
	buf.append("color:#");
	buf.append(toHexByte(retColor.getRed()));
	buf.append(toHexByte(retColor.getGreen()));
	buf.append(toHexByte(retColor.getBlue()));
	buf.append(";");
	// Bold, italic, underline
	if (ParagraphProperties.isBold(charStyle))
	    buf.append("font-weight:bold;");
	if (ParagraphProperties.isItalic(charStyle))
	    buf.append("font-style:italic;");
	if (ParagraphProperties.isUnderlined(charStyle)) {
	    buf.append("text-decoration:underline;");
	    // We set this so that <span> can close <u> properly...
	    underline = true;
	}

	// Shadow
	if (ParagraphProperties.isShadowed(charStyle)) {
	    buf.append("text-shadow:auto;");
	}

	// Embossed
	if (ParagraphProperties.isEmbossed(charStyle)) {
	    buf.append("mso-color-alt:white;");
	    buf.append("text-effect:emboss;");
	} else {
	    buf.append("text-effect:none;");
	}

	if (ParagraphProperties.isSuperscript(charStyle))
	    superscript = true;

	if (ParagraphProperties.isSubscript(charStyle))
	    subscript = true;

	buf.append("'");

	return buf.toString();
    }

    // --- Included Header and Footer ---
    protected String htmlHeader() {
	StringBuffer header = new StringBuffer();

	header.append("<html xmlns:v=\"urn:schemas-microsoft-com:vml\"\n");// ppt
									   // html
	header.append("xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n");// ppt
	header.append("xmlns:p=\"urn:schemas-microsoft-com:office:powerpoint\"\n");
	header.append("xmlns:oa=\"urn:schemas-microsoft-com:office:activation\"\n");// ppt
											// html
	header.append("xmlns=\"http://www.w3.org/TR/REC-html40\">\n");
	header.append("\n<head>\n");
	header.append("<meta http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
	header.append("<meta name=ProgId content=PowerPoint.Slide>\n");
	header.append("<meta name=Generator content=\"Microsoft PowerPoint 11\">\n");
	header.append("<!--[if !mso]>\n");
	header.append("<style>\n");
	header.append("v\\:* {behavior:url(#default#VML);}\n");
	header.append("o\\:* {behavior:url(#default#VML);}\n");
	header.append("p\\:* {behavior:url(#default#VML);}\n");// ppt html
	header.append(".shape {behavior:url(#default#VML);}\n");
	header.append("v\\:textbox {display:none;}\n");
	header.append("</style>\n");
	header.append("<![endif]-->\n");
	header.append("<title>ThinkFree Show</title>\n");
	header.append("<meta name=Description content=");
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	Date now = new Date();
	header.append(sdf.format(now) + ">\n");
	header.append("<![if !ppt]>\n");
	header.append("<style>\n");
	header.append(".O\n");
	header.append("       {font-size:149%;}\n");
	header.append("</style>\n");
	header.append("<style media=print>\n");
	header.append("<!--.sld\n");
	header.append("        {left:0px !important;\n");
	header.append("        width:6.0in !important;\n");
	header.append("        height:4.5in !important;\n");
	header.append("        font-size:103% !important;}\n");
	header.append("-->\n");
	header.append("</style>\n");
	header.append("<![endif]><o:shapelayout v:ext=\"edit\">\n");// ppt html
	header.append(" <o:idmap v:ext=\"edit\" data=\"1\"/>\n");// ppt html
	header.append("</o:shapelayout>\n");// ppt html
	header.append("</head>");

	return header.toString();
    }

    protected String bodyStart() {
	StringBuffer bodyStart = new StringBuffer();
	bodyStart.append("\n<body>");
	bodyStart.append("\n<!--StartFragment-->");// ppt html
	return bodyStart.toString();
    }

    protected String bodyEnd() {
	StringBuffer footer = new StringBuffer();
	footer.append("\n<!--EndFragment-->");// ppt
	footer.append("\n</body>");
	footer.append("\n</html>");
	return footer.toString();
    }

    // --- Miscellaneous ---
    protected String toHexByte(int r) {
	String ret;
	ret = java.lang.Integer.toHexString(r);
	if (ret.length() == 1)
	    ret = "0" + ret;
	return ret;
    }

    private String escapeAttribute(String raw) {
	if (raw == null)
	    return null;
	return raw.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
		.replace("'", "&#39;").replace("\"", "&quot;");
    }

    protected String escapeHtml(String raw) {
	String ret;
	ret = raw.replaceAll("&", "&amp;");
	ret = ret.replaceAll(" ", "&nbsp;");
	ret = ret.replaceAll("<", "&lt;");
	ret = ret.replaceAll(">", "&gt;");
	ret = ret.replaceAll("\"", "&quot;");
	ret = ret.replaceAll("/", "&#47;");
	ret = ret.replaceAll("\u00D7", "&times;");
	ret = ret.replaceAll("\u00F7", "&divide;");
	ret = ret.replaceAll("\u00D8", "&Oslash;");
	ret = ret.replaceAll("\u00F8", "&oslash;");
	return ret;
    }
}
