/*
 * Drives the privacy settings screen, whose working control is a switch that turns data sync on or
 * off for the logged-in user. initWidget sets the title and icon fonts, then runs SyncOnOff once
 * with the switch and its message label. onClick flips the sync index stored in the local user
 * record, then updates the switch, the label and a toast. It also reports the new value through
 * the user-setting service when one is returned. In the stored index, 0 is the sync-on state and 1
 * the sync-off state.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserSetting;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.rxjava.SyncOnOff;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.UserInfo;

public class ActivityPrivacyDelegate extends AppDelegate {

    @Bind(R.id.txtTopTitle)
    TextView title;
    // 上传数据
    @Bind(R.id.sync_onoff_button1)
    Switch syncOnoffButton1;
    @Bind(R.id.sync_onoff_message)
    TextView syncOnOffMessage;
    @Bind(R.id.layoutPrivacy)
    LinearLayout layoutPrivacy;

    @Override
    public void initWidget() {
        super.initWidget();
        FontManager.setFontIcon(getRootView(), R.id.iconCheckEquipDes);
        title.setText(R.string.privacy);
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        // SyncOnOff gets the switch and its label, and is executed once while the screen is set
        // up.
        SyncOnOff syncOnoff = new SyncOnOff(syncOnoffButton1, syncOnOffMessage);
        syncOnoff.execute();
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.sync_onoff_button1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.sync_onoff_button1:
                // Taps are ignored when there is no logged-in user or the uid is empty, because
                // the record to flip is looked up by that uid.
                if (MainApplication.loginUser != null && !TextUtils.isEmpty(MainApplication.loginUser.uid)) {
                    IUserSetting userSetting = ServiceFactory.createIUserSetting();
                    DalUser dalUser = new DalUser();
                    UserInfo userInfo = dalUser.getUserInfoByUid(MainApplication.loginUser.uid);
                    // Example: a stored index of 1 becomes 0, the switch is checked, the on-text
                    // and on-toast are shown and MainApplication.startSync is called. The else
                    // branch does the reverse and starts nothing.
                    if (userInfo.getSyncIndex() == 1) {
                        // up data
                        userInfo.setSyncIndex(0);
                        dalUser.updateUserInfo(userInfo);
                        syncOnoffButton1.setChecked(true);
                        syncOnOffMessage.setText(getString(R.string.dataSyncOn));
                        ToastUtils.showCenterShort(getString(R.string.sync_on));
                        MainApplication.startSync();
                        // The setting service may be null; then only the local record changes.
                        // Otherwise it is sent the same value that was just stored.
                        if (userSetting != null)
                            userSetting.saOrUpSetting(0);
                    } else {
                        // down data
                        userInfo.setSyncIndex(1);
                        dalUser.updateUserInfo(userInfo);
                        syncOnoffButton1.setChecked(false);
                        syncOnOffMessage.setText(getString(R.string.dataSyncOff));
                        ToastUtils.showCenterShort(getString(R.string.sync_off));
                        if (userSetting != null)
                            userSetting.saOrUpSetting(1);
                    }
                }
        }

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_privacy;
    }
}
