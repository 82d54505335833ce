/*
 * Holds one animation list entry: a display label, a numeric code and an icon chosen from that
 * code when the entry is built. The two icons are loaded once when the class initializes and are
 * shared by every entry. iconForCode and iconForFilter each map their input to one of them, and
 * toString returns the label so a list shows the entry by its text.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.swing.ImageLoader;

import javax.swing.Icon;

public class AnimationItem {

    String label;
    long code;
    Icon icon;
    /**
     * ListTaskPane.resourceClass is filled the first time it is needed here and then reused by the
     * second icon field.
     */
    private static final Icon clickIcon = ImageLoader.loadIcon(
            new StringBuffer().append(com.tf.showviewer.util.l.getImagePath(false)).append("animation/type_onclick.png").toString(),
            ListTaskPane.resourceClass == null 
                ? (ListTaskPane.resourceClass = UiUtils.loadClass("com.tf.show.ui.taskpane.AnimationItem")) : ListTaskPane.resourceClass);
    private static final Icon timeIcon = ImageLoader.loadIcon(
            new StringBuffer().append(com.tf.showviewer.util.l.getImagePath(false)).append("animation/type_ontime.png").toString(),
            ListTaskPane.resourceClass == null 
                ? (ListTaskPane.resourceClass = UiUtils.loadClass("com.tf.show.ui.taskpane.AnimationItem")) : ListTaskPane.resourceClass);

    public AnimationItem(String label, long code) {
        setLabel(label);
        setCode(code);
        // The icon is derived from the code only here; a later setCode call leaves the icon
        // unchanged.
        setIcon(iconForCode(getCode()));
    }

    @Override
    public String toString() {
        return (getLabel());
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Only 17408 yields the click icon; every other code, 17412 included, yields the time icon.
     */
    public static Icon iconForCode(long code) {
        if (code == 17408L) {
            return clickIcon;
        } else if (code == 17412L) {
            return timeIcon;
        } else {
            return timeIcon;
        }
    }

    /**
     * A null record, or one that is not timed, gets the click icon.
     */
    public static Icon iconForFilter(com.tf.showviewer.filter.record.FilterRecord filterCode) {
        if (filterCode != null && filterCode.isTimed()) {
            return timeIcon;
        }

        return clickIcon;
    }
}
