/*
 * Shows one user message whose fields arrive as intent extras written by the list screen. After
 * the header is set up, init reads the extras and returns the message id to the caller as the
 * activity result. It then renders either a URL in the web view (message type 1) or title, time
 * and text in the scroll view. Both paths end in ChangeReadMessageStatus, which tells the server
 * about an unread message. onKeyDown lets the hosting activity spend the back key on web history
 * first.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.user.message.DtoUserMsgReadRequest;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserMessageService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;

public class ActivityMessageDetailDelegate extends AppDelegate {

    /**
     * These keys are shared with the list delegate, which fills them when it opens this screen and
     * reads the id back from the result.
     */
    public static final String EXTRA_MSG_DETAIL_TITLE = "extraMsgDetailTitle";
    public static final String EXTRA_MSG_DETAIL_CONTENT = "extraMsgDetailContent";
    public static final String EXTRA_MSG_DETAIL_CREATE_TIME = "extraMsgDetailCreateTime";
    public static final String EXTRA_MSG_DETAIL_STATUS = "extraMsgDetailStatus";
    public static final String EXTRA_MSG_DETAIL_ID = "extraMsgDetailId";
    public static final String EXTRA_MSG_DETAIL_MSGTYPE = "extraMsgDetailMsgType";

    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.txtMsgDetailTitle)
    TextView txtMsgDetailTitle;

    @Bind(R.id.txtMsgDetailTime)
    TextView txtMsgDetailTime;

    @Bind(R.id.txtMsgDetailContent)
    TextView txtMsgDetailContent;

    @Bind(R.id.webViewDetail)
    WebView webViewDetail;

    @Bind(R.id.sv_detail)
    ScrollView sv_detail;

    private IUserMessageService iUserMessageService;
    /**
     * Created lazily on the first progress report below 100, then only dismissed and never reset
     * to null. So the loading dialog appears only for the first page load of the web view.
     */
    private Dialog dialogLoadPage;

    @Override
    public void initWidget() {

        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.message));
        iUserMessageService = ServiceFactory.createIUserMessageService();

        // init needs the bound web view and scroll view, so it must run after binding and after
        // the header is set.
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

    private void init(){

        Intent intent = getActivity().getIntent();

        String msgDetailTitle = intent.getStringExtra(EXTRA_MSG_DETAIL_TITLE);
        String msgDetailContent = intent.getStringExtra(EXTRA_MSG_DETAIL_CONTENT);
        // A missing time defaults to 0, which setDetail treats as "no time" and leaves the time
        // view untouched.
        long createTime = intent.getLongExtra(EXTRA_MSG_DETAIL_CREATE_TIME, 0);
        // A missing status defaults to 0 (unread), so the read request is sent in that case.
        int status = intent.getIntExtra(EXTRA_MSG_DETAIL_STATUS, 0);
        String id = intent.getStringExtra(EXTRA_MSG_DETAIL_ID);
        int msgType = intent.getIntExtra(EXTRA_MSG_DETAIL_MSGTYPE, 0);

        // The result is set before either rendering path runs, including the early return on a
        // blank URL. The list always gets the id back and marks its local copy read.
        Intent i = new Intent();
        i.putExtra(EXTRA_MSG_DETAIL_ID, id);
        getActivity().setResult(Activity.RESULT_OK, i);
        // For type 1 the content extra holds a URL rather than text; every other type, including a
        // missing one (0), is shown as text.
        if (msgType == 1){
            setUrlDetail(msgDetailContent, status, id);
        }else {
            setDetail(msgDetailTitle, msgDetailContent, createTime, status, id);
        }
    }

    private void setUrlDetail(String uri,int status, String msgId){

        webViewDetail.setVisibility(View.VISIBLE);
        sv_detail.setVisibility(View.GONE);

        // With a blank URL the web view is shown empty. The method returns before the read request
        // is sent.
        if (!StringUtils.isNotBlank(uri)){
            return;
        }

        webViewDetail.loadUrl(uri);
        webViewDetail.setWebViewClient( new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url) {
                //  重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                // Returning true tells the WebView that this client handled the navigation itself
                // by loading the URL in place.
                return true;
            }
        });

        WebSettings settings = webViewDetail.getSettings();
		settings.setJavaScriptEnabled(true);

        webViewDetail.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress reaches 100 once loading finishes. Any lower value creates and shows
                // the dialog, but only if none has been created yet.
                if (progress == 100) {
                    if (dialogLoadPage != null && dialogLoadPage.isShowing())
                        dialogLoadPage.dismiss();
                } else {
                    if (dialogLoadPage == null) {
                        dialogLoadPage = ProgressDialog.createProgressDialog(getActivity(), "");
                        dialogLoadPage.setCanceledOnTouchOutside(false);
                        dialogLoadPage.show();
                    }
                }
            }
        });
        settings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21. NEVER_ALLOW stops a secure page from
        // loading insecure subresources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        ChangeReadMessageStatus(status, msgId);
    }

    private void setDetail(String title, String content, long createTime, int status, String msgId){

        webViewDetail.setVisibility(View.GONE);
        sv_detail.setVisibility(View.VISIBLE);

        txtMsgDetailTitle.setText(title);

        // Example: createTime 0, the default for a missing extra, skips formatting and leaves the
        // layout's own text. Any other value is formatted as a date and time.
        if (createTime != 0)
            txtMsgDetailTime.setText(TimeFormat.getYMDHMSime(createTime));

        txtMsgDetailContent.setText(content);

        ChangeReadMessageStatus(status, msgId);
    }

    private void ChangeReadMessageStatus(int status, String msgId){

        // Only unread messages (status 0) trigger the request. Both callbacks are empty, so
        // success and failure look the same to the user.
        if (status == 0) {
            // 更改已读状态
            DtoUserMsgReadRequest dtoUserMsgReadRequest = new DtoUserMsgReadRequest();
            dtoUserMsgReadRequest.setMessageId(msgId);

            ServerRequest2.doRequest(ServerApiUri.UriForReadMessage, dtoUserMsgReadRequest, new BllListener<Object>() {
                @Override
                public void onFinish(Object obj) throws Exception {

                }

                @Override
                public void onFail(Throwable e) {

                }
            });
        }
    }

    /**
     * Returns true when the back key was consumed by stepping back in web history. The web view is
     * only visible for type 1 messages. Returning false lets the caller handle back normally.
     */
    public boolean onKeyDown(){
        if (webViewDetail.getVisibility() == View.VISIBLE && webViewDetail.canGoBack()) {
            webViewDetail.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }

        return false;
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_msg_detail;
    }
}
