// Stand-in for the platform viewer, the container of a document editor: written from the editor's calls.
package com.tf.showviewer.documentview.editor;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Holds the editor the application creates (createEditor) in its centre, in a scroll pane: a zoomed slide scrolls. */
public abstract class EditorContainer extends JPanel {
    protected DocumentModel documentModel;
    protected DocumentEditor editor;
    protected ShowViewerUi ui;

    public EditorContainer(ShowViewerUi ui) {
        super(new BorderLayout());
        this.ui = ui;
        documentModel = ui.getDocument();
        createEditor();
        if (editor != null) {
            JScrollPane scroller = new JScrollPane(editor);
            scroller.setBorder(null);
            add(scroller, BorderLayout.CENTER);
        }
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
