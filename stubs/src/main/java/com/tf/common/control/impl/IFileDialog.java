// Stand-in for the platform library's file dialog: result 0 is approval; the directory ends with a separator.
package com.tf.common.control.impl;

import javax.swing.filechooser.FileFilter;

public interface IFileDialog {
    void setVisible(boolean visible);

    int getResult();

    int getOption();

    String getDirectory();

    String getFile();

    void setDirectory(String dir);

    void setInitialDirectory(String dir);

    void setFile(String name);

    /** Each row: a description, then its extensions ("ppt", "*.ppt" or "*.ppt;*.pps"). */
    void setFileFilters(String[][] filters, int selected);

    void setFilters(String[][] filters, int selected);

    void addFileFilter(FileFilter filter, int selected);

    int getFilterIndex();
}
