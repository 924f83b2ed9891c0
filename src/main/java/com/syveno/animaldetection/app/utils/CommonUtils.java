package com.syveno.animaldetection.app.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    /** The extras of one broadcast: one key and its value. */
    public static Map<String, Serializable> buildMap(String key, Serializable value) {
        // A new mutable map on each call, so a caller may add more extras.
        Map<String, Serializable> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
