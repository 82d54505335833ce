// Stand-in for the platform viewer, an atom with up to seven values: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class MultiValueAtom extends com.tf.drawing.filter.RecordAtom {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public int seventh;
}
