// Stand-in for the drawing library: the result of a hit test: item view, hit type and mouse event.
package com.tf.drawing;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

public class HitResult implements HitEvent, Cloneable {
    private ItemView view;
    private int type;
    private MouseEvent event;
    private boolean near;
    private Map<Object, Object> properties = new HashMap<>();

    public HitResult(ItemView view, int type, MouseEvent event) {
        this.view = view;
        this.type = type;
        this.event = event;
    }

    /** Handle codes a tracker reports: resize (0-7), rotate (8), adjust (10-14) and line ends (15, 16). */
    public static boolean isHandleCode(int code) {
        return code >= 0 && code <= 8 || code >= 10 && code <= 16;
    }

    public int getType() {
        return type;
    }

    public void setHitType(int type) {
        this.type = type;
    }

    public void setCode(int code) {
        setHitType(code);
    }

    public ItemView getItemView() {
        return view;
    }

    public ItemView getView() {
        return view;
    }

    public ItemView getTarget() {
        return view;
    }

    public MouseEvent getEvent() {
        return event;
    }

    public MouseEvent getMouseEvent() {
        return event;
    }

    /** A near hit lies within the tolerance of a shape but not on it; it is not a full hit. */
    public void setNear(boolean near) {
        this.near = near;
    }

    public boolean isHit() {
        return type != -1 && !near;
    }

    public boolean isEmpty() {
        return type == -1;
    }

    public boolean isConsumed() {
        return event != null && event.isConsumed();
    }

    public Object getProperty(Object key) {
        return properties.get(key);
    }

    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }

    public Object getAttribute(Object key) {
        return getProperty(key);
    }

    public Object clone() {
        try {
            HitResult h = (HitResult) super.clone();
            h.properties = new HashMap<>(properties);
            return h;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
