/*
 * Shows a server-hosted expert page in a WebView once an API token has been fetched. The token
 * arrives in a callback and is posted as message 1 to the handler, which sets the title and back
 * icon, builds the URL and configures the WebView. File inputs on the page go through
 * MyWebChromeClient's WebCall to a system chooser launched with startActivityForResult.
 * onActivityResult then hands the picked file back to whichever page callback is pending.
 * onKeyDown walks the web history, and onDestroy sets the activity result and tears down the
 * WebView and handler.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.MediaUtility;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dto.ApiTokenDto;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.widget.MyWebChromeClient;

import java.io.File;

public class ActivityExpertServiceDelegate extends AppDelegate {
    private final String TAG = getClass().getSimpleName(); // 日志TAG
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.webViewExpertService)
    WebView webViewExpertService;
    /**
     * Pending page callbacks, one per chooser style. Each is held from the moment the chooser
     * opens until onActivityResult answers it and sets it back to null.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * decide which pending callback to answer, so the two values must stay distinct.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Created on the first progress report below 100 and dismissed at 100. Because it is never
     * reset to null, the loading dialog is created and shown at most once per delegate.
     */
    private Dialog dialogLoadPage;

    @Override
    public void initWidget() {
        // The page setup depends entirely on this token call. If it fails, onFail does nothing, so
        // the title is not set and no page is loaded.
        ServerRequest2.getToken(new BllListener<ApiTokenDto>() {
            @Override
            public void onFinish(ApiTokenDto obj) throws Exception {
                String token = obj.getToken();
                // Hands the token to the handler so the view and WebView work runs on the
                // handler's looper thread rather than inside the request callback.
                sendHandlerMessageAndObject(1,token);
            }

            @Override
            public void onFail(Throwable e) {

            }
        });

    }

    /**
     * Only message 1 is acted on; it carries the token string in obj.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String token = (String) msg.obj;
                    title.setText(R.string.expert_service);
                    FontManager.setFontIcon(getActivity(),R.id.iconTopBackCancel,FontManager.getTypeface("fonts/fontback.ttf"));
                    // The user id and token are filled in only when
                    // MainApplication.isOnlineLogin() is true; otherwise both query parameters are
                    // sent as empty strings.
                    String url = "https://gateway.vendor.example/admin/expert/main.do?userId="+(MainApplication.isOnlineLogin() ? MainApplication.loginUser.uid  : "")+"&userToken="+(MainApplication.isOnlineLogin()? token :"");
                    webViewExpertService.loadUrl(url);
                    // Loading the URL in the same view and returning true keeps every link
                    // navigation inside this WebView instead of passing it to another app.
                    webViewExpertService.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view. loadUrl(url);   // 使用当前WebView处理跳转
                            return true;          //true表示此事件在此处被处理，不需要再广播
                        }
                    });
                    WebSettings webSettings = webViewExpertService.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setAllowFileAccess(true);
                    MyWebChromeClient myWebChromeClient = new MyWebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // If getActivity() throws, the trace is printed and progress handling
                            // still continues below.
                            try{
                                if (getActivity().isFinishing()) {
                                    return;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // For example, a report of 40 creates and shows the dialog if it does
                            // not exist yet, while 100 dismisses it.
                            if (newProgress == 100) {
                                if(dialogLoadPage != null && dialogLoadPage.isShowing()){
                                    dialogLoadPage.dismiss();
                                }
                            } else {
                                if(dialogLoadPage == null){
                                    dialogLoadPage = ProgressDialog.createProgressDialog(getActivity(),"");
                                    dialogLoadPage.setCanceledOnTouchOutside(false);
                                    dialogLoadPage.show();
                                }
                            }
                        }
                    };
                    // The page's file-input requests arrive here: fileChose carries the single-Uri
                    // callback and fileChose5 the Uri-array callback.
                    myWebChromeClient.setWebCall(new MyWebChromeClient.WebCall() {
                        @Override
                        public void fileChose(ValueCallback<Uri> uploadMsg) {
                            openFileChooserImpl(uploadMsg);
                        }

                        @Override
                        public void fileChose5(ValueCallback<Uri[]> uploadMessage) {
                            openFileChooserImplForAndroid5(uploadMessage);
                        }
                    });
                    webViewExpertService.setWebChromeClient(myWebChromeClient);
                    webSettings.setBlockNetworkImage(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发消息
     * @param what
     */
    private void sendHandlerMessageAndObject(int what, Object obj) {
        // Builds a message whose what selects the handler case and whose obj carries the payload.
        Message m = new Message();
        m.what = what;
        m.obj = obj;
        handler.sendMessage(m);
    }

    /**
     * Stores the callback before launching a chooser for openable content of any MIME type. The
     * choice comes back to the host activity under FILECHOOSER_RESULTCODE and reaches the page
     * only through onActivityResult below.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        getActivity().startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
    }

    // For Android  >= 5.0
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Same flow as openFileChooserImpl, but the array-style callback is kept and the chooser
        // result is tagged FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");
        getActivity().startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"),
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    /**
     * Matches the request code to the pending callback. The chosen content Uri is turned into a
     * file path through MediaUtility and wrapped as a file Uri for the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending callback, for example a repeated result, nothing is delivered.
            if (null == mUploadMessage)
                return;
            // A missing intent or any result code other than RESULT_OK (such as a cancelled
            // chooser) is treated as no selection.
            Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null
                    : intent.getData();
            if (result != null) {
                String path = MediaUtility.getPath(getActivity(), result);
                Uri uri = Uri.fromFile(new File(path));
                mUploadMessage.onReceiveValue(uri);
            } else {
                // The callback is answered even when nothing was picked, so the page's file input
                // is not left waiting.
                mUploadMessage.onReceiveValue(null);
            }
            // Clearing the field makes the callback answered exactly once per chooser launch.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null
                    : intent.getData();

            if (result != null) {
                String path = MediaUtility.getPath(getActivity(), result);
                Uri uri = Uri.fromFile(new File(path));
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
            } else {
                // The array-style callback receives an empty array rather than null to signal that
                // nothing was selected.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Returns true when the back key was consumed by stepping back in the page history, and false
     * when there is no history so the caller can handle the key itself.
     */
    public boolean onKeyDown(){
        if(webViewExpertService.canGoBack()){
            webViewExpertService.goBack();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        // Sets the MENU_NOTIFICATION_REFRESH result so the launching screen receives that code
        // when this one closes.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH,new Intent());
        if (webViewExpertService != null) {
            // The WebView is detached from its parent before stopLoading and destroy, so the
            // layout no longer holds a destroyed view.
            ViewParent parent = webViewExpertService.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webViewExpertService);
            }
            webViewExpertService.stopLoading();
            webViewExpertService.removeAllViews();
            webViewExpertService.destroy();
        }
        if (handler != null){
            // Passing null removes every pending message and callback, so a queued token message
            // cannot configure a WebView that has just been destroyed.
            handler.removeCallbacksAndMessages(null);
            handler =null;
        }
    }


    /**
     * The only handled id is the back/cancel layout, which closes the activity.
     */
    @OnClick(R.id.layoutTopBackCancel)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_expert_service;
    }
}
