/*
 * Drives the farm list screen: it loads farms from the server page by page into an XListView and
 * lets the user pull to refresh, page further, or open, edit or delete a farm; in pick mode it
 * returns the tapped farm to the caller. Network callbacks only post numbered messages to handler,
 * which updates the shared state (farmInfoList, currentPage, haveMore, loading) and the views on
 * the handler's thread. query starts a fresh load from page 1 and LoadMoreList continues from
 * currentPage, both through queryFarmList, whose replies are matched against queryId so only the
 * latest request counts. initWidget must run first, since it builds the adapter and listeners that
 * every later call relies on.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterFarmInfo;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoIdRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmInfoList;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.company.FarmAddActivity;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityFarmListDelegate extends AppDelegate {
    private String TAG = getClass().getSimpleName();
    /**
     * Intent extra key under which a farm is passed to FarmAddActivity, both for viewing and for
     * editing.
     */
    public static final String FARMINFO = "DtoResultFarmInfo";
    /**
     * Boolean extra set only when a farm is opened for editing, next to FARMINFO; plain viewing
     * from a list tap leaves it out.
     */
    public final static String CHANGE = "change";


    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.listViewFarm)
    XListView listViewFarm;
    @Bind(R.id.addRight)
    TextView addRight;
    @Bind(R.id.emptyFarmList)
    TextView emptyFarmList;
    private Dialog progressDialog;
    /**
     * True from the start of a list request until handler gets its matching reply; LoadMoreList
     * checks it so a scroll cannot start a second page request while one is pending, though query
     * resets and sends regardless.
     */
    private boolean loading = false;
    /**
     * Page number sent with the next request; starts at 1 and moves on only after a full page
     * arrives, so a short page leaves it in place.
     */
    private int currentPage = 1;
    /**
     * Cleared once a page comes back shorter than the limit or empty, which stops further
     * load-more requests until query sets it again.
     */
    private boolean haveMore = true;
    private AdapterFarmInfo adapterFarmInfo;
    private List<DtoResultFarmInfo> farmInfoList;
    /**
     * Request code for the add and edit screens; a RESULT_OK coming back with it reloads the list
     * from page 1.
     */
    public static final int REQUEST_FARM = 1;
    /**
     * Pick mode, read from the boolean "type" extra: when true a tapped farm is returned to the
     * caller instead of opened.
     */
    private boolean isFinish = false;
    /**
     * Incremented for every list request; replies carry the id they were sent with and are dropped
     * unless it still matches.
     */
    private int queryId = 0;

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.farm_info));
        addRight.setVisibility(View.VISIBLE);
        init();
    }

    /**
     * The adapter and list must exist before checkFooter reads farmInfoList and before the first
     * reply fills it.
     */
    private void init() {
        if (getActivity().getIntent() != null) {
            isFinish = getActivity().getIntent().getBooleanExtra("type", false);
        }
        initList();
        initListOnrefreshListener();
        // The list is still empty here, so this hides the footer until enough items load.
        checkFooter();
        query(true);
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.addRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.addRight:
                Intent intent = new Intent(getActivity(), FarmAddActivity.class);
                // Started for a result so that a successful add reloads the list in
                // onActivityResult.
                getActivity().startActivityForResult(intent, REQUEST_FARM);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Restarts paging at page 1, so the reply clears farmInfoList before adding and replaces the
     * old contents. It sends even while another request is pending; the new queryId makes that
     * older reply be ignored.
     */
    private void query(boolean show) {
        loading = true;
        haveMore = true;
        currentPage = 1;
        queryFarmList(show);
        if (adapterFarmInfo != null) {
            adapterFarmInfo.clearItemChecked();
        }
    }


    public void onDestroy() {
        // Every exit reports result code MENU_NOTIFICATION_REFRESH, which replaces any result set
        // earlier, including the farm chosen in pick mode.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add or edit screens started with REQUEST_FARM trigger a reload, and only when
        // they report success.
        if (requestCode == REQUEST_FARM && resultCode == getActivity().RESULT_OK) {
            query(true);
        }
    }

    private void initList() {
        if (farmInfoList == null) {
            farmInfoList = new ArrayList<>();
        }
        adapterFarmInfo = new AdapterFarmInfo(getActivity(), farmInfoList);
        listViewFarm.setAdapter(adapterFarmInfo);
        listViewFarm.setPullLoadEnable(true);
        listViewFarm.setPullRefreshEnable(true);
        listViewFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list view puts a pull-to-refresh header at index 0, so click index 1 maps to
                // list item 0. Tapping the header gives -1, which the check below skips.
                int position = i - 1;
                if (position >= 0 && position < farmInfoList.size()) {
                    // In pick mode the farm is attached under "result" to the activity's own
                    // launching intent, which is handed back as the result before closing.
                    if (isFinish) {
                        Intent intent = getActivity().getIntent();
                        DtoResultFarmInfo info = farmInfoList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", info);
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        // Otherwise the farm opens in FarmAddActivity with a plain startActivity,
                        // so nothing reloads when it returns; editing goes through onEdite
                        // instead.
                        Intent intent = new Intent(getActivity(), FarmAddActivity.class);
                        DtoResultFarmInfo info = farmInfoList.get(position);
                        if (info != null) {
                            intent.putExtra(FARMINFO, info);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }
            }
        });
        adapterFarmInfo.setListener(new OnWorkSpaceItemClickListener() {
            @Override
            public void onDelete(int position) {
                // Position here comes straight from the adapter, so no header offset is
                // subtracted; only the upper bound is checked.
                if (farmInfoList != null && position < farmInfoList.size()) {
                    deleteFarmDialog(position);
                }
            }

            @Override
            public void onEdite(int position) {
                if (farmInfoList != null && position < farmInfoList.size()) {
                    Intent intent = new Intent(getActivity(), FarmAddActivity.class);
                    DtoResultFarmInfo info = farmInfoList.get(position);
                    if (info != null) {
                        intent.putExtra(FARMINFO, info);
                        intent.putExtra(CHANGE, true);
                        // Editing passes CHANGE and waits for a result, so a saved edit reloads
                        // the list from page 1.
                        getActivity().startActivityForResult(intent, REQUEST_FARM);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });
    }

    /**
     * Deletion happens only after the user confirms; cancel does nothing.
     */
    private void deleteFarmDialog(final int position) {
        new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_farm_info), new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object obj) {
                deleteFarmInfo(position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Sends the farm's id to the delete endpoint and reports through handler: message 3 with the
     * position on success, message 4 with the server's text on a non-success code, and message 4
     * with no object when the request itself fails.
     */
    private void deleteFarmInfo(final int position) {
        DtoResultFarmInfo farmInfo = farmInfoList.get(position);
        DtoIdRequest dtoIdRequest = new DtoIdRequest();
        dtoIdRequest.setId(farmInfo.getId());
        ServerRequest2.doRequest(ServerApiUri.UriForFarmDelete, dtoIdRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData obj) throws Exception {
                if (obj.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(3, position);
                } else {
                    sendHandlerMessageAndObject(4, obj.resultMessage);
                }
            }

            @Override
            public void onFail(Throwable fail) {
                sendHandlerMessage(4);
            }
        });
    }

    private void initListOnrefreshListener() {
        listViewFarm.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads page 1 without the progress dialog; closeProgressDialog
                // stops the header spinner when the reply lands.
                query(false);
            }

            @Override
            public void onLoadMore() {
                LoadMoreList();
            }

            @Override
            public void updateHeader() {
                listViewFarm.stopRefresh();
            }
        });
    }

    /**
     * Unlike query it keeps currentPage, so the reply appends after the items already shown.
     */
    private void LoadMoreList() {
        if (haveMore && !loading) {//没有更多了 或 正在加载  不请求
            loading = true;
            queryFarmList(false);
        }
    }

    /*==============================================================================================*/
    /*=================================================handler======================================*/
    /*==============================================================================================*/
    // 1: list loaded, 2: list query failed, 3: delete succeeded, 4: delete failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Replies whose request id is no longer the latest are dropped without
                    // touching loading or the dialog; the newer request's reply clears them.
                    // Example: a load-more is sent as id 4, then a refresh as id 5; reply 4 is
                    // skipped, so no stale page is appended, and reply 5 rebuilds page 1.
                    if (msg.arg2 != queryId) {
                        break;
                    }
                    closeProgressDialog();
                    loading = false;
                    DtoResultFarmInfoList farmTaskList = (DtoResultFarmInfoList) msg.obj;
                    // arg1 carries the page limit that was requested (20), used to judge whether
                    // another page exists.
                    int pageSize = msg.arg1;
                    setResultFarmList(farmTaskList, pageSize);
                    break;
                case 2:
                    if (msg.arg2 != queryId) {
                        break;
                    }
                    closeProgressDialog();
                    loading = false;
                    // A failed first page shows the error text in place of the list; a failed
                    // later page keeps the shown items and leaves haveMore set, so loading more
                    // can be tried again.
                    if (currentPage == 1) {
                        noMessage(getString(R.string.get_farm_fail));
                    }
                    checkFooter();
                    break;
                case 3:
                    int position = (int) msg.obj;
                    // Bounds are checked again because the list may have changed between the
                    // request and this reply.
                    if (farmInfoList != null && position < farmInfoList.size()) {
                        ToastUtils.showShort(getString(R.string.delete_success));
                        farmInfoList.remove(position);
                        if (adapterFarmInfo != null) {
                            adapterFarmInfo.notifyDataSetChanged();
                        }
                    }
                    break;
                case 4:
                    String message = (String) msg.obj;
                    if (!StringUtils.isBlank(message)) {
                        showGotItToast(message);
                    } else {
                        ToastUtils.showShort(getString(R.string.delete_fail));
                    }
                    break;
            }
        }
    };

    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    /*==============================================================================================*/
    /*=================================================Queru========================================*/
    /*==============================================================================================*/
    private void setResultFarmList(DtoResultFarmInfoList farmTaskList, int pageSize) {
        // A non-empty page: page 1 replaces the list, later pages append. A page at least pageSize
        // long counts as full, so currentPage advances and loading more stays on; e.g. with limit
        // 20, 20 items move page 1 to 2, while 13 items turn loading more off.
        if (farmTaskList != null && farmTaskList.getFarmInfos() != null && farmTaskList.getFarmInfos().size() > 0) {
            showMessage(true);
            if (currentPage == 1) {
                farmInfoList.clear();
            }
            farmInfoList.addAll(farmTaskList.getFarmInfos());
            adapterFarmInfo.notifyDataSetChanged();
            if (farmTaskList.getFarmInfos().size() >= pageSize) {
                currentPage += 1;
                setMore(true);
            } else {
                setMore(false);
            }
            checkFooter();
        } else {
            // An empty or missing page ends paging; on page 1 the empty view with the default text
            // takes the list's place, while on later pages the items already shown stay.
            setMore(false);
            if (currentPage == 1) {
                noMessage();
            }
            checkFooter();
        }

    }

    /**
     * Keeps haveMore in step with the list footer: true resets the footer to load again, false
     * switches it to its no-more state and turns pull-to-load off.
     */
    private void setMore(boolean b) {
        if (b) {
            haveMore = true;
            listViewFarm.stopLoadMore();
            listViewFarm.setPullLoadEnable(true);
        } else {
            haveMore = false;
            listViewFarm.noMoreLoad();
            listViewFarm.setPullLoadEnable(false);
        }
    }


    /**
     * Requests page currentPage with a limit of 20 and posts the reply to handler as message 1
     * (data, limit, request id) or message 2 (failure, request id). The empty label is hidden
     * while the request is in flight.
     */
    private void queryFarmList(boolean isDialog) {
        emptyFarmList.setVisibility(View.GONE);
        int limit = 20;
        // Claims a new id before sending so that a reply to any earlier request fails the check in
        // handler.
        final int requestId = ++queryId;
        DtoRequestList requestList = new DtoRequestList();
        requestList.setPage(currentPage);
        requestList.setLimit(limit);
        if (isDialog) {
            showProgressDialog();
        }
        ServerRequest2.doRequest(ServerApiUri.UriForFarmList, requestList, new BllListener<DtoResultFarmInfoList>() {
            @Override
            public void onFinish(DtoResultFarmInfoList obj) throws Exception {
                Message message = new Message();
                message.what = 1;
                message.obj = obj;
                message.arg1 = limit;
                message.arg2 = requestId;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Throwable fail) {
                Message message = new Message();
                message.what = 2;
                message.obj = limit;
                message.arg2 = requestId;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Creates and shows a dialog only when none is held, so overlapping calls reuse the one
     * already open; closeProgressDialog drops the reference so the next load can show a new one.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createProgressDialog(getActivity(), "");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    private void closeProgressDialog() {
        // Also ends the pull-to-refresh header animation, which covers refreshes started without
        // the dialog.
        listViewFarm.stopRefresh();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * With no argument or empty text it shows the default no_farm_info text; otherwise the first
     * string, such as the load-failure message.
     */
    private void noMessage(String... data) {
        showMessage(false);
        if (data == null || data.length == 0 || TextUtils.isEmpty(data[0])) {
            emptyFarmList.setText(R.string.no_farm_info);
        } else {
            emptyFarmList.setText(data[0]);
        }
    }

    /**
     * The empty label and the list are shown one at a time, never both.
     */
    private void showMessage(boolean haveData) {
        if (haveData) {
            emptyFarmList.setVisibility(View.GONE);
            listViewFarm.setVisibility(View.VISIBLE);
        } else {
            emptyFarmList.setVisibility(View.VISIBLE);
            listViewFarm.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list footer only when there are more than 6 items.
     */
    void checkFooter() {
        // Called at start-up, when the empty list hides it, and again after each list reply.
        if (farmInfoList.size() <= 6) {
            listViewFarm.hideFooter();//隐藏
        } else {
            listViewFarm.showFooter();
        }
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_farm_list;
    }

}
