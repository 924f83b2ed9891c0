/*
 * Runs a screen that lists users from the server, pages through them, searches by an 11-character
 * key and returns the chosen users to the calling activity. initWidget leads to init, which builds
 * the list, registers the load-more listener and then, in initSearch, fires the first unfiltered
 * query. Every request goes through queryExpertList, whose network callbacks post a Message to
 * handler, and handler is where results update userList, the paging state and the empty view. The
 * fields loading, haveMore, currentPage and queryType are shared by user actions, requests and
 * handler, and query resets them before each fresh first page. Picking a row or confirming a
 * selection puts ShareUserInfo objects into the activity's intent under USERS, sets RESULT_OK and
 * finishes.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.user.AdapterFindUser;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.user.DtoExpertRequest;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultShareUser;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultShareUserList;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ShareUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityFindUsersDelegate extends AppDelegate {
    private String TAG = getClass().getSimpleName();
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.listViewFindUsers)
    XListView listViewFindUsers;
    @Bind(R.id.sureRight)
    TextView txtRight;
    @Bind(R.id.editNickName)
    EditText editNickName;
    @Bind(R.id.emptyMsgList)
    TextView emptyMsgList;
    @Bind(R.id.icon_search)
    TextView icon_search;
    private AdapterFindUser adapterShareUser;
    private List<DtoResultShareUser> userList;
    // 上次刷新时间
    private Date refreshDate;
    private String queryHistory = "";
    /**
     * Stays -1 until the first request; queryExpertList then records 1 or 2 here so a pull-up
     * repeats the same kind of query.
     */
    private int queryType = -1;
    /**
     * Set before each request and cleared by the handler when a result or failure arrives;
     * LoadMoreList refuses to start another page while it is true.
     */
    private boolean loading = false;
    /**
     * One-based page sent to the server; only setResultUserList advances it, and while it is 1 the
     * next result replaces the list instead of being appended.
     */
    private int currentPage = 1;
    private boolean haveMore = true;
    /**
     * Upper limit on how many checked users the confirm button will return.
     */
    public final static int MAXUSERS = 10;
    private final int DELAYMIllIS = 1000;
    /**
     * Request types, sent to the server as the string "1" or "2"; the value 1 also serves as the
     * handler code for unfiltered results, while keyword results are posted as 4.
     */
    private final int NOT_CONTAINSALESMAN = 1;
    private final int CONTAINSALESMAN = 2;
    /**
     * Intent extra key under which the selected users are handed back.
     */
    public final static String USERS = "Users";
    private int insertIndexMax = 0;
    /**
     * Set once a keyword search reaches the results stage; after that, clearing the search box
     * reloads the unfiltered list.
     */
    private boolean isHasSearch = false;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_find_users;
    }

    /**
     * Single handler for the three views wired by the binder; each case ends the screen, returns a
     * selection or starts a search.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.sureRight, R.id.icon_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            //确定
            case R.id.sureRight:
                if (adapterShareUser == null) {
                    return;
                }

                List<DtoResultShareUser> selectList = adapterShareUser.getSelectedItem();
                // An empty or null selection only shows the share_user_choice toast; with MAXUSERS
                // at 10, checking 11 users is rejected before anything is returned.
                if (selectList != null && selectList.size() > 0) {
                    if (selectList.size() > MAXUSERS) {
                        ToastUtils.showShort(getString(R.string.share_users_more));
                        return;
                    }

                    // The result reuses the activity's own intent, copying the id, nickname and
                    // mobile of each selected user into a ShareUserInfo list.
                    Intent intent = getActivity().getIntent();
                    List<ShareUserInfo> backList = new ArrayList<ShareUserInfo>();
                    for (DtoResultShareUser user : selectList) {
                        ShareUserInfo userInfo = new ShareUserInfo();
                        userInfo.setId(user.getId());
                        userInfo.setName(user.getNickname());
                        userInfo.setMobile(user.getMobile());
                        backList.add(userInfo);
                    }

                    intent.putExtra(USERS, (Serializable) backList);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else
                    ToastUtils.showShort(getString(R.string.share_user_choice));
                break;

                // 输入查询
            case R.id.icon_search:
                // Same checks as the keyboard action in initSearch: after trimming, the key must
                // be exactly 11 characters, so a 5-character entry only shows share_users_limit.
                String searchKey = editNickName.getText().toString().trim();

                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtils.showShort(getString(R.string.need_share_user));
                    return;
                }

                if (searchKey.length() != 11) {
                    ToastUtils.showShort(getString(R.string.share_users_limit));
                    return;
                }

                query(CONTAINSALESMAN, searchKey);
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.icon_search);
        title.setText(getString(R.string.share_users_title));
        txtRight.setText(getString(R.string.confirm));
        // The confirm button gets its label but is hidden here.
        txtRight.setVisibility(View.GONE);
        init();
    }

    /**
     * Starts a new query from page 1: haveMore is reset and loading is set before the request so a
     * pull-up cannot overlap it, and checked rows are cleared because the list is about to be
     * replaced.
     */
    private void query(int type, String searchKey) {
        loading = true;
        haveMore = true;
        currentPage = 1;
        queryExpertList(type, searchKey);
        if (adapterShareUser != null) {
            adapterShareUser.clearItemChecked();
        }
    }

    /**
     * Order matters: initList creates userList and the adapter, which checkFooter and the first
     * query fired from initSearch both rely on.
     */
    private void init() {
        refreshDate = new Date();
        // 初始化listview
        initList();
        // listview刷新监听
        initListOnrefreshListener();
        checkFooter();
        initSearch();
    }

    private void initSearch() {
        editNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchKey = editNickName.getText().toString().trim();

                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtils.showShort(getString(R.string.need_share_user));
                    return false;
                }

                if (searchKey.length() != 11) {
                    ToastUtils.showShort(getString(R.string.share_users_limit));
                    return false;
                }

                query(CONTAINSALESMAN, searchKey);
                return true;
            }
        });

        // Loads the unfiltered list as soon as the screen is set up.
        query(NOT_CONTAINSALESMAN, "");
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the box becomes empty after a search has reached the results
                // stage, restoring the unfiltered list from page 1.
                if (TextUtils.isEmpty(s.toString()) && isHasSearch)
                    query(NOT_CONTAINSALESMAN, "");
            }
        };
        // 添加搜索监听事件
        editNickName.addTextChangedListener(textWatcher);
    }

    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            String searchKey = editNickName.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKey))
                query(CONTAINSALESMAN, searchKey);
        }
    };

    /**
     * 初始话数据适配器
     */
    private void initList() {
        // The adapter is built over this list, so the list is created first when still null.
        if (userList == null)
            userList = new ArrayList<DtoResultShareUser>();
        adapterShareUser = new AdapterFindUser(getActivity(), userList);
        listViewFindUsers.setAdapter(adapterShareUser);
        // Only pull-up loading is used; the refresh header is disabled and hidden.
        listViewFindUsers.setPullLoadEnable(true);
        // 去掉下拉刷新
        listViewFindUsers.setPullRefreshEnable(false);
        listViewFindUsers.hideRefresh();

        listViewFindUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部是0，所以去掉一个head
                position = position - 1;
                // Row i of userList sits at list position i+1, so after the shift a tap past the
                // last row, such as on the footer, fails this check and does nothing.
                if (position < userList.size()) {
                    // Tapping a row returns just that user at once, in the same USERS format the
                    // confirm button uses.
                    Intent intent = getActivity().getIntent();
                    List<ShareUserInfo> backList = new ArrayList<ShareUserInfo>();

                    DtoResultShareUser user = userList.get(position);
                    ShareUserInfo userInfo = new ShareUserInfo();
                    userInfo.setId(user.getId());
                    userInfo.setName(user.getNickname());
                    userInfo.setMobile(user.getMobile());
                    backList.add(userInfo);

                    intent.putExtra(USERS, (Serializable) backList);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

    }

    private void initListOnrefreshListener() {
        // Only onLoadMore does real work; updateHeader just stops the refresh animation.
        listViewFindUsers.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // 暂不提供刷新功能
            }

            @Override
            public void onLoadMore() {
                LoadMoreList();
            }

            @Override
            public void updateHeader() {
                listViewFindUsers.stopRefresh();
            }
        });
    }

    /**
     * 上拉check
     */
    private void LoadMoreList() {
        // Guards against overlapping page requests and paging past the end. A keyword search
        // does not page once the box is empty; the default list always pages.
        if (!haveMore || loading)
            return;

        String searchKey = editNickName.getText().toString().trim();

        // queryType holds the mode of the last request, so a pull-up continues either the
        // unfiltered list or the keyword search with the current box text.
        if (CONTAINSALESMAN != queryType || !TextUtils.isEmpty(searchKey)) {
            loading = true;
            queryExpertList(queryType, searchKey);
        }

    }

    /**
     * 发送空的handler
     *
     * @param what
     */
    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * 发送包含object的handler
     *
     * @param what
     * @param obj
     */
    private void sendHandlerMessageAndObject(int what, Object obj) {
        // onFail uses this to report a failed request to handler as code 2.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Merges one page into userList: page 1 replaces the contents and later pages append. A full
     * page means more may follow, so 20 users against a pageSize of 20 moves currentPage from 1 to
     * 2 and keeps pull-up on, while 7 users ends paging. An empty or null result also ends paging
     * and, on page 1, switches to the empty message.
     */
    private void setResultUserList(DtoResultShareUserList object, int pageSize) {
        if (object != null && object.getUserList() != null
                && object.getUserList().size() > 0) {
            showMessage(true);

            if (currentPage == 1) {
                userList.clear();
            }
            userList.addAll(object.getUserList());
            adapterShareUser.notifyDataSetChanged();

            // 如果返回的数据>=当前页需要的数据，还有下一页
            if (object.getUserList().size() >= pageSize) {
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

    private void clearQueryList() {
        if (insertIndexMax > 0) {
            // 插入的数据在列表头部，逐个移除第一项
            for (int i = 0; i < insertIndexMax; i++)
                userList.remove(0);

            adapterShareUser.notifyDataSetChanged();
            insertIndexMax = 0;
        }
    }

    /**
     * Keeps haveMore in step with the list's pull-up state, so LoadMoreList and the widget agree
     * on whether another page exists.
     */
    private void setMore(boolean more) {
        if (more) {
            haveMore = true;
            listViewFindUsers.stopLoadMore();
            listViewFindUsers.setPullLoadEnable(true);
        } else {
            haveMore = false;
            listViewFindUsers.noMoreLoad();
            listViewFindUsers.setPullLoadEnable(false);
        }
    }

    // 查询
    private void queryExpertList(final int type, final String searchKey) {
        // The empty message is hidden while a request is pending; handler shows it again if page 1
        // comes back empty or fails.
        emptyMsgList.setVisibility(View.GONE);
        DtoExpertRequest request = new DtoExpertRequest();
        request.setPage(currentPage);
        // This limit of 20 must match the arg1 of 20 posted with the result, because
        // setResultUserList compares the returned count against it to decide whether another page
        // exists.
        request.setLimit(20);
        request.setType(String.valueOf(type));

        /**
         * 模糊搜索
         */
        if (CONTAINSALESMAN == type)
            request.setSearchKey(searchKey);

        queryHistory = searchKey;
        queryType = type;

        // Neither callback touches views directly; both post to handler, which performs the list
        // and view updates.
        ServerRequest2.doRequest("api/expert/listExpert.do", request,
                new BllListener<DtoResultShareUserList>() {
                    @Override
                    public void onFinish(DtoResultShareUserList object) throws Exception {
                        // Unfiltered results are posted as code 1 and keyword results as code 4,
                        // each with the page size in arg1.
                        int what = NOT_CONTAINSALESMAN;
                        if (CONTAINSALESMAN == type) {
                            what = 4;
                        }
                        Message message = new Message();
                        message.what = what;
                        message.obj = object;
                        message.arg1 = 20;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        sendHandlerMessageAndObject(2, 20);
                    }
                });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each numbered case clears loading first, which lets the next pull-up proceed.
            switch (msg.what) {
                // 正常返回数据
                case 1:
                    loading = false;
                    // 将加载的对象转换为List
                    DtoResultShareUserList object = (DtoResultShareUserList) msg.obj;
                    int pageSize = msg.arg1;
                    setResultUserList(object, pageSize);
                    break;
                case 2:
                    loading = false;
                    // A failure on page 1 shows get_user_fail in the empty view; on later pages
                    // the list stays, and since currentPage and haveMore are unchanged a later
                    // pull-up asks for the same page again.
                    if (currentPage == 1) {
                        noMessage(getString(R.string.get_user_fail));
                    }
                    checkFooter();
                    break;
                case 3:
                    loading = false;
                    DtoResultShareUserList backObject = (DtoResultShareUserList) msg.obj;
                    clearQueryList();
                    if (backObject == null || backObject.getUserList() == null
                            || backObject.getUserList().size() <= 0) {
                        gotItDialog.showMsg(getString(R.string.no_user), "");
                        return;
                    }

                    List<DtoResultShareUser> backList = backObject.getUserList();
                    userList.addAll(0, backList);
                    insertIndexMax = backList.size();
                    adapterShareUser.notifyDataSetChanged();
                    break;
                case 4:
                    loading = false;
                    DtoResultShareUserList searchObject = (DtoResultShareUserList) msg.obj;
                    int searchMax = msg.arg1;
                    // A search with no matches on its first page only shows the no_user dialog and
                    // returns, leaving the previous list on screen; an empty later page goes to
                    // setResultUserList, which ends paging.
                    if (currentPage == 1 && (searchObject == null || searchObject.getUserList() == null
                            || searchObject.getUserList().size() <= 0)) {
                        gotItDialog.showMsg(getString(R.string.no_user), "");
                        return;
                    }

                    isHasSearch = true;
                    setResultUserList(searchObject, searchMax);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Switches to the empty view; with no argument, or an empty first string, it shows no_user,
     * otherwise the given text.
     */
    private void noMessage(String... msgString) {
        showMessage(false);
        if (msgString == null || msgString.length == 0
                || TextUtils.isEmpty(msgString[0])) {
            emptyMsgList.setText(R.string.no_user);

        } else {
            emptyMsgList.setText(msgString[0]);

        }
    }

    /**
     * Shows either the list or the empty message, never both at once.
     */
    private void showMessage(boolean onData) {
        if (onData) {
            emptyMsgList.setVisibility(View.GONE);
            listViewFindUsers.setVisibility(View.VISIBLE);

        } else {
            emptyMsgList.setVisibility(View.VISIBLE);
            listViewFindUsers.setVisibility(View.GONE);

        }

    }

    /**
     * The footer appears only when the list holds more than 6 users, so 7 shows it and 6 or fewer
     * hide it.
     */
    void checkFooter() {
        if (userList.size() <= 6) {
            listViewFindUsers.hideFooter();
        } else {
            listViewFindUsers.showFooter();

        }

    }


    public void onDestroy() {

    }
}
