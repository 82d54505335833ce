// Stand-in for the drawing library: a text ruler atom (data: one byte value per entry).
package com.tf.drawing.filter;

public class TextRulerAtom extends RecordAtom {
}
