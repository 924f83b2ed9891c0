/*
 * Records a customer visit through a form that either takes a new entry or shows an existing
 * record read-only when one arrives in the launching intent. Setup binds fonts, the photo grid and
 * the location client and prefetches the visit ways; a new entry then locates the device and asks
 * the server for the matching address. Submit validates the fields, uploads up to six photos, then
 * posts the form with the image id the upload returns. Location and network callbacks report back
 * as numbered messages to a Handler, which updates views, shows dialogs or finishes with
 * RESULT_OK. imagePaths, shared with the grid adapter, holds a marker entry that draws the
 * add-photo tile.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.stetho.common.LogUtil;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterFeed;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.PermissionUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoRequestGaoDeMap;
import com.syveno.animaldetection.infrastructure.dto.DtoResultCustomerInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitWayInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitWayList;
import com.syveno.animaldetection.infrastructure.dto.DtoVisitRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.view.PhotoPreviewIntent;
import com.syveno.animaldetection.view.activity.company.CustomerListActivity;
import com.syveno.animaldetection.widget.MyGridView;
import com.syveno.utils.FileUtils;
import com.syveno.utils.ImageUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityVisitAddDelegate extends AppDelegate implements RecyclerViewClickListener<String> {
    /*************************************************-view-******************************************/
    @Bind(R.id.image_grid_view)
    MyGridView gridView;
    /**
     * These view fields are assigned by the generated binder in the same package, which is why
     * they are package-private rather than private.
     */
    @Bind(R.id.tv_visit_customer)
    TextView tv_visit_customer;
    @Bind(R.id.tv_visit_location)
    TextView tv_visit_location;
    @Bind(R.id.tv_visit_time)
    TextView tv_visit_time;
    @Bind(R.id.tv_visit_way)
    TextView tv_visit_way;
    @Bind(R.id.editCompany)
    EditText editCompany;
    @Bind(R.id.editContactName)
    EditText editContactName;
    @Bind(R.id.editContact)
    EditText editContact;
    @Bind(R.id.editVisitContent)
    EditText editVisitContent;
    @Bind(R.id.editVisitResult)
    EditText editVisitResult;
    @Bind(R.id.editRemark)
    EditText editRemark;
    /**
     * Shows the hint for the first rule validateInfo finds unmet, and is hidden in view mode.
     */
    @Bind(R.id.notify_word_prefile1)
    TextView notifyWordPrefile1;
    /**
     * Its visibility doubles as the edit-mode flag: the grid click and restoreAddTile test whether
     * it is visible.
     */
    @Bind(R.id.feed_submit)
    Button feed_submit;
    @Bind(R.id.txtTopTitle)
    TextView title;
    /*************************************************view*********************************************/
    private Dialog dialog;
    private IUploadImageService iUploadImageService;
    /**
     * Reset to the current moment each time the time picker opens.
     */
    private Calendar now;
    /**
     * Null until the visit-way list has loaded; onClick uses null to decide whether to query, and
     * the way dialog reads the chosen entry's id from here by index.
     */
    private List<DtoResultVisitWayInfo> visitWays;
    /**
     * Set only from the customer picker's result; validateInfo blocks submit while it is null, and
     * submit reads its id.
     */
    private DtoResultCustomerInfo dtoResultCustomerInfo;
    /**
     * VisitAddress is filled by the address lookup through message 5, and VisitWayId by the
     * visit-way dialog; both must be non-blank to submit.
     */
    private String VisitAddress, VisitWayId;
    private String TAG = getClass().getSimpleName();
    /**
     * Caps the photos for selection, for upload and for showing the add tile.
     */
    private int MAXIMAGENUM = 6;
    private AdapterFeed gridAdapter;
    /**
     * Marker entry kept in imagePaths to draw the add-photo tile; it is never uploaded, is removed
     * before real paths are counted or appended, and is re-added while room remains.
     */
    private String LASTIMAGEITEM = "0000001";
    /**
     * Handed to AdapterFeed in initGridView; every edit is followed by notifyDataSetChanged so the
     * grid redraws.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /*************************************************location*****************************************/
    //定位是否获得经纬度
    private Boolean isHasLocation = false;
    /**
     * Stops startLocation from starting a second request while one is pending; the listener clears
     * it after every callback.
     */
    private Boolean islocationing = false;
    //声明定位客户端及其参数对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Built on the first startLocation, reused by later calls and dropped in onDestroy.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Coordinates as "latitude,longitude" text, stored only once the server returns an address for
     * them or taken from a viewed record; validateInfo requires it to be non-blank.
     */
    private String gps = "";

    /**
     * Request codes are matched in onActivityResult and onRequestPermissionsResult, so each must
     * differ from REQUEST_VISIT_CUSTOMER, REQUEST_SD_PERMISSION and REQUEST_SWEEP_PERMISSION
     * declared further down.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_MAP = 3;
    /**
     * Message codes: 0 submit succeeded, 1 form post failed with a retry id, 2 photo upload
     * failed, 3 visit ways fetched after a tap, 4 coordinates ready, 5 address ready, 6 and 7
     * visit-way fetch empty or failed, 8 address lookup failed. Each is handled on this Handler's
     * looper, so callbacks can report here rather than touch views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissDialog();
                    finish();
                    break;
                case 1://信息提交失败
                    dismissDialog();
                    String msgStr = (String) msg.obj;
                    // The id is read from the Bundle added by the three-argument
                    // sendHandlerMessageAndObject; it is the uploaded image id, or empty when
                    // there were no photos, and the retry button sends it again.
                    String id = msg.getData() != null ? msg.getData().getString("id") : "";
                    // An empty message, which onFail in submit always sends, falls back to the
                    // generic failure text.
                    msgStr = TextUtils.isEmpty(msgStr) ? getString(R.string.upload_info_failed) : msgStr;
                    showInfoUploadMessageDialog(msgStr, id);
                    break;
                case 2://图片上传失败
                    dismissDialog();
                    String photoMsgStr = TextUtils.isEmpty((String) msg.obj) ? getString(R.string.upload_photo_failed) : (String) msg.obj;
                    new MessageDialog(getActivity()).showConfirmMsg(photoMsgStr, null);
                    break;
                case 3:
                    DtoResultVisitWayList data = (DtoResultVisitWayList) msg.obj;
                    // A null result and an empty list both end in the same toast.
                    if (data != null && data.getVisitTypes() != null && data.getVisitTypes().size() > 0) {
                        // Caching the list lets later taps on the way field open the dialog
                        // without another request.
                        visitWays = data.getVisitTypes();
                        if (visitWays.size() > 0) {
                            //给出选项
                            String[] chooses = new String[visitWays.size()];
                            for (int i = 0; i < visitWays.size(); i++) {
                                chooses[i] = visitWays.get(i).getName();
                            }
                            showSingleChoiceDialog(chooses);
                        } else {
                            ToastUtils.showShort(getString(R.string.visit_way_null));
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.visit_way_null));
                    }
                    break;
                case 4:
                    String result = (String) msg.obj;
                    // msg.obj is the "lat,lng" text built in the location listener, for example
                    // "30.5,114.3".
                    getAddressByGps(result);
                    break;
                case 5:
                    String gpsAddress = (String) msg.obj;
                    // VisitAddress is set only here, together with the label, so validateInfo
                    // checks the looked-up address rather than whatever text the label shows.
                    VisitAddress = gpsAddress;
                    tv_visit_location.setText(gpsAddress);
                    break;
                case 6:
                    String msg1 = (String) msg.obj;
                    // An empty server message falls back to the standard "no visit way" text; case
                    // 7 does the same for a failed request.
                    ToastUtils.showShort(TextUtils.isEmpty(msg1) ? getString(R.string.visit_way_null) : msg1);
                    break;
                case 7:
                    String msg2 = (String) msg.obj;
                    ToastUtils.showShort(TextUtils.isEmpty(msg2) ? getString(R.string.visit_way_fail) : msg2);
                    break;
                case 8:
                    String msg3 = (String) msg.obj;
                    ToastUtils.showShort(TextUtils.isEmpty(msg3) ?
                            getString(R.string.address_fail) : msg3);
                    break;
            }
        }
    };

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_visit_add;
    }

    /**
     * Stops overlapping visit-way requests; both callbacks clear it.
     */
    private boolean isQuerying = false;

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.iconVisitCustomer);
        FontManager.setFontIcon(getRootView(), R.id.icon_visit_location);
        FontManager.setFontIcon(getRootView(), R.id.iconVisitWay);
        title.setText(getString(R.string.add_visit_record));
        iUploadImageService = ServiceFactory.createUploadImageService();
        // Order matters: initGridView creates gridAdapter before getExtra, because backInfo calls
        // its setters, and initLocation builds mLocationClient before getExtra may call
        // startLocation.
        initGridView();
        initLocation();
        // A quiet prefetch: with isClick false, a result only fills visitWays and a failure shows
        // nothing.
        queryVisitWay(false);
        getExtra();
    }

    private void getExtra() {
        // With no extras, or no DtoResultVisitInfo among them, this is a new record and locating
        // starts; otherwise the record is shown read-only and no location is taken.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            //是否查看
            DtoResultVisitInfo dtoResultVisitInfo = (DtoResultVisitInfo) getActivity().getIntent().getSerializableExtra("DtoResultVisitInfo");
            if (dtoResultVisitInfo != null) {
                setEnable(false);
                backInfo(dtoResultVisitInfo);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    private void backInfo(final DtoResultVisitInfo dtoResultVisitInfo) {
        if (dtoResultVisitInfo == null) {
            return;
        }

        // Text shown for blank fields, chosen by the configured language code.
        String noData = ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN") ? "暂无" : "no";

        title.setText(getString(R.string.look_visit_record));
        tv_visit_location.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitLocation()) ? noData : dtoResultVisitInfo.getVisitLocation());
        // gps takes the placeholder too when the record has no coordinates.
        gps = StringUtils.isBlank(dtoResultVisitInfo.getGps()) ? noData : dtoResultVisitInfo.getGps();
        tv_visit_customer.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitCustomerName()) ? noData : dtoResultVisitInfo.getVisitCustomerName());
        editContactName.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitName()) ? noData : dtoResultVisitInfo.getVisitName());
        editCompany.setText(StringUtils.isBlank(dtoResultVisitInfo.getCompany()) ? noData : dtoResultVisitInfo.getCompany());

        editContact.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitPhone()) ? noData : dtoResultVisitInfo.getVisitPhone());
        tv_visit_time.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitTime()) ? noData : dtoResultVisitInfo.getVisitTime());
        editVisitContent.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitContent()) ? noData : dtoResultVisitInfo.getVisitContent());
        tv_visit_way.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitTypeName() + "") ? noData : dtoResultVisitInfo.getVisitTypeName() + "");
        editVisitResult.setText(StringUtils.isBlank(dtoResultVisitInfo.getVisitResult()) ? noData : dtoResultVisitInfo.getVisitResult());

        editRemark.setText(!StringUtils.isBlank(dtoResultVisitInfo.getRemark()) ? dtoResultVisitInfo.getRemark() : noData);

        // The validation hint is hidden because nothing can be submitted in view mode.
        notifyWordPrefile1.setVisibility(View.INVISIBLE);

        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        // The record's image URLs join the list, the marker that initGridView added is removed so
        // no add tile shows, and both adapter flags are switched off.
        if (dtoResultVisitInfo.getImgUrlList() != null && dtoResultVisitInfo.getImgUrlList().size() > 0) {
            List<String> imgs = dtoResultVisitInfo.getImgUrlList();
            imagePaths.addAll(imgs);
            if (imagePaths.contains(LASTIMAGEITEM)) {
                imagePaths.remove(LASTIMAGEITEM);
            }
            gridAdapter.setChange(false);
            gridAdapter.setDisplay(false);
        } else {
            // With no images the whole grid is hidden.
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding submit here also puts the grid in view-only behaviour, since the grid click and
     * restoreAddTile test submit's visibility.
     */
    private void setEnable(boolean isEnable) {
        tv_visit_location.setEnabled(isEnable);
        tv_visit_customer.setEnabled(isEnable);
        editCompany.setEnabled(isEnable);
        editContactName.setEnabled(isEnable);
        editContact.setEnabled(isEnable);
        tv_visit_time.setEnabled(isEnable);
        editVisitContent.setEnabled(isEnable);
        tv_visit_way.setEnabled(isEnable);
        editVisitResult.setEnabled(isEnable);
        editRemark.setEnabled(isEnable);

        feed_submit.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    private void initLocation() {
        AMapLocationListener mlocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means success: the coordinates go to the Handler as "lat,lng",
                    // isHasLocation stops later taps from relocating, and stopLocation makes this
                    // a single fix.
                    if (aMapLocation.getErrorCode() == 0) {
                        // 定位成功回调信息，设置相关消息
                        isHasLocation = true;
                        sendHandlerMessageAndObject(4, aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                        mLocationClient.stopLocation();
                    } else {
                        //显示错误信息，ErrCode是错误码，errInfo是错误信息
                        LogUtil.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // On error the label shows a failure text and isHasLocation stays false,
                        // so tapping the location field starts another attempt.
                        tv_visit_location.setText(getString(R.string.location_error));
                        mLocationClient.stopLocation();
                    }
                }
                // Cleared after every callback, including a null location, so startLocation can
                // run again.
                islocationing = false;
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mlocationListener);
    }

    private void startLocation() {
        // Returns while a request is pending, so a tap during locating does nothing.
        if (islocationing) {
            return;
        }
        islocationing = true;
        tv_visit_location.setText(getString(R.string.location));
        // The option object is built on the first call and reused after that; onDestroy clears it.
        if (mLocationOption == null) {
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * These helpers build a Message and post it to handler, so callbacks on any thread hand their
     * results over instead of touching views.
     */
    private void sendHandlerMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int what, Object object) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * This variant also carries the image id in a Bundle under "id", which case 1 reads back to
     * resubmit.
     */
    private void sendHandlerMessageAndObject(int what, Object object, String id) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Confirm resubmits the form with the same image id, so photos are not uploaded again; cancel
     * does nothing further.
     */
    private void showInfoUploadMessageDialog(String msg, final String resId) {
        new MessageDialog(getActivity()).showOperateMsg("", msg,
                getString(R.string.cancel),
                getString(R.string.upload_again),
                0, "", new OnDialogConfirmCancelListener() {
                    @Override
                    public void confirm(Object object) {
                        submit(resId);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Asks the server to turn "lat,lng" into an address; gps is stored only on a non-null result,
     * so a failed lookup leaves it blank and validateInfo blocks submit.
     */
    private void getAddressByGps(final String gps) {
        DtoRequestGaoDeMap baiduAddressRequest = new DtoRequestGaoDeMap();
        baiduAddressRequest.gps = gps;
        ServerRequest2.doRequest(ServerApiUri.UriForGCJ02, baiduAddressRequest, new BllListener<DtoResultGaoDeAddress>() {
            @Override
            public void onFinish(DtoResultGaoDeAddress dtoResult) throws Exception {
                if (dtoResult != null) {
                    // The qualified name is needed because the parameter gps shadows the field.
                    ActivityVisitAddDelegate.this.gps = gps;
                    sendHandlerMessageAndObject(5, dtoResult.getGpsAddress());
                } else {//获取地址失败
                    sendHandlerMessage(8);
                }
            }

            @Override
            public void onFail(Throwable e) {
                sendHandlerMessage(8);
            }
        });
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.feed_submit, R.id.tv_visit_location, R.id.tv_visit_customer, R.id.tv_visit_time, R.id.tv_visit_way})
    public void onClick(View view) {
        // All bound clicks arrive here and branch on the view id.
        int id = view.getId();
        switch (id) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.feed_submit:
                // validateInfo returns true when a rule fails and has already shown its hint, so
                // true means stop.
                if (validateInfo()) {
                    return;
                }
                // Collects at most MAXIMAGENUM real paths, skipping blanks and the marker; for
                // example [a, b, marker] gives [a, b].
                List<String> wellayImagePaths = new ArrayList<>();
                int count = 0;
                for (int i = 0; i < imagePaths.size(); i++) {
                    String path = imagePaths.get(i);
                    if (!StringUtils.isBlank(path) && !LASTIMAGEITEM.equals(path)) {
                        count++;
                        wellayImagePaths.add(path);
                        if (count >= MAXIMAGENUM) {
                            break;
                        }
                    }
                }
                uploadImages(wellayImagePaths);
                break;
            case R.id.tv_visit_location:
                // Once a fix has succeeded, tapping the location does nothing.
                if (isHasLocation) {//已定位成功则不再定位
                } else {
                    startLocation();
                }
                break;
            case R.id.tv_visit_customer:
                Intent customer = new Intent(getActivity(), CustomerListActivity.class);
                customer.putExtra("type", true);
                // The chosen customer comes back in onActivityResult under REQUEST_VISIT_CUSTOMER.
                getActivity().startActivityForResult(customer, REQUEST_VISIT_CUSTOMER);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_visit_time:
                showTimePickerDialog();
                break;
            case R.id.tv_visit_way:
                // Null means the prefetch has not finished or did not succeed, so query with
                // isClick true, whose result opens the dialog through message 3; if a query is
                // already running the tap is dropped.
                if (visitWays == null) {
                    queryVisitWay(true);
                } else {
                    if (visitWays.size() > 0) {
                        //给出选项
                        String[] chooses = new String[visitWays.size()];
                        for (int i = 0; i < visitWays.size(); i++) {
                            chooses[i] = visitWays.get(i).getName();
                        }
                        showSingleChoiceDialog(chooses);
                    } else {
                        ToastUtils.showShort(getString(R.string.visit_way_null));
                    }
                }
                break;
        }
    }

    private void showTimePickerDialog() {
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(2018, 1, 1);
        picker.setDateRangeEnd(2050, 11, 11);
        picker.setTimeRangeStart(9, 0);
        picker.setTimeRangeEnd(23, 30);
        picker.setTopLineColor(0x66000000);
        picker.setLabelTextColor(0xFF2293F4);
        picker.setDividerColor(0xFF2293F4);
        picker.setSubmitTextColor(0xFF000000);
        picker.setCancelTextColor(0xFF000000);
        now = Calendar.getInstance();
        // Preselects the current moment; Calendar months run from 0, hence the +1 for the picker.
        picker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Stored as "year-month-day hour:minute" from the picker's strings; validation
                // only checks that it is non-blank.
                tv_visit_time.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        picker.show();
    }

    private void showSingleChoiceDialog(final String[] items) {
        // Returns without showing anything when there are no items.
        if (items == null || items.length <= 0) return;
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(getActivity());
        // 第二个参数是默认选项，-1表示不预先选中
        singleChoiceDialog.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which >= 0 && which < items.length) {
                            tv_visit_way.setText(StringUtils.isBlank(items[which]) ? "" : items[which]);
                            // which indexes both items and visitWays, because items were built
                            // from visitWays in the same order.
                            VisitWayId = visitWays.get(which).getId();
                        }
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.create().show();
    }

    /**
     * isClick decides what the user sees: after a tap, results go through message 3, 6 or 7 to a
     * dialog or toast, while the prefetch just stores the list or stays silent.
     */
    private void queryVisitWay(final boolean isClick) {
        if (isQuerying) {
            return;
        }
        isQuerying = true;
        DtoCommonRequest request = new DtoCommonRequest();
        ServerRequest2.doRequest(ServerApiUri.UriForVisitWay, request, new BllListener<DtoResultVisitWayList>() {
            @Override
            public void onFinish(DtoResultVisitWayList result) throws Exception {
                if (result != null && result.getVisitTypes() != null) {
                    if (isClick) {
                        sendHandlerMessageAndObject(3, result);
                    } else {
                        visitWays = result.getVisitTypes();
                    }
                } else {
                    if (isClick) {
                        sendHandlerMessageAndObject(6, result != null ? result.resultMessage : null);
                    }
                }
                isQuerying = false;
            }

            @Override
            public void onFail(Throwable e) {
                if (isClick) {
                    sendHandlerMessage(7);
                }
                isQuerying = false;
            }
        });
    }

    /**
     * With no photos the form is posted at once with an empty image id; otherwise the id the
     * upload returns links the images to the record.
     */
    private void uploadImages(final List<String> sourcePaths) {
        if (sourcePaths != null && sourcePaths.size() > 0) {
            showDialog(getString(R.string.uploading_image));
            iUploadImageService.doUploadFeedbackImages(sourcePaths, new BllListener<UploadImageResponse>() {
                @Override
                public void onFinish(UploadImageResponse uploadImageResponse) throws Exception {
                    // Any result code other than success shows the server message through message
                    // 2.
                    if (uploadImageResponse.resultCode.equals(ResultCode.success)) {
                        submit(uploadImageResponse.id);
                    } else {
                        sendHandlerMessageAndObject(2, uploadImageResponse.resultMessage);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    sendHandlerMessage(2);
                }
            });
        } else {
            submit("");
        }
    }

    /**
     * Reads every field at call time, so a retry from the failure dialog sends the current form
     * with the old image id. dtoResultCustomerInfo must be non-null here, which validateInfo
     * ensures before the first call.
     */
    private void submit(final String resId) {
        showDialog(getString(R.string.submit_info));
        DtoVisitRequest visitRequest = new DtoVisitRequest();
        visitRequest.images = resId;
        visitRequest.customerInfoId = dtoResultCustomerInfo.getId();
        visitRequest.visitName = editContactName.getText().toString().trim();
        visitRequest.company = editCompany.getText().toString().trim();
        visitRequest.visitPhone = editContact.getText().toString().trim();
        visitRequest.visitContent = editVisitContent.getText().toString().trim();
        visitRequest.visitTime = tv_visit_time.getText().toString().trim();
        // Location and gps come from the lookup, not from the label text.
        visitRequest.visitLocation = VisitAddress;
        visitRequest.gps = gps;
        visitRequest.dictId = VisitWayId;
        visitRequest.visitResult = editVisitResult.getText().toString().trim();
        visitRequest.remark = editRemark.getText().toString().trim();
        ServerRequest2.doRequest(ServerApiUri.UriForVisitAdd, visitRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData dtoResult) throws Exception {
                if (dtoResult.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(0);
                } else {
                    sendHandlerMessageAndObject(1, dtoResult.resultMessage, resId);
                }
            }

            @Override
            public void onFail(Throwable e) {
                sendHandlerMessageAndObject(1, "", resId);
            }
        });
    }

    private void finish() {
        // RESULT_OK tells the launching screen that a record was added.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Changes the text of a dialog that is already showing, on the UI thread; any failure is saved
     * through UploadExceptionSingle rather than thrown.
     */
    private void progressShowMsg(final String string) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        ProgressDialog.setDialogMsg(dialog, string);
                    }
                } catch (Exception e) {
                    UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), getClass().getName()));
                }
            }
        });
    }

    /**
     * One progress dialog is created and then reused: later calls change its message and show it
     * again.
     */
    private void showDialog(String msg) {
        if (dialog == null) {
            dialog = ProgressDialog.createProgressDialog(getActivity(), msg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            progressShowMsg(msg);
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Checks the rules in on-screen order, stops at the first failure, writes its hint and returns
     * true; remark and photos are optional.
     */
    private boolean validateInfo() {
        if (StringUtils.isBlank(VisitAddress) || StringUtils.isBlank(gps)) {
            notifyWordPrefile1.setText(R.string.input_visit_place);
            return true;
        }
        if (dtoResultCustomerInfo == null) {
            notifyWordPrefile1.setText(R.string.input_visit_customer);
            return true;
        }
        if (StringUtils.isBlank(editCompany.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_customer_company);
            return true;
        }
        if (StringUtils.isBlank(editContactName.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_customer_contact_name);
            return true;
        }
        if (StringUtils.isBlank(editContact.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_customer_contact);
            return true;
        }
        if (StringUtils.isBlank(tv_visit_time.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_visit_time);
            return true;
        }
        if (StringUtils.isBlank(editVisitContent.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_visit_content);
            return true;
        }
        if (StringUtils.isBlank(VisitWayId)) {
            notifyWordPrefile1.setText(R.string.input_visit_way);
            return true;
        }
        if (StringUtils.isBlank(editVisitResult.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_visit_result);
            return true;
        }
        return false;
    }

    private static final int REQUEST_VISIT_CUSTOMER = 2;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (mSelected != null) {
                        // A single result whose authority matches the capture provider set in
                        // seletPhoto comes from the camera and is read by file name from external
                        // storage; all other picks go through StorePictures.
                        if (mSelected.size() == 1) {
                            Uri uri = mSelected.get(0);
                            String authority = uri.getEncodedAuthority();
                            if (authority.equals("com.syveno.animaldetection.fileprovider")) {
                                try {
                                    String pictureName = uri.getPath();
                                    int start = pictureName.lastIndexOf("/");
                                    int end = pictureName.length();
                                    // 原图
                                    pictureName = pictureName.substring(start + 1, end);
                                    File sdPictureFile = new File(Environment.getExternalStorageDirectory(), pictureName);
                                    String path1 = sdPictureFile.getPath();
                                    // A shrunken copy is saved under FileUtil.getWellayPath, and
                                    // only that copy's path enters list1.
                                    Bitmap photoBmp = ImageUtils.readImageToSmall(path1);
                                    String addImage = FileUtil.getWellayPath() + pictureName;
                                    FileUtils.saveBitmapToFile(photoBmp, addImage);
                                    list1.clear();
                                    list1.add(addImage);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                StorePictures(mSelected);
                            }
                        } else {
                            StorePictures(mSelected);
                        }
                    }
                    // loadAdpater merges list1 into imagePaths, skipping duplicates with a toast.
                    loadAdpater(list1);
                } else {
                    // A cancelled pick puts back the add tile that was removed when the grid was
                    // tapped.
                    restoreAddTile();
                }
                break;
            case REQUEST_PREVIEW_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The preview returns the whole remaining list, so imagePaths is cleared and
                    // rebuilt from it.
                    ArrayList<String> ims = data.getStringArrayListExtra("preview_result");
                    imagePaths.clear();
                    loadAdpater(ims);
                } else {
                    restoreAddTile();
                }
                break;
            case REQUEST_VISIT_CUSTOMER:
                if (resultCode == getActivity().RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    DtoResultCustomerInfo info = (DtoResultCustomerInfo) bundle.getSerializable("result");
                    if (info != null) {
                        dtoResultCustomerInfo = info;
                        // The customer's name fills both the customer label and the company field.
                        tv_visit_customer.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
                        editContactName.setText(TextUtils.isEmpty(info.getContactName()) ? "" : info.getContactName());
                        editCompany.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
                        editContact.setText(TextUtils.isEmpty(info.getContactPhone()) ? "" : info.getContactPhone());
                    }
                }
                break;
        }
    }

    /**
     * Each Uri is resolved to a file path, shrunk and saved as a copy; a failing image is logged
     * and skipped, so list1 can be shorter than the selection.
     */
    private void StorePictures(List<Uri> mSelected) {
        list1.clear();
        for (int i = 0; i < mSelected.size(); i++) {
            try {
                String oldPath = getRealFilePath(mSelected.get(i));
                Bitmap photoBmp = ImageUtils.readImageToSmall(oldPath);
                String newPath = FileUtil.getWellayPath() + new File(oldPath).getName();
                FileUtils.saveBitmapToFile(photoBmp, newPath);
                list1.add(newPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null scheme or a file Uri yields its path, a content Uri yields the MediaStore DATA
     * column, and any other scheme or a missing column yields null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Staging list of the compressed copies from the latest pick, cleared at the start of each
     * pick.
     */
    ArrayList<String> list1 = new ArrayList<>();

    private void initGridView() {
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // The marker is removed on every tap; later paths put it back through loadAdpater
                // or restoreAddTile.
                imagePaths.remove(LASTIMAGEITEM);
                if (LASTIMAGEITEM.equals(item)) {
                    // Storage permissions are checked first, then the camera through
                    // PermissionUtil; denied requests resume in onRequestPermissionsResult.
                    if (judgeSDPermission()) {
                        if (PermissionUtil.validateCamera(getActivity(), REQUEST_SWEEP_PERMISSION))
                            seletPhoto();
                    } else {
                        List<String> permissions = new ArrayList<String>();
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), REQUEST_SD_PERMISSION);
                    }
                } else {
                    PhotoPreviewIntent intent = null;
                    // The preview is opened in its editable form only while submit is visible.
                    if (feed_submit.getVisibility() == View.VISIBLE) {
                        intent = new PhotoPreviewIntent(getActivity(),true);
                    } else {
                        intent = new PhotoPreviewIntent(getActivity());
                    }
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    getActivity().startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The marker is added at setup so an empty grid still shows the add tile.
        imagePaths.add(LASTIMAGEITEM);
        gridAdapter = new AdapterFeed(imagePaths, getActivity(), this);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Appends new paths, then re-adds the marker only below six entries: 5 photos show 5 plus the
     * add tile, 6 photos show no add tile.
     */
    private void loadAdpater(ArrayList<String> imagePathList) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        if (imagePaths.contains(LASTIMAGEITEM)) {
            imagePaths.remove(LASTIMAGEITEM);
        }
        for (String path : imagePathList) {
            if (!imagePaths.contains(path)) {
                imagePaths.add(path);
            } else {
                ToastUtils.showShort(getString(R.string.two_images));
            }
        }
        if (imagePaths.size() < 6) {
            imagePaths.add(LASTIMAGEITEM);
        } else {
            if (imagePaths.contains(LASTIMAGEITEM)) {
                imagePaths.remove(LASTIMAGEITEM);
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the client and releases it.
     */
    public void onDestroy() {
        mLocationOption = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    private static final int REQUEST_SD_PERMISSION = 30;

    /**
     * Both read and write storage must be granted.
     */
    private boolean judgeSDPermission() {
        return ContextCompat.checkSelfPermission(MainApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限申请结果
     *
     * @param requestCode
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Only the first grant result is checked.
        switch (requestCode) {
            case REQUEST_SWEEP_PERMISSION:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    seletPhoto();
                } else {
                    restoreAddTile();
                }
                break;
            case REQUEST_SD_PERMISSION:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    seletPhoto();
                } else {
                    showToast(R.string.permission_sd_deny);
                    restoreAddTile();
                }
                break;
        }
    }

    private static final int REQUEST_SWEEP_PERMISSION = 8;

    /**
     * Re-adds the marker only in edit mode, when it is absent and there are fewer photos than the
     * cap.
     */
    private void restoreAddTile() {
        if (feed_submit.getVisibility() == View.VISIBLE && !imagePaths.contains(LASTIMAGEITEM)
                && imagePaths.size() < MAXIMAGENUM) {
            imagePaths.add(LASTIMAGEITEM);
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void seletPhoto() {
        if (imagePaths.size() > MAXIMAGENUM) {
            ToastUtils.showShort(getString(R.string.max_image));
            return;
        }
        if (imagePaths.contains(LASTIMAGEITEM)) {
            imagePaths.remove(LASTIMAGEITEM);
        }
        // max is taken after the marker is removed: 2 photos plus the marker leave 6 - 2 = 4 more.
        int max = MAXIMAGENUM - imagePaths.size();
        Matisse.from(getActivity())
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//只显示JPEG和PNG图片
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(max)//可选的最大数
                .gridExpectedSize(400)//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载方式
                .capture(true) // 是否拍照
                .captureStrategy(new CaptureStrategy(true, "com.syveno.animaldetection.fileprovider"))//拍照使用的FileProvider授权
                .forResult(REQUEST_CAMERA_CODE);//请求码，回调时判断用
    }

    /**
     * The adapter's item callback removes that picture from the list.
     */
    @Override
    public void onItemClick(String coach, int position) {
        movePicture(coach);
    }

    /**
     * Removing a photo always frees a slot, so the marker is re-added if it is missing.
     */
    private void movePicture(String path) {
        if (imagePaths == null) {
            return;
        }
        if (imagePaths.contains(path)) {
            imagePaths.remove(path);
        }
        if (!imagePaths.contains(LASTIMAGEITEM)) {
            imagePaths.add(LASTIMAGEITEM);
        }
        gridAdapter.notifyDataSetChanged();
    }
}
