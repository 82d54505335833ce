// Stand-in for the platform library's Swing file dialog: a JFileChooser for opening (0) or saving (1).
package com.tf.common.control.impl;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SwingFileDialog implements IFileDialog {
    private final JFileChooser chooser = new JFileChooser();
    private final Component owner;
    private final int mode;
    private final List<FileFilter> filters = new ArrayList<>();
    private String directory, file;
    private int result = JFileChooser.CANCEL_OPTION;

    public SwingFileDialog(Component owner, String title, int mode) {
        this.owner = owner;
        this.mode = mode;
        chooser.setDialogTitle(title);
        chooser.setAcceptAllFileFilterUsed(false);
    }

    public void setVisible(boolean visible) {
        if (!visible) {
            return;
        }
        if (directory != null) {
            chooser.setCurrentDirectory(new File(directory));
        }
        if (file != null) {
            chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), file));
        }
        if (filters.isEmpty()) {
            chooser.setAcceptAllFileFilterUsed(true);
        }
        result = mode == 1 ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
        if (result == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            FileFilter ff = chooser.getFileFilter();
            if (mode == 1 && ff instanceof FileNameExtensionFilter && !ff.accept(f) && f.getName().indexOf('.') < 0) {
                f = new File(f.getPath() + "." + ((FileNameExtensionFilter) ff).getExtensions()[0]);
                chooser.setSelectedFile(f);
            }
            File parent = f.getAbsoluteFile().getParentFile();
            directory = parent == null ? null : parent.getPath() + File.separator;
            file = f.getName();
        }
    }

    public File getSelectedFile() {
        return chooser.getSelectedFile();
    }

    public int getResult() {
        return result;
    }

    public int getOption() {
        return result;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFile() {
        return file;
    }

    public void setDirectory(String dir) {
        directory = dir;
    }

    public void setInitialDirectory(String dir) {
        directory = dir;
    }

    public void setFile(String name) {
        file = name;
    }

    public void setFileFilters(String[][] rows, int selected) {
        filters.clear();
        for (FileFilter f : chooser.getChoosableFileFilters()) {
            chooser.removeChoosableFileFilter(f);
        }
        for (String[] row : rows) {
            List<String> ext = new ArrayList<>();
            for (int i = 1; i < row.length; i++) {
                addExtensions(ext, row[i]);
            }
            int open = row[0].lastIndexOf('('), close = row[0].lastIndexOf(')');
            if (ext.isEmpty() && open >= 0 && close > open) {
                addExtensions(ext, row[0].substring(open + 1, close));
            }
            addFileFilter(ext.isEmpty() ? chooser.getAcceptAllFileFilter()
                    : new FileNameExtensionFilter(row[0], ext.toArray(new String[0])), -1);
        }
        if (selected >= 0 && selected < filters.size()) {
            chooser.setFileFilter(filters.get(selected));
        }
    }

    private static void addExtensions(List<String> ext, String spec) {
        for (String s : spec.split("[;, ]+")) {
            s = s.replace("*", "").replace(".", "");
            if (!s.isEmpty()) {
                ext.add(s);
            }
        }
    }

    public void setFilters(String[][] rows, int selected) {
        setFileFilters(rows, selected);
    }

    /** Adds a filter; a non-negative flag makes it the one selected. */
    public void addFileFilter(FileFilter filter, int selected) {
        filters.add(filter);
        chooser.addChoosableFileFilter(filter);
        if (selected >= 0) {
            chooser.setFileFilter(filter);
        }
    }

    public int getFilterIndex() {
        return Math.max(0, filters.indexOf(chooser.getFileFilter()));
    }
}
