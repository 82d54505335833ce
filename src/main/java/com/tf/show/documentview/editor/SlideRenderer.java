package com.tf.show.documentview.editor;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeView;
import com.tf.show.common.OverlayControl;
import com.tf.show.common.TaskQueueThread;
import com.tf.show.slideview.EditSlideView;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * SlideView안에 들어 있는 Shape들 중에서 editor의 bound와 겹치는 Shape들만 rendering하기 위한
 * class
 */
public class SlideRenderer implements OverlayControl, Runnable {
    /** direct rendering을 위한 flag */
    public static final boolean directRendering =
            Boolean.valueOf(System.getProperty("tfo.show.directRendering", "true")).booleanValue();

    /** for profiling */
    public static final boolean slideRenderingTime = Boolean
            .getBoolean("tfo.show.slideRenderingTime");

    private static final boolean debug = false;

    /** main container. editor */
    private SlideDocumentEditor editor;

    /** slide view */
    private EditSlideView slideView;

    /**
     * task scheduling 되는 시점에서의 editor bounds. 이 bound와 현재 editor bounds가 틀리면 새로운 rendering이 schedule되어 있는
     * 것이다.
     */
    private Rectangle bounds;

    /** cancel flag. */
    private boolean cancelled;

    /** rendering을 시작 했을때 true. rendering이 완료되면 false */
    private boolean rendering;

    /**
     * @param e the editor to render; its slide view and bounds must be set
     */
    private SlideRenderer(SlideDocumentEditor e)
            throws IllegalArgumentException {
        if (e == null) {
            throw new IllegalArgumentException("Editor is null");
        }
        if (e.getSlideView() == null) {
            throw new IllegalArgumentException("Current SlideView is null");
        }
        // A zero width or height still passes. Only negative sizes are rejected.
        if (e.getBounds().getWidth() < 0 || e.getHeight() < 0) {
            throw new IllegalArgumentException("editor's bound is not set");
        }
        this.editor = e;
        this.slideView = editor.getSlideView();
        // These bounds are taken when schedule is called. isInvalidated later compares the editor
        // against them.
        this.bounds = SwingUtilities.getLocalBounds(editor);
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // run() executes on the event thread through invokeLater, so the queue is read and changed
        // from there.
        TaskQueueThread queue = editor.getSlideEditor().getHost().getAutoSaver();

        // Only the newest renderer should paint. Older queued ones are flagged here, stay in the
        // queue, and return at their first isInvalidated check.
        cancelAll(queue);
        queue.enqueue(this);
    }

    /**
     * Schedules a new rendering of the given editor on the event thread.
     */
    public static final void schedule(SlideDocumentEditor e) {
        try {
            // The constructor's checks surface as IllegalArgumentException. They are logged here,
            // so schedule never throws them.
            SwingUtilities.invokeLater(new SlideRenderer(e));
        } catch (IllegalArgumentException e1) {
            AppLog.log(AppLog.getDefault(), "catch\ud588\uc74c :: EXCEPTION ::: "
                    + e1.getMessage());
            AppLog.log(AppLog.getDefault(), "catch\ud588\uc74c : \uc544\ub798 Debug \uc6a9");
            e1.printStackTrace();
        }
    }

    /**
     * Whether the task at the head of the editor's queue is a SlideRenderer that is rendering now.
     */
    public static final boolean isEditorRendering(SlideDocumentEditor editor) {
        // Only the head of the queue is checked, so a renderer waiting behind other tasks is
        // reported as not rendering.
        OverlayControl control = editor.getSlideEditor().getHost().getAutoSaver()
                .peekTask();

        if (control != null && control instanceof SlideRenderer) {
            return ((SlideRenderer) control).isRendering();
        }
        return false;
    }

    /**
     * Cancels every SlideRenderer waiting in the queue.
     */
    public static final void cancelAll(TaskQueueThread queue) {
        // Cancelling only sets a flag and does not remove the task.
        List list = queue.getTasks();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof SlideRenderer) {
                ((SlideRenderer) list.get(i)).cancel();
            }
        }
    }

    /**
     * @return the rendering
     */
    public boolean isRendering() {
        return rendering;
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * true when cancelled or the editor bounds changed since scheduling.
     */
    public boolean isInvalidated() {
        // Local bounds always start at 0,0, so in practice this detects a size change or a cancel.
        return (cancelled || !SwingUtilities.getLocalBounds(editor)
                .equals(bounds));
    }

    /**
     * Checks are repeated between stages so a stale pass stops early. Every return after the wait
     * cursor is set must go through finishRender.
     */
    public void execute() {
        if (slideView.isEmpty()) {
            return;
        }
        if (isInvalidated()) {
            // rendering을 기다리고 있는 동안 bounds가 바뀐 경우
            return;
        }

        // bound가 바뀌었을 경우 repaint가 예약되었는지 검사.
        if (!RepaintManager.currentManager(editor).getDirtyRegion(editor)
                .isEmpty()) {
            return;
        }
        // Start time, used only for the profiling output below.
        long s = System.currentTimeMillis();
        rendering = true;
        editor.getShell().getComponent().setCursor(AppLog.WAIT_CURSOR);

        // direct rendering이면 이 값은 null이 된다.
        BufferedImage image = null;
        Graphics g = null;

        // Direct mode paints straight onto the editor. Otherwise it paints into an offscreen image
        // the size of the scheduled bounds and copies it in one step.
        if (directRendering) {
            g = editor.getGraphics();
        } else {
            image = editor.getGraphicsConfiguration().createCompatibleImage(
                    this.bounds.width, this.bounds.height);

            g = image.createGraphics();
        }
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        if (isInvalidated()) {
            // rendering을 기다리고 있는 동안 bounds가 바뀐 경우
            g.dispose();
            finishRender();
            return;
        }
        // bg rendering
        this.paintEditor(g);

        // slide rendering
        this.paintSlide(g);

        if (isInvalidated()) {
            // rendering을 기다리고 있는 동안 bounds가 바뀐 경우
            g.dispose();
            finishRender();
            return;
        }
        // 마스터에 속한 도형들 rendering
        if (slideView.getSlide().isFollowingMaster()) {
            // Master shapes are painted before the slide's own shapes, so the slide's shapes end
            // up on top.
            paintDocumentShapes(g);
        }
        // rendering shapes
        this.paintShapes(g);
        if (isInvalidated()) {
            // rendering을 기다리고 있는 동안 bounds가 바뀐 경우
            g.dispose();
            finishRender();
            return;
        }
        // The image is copied to the screen minus the active text editor's area, so the live text
        // editor is not overdrawn.
        if (image != null) {
            g.dispose();
            g = editor.getGraphics();
            if (editor.getActiveTextEditor() != null) {
                Area clip = new Area(this.bounds);
                Area shape = new Area(editor.getActiveTextEditor().getTextBounds());
                clip.subtract(shape);

                g.setClip(clip);
            }
            g.drawImage(image, 0, 0, editor);
        }
        if (isInvalidated()) {
            // rendering을 기다리고 있는 동안 bounds가 바뀐 경우
            g.dispose();
            finishRender();
            return;
        }
        // g is the editor's graphics in both modes here, so the overlay goes straight onto the
        // screen.
        if (editor.getSlideView().getSlide() != null) {
            editor.getSlideView().paintOverlay(g);
        }

        if (slideRenderingTime) {
            // indexOf gives -1 when the slide is not in the document list.
            int i = editor.getDocument().getSlides().indexOf(editor.getSlideComponent().getSlide());
            System.err.println("Slide[" + i + "] rendering time: "
                    + (System.currentTimeMillis() - s));
        }
        g.dispose();
        finishRender();
    }

    /**
     * Restores the cursor and clears the rendering flag.
     */
    private void finishRender() {
        editor.getShell().getComponent().setCursor(AppLog.DEFAULT_CURSOR);
        rendering = false;
    }

    /** Nothing to prepare: the editor and view are taken when the renderer is made. */
    public void attach() {
    }

    public void detach() {
        // After detach the renderer holds no editor or view.
        editor = null;
        slideView = null;
    }

    /**
     * Render slide backgrounds
     */
    public void paintEditor(Graphics g) {
        Shape clip = g.getClip();
        // In direct mode the slide area is clipped out, so the background is not painted where the
        // slide is drawn next. The original clip is restored afterwards.
        if (directRendering) {
            Area area = new Area(this.bounds);
            Area shape = new Area(editor.getSlideComponent().getSlideArea());
            area.subtract(shape);

            g.setClip(area);
        }
        editor.paintBackground(g, 0, 0, editor.getWidth(), editor
                .getHeight());
        g.setClip(clip);
    }

    /**
     * Render editing slide.
     * 
     * @param g
     */
    public void paintSlide(Graphics g) {
        // slide 위치로 translate 하고 0, 0 에 rendering한다.
        int tx = editor.getSlideX();
        int ty = editor.getSlideY();

        // The slide renders at 0,0 in its own coordinates. The translate is undone so later
        // painting uses editor coordinates.
        g.translate(tx, ty);

        slideView.render(g, true);

        g.translate(-tx, -ty);
    }

    /**
     * 슬라이드에 속한 shape들을 rendering. 개별 도형들이 rendering되므로 editor 전체를 rendering하는 것보다
     * 낫다.
     * 
     * @param g
     */
    private void paintShapes(Graphics g) {
        if (slideView.getSlide() == null || cancelled) {
            return;
        }
        IShapeList shapes = slideView.getSlide().getShapes();
        for (int i = 0; i < shapes.size(); i++) {
            if (isInvalidated()) {
                // rendering을 기다리고 있는 동안 bounds가 바뀐 경우
                return;
            }
            Shape2 shape = shapes.get(i);
            ShapeView view = slideView.getShapeView(shape);
            // Only shapes whose bounds meet the scheduled bounds are painted.
            if (view.getBounds().intersects(bounds)) {
                view.paint(g);
            }
        }
    }

    /**
     * 마스터에 속한 shape들을 rendering. 개별 도형들이 rendering되므로 editor 전체를 rendering하는
     * 것보다 낫다. 슬라이드에 속하지 않는 도형들을 rendering하기 위해서 rendering할 도형들을 일일이 찾아낸다.
     * 중복된 코드가 있다.
     * 
     * @param g
     */
    private void paintDocumentShapes(Graphics g) {
        Slide slide = slideView.getSlide();
        if (slide == null || cancelled) {
            return;
        }
        Slide document = slide.getMaster();
        if (document == null) {
            return;
        }
        IShapeList shapes = document.getShapes();
        for (int i = 0; i < shapes.size(); i++) {
            if (isInvalidated()) {
                // rendering을 기다리고 있는 동안 bounds가 바뀐 경우
                return;
            }
            Shape2 shape = shapes.get(i);
            // Master shapes that the slide does not show are skipped.
            if (slideView.isShapeVisible(shape)) {
                ShapeView view = slideView.getShapeView(shape);
                if (view.getBounds().intersects(bounds)) {
                    // 슬라이드 기준으로 잠시 옮겨서 그린 뒤 마스터로 되돌린다.
                    shape.setContainer(slide);
                    view.paint(g);
                    shape.setContainer(document);
                }
            }
        }
    }
}
