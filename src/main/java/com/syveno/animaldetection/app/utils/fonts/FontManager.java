/*
 * Static helpers that load a font from the application's assets and apply it to a TextView looked
 * up by id in a view, activity or dialog. getTypeface builds a new Typeface from the asset on
 * every call, so each setFontIcon variant without a Typeface argument reloads the icon font.
 */
package com.syveno.animaldetection.app.utils.fonts;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;

public class FontManager
{
	public static final String ROOT = "fonts/";
	public static final String BACK = ROOT + "fontback.ttf";
	public static final String FONTAWESOME = ROOT + "fontawesome-webfont.ttf";    /**
	 * 根据路径获取字体
	 */
	public static Typeface getTypeface(String font)
	{
		return Typeface.createFromAsset(MainApplication.getContext().getAssets(), font);
	}/**
	 * 根据控件id，设置图标
	 */
	public static void setFontIcon(View view, int viewId)
	{
		// The id must resolve to a TextView: a missing id returns null and the setTypeface call
		// throws, and any other view type fails the cast.
		TextView tv = (TextView) view.findViewById(viewId);
        Typeface tf = FontManager.getTypeface(FONTAWESOME);
        tv.setTypeface(tf);
	}/**
	 * 给界面的图标设置为icon字体
	 */
	public static void setFontIcon(Activity activity, int viewId)
	{
        TextView tv = (TextView)activity.findViewById(viewId);
        Typeface tf = FontManager.getTypeface(FONTAWESOME);
        tv.setTypeface(tf);
	}/**
	 * 给对话框的图标设置为icon字体
	 */
	public static void setFontIcon(Dialog dialog, int viewId)
	{
		TextView tv = (TextView)dialog.findViewById(viewId);
        Typeface tf = FontManager.getTypeface(FONTAWESOME);
        tv.setTypeface(tf);
	}	
	/**
	 * Takes an already loaded Typeface, so callers can reuse one instance instead of reloading the
	 * asset.
	 */
	public static void setFontIcon(Activity activity, int resId, Typeface font)
	{
        TextView tv = (TextView)activity.findViewById(resId);
        tv.setTypeface(font);
	}
}
