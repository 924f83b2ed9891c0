/*
 * Drives a three-tab bottom bar. Each changeFragmentTab call hides every known fragment and resets
 * tab colors. It then adds or shows the chosen tab's fragment in one transaction and highlights
 * that tab. Fragments are created lazily and tagged, so after the activity is recreated the
 * constructor can recover them from the fragment manager instead of adding duplicates. One shared
 * instance is kept through createInstance, getInstance and clearInstance, and each new tag goes to
 * ActivityMainDelegate and to an optional OnChangeTabListener.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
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
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.mvp.delegate.activity.ActivityMainDelegate;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.fragment.FragmentHome;
import com.syveno.animaldetection.view.fragment.FragmentManage;
import com.syveno.animaldetection.view.fragment.FragmentMe;

public class BottomTab {

    private static String TAG = "tag";

    /**
     * Position codes for changeFragmentTab; any value other than MANAGE or ME is handled by the
     * home branch.
     */
    public static final int HOME = 0;
    public static final int MANAGE = 1;
    public static final int ME = 2;

    /**
     * Fragment-manager tags; they must stay the same across recreation so that findFragmentByTag
     * in the constructor finds fragments added earlier.
     */
    public static String fragmentHomeFlag = "fragmentHomeFlag";
    public static String fragmentManageFlag = "fragmentManageFlag";
    public static String fragmentMeFlag = "fragmentMeFlag";

    private Activity activity;
    /**
     * 单例对象
     */
    private static BottomTab instance;

    /**
     * The tab views are looked up lazily in normalBottomIcon and normalBottomText and then cached;
     * iconBottomHome is never assigned in this class, so the home branch passes null to
     * selectedTab.
     */
    private TextView txtBottomHome;
    private TextView txtBottomManage;
    private TextView txtBottomMe;
    private TextView iconBottomHome;
    private TextView iconBottomManage;
    private TextView iconBottomMe;

    private final String tabTextSelectedColor = "#2293f4";
    private final String tabTextNormalColor = "#a5a5a5";

    private FragmentHome fragmentHome;
    private FragmentManage fragmentManage;
    private FragmentMe fragmentMe;

    private OnChangeTabListener onChangeTabListener;

    /**
     * Only a restored bundle triggers the tag lookup; a fragment not found stays null and is
     * created the first time its tab is chosen.
     */
    public BottomTab(Activity currentActivity, Bundle savedInstanceState) {
        this.activity = currentActivity;
        if (savedInstanceState != null) {
            android.app.FragmentManager fragmentManager = currentActivity.getFragmentManager();
            fragmentHome = (FragmentHome) fragmentManager.findFragmentByTag(fragmentHomeFlag);
            fragmentManage = (FragmentManage) fragmentManager.findFragmentByTag(fragmentManageFlag);
            fragmentMe = (FragmentMe) fragmentManager.findFragmentByTag(fragmentMeFlag);
            Log.e(TAG, "savedInstanceState");
        }
    }

    public void setOnChangeTabLisener(OnChangeTabListener lisener) {
        onChangeTabListener = lisener;
    }

    /**
     * 获取实例
     * @return 当前实例，可能为null
     */
    public static BottomTab getInstance() {
        return instance;
    }

    /**
     * 清除实例
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * 建立本类实例
     * @param activity activity
     * @param savedInstanceState bundle
     * @return BottomTab
     */
    public static BottomTab createInstance(Activity activity, Bundle savedInstanceState) {
        // A destroyed activity is only logged, and creation still goes ahead.
        if (activity.isDestroyed()) {
            Log.e(TAG, "createInstance: activity Destroyed");
        }
        // Once an instance exists, later calls return it and ignore their activity and bundle, so
        // clearInstance is needed before a new activity can be bound.
        if (instance == null) {
            instance = new BottomTab(activity, savedInstanceState);
        }
        return instance;
    }

    /**
     * 切换fragment底部导航
     * @param position 所选位置id，未知值按首页处理
     */
    public void changeFragmentTab(int position) {

        // Nothing changes without a live activity, because the fragment manager and all views come
        // from it.
        if (activity == null || activity.isDestroyed()) {
            Log.e(TAG, "changeFragmentTab, activity==null:" + (activity == null) + ",activity.isDestroyed():" + (activity != null && activity.isDestroyed()));
            return;
        }

        // 由fragmentManager生成事务
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        // All hides, adds and shows below go into this one transaction, so the switch appears at
        // once on commit.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Hide all fragment
        hideFragment(fragmentTransaction);

        // Colors are reset before the switch, so the selected tab's highlight, applied afterwards,
        // is the one that remains.
        normalBottomIcon();
        normalBottomText();

        // fragment切换及底部选项卡颜色变化 代码实现
        switch (position) {
            // The default branch covers HOME and any unknown position; for example,
            // changeFragmentTab(7) shows the home fragment.
            default:
                if (fragmentHome == null) {
                    fragmentHome = new FragmentHome();
                    // 将实例存入fragmentTransaction
                    fragmentTransaction.add(R.id.fragment_content, fragmentHome, fragmentHomeFlag);
                }
                // 如果存在这个fragment
                else {
                    // 显示当前fragment
                    fragmentTransaction.show(fragmentHome);
                }
                ActivityMainDelegate.setCurrentFragmentFlag(fragmentHomeFlag);
                selectedTabChange(fragmentHomeFlag);
                selectedTab(iconBottomHome, txtBottomHome);
                break;
            case MANAGE:
                if (fragmentManage == null) {
                    fragmentManage = new FragmentManage();
                    fragmentTransaction.add(R.id.fragment_content, fragmentManage, fragmentManageFlag);
                }
                else {
                    fragmentTransaction.show(fragmentManage);
                }
                ActivityMainDelegate.setCurrentFragmentFlag(fragmentManageFlag);
                selectedTabChange(fragmentManageFlag);
                selectedTab(iconBottomManage, txtBottomManage);
                break;
            case ME:
                if (fragmentMe == null) {
                    fragmentMe = new FragmentMe();
                    fragmentTransaction.add(R.id.fragment_content, fragmentMe, fragmentMeFlag);
                }
                else {
                    fragmentTransaction.show(fragmentMe);
                }
                ActivityMainDelegate.setCurrentFragmentFlag(fragmentMeFlag);
                selectedTabChange(fragmentMeFlag);
                selectedTab(iconBottomMe, txtBottomMe);
                break;
        }

        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, where commit would throw; such a change may be lost when the activity is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void selectedTabChange(String tag) {
        if (onChangeTabListener != null) {
            onChangeTabListener.onChange(tag);
        }
    }

    /**
     * Returns true when a user is logged in; otherwise it starts LoginActivity with the
     * BroadcastToMe close category and returns false.
     */
    private boolean validateToLogin() {
        if (MainApplication.loginUser == null || TextUtils.isEmpty(LoginUser.uid)) {
            // 登录页
            Intent intentLogin = new Intent(activity, LoginActivity.class);
            intentLogin.putExtra("success_close_category", LoginSuccessCloseCategory.BroadcastToMe);
            activity.startActivity(intentLogin);

            return false;
        }
        return true;
    }

    /**
     * 选中导航栏为指定颜色
     * @param imageView 图标
     * @param textView 文字
     */
    private void selectedTab(TextView imageView, TextView textView) {
        // The home icon's background is set to the solid drawable whenever any icon is passed,
        // whichever tab it belongs to; with a null icon only the label is recolored.
        if (imageView != null) {
            TextView homeIcon = activity.findViewById(R.id.bottom_icon_home);
            homeIcon.setBackgroundResource(R.drawable.test_soild);

            imageView.setTextColor(Color.parseColor(tabTextSelectedColor));
        }
        if (textView != null) {
            textView.setTextColor(Color.parseColor(tabTextSelectedColor));
        }
    }

    /**
     * 将选项卡图标颜色设置为普通状态
     */
    private void normalBottomIcon() {
        // Only the manage and me icons are fetched and reset here; the home icon changes only
        // through its background in normalColor and selectedTab.
        if (iconBottomManage == null) {
            iconBottomManage = activity.findViewById(R.id.bottom_icon_manage);
        }

        if (iconBottomMe == null) {
            iconBottomMe = activity.findViewById(R.id.bottom_icon_me);
        }
        normalColor(iconBottomManage);
        normalColor(iconBottomMe);
    }

    /**
     * 底部导航字体颜色也设置为普通状态
     */
    private void normalBottomText() {
        if (txtBottomHome == null) {
            txtBottomHome = activity.findViewById(R.id.bottom_text_home);
        }
        if (txtBottomManage == null) {
            txtBottomManage = activity.findViewById(R.id.bottom_text_manage);
        }
        if (txtBottomMe == null) {
            txtBottomMe = activity.findViewById(R.id.bottom_text_me);
        }
        // Each normalColor call with a non-null view also resets the home icon's background to the
        // blue drawable.
        normalColor(txtBottomHome);
        normalColor(txtBottomManage);
        normalColor(txtBottomMe);
    }

    /**
     * Hide all fragments
     * @param transaction 事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // A null fragment was never added, so only existing ones are hidden.
        if (fragmentHome != null) {
            transaction.hide(fragmentHome);
        }
        if (fragmentManage != null) {
            transaction.hide(fragmentManage);
        }
        if (fragmentMe != null) {
            transaction.hide(fragmentMe);
        }
    }

    /**
     * 普通状态，设置首页图标背景为普通状态，TextView为普通状态颜色
     * @param view view
     */
    private void normalColor(TextView view) {
        if (view != null) {
            // The home icon is looked up by id on every call, not cached like the other views.
            TextView homeIcon = activity.findViewById(R.id.bottom_icon_home);
            homeIcon.setBackgroundResource(R.drawable.test_blue);
            view.setTextColor(Color.parseColor(tabTextNormalColor));
        }
    }

    /**
     * Receives the tag of the newly selected fragment on each tab change, before the transaction
     * is committed.
     */
    public interface OnChangeTabListener {
        void onChange(String fragmentFlagName);
    }

}
