// Stand-in for the platform library's date-time field styles: the date-time formats in the order of their field format ids.
package com.tf.common.dlg;

import java.util.Arrays;

public class StyleTypes {
    static final String[] PATTERNS = {"M/d/yyyy", "EEEE, MMMM d, yyyy", "d MMMM yyyy", "MMMM d, yyyy", "d-MMM-yy",
        "MMMM yy", "MMM-yy", "M/d/yyyy h:mm a", "M/d/yyyy h:mm:ss a", "H:mm", "H:mm:ss", "h:mm a", "h:mm:ss a"};

    /** The field format id of a date-time pattern, -1 for a pattern not in the list. */
    public static int toStyleType(String pattern) {
        return Arrays.asList(PATTERNS).indexOf(pattern);
    }
}
