// Stand-in for the platform library's file utilities: tells paths of a custom file system (a URL scheme other than file:) from local ones.
package com.tf.common.util;

import com.tf.io.custom.CustomFileSystemInfo;

public class FileUtil {
    public static boolean isCustomFileSystemPath(String path) {
        if (path == null) {
            return false;
        }
        return CustomFileSystemInfo.getCustomFileSystemInfo(path) != null
                || (path.matches("^[A-Za-z][A-Za-z0-9+.-]+://.*") && !path.regionMatches(true, 0, "file:", 0, 5));
    }
}
