package com.tf.show.filter.poml;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.filter.StreamInfo;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.LayoutKinds;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.doc.drawingmodel.TextContent;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class patches the specified Presentation with its POML schema.
 */
public class PomlPatcher implements PomlConstants {

	// shape types for patches
	public static final int TYPE_NONE = -1;
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_BODY = 1;
	public static final int TYPE_RESERVED_2 = 2;
	public static final int TYPE_RESERVED_3 = 3;
	public static final int TYPE_OTHER = 4;
	public static final int TYPE_CENTER_BODY = 5;
	public static final int TYPE_CENTER_TITLE = 6;

	// configurations for patches.
	/**
	 * This limit constraints the maximum number of commands be invoked.
	 */
	protected static final int MAX_COMMANDS = Short.MAX_VALUE;

	/**
	 * Logger.
	 */
	protected static Log LOG = LogFactory.getLog("POMLPatcher");

	/**
	 * Number of commands invoked in the current patch process.
	 */
	protected int commandCount;

	/**
	 * Resets the number of invoked commands.
	 */
	protected void resetCommandCount() {
		this.commandCount = 0;
	}

	/**
	 * Patches the PPT file with the input stream of POML.
	 * @param poml - the POML stream
	 * @param srcPath - the source presentation file path
	 * @param destPath - the destination presentation file path
	 * @return the status code of the patch process.
	 */
	public int patch(InputStream poml, String srcPath, String destPath) {
		// Returns 1 on success, 2 if POML parsing fails, 3 if the presentation cannot be loaded, 5
		// if patching hits MAX_COMMANDS, 4 for any other patching failure and 6 if saving fails.
		// Each step runs only after the one before it succeeds.
		LOG.info("Start patch process...");
		long patchStartTime = System.currentTimeMillis();

		// show up POML source information.
		LOG.info("Source file name: " + srcPath);
		if (LOG.isDebugEnabled()) {
			File id = new File(srcPath);
			if (id.isFile()) {
				long length = id.length();
				LOG.debug("Source file size: " + length + " bytes.");
			}
		}

		// show up destination file path.
		LOG.info("Destination file name: " + destPath);

		// show up POML in raw format.
		if (LOG.isDebugEnabled()) {
			String rawPOML;
			try {
				//read poml inputstream to a String.
				if (!poml.markSupported()) {
					poml = new BufferedInputStream(poml);
				}
				byte[] srcRPIBytes = new byte[poml.available()];
				// The stream is marked, read and reset so that parsing in step 1 starts from the
				// first byte again. Only the bytes reported by available() are logged, and a null
				// stream is logged as a message instead of failing.
				poml.mark(srcRPIBytes.length);
				poml.read(srcRPIBytes);
				poml.reset();
				rawPOML = "\n" + new String(srcRPIBytes, "UTF-8");
			} catch (NullPointerException e) {
				rawPOML = "PomlStream is null";
			} catch (IOException e) {
				rawPOML = "IOException occured in dealing with pomlStream";
			}
			LOG.debug("POML: " + rawPOML);
		}

		// reset step count.
		resetCommandCount();

		// parse POML
		LOG.info("Patch step 1: POML parsing started...");
		Document poml_doc = null;
		try {
			long startTime = System.currentTimeMillis();
			{
				// A null or empty stream gives a null document here. That makes step 3 fail with
				// status 4 rather than step 1 failing.
				poml_doc = parsePoml(poml);
			}
			long endTime = System.currentTimeMillis();
			long millis = endTime - startTime;

			LOG.info("Result 1: POML parsing completes successfully!");
			LOG.info("Result 1: POML parsing takes " + millis + " milliseconds.");
		} catch (Throwable t) {
			LOG.error("Result 1: POML parsing error occured.", t);
			return 2;
		} finally {
			// close POML input stream.
			if (poml != null) {
				try {
					// The stream is closed whether or not parsing succeeded, so the caller cannot
					// reuse it after patch().
					poml.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// parse PPT
		LOG.info("Patch step 2: PPT parsing started...");
		DocumentModel doc = null;
		try {
			long startTime = System.currentTimeMillis();
			{
				doc = loadPresentation(srcPath);
			}
			long endTime = System.currentTimeMillis();
			long millis = endTime - startTime;

			LOG.info("Result 2: PPT parsing completes successfully!");
			LOG.info("Result 2: PPT parsing takes "+ millis + " milliseconds.");
		} catch (Throwable e) {
			LOG.error("Result 2: PPT parsing error occured.", e);
			return 3;
		}

		// build patches.
		LOG.info("Patch step 3: Presentation patching started...");
		try {
			long startTime = System.currentTimeMillis();
			{
				// PomlException is thrown only by invokeCommand once the command limit is reached,
				// which is why it gets its own status code.
				patchSlides(poml_doc, doc);
			}
			long endTime = System.currentTimeMillis();
			long millis = endTime - startTime;

			LOG.info("Result 3: Presentation patching completes successfully!");
			LOG.info("Result 3: Presentation patching takes " + millis + " milliseconds.");
		} catch (PomlException e) {
			LOG.error("Result 3: Presentation patching error occured. Too many commands invoked in patch process. The maximum limit count of commands is "  + MAX_COMMANDS + ".");
			return 5;
		} catch (Throwable e) {
			LOG.error("Result 3: Presentation patching error occured.", e);
			return 4;
		}

		// save file.
		LOG.info("Patch step 4: File saving started...");
		try {
			long startTime = System.currentTimeMillis();
			{
				savePresentation(doc, destPath);
			}
			long endTime = System.currentTimeMillis();
			long millis = endTime - startTime;

			LOG.info("Result 4: File saving completes successfully!");
			LOG.info("Result 4: File saving takes " + millis + " milliseconds.");
		} catch (Throwable t) {
			LOG.error("Result 4: File save error.", t);
			return 6;
		}

		long patchEndTime = System.currentTimeMillis();
		long patchMillis = patchEndTime - patchStartTime;

		LOG.info("Patch process completes successfully...");
		LOG.info("Patch process takes " + patchMillis + " milliseconds.");

		return 1;
	}

	/**
	 * Parses the POML.
	 */
	protected Document parsePoml(InputStream poml) throws Throwable {
		// The parser is created only when the stream is non-null and reports available bytes.
		// Otherwise null is returned.
		Document doc = null;

		if (poml != null && poml.available() > 0) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(poml);
		}

		return doc;
	}

	/**
	 * Loads the specified presentation file.
	 */
	protected DocumentModel loadPresentation(String srcPath) throws Throwable {
		return PomlUtils.loadPresentation(srcPath);
	}

	/**
	 * Saves the specified presentation file.
	 */
	protected void savePresentation(DocumentModel docm, String save_srcPath) throws Throwable {
		PresentationWriter presentationWriter = new PresentationWriter();
		// The document stream info is built first, because the writer's output stream passed to
		// save() is read after buildDocument().
		StreamInfo streamInfo = presentationWriter.buildDocument(docm);
		new com.tf.show.filter.write.ShowWriter(
				new DocumentController(docm)).save(save_srcPath,
					streamInfo,
					presentationWriter.getOutputStream());
	}

	/**
	 * Patches slides.
	 */
	protected void patchSlides(Document poml, DocumentModel doc) throws Throwable {
		// The order in the POML decides the final order of slides. The slide at POML position n is
		// found, created or moved to index n before its shapes are patched.
		DocumentController ctrl = new DocumentController(doc);

		int slideCount = 0;

		// for each slide that is specified in POML.
		NodeList slideNodes = poml.getDocumentElement().getElementsByTagName("slide");
		List slides = doc.getSlides();
		for (slideCount = 0; slideCount < slideNodes.getLength(); slideCount++) {
			Element slideNode = (Element) slideNodes.item(slideCount);

			// logging slide information.
			logElement(slideNode);

			// The id attribute must be an integer. A missing or non-numeric id throws
			// NumberFormatException, and patch() reports that as status 4.
			Slide slide = findSlide(doc, Integer.parseInt(slideNode.getAttribute("id")), slideCount);
			if (slide == null) {
				// not existing slide.
				// then create a new slide with layout.
				slide = createSlide(ctrl, slideCount, slideNode.getAttribute("type"));
			} else if (slides.indexOf(slide) != slideCount) {
				// existing slide, but need to move position.
				moveSlide(ctrl, slide, slideCount);
			}

			// then patch the slide.
			patchSlide(slide, slideNode);
		}

		// remove additionlly remain slides.
		while (slideCount < slides.size()) {
			// slideCount is not advanced in this loop, so it ends only when the slides list
			// shrinks to slideCount. Every call also counts toward MAX_COMMANDS.
			appendSlide(ctrl, (Slide)slides.get(slideCount));
		}
	}

	/**
	 * Patches the specifiee slide.
	 * It patches shapes in the slide.
	 */
	protected void patchSlide(Slide slide, Element slideNode) throws Throwable {
		// for each shape of the slide.
		NodeList textNodes = slideNode.getElementsByTagName("text");

		// Index 0 of this list is always the title slot, which may be null, and the body shapes
		// follow it. POML text elements are matched to these slots by position.
		List shapes = PomlUtils.getShapes(slide);
		Shape2 shape;

		int shapeCount;
		for (shapeCount = 0; shapeCount < textNodes.getLength(); shapeCount++) {
			// get a shape that is relevant to the shape in POML.
			Element textNode = (Element) textNodes.item(shapeCount);

			// logging text information.
			logElement(textNode);

			// shape and patch.
			shape = null;
			if (shapeCount >= 0 && shapeCount < shapes.size()) {
				shape = (Shape2)shapes.get(shapeCount);
			}
			// A null slot, such as a slide without a title, gets a new shape created at that same
			// index.
			if (shape == null) {
				// if there is no shape.
				// then create a shape.
				shape = createShape(slide, shapeCount, textNode.getAttribute("type"));
			}
			patchShape(shape, textNode);
		}

		// remove additional shapes that are not specified.
		while (shapeCount < shapes.size()) {
			// Shapes beyond the POML text count are removed unless they are protected. For
			// example, with one text element and [title, body], only the body is considered for
			// removal.
			shape = (Shape2)shapes.get(shapeCount++);
			if (shape != null && false == com.tf.showviewer.util.DrawingUtils.isProtected(shape)) {
				shape = removeShape(slide, shape);
			}
		}
	}

	/**
	 * Patches the specified shape with the parameter.
	 */
	protected void patchShape(Shape2 shape, Element textNode) throws Throwable {
		// first, check empty text.
		// if so, release shape content.
		if (isEmptyText(textNode)) {
			// For empty POML text, only text shapes are reset to fresh default content. Other
			// shapes are left unchanged.
			if (DrawingUtils.isTextShape(shape)) {
				shape.setContent(createShapeContent(textNode));
			}
			return;
		}

		// patch paragraphs of the shape.
		NodeList paraNodes = textNode.getElementsByTagName("para");
		Element paraNode;
		String newText;
		int newLevel;

		StyleSheet styleSheet = DrawingUtils.getStyleSheet(shape);
		// A shape without a style sheet first gets default content for its POML type, so the
		// paragraph calls below have a style sheet to work on.
		if (styleSheet == null) {
			shape.setContent(createShapeContent(textNode));
			styleSheet = DrawingUtils.getStyleSheet(shape);
		}
		int parasCount;
		for (parasCount = 0; parasCount < paraNodes.getLength(); parasCount++) {
			// find old one paragraph.
			paraNode = (Element) paraNodes.item(parasCount);

			// logging paragraph information.
			logElement(paraNode);

			newText = getNodeText(paraNode);
			newLevel = getLevel(paraNode);

			if (null == getParagraph(styleSheet, parasCount)) {
				// add a new paragraph.
				setParagraph(styleSheet, parasCount, newLevel, newText);
			} else {
				// update paragrah if needed.
				String oldText = getParagraphText(styleSheet, parasCount);
				int oldLevel = getParagraphLevel(styleSheet, parasCount);
				// Existing paragraphs are rewritten only when the text or level differs, so
				// unchanged paragraphs use no commands.
				if (!oldText.equals(newText) || oldLevel != newLevel) {
					updateParagraph(styleSheet, parasCount, newLevel, newText);
					LOG.debug("(Original content): " + oldText);
					LOG.debug("(     New content): " + newText);
				}
			}
		}

		// remove redundant paragraphs.
		Paragraph para = styleSheet.getRootParagraph();
		// This removes the paragraph at parasCount while the root still has more children than the
		// POML gave.
		for (; parasCount < para.getChildCount(); ) {
			removeParagraph(styleSheet, parasCount);
		}
	}

	/**
	 * Find a slide of the specified ID and the index
	 * in <code>DocumentModel</code>.
	 * @param doc	the document model which holds slides.
	 * @param slideID	the ID of the slide.
	 * @param slideIndex	the index of the slide.
	 * @return a slide that is identified by <code>slideID</code>,
	 * 		if there is no such slide, null will be returned.
	 */
	protected Slide findSlide(DocumentModel doc, int slideID, int slideIndex) {
		// The search starts at slideIndex, so slides already placed at earlier positions are never
		// matched again.
		Slide slide = null;

		List slides = doc.getSlides();
		Slide tmpSlide;
		for (int i = slideIndex; i < slides.size(); i++) {
			tmpSlide = (Slide) slides.get(i);
			if (tmpSlide.getSlideId() == slideID) {
				slide = tmpSlide;
				break;
			}
		}

		return slide;
	}

	/**
	 * Find a shape of the specified type in the given slide.
	 * @param slide - the slide which specified shape is located.
	 * @param type - the type of the shape.
	 * @return a shape which is matched with the paremters.
	 * 		returns null if there is no such shape.
	 */
	protected Shape2 findShape(Slide slide, int type) {

		Shape2 shape = DrawingOps.getPlaceholderShape(slide, type);
		// The lookup by type is tried first. Only TYPE_TITLE and TYPE_BODY have a second lookup,
		// and any other type gives null when the first lookup finds nothing.
		if (null == shape) {
			// only title and body fall back to a placeholder looked up by its type.
    		int placeholderType = 0;
    		switch (type) {
    			case TYPE_TITLE:
    				placeholderType = 13;
    				break;
    			case TYPE_BODY:
    				placeholderType = 14;
    				break;
    		}
    		// get placeholder shape that is of the identifier type and the code.
    		if (placeholderType != 0) {
	    		IShapeList shapeList = DrawingOps.getPlaceholderShapes(slide, placeholderType);
	    		if (shapeList != null && shapeList.getCount() > 0) {
	    			shape = shapeList.getShape(0);
	    		}
    		}
		}

		return shape;
	}

	/**
	 * Converts the slide type into <code>LayoutKind</code>.
	 * Currently following types are supported: "title", "twocolumntext" and "text".
	 * Anything else returns the default layout.
	 * @param tag	the tag name of the POML.
	 * @return the layout type.
	 */
	protected LayoutKind toPlaceholderKind(String tag) {
		LayoutKind kind;
		// The tag must be non-null. Values other than the three listed fall back to
		// LayoutKinds.DEFAULT.
		if (tag.equals("title")) {
			kind = LayoutKinds.TITLE;
		} else if (tag.equals("twocolumntext")) {
			kind = LayoutKinds.TWO_COLUMN_TEXT;
		} else if (tag.equals("text")) {
			kind = LayoutKinds.TEXT;
		} else {
			kind = LayoutKinds.DEFAULT;
		}
		return kind;
	}

	/**
	 * Converts the shape type into a layout code.
	 * Currently following types are supported: "title", "body", "halfbody",
	 * "centertitle", "centerbody" and "other".
	 * Anything else returns {@link #TYPE_NONE}.
	 * @param tag	the tag name of the POML.
	 * @return the layout code.
	 */
	protected int toPlaceholderCode(String tag){
		// get shape type.
		int code = TYPE_NONE;
		if (tag.equals("title")) {
			code = TYPE_TITLE;
		} else if (tag.equals("body")) {
			code = TYPE_BODY;
		} else if (tag.equals("halfbody")) {
			// "halfbody" maps to 7, which has no named constant in this class.
			code = 7;
		} else if (tag.equals("centertitle")) {
			code = TYPE_CENTER_TITLE;
		} else if (tag.equals("centerbody")) {
			code = TYPE_CENTER_BODY;
		} else if (tag.equals("other")) {
			code = TYPE_OTHER;
		}
		return code;
	}

	/**
	 * Gets the text of the node.
	 */
	protected String getNodeText(Node node) {
		String text = "";

		NodeList childNodes = node.getChildNodes();
		Node child;
		for (int i = 0; i < childNodes.getLength(); i++) {
			if ((child = childNodes.item(i)) == null) {
				continue;
			}

			switch (child.getNodeType()) {
			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE:
				// Each text or CDATA child is appended in order. For example, a para holding "a",
				// an element, then "c" yields "ac".
				text += child.getNodeValue();
				break;
			}
		}

		return PomlUtils.normalizeText(text);
	}

	/**
	 * Gets the paragraph level of the specified element.
	 */
	protected int getLevel(Element e) {
		int level = 0;
		try {
			// A missing or non-numeric level gives 0. The value is not clamped here.
			level = Integer.parseInt(e.getAttribute("level"));
		} catch (NumberFormatException exmuch) {
			// nothing to do for bad format.
		}
		return level;
	}

	protected Paragraph getParagraph(StyleSheet styleSheet, int parasCount){
		//find old one paragraph.
        Paragraph para = styleSheet.getRootParagraph();
		Paragraph targetPara = para.getChild(parasCount);
        return targetPara;
	}

	protected String getParagraphText(StyleSheet styleSheet, int parasCount) {
		Paragraph targetPara = getParagraph(styleSheet, parasCount);
		int start = targetPara.getStartOffset();
		// The length leaves out the paragraph's last character. For example, offsets 10 to 16 give
		// 5 characters starting at 10.
		int size = targetPara.getEndOffset() - start - 1;
		String tempContent = TextEditor.getText(styleSheet, start, size);
		return tempContent;
	}

	protected int getParagraphLevel(StyleSheet styleSheet, int parasCount) {
		Paragraph targetPara = getParagraph(styleSheet, parasCount);
		return ParagraphProperties.getLevel(targetPara.getProperties());
	}

	protected boolean isEmptyText(Element textNode) {
		boolean isEmpty = true;

		NodeList paraNodes = textNode.getElementsByTagName("para");
		if (paraNodes != null) {
			int size = paraNodes.getLength();
			if (size > 0) {
				// More than one para element counts as non-empty even when all of them are empty.
				// A single para is empty only when its normalized text is empty.
				if (size > 1) {
					isEmpty = false;
				} else {
					Element paraNode = (Element) paraNodes.item(0);
					String text = getNodeText(paraNode);
					if (text != null && text.length() > 0) {
						isEmpty = false;
					}
				}
			}
		}

		return isEmpty;
	}

	protected ShapeContent createShapeContent(Element textNode) {
		// The result is always new content with the default style sheet for the text's type code,
		// so any existing text in the shape is replaced.
		int placeholderCode = toPlaceholderCode(textNode.getAttribute("type"));
		// default style sheet for the placeholder code
		StyleSheet defaultStyleSheet = ShapeFactory.createStyleSheet(placeholderCode);
		//create shape content with it.
		return new TextContent(defaultStyleSheet);
	}

	protected Slide createSlide(DocumentController ctrl, int step, String tag) throws PomlException {
		LayoutKind type = toPlaceholderKind(tag);

		Object[] params = new Object[] { ctrl, new Integer(step), type };

		return (Slide)invokeCommand(0, params);
	}

	protected Slide appendSlide(DocumentController ctrl, Slide slide) throws PomlException {
		Object[] params = new Object[] { ctrl, slide };

		return (Slide)invokeCommand(1, params);
	}

	protected Slide moveSlide(DocumentController ctrl, Slide slide, int step) throws PomlException {
		Object[] params = new Object[] { ctrl, slide, new Integer(step) };

		return (Slide)invokeCommand(2, params);
	}

	protected Shape2 createShape(Slide slide, int step, String tag) throws PomlException {
		Object[] params = new Object[] { slide,
										 new Integer(step),
										 new Integer(toPlaceholderCode(tag)) };

		return (Shape2)invokeCommand(3, params);
	}

	protected Shape2 removeShape(Slide slide, Shape2 shape) throws PomlException {
		Object[] params = new Object[] { slide, shape };

		return (Shape2)invokeCommand(4, params);
	}

	protected void setParagraph(StyleSheet styleSheet, int step, int level, String text) throws PomlException {
		Object[] params = new Object[] { styleSheet,
				                         new Integer(step),
				                         new Integer(level),
				                         text };

		invokeCommand(5, params);
	}

	protected void removeParagraph(StyleSheet styleSheet, int step) throws PomlException {
		Object[] params = new Object[] { styleSheet, new Integer(step) };

		invokeCommand(6, params);
	}

	protected void updateParagraph(StyleSheet styleSheet, int step, int level, String text) throws PomlException {
		Object[] params = new Object[] { styleSheet,
											             new Integer(step),
												         new Integer(level),
												         text };

		invokeCommand(7, params);
	}

	protected Object invokeCommand(int type, Object[] params) throws PomlException {
		Object value = null;
		// At most MAX_COMMANDS (32767) commands run per reset. The next call throws PomlException,
		// which patch() reports as status 5.
		if (commandCount < MAX_COMMANDS) {
			PomlCommand cmd = PomlCommand.create(type);
			cmd.setParams(params);
			LOG.debug(cmd);
			value = cmd.run().getValue();
			// The count rises only after the command has run without throwing.
			commandCount++;
		} else {
			throw new PomlException();
		}
		return value;
	}

	protected void logElement(Element element) {
		if (LOG.isDebugEnabled()) {
			String logInfo = null;
			String name = element.getNodeName();
			// Only slide, text and para elements are logged. Any other element name logs nothing.
			if (name.equals("slide")) {
				String id = element.getAttribute("id");
				String type = element.getAttribute("type");
				String hasObj = element.getAttribute("hasobj");
				logInfo = "[tag] slide id=\"" + id + "\" type=\"" + type + "\" hasObj=\"" + hasObj + "\"";
			} else if (name.equals("text")) {
				String type = element.getAttribute("type");
				logInfo = "\t[tag] text type=\"" + type + "\"";
			} else if (name.equals("para")) {
				String level = element.getAttribute("level");
				String text = getNodeText(element);
				logInfo = "\t\t[tag] para level=\"" + level + "\" content=\"" + text + "\"";
			}
			if (logInfo != null) {
				LOG.debug(logInfo);
			}
		}
	}
}
