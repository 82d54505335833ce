// Stand-in for the platform viewer, the container of a document editor: written from the editor's calls.
package com.tf.showviewer.documentview.editor;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Holds the editor the application creates (createEditor) in its centre, with scroll bars that show where the editor's
 * slide is larger than the editor; they, and the wheel outside the editor's own, scroll it.
 */
public abstract class EditorContainer extends JPanel {
    protected DocumentModel documentModel;
    protected DocumentEditor editor;
    protected ShowViewerUi ui;
    private final JScrollBar hBar = new JScrollBar(JScrollBar.HORIZONTAL);
    private final JScrollBar vBar = new JScrollBar(JScrollBar.VERTICAL);
    private boolean updating;

    public EditorContainer(ShowViewerUi ui) {
        super(new BorderLayout());
        this.ui = ui;
        documentModel = ui.getDocument();
        createEditor();
        if (editor != null) {
            add(editor, BorderLayout.CENTER);
            add(hBar, BorderLayout.SOUTH);
            add(vBar, BorderLayout.EAST);
            hBar.setVisible(false);
            vBar.setVisible(false);
            AdjustmentListener scroll = e -> {
                if (!updating) {
                    editor.scrollTo(hBar.getValue(), vBar.getValue());
                }
            };
            hBar.addAdjustmentListener(scroll);
            vBar.addAdjustmentListener(scroll);
            addMouseWheelListener(e -> vBar.setValue(vBar.getValue() + e.getUnitsToScroll() * vBar.getUnitIncrement()));
        }
    }

    /** Sets the bars to the editor's scroll position, its size and its slide's size; a bar shows only where needed. */
    void updateScrollBars(int x, int y, Dimension view, Dimension slide) {
        updating = true;
        hBar.setValues(x, view.width, 0, Math.max(view.width, slide.width));
        vBar.setValues(y, view.height, 0, Math.max(view.height, slide.height));
        hBar.setBlockIncrement(view.width);
        vBar.setBlockIncrement(view.height);
        hBar.setUnitIncrement(20);
        vBar.setUnitIncrement(20);
        updating = false;
        hBar.setVisible(slide.width > view.width);
        vBar.setVisible(slide.height > view.height);
    }

    /** Creates the editor (and hands it to the document pane). */
    protected abstract void createEditor();

    public IShowApplication getAppHost() {
        return ui.getApplication();
    }

    public int getViewMode() {
        return ui.getCurrentMode();
    }

    /** The notes page mode, in which the slides shown are notes pages. */
    public boolean isPostscriptMode() {
        return getViewMode() == 3;
    }
}
