// Stand-in for the platform library's user manager: the user's name from the settings file, else the login name.
package com.tf.common.manager;

public class UserManager {
    public static UserManager getInstance() {
        return UserInfoManager.getInstance();
    }

    public String getUserName() {
        return ConfigManager.getInstance().get("userName", System.getProperty("user.name", ""));
    }
}
