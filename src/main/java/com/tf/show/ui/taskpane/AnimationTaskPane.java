package com.tf.show.ui.taskpane;

import com.tf.common.debug.Debug;
import com.tf.common.manager.ModuleManager;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.Shape2;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.drawingmodel.ShowDrawingModel;
import com.tf.showviewer.filter.record.FilterRecord;
import com.tf.showviewer.ui.ShowViewerPane;

import java.awt.Component;
import java.awt.Window;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The custom animation pane: the animated shapes of the current slide in the order of their
 * effects. An item's popup plays the slide's animation, removes the effect or chooses whether it
 * starts on a click (effect item 0) or after the previous one (effect item 1).
 */
public class AnimationTaskPane extends ListTaskPane {

    /** The state while the animation plays. */
    private static final int STATE_PLAYING = 1;

    private final Vector effectItems = new Vector();

    public AnimationTaskPane(ShowDocumentPane host) {
        super(host);
        effectItems.add(new AnimationItem(UiUtils.getString("IDS_TASK_ANIMATION_POPUP_ONCLICK"), 17408L));
        effectItems.add(new AnimationItem(UiUtils.getString("IDS_TASK_ANIMATION_POPUP_AFTERPREVIOUS"), 17412L));
        JList list = getList(this);
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList l, Object value, int index,
                    boolean selected, boolean focus) {
                ShapeFilterItem item = (ShapeFilterItem) value;
                super.getListCellRendererComponent(l, (index + 1) + "  "
                        + UiUtils.getShapeDescription(item.getShape()), index, selected, focus);
                setIcon(AnimationItem.iconForFilter(item.getFilter()));
                return this;
            }
        });
        list.addMouseListener(new PopupMouseHandler(this, new AnimationPopupMenu(this)));
    }

    public Vector getEffectItems() {
        return effectItems;
    }

    public ShapeFilterItem getSelectedAnimation() {
        return (ShapeFilterItem) getList(this).getSelectedValue();
    }

    /**
     * 1 when the selected effect starts by itself, 0 when on a click, -1 with no effect selected.
     */
    public int getSelectedEffectIndex() {
        ShapeFilterItem item = getSelectedAnimation();
        FilterRecord filter = item == null ? null : item.getFilter();
        if (filter == null) {
            return -1;
        }
        return filter.isTimed() ? 1 : 0;
    }

    /**
     * Sets how the selected effect starts, on a copy of the shape's drawing model that the shape
     * then holds.
     */
    public void applyEffect(int index) {
        ShapeFilterItem item = getSelectedAnimation();
        if (item == null || item.getFilter() == null) {
            return;
        }
        ShowDrawingModel copy = (ShowDrawingModel) item.getShape().getDrawingModel().clone();
        copy.getFilter().setTimed(index == 1);
        item.getShape().setDrawingModel(copy);
        keepEffect(item.getShape(), copy.getFilter());
        slideChanged();
    }

    public void removeAnimation(ShapeFilterItem item) {
        if (item == null || item.getFilter() == null) {
            return;
        }
        ShowDrawingModel copy = (ShowDrawingModel) item.getShape().getDrawingModel().clone();
        copy.setFilter(null);
        item.getShape().setDrawingModel(copy);
        keepEffect(item.getShape(), null);
        slideChanged();
    }

    /**
     * The shape's client data, which the file is written from, gets the effect of the copy, or
     * none and no mark of one once the effect is removed.
     */
    private static void keepEffect(Shape2 shape, FilterRecord filter) {
        if (shape.getClientData() instanceof ShowClientData) {
            ((ShowClientData) shape.getClientData()).setDataRecord(filter == null ? null : filter.getRecord());
            shape.setProperty(Shape2.EXTRA_DATA, filter == null ? null : Boolean.TRUE);
        }
    }

    /**
     * Previews the animation of the current slide in the slide show window; the list waits until
     * the window closes.
     */
    public void playAnimation() {
        DocumentModel document = host.getDocument();
        if (document == null || host.getCurrentSlide() == null) {
            return;
        }
        try {
            Class slideShowClass = ModuleManager.getInstance().loadClass("com.tf.showviewer.slideshow.SlideShowFrame");
            Class[] argClass = {DocumentModel.class, ShowViewerPane.class, boolean.class, int.class, int.class};
            Object[] args = {document, host, Boolean.FALSE, Integer.valueOf(document.indexOf(host.getCurrentSlide())),
                    Integer.valueOf(TransitionModes.MODE_PREVIEW)};
            Object slideShow = slideShowClass.getConstructor(argClass).newInstance(args);
            getList(this).setEnabled(false);
            watchWindow((Window) slideShow, STATE_PLAYING);
            slideShowClass.getMethod("start").invoke(slideShow);
        } catch (Throwable e) {
            Debug.logError(e.toString());
        }
    }

    protected void cleanup() {
        getList(this).setEnabled(true);
    }

    /**
     * Lists the animated shapes of the current slide, keeping the selected row.
     */
    public void onAction() {
        Vector items = new Vector();
        Slide slide = host.getCurrentSlide();
        if (slide != null) {
            for (int i = 0; i < slide.getShapes().size(); i++) {
                Shape2 shape = slide.getShapes().get(i);
                DrawingModel model = shape.getDrawingModel();
                if (model instanceof ShowDrawingModel && ((ShowDrawingModel) model).getFilter() != null) {
                    items.add(new ShapeFilterItem(i, shape));
                }
            }
        }
        Collections.sort(items);
        JList list = getList(this);
        int selected = list.getSelectedIndex();
        list.setListData(items);
        if (selected >= 0 && selected < items.size()) {
            list.setSelectedIndex(selected);
        }
    }

    /**
     * A slide selected (3) or changed (6) lists its effects again.
     */
    public void onChange(SlideDocument doc) {
        if (doc.getType() == 3 || doc.getType() == 6) {
            onAction();
        }
    }

    private void slideChanged() {
        Slide slide = host.getCurrentSlide();
        host.getDocumentController().fireEvent(this, 6, host.getDocument().indexOf(slide), slide);
    }
}
