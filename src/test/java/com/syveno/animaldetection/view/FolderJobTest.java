/*
 * Logs a farmer in against a BackendServer started inside the test, opens the tab screen on its
 * home tab and adds a folder through addFolder. It then checks that the phone's store holds one
 * folder of that name with a non-empty user id. addFolder clicks the "+" icon, picks the add entry
 * from its popup, types the name into the dialog and confirms. It then reads the new folder's id
 * back from the store by name.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.backend.BackendServer;
import com.syveno.utils.domain.WorkDirectory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The folder job: on the home tab the farmer adds a folder through the "+" menu and names it; the
 * folder is kept on the phone under the farmer's account.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderJobTest {

    private final BackendServer backend = new BackendServer();

    @After
    public void stopBackend() throws ReflectiveOperationException {
        AppStartTest.forgetScreens();
        backend.stop();
    }

    /** Adds a folder of the name through the home tab's "+" menu, and gives its id. */
    static String addFolder(Activity main, String name) throws ReflectiveOperationException {
        AppStartTest.clicksEnabled();
        main.findViewById(R.id.iconIndexOperate).performClick();
        // The popup is the latest one the application showed, and its entry with this id opens the
        // add dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_other_sweep).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editAddWorkName)).setText(name);
        add.findViewById(R.id.btnAddWorkDir).performClick();
        // Runs what the confirm posted to the main looper, so the stored folder can be found by
        // the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) takes the first folder of that name and throws IndexOutOfBoundsException when
        // none is stored.
        return WorkDirectory.find(WorkDirectory.class, "name = ?", name).get(0).getDirectoryId();
    }

    @Test
    public void aFolderAddedOnTheHomeTabIsKept() throws Exception {
        backend.start(0);
        RetrofitService.serverUrl = backend.url();
        backend.addUser("13800000002", "farm123", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        LoginJobTest.loginLeadsTo("13800000002", "farm123");
        Activity main = LoginJobTest.tabs(R.id.bottom_tab_home);

        addFolder(main, "Barn 2");

        // user_id <> '' counts only a folder kept under an account, so a folder stored without the
        // farmer's id would not count.
        assertEquals(1, WorkDirectory.find(WorkDirectory.class, "name = ? and user_id <> ''", "Barn 2").size());
    }
}
