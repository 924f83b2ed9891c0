package com.syveno.animaldetection.app.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson of the requests and answers: dates as "yyyy-MM-dd HH:mm:ss".
 */
public class GsonUtil {

    /**
     * One shared instance: Gson is thread-safe, so requests on any thread can use it.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static Gson gsonConvert() {
        return gson;
    }
}
