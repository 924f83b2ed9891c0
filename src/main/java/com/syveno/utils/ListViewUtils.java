/*
 * Adds up the measured height of every adapter item plus the dividers, and can write that sum into
 * the list's layout height.
 */
package com.syveno.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView inside a ScrollView: its full height, measured from its items.
 */
public class ListViewUtils {

    public static int getListViewHeight(ListView listView, Activity activity) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // Each item is measured with at most the screen width and unlimited height, to find its
        // natural height.
        int width = View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh view for every item with no recycling, so the cost grows with the
            // item count.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers only fall between items: e.g. 3 items of 100 px with 2 px dividers give 300 +
        // 2*2 = 304; the list's padding is not added.
        return height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }

    public static void setListViewHeight(ListView listView, Activity activity) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Setting the params again makes the list lay out with the new height.
        params.height = getListViewHeight(listView, activity);
        listView.setLayoutParams(params);
    }
}
