/*
 * Shows a shared directory page in a WebView beneath a title bar. When the widgets are set up, the
 * directory id from the launching intent is turned into a share address, and only a non-blank id
 * leads to a page load. The address carries the logged-in user's uid when the app is logged in
 * online, and an empty uid otherwise. A loading dialog follows the WebView's progress reports.
 * Back navigation first walks the WebView's history, and the top back area closes the activity.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.utils.StringUtils;

public class ActivityDirectoryShareDelegate extends AppDelegate {
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.webViewExpertService)
    WebView webView;
    private Dialog dialogLoadPage; //加载页面的进度条
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_expert_service;
    }
    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(R.string.directory_publish);
        // Without an intent there is no directory id, so the WebView stays empty.
        if (getActivity().getIntent() == null) {
            return;
        }
        String id = getActivity().getIntent().getStringExtra("directoryId");
        if (StringUtils.isNotBlank(id)) {
            String shareUrl = "http://gateway.example/admin/jcshare/apiToShare.do?type=1&id=" + id + "&uid=" + (MainApplication.isOnlineLogin() ? LoginUser.uid : "");
            setShareUrl(shareUrl);
        }
    }

    private void setShareUrl(String url) {
        webView.loadUrl(url);

        // Links clicked inside the page are loaded in this same WebView and reported as handled,
        // so navigation stays on this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                view.loadUrl(url2);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) { //页面加载完成
                    if (dialogLoadPage != null && dialogLoadPage.isShowing()) {
                        dialogLoadPage.dismiss();
                    }
                } else {
                    // Because the field is kept after dismissal, this branch runs at most once per
                    // delegate.
                    if (dialogLoadPage == null) { //开始创建dialog
                        dialogLoadPage = ProgressDialog.createProgressDialog(getActivity(), "");
                        dialogLoadPage.setCanceledOnTouchOutside(false);
                        dialogLoadPage.show();
                    }
                }
            }
        });
        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //设置可以混合加载Https 和 Http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Returns true after stepping the WebView back one page, and false when it has no history,
     * leaving the back action to the caller.
     */
    public boolean onKeyDown() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @OnClick(R.id.layoutTopBackCancel)
    public void onClick(View view) {
        if (view.getId() == R.id.layoutTopBackCancel) {
            getActivity().finish();
        }
    }
}
