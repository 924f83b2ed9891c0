/*
 * Runs a screen that either creates an account or resets a password, in one of two modes: phone
 * mode uses a mobile number, an SMS code and a password, while serial mode uses a device number, a
 * repeated password and a name. Button clicks are first checked locally and then sent through
 * ServerRequest2. Each network callback turns its outcome into a numbered Message on handler, and
 * handleMessage updates the views, repeats the request on an expired token, or closes the activity
 * with RESULT_OK. The camera permission request (code 8), the scanner launch (request code 1) and
 * onActivityResult work together to fill the device field from a scanned code. isRegister is read
 * once from the intent and picks the title, the code type and the endpoint, while timerIsRunning
 * links the send-code button to a 60-second countdown.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.PermissionUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.app.utils.qrcode.QRcodeUtils;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.factoryAgentMvp.view.example.CaptureZxingActivity;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestBlue;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestRegister;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultBlue;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.utils.RegexUtil;
import com.syveno.utils.ToastUtils;

public class ActivityRegisterDelegate extends AppDelegate implements RadioGroup.OnCheckedChangeListener{
    /**
     * Boolean intent extra that selects the mode. If the extra is absent, initByOperate treats the
     * screen as registration.
     */
    public static final String EXTRA_ISREGISTER="isRegister";
    @Bind(R.id.txtTopTitle)TextView title;
    @Bind(R.id.register_username)EditText registerUsername;
    @Bind(R.id.register_password)EditText registerPassword;
    @Bind(R.id.register_code)EditText registerCode;
    @Bind(R.id.btnRegisterSendCode)Button btnRegisterSendCode;
    @Bind(R.id.btn_register)Button btnRegister;
    @Bind(R.id.register_nickname)EditText registerNickname;
    @Bind(R.id.layoutRegisterNickname)LinearLayout layoutRegisterNickname;
    @Bind(R.id.registerNicknameLine)View registerNicknameLine;
    @Bind(R.id.notify_word_regist)TextView notifyWordRegist;
    @Bind(R.id.iconTopBackCancel)TextView iconTopBackCancel;
    @Bind(R.id.layoutTopBackCancel) LinearLayout layoutTopBackCancel;
    @Bind(R.id.sureRight)TextView sureRight;
    @Bind(R.id.radio_phone)RadioButton radioPhone;
    @Bind(R.id.radio_dna)RadioButton radioDna;
    @Bind(R.id.rgSex)RadioGroup rgSex;
    @Bind(R.id.equipment_edit)EditText equipmentEdit;
    @Bind(R.id.iconSerialNumberAddBarcode)ImageView iconSerialNumberAddBarcode;
    @Bind(R.id.again_password)EditText againPassword;
    @Bind(R.id.registerNicknameLine2)View registerNicknameLine2;
    @Bind(R.id.ll_chose)LinearLayout llChose;
    @Bind(R.id.ll_photo)LinearLayout llPhoto;
    @Bind(R.id.ll_code)LinearLayout llCode;
    @Bind(R.id.ll_again)LinearLayout llAgain;
    @Bind(R.id.view_phone)View viewPhone;
    @Bind(R.id.ll_phone_number)LinearLayout llPhoneNumber;
    @Bind(R.id.view_phone_number)View viewPhoneNumber;
    @Bind(R.id.view_verification)View viewVerification;
    @Bind(R.id.ed_Nickname)EditText edNickname;
    @Bind(R.id.ll_user_name)LinearLayout llUserName;
    @Bind(R.id.view_phone2)View viewPhone2;

    /**
     * Read once in initByOperate. true means a new account with the register endpoint and code
     * type "1"; false means password reset with the forget-password endpoint and code type "2".
     */
    private boolean isRegister ;
    /**
     * true only between startTimer and the countdown's onFinish. While it is set,
     * accountTextChanged leaves the send-code button alone so typing cannot re-enable it
     * mid-countdown.
     */
    private boolean timerIsRunning = false;
    private IUserService iUserService;

    /**
     * The no-argument Handler posts to the Looper of the thread that built this delegate. The
     * network callbacks send messages here instead of touching views directly. Each what code is
     * produced by exactly one callback branch below.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            // Codes 1 to 4 come from getCode, 5 to 9 from register or resetPassword, and 11 to 13
            // from getBluetooth. Any unknown code is ignored.
            switch (msg.what){
                case 1://getCode
                    getRegisterCodeFail();
                    break;
                // The code was sent. The countdown keeps the button disabled, since
                // sendRegisterCodeClick already disabled it.
                case 2:
                    ActivityRegisterDelegate.this.notifyWordRegist.setText(R.string.register_code_have_send);
                    startTimer();
                    break;
                // The server answered with tokenExpireDate, so the code request is sent again with
                // the current field values. There is no retry count, so every such reply triggers
                // one more request.
                case 3:
                    getCode();
                    break;
                // The server rejected the code request. Its message is shown and the button is
                // re-enabled so the user can try again without waiting for a countdown.
                case 4:
                    DtoBaseResultData data2= (DtoBaseResultData) msg.obj;
                    ActivityRegisterDelegate.this.notifyWordRegist.setText(data2.resultMessage);
                    ActivityRegisterDelegate.this.btnRegisterSendCode.setEnabled(true);
                    break;
                // register and resetPassword both send code 5 on success, and operateSuccess picks
                // the wording from isRegister.
                case 5://register 或者重置密码
                    ActivityRegisterDelegate.this.operateSuccess();
                        break;
                // Token expired during registration, so the same request is sent again. Code 9
                // does the same for a password reset.
                case 6:
                    ActivityRegisterDelegate.this.register();
                    break;
                // obj is always a DtoResultLogin here, because both register and resetPassword
                // attach their reply to code 7.
                case 7://注册或重置密码Fail
                    DtoResultLogin dataFail= (DtoResultLogin) msg.obj;
                    ActivityRegisterDelegate.this.notifyWordRegist.setText(dataFail.resultMessage);
                    ActivityRegisterDelegate.this.btnRegister.setEnabled(true);
                    break;
                // Network or transport failure with no server reply. A generic failure text is
                // shown, and the register button is re-enabled.
                case 8:
                    ActivityRegisterDelegate.this.operateFail();
                    break;
                case 9:
                    ActivityRegisterDelegate.this.resetPassword();
                    break;
                // The device lookup succeeded, so the device number returned for the scanned
                // Bluetooth id is written into the serial-number field.
                case 11:
                   DtoResultBlue dto= (DtoResultBlue) msg.obj;
                    if (dto !=null){
                        ActivityRegisterDelegate.this.equipmentEdit.setText(dto.getDeviceNumber());
                    }
                    break;
                // The lookup reached the server but was rejected. The null check covers a message
                // sent without an obj.
                case 12://设备查询Fail接口
                   DtoResultBlue dtoResultBlue= (DtoResultBlue) msg.obj;
                    if (dtoResultBlue != null){
                        ActivityRegisterDelegate.this.notifyWordRegist.setText(dtoResultBlue.resultMessage);
                    }
                    break;
                // Sent from getBluetooth's onFail when no reply arrived.
                case 13:
                    ActivityRegisterDelegate.this.notifyWordRegist.setText(getString(R.string.device_abnormal));
                    break;
            }
        }
    };

    /**
     * Toggles the rows for the two modes. registerClick, register and resetPassword later read
     * llPhoneNumber's visibility to decide which mode is active, so that row must stay visible
     * exactly when phone mode is chosen.
     */
    private void showPhone(boolean showPhone) {
    if (showPhone) {
        //手机
        llPhoto.setVisibility(View.GONE);
        viewPhone.setVisibility(View.GONE);
        registerNicknameLine2.setVisibility(View.VISIBLE);
        llPhoneNumber.setVisibility(View.VISIBLE);
        viewPhoneNumber.setVisibility(View.VISIBLE);

        llCode.setVisibility(View.VISIBLE);
        viewVerification.setVisibility(View.VISIBLE);
        layoutRegisterNickname.setVisibility(View.VISIBLE);

        llUserName.setVisibility(View.GONE);
        viewPhone2.setVisibility(View.GONE);
        // A password reset in phone mode needs no nickname, so those rows are hidden again after
        // the shared setup above.
        if (!isRegister){
            registerNicknameLine2.setVisibility(View.GONE);
            layoutRegisterNickname.setVisibility(View.GONE);
        }
    } else {
        //序列号
        llPhoneNumber.setVisibility(View.GONE);
        // Serial mode hides the number and code rows and shows the device, repeat-password and
        // name rows. The name field then takes focus, since it is the field the serial check
        // needs.
        viewPhoneNumber.setVisibility(View.GONE);
        llCode.setVisibility(View.GONE);
        viewVerification.setVisibility(View.GONE);

        llPhoto.setVisibility(View.VISIBLE);
        viewPhone.setVisibility(View.VISIBLE);
        registerNicknameLine2.setVisibility(View.VISIBLE);
        layoutRegisterNickname.setVisibility(View.GONE);
        llUserName.setVisibility(View.VISIBLE);
        viewPhone2.setVisibility(View.VISIBLE);
        registerNicknameLine2.setVisibility(View.GONE);
        edNickname.setFocusable(true);
        edNickname.setFocusableInTouchMode(true);
        edNickname.requestFocus();

    }
}

    @Override
    public void initWidget() {
        super.initWidget();
        initByOperate();
        iUserService = ServiceFactory.createIUserService();
    }

    private void initByOperate() {
        // The default of true means an intent without the extra opens the registration form.
        isRegister=getActivity().getIntent().getBooleanExtra(EXTRA_ISREGISTER,true);
        rgSex.setOnCheckedChangeListener(this);
        if ("".equals("5")){
            llChose.setVisibility(View.INVISIBLE);
        }else {
            llChose.setVisibility(View.VISIBLE);
        }


        // Only the title, the button label and the nickname rows differ here. The rest of the
        // mode-specific layout is set by showPhone once a radio button is checked.
        if (isRegister){
            title.setText(R.string.register);
            layoutRegisterNickname.setVisibility(View.VISIBLE);
            registerNicknameLine.setVisibility(View.VISIBLE);

        }else{
            title.setText(R.string.find_password);
            btnRegister.setText(R.string.reset_password);
            registerNicknameLine2.setVisibility(View.GONE);
            layoutRegisterNickname.setVisibility(View.GONE);
        }

        // Applies the icon font from assets to the back icon, so its text renders as a glyph.
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));

    }

    /**
     * Called by rgSex through the listener set in initByOperate. Any checked id other than the two
     * mode buttons changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        switch (i){
            case R.id.radio_phone:
                showPhone(true);
                break;
            case R.id.radio_dna:
                showPhone(false);
                break;
        }
    }

    /**
     * The activity must forward its permission results here, because this is a delegate and not
     * the Activity itself. Code 8 matches the request made in permissionVer, and only the first
     * entry is checked.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==8){
            if (permissions[0].equals(Manifest.permission.CAMERA)){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意获取拍照权限
                    Intent cameraIntent = new Intent(getActivity(), CaptureZxingActivity.class);
                    // Request code 1 is what onActivityResult waits for to read the scan result.
                    getActivity().startActivityForResult(cameraIntent, 1);
                } else {
                    ToastUtils.showCenterShort(getString(R.string.photo_rights));
                }
            }
        }
    }

    /**
     * Handles the scanner's reply for request code 1, whatever the result code is. A null intent,
     * for example when scanning is cancelled, returns without any message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==1){
            if (data==null){
                return;
            }
            // An empty or missing ScanResult extra shows the check-failed toast. Otherwise the
            // parsed info is passed to getBluetooth, and handler codes 11 to 13 report the
            // outcome.
            String resultUrl=data.getStringExtra("ScanResult");
            if (!TextUtils.isEmpty(resultUrl)){
                QRcodeUtils qRcodeUtils =new QRcodeUtils();
                //请求接口 查询设备
                getBluetooth(qRcodeUtils.qRcodeInfo(resultUrl).getInfo());
            }else{
                ToastUtils.showCenterShort(getString(R.string.check_equip_fail));
            }
        }
    }

    @OnClick(R.id.layoutTopBackCancel)public void cancel(){
        getActivity().finish();
    }


    @OnClick(R.id.iconSerialNumberAddBarcode)
    public void onViewClicked() {
        permissionVer();
    }

    /**
     * The number is checked before anything else. The button is then disabled so repeated taps
     * cannot send duplicate requests; it is re-enabled by handler codes 1 and 4 or when the
     * countdown ends.
     */
    @OnClick(R.id.btnRegisterSendCode)public void sendRegisterCodeClick(){
            if (!validateAccount()){return;}

            btnRegisterSendCode.setEnabled(false);
            getCode();

    }

    /**
     * If PermissionUtil.validateCamera returns false, the scanner is not started here. The flow
     * continues in onRequestPermissionsResult with code 8.
     */
    private void permissionVer() {
        boolean can =true;
        if (!PermissionUtil.validateCamera(getActivity(), 8)) {
            can =false;
        }
        if (can) {
            Intent cameraIntent = new Intent(getActivity(), CaptureZxingActivity.class);
            getActivity().startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * The mode is inferred from whether the phone-number row is visible, and isRegister then picks
     * the endpoint. The button stays disabled until handler codes 7 or 8 re-enable it, or the
     * activity finishes on success.
     */
    @OnClick(R.id.btn_register)public void registerClick(){
        if(!validateRegister(llPhoneNumber.getVisibility()==View.VISIBLE)){return;}
        btnRegister.setEnabled(false);
        if (isRegister){
            register();
        }else{
            resetPassword();
        }
    }

    /**
     * Keeps the send-code button enabled only while the trimmed username is non-empty. While the
     * countdown runs, the button is left disabled whatever is typed.
     */
    @OnTextChanged(R.id.register_username)
    public void accountTextChanged(){
        if(!TextUtils.isEmpty(registerUsername.getText().toString().trim())){
            if (!timerIsRunning){
                ActivityRegisterDelegate.this.btnRegisterSendCode.setEnabled(true);
            }
        }else{
            if (!timerIsRunning){
                ActivityRegisterDelegate.this.btnRegisterSendCode.setEnabled(false);
            }
        }
    }
    /**
     * Stops at the first failed check and shows its message in notifyWordRegist. In serial mode
     * the order is device number, password, repeat password, match, then name, and passwords have
     * no length limit.
     */
    private boolean validateRegister(boolean isPhone){
        if (!isPhone){
            //序列号注册
            if (TextUtils.isEmpty(equipmentEdit.getText().toString().trim())) {
                notifyWordRegist.setText(getString(R.string.equipment_dna));
                return false;
            }
            if (TextUtils.isEmpty(registerPassword.getText().toString().trim())) {
                notifyWordRegist.setText(getString(R.string.register_need_password));
                return false;
            }

            if (TextUtils.isEmpty(againPassword.getText().toString().trim())) {
                notifyWordRegist.setText(getString(R.string.register_again_password));
                return false;
            }

            // Both values are trimmed before comparing, so "abc123 " and "abc123" count as
            // matching.
            if (!registerPassword.getText().toString().trim().equals(againPassword.getText().toString().trim())){
                notifyWordRegist.setText(getString(R.string.password_alignment));
                return false;
            }
            if (TextUtils.isEmpty(edNickname.getText().toString().trim())) {
                notifyWordRegist.setText(getString(R.string.input_name));
                return false;
            }
        }else{
            //手机号注册
            if(!validateAccount()){return false;}

            // In phone mode, validateAccount runs first and shows its own message. An empty repeat
            // field is caught by the equality check below, because the password is already known
            // to be non-empty.
            String password = registerPassword.getText().toString().trim();

            if (TextUtils.isEmpty(password)) {
                notifyWordRegist.setText(getString(R.string.register_need_password));
                return false;
            }

            if (!registerPassword.getText().toString().trim().equals(againPassword.getText().toString().trim())){
                notifyWordRegist.setText(getString(R.string.password_alignment));
                return false;
            }

            if(TextUtils.isEmpty(registerCode.getText().toString().trim())){
                notifyWordRegist.setText(getString(R.string.need_code));
                return false;
            }
            // Trimmed length must be between 6 and 20 inclusive. For example "abc12" (5) fails,
            // "abc123" (6) passes, and 21 characters fail.
            if (!(password.length() >= 6 && password.length() <= 20)) {
                notifyWordRegist.setText(getString(R.string.register_password_length));
                return false;
            }

            //校验昵称长度
            int lenth = TextUtils.getTrimmedLength(registerNickname.getText().toString());
            // The nickname is optional, so 0 passes. Only a trimmed length above 20 is rejected,
            // for example 21 characters.
            if (lenth > 20) {
                notifyWordRegist.setText(R.string.register_nickname_length);
                return false;
            }
        }
        return true;
    }

    /**
     * Trims the input, then rejects an empty value before the format check.
     * RegexUtil.isPhoneNumber decides what counts as a valid number.
     */
    private boolean validateAccount() {
        String account = registerUsername.getText().toString().trim();
        if (TextUtils.isEmpty(account))//isEmpty== null  || ""
        {
            notifyWordRegist.setText(getString(R.string.register_need_account));
            return false;
        }else if (!RegexUtil.isPhoneNumber(account)) {
            notifyWordRegist.setText(getString(R.string.register_mobile_regex));
            return false;
        }
        return true;
    }

    //请求设备
    private void getBluetooth(String info){
        // Sends the scanned id as bluetoothNumber. A success reply carries the device number that
        // handler code 11 writes into the form.
        DtoRequestBlue dto=new DtoRequestBlue();
        dto.bluetoothNumber=info;
        ServerRequest2.doRequest(ServerApiUri.UriBluetoothNumber, dto, new BllListener<DtoResultBlue>() {
            @Override
            public void onFinish(DtoResultBlue data) throws Exception {
                Message msg=new Message();
                if (data.resultCode.equals(ResultCode.success)){
                    msg.what=11;
                    msg.obj=data;
                    handler.sendMessage(msg);
                }else{
                    msg.what=12;
                    msg.obj=data;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(Throwable error) {
                Message msg=new Message();
                msg.what=13;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Builds the request from the trimmed username. Its reply goes to handler codes 1 to 4, and
     * code 3 calls this method again.
     */
    private void getCode() {
        DtoRequestGetCode dto = new DtoRequestGetCode();
        dto.mobile = registerUsername.getText().toString().trim();
        // The server receives "1" for registration and "2" for password reset.
        dto.type = isRegister?"1":"2";

        ServerRequest2.doRequest(ServerApiUri.UriForGetCode, dto, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData data) throws Exception {
                Message msg = new Message();
                if (data.resultCode.equals(ResultCode.success)) {
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else if (data.resultCode.equals(ResultCode.tokenExpireDate)) {
                    msg.what = 3;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 4;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(Throwable error) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    private void getRegisterCodeFail(){
        ActivityRegisterDelegate.this.notifyWordRegist.setText(getString(R.string.register_code_send_fail));
        ActivityRegisterDelegate.this.btnRegisterSendCode.setEnabled(true);
    }

    private void register() {
        DtoRequestRegister dto=new DtoRequestRegister();
            //手机号
        if (llPhoneNumber.getVisibility()==View.VISIBLE) {
            // Phone mode sends code, mobile and password. The nickname is set only when its
            // trimmed text is non-empty, so a blank field is not sent as an empty string.
            dto.code=registerCode.getText().toString().trim();
            dto.mobile = registerUsername.getText().toString().trim();
        dto.password = registerPassword.getText().toString().trim();

            if (!TextUtils.isEmpty(registerNickname.getText().toString().trim())) {
                dto.nickname = registerNickname.getText().toString().trim();
            }
        }else{
            //序列号
            dto.equipmentNumber = equipmentEdit.getText().toString().trim();
            dto.password = registerPassword.getText().toString().trim();
            dto.nickname = edNickname.getText().toString().trim();
        }
        ServerRequest2.doRequest(ServerApiUri.UriForrRegister, dto, new BllListener<DtoResultLogin>() {
            @Override
            public void onFinish(DtoResultLogin data) throws Exception {
                Message msg=new Message();
                if (data.resultCode.equals(ResultCode.success)){
                    msg.what=5;
                    handler.sendMessage(msg);
                }else if(data.resultCode.equals(ResultCode.tokenExpireDate)){
                    msg.what=6;
                    handler.sendMessage(msg);
                }else{
                    msg.what=7;
                    msg.obj=data;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(Throwable error) {
                Message msg=new Message();
                msg.what=8;
                handler.sendMessage(msg);
            }
        });
    }

    private void resetPassword() {
        DtoRequestRegister dto=new DtoRequestRegister();
        // Same field choice as register, except that phone mode sends no nickname. Success and
        // failure share codes 5, 7 and 8 with register, while an expired token maps to code 9.
        if (llPhoneNumber.getVisibility()==View.VISIBLE){
            dto.code = registerCode.getText().toString().trim();
            dto.mobile = registerUsername.getText().toString().trim();
            dto.password = registerPassword.getText().toString().trim();
        }else{
            //序列号
            dto.equipmentNumber = equipmentEdit.getText().toString().trim();
            dto.password = registerPassword.getText().toString().trim();
            dto.nickname = edNickname.getText().toString().trim();
        }
        ServerRequest2.doRequest(ServerApiUri.UriForForgetPassword, dto, new BllListener<DtoResultLogin>() {
            @Override
            public void onFinish(DtoResultLogin data) throws Exception {
                Message msg=new Message();
                if (data.resultCode.equals(ResultCode.success)){
                    msg.what=5;
                    handler.sendMessage(msg);
                }else if(data.resultCode.equals(ResultCode.tokenExpireDate)){
                    msg.what=9;
                    handler.sendMessage(msg);
                }else{
                    msg.what=7;
                    msg.obj=data;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(Throwable error) {
                Message msg=new Message();
                msg.what=8;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Shown for network failures with no server reply. The wording follows isRegister, and the
     * button is re-enabled so the user can submit again.
     */
    private void operateFail(){
        if (isRegister){
            notifyWordRegist.setText(getString(R.string.register_fail));
        }else{
            notifyWordRegist.setText(getString(R.string.reset_password_fail));
        }
        btnRegister.setEnabled(true);
    }

    /**
     * Returns the localized success text to the calling activity under the "showInfo" key with
     * RESULT_OK, then closes this screen.
     */
    private void operateSuccess() {
        String info =isRegister?getActivity().getString(R.string.register_success):getActivity().getString(R.string.reset_password_success);

        getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        Intent intent=new Intent();
        intent.putExtra("showInfo",info);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Sets timerIsRunning before disabling the button, so accountTextChanged cannot turn it back
     * on during the 60 seconds.
     */
    private void startTimer() {
        timerIsRunning = true;
        btnRegisterSendCode.setEnabled(false);
        // Lasts 60000 ms and ticks every 1000 ms.
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down. For example 42300 ms gives "42".
                btnRegisterSendCode.setText(String.format(getString(R.string.retrieve_code_timer), millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // Clears the flag, then restores the label and enables the button even if the
                // username field is now empty.
                timerIsRunning = false;
                btnRegisterSendCode.setText(getString(R.string.retrieve_code));
                btnRegisterSendCode.setEnabled(true);
            }
        }.start();
    }
    /**
     * Layout that this delegate and its binder expect. Every id used in binding must exist in it.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_register;
    }

}
