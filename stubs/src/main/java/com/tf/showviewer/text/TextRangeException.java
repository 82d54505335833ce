// Stand-in for the platform viewer, a bad text range: written from the editor's calls.
package com.tf.showviewer.text;

public class TextRangeException extends TextLocationException {
    public TextRangeException(String message) {
        super(message);
    }
}
