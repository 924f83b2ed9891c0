/*
 * Stacks a row of equal-width tabs above one frame that layers the content view and one menu view
 * per tab. setDropDownMenu must run once before the other methods, since it fills the parallel
 * lists of tab views, menus, enabled flags and tips that they index by tab position. At most one
 * menu is visible at a time, and current holds its index.
 */
package com.syveno.animaldetection.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选: a row of tabs over the content; a tab opens its menu over the content, and a tap on a tab
 * that is not enabled shows its tip instead.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabs;
    private final FrameLayout container;
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<View> menus = new ArrayList<>();
    private final List<Boolean> enabled = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    /**
     * -1 means no menu is open; isShowing and closeMenu test for a value of 0 or more.
     */
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        container = new FrameLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the frame take all the height left under the tab row.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // A view can have only one parent, so the content is detached from any earlier one before
        // it is added.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        contentView.setVisibility(VISIBLE);
        container.addView(contentView);
        // popupViews needs at least as many entries as tabTexts, or get(i) throws.
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 24, 8, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lists are read at tap time, so a later setTabEnableAndTips takes effect
                    // without rebuilding the tab.
                    if (enabled.get(index)) {
                        setTabPerform(index);
                    } else if (tips.get(index) != null) {
                        ToastUtils.showShort(tips.get(index));
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
            // A new tab starts enabled with no tip; a disabled tab whose tip is null ignores taps.
            enabled.add(true);
            tips.add(null);
            View menu = popupViews.get(i);
            if (menu.getParent() != null) {
                ((ViewGroup) menu.getParent()).removeView(menu);
            }
            menu.setBackgroundColor(Color.WHITE);
            menu.setVisibility(GONE);
            // Menus are added after the content, so a visible menu draws over it in the frame.
            container.addView(menu);
            menus.add(menu);
        }
    }

    /** Opens the tab's menu, or closes it when it is open. */
    public void setTabPerform(int index) {
        // Decided before closeMenu resets current: tapping the open tab gives open=false and only
        // closes it, while tapping another tab closes the old menu and shows the new one.
        boolean open = current != index;
        closeMenu();
        if (open) {
            menus.get(index).setVisibility(VISIBLE);
            current = index;
        }
    }

    /** A tab that is not enabled is dimmed, and answers the user's tap with its tips. */
    public void setTabEnableAndTips(int index, boolean enable, String tips) {
        enabled.set(index, enable);
        tabViews.get(index).setAlpha(enable ? 1f : 0.5f);
        this.tips.set(index, tips);
    }

    /** The open tab's text. */
    public void setTabText(String text) {
        // Does nothing when no menu is open.
        if (current >= 0) {
            tabViews.get(current).setText(text);
        }
    }

    public void setTabText(int index, String text) {
        tabViews.get(index).setText(text);
    }

    public boolean isShowing() {
        return current >= 0;
    }

    public void closeMenu() {
        if (current >= 0) {
            menus.get(current).setVisibility(GONE);
            current = -1;
        }
    }
}
