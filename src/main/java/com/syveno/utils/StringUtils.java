/*
 * Static helpers that turn strings and boxed values into display text, test blankness and equality
 * with trimming, and escape text for SQLite queries. Each method stands alone, except that
 * isEqualAndNull builds on isBlank and the date helpers pass formatting to TimeUtil.
 */
package com.syveno.utils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * 去掉首尾的空白字符，null时返回空串
	 */
	public static String trim(String str) {
		return str == null ? "" : str.trim();

	}

	/**
	 * 检测字符串是否为空
	 */
	public static boolean isBlank(Object object) {
		// Blank means null, exactly the text "null", or text that is empty after trimming. So "  "
		// and "null" are blank, but " null " is not, because the "null" check runs before
		// trimming.
		if (object == null)
			return true;
		if (object.equals("null"))
			return true;
		return String.valueOf(object).trim().length() == 0;
	}

	public static boolean isNotBlank(Object object) {
		return !isBlank(object);
	}

	/**
	 * 描述：字符串为null或空值时返回空串，否则返回原字符串.
	 * 
	 * @param str
	 *            指定的字符串
	 */

	public static String isNull(String str) {
		return (str == null || "".equals(str)) ? "" : str;
	}

	/**
	 * 描述：判断一个字符串是否为null或空值.
	 * 
	 * @param str
	 *            指定的字符串
	 * @return true or false
	 */

	public static Boolean isNullForBoolean(String str) {
		return (str == null || "".equals(str)) ? true : false;
	}

	/**
	 * 描述：Integer为null时返回空串，否则返回其字符串形式.
	 */

	public static String isNullInteger(Integer integer) {
		return (integer == null || "".equals(integer)) ? "" : String
				.valueOf(integer);
	}

	/**
	 * 描述：Float为null时返回空串，否则返回其字符串形式.
	 */

	public static String isNullFloat(Float fValue) {
		return (fValue == null || "".equals(fValue)) ? "" : String
				.valueOf(fValue);
	}

	/**
	 * 描述：Double为null时返回空串，否则返回其字符串形式.
	 */

	public static String isNullDouble(Double dValue) {
		return (dValue == null || "".equals(dValue)) ? "" : String
				.valueOf(dValue);
	}

	/**
	 * 描述：Date为null时返回空串，否则返回年月日格式.
	 */

	public static String isNullDate(Date date) {
		return (date == null || "".equals(date)) ? "" : TimeUtil.getYMD(date);
	}

	/**
	 * 描述：Date为null时返回空串，否则返回年月日时分秒格式.
	 */

	public static String isNullDateHMS(Date date) {
		return (date == null || "".equals(date)) ? "" : TimeUtil.getYMDHMS(date);
	}

	public static boolean isEqual(String str1, String str2) {
		// Both sides are trimmed before comparing, so " a" equals "a ". A null on either side
		// gives false, even when both are null.
		if ((str1 != null) && (str2 != null)) {
			return str1.trim().equals(str2.trim());
		}
		return false;
	}

	/**
	 * 描述：判断当两个字符串为空或者相等的情况.
	 * 
	 * @param str1
	 *            指定的字符串
	 * @param str2
	 *            指定的字符串
	 * @return true or false
	 */

	public static boolean isEqualAndNull(String str1, String str2) {
		// Blankness follows isBlank, so null, "" and "null" all count as equal to each other. One
		// blank side against a non-blank one is unequal.
		if (StringUtils.isBlank(str1) && StringUtils.isBlank(str2)) {
			return true;
		} else if (StringUtils.isBlank(str1) || StringUtils.isBlank(str2)) {
			return false;
		} else {
			return str1.trim().equals(str2.trim());
		}
	}

	/**
	 * 是否包含数字
	 */
	public static boolean isContainNumber(String str) {
		// Matches ASCII digits 0-9 anywhere in the text. str must not be null, and the pattern is
		// compiled again on every call.
		Pattern p = Pattern.compile("[0-9]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 将字符串里的SqlLite字符进行转义
	 */
	public static String sqliteEscape(String str) {
		// Slashes are doubled first so that the slashes added below as escape marks are not
		// doubled again: "50%_a/b" becomes "50/%/_a//b". Single quotes are doubled instead of
		// slash-escaped. str must not be null.
		str = str.replace("/", "//");
		str = str.replace("'", "''");
		str = str.replace("[", "/[");
		str = str.replace("]", "/]");
		str = str.replace("%", "/%");
		str = str.replace("&", "/&");
		str = str.replace("_", "/_");
		str = str.replace("(", "/(");
		str = str.replace(")", "/)");
		return str;
	}

}
