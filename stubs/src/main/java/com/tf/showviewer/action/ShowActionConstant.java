// Stand-in for the platform viewer, command codes and command groups: written from the editor's calls.
package com.tf.showviewer.action;

/**
 * The command codes by menu; codes 161-176, 251 and 255 name menus and submenus. The groups are
 * bound to their keystrokes and get one action each (see ShowActionCreater for the table).
 */
public class ShowActionConstant {
    public static final int[] FILE_COMMANDS = {161, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 162, 14};
    public static final int[] EDIT_COMMANDS = {163, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 32};
    public static final int[] VIEW_COMMANDS = {164, 41, 42, 43, 44, 165, 45, 46, 166, 47, 48, 49, 50, 51, 52, 55, 56,
        193, 194, 195, 196, 197};
    public static final int[] INSERT_COMMANDS = {167, 61, 62, 66, 63, 64, 168, 263, 264, 265, 266, 65};
    public static final int[] FORMAT_COMMANDS = {170, 81, 82, 171, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 261};
    public static final int[] TOOLS_COMMANDS = {172, 101, 102, 103, 104};
    public static final int[] SLIDE_SHOW_COMMANDS = {173, 111, 112, 113, 114, 115};
    public static final int[] WINDOW_COMMANDS = {};
    public static final int[] HELP_COMMANDS = {121, 122, 123, 124, 125, 126, 127, 128, 129};
    /** The format toolbar's commands and the outline commands. */
    public static final int[] TEXT_COMMANDS = {141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 152, 153};
    public static final int[] NAVIGATION_COMMANDS = {183, 184, 185, 186, 187, 188};
    /** Shape commands (popups), and the table toolbar (176, 281-298). */
    public static final int[] DRAWING_COMMANDS = {241, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 262, 267, 268,
        272, 269, 271, 311, 312, 176, 281, 282, 283, 284, 285, 286, 287, 288, 289, 290, 291, 292, 293, 294, 295, 296, 297, 298};
    /** Commands that are registered under a name too (icons and the drawing and help menus find them so). */
    public static final int[] TOOLBAR_COMMANDS = {263, 264, 265, 266, 267, 272, 268, 269, 252, 253, 256, 257, 258, 259,
        260, 262, 121, 122, 123, 124, 125, 126, 127, 128, 129};
    public static final String[] TOOLBAR_COMMAND_NAMES = {"CLIPART", "PICTURE", "FLICKR", "TEXTBOX", "FILLCOLOR",
        "LINECOLOR", "FONTCOLOR", "VERTICALTEXTBOX", "GROUP", "UNGROUP", "BRINGTOFRONT", "SENDTOBACK", "BRINGFORWARD",
        "SENDBACKWARD", "SETAUTOSHAPEDEFAULTS", "ADDTEXT", "HELP_TOPICS", "RELEASE_NOTE", "TECHNICAL_SUPPORT", "SEND_FEEDBACK",
        "REGISTER_CUSTOMER", "REGISTER_PRODUCT", "UPDATE", "VISIT_WEBSITE", "ABOUT"};
    /** Commands reached by key or by code only: find next, clear, close task pane, recovery. */
    public static final int[] SHORTCUT_COMMANDS = {31, 189, 190, 201};
    public static final int[][] COMMAND_GROUPS = {FILE_COMMANDS, EDIT_COMMANDS, VIEW_COMMANDS, INSERT_COMMANDS,
        FORMAT_COMMANDS, TOOLS_COMMANDS, SLIDE_SHOW_COMMANDS, WINDOW_COMMANDS, HELP_COMMANDS, TEXT_COMMANDS,
        NAVIGATION_COMMANDS, DRAWING_COMMANDS};
}
