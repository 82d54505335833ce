// Stand-in for the web desktop host's document interface: the file operations the host calls on an open document.
package com.tf.common.api;

import java.io.IOException;
import java.util.Properties;

public interface WebtopDocument {
    void close(int flag) throws IOException;

    void save(int flag) throws IOException;

    void saveAs(String path, int fileType) throws IOException;

    void print() throws IOException;

    Properties getProperties();

    void setProperties(Properties properties);
}
