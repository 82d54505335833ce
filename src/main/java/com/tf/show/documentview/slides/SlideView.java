/*
 * Slide sorter view: paints slide thumbnails with selection, drag feedback and an insertion
 * marker, and turns clipboard, drag-and-drop and edit commands into ShowCommands calls on the
 * host. Selection lives in two fields that all methods share: selectedIndex for the focused slide
 * and selectedIndices for a multi-selection. focusState 0 paints the multi-selection, while 1 is
 * set when trySelectItem starts the insertion cursor. The InsertionMarker from getCursorFlicker
 * draws the marker, and the mouse handler's drop index (-2 when none) carries the drag target
 * between dragOverAt, pasteAt and clearDropTarget.
 */
package com.tf.show.documentview.slides;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.ClipboardHandler;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.documentview.sorter.CursorFlicker;
import com.tf.show.documentview.sorter.SorterMouseHandler;
import com.tf.show.documentview.sorter.SorterTarget;
import com.tf.show.documentview.sorter.SorterTransferHandler;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.slides.SlideViewBase;
import com.tf.showviewer.documentview.sorter.SorterWheelListener;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

public class SlideView extends SlideViewBase implements SorterTarget, ClipboardHandler {

    private CursorFlicker indicator;

    /**
     * Shared by setTransferHandler for drag-and-drop and by copy and cut for clipboard export.
     */
    private SorterTransferHandler transferHandler = new SorterTransferHandler(this);

    public SlideView(SlideHost slideHost, ShowViewerUi mainUi) {
        super(slideHost, mainUi);

        setTransferHandler(transferHandler);
        // getCursorFlicker returns this marker for all cursor work in this view.
        indicator = new InsertionMarker(this);
    }

    protected void createSorter() {
        mouseHandler = new SorterMouseHandler(this);
    }

    public ShowDocumentPane getDocumentWindow() {
        return (ShowDocumentPane) getDocumentPane();
    }

    /**
     * @return true
     */
    public boolean isSortingEnabled() {
        return true;
    }

    public void resetSorter() {
        // Called only to stop the cursor; the returned index is discarded.
        getHoverIndex();
        setFocusState(0);
    }

    public void selectItem(int index) {
        // refreshSelection runs only when trySelectItem reports a change, that is, when focus
        // moved away from state 0.
        if (trySelectItem(index)) {
            refreshSelection(true);
        }
    }

    /**
     * 슬라이드를 출력한다.
     */
    public void paintComponent(Graphics g) {
        if (slideDocument.getSlides() == null) {
            return;
        }

        g.setColor(Color.white);
        g.fillRect(0, 0, getSize().width, getSize().height);

        // Translating by the scroll offset lets the following paints use content coordinates; it
        // is undone before the debug overlay so that the overlay covers the visible area.
        g.translate(-scrollX, -scrollY);

        paintSlideList(g);
        paintSelectionBorders(g);

        // Drag feedback is drawn on its own graphics copy, and only while the document is busy and
        // a drag is active.
        if (slideDocument.isBusy() && isDragActive()) {
            paintDragFeedback(g.create());
        }

        if (focusState == 0) {
            paintSelectedSlides(g, selectedIndices);
        }

        // The dragged slide is painted after the others so it sits on top, and the indicator is
        // painted last of all.
        if (mouseHandler.getDraggedSlide() != null) {
            paintSlide(g, mouseHandler.getDraggedSlide());
        }

        paintIndicator(g);

        g.translate(scrollX, scrollY);

        // 디버그용: 뷰 전체를 임의의 반투명 색으로 덮는다.
        if (AppLog.debugPaint) {
            Random rnd = new Random();
            g.setColor(new Color(rnd.nextFloat(), rnd.nextFloat(), rnd.nextFloat(), 0.5f));
            g.fillRect(0, 0, getSize().width, getSize().height);
        }
    }

    protected void paintSlide(Graphics g, Slide slidesObj) {
        // While the sorter's preview is visible, slide painting through this method is skipped.
        if (((SorterMouseHandler) mouseHandler).isPreviewVisible()) {
            return;
        }
        super.paintSlide(g, slidesObj);
    }

    protected void paintIndicator(Graphics g) {
        getCursorFlicker().paintCursor(g);
    }

    public CursorFlicker getCursorFlicker() {
        return indicator;
    }

    public boolean trySelectItem(int index) {
        // -2 means no position and is rejected before any state changes.
        if (index <= -2) {
            return false;
        }

        if (getCursorFlicker().getCursorIndex() != -2) {
            // cursor가 표시되어 있으면 없앤다.
            getCursorFlicker().stopCursor();
        }

        // A change is reported only when focus was in state 0 before, so repeated cursor moves
        // within state 1 return false.
        boolean changed = false;
        if (getFocusState() == 0) {
            changed = true;
        }

        // 슬라이드뷰는 선택될 경우 현재 선택되어 있는 요소들은 무시한다.
        setFocusState(1);
        selectedIndices.clear();

        try {
            // The cursor starts at the original index even when -1 is turned into slide 0, so the
            // marker shows in the top gap while the first slide is selected.
            if (index == -1) {
                // -1이면 슬라이드가 있을 때 첫 슬라이드를 선택한다.
                if (slideDocument.getSlides().size() == 0) {
                    selectedIndex = index;
                } else {
                    selectedIndex = 0;
                }
            } else {
                selectedIndex = index;
            }
            getCursorFlicker().startCursor(index);

        } catch (Exception e) {
            // Any failure, for example from startCursor, makes the call report no change.
            AppLog.printError(e);
            changed = false;
        }
        return changed;
    }

    public int getHoverIndex() {
        // Returns the cursor index if the cursor is active, otherwise -2; either way the cursor is
        // stopped.
        int prev = -2;

        if (getCursorFlicker().isCursorActive()) {
            prev = getCursorFlicker().getCursorIndex();
        }
        getCursorFlicker().stopCursor();

        return prev;
    }

    public void startCursor() {
        getCursorFlicker().showCursor();
    }

    public void stopCursor() {
        getCursorFlicker().hideCursor();
    }

    /**
     * @see com.tf.show.documentview.sorter.SorterTarget#pasteAt(java.lang.Object, int)
     */
    @SuppressWarnings("unchecked")
    public void pasteAt(Object data, int clipAction) {
        // The drop index must be read before clearDropTarget resets it to -2.
        int index = mouseHandler.getDropIndex();

        // 작업 전에 marker 정리
        clearDropTarget();

        if (!(data instanceof Vector))
            return;

        Vector slides = ((Vector) data);

        Object command = null;
        // clipAction 1 inserts the dropped slides: the marker at index i sits below slide i, so
        // they go in at i+1, and -1 (the top gap) becomes 0.
        if (clipAction == 1) {
            index += 1;
            ShowCommands.insertSlides((ShowAppHost) slideDocument.getHost(), slides, index);
        } else if (clipAction == 2) {
            // For clipAction 2 the move is skipped when any dragged slide already sits at the drop
            // index or just after it; for example, dropping slide 4 on marker 3 or marker 4 would
            // leave it where it is.
            boolean skipFlag = false;
            for (int i = 0; i < slides.size(); i++) {
                Slide slide = (Slide) slides.get(i);
                int oldIndex = slideModel.indexOf(slide);
                if (oldIndex - 1 == index || oldIndex == index) {
                    skipFlag = true;
                    command = null;
                    break;
                } else {
                    command = null;
                }
            }

            if (!skipFlag)  {
                ShowCommands.moveSlides((ShowAppHost) slideDocument.getHost(), slides, index + 1);
            }
        }
    }

    public void clearDropTarget() {
        // Erases the marker at the current drop index, then resets the index to -2, meaning no
        // marker.
        getCursorFlicker().drawCursors(mouseHandler.getDropIndex(), -2);
        mouseHandler.setDropIndex(-2);
    }

    public void dragOverAt(Point point) {
        int inc = getDropIndexAt(point);
        // The marker is redrawn only when the index changes: the old position is erased before the
        // handler stores the new one.
        if (inc != mouseHandler.getDropIndex()) {
            getCursorFlicker().drawCursors(mouseHandler.getDropIndex(), inc);
            mouseHandler.setDropIndex(inc);
        }
    }

    public void enableWheel() {

        // The listener is made once and reused, so disableWheel removes the same instance.
        if (wheelListener == null) {
            wheelListener = new SorterWheelListener(parentPanel);
        }
        addMouseWheelListener(wheelListener);
        parentPanel.requestFocus();
    }

    public void disableWheel() {
        removeMouseWheelListener(wheelListener);
        
        // The multi-selection collapses to the single selectedIndex, or to nothing when that is
        // -1.
        selectedIndices.clear();
        if (selectedIndex != -1) {
            selectedIndices.add(new Integer(selectedIndex));
        }

        clearDropTarget();

        getThumbnailManager().stop();

        repaint();
    }

    /**
     * 선택된 슬라이드를 클립보드로 내보낸다.
     */
    public void copy() {
        transferHandler.exportSelection(this);
    }

    /**
     * Paste를 처리한다.
     */
    public void paste(Transferable trans) { 

        if (slideModel == null) {
            return;
        }
        int docFlavor = 0;
        DataFlavor[] dfArr = new DataFlavor[] { ShowTransferable.getSlideListFlavor() };
        // Only the slide-list flavor is accepted, so isAcceptable tells slide data apart from any
        // other content.
        getDocumentWindow().getClipboardState().setAcceptedFlavors(dfArr);

        if (getDocumentWindow().getClipboardState().isAcceptable()) {

            // Slide data is ignored while the document is busy.
            if (!slideDocument.isBusy()) {
                pasteData(trans);
            }

        } else {
            // 슬라이드 목록이 아니면 편집기로 넘긴다.
            SlideDocumentEditor flavorExporter = getDocumentWindow().getSlideEditor();
            flavorExporter.importData(trans);
            getDocumentWindow().applyEditor(flavorExporter);
        }

    }

    @SuppressWarnings("unchecked")
    private void pasteData(Transferable trans) {

        DataFlavor selectPossible = null;
        try {
            selectPossible = ShowTransferable.getSlideListFlavor();
            Object data = getDocumentWindow().getTransferData(trans, selectPossible);
            if (data != null) {
                // Insertion point: with focus 0, one past the highest selected index (selection
                // {2,5,3} sorts to end in 5, giving 6) or one past selectedIndex; with focus 1,
                // one past the cursor index, so a cursor at -1 inserts at 0; in any other state -1
                // is passed.
                int index = -1;
                if (focusState == 0) {
                    if (selectedIndices.size() > 1) {
                        Collections.sort(selectedIndices);
                        index = ((Integer) selectedIndices.get(selectedIndices.size() - 1)).intValue();
                        index += 1;
                    } else {
                        index = selectedIndex + 1;
                    }
                } else if (focusState == 1) {
                    index = getCursorFlicker().getCursorIndex() + 1;
                }
                ShowCommands.insertSlides((ShowAppHost) slideDocument.getHost(), (Vector) data,
                        index);
            }
        } catch (Exception e) {
            // Any failure is logged together with the flavor, and the paste is abandoned.
            AppLog.log(AppLog.getDefaultLevel(),
                    "paste 하는데 실패(flavor : " + selectPossible);
            AppLog.printError(e);
        }
    }

    /**
     * 선택된 슬라이드를 클립보드로 내보낸 뒤 삭제한다.
     */
    public void cut() {
        // Export runs before removal, while the selection still names the slides.
        transferHandler.exportSelection(this);
        ShowCommands.removeSlides((ShowAppHost) slideDocument.getHost(), getSelectedSlides());
    }

    /**
     * 선택된 슬라이드의 복사본을 선택 위치 뒤에 삽입한다.
     */
    @SuppressWarnings("unchecked")
    public void duplicate() {

        // Uses the same insertion point as pasteData under focus 0; in any other focus state -1 is
        // passed to insertSlides.
        int index = -1;
        if (focusState == 0) {
            if (selectedIndices.size() > 1) {
                Collections.sort(selectedIndices);
                index = ((Integer) selectedIndices.get(selectedIndices.size() - 1)).intValue();
                index += 1;
            } else {
                index = selectedIndex + 1;
            }
        }
        // A new Vector is built from the selected slides for the insert command.
        Vector copyData = new Vector(getSelectedSlides());
        ShowCommands.insertSlides((ShowAppHost) slideDocument.getHost(), copyData, index);
    }

    /**
     * Delete를 처리한다.
     */
    public void delete() {
        ShowCommands.removeSlides((ShowAppHost) slideDocument.getHost(), getSelectedSlides());
    }

    /**
     * 모든 슬라이드를 선택한다.
     */
    @SuppressWarnings("unchecked")
    public void selectAll() {
        // Adds each thumbnail index not already selected, then sorts so the last entry is the
        // highest, as pasteData and duplicate expect.
        for (int i = 0; i < thumbnails.size(); i++) {
            Integer integer = new Integer(i);
            if (!selectedIndices.contains(integer)) {
                selectedIndices.add(integer);
            }
        }
        Collections.sort(selectedIndices);
        // resetSorter stops the cursor and sets focus state 0, so the full selection is painted.
        resetSorter();
        
        repaint();
    }

    /**
     * @return 붙여넣기를 할 수 있는지의 <code>boolean</code> 값
     */
    public boolean canPaste() {
        return getDocumentWindow().getSlideEditor().canPaste();
    }

    public void refreshSlides() {
        // The cursor is stopped and focus is reset before the base class refreshes the slides.
        resetSorter();
        super.refreshSlides();
    }
}
