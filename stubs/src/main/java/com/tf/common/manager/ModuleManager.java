// Stand-in for the platform library's module manager: loads a module's class by name.
package com.tf.common.manager;

public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();

    public static ModuleManager getInstance() {
        return instance;
    }

    public Class<?> loadClass(String className) throws ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return Class.forName(className, true, loader != null ? loader : ModuleManager.class.getClassLoader());
    }
}
