/*
 * Dims the screen outside a rectangle the caller supplies and draws green corner brackets around
 * it. setCenterRect stores the rectangle and calls postInvalidate, which may be called off the UI
 * thread. clearCenterRect only nulls the field, so the mask goes away at the next redraw caused
 * elsewhere. All drawing uses the screen size captured once in the constructor, not the view's own
 * measured size.
 */
package com.syveno.animaldetection.app.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syveno.animaldetection.app.utils.DisplayUtil;

public class MaskView extends ImageView
{
	private Paint mAreaPaint, mTextPaint, mLinePaint, mLinePaint2, mAnglePaint;

	private Rect mCenterRect = null;
	int widthScreen;
	int heightScreen;
	private Context context;

	public MaskView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
		this.context = context;
		// The screen size is read only here, so a later rotation does not change the mask bounds.
		Point point = DisplayUtil.getScreenMetrics(context);
		widthScreen = point.x;
		heightScreen = point.y;
	}

	private void initPaint()
	{
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setColor(Color.YELLOW);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(5f);
		mLinePaint.setAlpha(100);

		mLinePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint2.setColor(Color.RED);
		mLinePaint2.setStyle(Paint.Style.STROKE);
		mLinePaint2.setStrokeWidth(5f);
		mLinePaint2.setAlpha(0);

		mAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAnglePaint.setColor(Color.GREEN);
		mAnglePaint.setStyle(Paint.Style.STROKE);
		mAnglePaint.setStrokeWidth(20f);
		mAnglePaint.setAlpha(250);

		mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAreaPaint.setColor(Color.BLACK);
		mAreaPaint.setStyle(Paint.Style.FILL);
		// Alpha 160 of 255 darkens the surrounding area while the preview beneath still shows
		// through.
		mAreaPaint.setAlpha(160);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(50);
	}

	public void setCenterRect(Rect rect)
	{
		this.mCenterRect = rect;
		postInvalidate();
	}

	public void clearCenterRect()
	{
		this.mCenterRect = null;
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		// Until a rectangle is set, nothing is drawn at all, not even the ImageView's own content,
		// because super.onDraw is skipped.
		if(mCenterRect == null)
		{
			return;
		}
		//上边
		canvas.drawRect(0, 0, widthScreen, mCenterRect.top, mAreaPaint);
		//下边
		canvas.drawRect(0, mCenterRect.bottom+1, widthScreen, heightScreen, mAreaPaint);
		//左边
		canvas.drawRect(0, mCenterRect.top, mCenterRect.left - 1, mCenterRect.bottom + 1, mAreaPaint);

		//右边
		canvas.drawRect(mCenterRect.right+1, mCenterRect.top, widthScreen, mCenterRect.bottom + 1, mAreaPaint);
		// Each corner is two segments: one runs s2 = 30 px along an edge, and one extends s = 5 px
		// past the corner so the 20 px strokes overlap at the joint. Corners are placed from the
		// screen centre using only the rectangle's width and height. For a 1080x1920 screen and a
		// 600x400 rect, the top-left corner sits at (240, 760).
		int widthOfRect = mCenterRect.width();
		int heightOfRect = mCenterRect.height();

		int s = 5;
		int s2 = 30;
		//绘制扫描框的四个角
		canvas.drawLines(new float[]{widthScreen/2-widthOfRect/2, heightScreen/2-heightOfRect/2+s2, widthScreen/2-widthOfRect/2, heightScreen/2-heightOfRect/2-s, widthScreen/2-widthOfRect/2-s, heightScreen/2-heightOfRect/2, widthScreen/2-widthOfRect/2+s2, heightScreen/2-heightOfRect/2,
									widthScreen/2+widthOfRect/2-s2, heightScreen/2+heightOfRect/2, widthScreen/2+widthOfRect/2+s, heightScreen/2+heightOfRect/2, widthScreen/2+widthOfRect/2, heightScreen/2+heightOfRect/2+s, widthScreen/2+widthOfRect/2, heightScreen/2+heightOfRect/2-s2,
								     widthScreen/2+widthOfRect/2, heightScreen/2-heightOfRect/2+s2, widthScreen/2+widthOfRect/2, heightScreen/2-heightOfRect/2-s, widthScreen/2+widthOfRect/2+s, heightScreen/2-heightOfRect/2, widthScreen/2+widthOfRect/2-s2, heightScreen/2-heightOfRect/2,
								     widthScreen/2-widthOfRect/2-s, heightScreen/2+heightOfRect/2, widthScreen/2-widthOfRect/2+s2, heightScreen/2+heightOfRect/2, widthScreen/2-widthOfRect/2, heightScreen/2+heightOfRect/2+s, widthScreen/2-widthOfRect/2, heightScreen/2+heightOfRect/2-s2}
				             , mAnglePaint);
		// Called last, so the ImageView's drawable is painted over the mask, not under it.
		super.onDraw(canvas);
	}
}
