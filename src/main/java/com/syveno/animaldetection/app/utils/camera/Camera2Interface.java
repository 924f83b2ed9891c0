package com.syveno.animaldetection.app.utils.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceView;

import com.syveno.animaldetection.app.utils.camera.listener.CamOpenOverCallback;

/**
 * The camera for the screens that can set the focus distance. It works through CameraInterface,
 * the camera that the rest of the capture screen uses.
 */
public class Camera2Interface {

    /**
     * Holds no state of its own. Every call goes to CameraInterface's single instance, so both
     * share one camera.
     */
    private static final Camera2Interface instance = new Camera2Interface();

    public static Camera2Interface getInstance() {
        return instance;
    }

    public void doOpenCamera(Context context, CamOpenOverCallback callback) {
        CameraInterface.getInstance().doOpenCamera(callback);
    }

    public void doStartPreview(SurfaceView surfaceView, float previewRate) {
        CameraInterface.getInstance().doStartPreview(surfaceView.getHolder(), previewRate, null);
    }

    public void doTakePicture(int width, int height) {
        CameraInterface.getInstance().doTakePicture(null);
    }

    public void continuePreview() {
        CameraInterface.getInstance().reIntoPreview();
    }

    public void closeCamera() {
        // This closes the camera for every screen that uses CameraInterface.
        CameraInterface.getInstance().doStopCamera();
    }

    public Point doGetPrictureSize() {
        return CameraInterface.getInstance().doGetPrictureSize();
    }

    public int getZoomMax() {
        return CameraInterface.getInstance().getZoomMax();
    }

    public void setFocusDistance(int distanceBars) {
        // distanceBars is passed to CameraInterface unchanged.
        CameraInterface.getInstance().setFocusDistance(distanceBars);
    }
}
