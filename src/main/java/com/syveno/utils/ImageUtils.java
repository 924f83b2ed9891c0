/*
 * Bitmap helpers for loading from assets or files, rotating, scaling, turning drawables into
 * bitmaps and recolouring a shape. The file loader uses SMALL_SIDE to limit memory through
 * power-of-two sampling.
 */
package com.syveno.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * Target for readImageToSmall: sampling stops once halving again would put the longer side
     * below this.
     */
    private static final int SMALL_SIDE = 800;

    public static Bitmap getIconFromAssets(Activity activity, String name) {
        InputStream in = null;
        try {
            in = activity.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset gives null rather than an exception.
            return null;
        } finally {
            ByteUtils.close(in);
        }
    }

    public static Bitmap getRotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the rotated pixels; for angles that are not multiples of 90 the
        // result grows to hold the rotated corners.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the file sampled down so that its longer side is near 800 pixels.
     */
    public static Bitmap readImageToSmall(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved longer side stays at least 800; e.g. for 4000 px,
        // 2000 and 1000 pass and 500 stops, so sample 4 decodes about 1000 px. If the size could
        // not be read, sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= SMALL_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // x and y are scaled separately, so the aspect ratio changes unless the new size keeps it.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as plain colours report -1 as their intrinsic size, so each side is kept
        // at 1 pixel or more.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The bitmap's shape, filled with one colour. */
    public static Bitmap getAlphaBitmap(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        // extractAlpha keeps only the alpha channel, so drawing it with this paint fills every
        // opaque pixel with color and keeps the transparency.
        new Canvas(result).drawBitmap(source.extractAlpha(), 0, 0, paint);
        return result;
    }
}
