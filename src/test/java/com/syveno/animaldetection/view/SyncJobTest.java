package com.syveno.animaldetection.view;

import android.os.Looper;
import android.os.SystemClock;

import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.DetectionResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync job: a logged-in farmer's result goes up to the backend and is marked synced; on a
 * phone that has lost it, the next sync brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    private final BackendServer backend = new BackendServer();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Syncs the results until the row of the id stands synced, as the list's pull to refresh would. */
    private static DetectionResultInfo syncUntilSynced(String resultId) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 60000;
        for (int i = 0; SystemClock.uptimeMillis() < end; i++) {
            List<DetectionResultInfo> rows = DetectionResultInfo.find(DetectionResultInfo.class, "result_id = ?", resultId);
            if (!rows.isEmpty() && rows.get(0).getSyncFlag() == 1) {
                return rows.get(0);
            }
            if (i % 50 == 0) {
                BllSync.getInstance().syncDetection();
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void aResultGoesUpAndComesBack() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        DetectionResultInfo result = new DetectionResultInfo();
        result.setResultId("result-1");
        result.setDirectoryId("folder-1");
        result.setDetection("Pig1");
        result.setCreateUserId(ConfigRestrictionUsage.getInstance().getUserUid());
        result.setDefaultColumnValue();
        result.setSyncFlag(0);
        result.setDeleteFlag(0);
        result.save();

        assertEquals("Pig1", syncUntilSynced("result-1").getDetection());
        DetectionResultInfo.deleteAll(DetectionResultInfo.class);
        assertEquals("Pig1", syncUntilSynced("result-1").getDetection());
    }
}
