// Stand-in for the platform viewer, a failure of a text operation: written from the editor's calls.
package com.tf.showviewer.text;

public class TextException extends RuntimeException {
    public TextException(String message) {
        super(message);
    }
}
