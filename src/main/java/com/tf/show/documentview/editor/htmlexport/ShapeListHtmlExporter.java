/*
 * Builds clipboard HTML for a list of shapes. Each table shape becomes table markup from
 * TableHtmlExporter followed by two line breaks. Every other shape is rendered alone to an image,
 * saved as a PNG in a temp folder and referenced by an img tag that carries the image's pixel
 * size. The header, body start and body end come from HtmlExporter, and the finished text replaces
 * the html buffer read by getHtml. The whole build runs inside the constructor.
 */
package com.tf.show.documentview.editor.htmlexport;

import com.tf.common.imageutil.util.ImageWriter;
import com.tf.common.manager.EnvironmentManager;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.show.slideview.drawingview.ShapeViewContext;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.StyleSheet;

import java.awt.image.BufferedImage;
import java.io.File;

/*
 * ShapeList를 HTML로 바꿔주는 ShapeListHtmlExporter 클래스입니다.
 * */
public class ShapeListHtmlExporter extends HtmlExporter {

    /**
     * HTML로 바꿔줄 ShapeList
     */
    private IShapeList shapes;

    /**
     * 이미지를 만들기 위한 View객체
     */
    private ShapeViewContext drawingView;
    
    /** JPG이미지의 id */
    private int jpegCount = 0;

    /** GIF이미지의 id */
    private int gifCount = 0;

    /** PNG이미지의 id */
    private int pngCount = 0;
    
    /**
     * ShapeList를 HTML로 변환해주기 위한 ShapeListHtmlExporter 생성자 입니다.
     * @param shapes HTML로 변환할 ShapeList
     */
    public ShapeListHtmlExporter( IShapeList shapes,
	    ShapeViewContext drawingView, Slide document2) {
	// These fields are set before buildHtml(15) because the build reads the shapes, the view and
	// the document.
	this.shapes = shapes;
	this.drawingView = drawingView;
	html = new StringBuffer();
	this.document = document2;
	buildHtml(15);// clipboard source
    }

    
    /**
     * Only source type 15 is built; any other type writes a placeholder div and prints a console
     * message.
     */
    protected void buildHtml(int exType) {
	StringBuffer htmlDoc = new StringBuffer();

	htmlDoc.append( htmlHeader() );
	htmlDoc.append( bodyStart() );

	switch(exType) {
	case 15:
	    StyleSheet stylesheet = null;
	    for ( int i = 0; i < shapes.size(); i++ ) {
		Shape2 shape = shapes.get( i );
		if ( shape instanceof TableShape ) {
		    TableHtmlExporter exporter = new TableHtmlExporter( ( TableShape ) shape, document );
		    htmlDoc.append( exporter.toHtml() );
		    htmlDoc.append( "<br>" );
		    htmlDoc.append( "<br>" );
		} else {
			// Wrapping one shape in its own collection makes renderToImage draw just that shape.
			ShapeCollection shapeView = new ShapeCollection();
			shapeView.add( shape );
			// Type 43 selects the .png name counter and writer format 4.
			htmlDoc.append( imageTag( drawingView.renderToImage( shapeView ), 43 ) );
		}
	    }

	    break;
	default:
		htmlDoc.append("<div>&nbsp;</div>");
		System.out.println("Unknown Source Type..!!");
		break;
	}

	htmlDoc.append( bodyEnd() );
	html = htmlDoc;

    }

    
    
    private String imageTag(BufferedImage image, int imgType) {
	StringBuffer buf = new StringBuffer();

	buf.append("<div>");
	buf.append("<img");
	// The folder is the temp path plus "\ShowTempFile", and the file name adds its own leading
	// backslash, giving for example <temp>\ShowTempFile\Show_HtmlExportImage_001.png.
	String location = EnvironmentManager.getInstance().getTempPath()+"\\ShowTempFile";
	String filename = nextImageName(imgType);
	// If saving fails the trace is printed and no tag is written, so the HTML points at no
	// missing file and the copy still goes on.
	try {
	    saveImage(image, location, filename, imgType);
	} catch (RuntimeException e) {
	    e.printStackTrace();
	    return "";
	}	
	
	buf.append(" src=\"file:///" + location + filename +"\"");
	buf.append(" width=\"" + image.getWidth() + "\"");
	buf.append(" height=\"" + image.getHeight() + "\"");
	buf.append(">");
	buf.append("</div>");
	
	return buf.toString();
    }
    
    private void saveImage(BufferedImage image, String location, String filename, int imgType) {
	File dir = new File(location);
	// mkdir creates only the last folder level and its result is not checked; a failed write then
	// surfaces as the exception below.
	if (!dir.exists())
	    dir.mkdir();
	
	try {
	    switch(imgType) {
	    case 42:
		ImageWriter.write(image, location + filename, 0);
		break;
	    case 43:
		ImageWriter.write(image, location + filename, 4);
		break;
	    default:
		ImageWriter.write(image, location + filename, 1);
		break;
	    }
	} catch (Exception e) {
	    // The checked failure is wrapped in a RuntimeException subtype, so imageTag's catch can
	    // drop the tag.
	    throw new IllegalStateException("Could not write image " + location + filename, e);
	}
    }
    
    /**
     * 지정한 타입으로 load된 이미지를 저장할 새로운 이름을 만들어 리턴합니다.
     * 
     * @param imgType
     *            이미지의 타입
     * @return 새로운 Image의 이름
     */
    private String nextImageName(int imgType) {
	// Each image type has its own counter, which is incremented before use, so the first PNG is
	// 001, the second 002, and the thousandth is 1000 because padding only fills to three digits.
	StringBuffer buf = new StringBuffer();
	buf.append("\\Show_HtmlExportImage_");

	String num = null;
	switch (imgType) {
	case 42:

	    num = Integer.toString(++gifCount);
	    while (num.length() < 3) {
		num = "0" + num;
	    }
	    buf.append(num + ".gif");
	    break;
	case 43:

	    num = Integer.toString(++pngCount);
	    while (num.length() < 3) {
		num = "0" + num;
	    }
	    buf.append(num + ".png");
	    break;
	default:
	    num = Integer.toString(++jpegCount);
	    while (num.length() < 3) {
		num = "0" + num;
	    }
	    buf.append(num + ".jpg");
	    break;
	}

	return buf.toString();
    }


}
