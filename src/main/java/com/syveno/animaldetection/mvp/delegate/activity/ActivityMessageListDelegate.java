/*
 * Shows the user's messages as a paged list that loads more as the user scrolls. loadMsgList asks
 * the server for page currentPage, 20 at a time. Its callbacks post a Message to handler, and all
 * list and flag changes happen there. The scroll listener starts the next page when the last row
 * is visible and appends a null row as a loading footer, which the handler removes. A tapped row
 * opens the detail screen for a result, and onActivityResult marks the returned id read in the
 * local list.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.RecyclerViewItemClickListener;
import com.syveno.animaldetection.adapter.user.AdapterUserMsg;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.user.message.DtoUserMsgListRequest;
import com.syveno.animaldetection.infrastructure.dto.user.message.DtoUserMsgListResult;
import com.syveno.animaldetection.infrastructure.dto.user.message.DtoUserMsgResult;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserMessageService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.MessageDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessageListDelegate extends AppDelegate {

    private String TAG = getClass().getSimpleName();

    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.recyclerViewMsgList)
    RecyclerView recyclerViewMsgList;

    @Bind(R.id.emptyMsgList)
    TextView emptyMsgList;

    private final int REQUEST_CODE_DETAIL = 1;
    private AdapterUserMsg adapterUserMsg;
    /** 分页数据的加载 底部载入更多数据 */
    private boolean loading = false;
    /**
     * Advances only when a full page comes back, so a failed or short page does not skip ahead.
     */
    private int currentPage = 1;
    /**
     * Once false, the scroll listener requests no more pages.
     */
    private boolean haveMore = true;

    private IUserMessageService iUserMessageService;
    private List<DtoUserMsgResult> msgList;
    /**
     * Created with no Looper argument, so it runs messages on the thread that built the delegate.
     * Network callbacks route list updates through it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 1://获取消息列表
                    loading = false;
                    DtoUserMsgListResult result = (DtoUserMsgListResult)msg.obj;
                    // arg1 carries the page size used for the request, so the footer check below
                    // compares against it.
                    int limitNum = msg.arg1;
                    // A null or empty page ends paging. On page 1 it swaps the list for the "no
                    // messages" text.
                    if(result == null || result.getListpage() == null || result.getListpage().size() <= 0){
                        haveMore = false;

                        if (currentPage == 1)
                            noMessage();

                        // Removes the footer only if the last row is null. Example: after a first
                        // page of 20, scrolling appends null (size 21). Since 21 >= 20 and the
                        // last row is null, it is removed.
                        if (msgList.size() >= limitNum && msgList.get(msgList.size() - 1) == null) {
                            msgList.remove(msgList.size() - 1);
                            adapterUserMsg.notifyDataSetChanged();
                        }
                        return;
                    }

                    showMessage(true);

                    // The footer is dropped before appending, so new rows follow the real last
                    // message.
                    if (msgList.size() >= limitNum && msgList.get(msgList.size() - 1) == null) {
                        msgList.remove(msgList.size() - 1);
                    }

                    msgList.addAll(result.getListpage());
                    adapterUserMsg.notifyDataSetChanged();

                    // Example: a page of 20 moves currentPage to 2 and keeps paging on; a page of
                    // 7 sets haveMore false.
                    if (result.getListpage().size() >= limitNum) {
                        currentPage++;
                        haveMore = true;
                    } else {
                        haveMore = false;
                    }

                    break;

                case 2://获取消息失败
                    // The failure path puts the page size in obj as a boxed Integer, unboxed here.
                    int limitNum2 = (int)msg.obj;

                    // haveMore is left unchanged, so scrolling to the bottom again retries the
                    // same page.
                    if (currentPage == 1)
                        noMessage(getString(R.string.get_msg_fail));

                    loading = false;
                    if (msgList.size() >= limitNum2 && msgList.get(msgList.size() - 1) == null) {
                        msgList.remove(msgList.size() - 1);
                        adapterUserMsg.notifyDataSetChanged();
                    }
                    break;


            }
        }
    };

    @Override
    public void initWidget() {

        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.message));
        iUserMessageService = ServiceFactory.createIUserMessageService();

        init();
    }

    @OnClick({R.id.layoutTopBackCancel})
    public void onClick(View v){

        switch (v.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the detail screen are handled. The detail screen always returns its
        // message id.
        if (requestCode == REQUEST_CODE_DETAIL){
            //在消息详情页改变消息状态 0 未读 1 已读
            String id = data.getStringExtra(ActivityMessageDetailDelegate.EXTRA_MSG_DETAIL_ID);

            if (TextUtils.isEmpty(id) || msgList == null)
                return;

            for (DtoUserMsgResult msg: msgList){
                // Flips only an unread match to read, then stops at the first match.
                if (msg.getId().equals(id) && msg.getStatus() == 0){
                    msg.setStatus(1);
                    adapterUserMsg.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void init(){
        initList();
    }

    private void initList(){

        // An existing list is kept, so the adapter built below shares the same list object that
        // later updates change.
        if (msgList == null)
            msgList = new ArrayList<>();

        recyclerViewMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterUserMsg = new AdapterUserMsg(getActivity(), msgList, new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra(ActivityMessageDetailDelegate.EXTRA_MSG_DETAIL_TITLE, msgList.get(position).getTitle());
                intent.putExtra(ActivityMessageDetailDelegate.EXTRA_MSG_DETAIL_CONTENT, msgList.get(position).getContent());
                // The creation date is passed as epoch milliseconds, which the detail screen reads
                // with getLongExtra.
                intent.putExtra(ActivityMessageDetailDelegate.EXTRA_MSG_DETAIL_CREATE_TIME, msgList.get(position).getCreateTime().getTime());
                intent.putExtra(ActivityMessageDetailDelegate.EXTRA_MSG_DETAIL_STATUS, msgList.get(position).getStatus());
                intent.putExtra(ActivityMessageDetailDelegate.EXTRA_MSG_DETAIL_ID, msgList.get(position).getId());
                intent.putExtra(ActivityMessageDetailDelegate.EXTRA_MSG_DETAIL_MSGTYPE, msgList.get(position).getMsgType());
                startActivityForResult(REQUEST_CODE_DETAIL, intent);
            }
        });
        recyclerViewMsgList.setAdapter(adapterUserMsg);

        recyclerViewMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Example: 20 rows with last visible position 19 gives 20 <= 20, so the next page
                // is requested if more exist and nothing is loading.
                if (haveMore && !loading && (totalItemCount <= (lastVisibleItem + 1))) {
                    //此时是刷新状态
                    loading = true;

                    // The footer and request only happen when the list already has rows.
                    if (msgList != null && msgList.size() > 0) {
                        msgList.add(null);// 末尾加入一个空项用于显示加载进度条
                        adapterUserMsg.notifyItemInserted(msgList.size() - 1);
                        loadMsgList();
                    }
                }
            }
        });

        // Marked as loading before the first request, so a scroll event cannot start a parallel
        // one.
        loading = true;
        loadMsgList();
    }

    private void sendHandlerMessage(int what){
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int what, Object object){
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    private void loadMsgList(){
        final DtoUserMsgListRequest dtoUserMsgListRequest = new DtoUserMsgListRequest();
        dtoUserMsgListRequest.setPage(currentPage);
        // The limit of 20 must match the 20 sent with both results, because the handler compares
        // page size against it.
        dtoUserMsgListRequest.setLimit(20);

        ServerRequest2.doRequest(ServerApiUri.UriForListByPage, dtoUserMsgListRequest, new BllListener<DtoUserMsgListResult>() {
            @Override
            public void onFinish(DtoUserMsgListResult obj) throws Exception {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = obj;
                msg.arg1 = 20;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(Throwable e) {
                // The page size is passed so the failure branch can run the same footer check.
                sendHandlerMessageAndObject(2, 20);
            }
        });
    }

    /**
     * With no argument or an empty first string, the default "no messages" text is shown.
     * Otherwise the given text is shown.
     */
    private void noMessage(String... s){
        showMessage(false);

        if (s == null || s.length == 0 || TextUtils.isEmpty(s[0]))
            emptyMsgList.setText(R.string.no_msg);
        else
            emptyMsgList.setText(s[0]);

    }

    /**
     * The empty-state text and the list are always shown one at a time.
     */
    private void showMessage(boolean isShow){

        if (isShow){
            emptyMsgList.setVisibility(View.GONE);
            recyclerViewMsgList.setVisibility(View.VISIBLE);
        }else {
            emptyMsgList.setVisibility(View.VISIBLE);
            recyclerViewMsgList.setVisibility(View.GONE);
        }
    }



    public void onDestroy() {
        // Sets a result code for the caller when this screen is destroyed, with an empty intent.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, new Intent());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_msg_list;
    }
}
