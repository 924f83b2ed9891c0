/*
 * Each test starts its own backend on a fresh port, points RetrofitService at it, creates the
 * sharer with a filled profile and a second farmer as the recipient, logs the sharer in and opens
 * the home tab in main. The helpers work on main: row renders a folder's row from the list's
 * adapter, shareFromRow drives the share screen from that row, and shared checks the phone's
 * database. Syncing is never left to the app's timers; the tests call SyncJobTest.syncUntil until
 * the database shows the state they wait for. The static RetrofitService.serverUrl is shared with
 * the other job tests, so each setup sets it again.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.OthersShareActivity;
import com.syveno.animaldetection.view.activity.OthersShareDetectionInfoActivity;
import com.syveno.animaldetection.view.activity.SelectShareActivity;
import com.syveno.animaldetection.view.activity.StopShareActivity;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.LatestShare;
import com.syveno.utils.domain.WorkDirectory;
import com.syveno.reader.TestReader;

import com.example.detection.DetectionUtils;
import com.example.detection.DetectionUtilsTest;
import com.example.detection.dto.FindTcResultDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share job: a farmer shares folders from their rows on the home tab with another's phone
 * number and stops a share from the same row; the other farmer sees the shared results under
 * "shared with me" on the Manage tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /**
     * The number typed on the share screen is also the recipient's account, so the same value logs
     * the recipient in and is checked among the latest contacts.
     */
    private static final String RECIPIENT = "13900000009";
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, started in the
     * setup and stopped after the test.
     */
    private final BackendServer backend = new BackendServer();
    /**
     * Reassigned whenever a test reopens the tabs, so row() always reads the newest list.
     */
    private Activity main;

    @Before
    public void sharerWithAProfile() throws Exception {
        backend.start(0);
        // Read only after start, so the app's requests go to whatever port start chose.
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        // Each of the four fields gets "Farm " plus its name, for example "Farm email", before the
        // login reads the profile.
        for (String field : new String[]{"nickname", "email", "company", "userAddress"}) {
            backend.setUserField("13800000002", field, "Farm " + field);
        }
        backend.addUser(RECIPIENT, "farm456", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        // Only the login's effect is needed; the screen it leads to is not checked here.
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        main = LoginJobTest.tabs(R.id.bottom_tab_home);
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        // Screens are forgotten before the server stops.
        AppStartTest.forgetScreens();
        backend.stop();
    }

    /** The home tab's row of the folder, as the list shows it now. */
    private View row(String folderId) {
        // The rows come from the adapter, not from the views on screen. Items that are not folders
        // are skipped, and getView with no view to reuse builds a fresh row from the adapter's
        // current data. A folder with no row fails the test.
        ListView list = (ListView) main.findViewById(R.id.listViewWorkDirectory);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof WorkDirectory && folderId.equals(((WorkDirectory) item).getDirectoryId())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row for " + folderId);
    }

    /**
     * Exactly one local row must match both the id and the state. The state goes in as text
     * because the query takes string arguments, so shared(barn, 1) asks for share_state = "1".
     */
    private static boolean shared(String folderId, int state) {
        return WorkDirectory.find(WorkDirectory.class, "directory_id = ? and share_state = ?", folderId, String.valueOf(state)).size() == 1;
    }

    /** Taps the row's share, and shares with the number on the screen it opens. */
    private void shareFromRow(String folderId) throws Exception {
        // Clearing first makes getNextStartedActivity return the intent from this tap, not one
        // left from earlier.
        shadowOf(main).clearNextStartedActivities();
        AppStartTest.clicksEnabled();
        row(folderId).findViewById(R.id.item_action).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectShareActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started screens, so the share screen is built from the
        // captured intent.
        Activity share = Robolectric.buildActivity(SelectShareActivity.class, next).setup().get();
        ((TextView) share.findViewById(R.id.share_content)).setText(RECIPIENT);
        shadowOf(Looper.getMainLooper()).idle(); // lets the click's debounce pass
        share.findViewById(R.id.share).performClick();
        // The share screen finishes itself once the share is done; the wait gives up after ten
        // seconds, and the check below then requires RESULT_OK.
        AppStartTest.idleUntil(10000, share::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
    }

    @Test
    public void twoFoldersSharedFromTheirRowsAndOneStopped() throws Exception {
        String barn = FolderJobTest.addFolder(main, "Barn 3");
        String pen = FolderJobTest.addFolder(main, "Pen 4");
        // Both folders must be on the backend, with sync_flag 1, before they are shared.
        SyncJobTest.syncUntil(() -> WorkDirectory.find(WorkDirectory.class, "sync_flag = 1").size() == 2);

        shareFromRow(barn);
        shareFromRow(pen);
        // Both local rows must reach share state 1 before the stop is tried.
        SyncJobTest.syncUntil(() -> shared(barn, 1) && shared(pen, 1));
        // The tabs are reopened so the rows are drawn from the new share state, which turns the
        // row's action into the stop text.
        main = LoginJobTest.tabs(R.id.bottom_tab_home);
        TextView stop = (TextView) row(barn).findViewById(R.id.item_action);
        assertEquals(main.getString(R.string.stop_share), stop.getText().toString());

        shadowOf(main).clearNextStartedActivities();
        stop.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StopShareActivity.class.getName(), next.getComponent().getClassName());
        // The stop screen is built from the intent its row started, and the idle lets its click
        // debounce pass before the tap.
        Activity stopping = Robolectric.buildActivity(StopShareActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        stopping.findViewById(R.id.stop_share).performClick();
        AppStartTest.idleUntil(10000, stopping::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(stopping).getResultCode());

        SyncJobTest.syncUntil(() -> shared(barn, 0));
        // Stopping the barn's share must leave the pen's share in place.
        assertEquals(true, shared(barn, 0) && shared(pen, 1));
        // The number stands once among the latest contacts.
        Activity again = Robolectric.buildActivity(SelectShareActivity.class, next).setup().get();
        ListView contacts = (ListView) again.findViewById(R.id.shared_list);
        // The contacts load after the screen opens, so the count is polled for up to ten seconds.
        AppStartTest.idleUntil(10000, () -> contacts.getCount() > 0);
        assertEquals(1, contacts.getCount());
        assertEquals(RECIPIENT, ((LatestShare) contacts.getItemAtPosition(0)).getMobile());
    }

    @Test
    public void aFolderSharedBeforeItsSyncShowsItsShareOnceSynced() throws Exception {
        String barn = FolderJobTest.addFolder(main, "Barn 6");
        shareFromRow(barn);
        // The share is made while the folder has no synced row, so the share has to survive the
        // folder's first sync.
        assertEquals(0, WorkDirectory.find(WorkDirectory.class, "directory_id = ? and sync_flag = 1", barn).size());

        SyncJobTest.syncUntil(() -> shared(barn, 1));
        assertEquals(main.getString(R.string.stop_share), ((TextView) row(barn).findViewById(R.id.item_action)).getText().toString());
    }

    /**
     * Walks the view tree depth first and collects the lists in tree order, which the test relies
     * on for indexes 0 to 3. It does not look inside an XListView it has found.
     */
    private static void lists(View view, List<XListView> out) {
        if (view instanceof XListView) {
            out.add((XListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the list's first row after its "no limit" row, once the list has it, in the menu that is open. */
    private static void pickFirst(XListView list) throws InterruptedException {
        // Waits up to ten seconds for the adapter count to pass three before tapping position 2;
        // isShown fails the test if that menu's list is hidden.
        AppStartTest.idleUntil(10000, () -> list.getAdapter().getCount() > 3);
        assertTrue("its menu is open", list.isShown());
        list.performItemClick(null, 2, 0);
    }

    @Test
    public void theRecipientSeesTheSharedResultAndItsChart() throws Exception {
        String barn = FolderJobTest.addFolder(main, "Barn 5");
        // The same curve bytes are stored as upper-case hex in the result and later fed to
        // DetectionUtils.detect, so the test's expected T position comes from the exact data the
        // recipient's chart draws.
        byte[] curve = new TestReader("00:11:22:33:44:88", "SYVENO-T", "A1B2C3D4E5F60720", 220000, 120000).curve();
        DetectionResultInfo result = SyncJobTest.unsyncedResult("result-5", barn, "Sow 5");
        // The kit name uses the backend's kit number, so the kit menu has the result's kit to
        // pick.
        result.setReagentSequence("kit-" + BackendServer.KIT_NUMBER);
        result.setOriginalData(com.syveno.animaldetection.app.utils.bluetooth.manage.Utils.bytesToHexString(curve).toUpperCase());
        result.setConcentration("5.0");
        result.setTc(0.5);
        result.save();
        // The result is synced before the folder is shared.
        SyncJobTest.syncUntilSynced("result-5");
        shareFromRow(barn);

        // Set on the backend before the recipient logs in, so the recipient's login picks it up.
        backend.setUserField(RECIPIENT, "exteraMenu", "8");
        LoginJobTest.loginLeadsTo(RECIPIENT, "farm456");
        main = LoginJobTest.tabs(R.id.bottom_tab_manage);
        main.findViewById(R.id.layoutOthersShare).performClick();
        Activity others = Robolectric.buildActivity(OthersShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<XListView> found = new ArrayList<>();
        // Index 0 is the content list and indexes 1 to 3 are the sharer, folder and kit menus, in
        // the order the tree gives them.
        lists(others.getWindow().getDecorView(), found);
        XListView content = found.get(0);
        pickFirst(found.get(1)); // the sharer
        pickFirst(found.get(2)); // the folder
        pickFirst(found.get(3)); // the kit
        // Waits for more than two rows before tapping position 1.
        AppStartTest.idleUntil(10000, () -> content.getAdapter().getCount() > 2);
        assertEquals(View.VISIBLE, content.getVisibility());
        content.performItemClick(null, 1, 0);

        Activity info = Robolectric.buildActivity(OthersShareDetectionInfoActivity.class, shadowOf(others).getNextStartedActivity()).setup().get();
        assertEquals("Sow 5", ((TextView) info.findViewById(R.id.detection_infor_number)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.tv_open_linechart).performClick();
        TextView tPosition = (TextView) info.findViewById(R.id.text_T_X);
        AppStartTest.idleUntil(10000, () -> tPosition.getText().length() > 0);
        // The expected text is the label "位置:" followed by the position that the detection returns
        // for the stored curve.
        FindTcResultDto expected = DetectionUtils.detect(curve, DetectionUtilsTest.sequence(), "en");
        assertEquals("位置:" + expected.getMbfx(), tPosition.getText().toString());
    }
}
