// Stand-in for the platform library's file utilities: streams and bytes of an XFile through java.io.
package com.tf.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class XFUtil {
    /** Opens the file for writing, creating its folder when missing. */
    public static OutputStream getOutputStream(XFile file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        return new BufferedOutputStream(new FileOutputStream(file));
    }

    public static byte[] readBytes(XFile file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
