/*
 * Drives the manage tab: it shows the Bluetooth device's connection and lid status on one icon,
 * builds a menu whose optional rows depend on login state and a bit mask from the logged-in user,
 * and routes taps to activities, a global code scan, or device unregister and scan-to-register
 * flows. initWidget must run after the views are bound, because it reads the bound fields, creates
 * the BllSweep and BllEquipmentStatus helpers that later calls use, and registers a local
 * broadcast receiver that destroyView removes. Connection state is read from BluetoothConnectUtils
 * and pushed to the icon on resume, on broadcasts, or through setBluetoothConnectStatus. Scan and
 * permission results reach this class through its public onActivityResult and
 * onRequestPermissionsResult.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.Manifest;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.CommonUtils;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.dto.ConnectedDeviceDto;
import com.syveno.animaldetection.app.utils.bluetooth2.scan.BluetoothScanAndRegister;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.MyActivityManager;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.bluetooth.BllEquipmentStatus;
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.broadcast.BroadcastActions;
import com.syveno.animaldetection.dal.DalEquipment;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultCheckUser;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.view.BottomTab;
import com.syveno.animaldetection.view.activity.EquipmentManageActivity;
import com.syveno.animaldetection.view.activity.ExpertServiceActivity;
import com.syveno.animaldetection.view.activity.GoodsListActivity;
import com.syveno.animaldetection.view.activity.KitManageActivity;
import com.syveno.animaldetection.view.activity.OthersShareActivity;
import com.syveno.animaldetection.view.activity.company.CustomerListActivity;
import com.syveno.animaldetection.view.activity.company.FarmListActivity;
import com.syveno.animaldetection.view.activity.company.VisitListActivity;
import com.syveno.animaldetection.view.fragment.FragmentHome;
import com.syveno.animaldetection.view.fragment.FragmentMe;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.EquipmentInfo;
import com.syveno.utils.domain.ExceptionOccursBeen;

/**
 * The view fields are package-visible rather than private because the binder in this package
 * assigns them directly.
 */
public class FragmentManageDelegate extends AppDelegate {
    /**
     * Request code for the Bluetooth and location permission request; onRequestPermissionsResult
     * matches it to continue to device management.
     */
    private final int permissionRequestManageDeviceCode = 1;
    /**
     * Request code matched in onRequestPermissionsResult to start a scan once the permission is
     * granted.
     */
    private final int REQUEST_SWEEP_PERMISSION = 2;
    /**
     * Passed to BllSweep both when a scan starts and when its result is handled, so both steps use
     * the same code.
     */
    private static final int REQUEST_SWEEP_HANDLE_RESULT = 2;//全局扫码请求码

    /**
     * Request code for the scanner's result; onActivityResult handles only results carrying this
     * code.
     */
    private final int REQUEST_SWEEP_RESULT = 1; // 返回扫码结果请求码
    /**
     * Compared with DtoResultCheckUser.getUserIdentity() in the handler. SALESMAN shows the farm
     * block, NORMAL hides it, and any other identity leaves it as it was.
     */
    private final String SALESMAN = "salesman";//业务人员
    private final String NORMAL = "normal";//普遍人员

    /**
     * These fields are filled by the ViewBinder and nulled by its unbind, so they are only usable
     * while the view is bound.
     */
    @Bind(R.id.txtLayoutTitle)
    TextView title;
    @Bind(R.id.iconTopDeviceStatus)
    ImageView iconDeviceStatus;
    @Bind(R.id.iconTopCodeSweep)
    ImageView iconTopCodeSweep;
    @Bind(R.id.txtManageDeviceMsg)
    TextView txtManageDeviceMsg;


    /**
     * Null until initWidget runs; globalSweep and onActivityResult call it without a check.
     */
    private BllSweep bllSweep;

    /**
     * Null until initWidget runs; resumeView checks for this, while the receiver and
     * setBluetoothConnectStatus do not.
     */
    private BllEquipmentStatus bllEquipmentStatus;
    @Bind(R.id.ll_share_and_expert)
    LinearLayout ll_share_and_expert;
    @Bind(R.id.ll_farm)
    LinearLayout ll_farm;
    @Bind(R.id.viewFarm)
    View viewFarm;
    @Bind(R.id.viewVisit)
    View viewVisit;
    @Bind(R.id.viewCustomer)
    View viewCustomer;
    @Bind(R.id.layoutNavFarm)
    RelativeLayout layoutNavFarm;
    @Bind(R.id.layoutNavVisit)
    RelativeLayout layoutNavVisit;
    @Bind(R.id.layoutNavCustomer)
    RelativeLayout layoutNavCustomer;



    /**
     * Layout whose ids the ViewBinder looks up; onCreateView inflates the same layout.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_manage;
    }


    /**
     * A no-argument Handler uses the Looper of the thread that creates the delegate. Server
     * callbacks post here so that the visibility change runs on that thread and not on the
     * callback's thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only code 1, which carries a DtoResultCheckUser in obj, changes the UI; code 2 from
            // failed checks reaches the handler and has no effect.
            if(msg.what == 1){
                DtoResultCheckUser checkUser = (DtoResultCheckUser) msg.obj;
                if(checkUser != null){
                    // A null identity matches neither constant, because the constants are the
                    // receivers of equals, so the farm block keeps its current visibility.
                    if(SALESMAN.equals(checkUser.getUserIdentity())){
                        ll_farm.setVisibility(View.VISIBLE);
                        //业务员身份
                    }else if(NORMAL.equals(checkUser.getUserIdentity())){
                        ll_farm.setVisibility(View.GONE);
                        //普通用户身份
                    }
                }

            }
        }
    };



    private void sendHandlerMessage(int type){
        // Builds a message with only a type code and no payload.
        Message msg = new Message();
        msg.what = type;
        handler.sendMessage(msg);
    }

    /**
     * Same as sendHandlerMessage, but attaches obj so handleMessage can cast it by type.
     */
    private void sendHandlerMessageAndObject(int type,Object obj){
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    /**
     * 检测该用户是否为业务员
     */
    private void checkUserIsSalesman(){
        // Sends an empty common request; the server decides the identity from the request itself.
        DtoCommonRequest dto = new DtoCommonRequest();
        ServerRequest2.doRequest(ServerApiUri.UriForCheckUser, dto, new BllListener<DtoResultCheckUser>() {
            // On success the result is posted with code 1 so the handler can read the identity;
            // any other result code posts 2.
            @Override
            public void onFinish(DtoResultCheckUser result) throws Exception {
                if(result.resultCode.equals(ResultCode.success)){//成功
                    sendHandlerMessageAndObject(1,result);
                    //判断时业务人员还是普通人员
                }else{//业务返回
                    sendHandlerMessage(2);
                }
            }
            // Network or parsing failures also post code 2, the same as a non-success result.
            @Override
            public void onFail(Throwable t) {
                sendHandlerMessage(2);
            }
        });
    }

    @Override
    public void initWidget() {
        // Everything below assumes the views are already bound, since it uses the bound fields and
        // getRootView().
        title.setText(R.string.manage);

        // Each call makes FontManager draw the glyph of the view with that id inside the root
        // view; these ids are looked up there and are not bound fields.
        FontManager.setFontIcon(getRootView(), R.id.iconManageKit);
        FontManager.setFontIcon(getRootView(), R.id.iconManageItem);
        FontManager.setFontIcon(getRootView(), R.id.iconExpert);

        FontManager.setFontIcon(getRootView(), R.id.iconToManageExpert);
        FontManager.setFontIcon(getRootView(), R.id.iconToManageGoodsList);

        FontManager.setFontIcon(getRootView(), R.id.iconOthersShare);
        FontManager.setFontIcon(getRootView(), R.id.iconToManageOthersShare);

        FontManager.setFontIcon(getRootView(), R.id.iconFarm);
        FontManager.setFontIcon(getRootView(), R.id.iconToManageFarm);

        FontManager.setFontIcon(getRootView(), R.id.iconVisit);
        FontManager.setFontIcon(getRootView(), R.id.iconToManageVisit);

        FontManager.setFontIcon(getRootView(), R.id.iconCustomer);
        FontManager.setFontIcon(getRootView(), R.id.iconToManageCustomer);

        // The scan icon is made visible here and tapping it starts globalSweep through onClick.
        iconTopCodeSweep.setVisibility(View.VISIBLE);
        bllSweep = new BllSweep(getActivity());
        bllEquipmentStatus = new BllEquipmentStatus(getActivity());
        // Connection is read once. The lid state is applied only when connected, so a disconnected
        // device shows only its connection status.
        boolean isConnectStatus = BluetoothConnectUtils.getDeviceConnectStatus();
        bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, isConnectStatus);
        if (isConnectStatus) {
            bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceCoverStatus());
        }
        // Registers with the local broadcast manager, so only in-app broadcasts matching
        // makeReceiveDataFilter reach the receiver; destroyView undoes this.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, makeReceiveDataFilter());

        // Sets the initial menu from the current login state; later changes arrive as
        // login_status_changed broadcasts.
        loadUi();
    }


    public void resumeView() {
        //根据连接状态显示
        if (bllEquipmentStatus == null || iconDeviceStatus == null) return;
        // Returns early if initWidget has not run yet. Only the connection state is refreshed
        // here, not the lid state.
        boolean isConnectStatus = BluetoothConnectUtils.getDeviceConnectStatus();
        bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, isConnectStatus);
    }

    public void destroyView() {
        // Unregisters once and then nulls the field, so a second call skips the unregister.
        try {
            if (broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Exception e) {
            // A failed unregister is printed and also saved through UploadExceptionSingle with
            // this class name, instead of being thrown to the caller.
            e.printStackTrace();
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
        }
    }

    public View onCreateView() {
        //获得view
        if (rootView == null) {
            // rootView and mInflater come from AppDelegate. The layout is inflated with no parent
            // only the first time, and later calls return the same view.
            rootView = mInflater.inflate(R.layout.fragment_manage, null);
        }
        return rootView;
    }

    /**
     * The ids here are the ones the ViewBinder wires to this method; each case is picked by the
     * clicked view's id, and most cases start an activity with the same slide animation.
     */
    @OnClick({R.id.iconTopCodeSweep, R.id.layoutNavKitManage, R.id.layoutNavItemManage,R.id.layoutNavFarm, R.id.layoutNavExpert,
            R.id.layoutTopDeviceStatus,R.id.layoutNavGoodsList,R.id.layoutOthersShare,R.id.layoutNavVisit,R.id.layoutNavCustomer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconTopCodeSweep://扫码
                globalSweep();//扫码跳转
                break;
            case R.id.layoutNavKitManage://套件管理
                Intent kitManager = new Intent(getActivity(), KitManageActivity.class);
                getActivity().startActivity(kitManager);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layoutNavItemManage://设备管理
                // When any of the three permissions is missing, the message is shown and, on
                // Android M and later, all three are requested with
                // permissionRequestManageDeviceCode. Below M, only the message is shown and
                // navigation does not happen.
                if (isOpenBlePermission() == false) {
                    txtManageDeviceMsg.setText(getString(R.string.manage_device_no_permission));
                    txtManageDeviceMsg.setVisibility(View.VISIBLE);
                    //请求权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION},
                                permissionRequestManageDeviceCode);
                    }
                } else {
                    // The text is cleared, but the view's visibility is left as it was.
                    txtManageDeviceMsg.setText("");
                    toManageDevice();//跳转到管理设备
                }
                break;
            case R.id.layoutNavGoodsList://物流信息
                Intent goodsList = new Intent(getActivity(), GoodsListActivity.class);
                getActivity().startActivity(goodsList);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layoutOthersShare://他人分享
                Intent otherShare = new Intent(getActivity(), OthersShareActivity.class);
                getActivity().startActivity(otherShare);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layoutNavExpert://专家服务
                Intent expert = new Intent(getActivity(), ExpertServiceActivity.class);
                getActivity().startActivity(expert);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layoutNavFarm://猪场列表
                Intent farm = new Intent(getActivity(), FarmListActivity.class);
                getActivity().startActivity(farm);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layoutNavVisit://拜访记录列表
                Intent visit = new Intent(getActivity(), VisitListActivity.class);
                getActivity().startActivity(visit);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layoutNavCustomer://客户列表
                Intent customer = new Intent(getActivity(), CustomerListActivity.class);
                getActivity().startActivity(customer);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // Device status icon. If connected and the device has a DNA, a confirm-unregister
            // dialog opens. If connected without a DNA, a toast is shown. If not connected, the
            // scan-and-register dialog opens.
            case R.id.layoutTopDeviceStatus:
                boolean isConnected = BluetoothConnectUtils.getDeviceConnectStatus();
                if (isConnected) {
                    final ConnectedDeviceDto connectedDeviceDto = BluetoothConnectUtils.getConnectedDeviceDto();
                    if (connectedDeviceDto != null && !TextUtils.isEmpty(connectedDeviceDto.getDeviceDNA())) {
                        MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.showConfirmConnectedDeviceMsg(getString(R.string.device_unregister_d), connectedDeviceDto, new OnDialogConfirmCancelListener() {
                            // Order on confirm: remove the equipment record by its DNA, ask the
                            // connection to close, broadcast the unregister with the device's
                            // Bluetooth address, show a toast, then start a sync.
                            @Override
                            public void confirm(Object obj) {
                                DalEquipment dalEquipment = new DalEquipment();
                                EquipmentInfo device = new EquipmentInfo();
                                device.setDeviceNumber(connectedDeviceDto.getDeviceDNA());
                                dalEquipment.unregisterEquipment(device);
                                BluetoothUtils.build(getActivity()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_CLOSE_CONNECT");
                                BluetoothUtils.build(MainApplication.getContext()).sendBroadcast("BLUETOOTH2_CONNECT_UNREGISTER_DEVICE",
                                        CommonUtils.buildMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_STRING", connectedDeviceDto.getBluetoothAddress()));
                                ToastUtils.showShort(R.string.device_unregister_success);
                                //上传数据
                                MainApplication.startSync();
                            }
                            @Override
                            public void cancel() {
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    } else {
                        showToast("不存在注册设备");
                    }
                } else {
                    // Builds the dialog on the current activity from MyActivityManager and passes
                    // the devices already found by the auto-connect thread.
                    BluetoothScanAndRegister bluetoothScanAndRegister = new BluetoothScanAndRegister(MyActivityManager.getInstance().getCurrentActivity());
                    bluetoothScanAndRegister.open(BluetoothConnectUtils.getBluetoothAutoConnectThread().getScanDevices());
                }
                break;
        }
    }

    public void sweep() {
        // Public entry for other classes to start the same global scan the scan icon starts.
        globalSweep();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //扫码结果返回
        if (requestCode == REQUEST_SWEEP_RESULT && data != null) {
            // resultCode is not checked, so any non-null data with REQUEST_SWEEP_RESULT is passed
            // on, and BllSweep handles it with REQUEST_SWEEP_HANDLE_RESULT.
            try {
                //直接在工作台进行全局扫码
                String sweepResult = data.getStringExtra("ScanResult");//扫码结果
                bllSweep.handleGlobalSweep(sweepResult, REQUEST_SWEEP_HANDLE_RESULT);
            } catch (Exception e) {

            }
        }
    }

    private void loadUi(){
        // Logged in means both a non-null MainApplication.loginUser and a non-empty static
        // LoginUser.uid; otherwise the mask is treated as 0, which hides the farm block.
        if(MainApplication.loginUser != null && !TextUtils.isEmpty(LoginUser.uid)){
            showInfo(true,MainApplication.loginUser.exteraMenu);
        }else{
            showInfo(false,0);
        }
    }

    /**
     * value is a bit mask: bit 0 is the farm row, bit 1 the visit row, bit 2 the customer row,
     * each shown or hidden together with its companion view. For example, 5 (binary 101) shows
     * farm and customer and hides visit.
     */
    private void showInfo(boolean isLogin, long value){
        // The share and expert block depends only on login state, not on the mask.
        ll_share_and_expert.setVisibility(isLogin ?  View.VISIBLE : View.GONE);

        // Zero or negative hides the whole block and leaves the three rows untouched. A value like
        // 8, with none of the low three bits set, shows the block with all three rows hidden.
        if(value<=0){
            ll_farm.setVisibility(View.GONE);
        }else{

            ll_farm.setVisibility(View.VISIBLE);

            if(1 == ((value >> 0) & 1)){
                layoutNavFarm.setVisibility(View.VISIBLE);
                viewFarm.setVisibility(View.VISIBLE);
            }else{
                layoutNavFarm.setVisibility(View.GONE);
                viewFarm.setVisibility(View.GONE);
            }
            if(1 == ((value >> 1) & 1)) {
                layoutNavVisit.setVisibility(View.VISIBLE);
                viewVisit.setVisibility(View.VISIBLE);
            }else{
                layoutNavVisit.setVisibility(View.GONE);
                viewVisit.setVisibility(View.GONE);
            }
            if(1 == ((value >> 2) & 1)) {
                layoutNavCustomer.setVisibility(View.VISIBLE);
                viewCustomer.setVisibility(View.VISIBLE);
            }else{
                layoutNavCustomer.setVisibility(View.GONE);
                viewCustomer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 全局扫码,即在程序的任意位置进行扫码
     */
    private void globalSweep() {
        // Passes the handling code and the result code in that order; the result comes back
        // through onActivityResult with REQUEST_SWEEP_RESULT.
        bllSweep.sweep(REQUEST_SWEEP_HANDLE_RESULT, REQUEST_SWEEP_RESULT);
    }

    /**
     * 设备管理
     */
    private void toManageDevice() {
        // Reached either from a tap when the permissions are already granted or after a granted
        // permission request.
        Intent intent = new Intent(getActivity(), EquipmentManageActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Clears the permission message for the device-management code whether or not the
        // permission was granted.
        switch (requestCode) {
            case permissionRequestManageDeviceCode://设备管理
                txtManageDeviceMsg.setText("");
                txtManageDeviceMsg.setVisibility(View.GONE);
                // Only the first result is checked, which for this request is BLUETOOTH; an empty
                // or null array counts as denied.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toManageDevice();
                }
                break;
            case REQUEST_SWEEP_PERMISSION://扫码
                // Same first-result rule as above: the scan starts only if the first requested
                // permission was granted.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    globalSweep();
                }
                break;
        }
    }

    /**
     * 是否开启蓝牙权限
     *
     * @return
     */
    private boolean isOpenBlePermission() {
        // All three must be granted at once; one missing permission makes this false, and the tap
        // handler then requests all three.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ;
    }

    /**
     * Runs for every action in makeReceiveDataFilter, but only these three actions change
     * anything; it uses bllEquipmentStatus, which initWidget sets before registering it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connection changes re-read the connection state, while lid updates re-read only the
            // lid state, so each broadcast updates one part of the icon.
            switch (intent.getAction()) {
                case "BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE"://连接状态变更
                    bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceConnectStatus());
                    break;
                case "BLUETOOTH2_CONNECT__RESP_LID_STATUS":
                    bllEquipmentStatus.loadDeviceCoverStatus(iconDeviceStatus, BluetoothConnectUtils.getDeviceCoverStatus());
                    break;
                // Rebuilds the menu from the new login state and mask.
                case "login_status_changed":
                    loadUi();
                    break;
            }
        }
    };
    //从Activity中接受蓝牙连接状态改变的广播的方法
    public void setBluetoothConnectStatus(boolean status) {
        // Uses the status passed in rather than reading BluetoothConnectUtils; bllEquipmentStatus
        // must already be set by initWidget.
        bllEquipmentStatus.loadDeviceStatus(iconDeviceStatus, status);
    }

    //广播
    private IntentFilter makeReceiveDataFilter() {
        // Starts from the shared Bluetooth filter and adds the three actions the receiver handles.
        IntentFilter intentFilter = BroadcastActions.makeBluetoothReceiveDataFilter();
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_DEVICE_CONNECT_STATUS_CHANGE");//连接状态改变/
        intentFilter.addAction("BLUETOOTH2_CONNECT__RESP_LID_STATUS");
        intentFilter.addAction("login_status_changed");
        return intentFilter;
    }

    private void changeFragmentBluetoohConnectStatus(boolean isConnected) {
        // Looks up the home and me fragments by their BottomTab tags in the activity's framework
        // FragmentManager and passes the connection state to each one that is found; a missing
        // fragment is skipped.
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentHome fragmentHome = (FragmentHome)fm.findFragmentByTag(BottomTab.fragmentHomeFlag);
        FragmentMe fragmentMe = (FragmentMe)fm.findFragmentByTag(BottomTab.fragmentMeFlag);
        if (fragmentHome != null) {
            fragmentHome.setBluetoothConnectStatus(isConnected);
        }
        if (fragmentMe != null) {
            fragmentMe.setBluetoothConnectStatus(isConnected);
        }
    }
}
