package com.syveno.animaldetection.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.FeedbackActivity;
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
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        main.findViewById(R.id.imageViewMeProfile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_store).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        DalUser users = new DalUser();
        AppStartTest.idleUntil(15000, () -> users.getUserInfoByUid(MainApplication.loginUser.uid).getPortraitUrl() != null);

        String portrait = users.getUserInfoByUid(MainApplication.loginUser.uid).getPortraitUrl();
        assertTrue(portrait, portrait.startsWith(backend.url() + "files/"));
        File sent = new File(FileUtil.getWellayPath() + MainApplication.loginUser.uid + "_head.png");
        try (InputStream served = new URL(portrait).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aMessageReadIsNoLongerCountedUnread() throws Exception {
        View unread = main.findViewById(R.id.txtBottomMeMsgCount);
        AppStartTest.idleUntil(10000, () -> unread.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, unread.getVisibility());

        main.findViewById(R.id.layoutUserMsg).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MessageListActivity.class, listIntent).setup().get();
        RecyclerView messages = (RecyclerView) list.findViewById(R.id.recyclerViewMsgList);
        AppStartTest.idleUntil(10000, () -> messages.getAdapter().getItemCount() > 0 && messages.getChildCount() > 0);
        messages.getChildAt(0).performClick();
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        AppStartTest.idleUntil(2000, () -> false);

        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, null);
        AppStartTest.idleUntil(10000, () -> unread.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void feedbackPicturesFollowTheAlbumAndThePreviewAndAFailedSendCanBeRetried() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pump.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.feed_layout_edit).performClick();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView pictures = (GridView) feedback.findViewById(R.id.image_grid_view);

        // The album closed without a pick leaves the add cell to tap again.
        pictures.performItemClick(null, 0, 0);
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        pictures.performItemClick(null, 0, 0);
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, pictures.getAdapter().getCount());

        // A send whose picture can't be uploaded gives the form back.
        ((TextView) feedback.findViewById(R.id.feed_title)).setText("Pump noise");
        ((TextView) feedback.findViewById(R.id.feed_content)).setText("The reader beeps twice");
        BackendServer gone = new BackendServer().start(0);
        RetrofitService.serverUrl = gone.url();
        gone.stop();
        AppStartTest.clicksEnabled();
        Button send = (Button) feedback.findViewById(R.id.feed_submit);
        send.performClick();
        AppStartTest.idleUntil(10000, send::isEnabled);
        assertEquals(feedback.getString(R.string.feed_back), send.getText().toString());
        assertEquals(2, pictures.getAdapter().getCount());

        // A picture deleted in the preview leaves the grid.
        pictures.performItemClick(null, 0, 0);
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("preview_result", new ArrayList<String>()));
        assertEquals(1, pictures.getAdapter().getCount());
    }
}
