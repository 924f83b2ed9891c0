package com.syveno.animaldetection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.factoryAgentMvp.view.example.HomeActivity;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.company.MenuActivity;
import com.syveno.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login job, through the login screen and the home router, against the backend's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(0);
        // Set before any screen is built, so the login and every later call go to this backend.
        RetrofitService.serverUrl = backend.url();
        // The third field decides where the home router sends the user: "0" reaches the farmer's
        // tabs and "1" the company's menu, as the test below checks.
        backend.addUser("13800000002", "farm123", "0");
        backend.addUser("13800000003", "corp123", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        AppStartTest.forgetScreens();
        backend.stop();
    }

    /** Logs in on the login screen, and follows the home screen to where it leads. */
    static String loginLeadsTo(String account, String password) throws Exception {
        return loginLeadsTo(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), account, password).getComponent().getClassName();
    }

    /** Logs in on the login screen that the intent opens, and gives the intent of the screen that the home screen starts. */
    static Intent loginLeadsTo(Intent loginScreen, String account, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        AppStartTest.clicksEnabled();
        login.findViewById(R.id.btn_login).performClick();
        AppStartTest.idle(login);
        // Robolectric only records a started activity, so the home router is built by hand from
        // the intent the login screen asked for.
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Activity router = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Runs the router's posted work on the main looper before its started intent is read;
        // without it the intent may still be missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(router).getNextStartedActivity();
    }

    /** The farmer's tabs as the home router opens them, turned to the tab of the bottom bar's button. */
    static Activity tabs(int tab) throws Exception {
        BottomTab.clearInstance();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.clicksEnabled();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets what opening the tab started, so a caller's next getNextStartedActivity sees
        // only what it triggers.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void aFarmerReachesTheTabsAndACompanysUserTheMenu() throws Exception {
        assertEquals(MainActivity.class.getName(), loginLeadsTo("13800000002", "farm123"));
        assertEquals(MenuActivity.class.getName(), loginLeadsTo("13800000003", "corp123"));
        // The company's menu opens and fills its grid from the backend's menus without failing.
        Robolectric.buildActivity(MenuActivity.class).setup();
        // The condition never holds, so this runs the looper the full 2 seconds and lets the
        // menu's backend calls finish or fail here.
        AppStartTest.idleUntil(2000, () -> false);
    }
}
