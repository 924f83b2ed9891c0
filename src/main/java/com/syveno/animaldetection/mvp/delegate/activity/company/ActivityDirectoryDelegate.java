/*
 * Runs the view logic of the directory screen. It sets the top bar title from the launching
 * intent, builds a drop-down menu of add, sweep, alarm and expert actions, and hands most of those
 * actions to the FragmentHome found in the activity. initWidget must run before any click, since
 * it fills fragmentHome and creates popwindow_add, and every forwarding method does nothing while
 * fragmentHome is null. onActivityResult and onRequestPermissionsResult pass their arguments on to
 * that fragment, and the permission callback may first start a full sync. Leaving through the back
 * control closes both menus and finishes with the MENU_NOTIFICATION_REFRESH result.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.infrastructure.service.sync.syncTarget;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.ExpertServiceActivity;
import com.syveno.animaldetection.view.fragment.FragmentHome;
import com.syveno.animaldetection.widget.MyPopupwindow;

public class ActivityDirectoryDelegate extends AppDelegate {

    /**
     * Uses the simple name of the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.addRight)
    TextView addRight;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_directory;
    }

    /**
     * Left empty; all setup happens in initWidget.
     */
    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Any exception in these steps is caught and printed, so a failure before initAddPop leaves
     * popwindow_add null and the add button then does nothing when tapped.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        try {
            Intent intent = getActivity().getIntent();
            String settitle = intent.getStringExtra("title");

            title.setText(settitle+"");

            Typeface iconfont = FontManager.getTypeface("fonts/fontback.ttf");
            FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, iconfont);

            addRight.setVisibility(View.VISIBLE);

            // Looked up by container id in the activity's framework fragment manager; if that
            // container holds no fragment, this stays null and the forwarding methods become
            // no-ops.
            fragmentHome = (FragmentHome) getActivity().getFragmentManager().findFragmentById(R.id.ly_bottom);
            initAddPop();
            //初始化用户操作记录表
            DalDetectionResult dalDetectionResult = new DalDetectionResult();
            dalDetectionResult.updateOperationRecord();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Row count that onClick multiplies by the row dimension to size the popup height.
     */
    private int ITEMNUM = 6;
    private PopUtil popUtil;
    private MyPopupwindow popwindow_add;
    /**
     * Both offsets are passed through DisplayUtil.dip2px before onClick uses them to position the
     * popup.
     */
    private final int X_OFFSET = 50;
    private final int Y_OFFSET = 5;
    /**
     * Natural width of the menu view, measured once when the popup is built and used in onClick to
     * shift the popup left.
     */
    private int popWidth;
    /**
     * Builds the popup only once: a second call finds popwindow_add set and only dismisses it.
     * Each row's listener runs its action and then dismisses the menu.
     */
    private void initAddPop() {
        if (popwindow_add != null) {
            dismissPop();
        } else {
            View addpopView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_add, null);
            // Zero specs mean unspecified, so the view reports its natural size before it is
            // attached, which popWidth needs.
            addpopView.measure(0, 0);
            popWidth = addpopView.getMeasuredWidth();
            if (popUtil == null) {
                popUtil = new PopUtil(getActivity());
            }
            FontManager.setFontIcon(addpopView, R.id.tv_pop_time);
            FontManager.setFontIcon(addpopView, R.id.tv_pop_expert);

            LinearLayout ll_antibody_add = (LinearLayout) addpopView.findViewById(R.id.ll_antibody_add);
            LinearLayout ll_product_add = (LinearLayout) addpopView.findViewById(R.id.ll_product_add);
            LinearLayout ll_animal_add = (LinearLayout) addpopView.findViewById(R.id.ll_animal_add);
            TextView tv_universal_detection = (TextView) addpopView.findViewById(R.id.tv_universal_detection);
            LinearLayout ll_other_sweep = (LinearLayout) addpopView.findViewById(R.id.ll_other_sweep);
            LinearLayout ll_pop_sweep = (LinearLayout) addpopView.findViewById(R.id.ll_pop_sweep);
            LinearLayout ll_pop_time = (LinearLayout) addpopView.findViewById(R.id.ll_pop_time);
            LinearLayout ll_pop_expert = (LinearLayout) addpopView.findViewById(R.id.ll_pop_expert);
            LinearLayout ll_other_add = (LinearLayout) addpopView.findViewById(R.id.ll_other_add);

            if("".equals("5")){
                ll_antibody_add.setVisibility(View.GONE);
                ll_product_add.setVisibility(View.GONE);
                ll_animal_add.setVisibility(View.GONE);
                ll_other_add.setVisibility(View.VISIBLE);
                ll_other_sweep.setVisibility(View.GONE);
                ITEMNUM = 3;
            }
            // The numbers 1, 3, 2, 5 and 4 below are passed unchanged to
            // fragmentHome.addWorkDirectory.
            ll_antibody_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addWorkDirectory(1);
                    dismissPop();
                }
            });
            ll_product_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addWorkDirectory(3);
                    dismissPop();
                }
            });
            ll_animal_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addWorkDirectory(2);
                    dismissPop();
                }
            });
            ll_other_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addWorkDirectory(5);
                    dismissPop();
                }
            });
            ll_other_sweep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addWorkDirectory(4);
                    dismissPop();
                }
            });
            ll_pop_sweep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sweep();
                    dismissPop();
                }
            });
            ll_pop_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlartAlarm();
                    dismissPop();
                }
            });

            // A touch that reaches the root view itself dismisses the menu, and returning true
            // consumes it.
            addpopView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismissPop();
                    return true;
                }
            });

            ll_pop_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipExpertService();
                    dismissPop();
                }
            });

            // Wrap-content size here; onClick sets the height again each time the menu opens.
            popwindow_add = popUtil.createMyPopWithGrayBg(addpopView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, addpopView);
        }
    }

    private FragmentHome fragmentHome;

    public TextView getIconIndexOperate() {
        return addRight;
    }

    private void SkipExpertService() {
        Intent mIntent = new Intent(getActivity(), ExpertServiceActivity.class);
        getActivity().startActivity(mIntent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Does nothing when the popup was never built or is not showing, so every menu action can call
     * it unconditionally.
     */
    private void dismissPop() {
        if (popwindow_add != null && popwindow_add.isShowing()) {
            popwindow_add.dismiss();
        }
    }

    /**
     * A null or empty argument sets an empty title.
     */
    public void setTitle(String stitle) {
        title.setText((TextUtils.isEmpty(stitle) ? "" : stitle));
    }

    /**
     * This and the private helpers below only forward to fragmentHome and silently do nothing when
     * it is null.
     */
    public void closeSelected() {
        if (fragmentHome != null) {
            fragmentHome.closeSelected();
        }
    }

    private void addWorkDirectory(int type) {
        if (fragmentHome != null) {
            fragmentHome.addWorkDirectory(type);
        }
    }

    private void sweep() {
        if (fragmentHome != null) {
            fragmentHome.sweep();
        }
    }

    private void showAlartAlarm() {
        if (fragmentHome != null) {
            fragmentHome.showAlartAlarm();
        }
    }

    private void showRegisterDevice() {
        if (fragmentHome != null) {
            fragmentHome.showRegisterDevice();
        }
    }

    private void closePopwindow() {
        if (fragmentHome != null) {
            fragmentHome.closePopwindow();
        }
    }


    /**
     * Handles both bound views; the add menu opens only once initAddPop has created it.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.addRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                onBackKeyPress();
                break;
            case R.id.addRight:
                if (popwindow_add != null) {
                    // The height is one row dimension per menu item: with ITEMNUM 6 and a 48 px
                    // dimension, popHigh is 288.
                    int margin = (int) getActivity().getResources().getDimension(R.dimen.large_edite_high);
                    int popHigh = margin * ITEMNUM;
                    popwindow_add.setPopupHight(popHigh);
                    int y_offset = DisplayUtil.dip2px(getActivity(), Y_OFFSET);
                    int x_offset = DisplayUtil.dip2px(getActivity(), X_OFFSET);
                    // A menu wider than the converted X offset is shifted left. For example,
                    // popWidth 300 and x_offset 150 give xPop 150 and an x offset of -150 + 40 =
                    // -110. Otherwise the menu opens at the anchor's left edge.
                    if(popWidth > x_offset){
                        int xPop = popWidth - x_offset;
                        popwindow_add.showAsDropDown(view, -xPop + 40, y_offset);
                    }else{
                        popwindow_add.showAsDropDown(view, 0, y_offset);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragmentHome != null) {
            fragmentHome.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The sync decision uses only the requested permission names, and the full result is then
     * passed on to fragmentHome.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SyncAllData(permissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fragmentHome != null) {
                fragmentHome.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Starts a full sync only when WRITE_EXTERNAL_STORAGE was among the requested permissions and
     * the Sync_Status flag from BllGuideViewSharedPreference is false; a true flag skips the
     * request.
     */
    private void SyncAllData(String[] permissions) {
        boolean success = isContainData(permissions);
        if(!success){
            return;
        }

        BllGuideViewSharedPreference shared = new BllGuideViewSharedPreference();
        boolean b = shared.getShowStatus("Sync_Status");
        //启动同步请求
        if(b){
            return;
        }
        ServiceFactory.createSyncService().sync(syncTarget.ALL);
    }

    /**
     * Returns false for a null or empty array, otherwise true as soon as WRITE_EXTERNAL_STORAGE is
     * found; for example, [CAMERA, WRITE_EXTERNAL_STORAGE] returns true at index 1.
     */
    private boolean isContainData(String[] permissions){
        if(permissions==null||permissions.length==0){
            return false;
        }
        for (int i = 0; i < permissions.length ; i++) {
            if(android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])){
                return true;
            }
        }
        return false;
    }


    /**
     * Only logs; no state is refreshed here.
     */
    public void onResume() {
        Log.d(TAG, "resume 重新设置 mainActivity.");
    }

    public void onDestroy() {
        // This result code is also set on destroy, with an empty Intent. It is set before
        // finishing in onBackKeyPress, since a result set here is too late to reach the caller.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
    }


    /**
     * Both popups are closed before finish so neither is left attached to a finishing window, and
     * the result is set before finish so the caller receives it.
     */
    public void onBackKeyPress() {
        dismissPop();
        closePopwindow();
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
        getActivity().finish();
    }

}
