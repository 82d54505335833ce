// Stand-in for the platform viewer, the placeholder atom (3011): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class BulletRecord extends PlaceholderAtom {
    public int level;
    public int flags;
    public int style;
}
