// Stand-in for the platform viewer, a bad text location: written from the editor's calls.
package com.tf.showviewer.text;

public class TextLocationException extends TextException {
    public TextLocationException(String message) {
        super(message);
    }
}
