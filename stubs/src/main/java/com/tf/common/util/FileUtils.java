// Stand-in for the platform library's file utilities under their second name: hands on to FileUtil.
package com.tf.common.util;

public class FileUtils {
    public static boolean isCustomFileSystem(String path) {
        return FileUtil.isCustomFileSystemPath(path);
    }
}
