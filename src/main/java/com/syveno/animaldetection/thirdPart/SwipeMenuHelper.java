package com.syveno.animaldetection.thirdPart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.syveno.animaldetection.R;

public class SwipeMenuHelper {

    /**
     * Builds two swipe actions in a fixed order, modify first and then delete, so menu index 0 is
     * modify and 1 is delete.
     */
    public static SwipeMenuCreator swipeMenuModifyAndDelete(final Context context) {
        return new SwipeMenuCreator() {
            // Both items are 90dp wide, and the pixel width is worked out from the context's
            // display density each time the menu is created.
            @Override
            public void create(SwipeMenu menu) {
                // create "modify" item
                SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                // set item background
                modifyItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                modifyItem.setWidth(dp2px(90, context));
                // set item title
                modifyItem.setTitle(context.getString(R.string.modify));
                // set item title fontsize
                modifyItem.setTitleSize(18);
                // set item title font color
                modifyItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(modifyItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90, context));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
    }

    /**
     * Converts dp to pixels by truncating, not rounding; for example, 90dp at density 2.625 is
     * 236.25, which becomes 236.
     */
    private static int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources()
                        .getDisplayMetrics());
    }
}
