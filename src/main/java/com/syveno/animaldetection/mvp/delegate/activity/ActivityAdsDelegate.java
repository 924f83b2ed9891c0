/*
 * Shows an ad page in a WebView and routes the user onward when they leave. getRootLayoutId
 * supplies the layout, and initWidget sets the back icon's font and loads the URL passed in the
 * launching Intent under EXTRA_ADS_URL. initWidget reads webViewAdsInfo, so the binder must fill
 * that field first. The back button picks the next screen from the static login state: the company
 * menu, the main screen, or the login screen.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.user.LoginSuccessCloseCategory;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.company.MenuActivity;
import com.syveno.utils.StringUtils;

public class ActivityAdsDelegate extends AppDelegate {

    @Bind(R.id.iconTopBackCancel)
    TextView iconTopBackCancel;
    @Bind(R.id.webViewAdsInfo)
    WebView webViewAdsInfo;
    public static final String EXTRA_ADS_URL = "extraAdsUrl";
    private String TAG = getClass().getSimpleName();

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_ads;
    }

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        String url = getActivity().getIntent().getStringExtra(EXTRA_ADS_URL);
        // If the extra is missing or empty, nothing is loaded and the WebView keeps its default
        // client and settings.
        if (!TextUtils.isEmpty(url)) {
            webViewAdsInfo.loadUrl(url);
            // 使用webview显示url的网页内容 当前的网页不需要转跳到系统浏览器
            webViewAdsInfo.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // 支持javascript
            WebSettings webSettings = webViewAdsInfo.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
            // setMixedContentMode exists only from API 21, so older devices skip it; NEVER_ALLOW
            // keeps a secure page from loading insecure subresources.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
    }

    public void onDestroy() {
        System.gc();
    }

    @OnClick(R.id.layoutTopBackCancel)
    public void onClick(View view) {
        if (view.getId() == R.id.layoutTopBackCancel) {
            // A user counts as logged in only when loginUser is non-null and uid is non-empty.
            // Platform "1" then leads to MenuActivity, and a blank or any other platform leads to
            // MainActivity. For example, uid "42" with platform "2" goes to toMain.
            if (MainApplication.loginUser != null && !TextUtils.isEmpty(LoginUser.uid)) {
                if (!StringUtils.isBlank(LoginUser.platform) && "1".equals(LoginUser.platform)) {
                    toMenu();
                } else {
                    toMain();
                }
            } else {//未登录
                toLogin();
            }
            getActivity().finish();
        }
    }

    private void toMenu() {
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        getActivity().startActivity(intent);
        // The incoming screen fades in while the outgoing one holds; toLogin sets no transition,
        // so it uses the default.
        getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
        getActivity().finish();
    }

    private void toLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        // The success_close_category extra tells the login screen which close behaviour to use
        // after a successful login.
        loginIntent.putExtra("success_close_category", LoginSuccessCloseCategory.SplashToMain);
        getActivity().startActivity(loginIntent);
        getActivity().finish();
    }

    private void toMain() {
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(mainIntent);
        getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
        getActivity().finish();
    }

}
