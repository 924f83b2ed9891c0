/*
 * Runs a paged visit-record screen: it fills an XListView from the visit-list endpoint twenty rows
 * at a time, supports pull-to-refresh and load-more, and deletes a record after a confirmation
 * dialog. Network callbacks never touch views themselves; they post Messages to the handler, whose
 * codes 1 to 4 mean list success, list failure, delete success and delete failure. The shared
 * paging state is currentPage, haveMore, loading and requestSeq. query restarts from page 1 and
 * bumps requestSeq, and list replies stamped with an older sequence are ignored. visitInfoList is
 * the same object held by the adapter, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterVisitInfo;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoIdRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitInfoList;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.company.VisitAddActivity;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityVisitListDelegate extends AppDelegate {
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.listViewFarm)
    XListView listViewVisit;
    @Bind(R.id.addRight)
    TextView addRight;
    @Bind(R.id.emptyFarmList)
    TextView emptyVisitList;
    private String TAG = getClass().getSimpleName();

    /**
     * Set while a list request is running; LoadMoreList will not start another page while it is
     * set, and only a reply that matches requestSeq clears it.
     */
    private boolean loading = false;
    /**
     * Page number, starting at 1, that the next list request asks for; it advances only after a
     * full page arrives.
     */
    private int currentPage = 1;
    /**
     * Cleared once a reply holds fewer rows than the page size or none, which turns load-more off.
     */
    private boolean haveMore = true;
    /** Bumped on every restart from page 1; list replies carrying an older value are dropped. */
    private int requestSeq = 0;

    /**
     * Intent extra key under which a tapped record is passed to VisitAddActivity.
     */
    public static final String VISITINFO = "DtoResultVisitInfo";

    /**
     * Created once in initList and afterwards only cleared, appended to or shortened, because the
     * adapter keeps a reference to this exact list.
     */
    private List<DtoResultVisitInfo> visitInfoList;
    private AdapterVisitInfo adapterVisitInfo;

    /**
     * Non-null only while a dialog made by showProgressDialog is held; closeProgressDialog sets it
     * back to null.
     */
    private Dialog progressDialog;
    private final static int REQUEST_VISIT = 1;

    @Override
    public void initWidget() {
        //设置字体
        Typeface typeface = FontManager.getTypeface("fonts/fontback.ttf");
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, typeface);

        title.setText(getString(R.string.visit_record));
        addRight.setVisibility(View.VISIBLE);

        init();
    }

    //初始化信息
    private void init() {
        //初始化list
        initList();
        //初始化listView的下拉刷新
        initListOnrefreshListener();
        //检测FOOTER
        checkFooter();
        // The first load runs last because its reply path uses the adapter and list built by
        // initList.
        query(true);
    }

    /**
     * The add button opens VisitAddActivity for a result, so a successful save there brings a
     * reload through onActivityResult.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.addRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.addRight:
                Intent intent = new Intent(getActivity(), VisitAddActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_VISIT);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Resets the paging flags and bumps requestSeq, so a reply still in flight from the old
     * sequence is dropped by the handler. isShow chooses a blocking progress dialog: true for the
     * first load and after an add, false for pull-to-refresh.
     */
    private void query(boolean isShow) {
        loading = true;
        haveMore = true;
        currentPage = 1;
        requestSeq++;
        queryVisitList(isShow);
        if (adapterVisitInfo != null) {
            adapterVisitInfo.clearItemChecked();
        }
    }

    public void onDestroy() {
        // Result code MENU_NOTIFICATION_REFRESH is sent back to the caller with an empty intent
        // whatever happened on this screen.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_farm_list;
    }

    /**
     * Reloads only when the add screen returns RESULT_OK. Records opened by tapping use
     * startActivity, so closing them never reaches this method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VISIT && resultCode == getActivity().RESULT_OK) {
            query(true);
        }
    }

    private void initList() {

        if (visitInfoList == null) {
            visitInfoList = new ArrayList<>();
        }
        adapterVisitInfo = new AdapterVisitInfo(getActivity(), visitInfoList);
        // A delete tap is checked against the current list size before the confirmation dialog
        // opens.
        adapterVisitInfo.setItemClickListener(new OnWorkSpaceItemClickListener() {
            @Override
            public void onDelete(int pos) {
                if (visitInfoList != null) {
                    if (pos < visitInfoList.size()) {
                        deleteVisitDialog(pos);
                    }
                }
            }
        });
        listViewVisit.setAdapter(adapterVisitInfo);
        listViewVisit.setPullLoadEnable(true);
        listViewVisit.setPullRefreshEnable(true);
        //条目点击跳转
        listViewVisit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
                //列表头部占第0位，需把position -1

                int position2 = index - 1;
                // With the header at index 0, tapping the first record gives position2 0; a tap on
                // the header gives -1 and a tap on the footer gives size, and both fall outside
                // the range and are ignored.
                if (position2 >= 0 && position2 < visitInfoList.size()) {
                    Intent intent = new Intent(getActivity(), VisitAddActivity.class);
                    DtoResultVisitInfo visitInfo = visitInfoList.get(position2);
                    if (visitInfo != null) {
                        intent.putExtra(VISITINFO, visitInfo);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });
    }

    //删除拜访记录对话框
    private void deleteVisitDialog(final int pos) {
        // The record itself is captured, not only pos, because the list may be reloaded while the
        // dialog is open.
        final DtoResultVisitInfo item = visitInfoList.get(pos);
        new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_visit_info), new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object object) {
                // Finds the record again on confirm; if it is no longer in the list, indexOf gives
                // -1 and nothing is sent.
                int current = visitInfoList.indexOf(item);
                if (current >= 0) {
                    deleteVisitInfo(current);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    //删除拜访记录方法
    private void deleteVisitInfo(final int position) {
        // The server request carries only the record id; position comes back in the success
        // message, and case 3 removes the row at that index.
        DtoResultVisitInfo visitInfo = visitInfoList.get(position);
        DtoIdRequest dtoIdRequest = new DtoIdRequest();
        dtoIdRequest.setId(visitInfo.getId());
        ServerRequest2.doRequest(ServerApiUri.UriForVisitDelete, dtoIdRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData obj) throws Exception {
                // A reply with a non-success code passes its resultMessage to case 4, while onFail
                // sends case 4 with no object, so the generic failure toast is shown then.
                if (obj.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(3, position);
                } else {
                    sendHandlerMessageAndObject(4, obj.resultMessage);
                }
            }

            @Override
            public void onFail(Throwable t) {
                sendHandlerMessage(4);
            }
        });
    }

    //初始化listView下拉刷新的监听
    private void initListOnrefreshListener() {
        listViewVisit.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                query(false);
            }

            @Override
            public void onLoadMore() {
                LoadMoreList();
            }

            @Override
            public void updateHeader() {
                listViewVisit.stopRefresh();
            }
        });
    }

    private void LoadMoreList() {
        // Does nothing after the last page or while any list request runs, so repeated scroll
        // triggers cannot ask for the same page twice; currentPage was already advanced by the
        // previous full reply.
        if (haveMore && !loading) {
            loading = true;
            queryVisitList(false);
        }
    }

    //发送handler消息
    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    //发送handlerMessage 及 Object
    private void sendHandlerMessageAndObject(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the delegate; every view change after a request happens in handleMessage.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 holds the page size used for the request and arg2 its sequence; a stale
                // reply is dropped without closing the dialog or clearing loading.
                case 1:
                    // 成功返回列表数据
                    if (msg.arg2 != requestSeq) {
                        break;
                    }
                    closeProgressDialog();
                    loading = false;
                    DtoResultVisitInfoList dtoVisitList = (DtoResultVisitInfoList) msg.obj;
                    int pageSize = msg.arg1;
                    setResultFarmList(dtoVisitList, pageSize);
                    break;
                // Only a first-page failure swaps the list for the error text. A failed load-more
                // keeps the rows shown and leaves currentPage unchanged, so the next load-more
                // asks for the same page again.
                case 2:
                    //获取列表数据失败
                    if (msg.arg2 != requestSeq) {
                        break;
                    }
                    closeProgressDialog();
                    loading = false;
                    if (currentPage == 1) {
                        noMessage(getString(R.string.visit_record_fail));
                    }
                    checkFooter();
                    break;
                // Removes by the index sent with the message, checking only that it is still below
                // the list size.
                case 3:
                    //删除拜访信息成功
                    int pos = (int) msg.obj;
                    if (visitInfoList != null && pos < visitInfoList.size()) {
                        ToastUtils.showShort(getString(R.string.delete_success));
                        visitInfoList.remove(pos);
                        if (adapterVisitInfo != null) {
                            adapterVisitInfo.notifyDataSetChanged();
                        }
                    }
                    break;
                // A non-blank server message is shown with showGotItToast; otherwise the generic
                // delete-failure toast is used.
                case 4:
                    //删除拜访信息失败
                    String result = (String) msg.obj;
                    if (!StringUtils.isBlank(result)) {
                        showGotItToast(result);
                    } else {
                        ToastUtils.showShort(getString(R.string.delete_fail));
                    }
                    break;
            }
        }
    };

    //处理列表数据
    private void setResultFarmList(DtoResultVisitInfoList dtoList, int pageSize) {
        // With pageSize 20, a first-page reply of 20 rows replaces the list, moves currentPage to
        // 2 and keeps load-more on. A following reply of 7 rows makes 27 rows and turns load-more
        // off. An empty first page shows the no-record text.
        if (dtoList != null && dtoList.getVisitRecordList() != null && dtoList.getVisitRecordList().size() > 0) {
            showMessage(true);
            if (currentPage == 1) {
                // 第一页，清空重新添加;
                visitInfoList.clear();
            }
            visitInfoList.addAll(dtoList.getVisitRecordList());
            //更新界面
            adapterVisitInfo.notifyDataSetChanged();
            //返回满页数据，说明可能还有下一页
            if (dtoList.getVisitRecordList().size() >= pageSize) {
                currentPage++;
                setMore(true);
            } else {
                setMore(false);
            }
            checkFooter();
        } else {
            setMore(false);
            if (currentPage == 1) {
                //第一页无数据，显示空提示
                noMessage();
            }
            checkFooter();
        }
    }

    /**
     * Keeps haveMore and the list's load-more footer in step, calling noMoreLoad after the last
     * page and stopLoadMore otherwise.
     */
    private void setMore(boolean more) {
        if (more) {
            haveMore = true;
            listViewVisit.stopLoadMore();
            listViewVisit.setPullLoadEnable(true);
        } else {
            haveMore = false;
            listViewVisit.noMoreLoad();
            listViewVisit.setPullLoadEnable(false);
        }
    }

    //查询拜访记录
    private void queryVisitList(boolean isShow) {
        // 无数据，隐藏
        emptyVisitList.setVisibility(View.GONE);
        DtoRequestList dto = new DtoRequestList();
        dto.setPage(currentPage);
        final int limit = 20;
        // seq takes requestSeq at send time so the handler can tell this reply from one that
        // belongs to a later restart.
        final int seq = requestSeq;
        dto.setLimit(limit);
        if (isShow) {
            showProgressDialog();
        }
        ServerRequest2.doRequest(ServerApiUri.UriForVisitList, dto, new BllListener<DtoResultVisitInfoList>() {
            @Override
            public void onFinish(DtoResultVisitInfoList obj) throws Exception {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = obj;
                msg.arg1 = limit;
                msg.arg2 = seq;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(Throwable t) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = limit;
                msg.arg2 = seq;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 显示加载等待框
     */
    private void showProgressDialog() {
        // A dialog is made only when none is held, so overlapping requests do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createProgressDialog(getActivity(), "");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    /**
     * 关闭加载等待框
     */
    private void closeProgressDialog() {
        // Also ends the pull-to-refresh header, which is why both list reply cases call this even
        // when no dialog was shown.
        listViewVisit.stopRefresh();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示信息内容
     *
     * @param msg
     */
    private void noMessage(String... msg) {
        showMessage(false);
        // With no argument or an empty string the default no-record text is shown; the
        // list-failure path passes its own text.
        if (msg == null || msg.length == 0 || TextUtils.isEmpty(msg[0])) {
            emptyVisitList.setText(R.string.no_visit_record);
        } else {
            emptyVisitList.setText(msg[0]);
        }
    }

    /**
     * 显示信息
     *
     * @param isShow
     */
    private void showMessage(boolean isShow) {
        if (isShow) {
            emptyVisitList.setVisibility(View.GONE);
            listViewVisit.setVisibility(View.VISIBLE);
        } else {
            emptyVisitList.setVisibility(View.VISIBLE);
            listViewVisit.setVisibility(View.GONE);
        }
    }

    //检测FOOTER
    void checkFooter() {
        // With 6 records the footer stays hidden; with 7 it is shown.
        if (visitInfoList.size() <= 6) {
            listViewVisit.hideFooter();
        } else {
            listViewVisit.showFooter();
        }
    }
}
