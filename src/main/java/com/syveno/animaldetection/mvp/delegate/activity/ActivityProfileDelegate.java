/*
 * Drives the profile-edit screen. It loads the user's details from the server, lets the user edit
 * them, validates and submits the changes, then copies the accepted values into the local user
 * store. Network callbacks never touch views; they post numbered messages to a Handler, whose
 * switch sends each code to a display, retry or error helper. Saving is blocked for offline-login
 * sessions. The save button is disabled while a change request is pending and re-enabled on most
 * failures. onDestroy drops queued messages so none runs after teardown.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.user.BllUser;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.UserResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestChangeInfo;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.utils.NetUtil;
import com.syveno.utils.RegexUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.UserInfo;

import java.util.Calendar;
import java.util.Date;

public class ActivityProfileDelegate extends AppDelegate {

    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.btnSaveProfile)
    Button btnSaveProfile;
    @Bind(R.id.notify_word_prefile1)
    TextView notifyWordPrefile1;
    @Bind(R.id.txtProfileUsername)
    TextView txtProfileUsername;
    @Bind(R.id.profileNickname)
    EditText profileNickname;
    @Bind(R.id.profileGender)
    TextView profileGender;
    @Bind(R.id.profileCompany)
    EditText profileCompany;
    @Bind(R.id.profileContact)
    EditText profileContact;
    @Bind(R.id.profileAddress)
    EditText profileAddress;
    @Bind(R.id.profileEmail)
    EditText profileEmail;
    @Bind(R.id.profileBirthday)
    TextView profileBirthday;
    @Bind(R.id.layoutProfileAccount)
    LinearLayout layoutProfileAccount;
    /**
     * Success text returned to the calling activity as the editResult extra; it is set only in
     * saveSuccess.
     */
    private String editResult = null;

    /**
     * Created in initWidget; saveSuccess uses it to read the current portrait and to write the
     * edited record.
     */
    private BllUser bllUser;
    private IUserService iUserService;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initWidget() {
        // The services are created before initInfo starts the async fetch, so they exist before
        // any handler message arrives.
        super.initWidget();
        title.setText(R.string.profile_title);
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        bllUser = new BllUser();
        iUserService = ServiceFactory.createIUserService();
        initInfo();
    }

    @OnClick(R.id.layoutTopBackCancel)
    public void cancelClick() {
        getActivity().finish();
    }

    private void initInfo() {
        // The fetch runs even for offline-login sessions, but save is then disabled and
        // relabelled. loginUser must be non-null here.
        getUserInfo();
        if (!MainApplication.loginUser.isOnlineLogin) {
            btnSaveProfile.setText(R.string.local_cannot_save);
            btnSaveProfile.setEnabled(false);
        }
    }

    /**
     * Fills the form from the server reply, or shows a load-failure message for a null reply. Sex
     * 0 shows the female label and any other value the male label, matching the 1/0 mapping used
     * on save. The account row becomes visible only once data arrives. Any exception while filling
     * is printed and swallowed.
     */
    private void showInit(UserResultData initDate) {
        try {
            if (initDate != null) {
                layoutProfileAccount.setVisibility(View.VISIBLE);
                txtProfileUsername.setText(initDate.getUsername());
                profileNickname.setText(initDate.getNickname());
                profileGender.setText(initDate.getSex() == 0 ? getString(R.string.gender_female) : getString(R.string.gender_male));
                profileCompany.setText(initDate.getCompany());
                profileAddress.setText(initDate.getUserAddress());
                profileEmail.setText(initDate.getEmail());
                // A blank contact from the server is shown as empty text.
                profileContact.setText(StringUtils.isBlank(initDate.getContact()) ? "" : initDate.getContact());
                // With no birthday in the reply, the label keeps its layout text.
                if (initDate.getBirthday() != null) {
                    profileBirthday.setText(initDate.getBirthday());
                }
            } else {
                notifyWordPrefile1.setText(R.string.user_info_get_fail);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void onDestroy() {
        try {
            // The null token removes every pending message and callback, so no queued response
            // updates views after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.profileGender, R.id.profileBirthday, R.id.btnSaveProfile})
    public void onClick(View view) {
        // One handler serves three views, told apart by id; a save tap submits the form through
        // changeInfo.
        switch (view.getId()) {
            case R.id.profileGender:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The picked label is written straight into profileGender. changeInfo later
                // compares that text with the male label to derive sex.
                final String[] list = {getString(R.string.gender_male), getString(R.string.gender_female)};
                builder.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        profileGender.setText(list[i]);
                    }
                });
                builder.show();
                break;
            case R.id.profileBirthday:
                Calendar calendar = Calendar.getInstance();
                // A dialog opened on today's date is built first. It is the fallback when the
                // current text cannot be parsed.
                DatePickerDialog dialog = new DatePickerDialog(
                        this.getActivity(),
                        new DateListener(),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // 按已填写的生日初始化日期
                String nowDate = profileBirthday.getText().toString().trim();

                if (!TextUtils.isEmpty(nowDate)) {
                    // Expects year-month-day text as written by DateListener. A wrong part count,
                    // a zero part or a parse error keeps the today dialog.
                    String[] dates = nowDate.split("-");
                    if (dates.length == 3) {
                        try {
                            int year = Integer.parseInt(dates[0]);
                            int month = Integer.parseInt(dates[1]);
                            int day = Integer.parseInt(dates[2]);
                            if (year != 0 && month != 0 && day != 0) {
                                // The text's month is 1-based while DatePickerDialog takes 0-based
                                // months, so a month part of 03 is passed as 2.
                                dialog = new DatePickerDialog(
                                        this.getActivity(),
                                        new DateListener(),
                                        year,
                                        month - 1,
                                        day);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Dates after the current moment cannot be picked. The lower bound comes from
                // TimeUtil.convertToDate on a fixed string.
                dialog.getDatePicker().setMaxDate(new Date().getTime());//最大日期
                dialog.getDatePicker().setMinDate(TimeUtil.convertToDate("1900-00-00 00:00:00").getTime());
                dialog.show();
                break;
            case R.id.btnSaveProfile:
                changeInfo(false);
                break;

        }

    }

    /**
     * Formats the picked date as year-month-day with zero-padded month and day, the form the click
     * handler parses back. Example: monthOfYear 2 and dayOfMonth 5 become month 3, so the text
     * ends in -03-05.
     */
    private class DateListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int month = monthOfYear + 1;
            profileBirthday.setText("" + year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth));
        }
    }

    /**
     * Validates the form, disables save against a second submission, copies the trimmed form into
     * the request and sends it. An empty birthday leaves the request's birthday unset. sex is 1
     * only when the gender text equals the male label, so an unchanged or other text gives 0. The
     * handler calls this again with reget true when the token has expired.
     */
    private void changeInfo(boolean reget) {
        if (!validateChangeInfo()) return;
        btnSaveProfile.setEnabled(false);
        DtoRequestChangeInfo dtoRequestChangeInfo = new DtoRequestChangeInfo();
        String nickname = profileNickname.getText().toString().trim();
        dtoRequestChangeInfo.nickname = nickname;
        String userAddress = profileAddress.getText().toString().trim();
        dtoRequestChangeInfo.userAddress = userAddress;
        String email = profileEmail.getText().toString().trim();
        dtoRequestChangeInfo.email = email;
        String company = profileCompany.getText().toString().trim();
        dtoRequestChangeInfo.company = company;
        String contact = profileContact.getText().toString().trim();
        dtoRequestChangeInfo.contact = contact;
        String birthday = profileBirthday.getText().toString().trim();
        if (!TextUtils.isEmpty(birthday)) {
            dtoRequestChangeInfo.birthday = birthday;
        }
        int sex = profileGender.getText().toString().trim().equals(getString(R.string.gender_male)) ? 1 : 0;
        dtoRequestChangeInfo.sex = sex;
        doChangeInfo(reget, dtoRequestChangeInfo);
    }

    /**
     * Checks the trimmed fields in order and stops at the first problem, writing its message to
     * notifyWordPrefile1 and returning false. Nickname, company and address may be empty but not
     * longer than 20 characters. Contact is required. Email may be empty, but otherwise must pass
     * RegexUtil.isEmail. Example: a 21-character company fails at the company check even when all
     * else is valid.
     */
    private boolean validateChangeInfo() {
        String nickname = profileNickname.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname.length() > 20) {
                notifyWordPrefile1.setText(R.string.nickname_over_length);
                return false;
            }
        }
        String contact = profileContact.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            notifyWordPrefile1.setText(R.string.contact_fail);
            return false;
        }
        String email = profileEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            if (!RegexUtil.isEmail(email)) {
                notifyWordPrefile1.setText(R.string.email_regex_fail);
                return false;
            }
        }
        String company = profileCompany.getText().toString().trim();
        if (!TextUtils.isEmpty(company)) {
            if (company.length() > 20) {
                notifyWordPrefile1.setText(R.string.company_length_over);
                return false;
            }
        }
        String address = profileAddress.getText().toString().trim();
        if (!TextUtils.isEmpty(address)) {
            if (address.length() > 20) {
                notifyWordPrefile1.setText(R.string.address_length_over);
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the change request when connected; otherwise it shows the no-network message and
     * leaves save disabled. Replies become handler messages: success posts 2, an expired token
     * posts 3 (which resubmits), any other result code posts 4 with the reply attached, and a
     * request failure posts 1.
     */
    private void doChangeInfo(boolean reget, final DtoRequestChangeInfo dtoRequestChangeInfo) {
        // 判断网络
        if (NetUtil.isConnected(getActivity())) {
            ServerRequest2.doRequest(ServerApiUri.UriForChangInfo, dtoRequestChangeInfo,
                    new BllListener<DtoBaseResultData>() {
                        @Override
                        public void onFinish(DtoBaseResultData dtoBaseResultData) throws Exception {
                            if (dtoBaseResultData.resultCode.equals(ResultCode.success)) {
                                sendHandlerMessage(2);
                            } else if (dtoBaseResultData.resultCode.equals(ResultCode.tokenExpireDate)) {
                                sendHandlerMessage(3);
                            } else {
                                sendHandlerMessageAndObject(4, dtoBaseResultData);
                            }
                        }

                        @Override
                        public void onFail(Throwable t) {
                            t.printStackTrace();
                            sendHandlerMessage(1);
                        }
                    });
        } else {
            noInternetFail();
        }
    }


    /**
     * 请求信息并显示
     */
    private void getUserInfo() {
        // Fetches the profile with an empty common request. A success result posts 8 with the data
        // for showInit. Any other result code posts 6, shown as a toast. A request failure posts
        // 7, handled the same as no network.
        if (NetUtil.isConnected(getActivity())) {
            DtoCommonRequest dtoCommonRequest = new DtoCommonRequest();
            ServerRequest2.doRequest(ServerApiUri.UriForUserGetInfo, dtoCommonRequest,
                    new BllListener<UserResultData>() {
                        @Override
                        public void onFinish(UserResultData userResultData) throws Exception {
                            if (userResultData.getResultCode().equals(ResultCode.success)) {
                                sendHandlerMessageAndObject(8, userResultData);
                            } else {
                                sendHandlerMessageAndObject(6, userResultData);
                            }
                        }

                        @Override
                        public void onFail(Throwable t) {
                            t.printStackTrace();
                            sendHandlerMessage(7);
                        }
                    });
        } else {
            noInternetFail();

        }
    }

    /**
     * Enqueues on handler, so the view updates run on the handler's looper thread rather than in
     * the network callback.
     */
    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * handler 处理事件
     * 1.请求失败
     * 2.请求成功
     * 3.信息过期
     * 4.服务器返回的错误信息
     */
    Handler handler = new Handler() {
        // Codes 6 to 8 come from the profile fetch: 6 is a non-success reply, 7 a request failure
        // and 8 data to display. Code 3 resubmits the current form after a token expiry.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    saveFail();
                    break;
                case 2:
                    saveSuccess();
                    break;
                case 3:
                    changeInfo(true);
                    break;
                case 4:
                    // Shows the server's own message and re-enables save so the user can correct
                    // the form and retry.
                    DtoBaseResultData dtoBaseResultData = (DtoBaseResultData) msg.obj;
                    notifyWordPrefile1.setText(dtoBaseResultData.resultMessage);
                    btnSaveProfile.setEnabled(true);
                    break;
                case 6:
                    ToastUtils.showShort("没有数据请检查网络是否可用");
                    break;
                case 7:
                    noInternetFail();
                    break;
                case 8:
                    UserResultData userResultData = (UserResultData) msg.obj;
                    showInit(userResultData);
                    break;

            }
        }
    };

    /**
     * 保存成功
     */
    private void saveSuccess() {
        // Builds the local record from the login identity plus the trimmed form values the server
        // has just accepted.
        UserInfo localUser = new UserInfo();
        localUser.setUid(MainApplication.loginUser.uid);
        localUser.setUserName(MainApplication.loginUser.userName);

        localUser.setNickname(profileNickname.getText().toString().trim());
        localUser.setUserAddress(profileAddress.getText().toString().trim());
        localUser.setEmail(profileEmail.getText().toString().trim());
        localUser.setCompany(profileCompany.getText().toString().trim());
        // The contact text is stored as both the mobile and the contact value.
        localUser.setMobile(profileContact.getText().toString().trim());
        localUser.setContact(profileContact.getText().toString().trim());
        if (!TextUtils.isEmpty(profileBirthday.getText().toString().trim())) {
            // Unlike the request, which sends the text, the local birthday is converted by
            // TimeUtil.convertToYMDDate.
            localUser.setBirthday(TimeUtil.convertToYMDDate(profileBirthday.getText().toString().trim()));
        }

        localUser.setSex(profileGender.getText().toString().trim()
                .equals(getString(R.string.gender_male)) ? 1 : 0);
        try {
            // Carries over the portrait URL from the existing local record; if that lookup throws,
            // the portrait stays unset.
            localUser.setPortraitUrl(bllUser.getUserByUid(getLoginUserId()).getPortraitUrl());
        } catch (Exception e) {
        }

        // Only a positive count from the local update counts as success. The activity then
        // finishes with RESULT_OK and the success text as editResult; otherwise the failure
        // message is shown.
        long upResult = bllUser.updateUserInfo(localUser);
        if (upResult > 0) {
            editResult = getString(R.string.profile_edit_success);
            Intent intent = new Intent();
            intent.putExtra("editResult", editResult);
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        } else {
            saveFail();
        }
    }

    /**
     * 保存失败
     */
    private void saveFail() {
        // Re-enables save so the user can retry, unlike noInternetFail.
        notifyWordPrefile1.setText(R.string.profile_edit_fail);
        btnSaveProfile.setEnabled(true);
    }

    /**
     * 没有网络时调用 并禁用按钮
     */
    private void noInternetFail() {
        // Save stays disabled; nothing in this class re-enables it afterwards except saveFail and
        // the server-error case.
        notifyWordPrefile1.setText(R.string.no_internet);
        btnSaveProfile.setEnabled(false);
    }

}
