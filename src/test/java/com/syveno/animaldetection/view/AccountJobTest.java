package com.syveno.animaldetection.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SwitchLanguageActivity;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs on the login and me screens: a login without network, logging out, picking an
 * account the phone remembers, and the language of the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    private final BackendServer backend = new BackendServer();

    @Before
    public void startBackend() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        BottomTab.clearInstance(); // as the tabs' destroy does at the end of an earlier test's app
    }

    /** Leaves the app as a fresh start finds it: nobody logged in, the screens in English. */
    @After
    public void stopBackend() throws ReflectiveOperationException {
        AppStartTest.forgetReceivers();
        backend.stop();
        ConfigRestrictionUsage.getInstance().setLanguage("en");
        ConfigRestrictionUsage.getInstance().saveUserUid("");
        MainApplication.loginUser = null;
        LoginUser.uid = "";
    }

    @Test
    public void withoutNetworkTheAccountKeptOnThePhoneLogsIn() throws Exception {
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        assertEquals(MainActivity.class.getName(), LoginJobTest.loginLeadsTo("13800000002", "farm123"));
        assertFalse(MainApplication.isOnlineLogin());
    }

    /**
     * Starts the intent's screen as the host does for the screen's launch mode: a singleTask screen
     * that is running already takes the intent, and the screens above it close.
     */
    private static Activity start(Intent intent, ActivityController<? extends Activity> running) throws Exception {
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (screen.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && intent.getComponent().equals(running.get().getComponentName())) {
            return running.newIntent(intent).get();
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void loggingOutFromTheMeTabLeadsToTheLoginAndLoggingInAgainToTheTabs() throws Exception {
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = tabs.get();
        AppStartTest.clicksEnabled();
        main.findViewById(R.id.bottom_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.clicksEnabled();
        main.findViewById(R.id.logoutLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDialogConfirm).performClick();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the tabs started before the logout
        }
        AppStartTest.idleUntil(10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", MainApplication.getLoginUserId());

        Activity front = start(LoginJobTest.loginLeadsTo(login, "13800000002", "farm123"), tabs);
        AppStartTest.clicksEnabled();
        front.findViewById(R.id.bottom_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View logout = front.findViewById(R.id.logoutLayout);
        assertTrue("the me tab is on the screen in front", logout != null && logout.isShown());
    }

    @Test
    public void anAccountThePhoneRemembersIsPickedFromTheList() throws Exception {
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        AppStartTest.clicksEnabled();
        login.findViewById(R.id.iconLoginMoreAccount).performClick();
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listViewSwitchAccount);
        accounts.performItemClick(null, 0, 0);

        assertEquals("13800000002", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        assertEquals("farm123", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void theLanguageChosenOnTheLanguagePageIsTheScreensLanguage() throws Exception {
        ConfigRestrictionUsage.getInstance().setLanguage("en");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppStartTest.clicksEnabled();
        login.findViewById(R.id.iconHomeDeviceStatus).performClick();
        Intent languagePage = shadowOf(login).getNextStartedActivity();
        assertEquals(SwitchLanguageActivity.class.getName(), languagePage.getComponent().getClassName());
        Activity language = Robolectric.buildActivity(SwitchLanguageActivity.class, languagePage).setup().get();
        language.findViewById(R.id.language_chinese).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((Button) again.findViewById(R.id.btn_login)).getText().toString());
    }
}
