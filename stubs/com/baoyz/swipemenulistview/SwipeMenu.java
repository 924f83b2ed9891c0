package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** Replacement for swipemenulistview's menu: the items a row opens to. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
