package com.syveno.animaldetection.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.activity.AddKitInfoActivity;
import com.syveno.animaldetection.view.activity.KitManageActivity;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.SequenceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kit job: on the kit page the user adds a kit by its number; the backend gives its batch,
 * and the kit is kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class KitJobTest {

    private final BackendServer backend = new BackendServer();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aKitAddedByItsNumberIsKept() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        Activity kits = Robolectric.buildActivity(KitManageActivity.class).setup().get();

        AppStartTest.clicksEnabled();
        kits.findViewById(R.id.addRight).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layoutMenuAddKitSerialNumber).performClick();
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        ((EditText) numberDialog.findViewById(R.id.editAddKitSerialNumber)).setText(BackendServer.KIT_NUMBER);
        numberDialog.findViewById(R.id.layoutSerialNumberAddKitGetInfo).performClick();
        AppStartTest.idleUntil(10000, () -> shadowOf(kits).peekNextStartedActivity() != null);
        Activity add = Robolectric.buildActivity(AddKitInfoActivity.class, shadowOf(kits).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.kit_list_button).performClick();
        AppStartTest.idleUntil(10000, add::isFinishing);

        assertEquals(1, SequenceInfo.find(SequenceInfo.class, "sequence_number = ?", BackendServer.KIT_NUMBER).size());
    }
}
