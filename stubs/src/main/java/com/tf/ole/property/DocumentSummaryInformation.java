// Stand-in for the platform library's document summary information: hands on to Apache POI's HPSF DocumentSummaryInformation.
package com.tf.ole.property;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.HPSFException;

public class DocumentSummaryInformation implements DocumentProperty {
    private final org.apache.poi.hpsf.DocumentSummaryInformation dsi;

    public DocumentSummaryInformation() {
        dsi = new org.apache.poi.hpsf.DocumentSummaryInformation();
    }

    /** Reads the "\005DocumentSummaryInformation" stream of a compound file. */
    public DocumentSummaryInformation(InputStream in) throws IOException {
        try {
            dsi = new org.apache.poi.hpsf.DocumentSummaryInformation(in);
        } catch (HPSFException e) {
            throw new IOException(e);
        }
    }

    public String getCategory() { return dsi.getCategory(); }
    public void setCategory(String v) { dsi.setCategory(v); }
    public String getCompany() { return dsi.getCompany(); }
    public void setCompany(String v) { dsi.setCompany(v); }
    public int getSlideCount() { return dsi.getSlideCount(); }
    public void setSlideCount(int v) { dsi.setSlideCount(v); }
    public int getParagraphCount() { return dsi.getParCount(); }
    public void setParagraphCount(int v) { dsi.setParCount(v); }
    public int getHiddenSlideCount() { return dsi.getHiddenCount(); }
    public void setHiddenSlideCount(int v) { dsi.setHiddenCount(v); }
    public int getMultimediaClipCount() { return dsi.getMMClipCount(); }
    public void setMultimediaClipCount(int v) { dsi.setMMClipCount(v); }

    // The set has no standard place for these three; they are kept as custom properties.
    public String getComments() { return (String) get("Comments"); }
    public void setComments(String v) { put("Comments", v); }
    public String getApplicationName() { return (String) get("ApplicationName"); }
    public void setApplicationName(String v) { put("ApplicationName", v); }
    public int getImageCount() {
        Object v = get("ImageCount");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
    public void setImageCount(int v) { put("ImageCount", v); }

    private Object get(String name) {
        CustomProperties cp = dsi.getCustomProperties();
        return cp == null ? null : cp.get(name);
    }

    private void put(String name, Object value) {
        CustomProperties cp = dsi.getCustomProperties();
        if (cp == null) {
            cp = new CustomProperties();
        }
        if (value == null) {
            cp.remove(name);
        } else {
            cp.put(name, value);
        }
        dsi.setCustomProperties(cp);
    }

    public byte[] toByteArray() throws IOException {
        return SummaryInformation.write(dsi);
    }
}
