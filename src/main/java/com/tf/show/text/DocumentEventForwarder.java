/*
 * Listens to text changes on one slide and forwards each one to the owning OutlineTextEditor as a
 * run insert, attribute update or delete, with the event's offset and length. The slide's position
 * is looked up in the owner's document on every event. On title-only slides, events are dropped
 * unless index is 0.
 */
package com.tf.show.text;

import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.event.TextChangeEvent;
import com.tf.showviewer.text.event.TextChangeListener;

class DocumentEventForwarder implements TextChangeListener {

    Slide document = null;
    int index;

    private final OutlineTextEditor owner;

    public DocumentEventForwarder(OutlineTextEditor owner, Slide _document, int _index){
        this.owner = owner;
        document = _document;
        index = _index;
    }

    public void insertUpdate(TextChangeEvent event) {
        // Example: on a title-only slide, a forwarder with index 1 ignores everything, and index 0
        // forwards as usual.
        if(document.isTitleOnly() && index != 0){
            return;
        }
        OutlineTextEditor.insertRunAtStatic(owner,owner.getDocument().indexOf(document), index, event.getOffset(), event.getLength());
    }

    public void changedUpdate(TextChangeEvent event) {
        if(document.isTitleOnly() && index != 0){
            return;
        }
        OutlineTextEditor.updateRunAttributesStatic(owner,owner.getDocument().indexOf(document), index, event.getOffset(), event.getLength());
    }

    public void removeUpdate(TextChangeEvent event) {
        if(document.isTitleOnly() && index != 0) {
            return;
        }
        OutlineTextEditor.deleteRunAtStatic(owner, owner.getDocument().indexOf(document), index, event.getOffset(), event.getLength());
    }
}
