package com.syveno.animaldetection.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.activity.SplashActivity;
import com.syveno.backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its host runs it: the application, the launcher screen, and the screen it
 * leads to, with the backend's replacement running. Prints what the first screen shows and saves a
 * picture of it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** The permissions that the screens ask for, as the user grants them. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_SETTINGS, Manifest.permission.SYSTEM_ALERT_WINDOW};

    /**
     * Collects the shown texts depth first. An invisible or gone view adds nothing, nor do its
     * children. An empty field shows its hint in brackets, e.g. "[Password]"; a null hint adds
     * nothing.
     */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint() == null ? "" : "[" + text.getHint() + "]");
            if (!shown.isEmpty()) {
                out.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Up to 60 rounds of 500 ms on the clock and 50 ms of real sleep, at most 30 s of clock, until
     * the screen starts another.
     */
    static void idle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The real sleep lets background threads post their results to the main looper.
            Thread.sleep(50);
        }
    }

    /** Runs the main looper in steps of real and clock time until done holds or the clock has run millis. */
    public static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        // Counts clock time, which idleFor moves on; e.g. 10000 ms is at most 200 rounds of 50 ms.
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end && !done.getAsBoolean()) {
            // Real time for background threads to post their work before the looper runs it.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Lets the screens' bound controls take a click again: ButterKnife 7 blocks clicks for the whole
     * app until the main looper runs a re-enable that an earlier test may have left queued.
     */
    public static void clicksEnabled() throws ReflectiveOperationException {
        // Reads the static field by name; a ButterKnife without it makes this throw
        // NoSuchFieldException.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Forgets what the test's screens leave behind: unregisters the receivers that they and their
     * helpers registered with the support library's LocalBroadcastManager, whose one instance
     * outlives the test's application (those of the process-wide services under app.utils, which
     * start once per process, stay), and closes their dialogs still showing, as the screens' end
     * does, so that a timed close from another thread (AutoCloseDialog's) reaches no later test.
     */
    public static void forgetScreens() throws ReflectiveOperationException {
        // Dialogs go first, before a timed close from another thread can reach them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // Copies the keys first, as unregistering changes the map being read.
        for (Object receiver : new ArrayList<>(((Map<?, ?>) receivers.get(manager)).keySet())) {
            // Receivers of the process-wide services stay registered, as those services do not
            // start again.
            if (!receiver.getClass().getName().startsWith("com.syveno.animaldetection.app.utils.")) {
                manager.unregisterReceiver((BroadcastReceiver) receiver);
            }
        }
    }

    @Test
    public void startLeadsToTheLoginScreen() throws Exception {
        // Port 0 lets the system pick a free port.
        BackendServer backend = new BackendServer().start(0);
        RetrofitService.serverUrl = backend.url();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits until the splash screen starts the next one.
            idle(splash);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            // One second of clock lets the login screen finish its first layout and posted work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = login.getWindow().getDecorView();
            List<String> shown = new ArrayList<>();
            texts(screen, shown);
            System.out.println("First screen (" + login.getClass().getSimpleName() + "): " + shown);
            // Expects English texts, as a fresh start finds them.
            assertTrue(shown.toString(), shown.contains("Log in"));

            // A zero width or height would make createBitmap throw, so each is at least 1.
            Bitmap picture = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory, and its target folder must exist,
            // else the stream throws FileNotFoundException.
            File file = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            // Runs even when an assertion fails, so no backend or screen reaches a later test.
            backend.stop();
            forgetScreens();
        }
    }
}
