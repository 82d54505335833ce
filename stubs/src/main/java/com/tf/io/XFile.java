// Stand-in for the platform library's file: a java.io.File whose listing gives XFiles.
package com.tf.io;

import java.io.File;

public class XFile extends File {
    public XFile(String path) {
        super(path);
    }

    public XFile[] listFiles() {
        String[] names = list();
        if (names == null) {
            return null;
        }
        XFile[] files = new XFile[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new XFile(new File(this, names[i]).getPath());
        }
        return files;
    }
}
