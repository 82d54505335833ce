// Stand-in for the platform viewer, a ratio value of a record: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class RatioRecord {
    public int xNumerator;
    public int xDenominator;
    public int yNumerator;
    public int yDenominator;
    public int numeratorX;
    public int denominatorX;
    public int numeratorY;
    public int denominatorY;

    /** Takes the values set under the second set of names as the ones written. */
    RatioRecord sync() {
        if ((numeratorX | denominatorX | numeratorY | denominatorY) != 0) {
            xNumerator = numeratorX;
            xDenominator = denominatorX;
            yNumerator = numeratorY;
            yDenominator = denominatorY;
        }
        return this;
    }

    void read(byte[] b, int off) {
        numeratorX = xNumerator = Rec.i32(b, off);
        denominatorX = xDenominator = Rec.i32(b, off + 4);
        numeratorY = yNumerator = Rec.i32(b, off + 8);
        denominatorY = yDenominator = Rec.i32(b, off + 12);
    }
}
