/*
 * Shows the server's customer list in pages of 20, with pull-to-refresh, load-more, add, edit and
 * delete. Each list request tags its reply with requestGeneration, and the Handler drops replies
 * from before the latest reload; currentPage, haveMore and loading are shared between query,
 * LoadMoreList and the Handler. Server callbacks never touch views directly; they post numbered
 * messages that handleMessage acts on. With the "type" extra set, tapping a row returns that
 * customer to the caller instead of opening it.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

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
import com.syveno.animaldetection.adapter.AdapterCustomerInfo;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoIdRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoResultCustomerInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultCustomerInfoList;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.company.CustomerAddActivity;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCustomerListDelegate extends AppDelegate {
    private String TAG = this.getClass().getSimpleName();
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.listViewFarm)
    XListView listViewCustomer;
    @Bind(R.id.addRight)
    TextView addRight;
    @Bind(R.id.emptyFarmList)
    TextView emptyVisitList;
    private AdapterCustomerInfo adapterCustomerInfo;
    private List<DtoResultCustomerInfo> customerInfoList;
    /**
     * Extra key under which a customer is handed to CustomerAddActivity for viewing or editing.
     */
    public static final String CUSTOMERINFO = "DtoResultCustomerInfo";
    /**
     * Request codes matched in onActivityResult; a RESULT_OK reply for either one reloads the list
     * from page 1.
     */
    private static final int REQUEST_CUSTOMER = 1;
    private static final int REQUEST_CUSTOMER_CHANGE = 2;
    private Dialog progressDialog;
    /**
     * True while a list request is outstanding, so LoadMoreList never starts a second one; only
     * handler cases 1 and 2 for the current generation clear it.
     */
    private boolean loading = false;
    /**
     * One-based page to request next; it advances only after a full page arrives, so it already
     * points at the page load-more should fetch.
     */
    private int currentPage = 1;
    private boolean haveMore = true;
    /**
     * Picker mode, read from the "type" extra: a row tap returns the customer as the activity
     * result.
     */
    private boolean isFinish = false;
    // Identifies the latest reload so results of requests started before it are ignored.
    private int requestGeneration = 0;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_farm_list;
    }

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.customer_record));
        addRight.setVisibility(View.VISIBLE);
        init();
    }

    /**
     * Order matters: initList creates the list that checkFooter reads the size of, and builds the
     * adapter that query clears.
     */
    private void init() {
        if (getActivity().getIntent() != null) {
            isFinish = getActivity().getIntent().getBooleanExtra("type", false);
        }
        initList();
        initListOnrefreshListener();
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
                Intent intent = new Intent(getActivity(), CustomerAddActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_CUSTOMER);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }


    /**
     * Resets paging and bumps the generation before sending, so any in-flight page reply is
     * ignored. The old rows stay until page 1 arrives with results and replaces them.
     */
    private void query(boolean isShowProgressDialog) {
        loading = true;
        haveMore = true;
        currentPage = 1;
        requestGeneration++;
        queryCustomerList(isShowProgressDialog);
        if (adapterCustomerInfo != null)
            adapterCustomerInfo.clearItemChecked();
    }

    public void onDestroy() {
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
    }

    /**
     * Request codes other than the two listed are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CUSTOMER:
                if (resultCode == getActivity().RESULT_OK) {
                    query(true);
                }
                break;
            case REQUEST_CUSTOMER_CHANGE:
                if (resultCode == getActivity().RESULT_OK) {
                    query(true);
                }
                break;

        }
    }

    /**
     * The adapter shares the same list instance, so the list is changed in place and then
     * notifyDataSetChanged redraws it.
     */
    private void initList() {
        if (customerInfoList == null)
            customerInfoList = new ArrayList<>();
        adapterCustomerInfo = new AdapterCustomerInfo(getActivity(), customerInfoList);
        listViewCustomer.setAdapter(adapterCustomerInfo);
        listViewCustomer.setPullLoadEnable(true);
        listViewCustomer.setPullRefreshEnable(true);
        listViewCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the list view run one ahead of list indexes. After the decrement,
                // a tap on position 0 becomes -1 and any index at or past size (e.g. a footer row)
                // fails the bounds check.
                position--;
                if (position >= 0 && position < customerInfoList.size()) {
                    if (isFinish) {
                        // Puts the customer into the activity's own intent under "result" and
                        // returns it with RESULT_OK.
                        Intent intent = getActivity().getIntent();
                        DtoResultCustomerInfo customerInfo = customerInfoList.get(position);
                        Bundle data = new Bundle();
                        data.putSerializable("result", customerInfo);
                        intent.putExtras(data);
                        getActivity().setResult(getActivity().RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        // Opened with startActivity, not for a result, so coming back from viewing
                        // a customer does not reload the list.
                        Intent intent = new Intent(getActivity(), CustomerAddActivity.class);
                        DtoResultCustomerInfo customerInfo = customerInfoList.get(position);
                        if (customerInfo != null) {
                            intent.putExtra(CUSTOMERINFO, customerInfo);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                }
            }
        });
        adapterCustomerInfo.setListener(new OnWorkSpaceItemClickListener() {
            @Override
            public void onEdite(int position) {
                Intent intent = new Intent(getActivity(), CustomerAddActivity.class);
                DtoResultCustomerInfo customerInfo = customerInfoList.get(position);
                if (customerInfo != null) {
                    intent.putExtra(CUSTOMERINFO, customerInfo);
                    intent.putExtra("change", true);
                    getActivity().startActivityForResult(intent, REQUEST_CUSTOMER_CHANGE);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }

            @Override
            public void onDelete(int position) {
                if (customerInfoList != null && position < customerInfoList.size()) {
                    deleteCustomerDialog(position);
                }
            }
        });
    }

    /**
     * Deletion runs only on confirm; cancel does nothing.
     */
    private void deleteCustomerDialog(final int position) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.showConfirmMsg(getString(R.string.delete_customer_info), new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object o) {
                deleteCustomerInfo(position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * A successful reply posts message 3 with the position. A server error posts message 4 with
     * its message text, and a transport failure posts 4 with no text, which falls back to the
     * generic delete-failure toast.
     */
    private void deleteCustomerInfo(final int position) {
        DtoResultCustomerInfo customerInfo = customerInfoList.get(position);
        DtoIdRequest id = new DtoIdRequest();
        id.setId(customerInfo.getId());
        ServerRequest2.doRequest(ServerApiUri.UriForCustomerDelete, id, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dtoResultJson) throws Exception {
                if (dtoResultJson.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(3, position);
                } else {
                    sendHandlerMessageAndObject(4, dtoResultJson.resultMessage);
                }
            }

            @Override
            public void onFail(Throwable t) {
                sendHandlerMessage(4);
            }
        });
    }

    /**
     * 上拉下拉listener
     */
    private void initListOnrefreshListener() {
        // Pull-down reloads page 1 without the progress dialog, and pull-up asks for the next
        // page.
        listViewCustomer.setXListViewListener(new XListView.IXListViewListener() {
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
                listViewCustomer.stopRefresh();
            }
        });
    }

    /**
     * Example: after page 1 returns 20 rows, currentPage is 2, so this requests page 2. haveMore
     * blocks requests after a short page, and loading blocks overlapping ones.
     */
    private void LoadMoreList() {
        if (haveMore) {
            if (!loading) {
                loading = true;
                queryCustomerList(false);
            }
        }
    }

    /**
     * Message codes: 1 is a list page, 2 a list failure, 3 a deleted row, 4 a delete failure. Only
     * 1 and 2 carry a generation in arg2.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A stale reply is dropped without closing the dialog or clearing loading,
                    // because the newer request's reply does both.
                    if (msg.arg2 != requestGeneration)
                        break;
                    closeProgressDialog();
                    loading = false;
                    DtoResultCustomerInfoList resultList = (DtoResultCustomerInfoList) msg.obj;
                    int pageSize = msg.arg1;
                    setResultCustomerList(resultList, pageSize);
                    break;
                case 2:
                    if (msg.arg2 != requestGeneration)
                        break;
                    closeProgressDialog();
                    loading = false;
                    listViewCustomer.stopLoadMore();
                    // A failure replaces the list with an error only on page 1. A later page
                    // failure keeps the loaded rows, and currentPage stays unchanged so the next
                    // pull retries the same page.
                    if (currentPage == 1) {
                        noMessage(getString(R.string.get_customer_fail));
                    }
                    checkFooter();
                    break;
                case 3:
                    int itemPosition = (int) msg.obj;
                    // The list may have shrunk since deletion was confirmed, so the index is
                    // checked again before removal.
                    if (customerInfoList != null && itemPosition < customerInfoList.size()) {
                        ToastUtils.showShort(getString(R.string.delete_success));
                        customerInfoList.remove(itemPosition);
                        if (adapterCustomerInfo != null) {
                            adapterCustomerInfo.notifyDataSetChanged();
                        }
                    }
                    break;
                case 4:
                    String message = (String) msg.obj;
                    // A non-blank server message is shown; otherwise the generic delete-failure
                    // text is used.
                    if (!StringUtils.isBlank(message))
                        showGotItToast(message);
                    else
                        ToastUtils.showShort(getString(R.string.delete_fail));
                    break;
            }
        }
    };


    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }


    /**
     * The parameter shadows the field, hence this. Page 1 replaces the rows and later pages
     * append. A page of at least pageSize rows (e.g. 20 of 20) advances currentPage from 1 to 2
     * and keeps load-more on. A shorter page (e.g. 7) turns load-more off.
     */
    private void setResultCustomerList(DtoResultCustomerInfoList customerInfoList, int pageSize) {
        if (customerInfoList != null && customerInfoList.getCustomers() != null && customerInfoList.getCustomers().size() > 0) {
            showMessage(true);
            if (currentPage == 1) {
                this.customerInfoList.clear();
            }
            this.customerInfoList.addAll(customerInfoList.getCustomers());
            adapterCustomerInfo.notifyDataSetChanged();
            if (customerInfoList.getCustomers().size() >= pageSize) {
                currentPage++;
                setMore(true);
            } else
                setMore(false);
            checkFooter();
        } else {
            setMore(false);
            if (currentPage == 1) {
                noMessage();
            }
            checkFooter();
        }

    }

    /**
     * Keeps haveMore in step with the footer state, since LoadMoreList checks haveMore and not the
     * view.
     */
    private void setMore(boolean isMore) {
        if (isMore) {
            haveMore = true;
            listViewCustomer.stopLoadMore();
            listViewCustomer.setPullLoadEnable(true);
        } else {
            haveMore = false;
            listViewCustomer.noMoreLoad();
            listViewCustomer.setPullLoadEnable(false);
        }
    }

    private void queryCustomerList(boolean isShowProgressDialog) {
        emptyVisitList.setVisibility(View.GONE);
        // The limit of 20 must match the page size passed back in arg1, or the full-page test in
        // setResultCustomerList will misjudge whether more pages exist.
        DtoRequestList list = new DtoRequestList();
        list.setPage(currentPage);
        list.setLimit(20);
        if (isShowProgressDialog)
            showProgressDialog();
        // Captured when the request starts, so the handler can compare it with the generation
        // current when the reply arrives.
        final int generation = requestGeneration;
        ServerRequest2.doRequest(ServerApiUri.UriForCustomerList, list, new BllListener<DtoResultCustomerInfoList>() {
            @Override
            public void onFinish(DtoResultCustomerInfoList dtoResultJson) throws Exception {
                Message message = new Message();
                message.what = 1;
                message.obj = dtoResultJson;
                message.arg1 = 20;
                message.arg2 = generation;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Throwable t) {
                Message message = new Message();
                message.what = 2;
                // Handler case 2 never reads obj; only the generation in arg2 is used.
                message.obj = 20;
                message.arg2 = generation;
                handler.sendMessage(message);
            }
        });

    }


    private void showProgressDialog() {
        // A dialog is created only when none is held, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createProgressDialog(getActivity(), "");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    /**
     * Also ends the pull-to-refresh animation, which is why both the success and the failure paths
     * call it.
     */
    private void closeProgressDialog() {
        listViewCustomer.stopRefresh();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Uses the first string if one is given and non-empty, otherwise the default no-customer text.
     * The empty-result path calls it with no arguments, and the failure path passes its error
     * text.
     */
    private void noMessage(String... str) {
        showMessage(false);
        if (str == null || str.length == 0 || TextUtils.isEmpty(str[0])) {
            emptyVisitList.setText(R.string.no_customer);
        } else {
            emptyVisitList.setText(str[0]);
        }
    }

    private void showMessage(boolean isShow) {
        if (isShow) {
            emptyVisitList.setVisibility(View.GONE);
            listViewCustomer.setVisibility(View.VISIBLE);
        } else {
            emptyVisitList.setVisibility(View.VISIBLE);
            listViewCustomer.setVisibility(View.GONE);
        }
    }

    void checkFooter() {
        // Example: with 6 rows the footer is hidden; with 7 rows it is shown.
        if (customerInfoList.size() <= 6) {
            listViewCustomer.hideFooter();
        } else {
            listViewCustomer.showFooter();
        }
    }

}
