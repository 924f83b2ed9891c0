package com.syveno.animaldetection.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.MessageDetailActivity;
import com.syveno.animaldetection.view.activity.MessageListActivity;
import com.syveno.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The farmer's Me tab: the profile photo chosen from the album is sent and becomes the account's
 * portrait; a message read from the message list no longer counts as unread.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {

    private final BackendServer backend = new BackendServer();
    private Activity main;

    @Before
    public void onTheMeTab() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        backend.addMessage("13800000002", "Vaccination due", "Sow 5 is due on Friday.");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        // tabs() builds MainActivity directly, so this login must come first to set the logged-in
        // user.
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        main = LoginJobTest.tabs(R.id.bottom_tab_me);
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        AppStartTest.forgetScreens();
        backend.stop();
    }

    @Test
    public void aPhotoFromTheAlbumBecomesThePortrait() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // A 40 by 40 green PNG in the cache directory stands in for the photo picked from the
        // album.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        main.findViewById(R.id.imageViewMeProfile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_store).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        // Feeds the picked path back as the album screen's result, under the "select_result" extra
        // the Me tab reads.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        DalUser users = new DalUser();
        // The portrait URL appears in the local user row only after the upload answers; 15 seconds
        // is the most this waits.
        AppStartTest.idleUntil(15000, () -> users.getUserInfoByUid(MainApplication.loginUser.uid).getPortraitUrl() != null);

        String portrait = users.getUserInfoByUid(MainApplication.loginUser.uid).getPortraitUrl();
        assertTrue(portrait, portrait.startsWith(backend.url() + "files/"));
        // Compares against the app's own copy at uid + "_head.png", not album.png, so the bytes
        // served must be exactly those the app sent.
        File sent = new File(FileUtil.getWellayPath() + MainApplication.loginUser.uid + "_head.png");
        try (InputStream served = new URL(portrait).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aMessageReadIsNoLongerCountedUnread() throws Exception {
        View unread = main.findViewById(R.id.txtBottomMeMsgCount);
        // The unread count shows only once the messages have been fetched from the backend.
        AppStartTest.idleUntil(10000, () -> unread.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, unread.getVisibility());

        main.findViewById(R.id.layoutUserMsg).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MessageListActivity.class, listIntent).setup().get();
        RecyclerView messages = (RecyclerView) list.findViewById(R.id.recyclerViewMsgList);
        AppStartTest.idleUntil(10000, () -> messages.getAdapter().getItemCount() > 0 && messages.getChildCount() > 0);
        messages.getChildAt(0).performClick();
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Runs the detail screen for the full 2 seconds so its read mark reaches the backend
        // before the list returns.
        AppStartTest.idleUntil(2000, () -> false);

        // The list returning RESULT_OK is what makes the Me tab fetch the count again; it must
        // then be GONE, not just INVISIBLE.
        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, null);
        AppStartTest.idleUntil(10000, () -> unread.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, unread.getVisibility());
    }
}
