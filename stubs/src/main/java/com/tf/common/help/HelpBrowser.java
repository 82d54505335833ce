// Stand-in for the web browser the help pages open in: records each URL asked for (log line and list); nothing is fetched.
package com.tf.common.help;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HelpBrowser {
    private static final List<String> opened = Collections.synchronizedList(new ArrayList<>());

    public static void open(String url) {
        opened.add(url);
        System.err.println("browser: open " + url);
    }

    public static List<String> getOpenedUrls() {
        return new ArrayList<>(opened);
    }
}
