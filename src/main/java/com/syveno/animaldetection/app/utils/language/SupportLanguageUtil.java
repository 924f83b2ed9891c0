package com.syveno.animaldetection.app.utils.language;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The languages that the app's strings come in: "zh_CN" (Simplified Chinese) and English.
 */
public class SupportLanguageUtil {

    public static Locale getSupportLanguage(String language) {
        // Only exactly "zh_CN" gives Chinese; "zh" or "zh_TW" gives English.
        if ("zh_CN".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (language == null || language.isEmpty()) {
            // Null or empty follows the system's first language, which may be neither of the two
            // supported ones.
            return getSystemPreferredLanguage();
        }
        return Locale.ENGLISH;
    }

    public static Locale getSystemPreferredLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        // Before Android 7 there is one locale, the default one.
        return Locale.getDefault();
    }
}
