/*
 * Runs a two-tab bottom bar for one activity. The home tab holds a FragmentMenu and the me tab
 * holds a FragmentMe, both placed in R.id.fragment_content. One shared instance is made by
 * createInstance and reused until clearInstance, so it keeps the activity from the first call.
 * Each switch goes through changeFragmentTab, which hides both fragments, resets the bar colors,
 * adds or shows the chosen fragment, records its tag in ActivityMenuDelegate, tells the listener
 * and highlights the tab.
 */
package com.syveno.animaldetection.view.fragment.company;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.bll.user.LoginSuccessCloseCategory;
import com.syveno.animaldetection.mvp.delegate.activity.company.ActivityMenuDelegate;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.fragment.FragmentMe;

/**
 * 底部菜单选择
 */

public class BottomCompanyTab {
    /**
     * Shared instance; it is null until createInstance runs and null again after clearInstance.
     */
    private static BottomCompanyTab instance;

    private Activity activity;
    private FragmentMenu fragmentHome;
    private FragmentMe fragmentMe;
    private TextView txtBottomHome;
    private TextView txtBottomMe;
    private TextView iconBottomHome;
    private TextView iconBottomMe;

    /**
     * Tab indexes for changeFragmentTab. Any other value hides both fragments and shows neither.
     */
    public static final int HOME = 0;
    public static final int ME = 1;

    /**
     * These tags are used to add the fragments and to find them again after the activity is
     * recreated, so they must stay distinct.
     */
    public static String fragmentHomeFlag = "fragmentHomeFlag";
    public static String fragmentMeFlag = "fragmentMeFlag";

    private static String TAG = "tag";

    private final String tabTextSelectedColor = "#2293f4";
    private final String tabTextNormalColor = "#a5a5a5";
    private OnChangeTabListener onChangeTabListener;

    public BottomCompanyTab(Activity activity, Bundle saveState) {
        this.activity = activity;

        // After recreation the framework has already restored the fragments, so they are found
        // again by tag. Without this, changeFragmentTab would add a second copy of each.
        if (saveState != null) {
            FragmentManager manager = activity.getFragmentManager();
            fragmentHome = (FragmentMenu) manager.findFragmentByTag(fragmentHomeFlag);
            fragmentMe = (FragmentMe) manager.findFragmentByTag(fragmentMeFlag);
        }
    }

    public void setOnChangeTabLisener(OnChangeTabListener listener) {
        this.onChangeTabListener = listener;
    }

    public static BottomCompanyTab getInstance() {
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public static BottomCompanyTab createInstance(Activity activity, Bundle saveState) {
        // A destroyed activity is only logged; the instance is still created or returned.
        if (activity.isDestroyed()){
            Log.e(TAG, "createInstance: activity Destroyed");
        }

        // Later calls return the existing instance and ignore their arguments, even when a
        // different activity is passed.
        if (instance == null) {
            instance = new BottomCompanyTab(activity, saveState);
        }

        return instance;
    }

    public void changeFragmentTab(int index) {

        if (activity == null || activity.isDestroyed()){
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        this.hideFragment(transaction);
        this.normalBottomIcon();
        this.normalBottomText();
        // Example: the first HOME call creates FragmentMenu and adds it. A later ME call hides it
        // and adds FragmentMe. HOME again hides both and only shows the existing FragmentMenu.
        switch (index) {
            case HOME:
                if (fragmentHome == null) {
                    fragmentHome = new FragmentMenu();

                    transaction.add(R.id.fragment_content, fragmentHome, fragmentHomeFlag);
                } else {
                    transaction.show(fragmentHome);
                }
                ActivityMenuDelegate.setCurrentFragmentFlag(fragmentHomeFlag);
                selectedTabChange(fragmentHomeFlag);
                selectedTab(iconBottomHome, txtBottomHome);
                break;
            case ME:
                if (fragmentMe == null) {
                    fragmentMe = new FragmentMe();
                    transaction.add(R.id.fragment_content, fragmentMe, fragmentMeFlag);
                } else {
                    transaction.show(fragmentMe);
                }
                ActivityMenuDelegate.setCurrentFragmentFlag(fragmentMeFlag);
                selectedTabChange(fragmentMeFlag);
                selectedTab(iconBottomMe, txtBottomMe);
                break;
        }
        // The transaction commits even after the activity state has been saved, which avoids
        // IllegalStateException. A change made then can be lost on recreation.
        transaction.commitAllowingStateLoss();
    }

    private void selectedTabChange(String fragmentFlag) {
        if (onChangeTabListener != null) {
            onChangeTabListener.onChange(fragmentFlag);
        }
    }

    /**
     * Returns true only when there is a logged-in user with a non-empty uid. Otherwise it starts
     * LoginActivity with the BroadcastToMe close category and returns false.
     */
    private boolean validateToLogin() {
        if (MainApplication.loginUser == null || TextUtils.isEmpty(MainApplication.loginUser.uid)) {
            Intent login = new Intent(activity, LoginActivity.class);
            login.putExtra("success_close_category", LoginSuccessCloseCategory.BroadcastToMe);
            activity.startActivity(login);
            return false;
        }
        return true;
    }

    /**
     * Either view may be null and is then skipped. When the first one is set, the home icon view
     * also gets the test_soild background.
     */
    private void selectedTab(TextView textBottomBar, TextView textTab) {
        if (textBottomBar != null) {
            TextView viewById = activity.findViewById(R.id.bottom_icon_home);
            viewById.setBackgroundResource(R.drawable.test_soild);
            textBottomBar.setTextColor(Color.parseColor(this.tabTextSelectedColor));
        }

        if (textTab != null) {
            textTab.setTextColor(Color.parseColor(this.tabTextSelectedColor));
        }
    }

    /**
     * Every result goes to each fragment that already exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragmentHome != null) {
            fragmentHome.onActivityResult(requestCode, resultCode, data);
        }
        if (fragmentMe != null) {
            fragmentMe.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void normalBottomIcon() {
        if (this.iconBottomMe == null) {
            this.iconBottomMe = activity.findViewById(R.id.bottom_icon_me);
        }


        this.normalColor(this.iconBottomMe);
    }

    /**
     * The text views are looked up once and cached; normalColor skips any that are not found.
     */
    private void normalBottomText() {
        if (this.txtBottomHome == null) {
            this.txtBottomHome = activity.findViewById(R.id.bottom_text_home);
        }

        if (this.txtBottomMe == null) {
            this.txtBottomMe = activity.findViewById(R.id.bottom_text_me);
        }

        this.normalColor(this.txtBottomHome);
        this.normalColor(this.txtBottomMe);
    }


    private void hideFragment(FragmentTransaction transaction) {
        if (fragmentHome != null) {
            transaction.hide(fragmentHome);
        }
        if (fragmentMe != null) {
            transaction.hide(fragmentMe);
        }
    }

    /**
     * Any non-null view gets the normal color, and the home icon view gets the test_blue
     * background.
     */
    private void normalColor(TextView textTab) {
        if (textTab != null) {
            TextView viewById = activity.findViewById(R.id.bottom_icon_home);
            viewById.setBackgroundResource(R.drawable.test_blue);
            textTab.setTextColor(Color.parseColor(this.tabTextNormalColor));
        }
    }


    /**
     * Receives the tag of the newly selected fragment before the transaction is committed.
     */
    public interface OnChangeTabListener {
        void onChange(String fragmentFlag);
    }
}
