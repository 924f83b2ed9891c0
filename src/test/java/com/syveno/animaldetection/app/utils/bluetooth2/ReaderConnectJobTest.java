package com.syveno.animaldetection.app.utils.bluetooth2;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothAutoConnectThread;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.view.AppStartTest;
import com.syveno.animaldetection.view.activity.EquipmentManageActivity;
import com.syveno.reader.TestReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader job: the connection service, started with the app, links the reader that the user
 * picks from the scan (a foreground request, as the register list sends it) and reads its DNA.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderConnectJobTest {

    /** Links the reader at the address as a foreground request, as the register list sends it, and waits for its DNA. */
    public static void connect(String address, String dna, int cPeak, int tPeak) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        new TestReader(address, "Reader", dna, cPeak, tPeak).attach(adapter);

        BluetoothAutoConnectThread.AutoConnectTask task = new BluetoothAutoConnectThread.AutoConnectTask();
        task.setBluetoothAddress(address);
        task.setAutoTask(false);
        BluetoothUtils.build(RuntimeEnvironment.getApplication()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_START_CONNECT",
                Collections.<String, Serializable>singletonMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT", task));
        AppStartTest.idleUntil(10000, () -> dna.equals(BluetoothConnectUtils.getdeviceCode()));
    }

    @Test
    public void aPickedReaderIsConnectedAndItsDnaRead() throws Exception {
        connect("00:11:22:33:44:66", "A1B2C3D4E5F60718", 220000, 120000);

        assertEquals("A1B2C3D4E5F60718", BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA());
        assertEquals("Reader", BluetoothConnectUtils.getConnectedDeviceDto().getBluetoothName());
    }

    @Test
    public void aReaderFoundByTheRegisterDialogsScanIsLinked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Activity readers = Robolectric.buildActivity(EquipmentManageActivity.class).setup().get();

        readers.findViewById(R.id.btnRegisterEquip).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the scan starts
        new TestReader("00:11:22:33:44:88", "SYVENO-R1", "A1B2C3D4E5F60720", 220000, 120000).advertise(adapter, -50);
        ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewRegisterEquip);
        AppStartTest.idleUntil(2000, () -> found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        AppStartTest.idleUntil(10000, () -> "A1B2C3D4E5F60720".equals(BluetoothConnectUtils.getdeviceCode()));

        assertEquals("00:11:22:33:44:88", BluetoothConnectUtils.getConnectedDeviceDto().getBluetoothAddress());
    }
}
