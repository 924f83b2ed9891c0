/*
 * Wraps the legacy android.hardware.Camera as one shared instance: it opens the camera, picks
 * picture and preview sizes, and controls flash, zoom and focus. It also sends single preview
 * frames to IdentityTask for recognition. After doOpenCamera and doStartPreview, a ScanThread
 * polls every 200 ms and, whenever isShot is set, asks for one preview frame. mJpegPreviewCallback
 * starts an IdentityTask on that frame, and onIdentityCompletedListener either stops the preview
 * and passes the result on, or reports failure and calls reIntoPreview. State is shared through
 * the static flags isPreviewing, isShot and isSuportFlash, and through CameraActivity.flag.
 * doStopCamera releases the camera and sets isStopTask, which ends the scan loop.
 */
package com.syveno.animaldetection.app.utils.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syveno.animaldetection.app.utils.CamParaUtil;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.camera.listener.CamOpenOverCallback;
import com.syveno.animaldetection.app.utils.camera.listener.OnPreviewCompleted;
import com.syveno.animaldetection.app.utils.camera.listener.OnTakePictureCompletedListener;
import com.syveno.animaldetection.app.utils.identity.IdentityService;
import com.syveno.animaldetection.app.utils.identity.OnIdentityCompletedListener;
import com.syveno.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraInterface {
	static final String TAG = "camera";
	Camera mCamera;
	Camera.Parameters mParams;
	public static boolean isPreviewing;
	/**
	 * -1 means no preview is configured: doStartPreview stores the rate here on success and
	 * doStopCamera resets it.
	 */
	float mPreviwRate = -1f;
	static CameraInterface mCameraInterface;
	Camera.Size pictureSize;
	/**
	 * Crop size copied from CameraActivity.rectPictureSize at each doTakePicture and read by
	 * mRectJpegPictureCallback, so it reflects the value current when the shot was requested.
	 */
	int DST_RECT_WIDTH;
	int DST_RECT_HEIGHT;
	OnTakePictureCompletedListener onTakePictureCompletedListener = null;
	float[] output = new float[3];
	public static boolean isSuportFlash;
	IdentityService identityService;
	/**
	 * When true, the scan thread requests the next preview frame and clears the flag, so each
	 * request yields one frame; doOpenCamera, reIntoPreview and oneShot set it again.
	 */
	public static boolean isShot = true;
	/**
	 * Set by doStopCamera; it ends ScanThread's loop and stops onIdentityCompletedListener from
	 * reopening the preview.
	 */
	private boolean isStopTask = false;
	// 上一次两指间距
	private float oldDist = 1f;
	/**
	 * The latest recognition task; mJpegPreviewCallback reads its status so that no second task
	 * starts while one is running.
	 */
	IdentityTask identityTask;

	private CameraInterface() {

	}

	/**
	 * Returns (0,0) until doStartPreview has chosen pictureSize.
	 */
	public Point doGetPrictureSize() {
		Point size = new Point();
		if (pictureSize != null) {
			size.x = pictureSize.width;
			size.y = pictureSize.height;
		}
		return size;
	}

	/**
	 * 单例模式获取摄像头实例
	 * 
	 * @return
	 */
	public static synchronized CameraInterface getInstance() {
		if (mCameraInterface == null) {
			mCameraInterface = new CameraInterface();
		}

		return mCameraInterface;
	}

	/**
	 * 打开摄像头，成功后回调
	 * 
	 * @param callback
	 */
	public void doOpenCamera(CamOpenOverCallback callback) {
		// A failed open is swallowed, so the callback and the flag resets below run only when a
		// camera was obtained.
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
		}
		if (mCamera != null) {
			callback.cameraHasOpened();
			isShot = true;
			isStopTask = false;
			isPreviewing = true;
			identityService = new IdentityService();
		}
	}

	/**
	 * 闪光灯
	 * 
	 * @param parameters
	 * @param mode
	 */
	public void setFlash(Camera.Parameters parameters, String mode) {
		if (mCamera == null) {
			return;
		}
		// 获取摄像头支持的闪光模式
		final Camera.Parameters params = parameters;
		if (params == null) {
			return;
		}
		List<String> flashModes = params.getSupportedFlashModes();
		// 如果该设备支持闪光模式
		if (flashModes == null) {
			return;
		}
		if (!mode.equals(parameters.getFlashMode())) {
			if (flashModes.contains(mode)) {
				params.setFlashMode(mode);
				// 设置摄像头闪光模式
			}
		}
		// Reached whether or not the mode was supported or changed; only the early returns skip
		// it.
		CameraActivity.flag = false;
	}

	/**
	 * 开始预览
	 * 
	 * @param holder
	 * @param previewRate
	 * @param previewCompletedOver
	 */
	public void doStartPreview(SurfaceHolder holder, float previewRate,
			OnPreviewCompleted previewCompletedOver) {
		Log.i(TAG, "doStartPreview...");
		// stopPreview() runs only when a camera is open.
		if (mCamera != null) {
			// Any running preview is stopped before the parameters are rewritten.
			mCamera.stopPreview();
			try {
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				mParams = mCamera.getParameters();
				mParams.setPictureFormat(ImageFormat.JPEG);
				mParams.set("jpeg-quality", 85);
				CamParaUtil.getInstance().printSupportPictureSize(mParams);
				CamParaUtil.getInstance().printSupportPreviewSize(mParams);
				// CamParaUtil chooses both sizes from the supported lists, using the preview ratio
				// and a bound of 1300 for pictures and 400 for preview.
				pictureSize = CamParaUtil
						.getInstance()
						.getPropPictureSize(
								mParams.getSupportedPictureSizes(), previewRate,
								1300);
				mParams.setPictureSize(pictureSize.width, pictureSize.height);
				Size previewSize = CamParaUtil.getInstance()
						.getPropPreviewSize(
								mParams.getSupportedPreviewSizes(), previewRate,
								400);
				mParams.setPreviewSize(previewSize.width, previewSize.height);
				// Set whenever the camera reports any flash mode; nothing here clears it again.
				if (mParams.getFlashMode() != null) {
					isSuportFlash = true;
				}

				if (mParams.isZoomSupported()) {
					mParams.setZoom(0);
				}

				// Rotates only the on-screen preview; captured JPEGs and preview frames still come
				// unrotated, which is why the callbacks and IdentityTask rotate by 90.
				mCamera.setDisplayOrientation(90);

				CamParaUtil.getInstance().printSupportFocusMode(mParams);
				List<String> focusModes = mParams.getSupportedFocusModes();
				if (focusModes.contains("continuous-picture")) {
					mParams.setFocusMode("continuous-picture");
				}
				mCamera.setParameters(mParams);
				mCamera.setPreviewDisplay(holder);// SurfaceView
				mCamera.startPreview();// 开启预览
				isPreviewing = true;
				mPreviwRate = previewRate;
				// Reached only when every step above succeeded; any exception is printed, and the
				// callback is then skipped.
				previewCompletedOver.onCompleted();
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after a failure, so mParams holds the camera's current settings for
			// setFocusDistance and getZoomMax.
			mParams = mCamera.getParameters();
		}
	}

	/**
	 * 停止拍照
	 */
	public void doStopCamera() {
		if (mCamera != null) {
			// The torch is switched off first, while the camera is still open for setParameters.
			offLight();
			// Both frame callbacks are cleared before release, so no frame arrives on a released
			// camera.
			mCamera.setPreviewCallback(null);
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			isStopTask = true;
			isPreviewing = false;
			mPreviwRate = -1f;
			mCamera.release();
			mCamera = null;
		}

	}

	/**
	 * 拍照
	 * 
	 * @param onTakePictureCompletedListener
	 */
	public void doTakePicture(
			OnTakePictureCompletedListener onTakePictureCompletedListener) {
		// The listener is stored even when no picture is taken, because the preview and identity
		// callbacks report to the same field.
		this.onTakePictureCompletedListener = onTakePictureCompletedListener;
		if (isPreviewing && (mCamera != null)) {
			DST_RECT_WIDTH = CameraActivity.rectPictureSize.x;
			DST_RECT_HEIGHT = CameraActivity.rectPictureSize.y;
			// Completion is reported from mRectJpegPictureCallback once the image is saved.
			mCamera.takePicture(mShutterCallback, null, mRectJpegPictureCallback);
		}
	}

	/**
	 * 从拍照中返回，进入预览
	 */
	public void reIntoPreview() {
		// When the camera was released, it is reopened, which also resets isShot and isPreviewing.
		// Otherwise the preview restarts and the flags are set here, so the scan thread requests a
		// new frame.
		if (mCamera == null) {
			doOpenCamera(new CamOpenOverCallback() {
				public void cameraHasOpened() {
					mCamera.startPreview();
					handleFocusByArea(onTakePictureCompletedListener);
				}
			});
		} else {
			mCamera.startPreview();
			isPreviewing = true;
			isShot = true;
			handleFocusByArea(onTakePictureCompletedListener);
		}
	}

	/**
	 * 预览帧回调
	 */
	PreviewCallback mJpegPreviewCallback = new PreviewCallback() {
		@Override
		public void onPreviewFrame(final byte[] data, final Camera camera) {

			// A running task causes the frame to be dropped, and a pending one is cancelled and
			// replaced. Any exception, including a null listener, is swallowed.
			try {
				if (identityTask != null) {
					switch (identityTask.getStatus()) {
					case RUNNING:
						return;
					case PENDING:
						identityTask.cancel(false);
						break;
					default:
						break;
					}
				}
				identityTask = new IdentityTask(data, getResolution(), onIdentityCompletedListener);
				identityTask.execute((Void) null);
				onTakePictureCompletedListener.onStart(null);
			} catch (Exception e) {
			}

		}

	};

	/**
	 * 快门回调
	 */
	ShutterCallback mShutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};

	/**
	 * 完整图像回调
	 */
	PictureCallback mJpegPictureCallback = new PictureCallback() {
		// Decodes the full JPEG, stops the preview and saves the image rotated by 90 degrees, with
		// no cropping.
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap b = null;
			if (null != data) {
				b = BitmapFactory.decodeByteArray(data, 0, data.length);
				mCamera.stopPreview();
				isPreviewing = false;
			}

			// 保存图片到sdcard
			if (null != b) {
				// 旋转90度后保存
				Bitmap rotatedBitmap = ImageUtils.getRotateBitmap(b, 90);
				FileUtil.saveBitmap(rotatedBitmap);
			}
		}
	};

	/**
	 * Rotates the JPEG by 90 degrees and saves only a centred DST_RECT_WIDTH x DST_RECT_HEIGHT
	 * crop. For example, with a rotated image of 1080x1920 and a crop of 800x600, the origin is
	 * (540-400, 960-300) = (140, 660). All three bitmaps are recycled after saving.
	 */
	PictureCallback mRectJpegPictureCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap b = null;
			if (null != data) {
				b = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			if (null != b) {
				Bitmap rotatedBitmap = ImageUtils.getRotateBitmap(b, 90);
				Bitmap rectBitmap = Bitmap.createBitmap(rotatedBitmap, (rotatedBitmap.getWidth() / 2)
						- (DST_RECT_WIDTH / 2), (rotatedBitmap.getHeight() / 2) - (DST_RECT_HEIGHT / 2),
						DST_RECT_WIDTH, DST_RECT_HEIGHT);

				FileUtil.saveBitmap(rectBitmap);
				if (!rotatedBitmap.isRecycled()) {
					rotatedBitmap.recycle();
				}
				if (!rectBitmap.isRecycled()) {
					rectBitmap.recycle();
				}

			}
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
			// The listener receives an empty string after every capture callback, even when
			// decoding produced no bitmap.
			if (onTakePictureCompletedListener != null) {
				onTakePictureCompletedListener.onCompleted("");
			}
		}
	};

	OnIdentityCompletedListener onIdentityCompletedListener = new OnIdentityCompletedListener() {

		@Override
		public void onCompleted(String result) {
			// A null camera means it was stopped while identification ran, so the result is
			// reported as a failure; preview is reopened only if the camera was not stopped.
			if (mCamera != null) {
				mCamera.stopPreview();
				isPreviewing = false;
				onTakePictureCompletedListener.onCompleted(result);
				
			}else {
				onTakePictureCompletedListener.onFailed(null);
				if (!isStopTask) {
					reIntoPreview();
				}
			}
		}

		@Override
		public void onFailed(String result) {
			onTakePictureCompletedListener.onFailed(null);
			reIntoPreview();
		}
	};

	/**
	 * Only records the listener; no focus area is set.
	 */
	public void handleFocusByArea(OnTakePictureCompletedListener onTakePictureCompletedListener) {
		this.onTakePictureCompletedListener = onTakePictureCompletedListener;
	}

	public void handleFocusByEvent(MotionEvent event, OnTakePictureCompletedListener onTakePictureCompletedListener) {
		this.onTakePictureCompletedListener = onTakePictureCompletedListener;
	}

	/**
	 * 对焦操作
	 */
	private void handleFocus(float x, float y) {
		if (mCamera == null) {
			return;
		}
		Camera.Parameters params = mCamera.getParameters();
		Rect focusRect = calculateTapArea(x, y, 1f);// 手指区域
		mCamera.cancelAutoFocus();

		if (params.getMaxNumFocusAreas() > 0) {
			List<Area> focusAreas = new ArrayList<Area>();
			focusAreas.add(new Area(focusRect, 600));
			params.setFocusAreas(focusAreas);
		} else {
			Log.i(TAG, "focus areas not supported");
		}
		if (params.getMaxNumMeteringAreas() > 0) {
			List<Area> meteringAreas = new ArrayList<Area>();
			meteringAreas.add(new Area(focusRect, 600));
			params.setMeteringAreas(meteringAreas);
		} else {
			Log.i(TAG, "metering areas not supported");
		}
		if (params.isZoomSupported()) {
			params.setZoom(0);
		}
		mCamera.setParameters(params);
		// 自动对焦
		mCamera.autoFocus(autoFocusCallback);

	}

	/**
	 * 扫描线程
	 */
	class ScanThread implements Runnable {
		/**
		 * Loops until the thread is interrupted or isStopTask is set. A frame is requested only
		 * while the camera is open, previewing, a listener exists and isShot is true. A running
		 * task is cancelled with interruption first, so a fresh frame takes over.
		 */
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					if (mCamera != null && isPreviewing && onTakePictureCompletedListener != null) {
						if (isShot) {
							if (identityTask != null) {
								if (identityTask.getStatus() == AsyncTask.Status.RUNNING) {
									identityTask.cancel(true);
								}
							}
							mCamera.setOneShotPreviewCallback(mJpegPreviewCallback);
							isShot = false;
						}

					}
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Restoring the flag makes the while condition false, so an interrupt ends the
					// loop.
					Thread.currentThread().interrupt();// 恢复中断标志
				}
				// Checked after every sleep, so doStopCamera ends the thread within about one 200
				// ms cycle.
				if (isStopTask) {
					return;
				}
			}
		}

	}

	final AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean arg0, Camera arg1) {
			if (arg0) {
				try {
					mCamera.setOneShotPreviewCallback(mJpegPreviewCallback);
				} catch (Exception e) {
				}

			} else {
				openLight();// 补光后重新对焦
				mCamera.autoFocus(autoFocusCallback);
			}
		}
	};

	/**
	 * Needs an open camera; mCamera is used without a null check.
	 */
	public void oneShot() {
		isShot = true;
		mCamera.setOneShotPreviewCallback(mJpegPreviewCallback);
	}

	/**
	 * 计算手指的矩形对焦位置
	 * 
	 * @param x
	 * @param y
	 * @param coefficient
	 * @return Rect
	 */
	private Rect calculateTapArea(float x, float y, float coefficient) {
		float focusAreaSize = 200;
		int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();

		int centerX = (int) (x / getResolution().width - 1000);
		int centerY = (int) (y / getResolution().height - 1000);
		int halfSize = areaSize / 2;

		int left = clamp(centerX - halfSize, -1000, 1000);

		int top = clamp(centerY - halfSize, -1000, 1000);

		RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
		return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
				Math.round(rectF.bottom));
	}

	private int clamp(int x, int min, int max) {
		if (x > max) {
			return max;
		}
		if (x < min) {
			return min;
		}
		return x;
	}

	/**
	 * Reads the current preview size from the camera each time, so it needs an open camera.
	 */
	public Size getResolution() {
		Camera.Parameters params = mCamera.getParameters();
		Size s = params.getPreviewSize();

		return s;
	}

	/**
	 * On a second finger down, the spacing is recorded. Each move compares against the last
	 * spacing and steps zoom by one level, then stores the new spacing, so one event changes zoom
	 * by at most one.
	 */
	public void isZoom(MotionEvent event) {
		if (mCamera == null) {
			return;
		}
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = getFingerSpacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			float newDist = getFingerSpacing(event);
			if (newDist > oldDist) {
				handleZoom(true);
			} else if (newDist < oldDist) {
				handleZoom(false);
			}
			oldDist = newDist;
			break;
		}

	}

	/**
	 * 设置缩放级别
	 * 
	 * @param distanceBars
	 */
	public void setFocusDistance(int distanceBars) {
		if (mCamera == null) {
			return;
		}

		Camera.Parameters params = mParams;
		if (params == null) {
			return;
		}
		if (params.isZoomSupported()) {
			int max = params.getMaxZoom();
			if (distanceBars < max) {
				params.setZoom(distanceBars);
				mCamera.setParameters(params);
			}
		}
	}

	/**
	 * 获取分段最大值
	 */
	public int getZoomMax() {
		// The value comes from getMaxZoom. It returns 1 when
		// preview has not yet set mParams.
		return (int) (mParams != null ? mParams.getMaxZoom() : 1.0f);// 参数为空时返回1
	}

	/**
	 * 计算2根手指之间的距离
	 * 
	 * @param event
	 * @return
	 */
	private static float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 处理缩放
	 * 
	 * @param scaleUp
	 */
	private void handleZoom(boolean scaleUp) {
		Camera.Parameters params = mCamera.getParameters();
		if (params.isZoomSupported()) {
			int maxZoom = params.getMaxZoom();
			int zoom = params.getZoom();
			if (scaleUp) {
				if (zoom < maxZoom) {
					zoom++;
				}
			} else if (zoom > 0) {
				zoom--;
			}
			params.setZoom(zoom);
			mCamera.setParameters(params);
		} else {
			Log.i(TAG, "zoom not supported");
		}
	}

	/**
	 * 补光
	 */
	public void openLight() {
		if (mCamera == null) {
			return;
		}
		if (isSuportFlash && mCamera != null) {
			try {
				CameraActivity.flag = false;
				Camera.Parameters mParameters = mCamera.getParameters();
				String flashMode = mParameters.getFlashMode();
				if (!flashMode.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(mParameters);
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 关闭补光
	 */
	public void offLight() {
		if (mCamera == null) {
			return;
		}
		if (isSuportFlash && mCamera != null) {
			try {
				CameraActivity.flag = true;
				Camera.Parameters mParameters = mCamera.getParameters();
				String flashMode = mParameters.getFlashMode();
				if (!flashMode.contains(Camera.Parameters.FLASH_MODE_OFF)) {
					mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(mParameters);
				}
			} catch (Exception e) {
			}

		}
	}
}
