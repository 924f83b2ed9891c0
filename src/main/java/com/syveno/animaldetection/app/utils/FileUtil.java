package com.syveno.animaldetection.app.utils;

import android.graphics.Bitmap;

import com.syveno.animaldetection.MainApplication;
import com.syveno.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地目录: the app's folders under its external files folder, each made when asked for, ending
 * with a separator.
 */
public class FileUtil {

    private static String path(String name) {
        File base = MainApplication.getContext().getExternalFilesDir(null);
        // getExternalFilesDir is null when external storage is unavailable; the internal files
        // folder is used then.
        if (base == null) {
            base = MainApplication.getContext().getFilesDir();
        }
        File dir = new File(base, name);
        // A folder that already exists is left as it is.
        dir.mkdirs();
        // Ends with the separator, so a file name can be appended directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getIconPath() {
        return path("icon");
    }

    public static String getWellayPath() {
        return path("head");
    }

    public static String getAdsImagePath() {
        return path("ads");
    }

    public static String getJbPath() {
        return path("jb");
    }

    public static String getJbCachePath() {
        return path("jbCache");
    }

    public static String getProductPdfPath() {
        return path("product");
    }

    public static String getSequenceDocumentPath() {
        return path("sequenceDoc");
    }

    public static String getSyncPath() {
        return path("sync");
    }

    /** Saves a camera picture under the gold-label folder; its path, or null when it can't. */
    public static String saveBitmap(Bitmap bitmap) {
        String file = getJbPath() + System.currentTimeMillis() + ".jpg";
        try {
            FileUtils.saveBitmapToFile(bitmap, file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveFile(String dirPath, String fileName, byte[] data) throws IOException {
        // The folder is made first if missing. A file of the same name is overwritten.
        new File(dirPath).mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dirPath, fileName));
        try {
            out.write(data);
        } finally {
            // Closed even when write throws, and the IOException still reaches the caller.
            out.close();
        }
    }
}
