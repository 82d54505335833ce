// Stand-in for the platform library's image list entry: the encoded picture bytes and their image type.
package com.tf.common.imageutil;

public interface ImageEntry {
    int getType();

    byte[] getData();
}
