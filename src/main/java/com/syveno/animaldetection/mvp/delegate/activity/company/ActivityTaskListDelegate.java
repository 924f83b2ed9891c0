/*
 * Shows a paged, pull-to-refresh list of tasks loaded from the server, with an add button and
 * per-item view, edit and delete actions. The server callbacks here do not touch views. They post
 * numbered messages to handler, which updates the list, the progress dialog and the empty-state
 * text. query, LoadMoreList and the handler share currentPage, haveMore and loading. query resets
 * them to page one, load-more asks for the next page only when more is expected and no request is
 * pending, and a full page moves currentPage forward. Coming back from add or edit with RESULT_OK
 * reloads from page one.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.adapter.company.AdapterTask;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoIdRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcTaskInfo;
import com.syveno.animaldetection.infrastructure.dto.company.DtoResultTaskList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.company.CompanyDetectionListActivity;
import com.syveno.animaldetection.view.activity.company.TaskAddActivity;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskListDelegate extends AppDelegate {
    private String TAG = getClass().getSimpleName();
    private AdapterTask adapterTask;
    /**
     * Set by query and LoadMoreList, and cleared only when handler receives message 1 or 2; while
     * it is true, pull-up load-more does nothing.
     */
    private boolean loading = false;
    /**
     * One-based number of the next page to request. It goes up only after a response fills a whole
     * page.
     */
    private int currentPage = 1;
    /**
     * Becomes false once a response returns fewer items than the page size, or none.
     */
    private boolean haveMore = true;
    private List<DtoQyJcTaskInfo> taskList;
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.listViewFarm)
    XListView listViewTask;
    @Bind(R.id.addRight)
    TextView addRight;
    @Bind(R.id.emptyFarmList)
    TextView emptyVisitList;

    /**
     * The two request codes tell an add return apart from an edit return in onActivityResult,
     * though both reload the list.
     */
    private static final int REQUEST_TASK = 1;
    public static final String TASKINFO = "DtoQyJcTaskInfo";
    private static final int REQUEST_TASK_CHANGE = 2;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_farm_list;
    }

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(),R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.task_title));
        addRight.setVisibility(View.VISIBLE);
        init();
    }

    /**
     * initList must run first, because checkFooter reads taskList and query's response fills the
     * adapter that initList creates.
     */
    private void init() {
        initList();
        initListOnrefreshListener();
        checkFooter();
        query(true);
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.addRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.addRight:
                Intent intent = new Intent(getActivity(), TaskAddActivity.class);
                // A new task has no id yet, so handleId is sent empty.
                intent.putExtra("handleId", "");
                // 2: add a new task
                intent.putExtra("handle", 2);
                getActivity().startActivityForResult(intent, REQUEST_TASK);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Going back to page one makes setResultCustomerList clear taskList before it adds the new
     * items, so the response replaces the list instead of being appended.
     */
    private void query(boolean isShowProgress) {
        loading = true;
        haveMore = true;
        currentPage = 1;
        queryTaskList(isShowProgress);
    }

    /**
     * When called, this hands the calling screen the MENU_NOTIFICATION_REFRESH result code with an
     * empty Intent.
     */
    public void onDestroy() {
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
    }

    /**
     * Any other request code, and any result other than RESULT_OK, is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TASK:
                if (resultCode == getActivity().RESULT_OK) {
                    query(true);
                }
                break;
            case REQUEST_TASK_CHANGE:
                if (resultCode == getActivity().RESULT_OK) {
                    query(true);
                }
                break;
        }
    }

    /**
     * taskList is created only once, and the adapter is given that same list. Later clear, addAll
     * and remove calls followed by notifyDataSetChanged therefore show up in the view.
     */
    private void initList() {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        adapterTask = new AdapterTask(getActivity(), taskList);
        listViewTask.setAdapter(adapterTask);
        listViewTask.setPullLoadEnable(true);
        listViewTask.setPullRefreshEnable(true);


        listViewTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // skip the list header
                position = position - 1;
                // For example, tapping row 1 opens taskList[0]. Row 0, or a row whose index after
                // the shift is size or more, opens nothing.
                if (position >= 0 && position < taskList.size()) {
                    Intent intent = new Intent(getActivity(), CompanyDetectionListActivity.class);
                    DtoQyJcTaskInfo dtoQyJcTaskInfo = taskList.get(position);
                    if(dtoQyJcTaskInfo!=null){
                        //任务ID
                        intent.putExtra("sourceId", dtoQyJcTaskInfo.getId());
                        //任务名称
                        intent.putExtra("title", dtoQyJcTaskInfo.getName());
                        intent.putExtra("sourceType", 1);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });

        adapterTask.setItemClickListener(new OnWorkSpaceItemClickListener() {

            @Override
            public void onSelect(int position) {
                Intent intent = new Intent(getActivity(), TaskAddActivity.class);
                // Here position is used directly as an index into taskList, without the header
                // shift applied in onItemClick.
                DtoQyJcTaskInfo dtoQyJcTaskInfo = taskList.get(position);
                if(dtoQyJcTaskInfo!=null){
                    //任务ID
                    intent.putExtra("handleId", dtoQyJcTaskInfo.getId());
                    // 1: view the task
                    intent.putExtra("handle", 1);
                    // Viewing uses startActivity, not startActivityForResult, so coming back from
                    // it never reloads the list.
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }

            @Override
            public void onDelete(int position) {
                if (taskList != null && position < taskList.size()) {
                    deleteTaskDialog(position);
                }
            }

            @Override
            public void onEdite(int position) {
                Intent intent = new Intent(getActivity(), TaskAddActivity.class);
                DtoQyJcTaskInfo dtoQyJcTaskInfo = taskList.get(position);
                if(dtoQyJcTaskInfo!=null){
                    //任务ID
                    intent.putExtra("handleId", dtoQyJcTaskInfo.getId());
                    // 3: edit the task
                    intent.putExtra("handle", 3);
                    // REQUEST_TASK_CHANGE makes a RESULT_OK return reload the list from page one.
                    getActivity().startActivityForResult(intent, REQUEST_TASK_CHANGE);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /**
     * The task is deleted only when the dialog is confirmed; cancelling does nothing.
     */
    private void deleteTaskDialog(final int position) {
        new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_task_info), new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object obj) {
                deleteCustomerInfo(position);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Posts message 3 with the position when the server reports success. A non-success result code
     * posts 4 with the server's message, and a request failure posts 4 with no object. The list
     * itself changes only later, in handler.
     */
    private void deleteCustomerInfo(final int position) {
        DtoQyJcTaskInfo taskInfo = taskList.get(position);
        DtoIdRequest request = new DtoIdRequest();
        request.setId(taskInfo.getId());

        ServerRequest2.doRequest(ServerApiUri.UriForTaskDelete, request, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData result) throws Exception {
                if (result.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessageAndObject(3, position);
                } else {
                    sendHandlerMessageAndObject(4, result.resultMessage);
                }
            }

            @Override
            public void onFail(Throwable ex) {
                sendHandlerMessage(4);
            }
        });
    }

    private void initListOnrefreshListener() {
        // Pulling down reloads page one without the progress dialog. Pulling up goes through
        // LoadMoreList's guard.
        listViewTask.setXListViewListener(new XListView.IXListViewListener() {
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
                listViewTask.stopRefresh();
            }
        });
    }

    /**
     * Example: page one came back with 20 items, so currentPage is 2 and haveMore is true, and one
     * pull asks for page 2. A second pull before the reply is ignored because loading is still
     * true.
     */
    private void LoadMoreList() {
        if (haveMore == true && loading == false) {
            loading = true;
            queryTaskList(false);
        }
    }

    // 1: query success, 2: query fail, 3: delete success, 4: delete fail
    Handler handler = new Handler() {
        // Created with the no-argument constructor, so messages run on the looper of the thread
        // that builds the delegate.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    closeProgressDialog();
                    listViewTask.stopRefresh();
                    loading = false;
                    DtoResultTaskList result = (DtoResultTaskList) msg.obj;
                    // arg1 carries the limit the request was sent with. It is compared with the
                    // number of items returned to decide whether more pages exist.
                    int pageSize = msg.arg1;
                    setResultCustomerList(result, pageSize);
                    break;
                case 2:
                    closeProgressDialog();
                    listViewTask.stopRefresh();
                    loading = false;
                    // A failed first page swaps the list for the error text, while a failed later
                    // page keeps what is shown. haveMore is left unchanged, so a later pull can
                    // try again.
                    if (currentPage == 1) {
                        noMessage(getString(R.string.get_task_fail));
                    }
                    checkFooter();
                    break;
                case 3:
                    int position = (int) msg.obj;
                    // If the position is no longer below the list size, the message is dropped
                    // with no toast.
                    if (taskList != null && position < taskList.size()) {
                        ToastUtils.showShort(getString(R.string.delete_success));
                        taskList.remove(position);
                        if (adapterTask != null) {
                            adapterTask.notifyDataSetChanged();
                        }
                    }
                    break;
                case 4:
                    // onFail posts no object, so resultMessage is null in that case.
                    String resultMessage = (String) msg.obj;
                    if (!StringUtils.isBlank(resultMessage)) {
                        showGotItToast(resultMessage);
                    } else {
                        ToastUtils.showShort(getString(R.string.delete_fail));
                    }
                    break;
            }
        }
    };

    private void sendHandlerMessage(int msgWhat) {
        Message msg = new Message();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int msgWhat, Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    /**
     * With PAGE_SIZE 20, a reply of 20 items moves currentPage forward and keeps load-more on,
     * while 13 items turns it off. An empty reply on page one shows the no_task text but does not
     * clear taskList, so the old items stay in it while the list is hidden. An empty reply on a
     * later page only turns off load-more.
     */
    private void setResultCustomerList(DtoResultTaskList result, int pageSize) {
        if (result != null && result.getEntityList() != null && result.getEntityList().size() > 0) {
            showMessage(true);
            if (currentPage == 1) {
                taskList.clear();
            }
            taskList.addAll(result.getEntityList());
            adapterTask.notifyDataSetChanged();
            if (result.getEntityList().size() >= pageSize) {
                currentPage++;
                setMore(true);
            } else {
                setMore(false);
            }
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
     * true ends the current load-more animation and keeps pull-up enabled. false records that the
     * data has ended, shows the no-more state and disables pull-up.
     */
    private void setMore(boolean isRefresh) {
        if (isRefresh) {
            haveMore = true;
            listViewTask.stopLoadMore();
            listViewTask.setPullLoadEnable(true);
        } else {
            haveMore = false;
            listViewTask.noMoreLoad();
            listViewTask.setPullLoadEnable(false);
        }
    }

    private Dialog progressDialog;
    private static final int PAGE_SIZE = 20;

    /**
     * Hides the empty text before every request, including load-more, and sends the current page
     * together with the fixed limit.
     */
    private void queryTaskList(boolean isShowProgress) {
        emptyVisitList.setVisibility(View.GONE);
        DtoRequestList requestListFarm = new DtoRequestList();
        requestListFarm.setPage(currentPage);
        requestListFarm.setLimit(PAGE_SIZE);

        if (isShowProgress) {
            showProgressDialog();
        }

        ServerRequest2.doRequest(ServerApiUri.UriForTaskList, requestListFarm, new BllListener<DtoResultTaskList>() {
            @Override
            public void onFinish(DtoResultTaskList result) throws Exception {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The same PAGE_SIZE used as the request limit goes back in arg1, so the full-page
                // test in the handler compares against what was asked for.
                msg.arg1 = PAGE_SIZE;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(Throwable e) {
                sendHandlerMessageAndObject(2, PAGE_SIZE);
            }
        });
    }

    private void showProgressDialog() {
        // Only one dialog exists at a time; calling this while progressDialog is non-null shows
        // nothing new.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createProgressDialog(getActivity(), "");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    private void closeProgressDialog() {
        listViewTask.stopRefresh();
        // The reference is cleared only when the dialog is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void noMessage(String... message) {
        showMessage(false);
        // Called with no argument or an empty first argument, it shows the no_task text. A
        // non-empty first argument replaces that text, as the query-failure message does.
        if (message != null && message.length != 0 && !TextUtils.isEmpty(message[0])) {
            emptyVisitList.setText(message[0]);
        } else {
            emptyVisitList.setText(R.string.no_task);
        }
    }

    /**
     * The list and the empty text are always switched together, so exactly one of them is visible.
     */
    private void showMessage(boolean isShow) {
        if (isShow) {
            emptyVisitList.setVisibility(View.GONE);
            listViewTask.setVisibility(View.VISIBLE);
        } else {
            emptyVisitList.setVisibility(View.VISIBLE);
            listViewTask.setVisibility(View.GONE);
        }
    }

    void checkFooter() {
        // The footer appears only when more than six tasks are loaded: six tasks hide it, seven
        // show it. taskList must already exist, so this runs only after initList.
        if (taskList.size() <= 6) {
            listViewTask.hideFooter();
        } else {
            listViewTask.showFooter();
        }
    }
}
