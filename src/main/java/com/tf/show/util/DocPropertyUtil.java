package com.tf.show.util;

import com.tf.common.dlg.DocumentPropertiesDialog;
import com.tf.common.manager.UserInfoManager;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.ole.property.DocumentSummaryInformation;
import com.tf.ole.property.FileTimeUtil;
import com.tf.ole.property.SummaryInformation;
import com.tf.ole.property.thumbnail.ThumbnailWriter;
import com.tf.ole.property.variant.PropertyVariant;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.slideview.ThumbnailSlideView;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentFormats;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextLocationException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * This is util class for doc property.
 *
 */
public class DocPropertyUtil {

    private static long startTime = 0L;

    /**
     * Updates the summary information and the document summary
     * information sets of the specified document controller. Logs
     * last saved time and changes.
     *
     * @param c The document controller to be updated.
     * @param log <code>true</code> if the data should be logged
     * <tt>false</tt> otherwise.
     */
    public static void updateSummaryInfo(DocumentController c, DocumentViewBase documentView, boolean log) {
        SummaryInformation si = null;
        DocumentSummaryInformation dsi = null;

        si = (SummaryInformation) c.getSummaryProperty();
        dsi = (DocumentSummaryInformation) c.getDocumentProperty();

        DocumentModel model = c.getDocument();
        Object[] stats = collectStatistics(model);

        // Log the last save time and elapsed edit time.
        if (si != null) {
            if (log) {
                long saveTime = System.currentTimeMillis();
                si.setModifiedTime(new Date(saveTime));
                si.setLastSavedBy(UserInfoManager.getInstance().getUserName());

                // Increment the revision number.
                String rev = si.getRevisionNumber();
                if (rev == null) {
                    rev = new String("0");
                }

                int rn;
                try {
                    rn = Integer.parseInt(rev);
                } catch (NumberFormatException e) {
                    rn = 0;
                }

                rev = String.valueOf(++rn);
                si.setRevisionNumber(rev);
            }
            // Update the edit time.
            long elapsedMillis = elapsedSinceStart();
            Date editTime = si.getEditTime();
            if (editTime == null) {
                editTime = windowsEpoch();
            }

            editTime.setTime(editTime.getTime() + elapsedMillis);
            si.setEditTime(editTime);
            markStartTime();

            // Store the word count.
            si.setWordCount((Integer) stats[2]);
        }

        if (dsi != null) {
            // The document summary.
            dsi.setSlideCount((Integer) stats[0]);
            dsi.setParagraphCount((Integer) stats[1]);

            // Statistics.
            dsi.setImageCount(((Integer) stats[3]).intValue());
            dsi.setHiddenSlideCount(((Integer) stats[4]).intValue());
            dsi.setMultimediaClipCount(((Integer) stats[5]).intValue());

            // Application name.
            dsi.setApplicationName((String) stats[6]);
        }
    }

    /**
     * Updates the summary information and the document summary
     * information sets of the specified document controller with
     * the values from the specified save summary dialog. Does not
     * log last saved time and changes.
     *
     * @param doc The document controller to be updated.
     * @param dialog The dialog that presents the current values.
     */
    public static void applySummaryInfo(DocumentController doc, DocumentPropertiesDialog dialog, DocumentViewBase documentView) {
        if (dialog == null) return;

        SummaryInformation si = (SummaryInformation) doc.getSummaryProperty();
        DocumentSummaryInformation dsi = (DocumentSummaryInformation) doc.getDocumentProperty();

        // Summary Information
        if (si != null) {
            si.setTitle(dialog.getTitle());                  // Set the title
            si.setSubject(dialog.getSubject());              // Set the subject
            si.setAuthor(dialog.getAuthor());                // Set the author
            si.setTemplate(dialog.getTemplate());            // Set the template
            si.setKeywords(dialog.getKeywords());            // Set the keywords
        }

        // Document Summary Information
        if (dsi != null) {
            dsi.setCategory(dialog.getCategory());           // Set the category
            dsi.setCompany(dialog.getCompany());             // Set the company
            dsi.setComments(dialog.getComments());           // Set the comments
        }
    }

    /**
     * Updates the specified dialog. Refreshes the property sets with
     * <code>updateSummaryInfo()</code> before loading the values.
     *
     * @param doc The document controller used to read the summary
     * information.
     * @param dialog The dialog to be updated.
     */
    public static void readSummaryInfo(DocumentController doc, DocumentPropertiesDialog dialog, DocumentViewBase documentView) {
        if (dialog == null) return;

        // Store the most recent information in the property sets.
        long sessionStart = startTime;
        updateSummaryInfo(doc, documentView, false);

        SummaryInformation si;
        DocumentSummaryInformation dsi;

        si = (SummaryInformation) doc.getSummaryProperty();
        dsi = (DocumentSummaryInformation) doc.getDocumentProperty();

        dialog.setDocumentName(doc.getDocument().getDocumentName());

        // The summary info
        if (si != null) {
            dialog.setTitle(si.getTitle());                  // Title
            dialog.setSubject(si.getSubject());              // Subject
            dialog.setAuthor(si.getAuthor());                // Authors
            dialog.setTemplate(si.getTemplate());            // Template
            dialog.setKeywords(si.getKeywords());            // Keywords

            dialog.setApplicationName(si.getApplicationName());   // Application Name
            dialog.setEditMinutes(si.getEditMinutes());           // Edit Minutes

            dialog.setSessionStartTime(new Date(sessionStart != 0L ? sessionStart : startTime));
            dialog.setCreatedTime(si.getCreatedTime());           // Created Time
            dialog.setLastSavedBy(si.getLastSavedBy());           // Last Saved By

            // Revision Number
            int revisionNumber = 0;
            String revNumber = si.getRevisionNumber();
            if (revNumber != null) {
                try {
                    revisionNumber = Integer.parseInt(revNumber);
                } catch (NumberFormatException e) {
                }
            }
            dialog.setRevisionNumber(revisionNumber);
            BigInteger totalEditTime = null;
            Date editTime = si.getEditTime();
            if (editTime != null) totalEditTime = dateToFileTime(editTime);
            if (totalEditTime == null) totalEditTime = BigInteger.ZERO;
            dialog.setTotalEditTime(totalEditTime);
        }

        // The document summary info
        if (dsi != null) {
            dialog.setCategory(dsi.getCategory());           // Category
            dialog.setCompany(dsi.getCompany());             // Company
            dialog.setComments(dsi.getComments());           // Comments

            Object[] wordStatistics = new Object[7];
            wordStatistics[0] = new Integer(dsi.getSlideCount());
            wordStatistics[1] = new Integer(dsi.getParagraphCount());
            if (si != null) {
                wordStatistics[2] = new Integer(si.getWordCount());
            } else {
                wordStatistics[2] = new Integer(0);
            }
            wordStatistics[3] = new Integer(dsi.getImageCount());
            wordStatistics[4] = new Integer(dsi.getHiddenSlideCount());
            wordStatistics[5] = new Integer(dsi.getMultimediaClipCount());
            wordStatistics[6] = dsi.getApplicationName();
            dialog.setStatistics(wordStatistics);
        }
    }

    /**
     * Log the current time as the last save time.
     *
     * @param doc The document controller used to read the summary
     * information.
     */
    public static void setLastSavedTime(DocumentController doc) {
        SummaryInformation si;
        si = (SummaryInformation) doc.getSummaryProperty();

        // Log last saved time.
        if (si != null) {
            long saveTime = System.currentTimeMillis();
            si.setLastSavedTime(new Date(saveTime));
        }
    }

    /**
     * Creates a default <code>SummaryInformation</code> property set.
     *
     * @return The default <code>SummaryInformation</code> property set.
     */
    public static SummaryInformation createSummaryInformation() {
        SummaryInformation si = new SummaryInformation();
        si.setAuthor(UserInfoManager.getInstance().getUserName());
        Date createdTime = new Date(System.currentTimeMillis());
        si.setCreatedTime(createdTime);
        
        si.setEditTime(windowsEpoch());

        // Get the title for new presentations.
        String title = ResourceManager.getString("IDS_ETC_SLIDE1");
        si.setTitle(title);

        return si;
    }

    /**
     * Creates a default <code>DocumentSummaryInformation</code> property set.
     *
     * @return The default <code>DocumentSummaryInformation</code> property set.
     */
    public static DocumentSummaryInformation createDocumentSummaryInformation() {
        DocumentSummaryInformation dsi = new DocumentSummaryInformation();
        dsi.setCompany(UserInfoManager.getInstance().getCompany());
        return dsi;
    }

    /**
     * Returns the Windows epoch (January 1, 1601) as a date.
     *
     * @return The Windows epoch.
     *
     */
    private static Date windowsEpoch() {
        return new Date(-11644473600000L);
    }

    private static Object[] collectStatistics(DocumentModel doc) {
        // ArrayList<Slide>
        ArrayList slideList = doc.getSlides();

        int slideCount = doc.getSlideCount();
        int shapeCount = 0;
        int wordCount = 0;
        int imageCount = 0;
        int hiddenSlideCount = 0;
        int multimediaCount = 0;

        // Application name
        String appName = "";
        int type = doc.getFileFormat().getType();
        if (type >= 0 && type < DocumentFormats.APPLICATION_NAMES.length) {
            appName = DocumentFormats.APPLICATION_NAMES[type];
        }

        Iterator it = slideList.iterator();
        while (it.hasNext()) {
            Slide slide = (Slide) it.next();
            if (slide.getSlideSettings().isHidden()) {
                hiddenSlideCount++;
            }
            
            ShapeList shapeList = slide.getAllShapes();

            if (shapeList != null) {
                Iterator it2 = shapeList.shapeIterator();
                while (it2.hasNext()) {
                    Shape2 shape = (Shape2) it2.next();
                    DrawingModel model = shape.getDrawingModel();
                    if (model instanceof TextDrawingModel) {
                        StyleSheet body = ((TextDrawingModel) model).getTextBody();
                        if (body.getLength() == 0) {
                            continue;
                        } else {
                            // Count the non-empty paragraphs and their words
                            Paragraph paraList = body.getRootParagraph();

                            for (int pi = 0; pi < paraList.getChildCount(); pi++) {
                                Paragraph paragraph = paraList.getChild(pi);
                                try {
                                    String text = body.getText(paragraph.getStartOffset(), paragraph.getEndOffset() - paragraph.getStartOffset()).trim();

                                    if (!"".equals(text)) {
                                        shapeCount++;
                                        wordCount += new StringTokenizer(text, " \u000b\t\n\r").countTokens();
                                    }
                                } catch (TextLocationException e) {
                                }
                            }
                        }
                    }
                }
            }
        }

        return new Object[] { new Integer(slideCount), new Integer(shapeCount), new Integer(wordCount), new Integer(imageCount), new Integer(hiddenSlideCount), new Integer(multimediaCount), appName };
    }

    /**
     * Returns the amount of time elapsed since the start time.
     *
     * @return The amount of time elapsed since the start time.
     */
    private static long elapsedSinceStart() {
        if (startTime == 0) {
            return 0L;
        }
        
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Marks the start time.
     */
    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Converts a <code>Date</code> into the number of minutes since
     * January 01, 1601.
     *
     * @return A <code>BigInteger</code> representing the number of
     * minutes since January 01, 1601.
     */
    private static final BigInteger dateToFileTime(Date date) {
        BigInteger result = null;
        if (date != null) {
            result = fileTimeToMinutes(FileTimeUtil.toFileTime(date));
        }
        return result;
    }

    /**
     * Converts a Windows <code>FILETIME</code> to minutes.
     *
     * @param fileTime The filetime value.
     */
    private static final BigInteger fileTimeToMinutes(long fileTime) {
        BigInteger result = null;
        BigInteger unsignedFileTime = toUnsignedBigInteger(fileTime);
        if (unsignedFileTime != null) {
            result = unsignedFileTime.divide(BigInteger.valueOf(600000000));
        }
        return result;
    }

    /**
     * Returns a <code>BigInteger</code> instance representing the
     * specified value read as an unsigned 64-bit number: the lower
     * 63 bits, plus 2<sup>63</sup> if the high-order bit is set.
     *
     * @param  i an integer representing an unsigned 64-bit number.
     * @return a <tt>BigInteger</tt> instance representing
     * the unsigned 64-bit number.
     */
    private static final BigInteger toUnsignedBigInteger(long i) {
        BigInteger result = null;

        result = BigInteger.valueOf(i & 0x7fffffffffffffffL);
        if ((i & 0x8000000000000000L) != 0) {
            result = result.add(BigInteger.valueOf(0x7fffffffffffffffL)).add(BigInteger.valueOf(1L));
        }

        return result;
    }

    /**
     * Creates a thumbnail variant from the first slide.
     * @param model The document model.
     * @param documentView The document view. If <code>null</code>, no thumbnail is created.
     * @return The thumbnail variant.
     */
    private static final PropertyVariant createThumbnail(DocumentModel model,
                                                         DocumentViewBase documentView) {
        PropertyVariant result = null;
        Slide slide = null;

        if (model != null && documentView != null) {
            if (model.getSlideCount() > 0) {
                slide = model.getSlide(0);
                result = ThumbnailWriter.toVariant(new ThumbnailSlideView(slide, documentView));
            }
        }
        return result;

    }
}
