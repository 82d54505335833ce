// Stand-in for the platform library's border layout that stacks several components in the north and south regions.
package com.tf.common.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiBorderLayout implements LayoutManager2 {
    private final Map<Component, String> regions = new HashMap<>();
    private final List<Component> order = new ArrayList<>();

    public void addLayoutComponent(String name, Component c) {
        regions.put(c, name == null ? BorderLayout.CENTER : name);
        order.remove(c);
        order.add(c);
    }

    public void addLayoutComponent(Component c, Object constraints) {
        addLayoutComponent((String) constraints, c);
    }

    public void removeLayoutComponent(Component c) {
        regions.remove(c);
        order.remove(c);
    }

    private List<Component> in(String region) {
        List<Component> l = new ArrayList<>();
        for (Component c : order) {
            if (c.isVisible() && region.equals(regions.get(c))) {
                l.add(c);
            }
        }
        return l;
    }

    private Dimension size(Container parent, boolean preferred) {
        Dimension d = new Dimension();
        int midW = 0, midH = 0;
        for (String r : new String[] {BorderLayout.WEST, BorderLayout.CENTER, BorderLayout.EAST}) {
            for (Component c : in(r)) {
                Dimension s = preferred ? c.getPreferredSize() : c.getMinimumSize();
                midW += s.width;
                midH = Math.max(midH, s.height);
            }
        }
        d.width = midW;
        d.height = midH;
        for (String r : new String[] {BorderLayout.NORTH, BorderLayout.SOUTH}) {
            for (Component c : in(r)) {
                Dimension s = preferred ? c.getPreferredSize() : c.getMinimumSize();
                d.width = Math.max(d.width, s.width);
                d.height += s.height;
            }
        }
        Insets i = parent.getInsets();
        d.width += i.left + i.right;
        d.height += i.top + i.bottom;
        return d;
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets i = parent.getInsets();
        int top = i.top, bottom = parent.getHeight() - i.bottom;
        int left = i.left, right = parent.getWidth() - i.right;
        for (Component c : in(BorderLayout.NORTH)) {
            int h = c.getPreferredSize().height;
            c.setBounds(left, top, right - left, h);
            top += h;
        }
        List<Component> south = in(BorderLayout.SOUTH);
        for (int k = south.size() - 1; k >= 0; k--) {
            Component c = south.get(k);
            int h = c.getPreferredSize().height;
            bottom -= h;
            c.setBounds(left, bottom, right - left, h);
        }
        for (Component c : in(BorderLayout.WEST)) {
            int w = c.getPreferredSize().width;
            c.setBounds(left, top, w, bottom - top);
            left += w;
        }
        for (Component c : in(BorderLayout.EAST)) {
            int w = c.getPreferredSize().width;
            right -= w;
            c.setBounds(right, top, w, bottom - top);
        }
        for (Component c : in(BorderLayout.CENTER)) {
            c.setBounds(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
        }
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
