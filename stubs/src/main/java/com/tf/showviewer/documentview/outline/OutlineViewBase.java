// Stand-in for the platform viewer, the outline view, the text of all slides: written from the editor's calls.
package com.tf.showviewer.documentview.outline;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.editor.MouseWheelZoomAdapter;
import com.tf.showviewer.text.outlinetext.OutlineTextPane;
import com.tf.showviewer.text.outlinetext.OutlineTextView;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.ViewportUtil;

import java.awt.event.MouseWheelListener;
import java.util.LinkedList;

import javax.swing.JScrollPane;

/** The outline text of the document in a text view that the application builds (buildView). */
public abstract class OutlineViewBase extends DocumentViewBase implements OutlineBaseView {
    protected OutlineHostBase host;
    protected ShowViewerUi documentPane;
    protected DocumentModel outlineModel;
    protected int position;
    protected JScrollPane scrollPane;
    protected boolean suppressSync;
    protected OutlineTextView textView;
    protected MouseWheelListener wheelListener;
    private int outlineState;

    public OutlineViewBase(OutlineHostBase host, ShowViewerUi ui) {
        super(ui);
        this.host = host;
        this.documentPane = ui;
        outlineModel = document;
        wheelListener = new MouseWheelZoomAdapter(this);
    }

    public abstract void buildView(ShowViewerUi ui);

    public boolean isOutlineView() {
        return true;
    }

    public void setDocument(DocumentModel d) {
        outlineModel = d;
        super.setDocument(d);
    }

    public OutlineTextPane getOutlineTextPane() {
        return textView;
    }

    /** 0 until the outline is filled; then the options it was filled with. */
    public int getOutlineState() {
        return outlineState;
    }

    /** Fills the text view from the document with the options. */
    public void initOutline(int options) {
        outlineModel = document;
        outlineState = options;
        textView.resetView();
    }

    public boolean hasContent() {
        return textView != null && textView.getTextModel().getLength() > 0;
    }

    public boolean hasSelection() {
        return textView != null && textView.getSelectionStart() != textView.getSelectionEnd();
    }

    /** The slides the text selection (or the caret) is in. */
    public LinkedList getItems() {
        LinkedList result = new LinkedList();
        if (textView == null || outlineModel == null) {
            return result;
        }
        int from = ViewportUtil.slideIndexAt(textView.getTextModel(), textView.getSelectionStart());
        int to = ViewportUtil.slideIndexAt(textView.getTextModel(), textView.getSelectionEnd());
        for (int i = Math.max(0, from); i <= to && i < outlineModel.getSlideCount(); i++) {
            result.add(outlineModel.getSlide(i));
        }
        return result;
    }

    public LinkedList getSelectedSlides() {
        return getItems();
    }

    public void collapse() {
        textView.collapse();
    }

    public void expand() {
        textView.expand();
    }

    public void moveUp() {
        textView.moveUp();
    }
}
