// Stand-in for the platform viewer, an atom with a name and values: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class NamedRecord extends com.tf.drawing.filter.RecordAtom {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int firstChar;
    public int secondChar;
    public int firstByte;
    public int secondByte;
    public int shortValue;
    public String name = "";
    public int lastValue;
}
