/*
 * Tests the kit screens of a farm user: logIn() starts a BackendServer, points RetrofitService at
 * it, seeds and logs in the user, and must run before any kit screen is built. addTheKit() goes
 * through the kit page's add popup, the number dialog and AddKitInfoActivity, which keeps the
 * backend's kit in the local SequenceInfo table. The tests then check that record, that a
 * destroyed kit page stops toasting on the reader's broadcast, that deleting a searched kit leaves
 * the other listed, and that a kit's manual downloads as a PDF.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.sequence.AdapterKit;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.AddKitInfoActivity;
import com.syveno.animaldetection.view.activity.DocScanActivity;
import com.syveno.animaldetection.view.activity.KitManageActivity;
import com.syveno.animaldetection.view.activity.SequenceInfoActivity;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.SequenceInfo;
import com.syveno.utils.domain.SequenceUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kit job: on the kit page the user adds a kit by its number; the backend gives its batch,
 * and the kit is kept on the phone. Its page, reached from the Manage tab, fetches its manual.
 */
@RunWith(RobolectricTestRunner.class)
public class KitJobTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own backend, started in
     * logIn() and stopped after the test.
     */
    private final BackendServer backend = new BackendServer();

    @After
    public void stopBackend() throws ReflectiveOperationException {
        AppStartTest.forgetScreens();
        backend.stop();
    }

    private void logIn() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        // The screen the login lands on is not checked here; only being logged in matters to these
        // tests.
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
    }

    /** Adds the catalogue's kit by its number on the kit page, as the user does. */
    private void addTheKit() throws Exception {
        logIn();
        // The kit page is built directly, without the tabs that lead to it.
        Activity kits = Robolectric.buildActivity(KitManageActivity.class).setup().get();

        AppStartTest.clicksEnabled();
        kits.findViewById(R.id.addRight).performClick();
        // The add control opens a popup window, and its add-by-number entry opens the dialog read
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layoutMenuAddKitSerialNumber).performClick();
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        ((EditText) numberDialog.findViewById(R.id.editAddKitSerialNumber)).setText(BackendServer.KIT_NUMBER);
        // Getting the kit's info waits on the backend, so the test waits until a start is queued;
        // peek leaves it in place for the build below.
        numberDialog.findViewById(R.id.layoutSerialNumberAddKitGetInfo).performClick();
        AppStartTest.idleUntil(10000, () -> shadowOf(kits).peekNextStartedActivity() != null);
        Activity add = Robolectric.buildActivity(AddKitInfoActivity.class, shadowOf(kits).getNextStartedActivity()).setup().get();
        // This button keeps the kit and closes the screen; the test waits until it is finishing.
        add.findViewById(R.id.kit_list_button).performClick();
        AppStartTest.idleUntil(10000, add::isFinishing);
    }

    @Test
    public void aKitAddedByItsNumberIsKept() throws Exception {
        addTheKit();

        // Exactly one kept record carries the kit number, so adding the kit stores it once.
        assertEquals(1, SequenceInfo.find(SequenceInfo.class, "sequence_number = ?", BackendServer.KIT_NUMBER).size());
    }

    /** The toasts that the screens show when the reader sends its DNA on connecting. */
    private static int toastsOnTheReadersDna() {
        // Toasts are reset first so the count covers only this broadcast.
        ShadowToast.reset();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("BLUETOOTH2_CONNECT__RESP_RECEIVE_DNA"));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount();
    }

    @Test
    public void aClosedKitPageNoLongerAnswersTheReader() throws Exception {
        logIn();
        ActivityController<KitManageActivity> kits = Robolectric.buildActivity(KitManageActivity.class).setup();
        int whileOpen = toastsOnTheReadersDna();

        // The page goes through pause, stop and destroy, as a closed screen does.
        kits.pause().stop().destroy();

        // Exactly one toast fewer shows after the page is destroyed; for example 3 while open
        // gives 2, so only the kit page stopped answering.
        assertEquals(whileOpen - 1, toastsOnTheReadersDna());
    }

    @Test
    public void aKitDeletedFromASearchLeavesTheOtherKitsListed() throws Exception {
        addTheKit();
        // A second kit is saved locally with its own number, and the mapping below ties it to the
        // logged-in user's uid; the list then counts 2 kits.
        SequenceInfo other = new SequenceInfo();
        other.setSequenceId("kit-2");
        other.setTestProject("Other kit");
        other.setSequenceNumber("SN-OTHER");
        other.setDeleteFlag(0);
        other.save();
        SequenceUserInfo mapping = new SequenceUserInfo();
        mapping.setUserId(LoginUser.uid);
        mapping.setSequenceId("kit-2");
        mapping.setCreateTime(new Date(0));
        mapping.setUpdateTime(new Date(0));
        mapping.setDeleteFlag(0);
        mapping.save();
        Activity kits = Robolectric.buildActivity(KitManageActivity.class).setup().get();
        ListView list = (ListView) kits.findViewById(R.id.listViewKit);
        // The list wraps its adapter with header views, so the inner adapter is read to count only
        // kits.
        AdapterKit adapter = (AdapterKit) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AppStartTest.idleUntil(10000, () -> adapter.getCount() == 2);

        EditText search = (EditText) kits.findViewById(R.id.editIndexSearch);
        search.setText("Other");
        // The search narrows the list to the one kit whose project matches "Other".
        AppStartTest.idleUntil(10000, () -> adapter.getCount() == 1);
        // A fresh row is bound for the only kit, its action clicked and the dialog's confirm
        // tapped to delete it.
        adapter.getView(0, null, list).findViewById(R.id.item_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDialogConfirm).performClick();
        search.setText("");

        // With the search cleared, only the kit added by number is left.
        assertEquals(1, adapter.getCount());
        assertEquals(BackendServer.KIT_NUMBER, ((SequenceInfo) adapter.getItem(0)).getSequenceNumber());
    }

    @Test
    public void aKeptKitsManualIsFetchedFromItsPageUnderManage() throws Exception {
        addTheKit();
        Activity main = LoginJobTest.tabs(R.id.bottom_tab_manage);
        main.findViewById(R.id.layoutNavKitManage).performClick();
        Activity kits = Robolectric.buildActivity(KitManageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) kits.findViewById(R.id.listViewKit);
        // More than 3 entries must show before position 2 is tapped to open a kit's page.
        AppStartTest.idleUntil(10000, () -> list.getAdapter().getCount() > 3);
        list.performItemClick(null, 2, 0);

        Activity kit = Robolectric.buildActivity(SequenceInfoActivity.class, shadowOf(kits).getNextStartedActivity()).setup().get();
        ViewGroup documents = (ViewGroup) kit.findViewById(R.id.layoutSequenceItemDetailDocs);
        assertEquals("Manual", ((TextView) documents.getChildAt(0)).getText().toString());
        documents.getChildAt(0).performClick();
        // The document screen is built from the intent the tapped document started, and the manual
        // is saved under the document path.
        Robolectric.buildActivity(DocScanActivity.class, shadowOf(kit).getNextStartedActivity()).setup();
        File manual = new File(FileUtil.getSequenceDocumentPath() + "manual.pdf");
        AppStartTest.idleUntil(10000, manual::exists);
        try (InputStream in = new FileInputStream(manual)) {
            byte[] head = new byte[5];
            assertEquals(5, in.read(head));
            // A PDF begins with the five bytes "%PDF-", so the saved file must be the manual and
            // not an error page.
            assertEquals("%PDF-", new String(head, "US-ASCII"));
        }
    }
}
