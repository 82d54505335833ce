// Stand-in for the platform viewer, the animation info atom (4081) of a shape: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ActionRecord extends SelfWritingRecord {
    /** The little-endian value of n bytes at off in the body (28 bytes in PPT's layout). */
    int get(int off, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | (data != null && off + i < data.length ? data[off + i] : 0);
        }
        return v;
    }

    void set(int off, int n, int v) {
        if (data == null || data.length < 28) {
            data = java.util.Arrays.copyOf(data == null ? new int[0] : data, 28);
            setLength(28);
        }
        for (int i = 0; i < n; i++) {
            data[off + i] = v >> 8 * i & 0xFF;
        }
    }
}
