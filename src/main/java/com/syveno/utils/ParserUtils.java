package com.syveno.utils;

import com.example.detection.DetectionUtils;

/**
 * The number formats of the detection results, as the detection calculation writes them.
 */
public class ParserUtils {

    public static String doubleFormatDigit(double d, int digit) {
        // Delegates, so the text matches the detection code's own formatting.
        return DetectionUtils.doubleFormatDigit(d, digit);
    }

    public static double doubleSaveDigit(double d, int digit) {
        return DetectionUtils.doubleSaveDigit(d, digit);
    }
}
