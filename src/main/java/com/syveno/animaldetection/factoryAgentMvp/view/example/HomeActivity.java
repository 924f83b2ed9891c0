package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.company.MenuActivity;

/**
 * 首页: where the start and the login lead; a company's user (platform "1") goes to the company's
 * menu, everyone else to the farmer's tabs. A tab screen that runs already comes to the front, as
 * the tab screens live for the whole app.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three must hold for the company menu; a missing login or uid sends the user to the
        // farmer's tabs.
        boolean company = MainApplication.loginUser != null && !TextUtils.isEmpty(LoginUser.uid) && "1".equals(LoginUser.platform);
        // REORDER_TO_FRONT brings a running tab screen forward instead of stacking a new one.
        startActivity(new Intent(this, company ? MenuActivity.class : MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        // Finished at once, so Back never returns to this screen.
        finish();
    }
}
