// Stand-in for the web desktop host's application interface: what the host calls on an editor plug-in.
package com.tf.common.api;

import java.awt.Window;
import java.io.File;

public interface WebtopApplication {
    Window getWindow();

    void updateIcon();

    void reset();

    void autoSave();

    boolean isReady();

    void clearCaches();

    WebtopDocument open(String documentPath);

    WebtopDocument open(File file);

    boolean quit(int status);

    boolean canOpen();

    int getType();

    WebtopDocument getDocument();
}
