package com.syveno.animaldetection.infrastructure;

import android.content.Context;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.infrastructure.iservice.IAdsService;
import com.syveno.animaldetection.infrastructure.iservice.IAppService;
import com.syveno.animaldetection.infrastructure.iservice.ICompanyService;
import com.syveno.animaldetection.infrastructure.iservice.IDeviceService;
import com.syveno.animaldetection.infrastructure.iservice.ISequenceService;
import com.syveno.animaldetection.infrastructure.iservice.ISyncService;
import com.syveno.animaldetection.infrastructure.iservice.ITokenService;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserMessageService;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserSetting;

import java.lang.reflect.InvocationTargetException;

public class ServiceFactory {

    /**
     * Implementation classes are looked up by name under these packages, so moving or renaming a
     * service class breaks its factory method without any compile error.
     */
    static String servicePackagePath = "com.syveno.animaldetection.infrastructure.service";
    static String serviceSyncPackagePath = "com.syveno.animaldetection.infrastructure.service.sync";
    static String serviceUserPackagePath = "com.syveno.animaldetection.infrastructure.service.user";

    /**
     * Returns null when the class cannot be loaded or built. Callers must check the result before
     * use, because the failure is only printed and not thrown.
     */
    public static IDeviceService createIDeviceService() {
        Object object = createInterface(String.format("%1$s.%2$s", servicePackagePath, "DeviceService"), MainApplication.getContext());
        if (object != null) {
            return (IDeviceService) object;
        } else {
            return null;
        }
    }

    public static IUserSetting createIUserSetting() {
        Object object = createInterface(String.format("%1$s.%2$s", serviceUserPackagePath, "UserSetting"), MainApplication.getContext());
        if (object != null) {
            return (IUserSetting) object;
        } else {
            return null;
        }
    }

    /**
     * Unlike the other factories, this one takes its context from the caller. A null context makes
     * createInterface fall back to the no-argument constructor.
     */
    public static ISequenceService createISequenceService(Context context) {
        Object object = createInterface(String.format("%1$s.%2$s", servicePackagePath, "SequenceService"), context);
        if (object != null) {
            return (ISequenceService) object;
        } else {
            return null;
        }
    }

    public static ITokenService createITokenService() {
        Object object = createInterface(String.format("%1$s.%2$s", servicePackagePath, "TokenService"), MainApplication.getContext());
        if (object != null) {
            return (ITokenService) object;
        } else {
            return null;
        }
    }

    /**
     * SyncService is resolved from the sync subpackage, not the main service package.
     */
    public static ISyncService createSyncService() {
        Object object = createInterface(String.format("%1$s.%2$s", serviceSyncPackagePath, "SyncService"), MainApplication.getContext());
        if (object != null) {
            return (ISyncService) object;
        } else {
            return null;
        }
    }

    /**
     * Resolved from the user subpackage, like UserSetting and UserMessageService.
     */
    public static IUserService createIUserService() {
        Object object = createInterface(String.format("%1$s.%2$s", serviceUserPackagePath, "UserService"), MainApplication.getContext());
        if (object != null) {
            return (IUserService) object;
        } else {
            return null;
        }
    }

    public static IUserMessageService createIUserMessageService() {
        Object object = createInterface(String.format("%1$s.%2$s", serviceUserPackagePath, "UserMessageService"), MainApplication.getContext());
        if (object != null) {
            return (IUserMessageService) object;
        } else {
            return null;
        }
    }

    public static IAppService createIAppService() {
        Object object = createInterface(String.format("%1$s.%2$s", servicePackagePath, "AppService"), MainApplication.getContext());
        if (object != null) {
            return (IAppService) object;
        } else {
            return null;
        }
    }

    public static IUploadImageService createUploadImageService() {
        Object object = createInterface(String.format("%1$s.%2$s", servicePackagePath, "UploadImageService"), MainApplication.getContext());
        if (object != null) {
            return (IUploadImageService) object;
        } else {
            return null;
        }
    }

    public static IAdsService createIAdsService() {
        Object object = createInterface(String.format("%1$s.%2$s", servicePackagePath, "AdsService"), MainApplication.getContext());
        if (object != null) {
            return (IAdsService) object;
        } else {
            return null;
        }
    }

    public static ICompanyService createICompanyService() {
        Object object = createInterface(String.format("%1$s.%2$s", servicePackagePath, "CompanyService"), MainApplication.getContext());
        if (object != null) {
            return (ICompanyService) object;
        } else {
            return null;
        }
    }

    /**
     * Builds className with a (Context) constructor when context is non-null, and with the
     * no-argument constructor otherwise. Any reflective failure, including an exception thrown
     * inside the constructor, is printed and turned into a null return.
     */
    private static Object createInterface(String className, Context context) {
        Object object = null;
        try {
            if (context != null) {
                // If the target class has no public (Context) constructor, NoSuchMethodException
                // is caught and null is returned. There is no retry with the no-argument
                // constructor.
                object = Class.forName(className).getConstructor(Context.class).newInstance(context);
            } else {
                object = Class.forName(className).newInstance();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
