/*
 * Shows one sample's web page inside a WebView and lets the user delete that sample. initView
 * reads the launch extras, builds and configures a hidden WebView inside flAddWeb, and asks the
 * presenter for a token. resultSuccess turns that token into the page URL and loads it, while the
 * chrome and page clients reveal the view or swap in the error layout. Page JavaScript reaches the
 * activity through JsInterface under the name "wjj", and map results go back to the page through
 * locationSuccess. Deletion runs from a confirm dialog to a progress dialog to the presenter, and
 * ends in resultSuccess or resultFailure.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ActivityManager;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.dto.ApiTokenDto;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.SampleOperationPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.BaseMvpAppCompatActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.TestingTasksBean;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.view.activity.MapActivity;
import com.syveno.animaldetection.view.activity.NewDetectionListActivity;
import com.syveno.animaldetection.widget.IconTextView;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;

/**
 * 样本操作界面
 */
@CreatePresenter(SampleOperationPresenter.class)
public class SampleOperationActivity extends BaseMvpAppCompatActivity<RequestView, SampleOperationPresenter> implements RequestView {

    /**
     * The fields from here to topBackLayout1 are assigned by the view binder in onCreate and set
     * to null again in onDestroy.
     */
    @Bind(R.id.iconTopBackCancel)
    IconTextView iconTopBackCancel;
    @Bind(R.id.txtTopTitle)
    TextView txtTopTitle;
    @Bind(R.id.fl_add_web)
    FrameLayout flAddWeb;
    @Bind(R.id.layoutTopBackCancel)
    LinearLayout layoutTopBackCancel;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.sureRight)
    TextView sureRight;
    @Bind(R.id.addRight)
    IconTextView addRight;
    @Bind(R.id.error_iv)
    ImageView errorIv;
    @Bind(R.id.load_error_layout)
    RelativeLayout loadErrorLayout;
    @Bind(R.id.reload_tv)
    TextView reloadTv;
    @Bind(R.id.topBackLayout1)
    RelativeLayout topBackLayout1;
    private WebView mWebView;
    private String path;
    private String titleName;
    /**
     * Set to true by an error callback or an error-like page title, and read in onPageFinished to
     * choose between showing the page and showing the error layout; nothing in this class sets it
     * back to false.
     */
    private boolean loadError = false;
    /**
     * The sample id from the launch intent. It is used for the status update, URL building,
     * deletion, and as the task id handed to NewDetectionListActivity.
     */
    private String id;
    /**
     * Created lazily by showProgressDialog and set to null by closeProgressDialog, so the next
     * show builds a fresh dialog with a fresh message.
     */
    private Dialog progressDialog;
    private Boolean mNative;
    /**
     * Request code that startMap passes to MapActivity; onActivityResult compares requestCode
     * against the same value, 6.
     */
    public int REQUEST_MAP = 6;
    public int REQUEST_TASK = 9;
    private String serialnumber;

    /*
     * ***************************生命周期**************************
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initView();
    }

    /**
     * mNative and serialnumber are read before getToken is called, so resultSuccess finds them set
     * when the token reply arrives.
     */
    public void initView() {
        path = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        titleName = getIntent().getStringExtra("title");
        serialnumber = getIntent().getStringExtra("serialnumber");
        boolean isFinish = getIntent().getBooleanExtra("delete", false);
        mNative = getIntent().getBooleanExtra("native", false);
        boolean isPush = getIntent().getBooleanExtra("push", false);
        if (isPush){
            getMvpPresenter().updateStatus(id);
        }
        // Appending "" turns a missing title extra into the text "null" instead of passing null to
        // setText.
        txtTopTitle.setText(titleName + "");
        // Passes the delete button, the URL and the "delete" extra to the presenter's hideDelte.
        getMvpPresenter().hideDelte(sureRight, path, isFinish);

        // The WebView is created in code and added to flAddWeb so that onDestroy can detach and
        // destroy it explicitly.
        mWebView = new WebView(getApplicationContext());
        loadErrorLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flAddWeb.addView(mWebView, params);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮，并提供支持缩放
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);// 启用地理定位
        mWebView.getSettings().setDomStorageEnabled(true);
        // getDir creates the app-private "database" directory if needed and returns it, so
        // geolocation data is stored in the app's private storage.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        // 允许 JavaScript 自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes the JsInterface methods to page scripts as the global object wjj.
        mWebView.addJavascriptInterface(new JsInterface(), "wjj");
        getMvpPresenter().getToken();
        // The page stays hidden until onProgressChanged reaches 100 or onPageFinished runs without
        // an error.
        mWebView.setVisibility(View.GONE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    // onDestroy's unbind sets progressbar to null, so a progress event arriving
                    // after teardown stops here.
                    if (progressbar == null) return;
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    } else {
                        progressbar.setProgress(newProgress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The match ignores case, so a title such as "404 Error" marks the load as failed.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error"))
                    loadError = true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 所有跳转都在当前 WebView 中加载
                mWebView.loadUrl(url);
                // Returning true tells the WebView that the navigation was handled, because
                // loadUrl above already started it in this view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadError) {
                    progressbar.setVisibility(View.GONE);
                    mWebView.setEnabled(true);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    // An error flag raised earlier in this load replaces the page with the error
                    // layout.
                    setLoadError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadError = true;
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A map result that has no latitude or longitude only shows a toast, and the page is not
        // called.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String latitude = data.getStringExtra("Latitude");
            String longitude = data.getStringExtra("Longitude");
            String adress = data.getStringExtra("adress");
            if (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(longitude)) {
                // For example, latitude 30.5 and longitude 114.3 give "30.5,114.3".
                String locationinfo = latitude + "," + longitude;
                // 转义地址，避免其内容被当作脚本执行
                String safeAdress = String.valueOf(adress).replace("\\", "\\\\").replace("'", "\\'");
                mWebView.loadUrl("javascript:locationSuccess('" + safeAdress + "','" + locationinfo + "')");
            } else
                ToastUtils.showShort(getString(R.string.location_error));
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing flAddWeb detaches the WebView first, so the parent check below usually finds no
        // parent; the check covers the case where it is still attached.
        flAddWeb.removeAllViews();
        ButterKnife.unbind(this);
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            // The WebView is stopped and its child views removed before destroy.
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();

        }
        ActivityManager.getActivityManager().finishActivity(this);
        super.onDestroy();
    }


    private void setLoadError() {
        progressbar.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        loadErrorLayout.setVisibility(View.VISIBLE);
        reloadTv.setText("您找的页面暂时走丢了...");
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_sample_operation;
    }

    /*
     * **********************RequestView**********************
     */

    @Override
    public void requestLoading() {

    }

    @Override
    public void resultSuccess(Object result) {
        // The URL is chosen in this order: a serial number makes getBarUrl build it; otherwise a
        // native launch loads path unchanged, as in native=true with no serial number; otherwise
        // getUrl builds it from the token, id and path.
        if (result instanceof ApiTokenDto) {
            String url;
            if (!TextUtils.isEmpty(serialnumber))
                url = getMvpPresenter().getBarUrl((ApiTokenDto) result, serialnumber, path);
            else {
                if (mNative)
                    url = path;
                else
                    url = getMvpPresenter().getUrl((ApiTokenDto) result, id, path);
            }

            mWebView.loadUrl(url);
        } else if (result instanceof DtoBaseResultData) {
            closeProgressDialog();
            DtoBaseResultData data = (DtoBaseResultData) result;
            if (ResultCode.success.equals(data.resultCode)) {
                // Result code 6 is also the code that JsInterface.callback returns.
                setResult(6);
                finish();
            } else
                ToastUtils.showShort("删除失败");
        }
    }

    @Override
    public void resultFailure(String msg) {
        // Any presenter failure closes the progress dialog and shows the delete-failure toast.
        closeProgressDialog();
        ToastUtils.showShort("删除失败请检查网络");
    }

    @OnClick({R.id.iconTopBackCancel, R.id.sureRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iconTopBackCancel:
                finish();
                break;
            case R.id.sureRight:

                new MaterialDialog.Builder(this)
                        .content("确定要删除该样本吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .widgetColor(Color.BLUE)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button starts deletion; the negative branch
                                // does nothing.
                                if (which == DialogAction.POSITIVE) {
                                    showProgressDialog("删除中...");
                                    getMvpPresenter().DeletingSample(id);
                                } else if (which == DialogAction.NEGATIVE) {

                                }
                            }
                        })
                        .show();

                break;
        }
    }

    /**
     * Methods here are called by page scripts, not by the UI, and each one leaves the page through
     * a new activity, a finish or a return value.
     */
    public class JsInterface {
        @JavascriptInterface
        public void startMap() {
            Intent intent = new Intent(SampleOperationActivity.this, MapActivity.class);
            startActivityForResult(intent, REQUEST_MAP);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

        /**
         * stringValue must be JSON that Gson can map to TestingTasksBean; the isFinishing check
         * skips the jump if the activity is already closing.
         */
        @JavascriptInterface
        public void testing(String stringValue) {
            if (!isFinishing()) {
                Intent intent = new Intent(SampleOperationActivity.this, NewDetectionListActivity.class);
                TestingTasksBean testingTasksBean = new Gson().fromJson(stringValue, TestingTasksBean.class);
                // The task id is replaced with this sample's id before the bean is passed on as
                // "taskObject".
                testingTasksBean.setTaskid(id);
                intent.putExtra("taskObject", testingTasksBean);
                intent.putExtra("taskMark", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
        }

        @JavascriptInterface
        public void callback() {
            setResult(6);
            finish();
        }

        /**
         * Returns a new two-element array whose entries are both null.
         */
        @JavascriptInterface
        public String[] getLocation() {
            String[] strings = new String[2];
            return strings;
        }
    }

    private void showProgressDialog(String message) {
        try {
            // An existing dialog is shown again with its original message, so the message argument
            // only takes effect when the dialog is created.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.createProgressDialog(this, message);
                // Touching outside the dialog closes it without cancelling the presenter call.
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void closeProgressDialog() {
        try {
            // Only a dialog that is showing is dismissed and set to null; a dialog hidden some
            // other way keeps its reference and is reused.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
