package com.syveno.animaldetection.app.utils.bluetooth.manage;

import com.syveno.animaldetection.app.utils.bluetooth.BinaryUtils;

public class Utils {

    /** The bytes as lower-case hex, two characters each; null gives null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives two characters, so the text is twice as long as the array.
            sb.append(BinaryUtils.byteToHex(b));
        }
        return sb.toString();
    }
}
