// Stand-in for the platform library's user information: name and company from the settings file.
package com.tf.common.manager;

public class UserInfoManager extends UserManager {
    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    public String getCompany() {
        return ConfigManager.getInstance().get("company", "");
    }
}
