// Stand-in for the platform viewer, a failed text edit: written from the editor's calls.
package com.tf.showviewer.text;

public class TextEditException extends TextException {
    public TextEditException(String message) {
        super(message);
    }
}
