package com.tf.show.table;

import com.tf.drawing.ShapeFormat;

/**
 * <code>CellSpan</code> holds the span of a table cell together with its format.
 */
public class CellSpan {

    /**
     * Span is 1 unless it is set. setSpan accepts any int without a check, and the format stays
     * null until it is set.
     */
    private int span = 1;
    private ShapeFormat format;

    public CellSpan() {
    }

    public CellSpan(int span, ShapeFormat format) {
        setSpan(span);
        setFormat(format);
    }

    public ShapeFormat getFormat() {
        return format;
    }

    public void setFormat(ShapeFormat format) {
        this.format = format;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
