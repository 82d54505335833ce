// Stand-in for the drawing library: the drawing undo factory: records shape edits into compound edits.
package com.tf.drawing.undo;

import com.tf.drawing.DrawingChange;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeChangeInfo;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeProperty;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.handler.ShapeChange;
import com.tf.drawing.handler.ShapeChangeHandler;
import com.tf.showviewer.util.AppLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Listens to the shapes of the page being edited and gathers their edits in a group edit (compoundEdit),
 * which UndoSupport opens and closes; a closed group goes to addUndoableEdit. The editor's factory
 * overrides the group, the closing edits and where the groups go.
 */
public class DrawingUndoBase implements UndoableEditListener {
    protected CompoundEdit compoundEdit;
    protected ShapeSelection previousSelection;
    protected List<Shape2> shapes = new ArrayList<>();
    private final UndoManager undoManager = new UndoManager();
    private int replaying;
    /** An undo bracket is open: its batch (the text boxes leave their edits to it) is recorded here. */
    boolean bracketOpen;

    /** Listens to the shapes of the page, those in groups too. */
    void listen(ShapeContainer page) {
        IShapeList l = page == null ? null : page.getShapeList();
        for (int i = 0; l != null && i < l.size(); i++) {
            Shape2 s = l.get(i);
            if (!shapes.contains(s)) {
                onShapeAdded(s);
            }
            if (s instanceof GroupShape) {
                listen((GroupShape) s);
            }
        }
    }

    protected void onShapeAdded(Shape2 shape) {
        shape.addUndoListener(this);
        shapes.add(shape);
    }

    protected void releaseListeners() {
        for (Shape2 s : shapes) {
            s.removeUndoListener(this);
        }
        shapes.clear();
    }

    /** Keeps the selection an edit starts from. */
    public void onSelectionChanged(ShapeSelection oldSelection, ShapeSelection newSelection) {
        previousSelection = newSelection;
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        recordEdit(e.getEdit());
    }

    /**
     * Adds the edit to the open group; an edit outside any group opens one, which a post of the same action closes
     * and the next action's start drops. Edits made while a recorded edit is undone or redone, or while a batch
     * other than a bracket's runs, are not recorded.
     */
    protected void recordEdit(UndoableEdit edit) {
        if (replaying > 0 || AppLog.isUndoSuspended() && !bracketOpen) {
            return;
        }
        beginGroup();
        compoundEdit.addEdit(new Replay(edit));
    }

    public CompoundEdit createGroupEdit() {
        return new CompoundEdit();
    }

    /** Runs before a group closes: subclasses add their closing edits here. */
    protected void commitEdit() {
    }

    void beginGroup() {
        if (compoundEdit == null) {
            compoundEdit = createGroupEdit();
        }
    }

    /** Closes the open group and stops listening; null when none was open. */
    CompoundEdit endGroup() {
        CompoundEdit c = compoundEdit;
        if (c != null) {
            commitEdit();
            compoundEdit = null;
            c.end();
        }
        releaseListeners();
        return c;
    }

    /** Where closed groups go; the editor's factory posts them to the application's undo manager. */
    public void addUndoableEdit(UndoableEdit edit) {
        undoManager.addEdit(edit);
    }

    protected UndoableEdit createPropertyEdit(Shape2 shape, ShapeProperty property, ShapeChangeInfo changeInfo) {
        PropertyKey key = changeInfo.getKey() != null ? changeInfo.getKey() : property.getKey();
        return new ValueEdit(shape, key, changeInfo.getOldValue(), property.isValueSet() ? property.getValue() : null);
    }

    /** The map holds the old values by property key; the new ones are the shape's now. */
    protected UndoableEdit createMapEdit(Shape2 shape, HashMap map) {
        CompoundEdit c = new CompoundEdit();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            PropertyKey key = (PropertyKey) e.getKey();
            c.addEdit(new ValueEdit(shape, key, e.getValue(), shape.hasProperty(key) ? shape.getProperty(key) : null));
        }
        c.end();
        return c;
    }

    protected UndoableEdit createValueEdit(Shape2 shape, ShapeProperty property, Object bwValue) {
        return new ValueEdit(shape, property.getKey(), bwValue, property.isValueSet() ? property.getValue() : null);
    }

    /** Undo and redo hand the change again to its source, when that applies shape changes. */
    protected UndoableEdit createChangeEdit(DrawingChange change) {
        return new AbstractUndoableEdit() {
            private void apply() {
                if (change.getSource() instanceof ShapeChangeHandler) {
                    ((ShapeChangeHandler) change.getSource()).applyShapeChange(change instanceof ShapeChange
                            ? (ShapeChange) change : new ShapeChange(change.getSource(), change.getTarget(), change.getType()));
                }
            }

            public boolean isSignificant() {
                return false;
            }

            public void undo() {
                super.undo();
                apply();
            }

            public void redo() {
                super.redo();
                apply();
            }
        };
    }

    /** A recorded edit, undone and redone with recording off. */
    private final class Replay extends AbstractUndoableEdit {
        private final UndoableEdit edit;

        Replay(UndoableEdit edit) {
            this.edit = edit;
        }

        private void run(boolean redo) {
            replaying++;
            try {
                if (redo) {
                    edit.redo();
                } else {
                    edit.undo();
                }
            } finally {
                replaying--;
            }
        }

        public boolean isSignificant() {
            return edit.isSignificant();
        }

        public void undo() {
            super.undo();
            run(false);
        }

        public void redo() {
            super.redo();
            run(true);
        }
    }

    /** One property of a shape between an old and a new value (null: not set). */
    private final class ValueEdit extends AbstractUndoableEdit {
        private final Shape2 shape;
        private final PropertyKey key;
        private final Object oldValue, newValue;

        ValueEdit(Shape2 shape, PropertyKey key, Object oldValue, Object newValue) {
            this.shape = shape;
            this.key = key;
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        private void put(Object v) {
            if (v == null) {
                shape.removeProperty(key);
            } else {
                shape.setProperty(key, v);
            }
        }

        public void undo() {
            super.undo();
            put(oldValue);
        }

        public void redo() {
            super.redo();
            put(newValue);
        }
    }
}
