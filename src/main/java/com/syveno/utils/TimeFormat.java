/*
 * Builds a relative time label from a millisecond timestamp, in Chinese when language is "zh_CN"
 * and in English for any other value. convertTime picks a bucket from the seconds elapsed until
 * now. Between ten hours and three days it also compares the weekdays of both times, and it uses
 * getHMTime and getMDHMTime for the clock text. The other formatters apply fixed SimpleDateFormat
 * patterns in the default time zone.
 */
package com.syveno.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {
	public static String convertTime(long time , String language) {
		try {
		long delta;
		/**转换为距离伊始的秒数*/
		time = time / 1000;
		// Both times are cut to whole seconds. A future time gives a negative delta and ends at
		// the just-now label.
		long curTime = System.currentTimeMillis() / 1000;
		String beforeTime = null;

		delta = curTime - time;

		/**获得当前时间的日期变量*/
		Date date = new Date(time * 1000);
		Date curDate = new Date(curTime * 1000);
		// getDay runs from 0 for Sunday to 6 for Saturday, so going from Sunday back to Saturday
		// gives 0 - 6 = -6. The x == 0 && y == 6 checks exist for that case.
		int x = curDate.getDay();
		int y = date.getDay();

		if (delta >= 365 * 86400) {
			beforeTime = language.equals("zh_CN") ? "一年前" : "a year ago";
		} else if (delta >= 182 * 86400) {
			beforeTime = language.equals("zh_CN") ? "半年前" : "half year ago";
		} else if (delta >= 30 * 86400) {
			try {
				// Counts whole 30-day blocks: 75 days gives 75 / 30 = 2.
				int i = Integer.parseInt(String.valueOf(delta / 86400 / 30));
				if (i != 0) {
					beforeTime = language.equals("zh_CN") ? (i + "个月前") : (i + "Month ago");
				}
			} catch (Exception e) {
				return beforeTime;
			}
		} else if (delta >= 3 * 86400) {
			try {
				int i = Integer.parseInt(String.valueOf(delta / 86400));
				if (i != 0) {
					beforeTime = language.equals("zh_CN") ? (i + "天前") : (i + "Days ago");
				}
			} catch (Exception e) {
				return beforeTime;
			}
		} else if (delta > 1 * 86400 && delta < 3 * 86400) {
			/**按照不同的时间，定义语义的时间点*/
			int z = x - y;
			if (z == 1 || (x == 0 && y == 6)) {
				beforeTime = language.equals("zh_CN") ? "昨天 " + getHMTime(time * 1000) : "yesterday " + getHMTime(time * 1000);
			} else if (z == 2 || z==-5) {
				beforeTime = language.equals("zh_CN") ? "前天 " + getHMTime(time * 1000) : "before yesterday " + getHMTime(time * 1000);
			} else {
				beforeTime = getMDHMTime(time * 1000);
			}
		} else if (delta > 10 * 3600 && delta <= 24 * 3600) {
			int z = x - y;
			// Within 24 hours, z is 0 on the same weekday and 1 or -6 otherwise, so only the same
			// weekday counts as today.
			if (z <= 0 && !(x == 0 && y == 6)) {
				beforeTime = language.equals("zh_CN") ? "今天 " + getHMTime(time * 1000) : "Nowadays" + getHMTime(time * 1000);
			} else {
				beforeTime = language.equals("zh_CN") ? "昨天 " + getHMTime(time * 1000) : "yesterday " + getHMTime(time * 1000);
			}
		}
		else if (delta > 3600) {
			beforeTime = language.equals("zh_CN") ? (delta / 3600) + "小时前" : (delta / 3600) + "An hour ago";
		} else if (delta > 60) {
			beforeTime = language.equals("zh_CN") ? (delta / 60 + "分钟前") : (delta / 60 + "minutes ago");
		} else {
			beforeTime = language.equals("zh_CN") ? "刚刚" : "just";
		}
		return beforeTime;
		} catch (Exception e) {
			// A null language or any other failure is printed and gives an empty string.
			e.printStackTrace();
		}
		return "";
	}

	/**获取标准的时间格式*/
	public static String getStandardTime(long time) {
		String timeString = null;
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		Date d1 = new Date(time);
		timeString = format.format(d1);
		return timeString;
	}

	/**获取标准的时间格式*/
	public static String getHMTime(long time) {
		String timeString = null;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date d1 = new Date(time);
		timeString = format.format(d1);
		return timeString;
	}

	/**获取标准的时间格式*/
	public static String getMDHMTime(long time) {
		String timeString = null;
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		Date d1 = new Date(time);
		timeString = format.format(d1);
		return timeString;
	}

	/**获取标准的时间格式*/
	public static String getYMDHMSTime(long time) {
		String timeString = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date(time);
		timeString = format.format(d1);
		return timeString;
	}

	/**获取标准的时间格式*/
	public static String getYMDHMSime(long time) {
		String timeString = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d1 = new Date(time);
		timeString = format.format(d1);
		return timeString;
	}
}
