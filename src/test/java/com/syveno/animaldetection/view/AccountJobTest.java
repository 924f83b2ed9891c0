/*
 * Drives the login, tab and language screens under Robolectric, with a BackendServer that each
 * test starts on a free port and fills with one farmer account. Before each test the permissions
 * are granted and the tab singletons are cleared. Tests log in through LoginJobTest, and start
 * then opens the screen that the login leads to. start keeps a task list of running screens the
 * way the host would, so logging out and in again can bring an earlier screen back. logOut and
 * meTabShows click through the me tab, re-enabling clicks before each click and running the main
 * looper so that asynchronous work lands. The After clears the saved language, uid and static
 * login state.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.bluetooth2.ReaderConnectJobTest;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.factoryAgentMvp.view.example.SwitchLanguageActivity;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.company.MenuActivity;
import com.syveno.animaldetection.view.fragment.company.BottomCompanyTab;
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
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs on the login and me screens: a login without network, logging out and in
 * again, picking an account the phone remembers, and the language of the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * A new backend belongs to each test instance; the Before starts it and the After stops it.
     */
    private final BackendServer backend = new BackendServer();

    @Before
    public void startBackend() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        // Every test can log in with this account, and tests that need other accounts add them.
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        BottomTab.clearInstance(); // as the tabs' destroy does at the end of an earlier test's app
        BottomCompanyTab.clearInstance();
    }

    /** Leaves the app as a fresh start finds it: nobody logged in, the screens in English. */
    @After
    public void stopBackend() throws ReflectiveOperationException {
        // Dismisses the dialogs and drops the receivers that this test's screens left, as
        // AppStartTest.forgetScreens describes.
        AppStartTest.forgetScreens();
        backend.stop();
        ConfigRestrictionUsage.getInstance().setLanguage("en");
        ConfigRestrictionUsage.getInstance().saveUserUid("");
        MainApplication.loginUser = null;
        LoginUser.uid = "";
    }

    @Test
    public void withoutNetworkTheAccountKeptOnThePhoneLogsIn() throws Exception {
        // The first login is online and leaves the account on the phone. The active network is
        // then set to none, so the second login can only use what the phone kept.
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        assertEquals(MainActivity.class.getName(), LoginJobTest.loginLeadsTo("13800000002", "farm123"));
        // The second login is marked as not made online.
        assertFalse(MainApplication.isOnlineLogin());
    }

    /** The screens that the host keeps, the front one last. */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();

    /**
     * Starts the intent's screen as the host does: a running screen of its class takes the intent
     * where the manifest asks for singleTask (the screens above it are destroyed) or the intent for
     * REORDER_TO_FRONT (it moves to the front); else a new screen opens in front.
     */
    private Activity start(Intent intent) throws Exception {
        // The launch mode comes from the manifest entry of the intent's component, as the package
        // manager reports it.
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        boolean reorder = (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
        // The loop searches only when reordering or for singleTask; otherwise it runs zero times
        // and a new screen opens. It searches from the front down, so the nearest match wins. For
        // example, with a task of [Main, Menu] and a singleTask intent for Main: i=1 (Menu) does
        // not match, i=0 (Main) matches, Menu is popped, and Main is left in front.
        for (int i = task.size() - 1; i >= 0 && (reorder || screen.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK); i--) {
            ActivityController<? extends Activity> running = task.get(i);
            if (running.get().getComponentName().equals(intent.getComponent())) {
                // With REORDER_TO_FRONT the screens above the match stay in place. With singleTask
                // each screen above it is popped, front first, and taken through pause, stop and
                // destroy.
                while (!reorder && task.size() > i + 1) {
                    task.remove(task.size() - 1).pause().stop().destroy();
                }
                // Moves the match to the end of the list, which is the front. After the pops it is
                // already last, so this changes the order only when reordering.
                task.add(task.remove(task.indexOf(running)));
                // The running instance gets the intent through newIntent, and no new screen is
                // built, which is why a caller can get the same object back.
                return running.newIntent(intent).get();
            }
        }
        // setup takes a fresh instance of the intent's class through create, start, post-create,
        // resume and visible.
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        task.add(opened);
        return opened.get();
    }

    /** Logs out from the me tab of the tab screen, and gives the intent of the login screen that the logout opens. */
    private static Intent logOut(Activity tabs) throws Exception {
        AppStartTest.clicksEnabled();
        // Switches to the me tab, then runs what the click posted to the main looper so the tab
        // change takes effect.
        tabs.findViewById(R.id.bottom_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Called again because each bound click blocks further clicks for the whole app until the
        // looper runs the re-enable.
        AppStartTest.clicksEnabled();
        tabs.findViewById(R.id.logoutLayout).performClick();
        // Confirms the dialog that the logout row shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDialogConfirm).performClick();
        // Drains the started intents, so the wait below sees only intents started from now on.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // what the tabs started before the logout
        }
        // The login screen can start after asynchronous work, so the looper runs until an intent
        // shows up or 10 seconds of clock pass. If none comes, the next get gives null and the
        // assert below fails on it.
        AppStartTest.idleUntil(10000, () -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent login = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The logout has cleared the logged-in user id to an empty string.
        assertEquals("", MainApplication.getLoginUserId());
        return login;
    }

    /** Turns the screen in front to its me tab, which shows the user's nickname. */
    private static void meTabShows(String nickname, Activity front) throws Exception {
        assertFalse("the app is open", front.isFinishing());
        AppStartTest.clicksEnabled();
        front.findViewById(R.id.bottom_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) front.findViewById(R.id.txtMeNickname);
        // The nickname can come from the backend later, so the looper runs for up to 5 seconds
        // until the text matches. If it never matches, the assert below reports the text that is
        // shown.
        AppStartTest.idleUntil(5000, () -> name.getText().toString().equals(nickname));
        // isShown is true only when the row and every parent are visible, so this proves that the
        // me tab is the one showing.
        assertTrue("the me tab is on the screen in front", front.findViewById(R.id.logoutLayout).isShown());
        assertEquals(nickname, name.getText().toString());
    }

    @Test
    public void loggingOutAndInAgainAcrossAccountKindsBringsBackEachKindsTabsAndAReaderStillLinks() throws Exception {
        // A company account and a second farmer account join the one added in the Before. Each
        // account gets its own nickname, so the me tab shows whose session is live.
        backend.addUser("13800000003", "corp123", "1");
        backend.setUserField("13800000002", "nickname", "Nick Farmer");
        backend.setUserField("13800000003", "nickname", "Nick Company");
        backend.addUser("13800000004", "farm456", "0");
        backend.setUserField("13800000004", "nickname", "Nick Neighbour");
        // loginLeadsTo, given the login intent, drives the login and gives the intent that the
        // login starts; start then opens that intent in the task.
        Activity farmer = start(LoginJobTest.loginLeadsTo(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000002", "farm123"));
        meTabShows("Nick Farmer", farmer);

        // Logging out of the farmer's tabs gives a login intent. Logging in there as the company
        // opens the company's menu screen in front of the farmer's.
        Activity company = start(LoginJobTest.loginLeadsTo(logOut(farmer), "13800000003", "corp123"));
        assertTrue(company instanceof MenuActivity);
        meTabShows("Nick Company", company);

        Activity front = start(LoginJobTest.loginLeadsTo(logOut(company), "13800000004", "farm456"));
        // The second farmer's login reaches the farmer's tab screen still running in the task, and
        // start hands it the intent. The me tab of that same object must then show the new
        // account's nickname.
        assertSame(farmer, front);
        meTabShows("Nick Neighbour", front);
        // A reader still links after the account changes, and its device code is kept.
        ReaderConnectJobTest.connect("00:11:22:33:44:BB", "A1B2C3D4E5F60723", 220000, 120000);
        assertEquals("A1B2C3D4E5F60723", BluetoothConnectUtils.getdeviceCode());
    }

    @Test
    public void confirmingTheExitOnTheFarmersHomeClosesTheCompanysScreenLeftBelowIt() throws Exception {
        backend.addUser("13800000003", "corp123", "1");
        Activity company = start(LoginJobTest.loginLeadsTo(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000003", "corp123"));
        // The farmer's home opens as a new screen in front, so the company's menu stays below it
        // in the task.
        Activity farmer = start(LoginJobTest.loginLeadsTo(logOut(company), "13800000002", "farm123"));
        assertTrue(farmer instanceof MainActivity);
        // A back press, key down and then key up, asks for the exit through a confirm dialog, and
        // the click below confirms it.
        farmer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        farmer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The current manager is kept so it can be put back. The replacement allows every
        // permission and only turns an exit into an exception.
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // System.exit would end the test's JVM
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the app exits");
            }
        });
        try {
            // Confirming ends in System.exit, which the manager turns into the SecurityException
            // caught below. The screens must already be finishing by the time the exit is reached.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDialogConfirm).performClick();
        } catch (SecurityException exit) {
            // the process would end here
        } finally {
            System.setSecurityManager(host);
            ReflectionHelpers.setStaticField(BluetoothConnectUtils.class, "isStart", false); // as a new process has it
        }
        // Every screen in the task must be finishing, the company's below as well as the farmer's
        // in front.
        for (ActivityController<? extends Activity> screen : task) {
            assertTrue(screen.get() + " is closed", screen.get().isFinishing());
        }
    }

    @Test
    public void anAccountThePhoneRemembersIsPickedFromTheList() throws Exception {
        // The login leaves the account in the phone's list of remembered accounts.
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        AppStartTest.clicksEnabled();
        login.findViewById(R.id.iconLoginMoreAccount).performClick();
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listViewSwitchAccount);
        // Row 0 is the one remembered account, and picking it fills both the name field and the
        // password field.
        accounts.performItemClick(null, 0, 0);

        assertEquals("13800000002", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        assertEquals("farm123", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void theLanguageChosenOnTheLanguagePageIsTheScreensLanguage() throws Exception {
        // The test starts from English, so the Chinese text checked below can come only from the
        // choice made on the language page.
        ConfigRestrictionUsage.getInstance().setLanguage("en");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppStartTest.clicksEnabled();
        // This icon on the login screen opens the language page, which the next started intent
        // must name.
        login.findViewById(R.id.iconHomeDeviceStatus).performClick();
        Intent languagePage = shadowOf(login).getNextStartedActivity();
        assertEquals(SwitchLanguageActivity.class.getName(), languagePage.getComponent().getClassName());
        Activity language = Robolectric.buildActivity(SwitchLanguageActivity.class, languagePage).setup().get();
        language.findViewById(R.id.language_chinese).performClick();
        // The language page reports RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        // A login screen built after the choice reads the saved language, so its login button
        // shows the Chinese text.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((Button) again.findViewById(R.id.btn_login)).getText().toString());
    }
}
