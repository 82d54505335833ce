/*
 * Static helpers that turn the editor's current text, or a list of shapes, into exportable forms:
 * a StyleSheet range, a rendered image, HTML, plain text or a detached copy. Text paths start from
 * getEditorText or getTextAt, and the resulting StyleSheet is passed to renderTextImage,
 * exportTextHtml or getPlainText. Shape paths take an IShapeList and find the owning Slide through
 * the first shape's container, which the HTML exporters and copyShapes need. Each public method
 * returns null when its input is null or empty, and no state is kept between calls.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.DrawingUtils;
import com.tf.show.documentview.editor.htmlexport.HtmlExporter;
import com.tf.show.documentview.editor.htmlexport.MergedTableHtmlExporter;
import com.tf.show.documentview.editor.htmlexport.ShapeListHtmlExporter;
import com.tf.show.documentview.editor.htmlexport.TableHtmlExporter;
import com.tf.show.slideview.drawingview.ShapeViewContext;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextBox;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.util.AppLog;

import java.awt.image.BufferedImage;

public class EditorExportUtil {
    /**
     * 편집하고 있는 shape의 StyleSheet를 반환.
     * 
     * @param editor
     */
    public static StyleSheet getEditorText(SlideDocumentEditor editor) {
        // Null stays the result when there is no editor, or when its slide view's bounds object is
        // not a TextBoxController.
        StyleSheet styleSheet = null;

        if (editor != null) {
            // Only a TextBoxController editing shape gives text. Otherwise, or for a null editor, null.
            Object shapeEditor = editor.getSlideView().getSlideBounds();
            if (shapeEditor instanceof TextBoxController) {
                styleSheet = getTextAt(((TextBoxController) shapeEditor).getTextBox());
            }
        }
        return styleSheet;
    }

    /**
     * 도형에 표현되는 text의 StyleSheet를 반환.
     * 
     * @param textBox
     */
    public static StyleSheet getTextAt(TextBox textBox) {
        StyleSheet styleSheet = null;

        // A null text box yields null; otherwise the box's x() and y() give the two ends passed to
        // getRange on its content, which must be a StyleSheet or the cast fails.
        if (textBox != null) {
            int valid = textBox.x();
            int reference = textBox.y();
            styleSheet = ((StyleSheet) textBox.getContent()).getRange(valid, reference);
        }
        return styleSheet;
    }

    /**
     * 주어진 StyleSheet 의 이미지 반환.
     * 
     * @param styleSheet
     * @return StyleSheet 에 대한 이미지
     */
    public static BufferedImage renderTextImage(StyleSheet styleSheet, ShapeViewContext ctx) {
        BufferedImage image = null;

        // Both the style sheet and the view context are required; the image is drawn from the
        // sheet's text range within its owning shape.
        if (styleSheet != null && ctx != null) {
            image = ctx.renderShape(styleSheet.getTextRange(), styleSheet.getShape());
        }
        return image;
    }

    /**
     * 주어진 StyleSheet 의 html 반환.
     * 
     * @param styleSheet
     * @return StyleSheet의 html
     */
    public static String exportTextHtml(StyleSheet styleSheet) {
        String html = null;

        if (styleSheet != null) {
            // The owning Slide comes from the sheet's shape container and is null when that
            // container is not a Slide; the exporter receives it either way.
            Slide document = getTextDocument(styleSheet);
            HtmlExporter htmlExporter = new HtmlExporter(styleSheet, document);
            html = htmlExporter.getHtml();
        }
        return html;
    }

    /**
     * 주어진 StyleSheet 의 plain text 반환.
     * 
     * @param styleSheet
     * @return plain text
     */
    public static String getPlainText(StyleSheet styleSheet) {
        String plainText = null;

        if (styleSheet != null) {
            // The whole sheet is taken: for a length of 12, the text spans positions 0 to 12.
            int startPos = 0;
            int endPos = styleSheet.getLength();

            plainText = TextEditor.getText(styleSheet, startPos, endPos);
        }
        return plainText;
    }

    /**
     * 주어진 shape들을 복사.
     * 
     * @param shapes
     */
    public static IShapeList copyShapes(IShapeList shapes) {
        IShapeList shapeList = null;

        if (shapes != null && shapes.size() > 0) {
            // Copying needs the Slide that owns the first shape, since its group root and shape
            // order are used below; without one the result is null, not an empty list.
            Slide document = getListDocument(shapes);
            if (document != null) {
                shapeList = new ShapeList();
                for (int i = 0; i < shapes.size(); i++) {
                    // Each copy is added first and then detached from the document's group tree,
                    // so the returned shapes carry no grouping.
                    Shape2 shape = AppLog.copyShape(shapes.get(i));
                    shapeList.add(shape);

                    // 그룹핑된 속성을 풀어준다.!!!
                    DrawingUtils.detachFromGroup(shape, document.getDrawingGroup().getRoot());
                }
                // The copies are reordered to follow the document's shape order, so the result's
                // order may differ from the input list's.
                DrawingUtils.sortShapes((ShapeList) shapeList, document.getShapeOrder());
            }
        }
        return shapeList;
    }

    /**
     * 주어진 도형들의 이미지 반환.
     * 
     * @param shapes
     */
    public static BufferedImage renderShapesImage(IShapeList shapes, ShapeViewContext context) {
        BufferedImage image = null;

        // Unlike copyShapes, rendering needs no owning Slide, only a non-empty list and a context.
        if (shapes != null && shapes.size() > 0 && context != null) {
            image = context.renderToImage(shapes);
        }
        return image;
    }

    /**
     * 주어진 도형들의 html 반환.
     * 
     * @param shapes
     */
    public static String exportShapesHtml(IShapeList shapes, ShapeViewContext context) {
        String html = null;

        if (shapes != null && shapes.size() > 0 && 
                context != null) {
            // The document comes from the first shape alone; the containers of the other shapes
            // are not checked.
            Slide document = getListDocument(shapes);
            ShapeListHtmlExporter htmlExporter = new ShapeListHtmlExporter(shapes, context,
                    document);
            html = htmlExporter.getHtml();
        }
        return html;
    }

    /**
     * 주어진 도형들 중 표도형의 html 반환.
     * 
     * @param shapes
     */
    public static String exportTableHtml(IShapeList shapes) {
        String html = null;

        if (shapes != null && shapes.size() > 0) {
            // Only the first TableShape in the list is exported; all other shapes are ignored.
            TableShape tableShape = findTable(shapes);
            Slide document = getListDocument(shapes);
            TableHtmlExporter htmlExporter = new TableHtmlExporter(tableShape,
                    document);
            html = htmlExporter.getHtml();
        }
        return html;
    }

    /**
     * 주어진 도형들 중 표도형의 html 반환.
     * 
     * @param shapes
     */
    public static String exportGridHtml(IShapeList shapes) {
        String html = null;

        if (shapes != null && shapes.size() > 0) {
            // Same lookup as exportTableHtml, but the table goes to MergedTableHtmlExporter
            // instead.
            TableShape tableShape = findTable(shapes);
            Slide document = getListDocument(shapes);
            MergedTableHtmlExporter htmlExporter = new MergedTableHtmlExporter(
                    tableShape, document);
            html = htmlExporter.getHtml();
        }
        return html;
    }

    /**
     * 주어진 StyleSheet 를 포함하고 있는 Document 객체 반환.
     * 
     * @param styleSheet
     */
    protected static Slide getTextDocument(StyleSheet styleSheet) {
        Slide document = null;

        if (styleSheet != null) {
            document = getShapeDocument(styleSheet.getShape());
        }
        return document;
    }

    /**
     * 주어진 도형들을 포함하고 있는 Document 객체 반환.
     * 
     * @param shapes
     */
    protected static Slide getListDocument(IShapeList shapes) {
        Slide document = null;

        if (shapes != null && shapes.size() > 0) {
            document = getShapeDocument(shapes.get(0));
        }
        return document;
    }

    /**
     * 주어진 도형을 포함하고 있는 Document 객체 반환.
     * 
     * @param shape
     */
    protected static Slide getShapeDocument(Shape2 shape) {
        Slide document = null;

        if (shape != null) {
            ShapeContainer context = shape.getContainer();
            // Only a container that is a Slide is returned; any other container type gives null.
            if (context != null && context instanceof Slide) {
                document = (Slide) context;
            }
        }
        return document;
    }

    /**
     * 주어진 도형들에서 표도형을 찾아낸다.
     */
    protected static TableShape findTable(IShapeList shapes) {
        TableShape tableShape = null;

        if (shapes != null && shapes.size() > 0) {
            // Scans in list order and stops at the first match: for [text box, table A, table B]
            // the result is table A, and with no table it is null.
            for (int i = 0; i < shapes.size(); i++) {
                Shape2 shape = shapes.get(i);
                if (shape instanceof TableShape) {
                    tableShape = (TableShape) shape;
                    break;
                }
            }
        }
        return tableShape;
    }
}
