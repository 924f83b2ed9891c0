/*
 * Each public method goes through the private format or parse helper, so these methods share the
 * two patterns and the default locale. Parsing failures become null instead of exceptions.
 */
package com.syveno.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: the app's date texts, "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd".
 */
public class TimeUtil {

    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String YMD = "yyyy-MM-dd";

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is created on each call because one instance must not be shared
        // across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Null when the text doesn't parse.
     */
    private static Date parse(String pattern, String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            // parse reads a leading match, so the date-only pattern also accepts a full date-time
            // text and drops the time.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getYMD(Date date) {
        return format(YMD, date);
    }

    public static String getYMDHMS(Date date) {
        return format(YMDHMS, date);
    }

    public static String getNowYMDHMSTime() {
        return getYMDHMS(new Date());
    }

    /** 今天, as yyyyMMdd. */
    public static String getNowYMDNoFormat() {
        return format("yyyyMMdd", new Date());
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", or a date alone.
     */
    public static Date convertToDate(String text) {
        Date date = parse(YMDHMS, text);
        // A date-only text fails the first pattern and is read as midnight of that day.
        return date != null ? date : parse(YMD, text);
    }

    public static Date convertToYMDDate(String text) {
        return parse(YMD, text);
    }
}
