// Stand-in for the drawing library: the undo support of a drawing document.
package com.tf.drawing.undo;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeChangeEvent;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeListEvent;
import com.tf.drawing.ShapeListListener;
import com.tf.drawing.ShapeSelection;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.DrawingUtils;
import java.util.ArrayList;
import java.util.List;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The document's undo recording. The drawing handler hands it the page being edited (watch); its shapes'
 * edits (inside a bracket also shapes added to or taken from its list, and the edits of their texts, which
 * the text boxes then leave to it) gather in one group until a post (addEdit), or between begin and end (and the other bracket pairs),
 * and each group goes to the undo factory as one step. The application installs its factory with
 * setUndoFactory.
 */
public class UndoSupport {
    private DrawingUndoBase factory = new DrawingUndoBase();
    private ShapeContainer page;
    private int depth;
    private CompoundEdit last;
    /** The watched page's list while a bracket is open, and its order before the last change. */
    private IShapeList recorded;
    private List<Shape2> order;
    private final List<StyleSheet> texts = new ArrayList<>();
    /** Records a text edit with the bracket; a batch of its own inside the bracket (a table's merge) records its edits itself. */
    private final javax.swing.event.UndoableEditListener textRecorder = e -> {
        AppLog.setBatchMode(false);
        boolean inner = AppLog.isUndoSuspended();
        AppLog.setBatchMode(true);
        if (!inner) {
            factory.recordEdit(e.getEdit());
        }
    };
    private final ShapeListListener recorder = new ShapeListListener() {
        public void shapeListChanged(ShapeListEvent e) {
            if (depth > 0 && e.getType() != ShapeList.CHANGED && e.getShape() instanceof Shape2) {
                Shape2 s = (Shape2) e.getShape();
                boolean added = e.getType() == ShapeList.ADDED;
                factory.recordEdit(new ListChange(recorded, s, added ? recorded.indexOf(s) : order.indexOf(s), added));
            }
            order = new ArrayList<>(recorded);
        }

        public void removeShapeView(ShapeChangeEvent e) {
        }
    };

    public void setUndoFactory(DrawingUndoBase factory) {
        this.factory.endGroup();
        this.factory = factory;
        this.factory.listen(page);
    }

    /**
     * Listens to the page's shapes and takes its selection as the one the next edit starts from. Outside a
     * bracket a new action starts: edits no action posted are dropped, not given to it (as a bracket's start does).
     */
    public void watch(ShapeContainer page) {
        this.page = page;
        if (depth == 0) {
            factory.compoundEdit = null;
        }
        factory.listen(page);
        IShapeList sel = page == null ? null : page.getShapeList().getSelection();
        if (sel instanceof ShapeSelection) {
            factory.onSelectionChanged(factory.previousSelection, (ShapeSelection) sel);
        }
    }

    private void open() {
        if (depth++ == 0) {
            factory.compoundEdit = factory.createGroupEdit();
            factory.listen(page);
            if (page != null) {
                recorded = page.getShapeList();
                order = new ArrayList<>(recorded);
                recorded.addShapeListener(recorder);
                AppLog.setBatchMode(true);
                factory.bracketOpen = true;
                recordTexts(recorded);
            }
        }
    }

    /** Records the edits of the shapes' texts, those in groups (a table's cells) too. */
    private void recordTexts(IShapeList shapes) {
        for (int i = 0; i < shapes.size(); i++) {
            StyleSheet text = DrawingUtils.getStyleSheet(shapes.get(i));
            if (text != null) {
                text.addUndoableEditListener(textRecorder);
                texts.add(text);
            }
            if (shapes.get(i) instanceof GroupShape) {
                recordTexts(((GroupShape) shapes.get(i)).getChildren());
            }
        }
    }

    private void close() {
        if (depth > 0 && --depth == 0) {
            if (recorded != null) {
                recorded.removeShapeListener(recorder);
                recorded = null;
                for (StyleSheet text : texts) {
                    text.removeUndoableEditListener(textRecorder);
                }
                texts.clear();
                AppLog.setBatchMode(false);
                factory.bracketOpen = false;
            }
            last = factory.endGroup();
            factory.listen(page);
        }
    }

    private void post(CompoundEdit c) {
        if (c != null && c.isSignificant()) {
            factory.addUndoableEdit(c);
        }
    }

    /** The group closed last, taken by the caller (an empty one when none). */
    private CompoundEdit take() {
        CompoundEdit c = last;
        last = null;
        if (c == null) {
            c = new CompoundEdit();
            c.end();
        }
        return c;
    }

    /**
     * Records the edit; outside a bracket it closes the group of the edits made since the last post (an
     * edit that changes nothing itself, with no edits before it, makes no step).
     */
    public void addEdit(UndoableEdit edit) {
        if (depth == 0 && !edit.isSignificant() && factory.compoundEdit == null) {
            return;
        }
        factory.recordEdit(edit);
        if (depth == 0) {
            post(factory.endGroup());
            factory.listen(page);
        }
    }

    public void begin() {
        open();
    }

    public void end() {
        close();
    }

    /** Posts the group the last end closed. */
    public void flush() {
        post(last);
        last = null;
    }

    public void commit() {
        flush();
    }

    public void beginEdit() {
        open();
    }

    public void endEdit() {
        close();
        flush();
    }

    public void beginUpdate() {
        open();
    }

    public void endUpdate() {
        endEdit();
    }

    public void beginCompoundEdit() {
        open();
    }

    public void endCompoundEdit() {
        endEdit();
    }

    public void beginBatch() {
        open();
    }

    public void endBatch() {
        endEdit();
    }

    public void startRecording() {
        open();
    }

    public void stopRecording() {
        close();
    }

    public UndoableEdit getRecordedEdit() {
        return take();
    }

    public CompoundEdit getCompoundEdit() {
        return take();
    }

    /** A shape added to or removed from a page's list inside a bracket: undo takes it out or puts it back at its place. */
    private static final class ListChange extends AbstractUndoableEdit {
        private final IShapeList list;
        private final Shape2 shape;
        private final int index;
        private final boolean added;

        ListChange(IShapeList list, Shape2 shape, int index, boolean added) {
            this.list = list;
            this.shape = shape;
            this.index = index;
            this.added = added;
        }

        private void put(boolean in) {
            int at = Math.max(0, Math.min(index, list.size()));
            if (!in) {
                list.remove(shape);
            } else if (!list.contains(shape)) {
                list.add(at, shape);
            } else if (list instanceof ShapeList) {
                ((ShapeList) list).move(shape, at);
            }
        }

        public void undo() {
            super.undo();
            put(!added);
        }

        public void redo() {
            super.redo();
            put(added);
        }
    }
}
