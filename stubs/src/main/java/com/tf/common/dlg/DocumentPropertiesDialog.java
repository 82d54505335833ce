// Stand-in for the platform library's document properties: the summary values the properties dialog shows and edits.
package com.tf.common.dlg;

import java.math.BigInteger;
import java.util.Date;

public class DocumentPropertiesDialog {
    String documentName, title, subject, author, template, keywords, category, company, comments;
    String applicationName, lastSavedBy;
    long editMinutes;
    int revisionNumber;
    Date sessionStartTime, createdTime;
    BigInteger totalEditTime;
    Object[] statistics;

    public void setDocumentName(String s) { documentName = s; }
    public void setTitle(String s) { title = s; }
    public String getTitle() { return title; }
    public void setSubject(String s) { subject = s; }
    public String getSubject() { return subject; }
    public void setAuthor(String s) { author = s; }
    public String getAuthor() { return author; }
    public void setTemplate(String s) { template = s; }
    public String getTemplate() { return template; }
    public void setKeywords(String s) { keywords = s; }
    public String getKeywords() { return keywords; }
    public void setCategory(String s) { category = s; }
    public String getCategory() { return category; }
    public void setCompany(String s) { company = s; }
    public String getCompany() { return company; }
    public void setComments(String s) { comments = s; }
    public String getComments() { return comments; }
    public void setApplicationName(String s) { applicationName = s; }
    public void setLastSavedBy(String s) { lastSavedBy = s; }
    public void setEditMinutes(long m) { editMinutes = m; }
    public void setRevisionNumber(int n) { revisionNumber = n; }
    public void setSessionStartTime(Date d) { sessionStartTime = d; }
    public void setCreatedTime(Date d) { createdTime = d; }
    /** In FILETIME units (100 ns). */
    public void setTotalEditTime(BigInteger t) { totalEditTime = t; }
    /** Slides, paragraphs, words, pictures, hidden slides, media clips, application name. */
    public void setStatistics(Object[] s) { statistics = s; }
}
