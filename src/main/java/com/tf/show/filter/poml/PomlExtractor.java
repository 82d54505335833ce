package com.tf.show.filter.poml;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.DrawingModelHandler;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.util.DrawingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * POML extractor.
 */
public class PomlExtractor implements PomlConstants, DrawingModelHandler {
  
  protected static Log LOG = LogFactory.getLog("POMLExtractor");

  /**
   * Constructor.
   */
  public PomlExtractor() {
  }
  
  /**
   * Extracts the presentation at the given path as POML.
   */
  public String extract(String path) {
    // Never throws: an IOException is logged and the buffer is returned as it stands, which is
    // empty when loading fails. A null model also yields an empty string.
    LOG.info("Start extract process...");
    long beginTime = System.currentTimeMillis();
    // buffer arrangement
    StringBuffer buffer = new StringBuffer();
    // step 1: build document
    try {
      LOG.info("Extract step 1: PPT parsing started...");
      long beginPPTParseTime = System.currentTimeMillis();
      DocumentModel model = PomlUtils.loadPresentation(path);
      long pptParseTime = System.currentTimeMillis() - beginPPTParseTime;
      LOG.info("Result 1: PPT parsing completes successfully!");
      LOG.info("Result 1: PPT parsing takes " + pptParseTime + " milliseconds.");
      // step 2: extract presentation to destination form
      LOG.info("Extract step 2: Presentation extracting started...");
      long beginExPrsTime = System.currentTimeMillis();
      if (model != null) {
        writePresentation(buffer, model);
      }      
      long exPrsTime = System.currentTimeMillis() - beginExPrsTime;
      LOG.info("Result 2: Presentation extracting completes successfully!");
      LOG.info("Result 2: Presentation extracting takes " + exPrsTime + " milliseconds.");
      LOG.info("Extract process completes successfully...");
    } catch (IOException e) {
      LOG.info("Extract process faild...", e);
    }

    String poml = buffer.toString();
    long totalLastTime = System.currentTimeMillis() - beginTime;
    LOG.info("Extract process takes " + totalLastTime + " milliseconds.");
    LOG.debug("Generated POML: ");
    LOG.debug(poml);
    return poml;
  }

  /**
   * Write operation for the presentation.
   * 
   * @param buffer the buffer to write the presentation object to.
   * @param model the model representing the presentation to write to the buffer.
   */
  protected void writePresentation(StringBuffer buffer, DocumentModel model) {
    // Output form, e.g. <presentation><slide id="5" type="title" hasobj="false"><text
    // type="title"><para level="0"><![CDATA[Hi]]></para></text></slide></presentation>; no
    // whitespace or newlines are written between elements.
    buffer.append(CHAR_LT);
    buffer.append(TAG_PRESENTATION);
    buffer.append(CHAR_GT);

    List slides = PomlUtils.getSlides(model);
    int slideCount = slides.size();

    for (int i = 0; i < slideCount; ++i) {
      writeSlide(buffer, (Slide)slides.get(i));
    }

    buffer.append(CHAR_LT);
    buffer.append(CHAR_SLASH);
    buffer.append(TAG_PRESENTATION);
    buffer.append(CHAR_GT);
  }

  /**
   * Write operation for the slide. 
   * 
   * @param buffer the buffer to write the slide to.
   * @param slide the model representing the slide to write to the buffer.
   */
  protected void writeSlide(StringBuffer buffer, Slide slide) {
    buffer.append(CHAR_LT);
    buffer.append(TAG_SLIDE);

    // Attributes are written in this order: id, type, hasobj.
    writeAttribute(buffer, ATTR_ID,      slideId(slide));
    writeAttribute(buffer, ATTR_TYPE,    slideType(slide));
    writeAttribute(buffer, ATTR_HAS_OBJ, slideHasObject(slide));

    buffer.append(CHAR_GT);

    // The first text element is always the title slot; see collectTextBoxes.
    List textBoxes = collectTextBoxes(slide);

    int textBoxCount = textBoxes.size();

    for (int i = 0; i < textBoxCount; ++i) {
      StyleSheet textBox = (StyleSheet)textBoxes.get(i);

      writeTextBox(buffer, textBox);
    }

    buffer.append(CHAR_LT);
    buffer.append(CHAR_SLASH);
    buffer.append(TAG_SLIDE);
    buffer.append(CHAR_GT);
  }

  /**
   * Write operation for the text box.
   * 
   * @param buffer the buffer to write the text box to.
   * @param textBox the text box to write to the buffer.
   */
  protected void writeTextBox(StringBuffer buffer, StyleSheet textBox) {
    buffer.append(CHAR_LT);
    buffer.append(TAG_TEXT);

    writeAttribute(buffer, ATTR_TYPE, textBoxType(textBox));

    buffer.append(CHAR_GT);

    Paragraph root = textBox.getRootParagraph();
    int count = root.getChildCount();

    for (int i = 0; i < count; ++i) {
      Paragraph para = root.getChild(i);

      writeParagraph(buffer, para, textBox);
    }

    buffer.append(CHAR_LT);
    buffer.append(CHAR_SLASH);
    buffer.append(TAG_TEXT);
    buffer.append(CHAR_GT);
  }

  /**
   * Write operation for the paragraph.
   * 
   * @param buffer the buffer to write the paragraph to.
   * @param para the paragraph to write to the buffer.
   * @param textBox the text box that contains the paragraph.
   */
  protected void writeParagraph(StringBuffer buffer, Paragraph para,
      StyleSheet textBox) {
    buffer.append(CHAR_LT);
    buffer.append(TAG_PARA);

    writeAttribute(buffer, ATTR_LEVEL, paragraphLevel(para));

    buffer.append(CHAR_GT);

    buffer.append(paragraphText(textBox, para));

    buffer.append(CHAR_LT);
    buffer.append(CHAR_SLASH);
    buffer.append(TAG_PARA);
    buffer.append(CHAR_GT);
  }

  /**
   * Write operation for the attribute.
   * 
   * @param buffer the buffer to write the attribute to.
   * @param attr the name of the attribute to write to the buffer.
   * @param value the value of the attribute to write to the buffer.
   */
  protected void writeAttribute(StringBuffer buffer, String attr,
      String value) {
    buffer.append(CHAR_SPACE);
    buffer.append(attr);
    buffer.append(CHAR_EQUALS);
    buffer.append(CHAR_QUOTE);
    // The value is appended unescaped; the callers here only pass numbers, booleans and constants.
    buffer.append(value);
    buffer.append(CHAR_QUOTE);
  }

  //
  // transform operations

  /**
   * Conversion operation for the slide id.
   * 
   * @param slide the slide model that contains the id.
   * @return the id of the slide model represented in as id attribute in a slide tag. 
   */
  protected String slideId(Slide slide) {
    return String.valueOf(slide.getSlideId());
  }

  /**
   * Conversion operation for the slide type.
   * 
   * @param slide the slide model that contains the type.
   * @return the type of the slide model represented in as type attribute in a slide tag.
   */
  protected String slideType(Slide slide) {
    String ret;

    // Only layouts 0, 1 and 8 get their own values; every other layout is written as other.
    switch (slide.getLayout().getType()) {
    case 0:
      ret = VALUE_TITLE;
      break;
    case 1:
      ret = VALUE_TEXT;
      break;
    case 8:
      ret = VALUE_TWO_COLUMN_TEXT;
      break;
    default:
      ret = VALUE_OTHER;
    }
    return ret;
  }

  /**
   * Conversion operation for the slide has-object attribute.
   * 
   * @param slide the slide model that contains the has-object attribute.
   * @return the has-object of the slide model represented in as has-object attribute in a slide tag.
   */
  protected String slideHasObject(Slide slide) {
    return String.valueOf(slide.hasObject());
  }

  /**
   * Conversion operation for the style id.
   * 
   * @param textBox the text box that contains the style id.
   * @return the style id of the text box represented in as type attribute in a text tag. 
   */
  protected String textBoxType(StyleSheet textBox) {
    String ret;

    // Types 0, 1, 5, 6 and 7 get their own values; 5 maps to centerbody and 6 to centertitle.
    // Anything else is written as other.
    switch (textBox.getTextBoxType()) {
    case 0:
      ret = SHAPE_TITLE;
      break;
    case 1:
      ret = SHAPE_BODY;
      break;
    case 5:
      ret = SHAPE_CENTER_BODY;
      break;
    case 6:
      ret = SHAPE_CENTER_TITLE;
      break;
    case 7:
      ret = SHAPE_HALF_BODY;
      break;
    default:
      ret = SHAPE_OTHER;
    }
    return ret;
  }

  /**
   * Conversion operation for the paragraph level.
   * 
   * @param para the paragraph that contains the level.
   * @return the paragraph level represented in as level attribute in a paragraph tag. 
   */
  protected String paragraphLevel(Paragraph para) {
    return String.valueOf(ParagraphProperties.getLevel(para.getAttributes()));
  }

  /**
   * Collection operation for text boxes.
   * 
   * @param slide the slide model that contains the text boxes.
   * @return the text boxes that belong to the slide model.
   */
  protected List collectTextBoxes(Slide slide) {
    List shapes = PomlUtils.getShapes(slide);
    int shapeCount = shapes.size();
    List textBoxes = new ArrayList(shapeCount);

    // Shape 0, if any, always fills slot 0 as the title, without the isExcluded check. If there
    // is no shape or it has no text box, a new one from createTextBox(0) stands in, so
    // every slide writes at least one text element.
    Shape2 shape = shapeCount > 0 ? (Shape2)shapes.get(0) : null;
    StyleSheet title = shape != null ? DrawingUtils.getTextBox(shape) : null;
    if (title == null) {
      title = ShapeFactory.createTextBox(0);
    }
    textBoxes.add(0, title);

    // The remaining shapes are skipped when excluded or without a text box, so text element
    // positions need not match shape indices.
    for (int i = 1; i < shapeCount; ++i) {
      shape = (Shape2)shapes.get(i);

      if (DrawingUtils.isExcluded(shape)) {
        continue;
      }

      StyleSheet textBox = DrawingUtils.getTextBox(shape);
      if (textBox != null) {
        textBoxes.add(textBox);
      }
    }
    return textBoxes;
  }

  //
  // helper

  private String paragraphText(StyleSheet textBox, Paragraph para) {
    int begin = para.getStartOffset();
    // The last character of the paragraph is left out, e.g. offsets 10 to 14 read 3 characters.
    int length = para.getEndOffset() - begin - 1;

    String text = TextEditor.getText(textBox, begin, length);
    String ret;

    // Null or empty text gives an empty para element, without CDATA markers.
    if (text == null || text.length() <= 0) {
      ret = "";
    }
    else {
      // Escaping comes before wrapping, so only the text itself is escaped, never the markers.
      text = PomlUtils.escapeText(text);

      // The capacity is only a hint of length plus 12; escaping that lengthens the text just makes
      // the buffer grow.
      StringBuffer buf = new StringBuffer(length+CDATA_START.length()+
          CDATA_END.length());

      buf.append(CDATA_START);
      buf.append(text);
      buf.append(CDATA_END);

      ret = buf.toString();
    }

    return ret;
  }
}
