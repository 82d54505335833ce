/*
 * Shows the slide document as editable outline text in a scroll pane and keeps the caret in step
 * with the current slide. buildView must run before the other methods, since it creates the text
 * editor they all act on; OutlineHost.createView calls it right after construction. Clipboard and
 * edit commands pass straight to that editor, while selectItems and refreshPosition turn slide
 * indices into text offsets through ViewportUtil. Ctrl+wheel zoom comes from the listener made in
 * the constructor and attached to the scroll pane in buildView.
 */
package com.tf.show.documentview.outline;

import com.tf.show.documentview.ClipboardHandler;
import com.tf.show.text.OutlineTextEditor;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.text.TextModel;
import com.tf.showviewer.text.outlinetext.OutlineTextModel;
import com.tf.showviewer.text.outlinetext.OutlineTextView;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.ViewportUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.datatransfer.Transferable;
import java.util.LinkedList;

import javax.swing.JScrollPane;

public class OutlineView extends OutlineViewBase implements ClipboardHandler {

    public OutlineView(OutlineHost host, ShowViewerUi mainUi) {
        super(host, mainUi);
        // The same view is both owner and zoom target, so Ctrl+wheel zooms this outline itself.
        wheelListener = new OutlineWheelListener(this, this);
    }

    public void buildView(final ShowViewerUi mainUi) {

        // Get a new text editor.
        textView = new OutlineTextEditor(this);
        ((OutlineTextModel) textView.getTextModel()).setTextOptions(mainUi.getEnvironment().getTextOptions());

        // Wrap the scroller around the edit component.
        scrollPane = new JScrollPane(textView);
        scrollPane.setBackground(new Color(0xff, 0xff, 0, 100));
        scrollPane.setBorder(null);
        // The listener was made in the constructor, before any component existed, and can only be
        // attached here once the scroll pane is created.
        scrollPane.addMouseWheelListener(wheelListener);

        // Add the component.
        add(scrollPane, BorderLayout.CENTER);
        textView.resetView();

        // Initial outline setup runs only while the outline state is still 0, so a view whose
        // state is already non-zero keeps it.
        if (getOutlineState() == 0) {
            initOutline(33);
        }
    }

    public void refreshPosition() {
        // suppressSync skips exactly one sync: the flag is cleared and the caret is left where it
        // is.
        if (suppressSync) {
            suppressSync = false;
            return;
        }

        // Check if we're where we ought to be.
        int offset = ViewportUtil.slideIndexAt(textView.getTextModel(), textView.getCaretPosition());
        int tabLoc = outlineModel.indexOf(outlineModel.getCurrentSlide());
        // If the caret is in slide 2 while slide 4 is current, the caret jumps to slide 4's start
        // offset.
        if (tabLoc != offset) {
            textView.setCaretPosition(ViewportUtil.slideStartOffset(textView.getTextModel(), tabLoc));
        }
    }

    public OutlineTextEditor getTextView() {
        return (OutlineTextEditor) textView;
    }

    public void syncFromTextView() {
        int offset = textView.getSelectionStart();

        // 선택 영역이 있으면 시작 위치로 캐럿을 옮긴다.
        if (offset != textView.getSelectionEnd()) {
            textView.setCaretPosition(offset);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void requestFocus() {
        textView.requestFocus();
    }

    public void copy() {
        textView.copy();
    }

    public void paste(Transferable trans) { 
        textView.paste();
    }

    public void cut() {
        textView.cut();
    }

    public void duplicate() {
        textView.insertDocumentRows();
    }

    public void delete() {
        textView.backspace();
    }

    public void selectAll() {
        textView.selectAll();
    }

    public boolean canPaste() {
        return ((ShowDocumentPane) documentPane).getSlideEditor().canPaste();
    }

    public void refreshView() {
        textView.insertTab();
    }

    public OutlineTextView getOutlineText() {
        return textView;
    }

    public void selectItems(LinkedList slideObjs) {
        // An empty list selects nothing and leaves the current text selection alone.
        if (slideObjs.size() <= 0) {
            return;
        }
        // Only the first and last list entries are used, so the range relies on the list being in
        // document order, and every slide between them is selected too.
        int start = getDocumentPane().getSlideDocument().indexOf((Slide) slideObjs.get(0));

        int end = getDocumentPane().getSlideDocument().indexOf((Slide) slideObjs.get(slideObjs.size() - 1));
        TextModel model = getOutlineText().getTextModel();

        // The text range runs from the first slide's start offset to the last slide's end offset,
        // covering all their outline lines.
        int startPos = ViewportUtil.slideStartOffset(model, start);
        int endPos = ViewportUtil.slideEndOffset(model, end);
        getOutlineText().select(startPos, endPos);

    }

    public void setModel(SlideDocument model) {
        textView.onDocumentChange(model);
    }
}
