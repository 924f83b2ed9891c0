/*
 * Runs a whole detection on DetectionListActivity, with a reader linked through
 * ReaderConnectJobTest and a kit saved on the phone. The kit is handed back as if the kit page had
 * returned it. The test then waits on DalDetectionResult until the folder holds a result and
 * checks the stored row. It opens that row from the list into DetectionInfoActivity, then opens
 * the chart to read the T/C. The After drops the dialogs and receivers that the screens leave
 * behind.
 */
package com.syveno.animaldetection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.detection.DetectionUtilsTest;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.bluetooth2.ReaderConnectJobTest;
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.mvp.delegate.activity.ActivityDetectionListDelegate;
import com.syveno.animaldetection.view.activity.DetectionInfoActivity;
import com.syveno.animaldetection.view.activity.DetectionListActivity;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.SequenceInfo;
import com.syveno.utils.domain.WorkDirectory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detection job: in a folder, with the reader linked, the user picks the kit, names the
 * sample and starts; the reader's curve comes back, is worked out and saved in the folder, and
 * the result opens from the folder's list with the kit's reference, and its T/C once the chart opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionJobTest {

    @After
    public void forgetScreens() throws ReflectiveOperationException {
        AppStartTest.forgetScreens();
    }

    @Test
    public void aRunOnTheReaderIsSavedInTheFolder() throws Exception {
        // Links the reader whose device code the saved result must carry as its equipment number.
        ReaderConnectJobTest.connect("00:11:22:33:44:77", "A1B2C3D4E5F60719", 220000, 120000);
        WorkDirectory folder = new WorkDirectory();
        // The folder id is the key under which results are stored and later looked up.
        folder.setDirectoryId("folder-1");
        folder.setName("Barn 1");
        Activity list = Robolectric.buildActivity(DetectionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetectionListActivity.class).putExtra(ActivityDetectionListDelegate.EXTRA_DIRECTORY, folder)).setup().get();

        AppStartTest.clicksEnabled();
        // The kit picker starts another screen, and that screen's intent is answered below with
        // receiveResult rather than run.
        list.findViewById(R.id.layoutDetectSelectProject).performClick();
        // DetectionUtilsTest.sequence builds the kit, and the ids and reference are set here. The
        // reference is what the info page shows.
        SequenceInfo kit = DetectionUtilsTest.sequence();
        kit.setSequenceId("kit-1");
        kit.setSequenceNumber("K001");
        kit.setReference("S/CO 1.0");
        kit.save(); // kept on the phone, as the kit page keeps it
        // Handing the kit back under the selectSequence extra with RESULT_OK is how the list
        // learns which kit was picked.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectSequence", kit));
        ((EditText) list.findViewById(R.id.editDetectSampleName)).setText("Pig");
        shadowOf(Looper.getMainLooper()).idle(); // lets the click's debounce pass
        list.findViewById(R.id.btnDetection).performClick();
        DalDetectionResult results = new DalDetectionResult();
        // The result is saved some time after the click, so the looper runs for up to 15 seconds
        // until the folder has a result.
        AppStartTest.idleUntil(15000, () -> results.getDetectionNumber("folder-1") > 0);

        // Rows are found by the directory_id column, which is the stored form of the folder id.
        List<DetectionResultInfo> saved = DetectionResultInfo.find(DetectionResultInfo.class, "directory_id = ?", "folder-1");
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getStatus());
        // The T/C is 0.5, within 0.001, for this kit and the linked reader's curve.
        assertEquals(0.5, saved.get(0).getTc(), 0.001);
        assertEquals("A1B2C3D4E5F60719", saved.get(0).getEquipmentNumber());

        ListView shown = (ListView) list.findViewById(R.id.listViewDetection);
        // Waits until the adapter has at least three rows, then clicks position 2, which is the
        // saved run's row in this list.
        AppStartTest.idleUntil(5000, () -> shown.getAdapter().getCount() >= 3);
        shown.performItemClick(null, 2, 0);
        // The row click starts the info page, which is built here from that started intent.
        Activity info = Robolectric.buildActivity(DetectionInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Pig", ((TextView) info.findViewById(R.id.detection_infor_number)).getText().toString());
        assertEquals("S/CO 1.0", ((TextView) info.findViewById(R.id.detection_infor_referenc)).getText().toString());
        AppStartTest.clicksEnabled();
        info.findViewById(R.id.tv_open_linechart).performClick();
        // The T/C is read after the chart click, because the field is filled only once the chart
        // opens.
        assertEquals("0.5", ((TextView) info.findViewById(R.id.detection_infor_tc)).getText().toString());
    }
}
