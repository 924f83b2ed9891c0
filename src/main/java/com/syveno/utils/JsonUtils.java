package com.syveno.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Json工具: one shared Gson, and the array checks and conversions that the sequence's ext20 needs.
 */
public class JsonUtils {

    /**
     * Every user of the shared Gson reads and writes dates in this one pattern.
     */
    private static final Gson commonGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static Gson getCommonGson() {
        return commonGson;
    }

    /**
     * True only for text that parses as a JSON array; null, blank or malformed text gives false.
     */
    public static boolean isJsonArray(String json) {
        if (StringUtils.isBlank(json)) {
            return false;
        }
        try {
            return new JsonParser().parse(json).isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> List<T> toBeanList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Throws when json is not an array; isJsonArray can check that first.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(commonGson.fromJson(element, clazz));
        }
        return list;
    }
}
