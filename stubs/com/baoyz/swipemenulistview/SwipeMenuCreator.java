package com.baoyz.swipemenulistview;

/** Replacement for swipemenulistview's creator: fills a row's menu. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
