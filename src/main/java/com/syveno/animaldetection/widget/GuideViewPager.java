/*
 * Adds no behaviour to ViewPager; the constructor only passes layout attributes through so layouts
 * can inflate this type.
 */
package com.syveno.animaldetection.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the guide's pages.
 */
public class GuideViewPager extends ViewPager {

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
