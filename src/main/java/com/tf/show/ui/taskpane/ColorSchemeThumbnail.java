/*
 * Paints a small slide preview in the colors of a ColorScheme: a background, a title, a bullet
 * line, a shadowed triangle, a four-bar chart and its axis lines. The caption texts and thumbnail
 * size are static and shared by every instance. setSlideMode switches them between the slide and
 * non-slide string and size sets through updateTexts. Equality depends only on the scheme.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.awt.GraphicsUtil;
import com.tf.showviewer.filter.record.ColorScheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class ColorSchemeThumbnail extends TaskPanel{

	/**
	 * These statics belong to all thumbnails together, so changing the mode changes the text and
	 * size used by every instance.
	 */
	private static boolean slideMode = false;
	public static String titleText;
	public static String bulletText;
	public static Dimension thumbSize;
	private ColorScheme colorScheme;
	
	
	public ColorSchemeThumbnail(){
		this(null);
	}
	
	public ColorSchemeThumbnail(ColorScheme colorScheme){
		super();
		setColorScheme(colorScheme);
		// thumbSize stays null until updateTexts has run, and getPreferredSize and paintComponent
		// both read it.
		updateTexts();
	}
	
	/**
	 * @return the colorScheme
	 */
	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	/**
	 * @param colorScheme the colorScheme to set
	 */
	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}
	
	public static void setSlideMode(boolean isSlideMode){
		ColorSchemeThumbnail.slideMode = isSlideMode;
		updateTexts();
	}
	
	public static boolean isSlideMode(){
		return slideMode;
	}
	
	public static void updateTexts(){
		if(isSlideMode()){
			titleText = UiUtils.getString("IDS_TASK_COLORSCHEME_STRING_TITLEOFSLIDE");
			bulletText = UiUtils.getString("IDS_TASK_COLORSCHEME_STRING_BULLETTEXT");
			thumbSize = TaskPaneStyles.largeThumbnailSize;
		} else {
			titleText = UiUtils.getString("IDS_TASK_COLORSCHEME_STRING_TITLE");
			bulletText = UiUtils.getString("IDS_TASK_COLORSCHEME_STRING_BULLET");
			thumbSize = TaskPaneStyles.thumbnailSize;
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// 8 pixels are added for padding around the drawn thumbnail, 4 on each side.
		return new Dimension(thumbSize.width + 8, thumbSize.height + 8);
	}
	
	
	@Override
	public boolean equals(Object obj) {
		// Two thumbnails are equal when their schemes are equal, or when both schemes are null.
		if(obj instanceof ColorSchemeThumbnail){
			ColorScheme scheme = ((ColorSchemeThumbnail)obj).getColorScheme();
			if(colorScheme != null){
				return colorScheme.equals(scheme);
			} else {
				return (scheme == null);
			}
		}
		return false;
	}
	
	

	@Override
	public void paintComponent(Graphics appGraphics) {

		// With no scheme nothing is painted, not even the panel background.
		if(colorScheme == null){
			return;
		}

		Graphics g = GraphicsUtil.prepare(appGraphics);

		// paints the background of the panel
		super.paintComponent(g);

		// draw the thumbnail
		// margin
		int dWidth = thumbSize.width;
		int dHeight = thumbSize.height;
		// This centres the thumbnail in the panel. For example, a panel 108 wide and a thumbnail
		// 100 wide give (108-100)/2-1 = 3.
		int leftMargin = (getWidth() - dWidth)/2 - 1;	// subtract the border size
		int topMargin = (getHeight() - dHeight)/2 - 1;
		// The drawing sits on a 9-by-9 grid. A 90x72 thumbnail gives pieces 10 wide and 8 high.
		int pieceWidth = dWidth/9;
		int pieceHeight = dHeight/9;

		// small triangle
		Polygon triangle = new Polygon();
		triangle.addPoint(0, 0);
		triangle.addPoint(2*pieceWidth, 0);
		triangle.addPoint(3*pieceWidth, pieceHeight);
		triangle.addPoint(2*pieceWidth, 2*pieceHeight);
		triangle.addPoint(0, 2*pieceHeight);

		// small rectangle
		Rectangle smallRect = new Rectangle(pieceWidth, 2*pieceHeight);

		// From here on, coordinates are relative to the thumbnail's corner; the shift is undone at
		// the end of the method.
		g.translate(leftMargin, topMargin);

		// Draw background
		g.setColor(colorScheme.getColor(0));
		g.fillRect(1, 1, dWidth - 1, dHeight - 1);

		g.setColor(Color.black);
		g.drawRect(1, 1, dWidth - 1, dHeight - 1);

		// Draw text
		Font textFont = g.getFont();
		FontMetrics fontMetrics = g.getFontMetrics();
		int titleWidth = fontMetrics.stringWidth(titleText);
		int bulletWidth = fontMetrics.stringWidth(bulletText);

		int titleX = (dWidth - titleWidth)/2;
		// A bullet text that comes within 10 pixels of the thumbnail width starts near the left
		// edge; otherwise it is indented by one and a half pieces.
		int bulletX = (bulletWidth >= dWidth - 10) ? leftMargin + 2 : pieceWidth + pieceWidth/2;

		// 텍스트가 template 밖으로 삐져나온 경우, 폰트 크기를 줄입니다.
		if((titleX + titleWidth > dWidth) || (bulletX + bulletWidth > dWidth)){
			// a is the smallest ratio of available width to text width. For example, dWidth 100,
			// bulletX 5 and bulletWidth 100 give 95/100 = 0.95; if that is the smallest, a size-12
			// font becomes (int)11.4 = 11.
			float a = Math.min((float)(dWidth - titleX)/titleWidth, (float)(dWidth - bulletX)/bulletWidth);
			a = Math.max(a, 0);

			Font modifiedFont = new Font(textFont.getName(), textFont.getStyle(), (int)(textFont.getSize() * a));
			titleX = (int)(titleX/a);
			bulletX = (int)(bulletX/a);
			g.setFont(modifiedFont);
		}

		// 제목 텍스트
		g.setColor(colorScheme.getColor(3));
		// Color 3 is used for the title, color 1 for the bullet mark and text, and color 0 for the
		// background.
		g.drawString(titleText, titleX, pieceHeight + pieceHeight/2 + 3);

		// 첫번재 글머리 기호
		g.setColor(colorScheme.getColor(1));
		g.fillRect(bulletX - 2, 3*pieceHeight, 2, 2);

		// 첫번째 글머리 텍스트
		g.drawString(bulletText, bulletX + 2, 3*pieceHeight + 5);

		// 작은 삼각형
		triangle.translate(pieceWidth + 3, 5*pieceHeight + pieceHeight/2 + 4);
		// The triangle is first filled with color 2 at an offset of 3 right and 4 down. Then it is
		// moved back and filled with color 4 and outlined with color 1, so the first fill shows as
		// a shadow.
		g.setColor(colorScheme.getColor(2));
		g.fillPolygon(triangle);

		triangle.translate(-3, -4);
		g.setColor(colorScheme.getColor(4));
		g.fillPolygon(triangle);

		g.setColor(colorScheme.getColor(1));
		g.drawPolygon(triangle);

		// 작은 사각형
		smallRect.translate(4*pieceWidth + pieceWidth/2, 6*pieceHeight + pieceHeight/2);
		// The first bar is filled with color 1, which is still set from the triangle outline. It
		// is 2 pieces tall and starts at 6.5 pieces.
		g.fillRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);
		g.setColor(Color.black);
		g.drawRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);

		// 큰 사각형
		smallRect.translate(pieceWidth, -pieceHeight/2);
		// Each later bar moves one piece right and changes its top and height by the same amount,
		// so every bar ends at 8.5 pieces. The tops fall at 6, 5 and 5.5 pieces, and the bars use
		// colors 5, 6 and 7.
		smallRect.height += pieceHeight/2;
		g.setColor(colorScheme.getColor(5));
		g.fillRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);
		g.setColor(Color.black);
		g.drawRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);

		smallRect.translate(pieceWidth, -pieceHeight);
		smallRect.height += pieceHeight;
		g.setColor(colorScheme.getColor(6));
		g.fillRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);
		g.setColor(Color.black);
		g.drawRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);

		smallRect.translate(pieceWidth, pieceHeight/2);
		smallRect.height -= pieceHeight/2;
		g.setColor(colorScheme.getColor(7));
		g.fillRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);
		g.setColor(Color.black);
		g.drawRect(smallRect.x, smallRect.y, smallRect.width, smallRect.height);

		// 푸터 부분의 라인
		g.setColor(colorScheme.getColor(1));
		// These two lines form a vertical axis at 4.5 pieces and a baseline at 8.5 pieces, meeting
		// at the bars' shared bottom edge.
		g.drawLine(4*pieceWidth + pieceWidth/2, 8*pieceHeight + pieceHeight/2,
				4*pieceWidth + pieceWidth/2, 5*pieceHeight);
		g.drawLine(4*pieceWidth + pieceWidth/2, 8*pieceHeight + pieceHeight/2,
				8*pieceWidth + pieceWidth/2, 8*pieceHeight + pieceHeight/2);

		g.translate(-leftMargin, -topMargin);
	}
}
