/*
 * Shows a task screen whose content is mainly a WebView page, with native form fields and pickers
 * around it. initWidget fetches an API token asynchronously. The result is posted to the handler,
 * which reads the mode and id from the intent, sets the title and loads the matching page with the
 * raw token and its AES-encrypted form. The page calls native code through the "wjj" JavaScript
 * bridge to close the screen, read the cached location, request a fresh AMap fix or open a map
 * picker, and fixes are pushed back by calling the page's locationSuccessApp function. Picker,
 * file-chooser and map results come back only through onActivityResult and onKeyDown, which the
 * host activity has to forward.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.stetho.common.LogUtil;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.AesUtils;
import com.syveno.animaldetection.app.utils.MediaUtility;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dto.ApiTokenDto;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoRequestGaoDeMap;
import com.syveno.animaldetection.infrastructure.dto.DtoResultCustomerInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.company.DtoQyJcTaskInfo;
import com.syveno.animaldetection.infrastructure.dto.company.DtoTaskAddRequest;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.view.activity.MapActivity;
import com.syveno.animaldetection.view.activity.company.CustomerListActivity;
import com.syveno.animaldetection.view.activity.company.FarmListActivity;
import com.syveno.animaldetection.widget.MyWebChromeClient;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;

import java.io.File;

/**
 * 通用的任务页面，可查看，可编辑/添加
 */
public class ActivityTaskAddDelegate extends AppDelegate {

    /**
     * HANDLE is the intent extra holding one of the mode constants below. HANDLEID holds the
     * record id that is added to the page URL in every mode except TASK_INSERT.
     */
    public static final String HANDLE = "handle";
    public static final String HANDLEID = "handleId";

    /**
     * 任务信息浏览
     */
    public static final int TASK_VIEW = 1;
    /***
     * 任务信息新增
     */
    public static final int TASK_INSERT = 2;
    /***
     * 任务信息编辑
     */
    public static final int TASK_UPDATE = 3;
    /**
     * 自动生成的检测任务浏览
     */
    public static final int DETECTION_DETAIL = 4;
    /**
     * 样品检测浏览
     */
    public static final int SEQUENCE_DETAIL = 5;


    private String TAG = getClass().getSimpleName();

    /**
     * Request codes for startActivityForResult. They share one switch in onActivityResult with
     * FILECHOOSER_RESULTCODE (4) and FILECHOOSER_RESULTCODE_FOR_ANDROID_5 (5), so a new code must
     * not reuse 1, 2, 3, 4, 5 or 6.
     */
    private static final int REQUEST_FARM = 0X01;
    private static final int REQUEST_CUSTOMER = 0X02;
    private static final int REQUEST_SAMPLE = 0X03;
    private static final int REQUEST_MAP = 0X06;

    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.editTask)
    EditText editTask;
    @Bind(R.id.editRemark)
    EditText editRemark;
    @Bind(R.id.tv_task_type)
    TextView tv_task_type;
    @Bind(R.id.tv_task_farm)
    TextView tv_task_farm;
    @Bind(R.id.tv_task_customer)
    TextView tv_task_customer;
    @Bind(R.id.rl_task_farm)
    RelativeLayout rl_task_farm;
    @Bind(R.id.rl_task_customer)
    RelativeLayout rl_task_customer;
    @Bind(R.id.rl_task_sample)
    RelativeLayout rl_task_sample;
    @Bind(R.id.tv_task_sample)
    TextView tv_task_sample;
    @Bind(R.id.notify_word_prefile1)
    TextView notifyWordPrefile1;
    @Bind(R.id.feed_submit)
    Button feed_submit;
    @Bind(R.id.webView)
    WebView webView;


    /**
     * Created lazily the first time the page reports progress below 100, and dismissed when
     * progress reaches 100.
     */
    private Dialog dialogLoadPage;//从外部跳转进来打开外链的进度框

    /**
     * Filled from the farm and customer picker results in onActivityResult. submit and modify copy
     * each one only while its row is visible.
     */
    private String farmId;
    private String customerId;
    private String sampleId;
    private DtoResultCustomerInfo dtoResultCustomerInfo;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_task_add;
    }

    /**
     * Sets the icon fonts, starts the token request and builds the location client. The page is
     * loaded from a queued handler message, so mLocationClient already exists by the time the
     * page's bridge can call getGps.
     */
    @Override
    public void initWidget() {

        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getActivity(), R.id.iconTaskFarm);
        FontManager.setFontIcon(getActivity(), R.id.iconTaskCustomer);
        FontManager.setFontIcon(getActivity(), R.id.iconTaskSample);

        //从服务器端获取token
        getToken();

        initLocation();
    }


    /**
     * 所有操作均是进入h5页面后的操作，而且从服务器获取token
     */
    private void getToken() {
        // Neither callback touches views. Success posts what=9 so getExtra and the WebView setup
        // run on the handler's thread. Failure posts 7 with the query_fail text, which is shown as
        // a toast.
        ServerRequest2.getToken(new BllListener<ApiTokenDto>() {
            @Override
            public void onFinish(ApiTokenDto apiTokenDto) throws Exception {
                sendHandlerMessageAndObject(9, apiTokenDto);
            }

            @Override
            public void onFail(Throwable throwable) {
                sendHandlerMessageAndObject(7, getString(R.string.query_fail));
            }
        });
    }

    /**
     * Stays 0 when the intent has no HANDLE extra. 0 matches no case, so no title is set and
     * webViewSetting builds no URL and loads nothing.
     */
    private int handle = 0;
    private String id = null;


    /**
     * Runs when the token arrives, not at widget init. The mode and id are therefore read just
     * before the URL that needs them is built.
     */
    private void getExtra(ApiTokenDto apiTokenDto) {
        Intent data = this.getActivity().getIntent();
        if (data != null && data.getExtras() != null) {
            handle = data.getIntExtra(HANDLE, 0);
            id = data.getStringExtra(HANDLEID);
        }
        switch (handle) {
            case TASK_VIEW:
                title.setText(getString(R.string.task_look));
                break;
            case TASK_INSERT:
                title.setText(getString(R.string.task_add));
                break;
            case TASK_UPDATE:
                title.setText(getString(R.string.change_task_info2));
                break;
            case DETECTION_DETAIL:
                title.setText(getString(R.string.company_detection_info));
                break;
            case SEQUENCE_DETAIL:
                title.setText(R.string.sequence_info);
                break;
            default:
                break;
        }

        //初始化webView
        webViewSetting(apiTokenDto);

    }


    /**
     * Sends a message without obj. showToastMessage then falls back to the default text for that
     * code.
     */
    private void sendHandlerMessage(int code) {
        Message message = new Message();
        message.what = code;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int code, Object object) {
        Message message = new Message();
        message.what = code;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * Example: message null or "" shows defaultMsg, while a server message such as resultMessage
     * is shown as given.
     */
    private void showToastMessage(String message, String defaultMsg) {
        ToastUtils.showShort(TextUtils.isEmpty(message) ? defaultMsg : message);
    }

    /**
     * A single dispatch point on the handler's looper for work started on other threads. 1 and 2
     * are add and modify failures, 4 starts an address lookup, 5 pushes a Location to the page, 6,
     * 7 and 8 show toasts, and 9 delivers the token. Unknown codes are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * 任务编辑信息失败
                 */
                case 2:
                    // msg.obj is the server's resultMessage, or null when the request itself
                    // failed.
                    showToastMessage((String) msg.obj, getString(R.string.modify_fail));
                    break;
                /**
                 * 新增任务失败
                 */
                case 1:
                    showToastMessage((String) msg.obj, getString(R.string.upload_info_failed));
                    break;
                /**
                 * 获取地址失败
                 */
                case 8:
                    showToastMessage((String) msg.obj, getString(R.string.address_fail));
                    break;
                case 4:
                    // obj is cast to String and passed to getAddressByGps as the coordinate string
                    // for the address request.
                    String gpsAddress = (String) msg.obj;
                    //根据经纬度获取地址
                    getAddressByGps(gpsAddress);
                    break;
                case 7:
                    showToastMessage((String) msg.obj, getString(R.string.visit_way_fail));
                    break;
                case 6:
                    showToastMessage((String) msg.obj, getString(R.string.visit_way_null));
                    break;
                case 5:
                    // obj must be a Location here. Example: latitude 30.5 and longitude 114.3
                    // become the call locationSuccessApp('30.5,114.3') in the page. A null obj
                    // shows the location_error toast instead.
                    Location location = (Location) msg.obj;
                    if (location != null) {
                        String resultStr = location.getLatitude() + "," + location.getLongitude();
                        webView.loadUrl("javascript:locationSuccessApp('" + resultStr + "')");
                    } else {
                        ToastUtils.showShort(getString(R.string.location_error));
                    }
                    break;
                case 9:
                    // The token step succeeded, so reading the intent and loading the page can
                    // proceed.
                    ApiTokenDto apiTokenDto = (ApiTokenDto) msg.obj;
                    getExtra(apiTokenDto);
                    break;
            }
        }

    };


    /**
     * 初始化WebView
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void webViewSetting(ApiTokenDto apiTokenDto) {
        // A null token leaves the WebView unconfigured and blank.
        if (apiTokenDto == null) {
            return;
        }

        String token = apiTokenDto.getToken();
        String key = apiTokenDto.getAesKey();


        // url stays null for an unknown mode or when encryption throws. The blank check below then
        // returns before any WebView client, settings or bridge are installed.
        String url = null;
        try {
            switch (handle) {
                case TASK_VIEW:
                    // Each URL carries tk (the raw token), id (the record id, absent for
                    // TASK_INSERT) and tv (the token encrypted with the AES key from the same
                    // response).
                    url = "https://gateway.example/jc/task/view?tk=" + token + "&id=" + id + "&tv=" + AesUtils.encrypt(token, key);
                    break;
                case TASK_INSERT:
                    url = "https://gateway.example/jc/task/toInsert?tk=" + token + "&tv=" + AesUtils.encrypt(token, key);
                    break;
                case TASK_UPDATE:
                    url = "https://gateway.example/jc/task/toUpdate?tk=" + token + "&id=" + id + "&tv=" + AesUtils.encrypt(token, key);
                    break;
                case DETECTION_DETAIL:
                    url = "https://gateway.example/jc/detectionResult/view?tk=" + token + "&id=" + id + "&tv=" + AesUtils.encrypt(token, key);
                    break;
                case SEQUENCE_DETAIL:
                    url = "https://gateway.example/jc/sequence/view?tk=" + token + "&id=" + id + "&tv=" + AesUtils.encrypt(token, key);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
        }

        if (StringUtils.isBlank(url)) {
            return;
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            // Loads every link inside this WebView instead of handing it to another app. Returning
            // true tells the WebView the navigation has been handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Replaces the current page with the error page bundled in the app's assets.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //加载本地html文件
                view.loadUrl("file:///android_asset/error.html");
            }
        });
        // The page relies on JavaScript, DOM storage and geolocation, which are all enabled below
        // before the bridge is added.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 是否允许访问文件
        webSettings.setAllowFileAccess(true);
        // 启用数据库存储
        webSettings.setDatabaseEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir(
                "database", Context.MODE_PRIVATE).getPath());

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 添加js交互接口类，并起别名 wjj
        webView.addJavascriptInterface(new JsInterface(), "wjj");

        MyWebChromeClient myWebChromeClient = new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the loading dialog is dismissed. Any lower value creates and shows it,
                // but only once, while dialogLoadPage is still null.
                if (newProgress == 100) {
                    if (dialogLoadPage != null && dialogLoadPage.isShowing()) {
                        dialogLoadPage.dismiss();
                    }
                } else {
                    if (dialogLoadPage == null) {
                        dialogLoadPage = ProgressDialog.createProgressDialog(getActivity(), "");
                        dialogLoadPage.setCanceledOnTouchOutside(false);
                        dialogLoadPage.show();
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                callback.invoke(origin, true, false);

            }
        };

        // MyWebChromeClient forwards the page's file-input requests here. fileChose receives a
        // single-Uri callback and fileChose5 an array callback, and each is held until onResult
        // answers it.
        myWebChromeClient.setWebCall(new MyWebChromeClient.WebCall() {
            @Override
            public void fileChose(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public void fileChose5(ValueCallback<Uri[]> uploadMsg) {
                openFileChooserImplForAndroid5(uploadMsg);
            }
        });
        webView.setWebChromeClient(myWebChromeClient);

        webSettings.setBlockNetworkImage(false);
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on, so the call is guarded by the SDK
            // check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Pending file-chooser callbacks. Each is set when a chooser opens and cleared in onResult
     * after one value has been delivered.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Also used as request codes in onActivityResult, so they must stay different from the
     * REQUEST_* values.
     */
    public static final int FILECHOOSER_RESULTCODE = 4;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5;

    /**
     * 打开文件选择器
     *
     * @param uploadMsg
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        this.getActivity().startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    /**
     * Same as openFileChooserImpl, but for the array-based callback, with its own request code so
     * onResult can tell the two apart.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        this.getActivity().startActivityForResult(
                Intent.createChooser(contentSelectionIntent, "File Chooser"),
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * 处理文件选择结果
     * @param resultCode
     * @param intent
     */
    public void onResult(int requestCode,int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // The result is treated as empty when there is no intent or resultCode is not
            // RESULT_OK.
            Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null
                    : intent.getData();
            if (result != null) {
                result = Uri.fromFile(new File(MediaUtility.getPath(getActivity(), result)));
                mUploadMessage.onReceiveValue(result);
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null
                    : intent.getData();
            if (result != null) {
                result = Uri.fromFile(new File(MediaUtility.getPath(getActivity(), result)));
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }


    public class JsInterface {

        /**
         * Lets the page close the screen. finish() sets RESULT_OK before finishing, and it is
         * posted because bridge calls do not run on the UI thread.
         */
        @JavascriptInterface
        public void startFunction() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public String[] getLocation() {
            String[] stringsList = new String[2];
            //当前的位置信息
            stringsList[0] = ((MainApplication) (getActivity().getApplication())).getUserLocationPlace();

            Location location = ((MainApplication) (getActivity().getApplication())).getUserLocation();
            if (location != null) {
                stringsList[1] = location.getLatitude() + "," + location.getLongitude();
            }

            return stringsList;
        }

        @JavascriptInterface
        public void getGps() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startLocation();
                }
            });
        }

        @JavascriptInterface
        public void startMap() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent mapIntent = new Intent(getActivity(), MapActivity.class);
                    getActivity().startActivityForResult(mapIntent, REQUEST_MAP);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }
    }


    /**
     * Created once in initLocation and reused by every startLocation call.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * The listener stops the client after the first callback, whether or not the fix succeeded, so
     * each startLocation yields at most one result. A null callback is ignored and does not stop
     * the client.
     */
    private void initLocation() {

        //定位回调监听
        AMapLocationListener listener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means success. Only latitude and longitude are copied into a
                    // plain Location, which is posted as message 5 to reach the page.
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功，把经纬度发给页面
                        Location location = new Location("");
                        location.setLatitude(aMapLocation.getLatitude());
                        location.setLongitude(aMapLocation.getLongitude());
                        sendHandlerMessageAndObject(5, location);
                        mLocationClient.stopLocation();
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        LogUtil.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        mLocationClient.stopLocation();
                    }

                }
            }
        };
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(listener);
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化AMapLocationClientOption对象
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //优先返回最新的定位结果
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Asks the server for the address of a coordinate string. A null result or a transport failure
     * posts message 8, which shows the address_fail toast.
     */
    private void getAddressByGps(String gps) {
        DtoRequestGaoDeMap dtoRequestGaoDeMap = new DtoRequestGaoDeMap();
        dtoRequestGaoDeMap.gps = gps;

        ServerRequest2.doRequest(ServerApiUri.UriForGCJ02, dtoRequestGaoDeMap, new BllListener<DtoResultGaoDeAddress>() {
            @Override
            public void onFinish(DtoResultGaoDeAddress dtoResult) throws Exception {
                if (dtoResult != null) {
                    sendHandlerMessageAndObject(5, dtoResult.getGpsAddress());
                } else {
                    sendHandlerMessage(8);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                sendHandlerMessage(8);
            }
        });
    }

    /**
     * Back finishes directly without a result, unlike finish(), which sets RESULT_OK. For
     * feed_submit, validateInfo returning true means an error text was shown and nothing more
     * happens.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.tv_task_type, R.id.tv_task_farm, R.id.tv_task_customer, R.id.feed_submit, R.id.tv_task_sample})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.tv_task_type:
                showSingleChoiceDialog(getActivity().getResources().getStringArray(R.array.task_type));
                break;
            case R.id.tv_task_farm:
                // Opens the farm list with the boolean extra "type" set. onActivityResult expects
                // a DtoResultFarmInfo under the "result" key.
                Intent intent = new Intent(getActivity(), FarmListActivity.class);
                intent.putExtra("type", true);
                getActivity().startActivityForResult(intent, REQUEST_FARM);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_task_customer:
                // The customer list replies in the same way, with a DtoResultCustomerInfo under
                // "result".
                Intent intentCustomer = new Intent(getActivity(), CustomerListActivity.class);
                getActivity().startActivityForResult(intentCustomer, REQUEST_CUSTOMER);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.feed_submit:
                if (validateInfo()) return;
                break;
            default:
                break;
        }
    }

    /**
     * 选择任务检测类型
     *
     * @param items
     */
    private void showSingleChoiceDialog(final String[] items) {
        if (items == null || items.length <= 0) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Guards against an index outside the array, in which case the dialog is
                        // closed without changing the form.
                        if (which < 0 || which >= items.length) {
                            dialog.dismiss();
                            return;
                        }
                        tv_task_type.setText(items[which]);
                        rl_task_farm.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
                        rl_task_customer.setVisibility(which == 1 ? View.VISIBLE : View.GONE);
                        rl_task_sample.setVisibility(which == 2 ? View.VISIBLE : View.GONE);
                        dialog.dismiss();
                    }
                }).create().show();

    }

    /**
     * Builds the task from the form, the location cached in MainApplication and, when a Bluetooth
     * device is connected, its DNA as terminal id. It stops with a login_not toast if no user id
     * is set. Only the id of the visible row is sent. Server success finishes with RESULT_OK; a
     * server error posts 1 with the server text, and a transport failure posts 1 with the default
     * text.
     */
    private void submit() {
        DtoTaskAddRequest taskAddRequest = new DtoTaskAddRequest();
        DtoQyJcTaskInfo taskInfo = new DtoQyJcTaskInfo();
        taskInfo.setName(editTask.getText().toString().trim());
        taskInfo.setLocation(((MainApplication) (getActivity().getApplication())).getUserLocationPlace());
        Location location = ((MainApplication) (getActivity().getApplication())).getUserLocation();
        if (location != null)
            taskInfo.setGps(location.getLatitude() + "," + location.getLongitude());
        ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
        if (connectedDeviceDto != null) {
            taskInfo.setTerminalId(connectedDeviceDto.getDeviceDNA());
        }
        if (StringUtils.isBlank(MainApplication.getLoginUserId())) {
            ToastUtils.showShort(getString(R.string.login_not));
            return;
        }
        taskInfo.setUserId(MainApplication.getLoginUserId());
        if (rl_task_farm.getVisibility() == View.VISIBLE)
            taskInfo.setFarmId(farmId);
        if (rl_task_customer.getVisibility() == View.VISIBLE)
            taskInfo.setCustomerId(customerId);
        if (rl_task_sample.getVisibility() == View.VISIBLE)
            taskInfo.setSampleId(sampleId);
        taskInfo.setRemark(editRemark.getText().toString().trim());
        taskAddRequest.entity = taskInfo;
        ServerRequest2.doRequest(ServerApiUri.UriForTaskAdd, taskAddRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dtoResult) throws Exception {
                // finish() is called from the request callback, not through the handler.
                if (dtoResult.resultCode.equals(ResultCode.success)) {
                    finish();
                } else {
                    sendHandlerMessageAndObject(1, dtoResult.resultMessage);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                sendHandlerMessage(1);
            }
        });
    }

    /**
     * Same request as submit, plus the record id from the intent, sent to the modify endpoint.
     * Failures use code 2 and the modify_fail default text. Unlike submit, it does not check for a
     * logged-in user.
     */
    private void modify() {
        DtoTaskAddRequest taskModifyRequest = new DtoTaskAddRequest();
        DtoQyJcTaskInfo taskInfo = new DtoQyJcTaskInfo();
        taskInfo.setId(id);
        taskInfo.setName(editTask.getText().toString().trim());
        taskInfo.setLocation(((MainApplication) (getActivity().getApplication())).getUserLocationPlace());
        Location location = ((MainApplication) (getActivity().getApplication())).getUserLocation();
        if (location != null)
            taskInfo.setGps(location.getLatitude() + "," + location.getLongitude());
        ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
        if (connectedDeviceDto != null) {
            taskInfo.setTerminalId(connectedDeviceDto.getDeviceDNA());
        }
        if (rl_task_farm.getVisibility() == View.VISIBLE)
            taskInfo.setFarmId(farmId);
        if (rl_task_customer.getVisibility() == View.VISIBLE)
            taskInfo.setCustomerId(customerId);
        if (rl_task_sample.getVisibility() == View.VISIBLE)
            taskInfo.setSampleId(sampleId);
        taskInfo.setRemark(editRemark.getText().toString().trim());
        taskModifyRequest.entity = taskInfo;


        ServerRequest2.doRequest(ServerApiUri.UriForTaskModify, taskModifyRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dtoResult) throws Exception {
                if (dtoResult.resultCode.equals(ResultCode.success)) {
                    finish();
                } else {
                    sendHandlerMessageAndObject(2, dtoResult.resultMessage);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                sendHandlerMessage(2);
            }
        });
    }

    /**
     * RESULT_OK tells the caller that the screen closed after a completed action.
     */
    private void finish() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 验证是否应该提交
     *
     * @return
     */
    private boolean validateInfo() {
        if (StringUtils.isBlank(editTask.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_task_name);
            return true;
        }
        if (StringUtils.isBlank(tv_task_type.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.choice_task_detection_type);
            return true;
        }
        if (rl_task_farm.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(tv_task_farm.getText().toString().trim())) {
                notifyWordPrefile1.setText(R.string.choice_task_farm);
                return true;
            }
        }
        if (rl_task_customer.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(tv_task_customer.getText().toString().trim())) {
                notifyWordPrefile1.setText(R.string.choice_task_customer);
                return true;
            }
        }
        if (rl_task_sample.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(tv_task_sample.getText().toString().trim())) {
                notifyWordPrefile1.setText(R.string.choice_task_sample);
                return true;
            }
        }
        return false;
    }


    public void onRequestPermissionsResult(int requestCode, int[] grantResult) {

    }

    /**
     * The host activity has to forward its results here. data is used only when resultCode is
     * RESULT_OK, and unmatched codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_FARM:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // A null farm result leaves farmId and the label unchanged. A blank farm name
                    // is shown as an empty label.
                    DtoResultFarmInfo dtoResultFarmInfo = (DtoResultFarmInfo) bundle.getSerializable("result");
                    if (dtoResultFarmInfo != null) {
                        farmId = dtoResultFarmInfo.getId();
                        tv_task_farm.setText(StringUtils.isBlank(dtoResultFarmInfo.getFarmName()) ? "" : dtoResultFarmInfo.getFarmName());
                    }
                }
                break;
            case REQUEST_CUSTOMER:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    DtoResultCustomerInfo dtoResultCustomerInfo = (DtoResultCustomerInfo) bundle.getSerializable("result");
                    if (dtoResultCustomerInfo != null) {
                        customerId = dtoResultCustomerInfo.getId();
                        tv_task_customer.setText(StringUtils.isBlank(dtoResultCustomerInfo.getName()) ? "" : dtoResultCustomerInfo.getName());
                    }
                }
                break;
            case REQUEST_SAMPLE:
                break;

            case FILECHOOSER_RESULTCODE:
                // Both file-chooser codes go to onResult, which tells them apart again by
                // requestCode.
                onResult(requestCode,resultCode, data);
                break;
            case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                onResult(requestCode,resultCode, data);
                break;
            case REQUEST_MAP:
                if (resultCode == Activity.RESULT_OK) {
                    // The map screen returns the coordinates as two string extras. Both must be
                    // non-blank to be joined as "lat,lng" and passed to locationSuccessApp;
                    // otherwise a location_error toast is shown.
                    String Latitude = data.getStringExtra("Latitude");
                    String Longitude = data.getStringExtra("Longitude");
                    if (!StringUtils.isBlank(Latitude) && !StringUtils.isBlank(Longitude)) {
                        String resultStr = Latitude + "," + Longitude;
                        webView.loadUrl("javascript:locationSuccessApp('" + resultStr + "')");
                    } else {
                        ToastUtils.showShort(getString(R.string.location_error));
                    }

                }
                break;
            default:
                break;
        }
    }

    public void onDestroy() {

    }

    /**
     * Returns true when the WebView handled back by moving through its history. false means there
     * is no history, so the caller handles the key itself.
     */
    public boolean onKeyDown() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
