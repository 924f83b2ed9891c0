/*
 * Switches the app's resource locale to a requested language, resolved through
 * SupportLanguageUtil. Before Android N both entry points change the given context's resources in
 * place; from N on, attachBaseContext instead returns a new context whose configuration carries
 * the chosen locale, so callers must use the returned context.
 */
package com.syveno.animaldetection.app.utils.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {
    /**
     * 应用语言类型
     */
    public static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Unlike createConfigurationResources, a null or empty language goes straight to
        // getSupportLanguage with no system-locale fallback.
        Locale locale = SupportLanguageUtil.getSupportLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            // Before N the deprecated locale field is assigned and updateConfiguration pushes it
            // into the resources.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();


        // TextUtils.isEmpty is true for both null and "", so either falls back to the system's
        // preferred locale.
        Locale locale = TextUtils.isEmpty(language) ? SupportLanguageUtil.getSystemPreferredLanguage()
                : SupportLanguageUtil.getSupportLanguage(language);


        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

}
