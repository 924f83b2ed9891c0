package com.syveno.animaldetection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.SelectShareActivity;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.LatestShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share job: a farmer shares a folder with another's phone number; the share is accepted and
 * the number stands among the latest contacts the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private final BackendServer backend = new BackendServer();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aSharedFolderIsAcceptedAndItsContactKept() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectShareActivity.class).putExtra("workSpaceId", "folder-1");

        Activity share = Robolectric.buildActivity(SelectShareActivity.class, intent).setup().get();
        ((TextView) share.findViewById(R.id.share_content)).setText("13900000009");
        shadowOf(Looper.getMainLooper()).idle(); // lets the click's debounce pass
        share.findViewById(R.id.share).performClick();
        AppStartTest.idleUntil(10000, share::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        Activity again = Robolectric.buildActivity(SelectShareActivity.class, intent).setup().get();
        ListView contacts = (ListView) again.findViewById(R.id.shared_list);
        AppStartTest.idleUntil(10000, () -> contacts.getCount() > 0);
        assertEquals("13900000009", ((LatestShare) contacts.getItemAtPosition(0)).getMobile());
    }
}
