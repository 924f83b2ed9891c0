package com.syveno.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * 分页: pages of size items, the last one holding the rest.
     */
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> pages = new ArrayList<>();
        // 10 items with size 3 give pages of 3, 3, 3 and 1. size must be positive.
        for (int i = 0; i < list.size(); i += size) {
            // Copies each page, so pages do not follow later changes to list.
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return pages;
    }
}
