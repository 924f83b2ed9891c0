/*
 * Drives a screen that lists sequence items from the local store in pages of 20, filters them
 * through a search box, adds them by a typed or scanned number, and deletes them one at a time or
 * in a multi-select mode. initWidget must run first: it creates the data helpers, the adapter and
 * list listeners, registers two local broadcast receivers and starts the first load.
 * listSequenceInfo holds every item loaded so far and is shared by loading, deleting and
 * select-all, while the adapter's data list may be a search result instead. Sync broadcasts reload
 * everything loaded so far, and activityDestroy unregisters both receivers.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.sequence.AdapterKit;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.PermissionUtil;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.sequence.BllSequence;
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.bll.sharedPreference.BllGuideViewSharedPreference;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.dal.DalSequence;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.factoryAgentMvp.view.example.CaptureZxingActivity;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.iservice.ISyncService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.SequenceInfoActivity;
import com.syveno.utils.NetUtil;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ActivityKitManageDelegate extends AppDelegate {

    /**
     * Request code for the detail screen opened from an item click; a RESULT_OK result with this
     * code deletes the item at deletePosition.
     */
    public static final int REQUEST_CODE_IS_DELETE = 4;
    /**
     * Boolean intent extra; when true, the first load starts a sequence sync whether the query
     * succeeded or failed.
     */
    public static final String EXTRA_SYNC_SEQUENCE = "syncSequence";
    @Bind(R.id.txtTopTitle)
    TextView title;

    /**
     * 添加项目
     */
    @Bind(R.id.addRight)
    TextView addRight;

    /**
     * 检测项目列表
     */
    @Bind(R.id.listViewKit)
    XListView listViewKit;

    @Bind(R.id.framlayou_kit)
    FrameLayout frameLayout;

    /**
     * 空数据
     */
    @Bind(R.id.kit_manage_null_tv)
    TextView KetNull;



    @Bind(R.id.bottom_select1)
    LinearLayout bottomSelect;
    @Bind(R.id.top_select1)
    RelativeLayout top_select;
    @Bind(R.id.topBackLayout1)
    RelativeLayout topBackLayout;
    @Bind(R.id.select_number)
    TextView selectNumber;
    @Bind(R.id.all_select)
    TextView allSelectTV;
    @Bind(R.id.ll_kit)
    LinearLayout homeParentLayout;



    /**
     * 当前的项目列表
     */
    private LinkedList<SequenceInfo> listSequenceInfo;

    private AdapterKit adapterKit;

    private PopUtil popUtil;
    private View addKitMenuPopView;
    /**
     * Created on the first add tap and reused on every later tap.
     */
    private PopupWindow popAddKitMenu;

    /**
     * 编号录入dialog
     */
    private Dialog dialogNumberAdd;
    /**
     * Content view of the most recently built number dialog; the receiver set up in guanbo does
     * nothing while this is null.
     */
    private View layout;


    private Guide guide;
    private RelativeLayout rl_search;
    /**
     * 快速查询：输入框
     */
    private EditText editIndexSearch;
    private BllGuideViewSharedPreference bllGuideViewSharedPreference;
    /**
     * Passed to bllSweep.sweep by sweepNumber; onActivityResult's case 2 then fills the number
     * dialog from the scan. Request code 1 (SCAN_CODE) comes from localScan instead. The
     * permission codes below reuse the values 1 and 2, but their results arrive through
     * onRequestPermissionsResult rather than onActivityResult.
     */
    static final public int SCAN_BARCODE = 2;
    public static final int SCAN_CODE = 1;
    private static final int REQUEST_OPEN_CAMERA_PERMISSION_SCAN_CODE = 1;
    private static final int REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN = 2;

    /**
     * On a RESULT_OK result with this code, onActivityResult reloads everything loaded so far and
     * then syncs.
     */
    public static final int SEQUENCE_INFO = 3;

    /**
     * Sent to the detail screen under the key FROM_ACTIVITY.
     */
    public static final int FROM_ACTIVITY_KIT_MANAGE = 3;
    private DalSequence dalSequence;
    private BllSequence bllSequence;
    private BllSweep bllSweep;

    private String searchContent;

    /**
     * 服务接口
     */
    private ISyncService iSyncService;

    /**
     * list刷新时间
     */
    private Date refreshDate;

    private BllSync bllSync;

    private String Tag = this.getClass().getSimpleName();
    //初始加载多少条检测数据信息
    private int limit = 20;
    //上拉加载更多，判断加载多少页
    private static int page = 1;

    /**
     * Count of items deleted since the last full load. LoadMoreList subtracts it from the next
     * offset so that rows which moved up after a deletion are not skipped. initList and every full
     * reload reset it to 0.
     */
    private int deleteNumber = 0;
    /**
     * Start row for the next page, recomputed by LoadMoreList before each page query.
     */
    private int offset = 0;

    /**
     * Positions in the adapter's data list, handed to the adapter by long-press and select-all;
     * cancel and the back key clear it.
     */
    private List<Integer> selectedList;

    /**
     * Shown while a batch delete runs and dismissed in that delete's success callback.
     */
    private Dialog progressDelete;

    /**
     * Kept so activityDestroy can unregister it; it stays null until guanbo runs.
     */
    private BroadcastReceiver messageReceiver;



    /**
     * The order of the steps matters. dalSequence must exist before initListAdapter, because that
     * method starts the first query through it. The adapter must exist before the refresh and item
     * listeners use it, and selectedList must exist before any long-press can fire.
     */
    @Override
    public void initWidget() {
        title.setText(R.string.kit_manage);
        addRight.setVisibility(View.VISIBLE);
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getActivity(), R.id.delect_icon);

        dalSequence = new DalSequence();
        bllSequence = new BllSequence();
        bllSweep = new BllSweep(getActivity());

        initListAdapter();
        initListOnrefreshListener();

        popUtil = new PopUtil(getActivity());
        iSyncService = ServiceFactory.createSyncService();
        refreshDate = new Date();

        // Listens for the two sync broadcasts that trigger a full reload and stop the refresh
        // indicator.
        registerBluetoothBroadcast();
        bllSync = new BllSync();
        selectedList = new ArrayList<>();
        bllGuideViewSharedPreference = new BllGuideViewSharedPreference();
        // The guide appears only once; its preference flag is set after the first display.
        showGuide();

        //对播
        guanbo();

        initSearchListener();

        /*
        软键盘收起时取消搜索框焦点
         */
        homeParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }


    /**
     * 上一次计算的可见布局高度，用于判断软键盘是否弹出
     */
    private int usableHeightPrevious;

    /**
     * Height of the window area left visible by system bars and the keyboard; for example, top 50
     * and bottom 1200 give 1150.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        homeParentLayout.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);// 显示的布局的高度
    }

    /**
     * 可见高度变化时，若软键盘占用不超过屏幕的1/4（即键盘已收起），取消搜索框焦点
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible height has changed since the last pass. With a root height of
        // 1920 and a visible height of 1800, the difference is 120, which is at most 1920/4 = 480,
        // so the keyboard counts as closed and the search box loses focus. A visible height of
        // 1000 gives 920, and focus is kept.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = homeParentLayout.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;// 软键盘占的高度
            if (heightDifference <= (usableHeightSansKeyboard / 4)) {
                editIndexSearch.setFocusable(false);
                editIndexSearch.setFocusableInTouchMode(false);
            }
            // usableHeightPrevious is updated after the check, so the next layout pass compares
            // against this one.
            homeParentLayout.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 显示引导层，添加项目
     */
    private void showGuide() {
        if (!bllGuideViewSharedPreference.getShowStatus("Guide_Kit_Add_Dir")) {
            // Posting to addRight delays the guide until the button has been laid out, because the
            // guide is positioned on it.
            addRight.post(new Runnable() {
                @Override
                public void run() {
                    showAddSeqGuideView();
                    // The flag is written only after the guide has been shown, so a screen closed
                    // before the post runs shows the guide again next time.
                    bllGuideViewSharedPreference.setGuideViewSP("Guide_Kit_Add_Dir", true);
                }
            });
        }
    }

    /**
     * 数据初始化并显示引导界面
     */
    public void showAddSeqGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights addRight with a partial dim and rounded highlight corners.
        builder.setTargetView(addRight)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_layer_add_sequence, null);
                // Setting a click listener makes the tip view clickable, so taps on it are
                // consumed even though the handler is empty.
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return ll;
            }

            @Override
            public int getAnchor() {
                // The tip is anchored below the button, fitted to its end, and moved by the
                // offsets returned below.
                return Component.ANCHOR_BOTTOM;
            }

            @Override
            public int getFitPosition() {
                return Component.FIT_END;
            }

            @Override
            public int getXOffset() {
                return -10;
            }

            @Override
            public int getYOffset() {
                return 10;
            }
        });
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }


    /**
     * Focus is removed on pause; a later tap on the box turns it back on through the box's click
     * listener.
     */
    public void onPause() {
        editIndexSearch.setFocusable(false);
        editIndexSearch.setFocusableInTouchMode(false);
    }

    public void onDestroy() {
        // Asks bllSweep to unregister its receiver; this class's own local receivers are released
        // in activityDestroy.
        bllSweep.unregisterReceiver();
    }

    /**
     * 隐藏键盘
     */
    private void hintKeyBoard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            // 拿到view的token
            if (getActivity().getCurrentFocus().getWindowToken() != null)
                // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 初始化搜索框
     */
    private void initSearchListener() {
        // The search bar is added as a non-selectable list header, so it scrolls with the list.
        // Together with one more header this shifts item positions, which is why the item
        // listeners subtract 2.
        View view = mInflater.inflate(R.layout.view_search, null);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        listViewKit.addHeaderView(view, null, false);
        editIndexSearch = (EditText) view.findViewById(R.id.editIndexSearch);
        editIndexSearch.setHint(getString(R.string.project_find));

        editIndexSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on the keyboard's search action or on a hardware Enter key,
                // which arrives as IME_NULL. Any other action returns false and gets the default
                // handling.
                if (actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                search();
                return true;
            }
        });
        editIndexSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is switched off on pause and when the keyboard closes, so a tap on the box
                // must switch it back on before the box can be edited.
                editIndexSearch.setFocusable(true);
                editIndexSearch.setFocusableInTouchMode(true);
            }
        });
        //输入框内容改变
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs the search again, so clearing the box brings back the full list.
                search();
            }
        };
        editIndexSearch.addTextChangedListener(textWatcher);

        TextView searchImage = (TextView) view.findViewById(R.id.iconDirectorySearch);
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * 拿到全部项目，并显示
     */
    private void loadCurrentAllWorkt() {
        // Points the adapter back at the full loaded list and hides the keyboard.
        adapterKit.setDataList(listSequenceInfo);
        adapterKit.notifyDataSetChanged();
        hintKeyBoard();
    }

    /**
     * 根据关键字快速搜索项目
     */
    private void search() {
        // Empty text shows listSequenceInfo again. Any other text switches the adapter to the
        // query result and leaves listSequenceInfo untouched. A null result keeps whatever list is
        // on screen and only shows a toast.
        searchContent = editIndexSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            loadCurrentAllWorkt();
            return;
        }
        dalSequence.sequenceQuery(searchContent, new OnQueryListener() {
            @Override
            public void onCompleted(Object obj) {
                List<SequenceInfo>  sequenceList = (List<SequenceInfo>) obj;
                if (sequenceList == null) {
                    ToastUtils.showCenterShort(getString(R.string.no_seach));
                    return;
                }
                adapterKit.setDataList(sequenceList);
                adapterKit.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Continues the action that needed the camera. Code 1 belongs to the dialog's barcode scan
        // through sweepNumber, and code 2 to the menu's local scan. A denial, or an empty result
        // array, only shows a toast.
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA_PERMISSION_SCAN_CODE:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 必须要在动态获取权限成功后再执行的方法

                    sweepNumber();
                } else {
                    showToast(R.string.permission_camera_deny);
                }
                break;

            case REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    localScan();
                } else {
                    showToast(R.string.permission_camera_deny);
                }
                break;
        }

    }

    @OnClick({R.id.layoutTopBackCancel, R.id.addRight, R.id.all_select, R.id.cancel_select, R.id.delete_select, R.id.kit_manage_null_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.addRight:

                // The first tap inflates the menu, wires its entries and builds the popup. Later
                // taps reuse the popup: an open one is dismissed and then shown again at the same
                // anchor, 10 below the button.
                if (popAddKitMenu != null) {
                    if (popAddKitMenu.isShowing()) {
                        popAddKitMenu.dismiss();
                    }
                } else {
                    addKitMenuPopView = getActivity().getLayoutInflater().inflate(R.layout.menu_kit_add, null);
                    FontManager.setFontIcon(addKitMenuPopView, R.id.iconMenuKitSerialNumberAdd);
                    FontManager.setFontIcon(addKitMenuPopView, R.id.iconMenuSweepAdd);
                    initAddMenu();
                    popAddKitMenu = popUtil.createNormalPop(addKitMenuPopView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, null);
                }
                popAddKitMenu.showAsDropDown(view, 0, 10);

                break;
            case R.id.delete_select:


                // Works from the adapter's selection. After confirmation the delete runs to
                // completion, and its success callback leaves select mode and shows the full list.
                // By then deleteByPositionList has cleared selectList, so the count passed to
                // setSelectNumber is 0.
                final List<Integer> selectList = adapterKit.getSelectedList();
                if (selectList.size() > 0) {
                    new MessageDialog(getActivity())
                            .showConfirmMsg(getString(R.string.delete_sequence_confirm), new OnDialogConfirmCancelListener() {
                                @Override
                                public void confirm(Object result) {
                                    progressDelete = ProgressDialog.createProgressDialog(getActivity(), getString(R.string.deleting));
                                    progressDelete.show();
                                    deleteByPositionList(selectList, new OnDeleteListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            //设置列表选择模式
                                            adapterKit.setSelected(false);

                                            //设置为非选择模式的布局模式
                                            hideSelect();
                                            adapterKit.setDataList(listSequenceInfo);
                                            adapterKit.notifyDataSetChanged();
                                           if(progressDelete!=null) {
                                               progressDelete.dismiss();
                                           }
                                            showToast(getString(R.string.delete_success));
                                            setSelectNumber(selectList.size());
                                        }
                                    });

                                }

                                @Override
                                public void cancel() {
                                }
                            });
                } else {
                    showToast(getString(R.string.not_select_item));
                }

                break;


            case R.id.cancel_select:
                //设置列表选择模式
                adapterKit.setSelected(false);

                //清空已选项
                selectedList.clear();
                // Clears the adapter's selection as well as the local one before leaving select
                // mode.
                adapterKit.getSelectedList().clear();

                //设置为非选择模式的布局模式
                hideSelect();
                //刷新数据
                adapterKit.notifyDataSetChanged();
                break;
            case R.id.all_select:
                List<Integer> selectList1 = (ArrayList<Integer>) adapterKit.getSelectedList();
                // Toggles between two states. With fewer items selected than listSequenceInfo
                // holds, every index is selected; for example, 5 loaded items give 0 through 4.
                // Otherwise the selection is emptied while select mode stays on.
                if (selectList1.size() < listSequenceInfo.size()) {

                    //设置列表选择模式
                    adapterKit.setSelected(true);

                    //选中全部项目
                    selectedList.clear();
                    for (int i = 0; i < listSequenceInfo.size(); i++) {
                        selectedList.add(new Integer(i));
                    }
                    //设置选择的position
                    adapterKit.setSelectedList(selectedList);
                    //刷新数据
                    adapterKit.notifyDataSetChanged();

                    setSelectNumber(selectList1.size());


                } else {
                    //设置列表选择模式
                    adapterKit.setSelected(true);

                    //清空已选项
                    selectedList.clear();

                    //设置选择的position
                    adapterKit.setSelectedList(selectedList);
                    //刷新数据
                    adapterKit.notifyDataSetChanged();
                    setSelectNumber(selectList1.size());
                }

                break;
        }
    }

    public void activityDestroy() {
        // Sets a result for the calling activity, unregisters both local receivers and dismisses
        // any number dialog. broadcastReceiver goes through the activity's manager and
        // messageReceiver through the application's, matching how each was registered.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(MainApplication.getContext()).unregisterReceiver(messageReceiver);
        }
        if (dialogNumberAdd != null) {
            dialogNumberAdd.dismiss();
        }
        System.gc();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_IS_DELETE:
                // Removes the item whose detail screen was opened; deletePosition was recorded
                // when the item was clicked.
                if (resultCode == getActivity().RESULT_OK) {
                    deleteByPosition(deletePosition);

                }
                break;
            case SCAN_CODE:
                // A cancelled scan returns no data and is ignored.
                if (data == null) {
                    return;
                }

                //处理扫码结果
                String scanCode = data.getStringExtra("ScanResult");
                // The text scanned by localScan is passed to bllSweep.
                bllSweep.handleSweepOfflineCode(scanCode, 3);
                break;

            case 2:
                if (data == null) {
                    return;
                }

                //处理扫码结果
                String scanCode1 = data.getStringExtra("ScanResult");
                // This result fills the number dialog, so it relies on dialogNumberAdd having been
                // built. An empty parsed number shows the invalid-barcode message and empties the
                // field.
                EditText editNumber = (EditText) dialogNumberAdd.findViewById(R.id.editAddKitSerialNumber);

                String number = bllSweep.getSweepOnlineNumber(scanCode1, false);
                if (TextUtils.isEmpty(number)) {
                    ((TextView) dialogNumberAdd.findViewById(R.id.textOnlineGetNumberMsg)).setText(getActivity().getString(R.string.sequence_barcode_illegal));
                }

                editNumber.setText(number);
                break;
            case SEQUENCE_INFO:
                if (getActivity().RESULT_OK == resultCode) {
                    // Reloads everything loaded so far as a non-broadcast reload, so the list may
                    // scroll to the top, and then syncs.
                    getCurrentAllSequence(false);
                    bllSync.syncSequence();
                }
                break;
        }
    }

    void setSelectNumber(int num) {
        // Shows the count, or a prompt when none are selected. The select-all label switches to
        // its deselect form when num equals listSequenceInfo's size; for example, 20 of 20
        // switches it, and so does 0 with an empty list.
        if (num > 0) {

            selectNumber.setText(getString(R.string.you_select) + num + getString(R.string.item));
        } else {
            selectNumber.setText(getString(R.string.select_item));
        }
        if (num == listSequenceInfo.size()) {
            allSelectTV.setText(getString(R.string.all_not_select));
        } else {
            allSelectTV.setText(getString(R.string.all_select));
        }
    }

    void deleteByPosition(int position) {
        // Uses an index into the adapter's current data list, which may be a search result. When
        // that list is a different object from listSequenceInfo, the row is removed from both.
        // When they are the same object, removeSequence alone removes it. Any exception, such as
        // an index out of range, ends in the failure toast.
        try {
            List<SequenceInfo> dataList = adapterKit.getDataList();
            SequenceInfo sequenceInfo = dataList.get(position);
            if (dalSequence.delete(sequenceInfo)) {
                if (dataList != listSequenceInfo) {
                    dataList.remove(position);
                }
                removeSequence(listSequenceInfo, sequenceInfo);
                if (listSequenceInfo.size() == 0) {
                    showDetectionListMsg(getString(R.string.kit_null));
                }
                adapterKit.notifyDataSetChanged();
                // Counted so that the next page's offset moves back by one row.
                deleteNumber = deleteNumber + 1;
                showToast(R.string.delete_success);
                // 同步删除
                bllSync.syncSequence();
            } else {
                showToast(R.string.delete_fail);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.delete_fail);
        }

    }

    void deleteByPositionList(List<Integer> selectList, OnDeleteListener listener) {

        // Deletes each selected index from the store without checking each result. It then removes
        // the same items from listSequenceInfo and counts them in deleteNumber. All items are
        // collected before any list removal, so the indexes stay valid during the store deletes.
        // The listener is called synchronously, after selectList has been cleared.
        List<SequenceInfo> sequenceInfos = new ArrayList<>();
        if (selectList != null) {
            List<SequenceInfo> dataList = adapterKit.getDataList();
            for (int select : selectList) {
                dalSequence.delete(dataList.get(select));
                sequenceInfos.add(dataList.get(select));

            }
        }

        if (sequenceInfos.size() > 0) {
            for (SequenceInfo sequenceInfo : sequenceInfos) {
                removeSequence(listSequenceInfo, sequenceInfo);
                if (listSequenceInfo.size() == 0) {
                    showDetectionListMsg(getString(R.string.kit_null));
                }
                deleteNumber = deleteNumber + 1;
            }
        }
        selectList.clear();
        listener.onSuccess(null);

        // 同步删除
        bllSync.syncSequence();

    }

    private void removeSequence(List<SequenceInfo> list, SequenceInfo target) {
        // Removes only the first match, found by identity or by equal sequence id. An item taken
        // from a search result, which may be a different object, therefore still finds its entry
        // in the full list. A target with a null id matches by identity only.
        for (int i = 0; i < list.size(); i++) {
            SequenceInfo item = list.get(i);
            if (item == target || (target.getSequenceId() != null && target.getSequenceId().equals(item.getSequenceId()))) {
                list.remove(i);
                return;
            }
        }
    }
    /*
    项目适配器
     */

    /**
     * 打开详情页的项目position，详情页返回删除时使用
     */
    private int deletePosition = -1;

    private void initListAdapter() {
        // listSequenceInfo starts empty and the adapter is built over it; initList's callback
        // later replaces the list with the query result and gives that to the adapter.
        listSequenceInfo = new LinkedList<>();
        initList();
        adapterKit = new AdapterKit(getActivity(), listSequenceInfo, new OnSequenceItemClickListener() {
            @Override
            public void onDelete(final int position) {

                // A row's delete action asks for confirmation, then deletes by the adapter
                // position it was given.
                new MessageDialog(getActivity())
                        .showConfirmMsg(getString(R.string.delete_sequence_confirm), new OnDialogConfirmCancelListener() {
                            @Override
                            public void confirm(Object result) {
                                deleteByPosition(position);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }

            @Override
            public void onSelect(int num) {
                // The adapter reports its selection count, which updates the header text and the
                // select-all label.
                setSelectNumber(num);
            }

        });

        listViewKit.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                //设置列表选择模式
                adapterKit.setSelected(true);

                //选中长按的项目（减去两个列表头）
                selectedList.clear();
                selectedList.add(new Integer(position - 2));
                //设置选择的position
                adapterKit.setSelectedList(selectedList);
                //刷新数据
                adapterKit.notifyDataSetChanged();


                setSelectNumber(selectedList.size());

                diplaySelcet();
                return false;
            }


        });
        listViewKit.setAdapter(adapterKit);
        listViewKit.setPullLoadEnable(true);
        listViewKit.setPullRefreshEnable(true);
    }

    /**
     * Swaps the normal top bar for the selection bars; hideSelect reverses the swap.
     */
    private void diplaySelcet() {
        top_select.setVisibility(View.VISIBLE);
        bottomSelect.setVisibility(View.VISIBLE);
        topBackLayout.setVisibility(View.GONE);
    }

    private void hideSelect() {
        top_select.setVisibility(View.GONE);
        bottomSelect.setVisibility(View.GONE);
        topBackLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 项目刷新监听
     */
    private void initListOnrefreshListener() {
        listViewKit.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh first clears any search text, and the text watcher then restores
                // the full list.
                if (editIndexSearch != null) {
                    String inputSerch = editIndexSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputSerch)) {
                        editIndexSearch.setText("");
                    }
                }
                // Only an online login with a working connection starts a sync. The sync
                // broadcasts then reload the list and stop the refresh indicator.
                if (MainApplication.isOnlineLogin() && NetUtil.isConnected(MainApplication.getContext())) {
                    bllSync.syncSequence();
                }
            }

            @Override
            public void onLoadMore() {
                    LoadMoreList();

            }

            @Override
            public void updateHeader() {
                // The checks run in order: no network, logged in offline, not logged in. Each of
                // these shows its reason and stops the refresh. Only an online login shows the
                // spinner and the last refresh time, and the time text is rewritten only when it
                // has changed.
                if (!NetUtil.isConnected(MainApplication.getContext())) {
                    listViewKit.setHeaderMsg(getString(R.string.xlistview_refresh_no_intent));
                    listViewKit.stopRefresh();
                } else if (MainApplication.loginUser != null && !MainApplication.isOnlineLogin()) {
                    listViewKit.setHeaderMsg(getString(R.string.xlistview_refresh_offline_login));
                    listViewKit.stopRefresh();
                } else if (!MainApplication.isOnlineLogin()) {
                    listViewKit.setHeaderMsg(getString(R.string.xlistview_refresh_not_login));
                    listViewKit.stopRefresh();
                } else {
                    listViewKit.showRefresh();
                    if (refreshDate != null) {
                        String strRefreshTime = TimeFormat.convertTime(refreshDate.getTime(), ConfigRestrictionUsage.getInstance().getLanguage());
                        if (!listViewKit.getRefreshTime().equals(strRefreshTime)) {
                            listViewKit.setRefreshTime(strRefreshTime);
                        }
                    }
                }
            }

        });

        // 项目点击
        listViewKit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include two headers, so list position 2 opens data item 0. The same
                // index is kept in deletePosition in case the detail screen returns a delete. An
                // index error is caught and the click is ignored.
                try {
                    final List<SequenceInfo> sequenceList = adapterKit.getDataList();
                    if (sequenceList != null && sequenceList.size() > 0) {
                        SequenceInfo sequenceInfo = sequenceList.get(position - 2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sequenceInfo", sequenceInfo);
                        Intent intent = new Intent(getActivity(), SequenceInfoActivity.class);
                        bundle.putInt("FROM_ACTIVITY", FROM_ACTIVITY_KIT_MANAGE);
                        intent.putExtras(bundle);

                        deletePosition = position - 2;

                        getActivity().startActivityForResult(intent, REQUEST_CODE_IS_DELETE);

                        //以动画的方式打开下一页
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While select mode is on, any key passed here leaves select mode and reports the key as
        // handled. Otherwise it returns false so the activity handles the key itself.
        if (adapterKit.isSelected()) {
            //设置列表选择模式
            adapterKit.setSelected(false);
            //清空已选项
            selectedList.clear();
            adapterKit.getSelectedList().clear();

            //设置为非选择模式的布局模式
            hideSelect();
            //刷新数据
            adapterKit.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 初始化添加菜单界面
     */
    private void initAddMenu() {
        // Needs the inflated popup view; before that has been inflated this does nothing.
        if (addKitMenuPopView == null) {
            return;
        }

        LinearLayout layoutSerialNumberAddMenu = (LinearLayout) addKitMenuPopView.findViewById(R.id.layoutMenuAddKitSerialNumber);
        LinearLayout layoutSweepAddMenu = (LinearLayout) addKitMenuPopView.findViewById(R.id.layoutMenuAddKitSweep);
        //用编号添加项目
        layoutSerialNumberAddMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popAddKitMenu.dismiss();
                dialogNumberAdd();
            }
        });
        // 本地扫码
        layoutSweepAddMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans at once when validateCamera returns true. Otherwise the grant arrives in
                // onRequestPermissionsResult with code 2, which calls localScan.
                if (PermissionUtil.validateCamera(getActivity(), REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN)) {
                    localScan();
                }
            }
        });
    }

    private void localScan() {
        //打开扫描界面扫描条形码或二维码
        Intent openCameraIntent = new Intent(getActivity(), CaptureZxingActivity.class);
        // Request code 1, the value of SCAN_CODE, sends the result to onActivityResult's first
        // scan case. popAddKitMenu already exists at this point, because only its menu entry leads
        // here.
        getActivity().startActivityForResult(openCameraIntent, 1);
        popAddKitMenu.dismiss();
    }

    private void dialogNumberAdd() {
        // Builds a new dialog on every call and keeps its view in layout, so the message receiver
        // and the case-2 scan result can reach its widgets.
        layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_serialnumber_add_kit, null, false);
        dialogNumberAdd = new AlertDialog.Builder(getActivity()).setView(layout).show();
        final EditText editNumber = (EditText) layout.findViewById(R.id.editAddKitSerialNumber);
        RelativeLayout layoutGetWorkInfo = (RelativeLayout) layout.findViewById(R.id.layoutSerialNumberAddKitGetInfo);
        LinearLayout layoutCancel = (LinearLayout) layout.findViewById(R.id.layoutSerialNumberAddKitCancel);
        ImageView iconBarcode = (ImageView) layout.findViewById(R.id.iconSerialNumberAddBarcode);
        final TextView txtGet = (TextView) layout.findViewById(R.id.txtSerialNumberAddKitGetInfo);
        final TextView textOnlineMsg = (TextView) layout.findViewById(R.id.textOnlineGetNumberMsg);
        final ProgressBar progressGetInfo = (ProgressBar) layout.findViewById(R.id.progressBarSerialNumberAddKitGetInfo);
        if ("".equals("5")) {
            editNumber.setHint(getString(R.string.input) + getString(R.string.identification_number));
        } else {
            editNumber.setHint(getString(R.string.need_kit_serialnumber));
        }
        layoutGetWorkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The get button checks the network first and then a non-empty number before it
                // shows progress and starts the online lookup; the receiver in guanbo later hides
                // that progress.
                if (!NetUtil.isConnected(MainApplication.getContext())) {
                    textOnlineMsg.setText(getString(R.string.no_internet));
                } else {
                    String number = editNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        if ("".equals("5")) {
                            textOnlineMsg.setText(getString(R.string.input) + getString(R.string.identification_number));
                        } else {
                            textOnlineMsg.setText(getString(R.string.need_kit_serialnumber));
                        }
                    } else {
                        progressGetInfo.setVisibility(View.VISIBLE);
                        txtGet.setText(getString(R.string.sequence_getting));
                        onlineGet(editNumber.getText().toString().trim());
                    }
                }
            }
        });
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNumberAdd.dismiss();
            }
        });

        iconBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the message and starts a barcode scan whose result fills this dialog's
                // number field through onActivityResult case 2.
                textOnlineMsg.setText("");
                sweepNumber();
            }
        });
    }

    /**
     * 项目获取完成或者失败的对播
     */
    public void guanbo() {

        // Registered with the application context and unregistered in activityDestroy. The
        // layout null check keeps it from acting before any dialog has been built.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHANGE_MESSAGE");
        LocalBroadcastManager.getInstance(MainApplication.getContext())
                .registerReceiver(messageReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Every ACTION_CHANGE_MESSAGE broadcast resets the latest dialog's button
                        // text, progress bar and message. The widgets are looked up from layout
                        // each time, so a newer dialog replaces an older one.
                        if (layout == null) {
                            return;
                        }


                        final TextView txtGet = (TextView) layout.findViewById(R.id.txtSerialNumberAddKitGetInfo);
                        final ProgressBar progressGetInfo = (ProgressBar) layout.findViewById(R.id.progressBarSerialNumberAddKitGetInfo);
                        final TextView textOnlineMsg = (TextView) layout.findViewById(R.id.textOnlineGetNumberMsg);

                        progressGetInfo.setVisibility(View.GONE);
                        txtGet.setText(getString(R.string.get_kit_info));
                        textOnlineMsg.setText(null);
                    }
                }, filter);


    }

    private void sweepNumber() {
        // bllSweep gets the permission request code 1 and the scan code 2; a permission grant
        // returns through onRequestPermissionsResult, which calls this method again.
        bllSweep.sweep(REQUEST_OPEN_CAMERA_PERMISSION_SCAN_CODE, SCAN_BARCODE);
    }

    private void onlineGet(String number) {
        bllSweep.onlineGetSequence(number, 3, dialogNumberAdd, false);
    }

    private void registerBluetoothBroadcast() {
        // Registered through the activity's manager and unregistered the same way in
        // activityDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeReceiveDataFilter());
    }

    /**
     * 接收数据对播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Both sync outcomes do the same work: a broadcast reload of everything loaded so far,
            // which does not scroll to the top, followed by stopping the refresh indicator.
            switch (action) {
                // 同步成功对播
                case "sequence_sync_success":
                    getCurrentAllSequence(true);
                    listRefreshDone();
                    break;
                // 同步完成对播
                case "sequence_sync_done":
                    getCurrentAllSequence(true);
                    listRefreshDone();
                    break;
            }
        }
    };

    /**
     * 接收对播数据的筛选
     */
    public IntentFilter makeReceiveDataFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sequence_sync_success");
        intentFilter.addAction("sequence_sync_done");
        return intentFilter;
    }

    private void LoadMoreList() {
        // Paging is off while a search is shown: the footer stops and a no-more-data toast
        // appears. Otherwise the offset is limit*page minus deleteNumber; for example, page 2
        // after 3 deletions gives 20*2-3 = 37.
        String inputSerch = editIndexSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(inputSerch)) {
            ToastUtils.showCenterShort(getString(R.string.no_more_data));
            listViewKit.stopLoadMore();
            listViewKit.setPullLoadEnable(true);
            return;
        }
        offset = limit * page - deleteNumber;
       getSequenceByLimitAndOffset(limit,offset, false, false);
    }

    private void getSequenceByLimitAndOffset(int limit, int offset, final boolean isLoadAll, final boolean isBroadcast) {
        // One query serves two modes. A page load (isLoadAll false) appends rows to
        // listSequenceInfo. A full reload replaces listSequenceInfo, resets deleteNumber and
        // scrolls to the top unless the reload came from a broadcast; an empty result clears the
        // list and shows the empty message. In both modes the adapter is pointed back at
        // listSequenceInfo, which also replaces any search result on screen.
        dalSequence.getAllSequenceInfoByOffset(limit, offset, new OnQueryListener() {
            @Override
            public void onCompleted(Object obj) {
                ArrayList<SequenceInfo> sequenceInfos = (ArrayList<SequenceInfo>) obj;

                if (!isLoadAll) {
                    // This uses the field because the parameter shadows it; for a page load both
                    // are 20. With 20 rows, page advances and paging stays on, while 13 rows end
                    // paging.
                    if (sequenceInfos != null && sequenceInfos.size() >= ActivityKitManageDelegate.this.limit) {
                        page++;
                        listViewKit.stopLoadMore();
                        listViewKit.setPullLoadEnable(true);
                    } else {
                        listViewKit.noMoreLoad();
                        listViewKit.setPullLoadEnable(false);
                    }

                    for (SequenceInfo sequenceInfo : sequenceInfos) {
                        listSequenceInfo.add(sequenceInfo);
                    }
                } else {
                    deleteNumber = 0;
                    if (sequenceInfos != null && sequenceInfos.size() > 0 && !isBroadcast) {
                        listViewKit.smoothScrollToPosition(0);
                    }
                    SequenceInfo itemSequenceInfo = null;
                    if (listSequenceInfo != null && listSequenceInfo.size() > 0) {
                        itemSequenceInfo = listSequenceInfo.getFirst();
                    }
                    if (sequenceInfos != null && sequenceInfos.size() > 0) {
                        if (itemSequenceInfo != null && itemSequenceInfo.getSequenceId().equals(sequenceInfos.get(0).getSequenceId())) {
                            listViewKit.stopLoadMore();
                            listViewKit.setPullLoadEnable(true);
                        } else {
                            listViewKit.stopLoadMore();
                            listViewKit.setPullLoadEnable(true);
                        }
                        showList();
                        // A new list object replaces listSequenceInfo, and the adapter is given
                        // the new list below.
                        listSequenceInfo = new LinkedList<SequenceInfo>(sequenceInfos);
                    } else {
                        listSequenceInfo.clear();
                        showDetectionListMsg(getString(R.string.kit_null));
                    }
                }
                adapterKit.setDataList(listSequenceInfo);
                adapterKit.notifyDataSetChanged();
                checkFooter();
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure only the message changes; listSequenceInfo and the paging state stay
                // as they were.
                showDetectionListMsg(getString(R.string.kit_failed));
            }
        });
    }

    private void getCurrentAllSequence(boolean isBroadcast) {
        // Reloads everything paged in so far with one query; for example, page 3 asks for 20*3 =
        // 60 rows from offset 0.
        getSequenceByLimitAndOffset(limit * page, 0, true, isBroadcast);
    }

    private void initList() {
        // First load of up to limit rows. It resets deleteNumber and page, and uses the row count
        // to decide whether paging stays on: 20 rows keep it on, while fewer turn it off and apply
        // the footer rule. It then stops the refresh and, if the launching intent asked for it,
        // starts a sync. The failure path honors the sync request too, and exceptions from reading
        // the intent are discarded.
        deleteNumber = 0;
        dalSequence.getAllSequenceInfoByOffset(limit,0, new OnQueryListener() {
            @Override
            public void onCompleted(Object obj) {
                ArrayList<SequenceInfo> sequenceInfos = (ArrayList<SequenceInfo>) obj;
                //实例化数据
                listSequenceInfo = new LinkedList<SequenceInfo>(sequenceInfos);
                adapterKit.setDataList(listSequenceInfo);
                adapterKit.notifyDataSetChanged();
                if (listSequenceInfo.size() > 0) {
                    showList();
                } else {
                    showDetectionListMsg(getString(R.string.kit_null));
                }
                if (listSequenceInfo != null && listSequenceInfo.size() < limit) {
                    listViewKit.noMoreLoad();
                    listViewKit.setPullLoadEnable(false);
                    checkFooter();
                }
                if (listSequenceInfo != null && listSequenceInfo.size() >= limit) {
                    listViewKit.stopLoadMore();
                    listViewKit.setPullLoadEnable(true);
                    Log.i(Tag, "stopLoadMore()");
                }
                // page is static, so it keeps its value across instances of this screen until this
                // reset.
                page = 1;
                listRefreshDone();
                try {
                    if (getActivity().getIntent().getBooleanExtra(EXTRA_SYNC_SEQUENCE, false)) {
                        bllSync.syncSequence();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showDetectionListMsg(getString(R.string.kit_null));
                listRefreshDone();
                try {
                    if (getActivity().getIntent().getBooleanExtra(EXTRA_SYNC_SEQUENCE, false)) {
                        bllSync.syncSequence();
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    private void listRefreshDone() {
        // Records when the list last finished refreshing; updateHeader shows this time in the pull
        // header.
        refreshDate = new Date();
        listViewKit.stopRefresh();
    }

    /**
     * 显示信息
     *
     */
    private void showDetectionListMsg(String msg) {
        // Hides the list container and shows msg in its place; showList reverses this.
        frameLayout.setVisibility(View.GONE);
        KetNull.setText(msg);
        KetNull.setVisibility(View.VISIBLE);
    }

    /**
     * 显示检测项目列表
     */
    void showList() {
        frameLayout.setVisibility(View.VISIBLE);
        KetNull.setVisibility(View.GONE);
    }

    /**
     * 检测项目列表底部显示
     */
    void checkFooter() {
        // The footer is hidden for 6 or fewer loaded items: 6 hides it and 7 shows it.
        if (listSequenceInfo.size() <= 6) {
            listViewKit.hideFooter();
        } else {
            listViewKit.showFooter();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_kit_manage;
    }

}
