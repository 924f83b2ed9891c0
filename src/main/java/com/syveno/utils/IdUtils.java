/*
 * Makes random UUID text without its hyphens, for use as an identifier.
 */
package com.syveno.utils;

import java.util.UUID;

public class IdUtils {

    /** 32位无横线UUID */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
