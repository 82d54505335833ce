// Stand-in for the platform library's summary information: hands on to Apache POI's HPSF SummaryInformation.
package com.tf.ole.property;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.poi.hpsf.HPSFException;

public class SummaryInformation implements SummaryProperty {
    private final org.apache.poi.hpsf.SummaryInformation si;

    public SummaryInformation() {
        si = new org.apache.poi.hpsf.SummaryInformation();
    }

    /** Reads the "\005SummaryInformation" stream of a compound file. */
    public SummaryInformation(InputStream in) throws IOException {
        try {
            si = new org.apache.poi.hpsf.SummaryInformation(in);
        } catch (HPSFException e) {
            throw new IOException(e);
        }
    }

    public String getTitle() { return si.getTitle(); }
    public void setTitle(String v) { si.setTitle(v); }
    public String getSubject() { return si.getSubject(); }
    public void setSubject(String v) { si.setSubject(v); }
    public String getAuthor() { return si.getAuthor(); }
    public void setAuthor(String v) { si.setAuthor(v); }
    public String getTemplate() { return si.getTemplate(); }
    public void setTemplate(String v) { si.setTemplate(v); }
    public String getKeywords() { return si.getKeywords(); }
    public void setKeywords(String v) { si.setKeywords(v); }
    public String getLastSavedBy() { return si.getLastAuthor(); }
    public void setLastSavedBy(String v) { si.setLastAuthor(v); }
    public String getRevisionNumber() { return si.getRevNumber(); }
    public void setRevisionNumber(String v) { si.setRevNumber(v); }
    public String getApplicationName() { return si.getApplicationName(); }
    public Date getCreatedTime() { return si.getCreateDateTime(); }
    public void setCreatedTime(Date v) { si.setCreateDateTime(v); }
    public void setModifiedTime(Date v) { si.setLastSaveDateTime(v); }
    public void setLastSavedTime(Date v) { si.setLastSaveDateTime(v); }
    public int getWordCount() { return si.getWordCount(); }
    public void setWordCount(int v) { si.setWordCount(v); }

    /** The total editing time as a date counted from the FILETIME epoch (1601). */
    public Date getEditTime() {
        return FileTimeUtil.toDate(si.getEditTime());
    }

    public void setEditTime(Date editTime) {
        si.setEditTime(FileTimeUtil.toFileTime(editTime));
    }

    public int getEditMinutes() {
        return (int) (si.getEditTime() / 600000000L);
    }

    public byte[] toByteArray() throws IOException {
        return write(si);
    }

    static byte[] write(org.apache.poi.hpsf.PropertySet ps) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ps.write(out);
        } catch (HPSFException e) {
            throw new IOException(e);
        }
        return out.toByteArray();
    }
}
