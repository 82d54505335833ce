// Stand-in for the platform viewer, the slide show settings of a slide (its transition, hidden flag): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShapeAttribute {
    private TransitionRecord transition;

    /** No transition, shown in the slide show. */
    public ShapeAttribute() {
        this(new ShapeStyleRecord());
    }

    public ShapeAttribute(TransitionRecord transition) {
        this.transition = transition;
    }

    public TransitionRecord getTransition() {
        return transition;
    }

    /** The slide is left out of the slide show (kept in the transition's flags). */
    public boolean isHidden() {
        return transition.isHidden();
    }

    public void setHidden(boolean hidden) {
        transition.setHidden(hidden);
    }

    /** The same flag as isHidden, under the name the undo edits use. */
    public boolean isVisible() {
        return transition.isHidden();
    }

    public void setVisible(boolean flag) {
        transition.setHidden(flag);
    }

    public ShapeAttribute copy() {
        return new ShapeAttribute((TransitionRecord) transition.clone());
    }
}
