/*
 * Builds the fixed set of layout entries shown in the task pane, each pairing a LayoutKind
 * constant with icons loaded from a PNG under a "layout/" folder and a tooltip string looked up by
 * key. Every public constant is built during class initialization through create, which calls
 * loadIcons and UiUtils.getString, so all icon loading happens when the class is first
 * initialized, in declaration order. The Class object handed to ImageLoader as a resource anchor
 * is resolved by name on first use and cached in a static field shared by all later loads.
 */
package com.tf.show.ui.taskpane;

import javax.swing.Icon;

import com.tf.common.swing.ImageLoader;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.LayoutKinds;
import com.tf.showviewer.util.l;

/**
 * The layout item for the Task Pane.
 * 
 */
public class LayoutItem implements LayoutKinds {

    /** The title slide layout. */
    public static final LayoutItem TITLE_SLIDE = LayoutItem.create(LAYOUT_TITLE_SLIDE, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /** The title only layout. */
    public static final LayoutItem TITLE_ONLY = LayoutItem.create(LAYOUT_TITLE_ONLY, "titleonly.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLEONLY");

    /** The title and text layout. */
    public static final LayoutItem TITLE_AND_TEXT = LayoutItem.create(LAYOUT_TITLE_AND_TEXT, "titletext.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLE_AND_TEXT");

    /** The title and 2column text layout. */
    public static final LayoutItem TITLE_AND_2_COLUMN_TEXT = LayoutItem.create(LAYOUT_TITLE_AND_2_COLUMN_TEXT, "title2columntext.png",
            "IDS_TASK_LAYOUT_TOOLTIP_TITLE_AND_2COLUMNTEXT");

    /** The title and vertical text layout. */
    public static final LayoutItem TITLE_AND_VERTICAL_TEXT = LayoutItem
            .create(LAYOUT_TITLE_AND_VERTICAL_TEXT, "titleverticaltext.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLE_AND_VERTICALTEXT");

    /** The vertical title and text layout. */
    public static final LayoutItem VERTICAL_TITLE_AND_TEXT = LayoutItem.create(LAYOUT_VERTICAL_TITLE_AND_TEXT, "verticaltitletext.png",
            "IDS_TASK_LAYOUT_TOOLTIP_VERTICALTITLE_AND_TEXT");

    /** The blank layout. */
    public static final LayoutItem BLANK = LayoutItem.create(LAYOUT_BLANK, "blank.png", "IDS_TASK_LAYOUT_TOOLTIP_BLANK");

    /**
     * From here on, the numbered TITLE_SLIDE variants reuse titleslide.png and the title-slide
     * tooltip key, so in the pane they look and read exactly like TITLE_SLIDE while carrying their
     * own layout kinds.
     */
    public static final LayoutItem TITLE_SLIDE_2 = LayoutItem.create(LAYOUT_TITLE_SLIDE_2, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    public static final LayoutItem TITLE_SLIDE_3 = LayoutItem.create(LAYOUT_TITLE_SLIDE_3, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_4 = LayoutItem.create(LAYOUT_TITLE_SLIDE_4, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_5 = LayoutItem.create(LAYOUT_TITLE_SLIDE_5, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_6 = LayoutItem.create(LAYOUT_TITLE_SLIDE_6, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_7 = LayoutItem.create(LAYOUT_TITLE_SLIDE_7, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_8 = LayoutItem.create(LAYOUT_TITLE_SLIDE_8, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_9 = LayoutItem.create(LAYOUT_TITLE_SLIDE_9, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_10 = LayoutItem.create(LAYOUT_TITLE_SLIDE_10, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_11 = LayoutItem.create(LAYOUT_TITLE_SLIDE_11, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_12 = LayoutItem.create(LAYOUT_TITLE_SLIDE_12, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_13 = LayoutItem.create(LAYOUT_TITLE_SLIDE_13, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_14 = LayoutItem.create(LAYOUT_TITLE_SLIDE_14, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_15 = LayoutItem.create(LAYOUT_TITLE_SLIDE_15, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    /**
     * The clipart layouts each get their own image file and tooltip key, unlike the numbered
     * title-slide variants around them.
     */
    public static final LayoutItem TITLE_CLIPART_AND_VERTICAL_TEXT = LayoutItem.create(LAYOUT_TITLE_CLIPART_AND_VERTICAL_TEXT, "titleclipartverticaltext.png",
            "IDS_TASK_LAYOUT_TOOLTIP_TITLE_CLIPART_AND_VERTICALTEXT");
    public static final LayoutItem TITLE_TEXT_AND_CLIPART = LayoutItem.create(LAYOUT_TITLE_TEXT_AND_CLIPART, "titletextclipart.png",
            "IDS_TASK_LAYOUT_TOOLTIP_TITLE_TEXT_AND_CLIPART");
    public static final LayoutItem TITLE_CLIPART_AND_TEXT = LayoutItem.create(LAYOUT_TITLE_CLIPART_AND_TEXT, "titlecliparttext.png",
            "IDS_TASK_LAYOUT_TOOLTIP_TITLE_CLIPART_AND_TEXT");
    public static final LayoutItem TITLE_SLIDE_16 = LayoutItem.create(LAYOUT_TITLE_SLIDE_16, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_17 = LayoutItem.create(LAYOUT_TITLE_SLIDE_17, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_18 = LayoutItem.create(LAYOUT_TITLE_SLIDE_18, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");
    public static final LayoutItem TITLE_SLIDE_19 = LayoutItem.create(LAYOUT_TITLE_SLIDE_19, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");

    public static final LayoutItem TITLE_AND_TABLE = LayoutItem.create(LAYOUT_TITLE_AND_TABLE, "titletable.png",
            "IDS_TASK_LAYOUT_TOOLTIP_TITLE_AND_TABLE");
    /**
     * These two are initialized after TITLE_AND_TABLE, so their icons load last.
     */
    public static final LayoutItem TITLE_SLIDE_20 = LayoutItem.create(LAYOUT_TITLE_SLIDE_20, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");;
    public static final LayoutItem TITLE_SLIDE_21 = LayoutItem.create(LAYOUT_TITLE_SLIDE_21, "titleslide.png", "IDS_TASK_LAYOUT_TOOLTIP_TITLESLIDE");;

    // =========================================================================
    // protected
    // =========================================================================

    /** The layout kind */
    protected LayoutKind layoutKind;

    /** The icons for the layout. */
    protected Icon[] icons;

    /** The tooltip. */
    protected String tooltip;

    /**
     * Creates a layout item.
     */
    protected LayoutItem(LayoutKind layoutKind, Icon[] icons, String tooltip) {
        // The icons array is stored by reference, not copied, so getIcons returns this same array
        // and a change to its elements is seen by every user of this item.
        super();
        this.layoutKind = layoutKind;
        this.icons = icons;
        this.tooltip = tooltip;
    }

    public LayoutKind getLayoutKind() {
        return layoutKind;
    }

    public Icon[] getIcons() {
        return icons;
    }

    /**
     * Indexes the array directly, so an index below zero or at or past icons.length throws
     * ArrayIndexOutOfBoundsException; how many icons exist depends on what ImageLoader.load
     * returned.
     */
    public Icon getIcon(int i) {
        return icons[i];
    }

    /**
     * Getter method for tooltip.
     * 
     * @return tooltip.
     */
    public String getTooltip() {
        return tooltip;
    }

    /**
     * A method for creating a layout item.
     * 
     * @param layoutKind
     *            The layout kind.
     * @param iconFileName
     *            The resource file name of the icon.
     * @param tooltipKey
     *            The tootip key.
     */
    protected static LayoutItem create(LayoutKind layoutKind, String iconFileName, String tooltipKey) {
        // create icons
        Icon[] icons = loadIcons(iconFileName);

        // tooltip
        String tooltip = UiUtils.getString(tooltipKey);

        // The tooltip is resolved once here, so a later change to the string source does not reach
        // items that already exist.
        return new LayoutItem(layoutKind, icons, tooltip);
    }
    /**
     * Starts as null and is filled by the first loadIcons call, then reused by every later call.
     */
    static Class utilClass;

    protected static Icon[] loadIcons(String iconFileName) {
        // No separator is added between the base path and "layout/", so the result relies on the
        // base path's own ending; for "blank.png" the resource name is the base path followed by
        // "layout/blank.png".
        final String basePath = l.getBasePath(false);
        StringBuffer buffer = new StringBuffer();
        buffer.append(basePath).append("layout/").append(iconFileName);
        // The conditional assigns utilClass on first use, so Class.forName runs only once; because
        // the constants are built during class initialization, that first use is the TITLE_SLIDE
        // constant.
        return ImageLoader.load(buffer.toString(), utilClass == null ? (utilClass = loadClass("com.tf.showviewer.util.l")) : utilClass, 72, 54);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error that needs no
     * throws clause on loadIcons or create. Since the Error is thrown from within static
     * initialization, it propagates unwrapped and leaves LayoutItem unusable.
     */
    static Class loadClass(String className) throws NoClassDefFoundError {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception1) {
            throw new NoClassDefFoundError(exception1.getMessage());
        }
    }
}
