/*
 * Converts one NV21 preview frame to a bitmap in the background, rotates it by 90 degrees and
 * crops a centred rectangle. The rectangle is scaled from the on-screen frame size, and the crop
 * goes to ImageIdentity. The result string is kept in isSuccess and reported on the main thread:
 * an empty string calls onFailed, and any other value calls onCompleted.
 */
package com.syveno.animaldetection.app.utils.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.syveno.animaldetection.app.utils.identity.ImageIdentity;
import com.syveno.animaldetection.app.utils.identity.OnIdentityCompletedListener;
import com.syveno.utils.ImageUtils;

import java.io.ByteArrayOutputStream;

public class IdentityTask extends AsyncTask<Void, Void, Void> {
    String isSuccess;
    private byte[] mData;
    Camera.Size size;
    /**
     * Crop origin, computed on the first doSomethingNeeded call while both are still zero.
     */
    int x = 0;
    int y = 0;
    Point recvSize = null;
    OnIdentityCompletedListener listener;
    static int frameCount = 1;

    IdentityTask(byte[] data, Camera.Size size, OnIdentityCompletedListener listener) {
        this.mData = data;
        this.size = size;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int width = size.width;
        int height = size.height;

        YuvImage image = new YuvImage(mData, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream(mData.length);
        // If compression fails, isSuccess stays null. Since only an empty string counts as
        // failure, onPostExecute then calls onCompleted with null.
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, stream)) {
            return null;
        }

        byte[] st = stream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(st, 0, st.length);
        doSomethingNeeded(bitmap);
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        if (isCancelled()) {
            return;
        }
    }

    private void doSomethingNeeded(Bitmap bitmap) {

        Bitmap rotateBitmap = ImageUtils.getRotateBitmap(bitmap, 90);
        // Example: a 1280x720 frame rotates to 720x1280. With a 1080x1920 screen and an 800x600
        // frame rect, recvSize is (533, 400), and the origin is (360-266, 640-200) = (94, 440).
        if (x == 0 || y == 0) {
            recvSize = createCenterPictureRect(bitmap, CameraActivity.rectPictureSizeForFrame.x, CameraActivity.rectPictureSizeForFrame.y);
            x = rotateBitmap.getWidth() / 2 - Math.round(recvSize.x / 2);
            y = rotateBitmap.getHeight() / 2 - Math.round(recvSize.y / 2);
        }
        // The origin must be strictly positive, so a crop as wide or tall as the rotated frame
        // gives x or y of 0 and is reported as failure.
        if (x > 0 && y > 0 && recvSize.x > 0 && recvSize.y > 0) {
            Bitmap rectBitmap = null;
            rectBitmap = Bitmap.createBitmap(rotateBitmap, x, y, recvSize.x, recvSize.y);
            // A cancelled task skips the identity call. Per AsyncTask, onPostExecute does not run
            // after cancellation, so the listener hears nothing.
            if (isCancelled()) {
                return;
            }
            isSuccess = ImageIdentity.identityByBitmap(rectBitmap, null);
        } else {
            isSuccess = "";
        }
        if (!rotateBitmap.isRecycled()) {
            rotateBitmap.recycle();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        if (!("".equals(isSuccess))) {
            listener.onCompleted(isSuccess);
            return;
        }
        listener.onFailed(null);
    }

    /**
     * Width and height are swapped from the unrotated bitmap to match the 90-degree rotation. Each
     * screen-space size is then scaled by picture size over screen size on its own axis.
     */
    public Point createCenterPictureRect(Bitmap bitmap, int rectWidth, int rectHeight) {
        int screemWidth = CameraActivity.screemWidth;
        int screemHeight = CameraActivity.screemHeight;
        int pictureWidth = bitmap.getHeight();
        int pictureHeight = bitmap.getWidth();
        rectWidth = (int) (rectWidth * (pictureWidth / (float) screemWidth));
        rectHeight = (int) (rectHeight * (pictureHeight / (float) screemHeight));

        return new Point(rectWidth, rectHeight);
    }

}
