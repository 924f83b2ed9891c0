/*
 * Checks whether a text, after trimming, is Y followed by one or more digits. Null gives false.
 */
package com.syveno.utils;

import java.util.regex.Pattern;

/**
 * 样本唯一编号: "Y" followed by digits.
 */
public class UniqueNumberUtill {

    private static final Pattern UNIQUE_NUMBER = Pattern.compile("^Y\\d+$");

    public static boolean comparison(String number) {
        return number != null && UNIQUE_NUMBER.matcher(number.trim()).matches();
    }
}
