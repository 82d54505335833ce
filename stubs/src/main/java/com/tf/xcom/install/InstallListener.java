// Stand-in for the platform library's install callback: told when the component it belongs to has been installed.
package com.tf.xcom.install;

public interface InstallListener {
    void onInstall();
}
