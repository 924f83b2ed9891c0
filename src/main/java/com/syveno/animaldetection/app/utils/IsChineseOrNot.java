package com.syveno.animaldetection.app.utils;

import java.util.regex.Pattern;

/**
 * 扫码内容的字符判断
 */
public class IsChineseOrNot {

    public static boolean isChineseCharacter(String str) {
        // One CJK character anywhere is enough.
        return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    public static boolean isSpecialCharacter(String str) {
        // True for any character outside these: word characters, spaces, CJK and , . : ; / = ? & %
        // # -.
        return str != null && Pattern.compile("[^\\w\\s\\u4e00-\\u9fa5,.:;/=?&%#-]").matcher(str).find();
    }

    public static boolean isNumeric(String str) {
        // Empty text is not numeric.
        return str != null && str.matches("\\d+");
    }
}
