package com.tf.show.ui.taskpane;

/**
 * <p>Modes for the slide transition</p>
 */
public interface TransitionModes {

    /**
     * Indicates none
     */
    public static final int MODE_NONE = 0x000;

    /**
     * 미리보기만.
     */
    public static final int MODE_PREVIEW = 0x0001;

    /**
     * 현재 슬라이드 부터 play
     */
    public static final int MODE_CURRENT = 0x0002;

    /**
     * 처음 슬라이드 부터 play
     */
    public static final int MODE_FROM_START = 0x0003;
}
