// Stand-in for the platform library's application manager: starts another editor window from the class registered under its id.
package com.tf.common.manager;

import com.tf.common.api.WebtopApplication;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

public class ApplicationManager {
    private static final ApplicationManager instance = new ApplicationManager();
    private final Map<String, String> registry = new HashMap<>();

    private ApplicationManager() {
        registry.put("SHOW_EDITOR", System.getProperty("tf.editor.class", "com.tf.show.WebtopPresentation"));
    }

    public static ApplicationManager getInstance() {
        return instance;
    }

    /** True when the editor's class is registered and can be loaded. */
    public static boolean isEditorAvailable() {
        return instance.findClass("SHOW_EDITOR") != null;
    }

    private synchronized Class<?> findClass(String id) {
        String name = registry.get(id);
        try {
            return name == null ? null : ModuleManager.getInstance().loadClass(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** Creates the application registered under the id, opens the document (a new one for null) and shows its window. */
    public WebtopApplication launch(String id, String documentPath) {
        Class<?> c = findClass(id);
        if (c == null) {
            throw new IllegalArgumentException("No application registered as " + id);
        }
        try {
            WebtopApplication app = (WebtopApplication) c.getDeclaredConstructor().newInstance();
            if (documentPath != null) {
                app.open(documentPath);
            }
            Window window = app.getWindow();
            if (window != null) {
                window.setVisible(true);
            }
            return app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start " + c.getName(), e);
        }
    }
}
