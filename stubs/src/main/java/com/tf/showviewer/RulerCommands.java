// Stand-in for the platform viewer, ruler commands: written from the editor's calls.
package com.tf.showviewer;

import com.tf.showviewer.documentview.editor.DocumentEditor;

/** Shows or hides the ruler (the notes pane of the editor's window, command 49) from an editor. */
public class RulerCommands {
    public static void showRuler(DocumentEditor editor) {
        setRuler(editor, true);
    }

    public static void hideRuler(DocumentEditor editor) {
        setRuler(editor, false);
    }

    private static void setRuler(DocumentEditor editor, boolean visible) {
        IShowApplication app = editor.getUi().getApplication();
        app.setItemSelected(49, visible);
        app.setRulerVisible(visible);
    }
}
