// Stand-in for the platform viewer, header and footer settings of slides or notes: written from the editor's calls.
package com.tf.showviewer.doc;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The header and footer settings of slides or notes: which fields show, the date format and the texts. */
public class HeaderFooterInfo implements Cloneable {
    /** The date formats by format id. */
    public static final String[] DATE_FORMATS = {"M/d/yyyy", "EEEE, MMMM d, yyyy", "d MMMM yyyy",
        "MMMM d, yyyy", "d-MMM-yy", "MMMM yy", "MMM-yy", "M/d/yyyy h:mm a", "M/d/yyyy h:mm:ss a",
        "H:mm", "H:mm:ss", "h:mm a", "h:mm:ss a"};
    private int formatId, flags;
    private String headerText, footerText, dateText;

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int id) {
        formatId = id;
    }

    /** Bits: 1 date, 2 today's date, 4 user date, 8 slide number, 16 header, 32 footer. */
    public void setFlags(int bits) {
        flags = bits;
    }

    public boolean hasDate() {
        return (flags & 1) != 0;
    }

    public boolean hasTodayDate() {
        return (flags & 2) != 0;
    }

    public boolean hasUserDate() {
        return (flags & 4) != 0;
    }

    public boolean hasSlideNumber() {
        return (flags & 8) != 0;
    }

    public boolean hasHeader() {
        return (flags & 16) != 0;
    }

    public boolean hasFooter() {
        return (flags & 32) != 0;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String s) {
        headerText = s;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String s) {
        footerText = s;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String s) {
        dateText = s;
    }

    /** The date shown: the fixed text, or the day in the format of the format id. */
    public String getDate(Date day) {
        return hasUserDate() || !hasTodayDate() ? dateText
            : new SimpleDateFormat(DATE_FORMATS[Math.max(0, Math.min(DATE_FORMATS.length - 1, formatId))]).format(day);
    }

    HeaderFooterInfo copy() {
        try {
            return (HeaderFooterInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
