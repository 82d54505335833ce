/*
 * Handles the editor's cancel-style action. If the current drawing handler is not a selection
 * handler, or is one with a target, the action only cancels that handler. Otherwise it clears the
 * current slide's selection. If the selected list is non-empty, it then issues a SelectionCommand
 * through the drawing handler, so the change goes through the command path.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.ShapeList;
import com.tf.drawing.handler.SelectionCommand;
import com.tf.drawing.handler.SelectionHandler;
import com.tf.drawing.handler.ShapeHandler;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.Slide;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EditorAction extends AbstractAction {
    /** main container */
    private SlideDocumentEditor editor;

    public EditorAction(SlideDocumentEditor editor) {
        this.editor = editor;

    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        ShapeHandler handler = editor.getDrawingHandler()
                .getCurrentHandler();
        if (handler instanceof SelectionHandler) {
            // With a target set, only the handler is cancelled and the slide's selection is left
            // untouched.
            if (((SelectionHandler) handler).getTarget() != null) {
                handler.cancel();
            } else {
                Slide slide = editor.getCurrentSlide();
                ShapeList list = slide.getShapes().getSelectedShapes();

                // group은 명시적으로 select하기 전에는 여기의 selected shape list에 포함되지 않는다.
                int t = editor.getSlideIndex();
                switch (t) {
                    case 10: // table
                        // With slide index 10 and a TableShape first in the list, only the table's
                        // inner selection is cleared, and the break skips deselecting the shapes;
                        // every other case falls through to default.
                        if (list.size() != 0 && list.get(0) instanceof TableShape) {
                            ((TableShape) list.get(0)).clearSelection();
                            break;
                        }
                        // 표가 아니면 default로 넘어간다.
                    default:
                        list.setSelected(false);
                        break;
                }
                // An empty list issues no command, so nothing is recorded when no shape was
                // selected.
                if (list.size() != 0) {
                    // select되지 않은 group이 primary일 수 있다.
                    this.editor.getDrawingHandler()
                            .execute(new SelectionCommand(
                                    this, slide, list, 1));
                }
            }

        } else {
            handler.cancel();
        }
    }
}
