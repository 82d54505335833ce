package com.tf.show.filter.poml;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.show.filter.ShowFilter;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.PoiDocument;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class holds utility methods for POML.
 */
public class PomlUtils {

	/** Vertical TAB character */
	private static final char VERTICAL_TAB = 11;

	/** The string version of the vertical tab character */
	private static final String VERTICAL_TAB_STRING = String.valueOf(VERTICAL_TAB);

	/** The encoded CR character sequence */
	private static final String CARRIAGE_RETURN_ENTITY = "&#13;";

	/** The new line character sequence */
	private static final String NEWLINE = "\n";

	/**
	 * Loads the presentation
	 *
	 * @param path		the file path
	 * @return the loaded DocumentModel, or null if the path is null
	 */
	public static DocumentModel loadPresentation(String path) throws IOException {
		DocumentModel docModel = null;

		// A null path gives a null model, and patchSlides then fails on it.
		if (path != null) {
			XFile file = new XFile(path);
			byte[] bytes = XFUtil.readBytes(file);

			// create poi document
			PoiDocument poiDoc = new PoiDocument();
			poiDoc.load(bytes);

			// read poi document
			ShowFilter showFilter = new ShowFilter(poiDoc.getFileSystem());
			// finishParse() is called after parse() and before the model is taken from the filter.
			showFilter.parse();
			showFilter.finishParse();
			docModel = showFilter.getDocumentModel();
		}

		return docModel;
	}

	/**
	 * Gets the slides
	 *
	 * @return the slides of the given document.
	 */
	public static List getSlides(DocumentModel document) {
		return document.getSlides();
	}

	/**
	 * Gets Shapes of the given Slide.
	 *
	 * @param slide	The slide with Shapes.
	 * @return a list containing the Shapes contained in the given Slide.
	 */
	public static List getShapes(Slide slide) {
		// The capacity is a size hint only. The list holds one title slot plus however many body
		// shapes were found.
		List shapes = new ArrayList(countTextShapes(slide));

		// The title goes in first at index 0, even when it is null, so body shapes always start at
		// index 1.
		shapes.add(0, getTitleShape(slide));
		shapes.addAll(1, getBodyShapes(slide));

		return shapes;
	}

	/**
	 * Gets the titleshape of the given Slide.
	 *
	 * @param slide		slide with title.
	 * @return a Shape instance which is title placeholder.
	 */
	protected static Shape2 getTitleShape(Slide slide) {
		// Get the placeholder shape at position 0.
		Shape2 titleShape = com.tf.showviewer.util.DrawingOps.getPlaceholderShape(slide, 0);

		// When placeholder 0 is not a text shape, the first text shape marked as title is used
		// instead. If there is none, the result is null.
		if (!com.tf.showviewer.util.DrawingUtils.isTextShape(titleShape)) {
			titleShape = null;
			IShapeList shapes = DrawingOps.getShapes(slide);
			for (int i = 0; i < shapes.getCount(); i++) {
				Shape2 shape = shapes.getShape(i);
				if (DrawingUtils.isTextShape(shape) && DrawingUtils.isTitle(shape)) {
					titleShape = shape;
					break;
				}
			}
		}

		return titleShape;
	}

	/**
	 * Gets the bodyshape of the given Slide.
	 *
	 * @param slide		slide with bodies.
	 * @return a list of shapes which is body placeholder except title.
	 */
	protected static List getBodyShapes(Slide slide) {
		// countTextShapes is at least 2, so at least one body shape is always sought.
		int bodyCount = countTextShapes(slide) - 1/*without title*/;
		List bodyShapeList = new ArrayList(bodyCount);

		// Layout placeholders after index 0 are tried first, stopping once bodyCount text shapes
		// have been collected.
		for (int i = 1, size = slide.getLayout().getPlaceholderCount(); bodyShapeList.size() < bodyCount && i < size; i++) {
			Shape2 shape = com.tf.showviewer.util.DrawingOps.getPlaceholderShape(slide, i);
			if (com.tf.showviewer.util.DrawingUtils.isTextShape(shape)) {
				bodyShapeList.add(shape);
			}
		}

		// Any shortfall is filled from all the slide's non-title text shapes, in list order.
		if (bodyShapeList.size() < bodyCount) {
			IShapeList shapes = DrawingOps.getShapes(slide);
			for (int i = 0; bodyShapeList.size() < bodyCount && i < shapes.getCount(); i++) {
				Shape2 shape = shapes.getShape(i);
				if (DrawingUtils.isTextShape(shape) && !DrawingUtils.isTitle(shape) && !bodyShapeList.contains(shape)) {
					bodyShapeList.add(shape);
				}
			}
		}

		return bodyShapeList;
	}

	/**
	 * Counts the text placeholders in the layout of the given slide.
	 * But it at least returns title and body shapes for simple processing.
	 *
	 * @return the number of text placeholders, at least 2.
	 */
	protected static int countTextShapes(Slide slide) {
		int num = 0;
		LayoutKind layout = slide.getLayout();
		for (int i = 0; i < layout.getPlaceholderCount(); i++) {
			if (com.tf.showviewer.util.DrawingUtils.isTextPlaceholder(layout.getPlaceholder(i))) {
				num++;
			}
		}
		// Layouts with fewer than two text placeholders are treated as having a title and one
		// body. For example, 0 or 1 gives 2.
		return Math.max(num, 2);
	}

	/**
	 * Normalizes the specified text, between XML file and screen.
	 *
	 * @param text		the text that is needed to be normalized.
	 * @return the normalized text.
	 */
	public static String normalizeText(String text) {
		// The literal sequence "&#13;" and newlines both become a vertical tab. For example,
		// "a\nb" becomes "a", VT, "b".
		text = replaceAll(text, CARRIAGE_RETURN_ENTITY, VERTICAL_TAB_STRING);
		text = replaceAll(text, NEWLINE, VERTICAL_TAB_STRING);

		return text;
	}

	/**
	 * Escapes the specified text, between screen and XML file.
	 *
	 * @param text		the text that is needed to be escaped.
	 * @return the escaped text.
	 */
	public static String escapeText(String text) {
		// Only the vertical tab is converted back, so a newline that was normalized returns as
		// "&#13;" rather than "\n".
		text = replaceAll(text, VERTICAL_TAB_STRING, CARRIAGE_RETURN_ENTITY);

		return text;
	}

	/**
	 * Replaces <code>target</code> strings into <code>replacement</code> strings
	 * where its counterpart is specified as <code>text</code>.
	 *
	 * @param text		the text to be handled.
	 * @param target	the string to be replaced.
	 * @param replacement	the string to replace target string.
	 * @return the string in which all the substrings matched with <code>target</code> string are
	 * 			replaced as <code>replacement</code>.
	 */
	public static String replaceAll(String text, String target, String replacement) {
		return replaceUpTo(text, target, replacement, -1);
	}

	/**
	 * Replaces <code>target</code> strings into <code>replacement</code> strings
	 * where its counterpart is specified as <code>text</code>.
	 *
	 * @param text		the text to be handled.
	 * @param target	the string to be replaced.
	 * @param replacement	the string to replace target string.
	 * @param max		the number to be replaced. it means until all matched strings are replaced
	 * 					if max was -1.
	 * @return the string in which all the substrings matched with <code>target</code> string are
	 * 			replaced as <code>replacement</code>.
	 */
	public static String replaceUpTo(String text, String target, String replacement, int max) {
		// Null text, null replacement or max 0 return the text unchanged, and so does an empty
		// target, which would otherwise match at every position.
		if (text == null || isEmpty(target) || replacement == null || max == 0) {
			return text;
		}

		StringBuffer out = new StringBuffer(text.length());
		int start = 0;
		int end;

		// replace all target strings in the text.
		while ((end = text.indexOf(target, start)) != -1) {
			out.append(text.substring(start, end)).append(replacement);
			start = end + target.length();
			// A negative max never reaches 0 by decrementing, so every match is replaced. For
			// example, replaceUpTo("aaa", "a", "b", 2) gives "bba".
			if (--max == 0) {
				break;
			}
		}

		out.append(text.substring(start));

		return out.toString();
	}

	/**
	 * Gets value whether the specified <code>String</code> is empty or not.
	 */
	public static boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}

	/**
	 * Ensures the specified value as a valid paragraph level.
	 *
	 * @param value		the paragraph level.
	 * @return the level value which could be set as paragraph level.
	 */
	public static int clampLevel(int value) {
		// Levels are kept within 0 to 4. For example, 7 becomes 4 and -1 becomes 0.
		return Math.min(Math.max(value, 0), 4);
	}
}
