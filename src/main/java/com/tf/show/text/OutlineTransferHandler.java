/*
 * Moves data into and out of an OutlineTextEditor for drag and drop or clipboard transfer. On
 * import it accepts either styled text, which goes to insertText, or a slide list, which goes to
 * dropItems. On export it wraps the editor's selection via getSelectionData(false).
 */
package com.tf.show.text;

import com.tf.show.common.ShowTransferable;
import com.tf.showviewer.text.StyleSheet;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

//
// Name: OutlineTransferHandler
// Description: Transfer handler of the OutlineTextEditor
//
public class OutlineTransferHandler extends TransferHandler {

    DataFlavor textFlavor = ShowTransferable.getStyledTextFlavor();
    DataFlavor vectorFlavor = ShowTransferable.getSlideListFlavor();

    public boolean importData(JComponent c, Transferable t) {
        OutlineTextEditor editor = (OutlineTextEditor) c;
        if (!canImport(c, t.getTransferDataFlavors())) {
            return false;
        }
        // Styled text is checked first, so a transferable that offers both flavors is imported as
        // text and its slide list is ignored.
        if (t.isDataFlavorSupported(textFlavor)) {
            try {
                StyleSheet dm = (StyleSheet) t.getTransferData(textFlavor);
                editor.insertText(dm);
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
            return true;
        } else if (t.isDataFlavorSupported(vectorFlavor)) {
            try {
                Vector items = (Vector) t.getTransferData(vectorFlavor);
                editor.dropItems(items);
            } catch (Throwable x) {
                x.printStackTrace();
                return false;
            }
            return true;
        }
        // can't import
        return false;
    }

    protected Transferable createTransferable(JComponent c) {
        OutlineTextEditor editor = (OutlineTextEditor) c;
        return editor.getSelectionData(false);
    }

    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    protected void exportDone(JComponent source, Transferable data, int action) {

    }

    /**
     * Returns true as soon as any offered flavor equals either supported flavor; an empty flavor
     * array returns false.
     */
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        for (int i = 0; i < flavors.length; i++) {
            if (textFlavor.equals(flavors[i])) {
                return true;
            } else if (vectorFlavor.equals(flavors[i])) {
                return true;
            }
        }
        return false;
    }
}
