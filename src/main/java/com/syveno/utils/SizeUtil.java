/*
 * Turns a byte count into text in B, KB, MB or GB by dividing by 1024 until the value drops below
 * 1024 or GB is reached.
 */
package com.syveno.utils;

import java.util.Locale;

public class SizeUtil {

    /** 字节数转 B/KB/MB/GB */
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Example: 1536 gives 1.50KB, and 512 stays 512B with no decimals.
        return unit == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
