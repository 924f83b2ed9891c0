/*
 * Exercises the app's sync against a local BackendServer after logging a farmer in. The static
 * helpers are shared with the other job tests: unsyncedResult builds a result for the logged-in
 * user, and syncUntil calls BllSync directly every five seconds until a check on the phone's
 * database holds, for up to a minute. syncUntilSynced waits on the result's synced row and returns
 * it. The second test drives the sync instead through the pull row of a folder's list, online and
 * then with no network.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.syveno.animaldetection.R;

import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.mvp.delegate.activity.ActivityDetectionListDelegate;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.DetectionListActivity;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.WorkDirectory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync job: a logged-in farmer's result goes up to the backend and is marked synced; on a
 * phone that has lost it, the next sync brings it back. A pull on a folder's list syncs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    private final BackendServer backend = new BackendServer();

    @Before
    public void loggedInFarmer() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
    }

    /** A result of the logged-in farmer, not yet synced, to be kept on the phone by save(). */
    static DetectionResultInfo unsyncedResult(String resultId, String directoryId, String detection) {
        // Needs a login first, since the creator is the logged-in user's id.
        DetectionResultInfo result = new DetectionResultInfo();
        result.setResultId(resultId);
        result.setDirectoryId(directoryId);
        result.setDetection(detection);
        result.setCreateUserId(ConfigRestrictionUsage.getInstance().getUserUid());
        result.setDefaultColumnValue();
        // The flags are set after setDefaultColumnValue, so whatever it fills in, the result ends
        // unsynced and not deleted.
        result.setSyncFlag(0);
        result.setDeleteFlag(0);
        return result;
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        AppStartTest.forgetScreens();
        backend.stop();
    }

    /** Syncs the folders and results, as the lists' pulls would, until done holds or a minute has passed. */
    static void syncUntil(BooleanSupplier done) throws InterruptedException {
        // Held in an array so the lambda can change it. Starting at 0 makes the first check sync
        // at once; a sync at uptime 1200 moves the next one to 6200. The done check comes first,
        // so no further sync starts once it holds.
        long[] nextSync = {0};
        AppStartTest.idleUntil(60000, () -> {
            if (done.getAsBoolean()) {
                return true;
            }
            if (SystemClock.uptimeMillis() >= nextSync[0]) {
                BllSync.getInstance().syncDirectoryAndDetection();
                nextSync[0] = SystemClock.uptimeMillis() + 5000;
            }
            return false;
        });
    }

    /**
     * Gives null, rather than failing, when the result has no synced row after the minute.
     */
    static DetectionResultInfo syncUntilSynced(String resultId) throws InterruptedException {
        syncUntil(() -> DetectionResultInfo.find(DetectionResultInfo.class, "result_id = ? and sync_flag = 1", resultId).size() == 1);
        List<DetectionResultInfo> rows = DetectionResultInfo.find(DetectionResultInfo.class, "result_id = ? and sync_flag = 1", resultId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void aResultGoesUpAndComesBack() throws Exception {
        unsyncedResult("result-1", "folder-1", "Pig1").save();

        assertEquals("Pig1", syncUntilSynced("result-1").getDetection());
        // Deleting every local result plays a phone that has lost them; the next sync must bring
        // "Pig1" back from the backend.
        DetectionResultInfo.deleteAll(DetectionResultInfo.class);
        assertEquals("Pig1", syncUntilSynced("result-1").getDetection());
    }

    @Test
    public void aPullOnAFoldersListSyncsItOnlineAndAsksToRetryOffline() throws Exception {
        unsyncedResult("result-2", "folder-2", "Pig2").save();
        WorkDirectory folder = new WorkDirectory();
        folder.setDirectoryId("folder-2");
        folder.setName("Barn 2");
        Activity list = Robolectric.buildActivity(DetectionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetectionListActivity.class).putExtra(ActivityDetectionListDelegate.EXTRA_DIRECTORY, folder)).setup().get();
        XListView results = (XListView) list.findViewById(R.id.listViewDetection);
        // Row 0 of the adapter is the pull row; a tap on it starts a refresh.
        TextView pull = (TextView) results.getAdapter().getView(0, null, results);

        // Pulled again while a sync that the login started is still under way, as a user would.
        AppStartTest.idleUntil(60000, () -> {
            // Taps only while no refresh runs, so a sync still running from the login is not
            // tapped over.
            if (!results.isRefreshing()) {
                pull.performClick();
            }
            return DetectionResultInfo.find(DetectionResultInfo.class, "result_id = ? and sync_flag = 1", "result-2").size() == 1;
        });
        assertEquals(1, DetectionResultInfo.find(DetectionResultInfo.class, "result_id = ? and sync_flag = 1", "result-2").size());

        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the phone look offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // Any refresh still running must end first, so the next tap meets the offline check.
        AppStartTest.idleUntil(10000, () -> !results.isRefreshing());
        pull.performClick();
        assertTrue(pull.getText().toString().startsWith(list.getString(R.string.xlistview_refresh_no_intent)));
    }
}
