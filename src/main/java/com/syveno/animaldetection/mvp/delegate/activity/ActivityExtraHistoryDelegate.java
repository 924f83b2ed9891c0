/*
 * Shows a paged, scroll-to-load list of extra-history strings for the directory type passed in the
 * launching intent, and returns the tapped entry to the caller. Pages of 10 are requested from the
 * server. Each response or failure is posted to the handler with the page size, where the progress
 * dialog is closed, the loading-more placeholder is removed, the list is extended and the paging
 * state is updated. Scrolling to the last row appends a null placeholder and requests the next
 * page. loading, haveMore and currentPage are shared between the scroll listener and the handler.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Activity;
import android.app.Dialog;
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
import com.syveno.animaldetection.adapter.AdapterExtraHistory;
import com.syveno.animaldetection.adapter.RecyclerViewItemClickListener;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.user.DtoExtraHistoryRequest;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultExtraHistoryList;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ActivityExtraHistoryDelegate extends AppDelegate {
    /**
     * Intent extra keys: DIRECTORYTYPE is read from the launching intent, and EXTRAHIATORY carries
     * the chosen entry back in the result.
     */
    public static final String EXTRAHIATORY ="ExtraHistory";
    public static final String DIRECTORYTYPE ="DirectoryType";
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.recyclerViewMsgList)
    RecyclerView recyclerViewExtra;
    @Bind(R.id.emptyMsgList)
    TextView emptyMsgList;
    private AdapterExtraHistory adapterExtraHisory;
    /**
     * Shared with the adapter. A trailing null entry is the loading-more placeholder added while a
     * next-page request is in flight.
     */
    private List<String> extraHistoryList;
    private Dialog progressDialog;
    /**
     * loading blocks a second page request while one is pending. haveMore turns false once a page
     * returns fewer than the page size or nothing at all, which stops further requests.
     */
    private boolean loading = false;
    /**
     * Starts at 1 and advances only after a full page arrives, so a failed or short page is never
     * skipped.
     */
    private int currentPage = 1;
    private boolean haveMore = true;
    /**
     * Stays 0 if the intent lacks the extra, and getExtraHistoryList ignores types of 0 or below,
     * so no request is ever made in that case.
     */
    private int directoryType = 0;
    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(),R.id.iconTopBackCancel,FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.extra_history_title));
        init();
    }
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_msg_list;
    }


    @OnClick(R.id.layoutTopBackCancel)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
        }
    }

    private void init(){
        directoryType = getActivity().getIntent().getIntExtra(DIRECTORYTYPE,0);
        initList();
    }



    private void initList(){
        if(extraHistoryList == null){
            extraHistoryList = new ArrayList<>();
        }
        recyclerViewExtra.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reuses the launching intent for the result, so its original extras come back along with
        // the chosen string.
        adapterExtraHisory = new AdapterExtraHistory(getActivity(),extraHistoryList,directoryType,new RecyclerViewItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                Intent i = getActivity().getIntent();
                i.putExtra(EXTRAHIATORY,extraHistoryList.get(position));
                getActivity().setResult(Activity.RESULT_OK,i);
                getActivity().finish();
            }
        });
        recyclerViewExtra.setAdapter(adapterExtraHisory);
        recyclerViewExtra.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last visible row is the last item. For example, 10 items with row
                // 9 visible gives 10 <= 10, which triggers the next page.
                if(haveMore && !loading && (totalItemCount <= (lastVisibleItem+1))){
                    // 加载更多事件
                    loading = true;
                    // On an empty list no placeholder or request is added; the flag is cleared
                    // only if a pending response reaches the handler.
                    if(extraHistoryList != null && extraHistoryList.size() > 0){
                        // The null placeholder is appended and announced to the adapter so it
                        // shows as a new last row; the handler strips it when the page arrives.
                        extraHistoryList.add(null);
                        adapterExtraHisory.notifyItemInserted(extraHistoryList.size()-1);
                        getExtraHistoryList(directoryType);
                    }
                }
            }
        });

        // Initial request for page 1.
        getExtraHistoryList(directoryType);
    }

    /**
     * 发消息
     * @param what
     */
    private void sendHandlerMessage(int what) {
        Message m = new Message();
        m.what = what;
        handler.sendMessage(m);
    }

    /**
     * 发消息
     * @param what
     */
    private void sendHandlerMessageAndObject(int what, Object obj) {
        Message m = new Message();
        m.what = what;
        m.obj = obj;
        handler.sendMessage(m);
    }

    /**
     *  显示进度框
     */
    private void showDownloadDialog() {
        // The dialog is created only if none exists, so overlapping requests share a single one.
        if(progressDialog == null){
            progressDialog = ProgressDialog.createProgressDialog(getActivity(),"");
            progressDialog.show();
        }
    }

    /**
     * 关闭进度框
     */
    private void closeProgressDialog() {
        // Setting the field back to null lets the next showDownloadDialog create a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void getExtraHistoryList(int directoryType){
        if(directoryType <= 0){
            return;
        }
        emptyMsgList.setVisibility(View.GONE);
        DtoExtraHistoryRequest dtoExtraHistoryRequest = new DtoExtraHistoryRequest();
        dtoExtraHistoryRequest.setPage(currentPage);
        // The limit of 10 must match the page size sent as arg1 and obj below, because the handler
        // compares result counts against that value to decide whether more pages exist.
        dtoExtraHistoryRequest.setLimit(10);
        dtoExtraHistoryRequest.setType(directoryType);
        showDownloadDialog();
        ServerRequest2.doRequest("api/work/listExtraHistory.do",dtoExtraHistoryRequest, new BllListener<DtoResultExtraHistoryList>(){

            @Override
            public void onFinish(DtoResultExtraHistoryList extraHistoryList) throws Exception {
                Message m = new Message();
                m.what = 1;
                m.obj = extraHistoryList;
                m.arg1 = 10;
                handler.sendMessage(m);
            }

            @Override
            public void onFail(Throwable e) {
                // On failure the page size travels in obj as an Integer, unlike arg1 on success.
                sendHandlerMessageAndObject(2,10);
            }
        });
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1: // 获取历史列表成功
                    closeProgressDialog();
                    loading = false;
                    DtoResultExtraHistoryList dtoResultExtraHistoryList = (DtoResultExtraHistoryList)msg.obj;
                    int pageSize = msg.arg1;
                    // A null result, null infos or an empty list all fall through to the
                    // no-more-data branch.
                    if(dtoResultExtraHistoryList != null && dtoResultExtraHistoryList.getInfos() != null && dtoResultExtraHistoryList.getInfos().size() > 0){
                        showMessage(true);
                        // The placeholder is stripped before appending. For example, after a first
                        // page of 10 the placeholder makes the size 11, and since 11 >= 10 and the
                        // last entry is null it is removed before the new rows are added.
                        if(extraHistoryList.size() >= pageSize && extraHistoryList.get(extraHistoryList.size()-1) == null){
                            extraHistoryList.remove( extraHistoryList.size()-1);
                        }
                        extraHistoryList.addAll(dtoResultExtraHistoryList.getInfos());
                        adapterExtraHisory.notifyDataSetChanged();
                        // A full page of 10 moves to the next page number and keeps paging on; a
                        // short page such as 7 ends it.
                        if(dtoResultExtraHistoryList.getInfos().size() >= pageSize){
                            currentPage ++; // 下一页
                            haveMore = true;
                        }else {
                            haveMore = false;
                        }
                    }else {
                        haveMore = false;
                        // An empty first page shows the default empty text; an empty later page
                        // leaves the rows already shown in place.
                        if (currentPage == 1){
                            noMessage();
                        }
                        if(extraHistoryList.size() >= pageSize && extraHistoryList.get(extraHistoryList.size()-1) == null){
                            extraHistoryList.remove( extraHistoryList.size()-1);
                            adapterExtraHisory.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2: // 获取历史列表失败
                    closeProgressDialog();
                    int pageSize1 = (Integer)msg.obj;
                    // The failure text replaces the list only for page 1; for later pages the rows
                    // already loaded stay visible.
                    if(currentPage == 1 ){
                        noMessage(getString(R.string.get_history_fail));
                    }
                    loading = false;
                    if(extraHistoryList.size() >= pageSize1 && extraHistoryList.get(extraHistoryList.size()-1) == null){
                        extraHistoryList.remove( extraHistoryList.size()-1);
                        adapterExtraHisory.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Uses the first tip when one is given and non-empty, and otherwise falls back to the default
     * no-history string.
     */
    private void noMessage(String... tip){
        showMessage(false);
        if(tip != null && tip.length != 0 && !TextUtils.isEmpty(tip[0])){
            emptyMsgList.setText(tip[0]);
        }else {
            emptyMsgList.setText(R.string.no_extra_history);
        }
    }

    /**
     * Keeps exactly one of the list and the empty-message text visible at a time.
     */
    private void showMessage(boolean canShow){
        if(canShow){
            emptyMsgList.setVisibility(View.GONE);
            recyclerViewExtra.setVisibility(View.VISIBLE);
        }else{
            emptyMsgList.setVisibility(View.VISIBLE);
            recyclerViewExtra.setVisibility(View.GONE);
        }
    }


    public void onDestroy() {

    }
}
