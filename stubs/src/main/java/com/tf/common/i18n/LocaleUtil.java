// Stand-in for the platform library's locale utilities: the editor's locale (tf.locale, else the system's) and the languages it is made for.
package com.tf.common.i18n;

import java.util.Locale;

public class LocaleUtil {
    private static final String[] LANGUAGES = {"en", "ko", "ja", "zh"};

    public static Locale getLocale() {
        String tag = System.getProperty("tf.locale");
        return tag == null || tag.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public static boolean isSupported(Locale locale) {
        for (String language : LANGUAGES) {
            if (language.equals(locale.getLanguage())) {
                return true;
            }
        }
        return false;
    }
}
