/*
 * Runnable that gives keyboard focus to the controller's text box once run, as queued through
 * SwingUtilities.invokeLater.
 */
package com.tf.show.text;

public class FocusRequester implements Runnable {
    private final TextBoxController owner;
    public FocusRequester(TextBoxController owner) {
        this.owner = owner;
    }
    public void run() {
            TextBoxController.textBoxOf(owner).requestFocus();
    }
}
