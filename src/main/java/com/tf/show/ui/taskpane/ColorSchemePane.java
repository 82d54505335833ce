/*
 * Shows a scrolling list of colour-scheme thumbnails and writes the scheme a user picks into the
 * text records of slides or masters. Each time the pane is shown, onAction rebuilds the list from
 * the six built-in schemes plus any distinct master schemes, then selects the host's current
 * scheme; later document changes reselect it. The popup's two apply actions and the edit button
 * are each given this pane, and the static helpers send their requests to applyScheme with the
 * masters, all slides or the host's selection. applyScheme snapshots the document before and after
 * the change, so the whole change undoes as one step.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.ContextPopup;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.undo.edit.DocumentSwapEdit;
import com.tf.showviewer.doc.DocumentSnapshot;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.filter.record.ColorScheme;
import com.tf.showviewer.filter.record.ShapeTextRecord;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JScrollPane;

/**
 * The task-pane panel of colour schemes. The popup of a scheme applies it to all slides or to the
 * selected ones; in the master view (mode 4) to the masters.
 */
public class ColorSchemePane extends TaskPanel implements TaskPaneStyles, TaskPaneListener {

    /** The standard schemes (red lowest): background, text, shadow, title, fill, accent, hyperlink, followed. */
    private static final long[][] STANDARD_SCHEMES = {
        {0xFFFFFF, 0x000000, 0x808080, 0x000000, 0xE3E0BB, 0x993333, 0x999900, 0x00CC99},
        {0xFFFFFF, 0x000000, 0x969696, 0x000000, 0x53DFFB, 0x6699FF, 0xCC3333, 0x009966},
        {0xFFFFFF, 0x000000, 0x808080, 0x000000, 0xFFCCCC, 0xFFCC99, 0x6600CC, 0x996666},
        {0x330066, 0xFFFFFF, 0x000000, 0x99FFFF, 0xCC3333, 0xFFCC00, 0x66CC00, 0x00CC99},
        {0x663300, 0xFFFFFF, 0x000000, 0xFFFFFF, 0x999900, 0xFFCC99, 0x9966CC, 0x3399FF},
        {0x000000, 0xFFFFFF, 0x808080, 0xFFFFFF, 0x993333, 0x999900, 0x00CC99, 0x66CCFF},
    };

    private final ShowDocumentPane host;
    /**
     * Receives the thumbnails built in onAction; its popup carries the apply actions and the
     * preview toggle.
     */
    private final ListPanel schemeList;
    private final ApplyAllAction applyAllAction;
    private final ApplySelectedAction applySelectedAction;

    public ColorSchemePane(ShowDocumentPane host) {
        this.host = host;
        setBackground(backgroundColor);
        // Both apply actions take the mode that is current now; onAction replaces it each time the
        // pane is shown, since the view can change between showings.
        applyAllAction = new ApplyAllAction(this, host.getCurrentMode());
        applySelectedAction = new ApplySelectedAction(this, host.getCurrentMode());
        // Popup order: the two apply items, a separator, then the large-preview toggle as a check
        // box item.
        ContextPopup popup = new ContextPopup();
        popup.add(applyAllAction);
        popup.add(applySelectedAction);
        popup.addSeparator();
        popup.add(new JCheckBoxMenuItem(new LargePreviewAction(this)));
        schemeList = new ListPanel(popup);
        JScrollPane scroll = new JScrollPane(schemeList);
        scroll.setBorder(lineBorder);
        add(scroll, BorderLayout.CENTER);
        // The edit button sits below the scroll area and is also handed this pane.
        add(new JButton(new EditColorSchemeAction(this)), BorderLayout.SOUTH);
    }

    /**
     * Lists the standard schemes and those of the masters, and selects the current slide's.
     */
    public void onAction() {
        applyAllAction.setMode(host.getCurrentMode());
        applySelectedAction.setMode(host.getCurrentMode());
        List items = new ArrayList();
        // The built-in schemes always come first, in table order.
        for (int i = 0; i < STANDARD_SCHEMES.length; i++) {
            items.add(new ColorSchemeThumbnail(new ColorScheme(STANDARD_SCHEMES[i])));
        }
        if (host.getDocument() != null) {
            List masters = host.getDocument().getMasterSlides();
            for (int i = 0; i < masters.size(); i++) {
                ColorSchemeThumbnail t = new ColorSchemeThumbnail(((Slide) masters.get(i)).getTextRecord().getColorScheme());
                // Drops a master scheme that the thumbnail's equals finds already listed, so
                // masters sharing a scheme add only one entry.
                if (!items.contains(t)) {
                    items.add(t);
                }
            }
        }
        schemeList.setItems(items);
        // Selection comes after setItems, so the matching entry already exists in the new list.
        selectItem(this, host.getCurrentColorScheme());
    }

    /**
     * A slide selected (3) or changed (6) selects its scheme.
     */
    public void onChange(SlideDocument doc) {
        if (doc.getType() == 3 || doc.getType() == 6) {
            selectItem(this, host.getCurrentColorScheme());
        }
    }

    /**
     * Gives the slides (or masters) the scheme; a slide stops following its master's scheme. One
     * undo step, as a design template's apply.
     */
    private void applyScheme(List slides, ColorScheme scheme) {
        // A null list or scheme returns before any snapshot is taken, so nothing is posted to the
        // undo manager.
        if (slides == null || scheme == null) {
            return;
        }
        // Taken before any slide changes; together with the snapshot taken after the loop, it
        // forms the single undo edit.
        DocumentSnapshot before = new DocumentSnapshot(host.getDocument());
        for (int i = 0; i < slides.size(); i++) {
            Slide slide = (Slide) slides.get(i);
            ShapeTextRecord record = new ShapeTextRecord();
            for (int c = 0; c < 8; c++) {
                // getRGB carries the alpha byte in its top bits and the mask keeps only the 24-bit
                // RGB, so opaque white 0xFFFFFFFF is stored as 0xFFFFFF, the same form as the rows
                // of STANDARD_SCHEMES.
                record.setColor(c, scheme.getColor(c).getRGB() & 0xFFFFFF);
            }
            // Each slide gets a new record on which only the eight colours are set, and this
            // record replaces the slide's previous one.
            slide.setTextRecord(record);
            if (!slide.isMaster()) {
                slide.setToggled(false);
            }
            // One type-6 event per slide, carrying its index in the document; type 6 is one of the
            // two types that this pane's onChange answers by reselecting the current scheme.
            host.getDocumentController().fireEvent(this, 6, host.getDocument().indexOf(slide), slide);
        }
        // The edit is posted once after the loop, so a single undo restores every slide the loop
        // touched.
        host.getHost().getUndoManager().post(new DocumentSwapEdit(host.getPage(), host.getDocumentView(), before,
                new DocumentSnapshot(host.getDocument())));
        host.repaint();
    }

    static ListPanel getSchemeList(ColorSchemePane pane) {
        return pane.schemeList;
    }

    static ShowDocumentPane getHost(ColorSchemePane pane) {
        return pane.host;
    }

    static void selectItem(ColorSchemePane pane, ColorScheme scheme) {
        // The thumbnail is built fresh here, so the match depends on its equality with a listed
        // entry, not on identity.
        pane.schemeList.setSelectedValue(new ColorSchemeThumbnail(scheme), true);
        pane.schemeList.restoreUi();
    }

    /** All masters (the master view's Apply to All). */
    static void applySchemeToSlides(ColorSchemePane pane, ColorScheme scheme) {
        pane.applyScheme(pane.host.getDocument().getMasterSlides(), scheme);
    }

    /** All slides. */
    static void applySchemeToDocument(ColorSchemePane pane, ColorScheme scheme) {
        pane.applyScheme(pane.host.getDocument().getSlides(), scheme);
    }

    /** The selected masters (the master view's Apply to Selected). */
    static void applySchemeToList(ColorSchemePane pane, ColorScheme scheme) {
        pane.applyScheme(pane.host.getSelectedItems(), scheme);
    }

    /** The selected slides. */
    static void applySchemeToAll(ColorSchemePane pane, ColorScheme scheme) {
        pane.applyScheme(pane.host.getSelectedItems(), scheme);
    }
}
