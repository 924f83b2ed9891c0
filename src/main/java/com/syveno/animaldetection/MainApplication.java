package com.syveno.animaldetection;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.orm.SugarContext;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.app.AppUtil;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.scan.BluetoothScanUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.MyActivityManager;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.service.sync.SyncService;
import com.syveno.animaldetection.infrastructure.service.sync.syncTarget;
import com.syveno.animaldetection.widget.BadgeView;
import com.syveno.utils.ToastUtils;

/**
 * The application: the database, the toasts' context, the logged-in user, the request fields
 * that every request carries, and the sync with the server.
 */
public class MainApplication extends Application {

    /**
     * This is the application context, so statics keep no activity alive. It is null until
     * onCreate runs.
     */
    private static Context context;
    private static SyncService syncService;

    /** 当前登录用户, null when nobody is logged in. */
    public static LoginUser loginUser;
    /** The user left the app: screens that come back stop. */
    public static boolean APP_EXIT;
    /** The unread-message badge of the bottom bar. */
    public static BadgeView bottomBadge;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The database is set up first, before the sync service and the Bluetooth helpers are
        // created.
        SugarContext.init(this);
        ToastUtils.init(this);
        syncService = new SyncService(this);
        // Registered in onCreate, before any activity exists, so the manager also sees the first
        // activity.
        registerActivityLifecycleCallbacks(MyActivityManager.getInstance());
        BluetoothConnectUtils.startup(this);
        BluetoothScanUtils.startup(this);
    }

    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }

    public static Context getContext() {
        return context;
    }

    /** Logged in with the server's answer (not from the phone's memory of the account). */
    public static boolean isOnlineLogin() {
        // Both must hold: a user object is set and the static online flag is on.
        return loginUser != null && LoginUser.isOnlineLogin;
    }

    public static String getLoginUserId() {
        // Gives "" rather than null when nobody is logged in, so the uid field of a request is
        // never null.
        return loginUser == null || LoginUser.uid == null ? "" : ConfigRestrictionUsage.getInstance().getUserUid();
    }

    /** The fields that every request carries: this phone, this app and the user. */
    public static DtoCommonRequest getCommonRequest() {
        DtoCommonRequest request = new DtoCommonRequest();
        request.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        request.uos = "android";
        request.version = AppUtil.getVersionName(context);
        request.interfaceVersion = "1";
        request.uid = getLoginUserId();
        request.source = "app";
        // Manufacturer and model joined by one space, e.g. "Acme X1".
        request.userAgent = Build.MANUFACTURER + " " + Build.MODEL;
        return request;
    }

    /**
     * These are instance fields, so they are reached through the Application object, and both are
     * null until they are set.
     */
    private Location userLocation;
    private String userLocationPlace;

    /** The last fix of the phone, for the detections' place. */
    public Location getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserLocationPlace() {
        return userLocationPlace;
    }

    public void setUserLocationPlace(String userLocationPlace) {
        this.userLocationPlace = userLocationPlace;
    }

    /** The folder, under the phone's storage, that downloads go to. */
    public static String getTempDirectory() {
        // A bare folder name: the caller joins it to the storage root.
        return "AnimalDetection";
    }

    /** Syncs the user's data with the server, when logged in online. */
    public static void startSync() {
        // syncService exists only after onCreate, and nothing syncs while the login is offline.
        if (isOnlineLogin()) {
            syncService.sync(syncTarget.ALL);
        }
    }

    /**
     * A sync runs once for each startSync and ends by itself; after a logout startSync starts
     * none, so there is nothing left to stop.
     */
    public static void stopSync() {
    }
}
