// Stand-in for the drawing library: the colour chooser bar of a drawing editor.
package com.tf.drawing.ui;

import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFToolButton;
import com.tf.drawing.DrawingEditor;
import com.tf.drawing.DrawingHost;
import com.tf.xcom.control.TFXColorChooser;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * The drawing tool bar: the selection and shape tools, the inserts the application offers (text box, vertical
 * text box, clip art, picture), then the colour choosers (fill; with the foreground colours also line and font).
 */
public class DrawingColorChooser extends DrawingToolBar {
    private static final String[] TOOLS = {"SELECT", "LINE", "RECTANGLE", "OVAL", "TEXTBOX", "VERTICALTEXTBOX", "CLIPART", "PICTURE"};
    private final DrawingEditor editor;
    private final boolean foreground;

    public DrawingColorChooser(DrawingEditor editor, boolean foreground) {
        this.editor = editor;
        this.foreground = foreground;
        for (String name : TOOLS) {
            Action a = getAction(name);
            if (a != null) {
                TFToolButton b = new TFToolButton();
                b.putClientProperty("hideActionText", a.getValue(Action.SMALL_ICON) != null);
                b.setRequestFocusEnabled(false);
                b.setAction(a);
                b.setActionCommand(name);
                b.setToolTipText((String) a.getValue(Action.NAME));
                if (a.getValue("DisabledIcon") instanceof Icon) {
                    b.setDisabledIcon((Icon) a.getValue("DisabledIcon"));
                }
                add(b);
            }
        }
        addSeparator();
        String[] colors = foreground ? new String[] {"FILLCOLOR", "LINECOLOR", "FONTCOLOR"} : new String[] {"FILLCOLOR"};
        for (String c : colors) {
            TFColorChooser cc = createColorChooser(c);
            if (cc != null) {
                add(cc);
            }
        }
    }

    public DrawingEditor getEditor() {
        return editor;
    }

    /** The action of the name: the editor's own, else the one it shares with the application. */
    private Action getAction(String name) {
        Action a = editor instanceof DrawingHost ? ((DrawingHost) editor).getDrawingComponent().getActionMap().get(name) : null;
        return a != null || editor.getSharedActionMap() == null ? a : editor.getSharedActionMap().get(name);
    }

    /** A chooser that runs the application's action of the command with the colour. */
    protected TFColorChooser createColorChooser(String command) {
        Action a = getAction(command);
        if (a == null) {
            return null;
        }
        int mode = "LINECOLOR".equals(command) ? 2 : "FONTCOLOR".equals(command) ? 8 : 1;
        TFColorChooser cc = new TFXColorChooser(10, mode, 5, false);
        cc.setColorAction(a);
        cc.setDefaultColor(editor.getStyleSheet().getColor(mode == 1 ? 4 : 1));
        cc.getChooserPopup().addPopupMenuListener(new ColorPopupListener(editor, mode));
        return cc;
    }
}
