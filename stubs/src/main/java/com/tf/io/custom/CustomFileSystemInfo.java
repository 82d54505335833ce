// Stand-in for the platform library's custom file system records: what is kept for each file opened from a custom file system.
package com.tf.io.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CustomFileSystemInfo {
    private static final Map<String, Properties> infos = new HashMap<>();

    public static synchronized Properties getCustomFileSystemInfo(String path) {
        return infos.get(path);
    }

    public static synchronized Properties removeCustomFileSystemInfo(String path) {
        return infos.remove(path);
    }
}
