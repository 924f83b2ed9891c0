package com.syveno.animaldetection.app.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.orm.SugarRecord;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.language.LanguageUtil;
import com.syveno.animaldetection.bll.sharedPreference.BllSplashAdsSharedPreference;
import com.syveno.animaldetection.infrastructure.dto.company.DtoResultMenuList;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.utils.domain.PermissionMongodb;

import java.util.List;
import java.util.Locale;

/**
 * 使用配置: the language, the logged-in user's id, the branding that the about and menu pages
 * show, the readers' kit permissions and the menu kept for offline use.
 */
public class ConfigRestrictionUsage {

    private static final String KEY_LANGUAGE = "config_language";
    private static final String KEY_USER_UID = "config_user_uid";
    /**
     * The user's uid is appended, so each user on the phone keeps a menu of its own.
     */
    private static final String KEY_MENU = "config_menu_";
    /**
     * Made on first use. MainApplication.getContext() must return a context by then, because the
     * constructor fetches the preferences.
     */
    private static ConfigRestrictionUsage instance;

    private final SharedPreferences preferences;

    private ConfigRestrictionUsage() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext());
    }

    /**
     * synchronized, so two threads can't each make an instance.
     */
    public static synchronized ConfigRestrictionUsage getInstance() {
        if (instance == null) {
            instance = new ConfigRestrictionUsage();
        }
        return instance;
    }

    /**
     * "zh_CN", or "en"; until one is chosen, the phone's language decides.
     */
    public String getLanguage() {
        String chinese = Locale.SIMPLIFIED_CHINESE.toString();
        // Any Chinese phone locale, Traditional included, defaults to zh_CN; every other language
        // defaults to en.
        String phone = Locale.getDefault().getLanguage().equals("zh") ? chinese : "en";
        return preferences.getString(KEY_LANGUAGE, phone);
    }

    public void setLanguage(String language) {
        // apply writes in the background, but a read right after already sees the new value.
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public String getUserUid() {
        // Empty text, not null, when no uid has been saved.
        return preferences.getString(KEY_USER_UID, "");
    }

    public void saveUserUid(String uid) {
        preferences.edit().putString(KEY_USER_UID, uid).apply();
    }

    /**
     * 1 the app's name, 2 the address of its logo, 3 its copyright line.
     */
    public String getObtain(int type) {
        // The name comes from the strings of the chosen language, not the phone's.
        String name = LanguageUtil.attachBaseContext(MainApplication.getContext(), getLanguage()).getString(R.string.app_name);
        switch (type) {
            case 2:
                // Built from the server address, so it is the same for every language.
                return RetrofitService.serverUrl + ServerApiUri.UriForLogo;
            case 3:
                return "© " + name;
            // Any other type, 1 included, gives the name.
            default:
                return name;
        }
    }

    public BllSplashAdsSharedPreference getSP() {
        // A new object on each call.
        return new BllSplashAdsSharedPreference();
    }

    /** Keeps the readers' kit permissions that the server sent. */
    public void loadConfigure(List<PermissionMongodb> permissions) {
        // A null list leaves the stored permissions as they are.
        if (permissions != null) {
            // All are saved in one database transaction.
            SugarRecord.saveInTx(permissions);
        }
    }

    public void saveMenu(String uid, DtoResultMenuList menu) {
        preferences.edit().putString(KEY_MENU + uid, GsonUtil.gsonConvert().toJson(menu)).apply();
    }

    /** The menu last loaded for the user, or null. */
    public DtoResultMenuList getMenu(String uid) {
        String json = preferences.getString(KEY_MENU + uid, null);
        // Kept as JSON through the shared Gson, so its date format applies both ways.
        return json == null ? null : GsonUtil.gsonConvert().fromJson(json, DtoResultMenuList.class);
    }
}
