/*
 * Transfers styled text to and from a TextEditView. Export copies the selected range both as a
 * style sheet and as plain text. Import accepts only the styled text flavor and passes it to
 * moveDroppedText. That method relies on the drop offset, drop action and source range that
 * TextEditView.drop records before it calls importData.
 */
package com.tf.show.text;

import com.tf.show.common.ShowTransferable;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextOperations;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

//
// Name: TextSelectionTransferHandler
// Description: Transfer handler of the TextEditView
//
public class TextSelectionTransferHandler extends TransferHandler {

    DataFlavor textFlavor = ShowTransferable.getStyledTextFlavor();

    public TextSelectionTransferHandler() {
    }

    public boolean importData(JComponent c, Transferable t) {
        if (!canImport(c, t.getTransferDataFlavors())) {
            return false;
        }
        TextEditView textView = (TextEditView) c;

        if (t.isDataFlavorSupported(textFlavor)) {
            try {
                StyleSheet dm = (StyleSheet) t.getTransferData(textFlavor);
                textView.moveDroppedText(dm);
            } catch (Throwable x) {
                x.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    protected Transferable createTransferable(JComponent c) {
        StyleSheet sel;
        String text;
        TextEditView textView = (TextEditView) c;
        int selStart = textView.getSelectionStart(), selEnd = textView.getSelectionEnd();
        // Both forms go into one ShowTransferable, so a target can take either the styled copy or
        // the plain string extracted from its full length.
        sel = ((StyleSheet) textView.getTextModel()).copy(selStart, selEnd);
        int len = sel.getLength();
        text = TextOperations.getText(sel, 0, len);
        return new ShowTransferable(new Object[] { sel, text });
    }

    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    protected void exportDone(JComponent source, Transferable data, int action) {

    }

    /**
     * Only the styled text flavor is accepted, so a transfer offering only other flavors is
     * rejected both here and in importData.
     */
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        for (int i = 0; i < flavors.length; i++) {
            if (textFlavor.equals(flavors[i])) {
                return true;
            }
        }
        return false;
    }
}
