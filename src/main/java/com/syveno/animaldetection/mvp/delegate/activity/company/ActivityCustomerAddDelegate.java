/*
 * Drives one customer form in three modes chosen from the launching intent: add when no customer
 * is passed, read-only view when a customer is passed without the change flag, and edit when the
 * flag is set. initWidget reads the intent, then fills and locks the fields, and onClick
 * dispatches the back, map-pick, contacts-pick and submit actions. Submit validates the fields,
 * then sends a save or update request through ServerRequest2, whose callbacks only post numbered
 * messages to handler, which applies the outcome to the views. The map and contacts pickers return
 * through onActivityResult, and the shared gps field links the map pick, the address lookup,
 * validation and the request.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoRequestGaoDeMap;
import com.syveno.animaldetection.infrastructure.dto.DtoResultCustomerInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.company.PhoneInfo;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestCustomerInfo;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.MapActivity;
import com.syveno.animaldetection.view.activity.company.ChooseMailListActivity;
import com.syveno.utils.NetUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;

public class ActivityCustomerAddDelegate extends AppDelegate {
    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.editName)
    EditText editName;//单位名称
    @Bind(R.id.editCompany)
    EditText editCompany;//雇主
    @Bind(R.id.tv_unit_address)
   TextView tv_unit_address;//单位地址
    @Bind(R.id.editContactPeople)
    EditText editContactPeople;//联系人
    @Bind(R.id.editContact)
    EditText editContact;//联系电话
    @Bind(R.id.editRemark)
    EditText editRemark;//备注
    @Bind(R.id.feed_submit)
    Button feed_submit;//保存
    @Bind(R.id.notify_word_prefile1)
    TextView notifyWordPrefile1;//提示文字显示

    @Bind(R.id.im_mail_list)
    ImageView imMaillist;

    /**
     * Request code for the map picker; onActivityResult matches it to handle the chosen
     * coordinates.
     */
    private static final int REQUEST_MAP = 3;//地图选点返回

    /**
     * Set from the intent's change extra; it decides the title and button text, whether fields get
     * locked, whether submit calls update or save, and which success toast shows.
     */
    private boolean isChange = false;//是否是修改模式


    /**
     * Id of the customer passed in the intent; updateCustomerInfo refuses to send when it is
     * blank, so edits need a customer that came with an id.
     */
    private String customerId = null;//客户的id
    /**
     * Coordinates as latitude,longitude text, e.g. "30.5,114.3"; empty until a map point resolves
     * to an address or a passed customer supplies one, and validateInfo treats empty as no
     * address.
     */
    private String gps="";
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_customer_add;
    }

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));//字体库初始化
        title.setText(getString(R.string.add_customer));


        // Must run after the title is set, because backInfo replaces that title in view and edit
        // modes.
        getExtra();

    }

    private void getExtra() {
        // Without extras the screen stays in add mode: isChange false, customerId null, all fields
        // enabled.
        if(getActivity().getIntent() ==null||getActivity().getIntent().getExtras() ==null){
            return;
        }
        DtoResultCustomerInfo info = (DtoResultCustomerInfo) getActivity().getIntent().getSerializableExtra("DtoResultCustomerInfo");
        isChange = getActivity().getIntent().getBooleanExtra("change",false);

       if(info !=null){
           customerId = info.getId();
           // Passing false for isAble locks the fields only in view mode; in edit mode setEnable
           // returns at once and the form stays editable.
           setEnable(isChange,false);
           backInfo(isChange,info);
       }
    }

    /**
     * 回显示客户信息
     * @param change 是否时修改模式
     * @param info 客户信息
     */
    private void backInfo(boolean change, DtoResultCustomerInfo info) {
        if(info == null){
            return;
        }
        // Placeholder for blank values: empty in edit mode so the user can type, and a
        // language-dependent word only in view mode, where the fields are locked anyway.
        String temp = "";
        if(change){
            title.setText(getString(R.string.change_customer));
            feed_submit.setText(getString(R.string.modify));
        }else{
            title.setText(getString(R.string.look_customer_info));
            imMaillist.setVisibility(View.INVISIBLE);
            if(ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN")){
                temp = "暂无";
            }else{
                temp = "No";
            }
        }
        editName.setText(StringUtils.isBlank(info.getName())?temp:info.getName());
        editCompany.setText(StringUtils.isBlank(info.getCompany())?temp:info.getCompany());
        tv_unit_address.setText(StringUtils.isBlank(info.getAddress())?temp:info.getAddress());
        // The stored coordinates are kept so an edit that leaves the address alone still passes
        // validateInfo's gps check.
        gps = StringUtils.isBlank(info.getGps())?temp:info.getGps();
        editContactPeople.setText(StringUtils.isBlank(info.getContactName())?temp:info.getContactName());
        editContact.setText(StringUtils.isBlank(info.getContactPhone())?temp:info.getContactPhone());
        editRemark.setText(StringUtils.isBlank(info.getRemark())?temp:info.getRemark());
    }

    /**
     * 设置控件是否可用
     * @param status 是否是修改模式,修改模式下不做改动
     * @param isAble 是否可用
     */
    private void setEnable(boolean status, boolean isAble) {
        if(status){//修改模式
            return;
        }
        editName.setEnabled(isAble);
        tv_unit_address.setEnabled(isAble);
        editContactPeople.setEnabled(isAble);
        editContact.setEnabled(isAble);
        editCompany.setEnabled(isAble);
        editRemark.setEnabled(isAble);
         // With isAble false the submit button is removed from the layout with GONE, so view mode
         // offers no way to send.
         feed_submit.setVisibility(isAble?View.VISIBLE:View.GONE);
    }


    @OnClick({R.id.layoutTopBackCancel,R.id.tv_unit_address,R.id.feed_submit,R.id.im_mail_list})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.layoutTopBackCancel://返回
                getActivity().finish();
                break;
            case R.id.tv_unit_address://跳转选点
                Intent intent = new Intent(getActivity(), MapActivity.class);
                // The result comes back to onActivityResult under REQUEST_MAP.
                getActivity().startActivityForResult(intent, REQUEST_MAP);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.feed_submit:
                // validateInfo returns true at the first missing field, after writing its hint
                // into notifyWordPrefile1, so nothing is sent.
                if(validateInfo())return;//校验是否有数据没填
                if(isChange){
                    updateCustomerInfo();
                }else {
                    saveCustomerInfo();
                }
                break;
            case R.id.im_mail_list:
                // From API 23 contacts access is a runtime permission. If it is not yet granted it
                // is requested with code 0, and the picker opens later from
                // onRequestPermissionsResult; otherwise the picker opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.READ_CONTACTS},
                                0);
                    }else{
                        Jump();
                    }
                }else{
                    Jump();
                }

                break;
        }
    }
    private void Jump(){
        Intent intent = new Intent(getActivity(), ChooseMailListActivity.class);
        // Request code 4 is matched in onActivityResult, which also expects the picker to answer
        // with result code 4.
        getActivity().startActivityForResult(intent,4);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * 校验信息
     *
     * @return 有未填写的信息时返回true
     */
    private boolean validateInfo() {
        // Checks run in a fixed order and stop at the first failure: name, then address text plus
        // gps, then contact name, then contact phone; company and remark are optional. E.g. a
        // filled name with an address taken from contacts but no map point stops at the second
        // check, since gps is empty.
        if (StringUtils.isBlank(editName.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_customer_name);
            return true;
        }
        if (StringUtils.isBlank(tv_unit_address.getText().toString().trim())||StringUtils.isBlank(gps)) {
            notifyWordPrefile1.setText(R.string.input_customer_address);
            return true;
        }
        if (StringUtils.isBlank(editContactPeople.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_customer_contact_name);
            return true;
        }
        if (StringUtils.isBlank(editContact.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_customer_contact);
            return true;
        }
        return false;
    }

    /**
     * 保存客户信息
     */
    private void saveCustomerInfo() {
        if (!NetUtil.isConnected(getActivity())) {
            noInternetFail();
            return;
        }
        // The button stays disabled while the request is pending so it cannot be sent twice; every
        // failure path through handler enables it again, while success finishes the screen.
        feed_submit.setEnabled(false);
        DtoRequestCustomerInfo dto = new DtoRequestCustomerInfo();
        dto.name = editName.getText().toString().trim();
        dto.company = editCompany.getText().toString().trim();
        dto.address = tv_unit_address.getText().toString().trim();
        dto.gps = gps;
        dto.contactName = editContactPeople.getText().toString().trim();
        dto.contactPhone = editContact.getText().toString().trim();
        dto.remark = editRemark.getText().toString().trim();
        // The callbacks touch no views and only post codes to handler: 2 on success, 3 on token
        // expiry, 4 with the result on other server errors, and 1 on a failed request.
        ServerRequest2.doRequest(ServerApiUri.UriForCustomerInfoSave, dto, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData info) throws Exception {
                if (info.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(2);
                    return;
                }
                if (info.resultCode.equals(ResultCode.tokenExpireDate)) {
                    sendHandlerMessage(3);
                    return;
                }
                sendHandlerMessageAndObject(4, info);
            }

            @Override
            public void onFail(Throwable error) {
                error.printStackTrace();
                sendHandlerMessage(1);
            }

        });
    }


    /**
     * 修改客户信息
     */
    private void updateCustomerInfo() {
        if (!NetUtil.isConnected(getActivity())) {
            noInternetFail();
            return;
        }
        // Checked after the connection test and before disabling the button, so a missing id
        // leaves the button usable and only shows a toast.
        if(StringUtils.isBlank(customerId)){
            ToastUtils.showShort(getString(R.string.modify_fail));
            return;
        }
        feed_submit.setEnabled(false);
        DtoRequestCustomerInfo dto = new DtoRequestCustomerInfo();
        dto.id = customerId;
        dto.name = editName.getText().toString().trim();
        dto.company = editCompany.getText().toString().trim();
        dto.address = tv_unit_address.getText().toString().trim();
        dto.gps = gps;
        dto.contactName = editContactPeople.getText().toString().trim();
        dto.contactPhone = editContact.getText().toString().trim();
        dto.remark = editRemark.getText().toString().trim();
        // Same coding as the save callbacks, except that success posts 9 and a failed request
        // posts 8, which selects the update-specific failure text.
        ServerRequest2.doRequest(ServerApiUri.UriForCustomerInfoUpdate, dto, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData info) throws Exception {
                if (info.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(9);
                    return;
                }
                if (info.resultCode.equals(ResultCode.tokenExpireDate)) {
                    sendHandlerMessage(3);
                    return;
                }
                sendHandlerMessageAndObject(4, info);
            }

            @Override
            public void onFail(Throwable error) {
                error.printStackTrace();
                sendHandlerMessage(8);
            }

        });
    }

    /**
     * The request callbacks never touch views directly; the views change only when handler
     * processes the posted message on its looper's thread.
     */
    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what, Object info) {
        Message message = new Message();
        message.what = what;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this delegate.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://保存失败
                    saveFail();
                    break;
                case 2://保存成功
                    saveSuccess();
                    break;
                case 3://token过期
                // Code 3 carries no object, so for token expiry only the button is re-enabled;
                // code 4 also shows the server's resultMessage.
                case 4://服务器返回错误

                    DtoBaseResultData info1 = (DtoBaseResultData) msg.obj;
                    if (info1 != null) {
                        notifyWordPrefile1.setText(info1.resultMessage);
                    }
                    feed_submit.setEnabled(true);
                    break;
                case 5:
                    String address = (String) msg.obj;
                    tv_unit_address.setText(address);
                    break;
                case 7:
                    String temp = (String) msg.obj;
                    // Code 7 is always posted without an object, so the generic address_fail text
                    // is what gets shown.
                    temp = TextUtils.isEmpty(temp)?getString(R.string.address_fail):temp;
                    ToastUtils.showShort(temp);
                    break;
                case 8:
                    updateFail();
                    break;
                // The update success shares saveSuccess, which picks its toast from isChange.
                case 9:
                    saveSuccess();
                    break;
            }
        }
    };

    private void saveSuccess() {
        if(isChange){
            ToastUtils.showShort(getString(R.string.change_customer_success));
        }else{
            ToastUtils.showShort(getString(R.string.add_customer_success));
        }
        // The returned customer is rebuilt from the form fields and gps rather than from the
        // server response. It goes back to the caller as a Serializable under "result" with
        // RESULT_OK.
        DtoResultCustomerInfo data = new DtoResultCustomerInfo();
        data.setName(editName.getText().toString().trim());
        data.setCompany(editCompany.getText().toString().trim());
        data.setAddress(tv_unit_address.getText().toString().trim());
        data.setGps(gps);
        data.setContactName(editContactPeople.getText().toString().trim());
        data.setContactPhone(editContact.getText().toString().trim());
        data.setRemark(editRemark.getText().toString().trim());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result",data);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    private void saveFail() {
        notifyWordPrefile1.setText(R.string.add_customer_fail);
        feed_submit.setEnabled(true);
    }


    private void updateFail() {
        notifyWordPrefile1.setText(R.string.change_customer_fail);
        feed_submit.setEnabled(true);
    }
    /**
     * Shown before any request starts; the button has not been disabled at this point, so it
     * simply stays usable.
     */
    private void noInternetFail() {
        notifyWordPrefile1.setText(R.string.no_internet);
        feed_submit.setEnabled(true);
    }

    /**
     * 把gps转换成地址
     * @param newGps 纬度,经度
     */
    private void getAddressByGps(final String newGps){
        DtoRequestGaoDeMap dto = new DtoRequestGaoDeMap();
        dto.gps = newGps;
        // Sends the coordinates for reverse lookup. gps is replaced only when a result arrives,
        // just before code 5 puts the returned address into the address field, so a failed lookup
        // keeps the earlier point.
        ServerRequest2.doRequest(ServerApiUri.UriForGCJ02,dto, new BllListener<DtoResultGaoDeAddress>() {
            @Override
            public void onFinish(DtoResultGaoDeAddress info) throws Exception {
                if(info == null) {
                    sendHandlerMessage(7);
                    return;
                }
                gps= newGps;
                sendHandlerMessageAndObject(5,info.getGpsAddress());

            }
            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(7);
            }

        });
    }
     public void onActivityResult(int requestCode,int resultCode,Intent intent) {
        switch (requestCode){
            case REQUEST_MAP:
                if(resultCode == Activity.RESULT_OK){//拿到地图的结果
                    String Latitude = intent.getStringExtra("Latitude");
                    String longitude = intent.getStringExtra("Longitude");
                    if(StringUtils.isBlank(Latitude) || StringUtils.isBlank(longitude)){
                        ToastUtils.showShort(getString(R.string.location_error));
                        return;
                    }
                    // Coordinates are joined as latitude,longitude, e.g. "30.5" and "114.3" become
                    // "30.5,114.3", the form that getAddressByGps and gps expect.
                    getAddressByGps(Latitude+","+longitude);
                }
                break;
            case 4:
                // Only result code 4 from the contacts picker carries a PhoneInfo; any other
                // result leaves the form unchanged.
                if(resultCode == 4) {
                    PhoneInfo info= (PhoneInfo) intent.getSerializableExtra("PhoneInfo");
                    showInit(info);
                }
                break;
        }
    }
    private void showInit(PhoneInfo item) {
        // The contact's name fills both the contact person and the unit name.
        editContactPeople.setText(""+item.getName());
        editContact.setText(""+item.getNumber());
        editName.setText(""+item.getName());
        if(!TextUtils.isEmpty(item.getWorkAddress())) {
           tv_unit_address.setText(""+item.getWorkAddress());
           // A work address from contacts has no coordinates, so gps is cleared and validateInfo
           // rejects the address until a map point is picked.
           gps = "";
        }
    }
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0, used for the contacts permission in onClick, is handled; a grant
        // opens the picker through Jump.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Jump();

                } else {
                    ToastUtils.showCenterShort(getString(R.string.deny_permission));
                }
                return;
            }
        }
    }


}
