/*
 * Provides the holder that the camera preview draws into. When that surface is destroyed, it
 * closes the camera through Camera2Interface or CameraInterface, depending on
 * CameraActivity.isSurportFocusDistance.
 */
package com.syveno.animaldetection.app.utils.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	SurfaceHolder mSurfaceHolder;
	Context mContext;

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mSurfaceHolder = getHolder();// 绑定SurfaceView，取得SurfaceHolder对象
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);// transparent透明
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// SURFACE_TYPE_PUSH_BUFFERS(后台缓存)
		mSurfaceHolder.addCallback(this);// CameraSurfaceView实现Callback接口
	}

	/**
	 * Left empty: the preview is started elsewhere by callers that obtain the holder through
	 * getSurfaceHolder.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Exceptions are swallowed, so closing the camera never throws out of the surface
		// callback.
		try {
			if (CameraActivity.isSurportFocusDistance) {
				Camera2Interface.getInstance().closeCamera();
			} else {
				CameraInterface.getInstance().doStopCamera();
			}
		} catch (Exception e) {
		}

	}

	public SurfaceHolder getSurfaceHolder() {
		return mSurfaceHolder;
	}
}
