// Stand-in for the platform library's custom file system error: an I/O failure of a file kept outside the local disk.
package com.tf.io.custom;

import java.io.IOException;

public class CustomIOException extends IOException {
    public CustomIOException(String message) {
        super(message);
    }
}
