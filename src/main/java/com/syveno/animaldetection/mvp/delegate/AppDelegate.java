/*
 * Base view delegate that owns an inflated root view and offers view lookup, click wiring,
 * dialog-based messages, activity launches with a slide transition, and small display helpers.
 * create must run first: it inflates the root, binds ButterKnife and builds the dialogs, and most
 * other methods reach the host activity through the root view's context. Subclasses supply the
 * layout id and may override the widget, menu and toolbar hooks.
 */
package com.syveno.animaldetection.mvp.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.GsonUtil;
import com.syveno.animaldetection.bll.BllBaseRequest;
import com.syveno.animaldetection.mvp.IDelegate;
import com.syveno.animaldetection.mvp.dialog.AutoCloseDialog;
import com.syveno.animaldetection.mvp.dialog.GotItDialog;

/**
 * view 操作者
 */
public abstract class AppDelegate extends BllBaseRequest implements IDelegate {
    /**
     * Layout resource inflated by create when no root view has been set.
     */
    public abstract int getRootLayoutId();

    protected SharedPreferences sharedPreferences;
    protected LayoutInflater mInflater;
    protected Gson gson;

    protected View rootView;
    /**
     * The got-it dialog currently shown, kept so a new message can dismiss it first.
     */
    private Dialog gotitDialog=null;

    protected AutoCloseDialog autoCloseDialog;
    protected GotItDialog gotItDialog;

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int rootLayoutId = getRootLayoutId();
        // Inflates only when no root exists, so a view given through setRootView or a repeat call
        // to create is reused.
        if (rootView == null) {
            rootView = inflater.inflate(rootLayoutId, container, false);
        }
        mInflater = inflater;
        // Binding and both dialogs need the root view, since the dialogs take the activity from
        // its context.
        ButterKnife.bind(this, rootView);
        gson = GsonUtil.gsonConvert();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext());
        autoCloseDialog=new AutoCloseDialog(getActivity());
        gotItDialog=new GotItDialog(getActivity());
    }

    /**
     * Caches looked-up views by resource id for bindView.
     */
    protected final SparseArray<View> mViews = new SparseArray<>();

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 设置视图
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * 根据id查找控件并缓存
     */
    public <T extends View> T bindView(int id) {
        View view = mViews.get(id);
        // A missing view is stored as null but still counts as a miss, so it is searched again
        // next time; the unchecked cast fails at the caller if the type is wrong.
        if (view == null) {
            view = rootView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T get(int id) {
        return bindView(id);
    }

    /**
     * 添加控件点击事件
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        if (ids == null) {
            return;
        }
        // An id with no view in the root throws a NullPointerException; empty varargs does
        // nothing.
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }



    /**
     * 显示普通提示
     */
    public void showInfoToast(int contentResId) {
        // Info and warning messages differ only in the last argument, 1 against 2.
        autoCloseDialog.showMsg(getString(contentResId),0,1);
    }

    /**
     * 显示警告提示
     */
    public void showWarnToast(int contentResId) {
        autoCloseDialog.showMsg(getString(contentResId),0,2);
    }

    /**
     * 显示普通提示
     */
    public void showToast(String text) {
        autoCloseDialog.showMsg(text);
    }

    public void showGotItToast(int contentResId) {
        // Dismissing the previous dialog keeps at most one got-it message open through this
        // delegate.
        if(gotitDialog!=null) {
            gotitDialog.dismiss();
            gotitDialog=null;
        }
        gotitDialog=gotItDialog.showMsg(getString(contentResId),"");
    }
    public void showGotItToast(String text) {
        if(gotitDialog!=null) {
            gotitDialog.dismiss();
            gotitDialog=null;
        }
        gotitDialog=gotItDialog.showMsg(text,"");
    }



    /**
     * 显示普通提示
     */
    public void showToast(String text,int durationSecodns) {
        autoCloseDialog.showMsg(text,durationSecodns);
    }

    /**
     * 获取当前Activity
     */
    public <T extends Activity> T getActivity() {
        // Casts the root view's context, so it needs create or setRootView first and a host that
        // really is the requested Activity type.
        return  (T) rootView.getContext();
    }
    public <T extends FragmentActivity> T getFragmentActivity() {
        return  (T) rootView.getContext();
    }
    /**
     * 获取字符串资源
     */
    public  String getString(int msgId) {
        return getActivity().getString(msgId);
    }

    /**
     * 显示普通提示
     */
    public void showToast(int contentResId) {
        showToast(getString(contentResId));
    }
    /**
     * 显示普通提示
     */
    public void showToast(int contentResId,int durationSecodns) {
        showToast(getString(contentResId),durationSecodns);
    }

    /**
     * 获取用户id
     */
    public String getLoginUserId() {
        // Read from the ConfigRestrictionUsage singleton.
        return ConfigRestrictionUsage.getInstance().getUserUid();
    }

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivity(intent);
        // The slide-left transition is applied right after the launch so it animates this switch;
        // every launch helper here does the same.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivity(Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivityForResult(int requestCode, Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivityForResult(int requestCode, Intent intent) {
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Same as the (int, Intent) overload but with swapped arguments and launched through the
     * context cast as a FragmentActivity.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        getFragmentActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * dp转px
     */
    protected int dp2px(int dp) {
        // Scales by the display density and truncates: 15dp at density 1.5 is 22.5, returned as
        // 22.
        return (int) (TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, dp,
                        getRootView().getResources().getDisplayMetrics()));
    }

    protected void backgroundAlpha(float bgAlpha)
    {
        // Sets the whole window's alpha, from 0 transparent to 1 opaque.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Default hooks: no widget setup, menu id 0 and no toolbar, for subclasses to override.
     */
    @Override
    public void initWidget() {

    }


    /**
     * 获取菜单
     */
    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

}
