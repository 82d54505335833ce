// Stand-in for the drawing library: installs the shape actions and key bindings on the slide editor.
package com.tf.drawing.action;

import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingComponentHost;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.handler.BaseHandlerFactory;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.ShapeUtils;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * The editor's shape actions by name: group and ungroup, z-order, align and distribute, nudge, rotate and
 * flip, defaults, delete (the host's own), and the tools that draw a new shape. Each works on the selected
 * shapes (roots of their groups) of the editor's current page and records one undo step.
 */
public class DrawingActions {
    private static final String[] NAMES = {"GROUP", "UNGROUP", "BRINGTOFRONT", "BRINGFORWARD", "SENDTOBACK", "SENDBACKWARD",
        "ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT", "ALIGNTOP", "ALIGNMIDDLE", "ALIGNBOTTOM", "DISTRIBUTEHORIZONTALLY",
        "DISTRIBUTEVERTICALLY", "NUDGEUP", "NUDGEDOWN", "NUDGELEFT", "NUDGERIGHT", "NUDGEUPSLIGHTLY", "NUDGEDOWNSLIGHTLY",
        "NUDGELEFTSLIGHTLY", "NUDGERIGHTSLIGHTLY", "ROTATELEFT90", "ROTATERIGHT90", "FLIPHORIZONTAL", "FLIPVERTICAL",
        "SETAUTOSHAPEDEFAULTS", "DELETE", "SELECT", "LINE", "RECTANGLE", "OVAL", "TEXTBOX"};
    /** Pixels a nudge moves (an eighth of an inch on screen), and a slight nudge. */
    private static final int NUDGE = 12, SLIGHT = 1;

    /** The names the actions are installed under. */
    public static String[] getActionNames() {
        return NAMES.clone();
    }

    public static void installActions(DrawingComponentHost host) {
        ActionMap map = host.getDrawingComponent().getActionMap();
        for (String n : NAMES) {
            map.put(n, new ShapeAction(host, n));
        }
    }

    public static void installKeyBindings(InputMap keys) {
        String[] dirs = {"UP", "DOWN", "LEFT", "RIGHT"};
        for (String d : dirs) {
            keys.put(KeyStroke.getKeyStroke(d), "NUDGE" + d);
            keys.put(KeyStroke.getKeyStroke("ctrl " + d), "NUDGE" + d + "SLIGHTLY");
        }
        keys.put(KeyStroke.getKeyStroke("ctrl G"), "GROUP");
        keys.put(KeyStroke.getKeyStroke("ctrl shift G"), "UNGROUP");
        keys.put(KeyStroke.getKeyStroke("ctrl shift CLOSE_BRACKET"), "BRINGTOFRONT");
        keys.put(KeyStroke.getKeyStroke("ctrl CLOSE_BRACKET"), "BRINGFORWARD");
        keys.put(KeyStroke.getKeyStroke("ctrl shift OPEN_BRACKET"), "SENDTOBACK");
        keys.put(KeyStroke.getKeyStroke("ctrl OPEN_BRACKET"), "SENDBACKWARD");
        keys.put(KeyStroke.getKeyStroke("DELETE"), "DELETE");
    }

    private static final class ShapeAction extends AbstractAction {
        private final DrawingComponentHost host;
        private final String name;

        ShapeAction(DrawingComponentHost host, String name) {
            super(ActionResource.getName(name));
            this.host = host;
            this.name = name;
        }

        public void actionPerformed(ActionEvent e) {
            DrawingHandler h = host.getDrawingHandler();
            int tool = "LINE".equals(name) ? 20 : "RECTANGLE".equals(name) ? 1 : "OVAL".equals(name) ? 3 : "TEXTBOX".equals(name) ? 202 : -1;
            if ("DELETE".equals(name)) {
                host.delete();
                return;
            }
            if (tool >= 0 || "SELECT".equals(name)) {
                h.reset();
                if (tool >= 0 && h instanceof BaseHandlerFactory) {
                    ((BaseHandlerFactory) h).beginCreation(tool);
                }
                return;
            }
            Drawing page = host.getCurrentDrawing();
            if (page == null) {
                return;
            }
            IShapeList list = page.getShapeList();
            ShapeCollection sel = new ShapeCollection();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    sel.add(list.get(i));
                }
            }
            if (sel.isEmpty()) {
                return;
            }
            UndoSupport u = host.getUndoSupport();
            if (u != null) {
                u.watch(page);
                u.begin();
            }
            ListEdit order = new ListEdit(list, sel);
            int type = perform(page, list, sel);
            order.done();
            ShapeEdit marker = new ShapeEdit(host, page, sel, type);
            if (u != null) {
                u.addEdit(order);
                u.addEdit(marker);
                u.end();
                u.flush();
            }
            if (h != null) {
                h.fireDrawingEvent(marker.toEvent());
            }
        }

        /** Changes the shapes; returns the event type of the change. */
        private int perform(Drawing page, IShapeList list, ShapeCollection sel) {
            switch (name) {
                case "GROUP": return group(page, list, sel);
                case "UNGROUP": return ungroup(page, list, sel);
                case "BRINGTOFRONT": case "SENDTOBACK":
                    remove(list, sel);
                    int at = "SENDTOBACK".equals(name) ? 0 : list.size();
                    for (int i = 0; i < sel.size(); i++) {
                        list.add(at + i, sel.get(i));
                    }
                    return 2;
                case "BRINGFORWARD": case "SENDBACKWARD":
                    step(list, sel, "BRINGFORWARD".equals(name));
                    return 2;
                case "ROTATELEFT90": case "ROTATERIGHT90":
                    for (Shape2 s : sel) {
                        s.setRotation((s.getRotation() + ("ROTATELEFT90".equals(name) ? 270 : 90)) % 360);
                    }
                    return 2;
                case "FLIPHORIZONTAL": case "FLIPVERTICAL":
                    for (Shape2 s : sel) {
                        if ("FLIPHORIZONTAL".equals(name)) {
                            s.setFlipH(!s.isFlipH());
                        } else {
                            s.setFlipV(!s.isFlipV());
                        }
                    }
                    return 2;
                case "SETAUTOSHAPEDEFAULTS":
                    DrawingModel.setDefaultStyle(sel.get(0));
                    return 2;
                default:
                    if (name.startsWith("NUDGE")) {
                        nudge(sel);
                    } else {
                        align(sel);
                    }
                    return 2;
            }
        }

        /** Removes one by one, so that the page's listeners hear of each. */
        private static void remove(List<Shape2> list, List<Shape2> shapes) {
            for (Shape2 s : shapes) {
                list.remove(s);
            }
        }

        /** Moves each selected shape one place up (forward) or down, keeping their order among themselves. */
        private static void step(IShapeList list, ShapeCollection sel, boolean forward) {
            int n = list.size();
            for (int k = 0; k < n; k++) {
                int i = forward ? n - 1 - k : k, j = forward ? i + 1 : i - 1;
                if (j >= 0 && j < n && sel.contains(list.get(i)) && !sel.contains(list.get(j))) {
                    Shape2 s = list.remove(i);
                    list.add(j, s);
                }
            }
        }

        private int group(Drawing page, IShapeList list, ShapeCollection sel) {
            if (sel.size() < 2) {
                return 1;
            }
            GroupShape g = new GroupShape();
            ShapeUtils.register(page, g);
            Rectangle b = null;
            int at = list.indexOf(sel.get(sel.size() - 1)) - sel.size() + 1;
            for (Shape2 s : sel) {
                b = b == null ? s.getBounds() : b.union(s.getBounds());
                s.setSelected(false);
            }
            remove(list, sel);
            for (Shape2 s : sel) {
                g.addChild(s);
            }
            g.setBounds(b);
            g.setContainer(page);
            g.setManager(page);
            g.setSelected(true);
            list.add(Math.max(0, Math.min(at, list.size())), g);
            sel.add(g);
            return 2;
        }

        /** Puts the children of the selected groups (not tables) on the page in their group's place. */
        private int ungroup(Drawing page, IShapeList list, ShapeCollection sel) {
            for (Shape2 s : new ArrayList<>(sel)) {
                if (!(s instanceof GroupShape) || s.hasProperty(Shape2.ANCHOR_RECT)) {
                    continue;
                }
                int at = list.indexOf(s);
                list.remove(at);
                s.setSelected(false);
                IShapeList kids = ((GroupShape) s).getShapeList();
                for (int i = 0; i < kids.size(); i++) {
                    Shape2 c = kids.get(i);
                    Rectangle b = c.getBounds();
                    c.setContainer(page);
                    c.setManager(page);
                    if (!b.equals(c.getBounds())) {
                        c.setBounds(b);
                    }
                    c.setSelected(true);
                    list.add(at + i, c);
                    sel.add(c);
                }
            }
            return 2;
        }

        private void nudge(ShapeCollection sel) {
            DrawingRenderer r = host.getRenderer();
            int px = name.endsWith("SLIGHTLY") ? SLIGHT : NUDGE;
            Point zero = r.toModel(new Point(0, 0)), step = r.toModel(new Point(px, px));
            int d = Math.max(1, step.x - zero.x);
            int dx = name.startsWith("NUDGELEFT") ? -d : name.startsWith("NUDGERIGHT") ? d : 0;
            int dy = name.startsWith("NUDGEUP") ? -d : name.startsWith("NUDGEDOWN") ? d : 0;
            for (Shape2 s : sel) {
                Rectangle b = s.getBounds();
                b.translate(dx, dy);
                s.setBounds(b);
            }
        }

        /** Aligns the shapes to the edges or centre of their joint bounds, or spreads them evenly (three or more). */
        private void align(ShapeCollection sel) {
            boolean horizontal = name.equals("DISTRIBUTEHORIZONTALLY");
            if (name.startsWith("DISTRIBUTE")) {
                if (sel.size() < 3) {
                    return;
                }
                List<Shape2> l = new ArrayList<>(sel);
                l.sort(Comparator.comparingInt(s -> horizontal ? s.getBounds().x : s.getBounds().y));
                Rectangle first = l.get(0).getBounds(), last = l.get(l.size() - 1).getBounds();
                int used = 0;
                for (Shape2 s : l) {
                    used += horizontal ? s.getBounds().width : s.getBounds().height;
                }
                int span = horizontal ? last.x + last.width - first.x : last.y + last.height - first.y;
                double gap = (span - used) / (double) (l.size() - 1), pos = horizontal ? first.x : first.y;
                for (Shape2 s : l) {
                    Rectangle b = s.getBounds();
                    b.setLocation(horizontal ? (int) Math.round(pos) : b.x, horizontal ? b.y : (int) Math.round(pos));
                    s.setBounds(b);
                    pos += (horizontal ? b.width : b.height) + gap;
                }
                return;
            }
            if (sel.size() < 2) {
                return;
            }
            Rectangle all = null;
            for (Shape2 s : sel) {
                all = all == null ? s.getBounds() : all.union(s.getBounds());
            }
            for (Shape2 s : sel) {
                Rectangle b = s.getBounds();
                switch (name) {
                    case "ALIGNLEFT": b.x = all.x; break;
                    case "ALIGNCENTER": b.x = all.x + (all.width - b.width) / 2; break;
                    case "ALIGNRIGHT": b.x = all.x + all.width - b.width; break;
                    case "ALIGNTOP": b.y = all.y; break;
                    case "ALIGNMIDDLE": b.y = all.y + (all.height - b.height) / 2; break;
                    default: b.y = all.y + all.height - b.height;
                }
                s.setBounds(b);
            }
        }
    }

    /** The page's shape order and the shapes' containers before and after an action, for undo and redo. */
    private static final class ListEdit extends AbstractUndoableEdit {
        private final IShapeList list;
        private final List<Shape2> before, shapes = new ArrayList<>();
        private List<Shape2> after;
        private final Map<Shape2, ShapeContainer> oldParents = new HashMap<>(), newParents = new HashMap<>();

        ListEdit(IShapeList list, ShapeCollection sel) {
            this.list = list;
            before = new ArrayList<>(list);
            shapes.addAll(list);
            for (Shape2 s : sel) {
                if (s instanceof GroupShape) {
                    shapes.addAll(((GroupShape) s).getShapeList());
                }
            }
            for (Shape2 s : shapes) {
                oldParents.put(s, s.getContainer());
            }
        }

        void done() {
            after = new ArrayList<>(list);
            for (Shape2 s : after) {
                if (!shapes.contains(s)) {
                    shapes.add(s);
                    oldParents.put(s, null);
                }
            }
            for (Shape2 s : shapes) {
                newParents.put(s, s.getContainer());
            }
        }

        public boolean isSignificant() {
            return !before.equals(after);
        }

        private void restore(List<Shape2> order, Map<Shape2, ShapeContainer> parents) {
            for (Shape2 s : new ArrayList<>(list)) {
                if (!order.contains(s)) {
                    list.remove(s);
                }
            }
            for (int i = 0; i < order.size(); i++) {
                Shape2 s = order.get(i);
                if (i >= list.size() || list.get(i) != s) {
                    list.remove(s);
                    list.add(i, s);
                }
            }
            for (Map.Entry<Shape2, ShapeContainer> e : parents.entrySet()) {
                e.getKey().setContainer(e.getValue());
            }
        }

        public void undo() {
            super.undo();
            restore(before, oldParents);
        }

        public void redo() {
            super.redo();
            restore(after, newParents);
        }
    }
}
