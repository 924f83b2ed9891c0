/*
 * Robolectric tests for linking a reader. A TestReader is attached to or advertised on the shadow
 * Bluetooth adapter, and a link is requested either by broadcast or through the screens a user
 * would touch. Each test then idles the main looper until BluetoothConnectUtils reports the
 * reader's DNA. The cases are a direct request, a request after the tab screens are turned and
 * given a larger font, a pick from the register dialog's scan list, and the self-check against a
 * local backend with a known and an unknown standard card.
 */
package com.syveno.animaldetection.app.utils.bluetooth2;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothAutoConnectThread;
import com.syveno.animaldetection.app.utils.bluetooth2.connect.BluetoothConnectUtils;
import com.syveno.animaldetection.app.utils.bluetooth2.utils.BluetoothUtils;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.view.AppStartTest;
import com.syveno.animaldetection.view.activity.EquipCheckActivity;
import com.syveno.animaldetection.view.BottomTab;
import com.syveno.animaldetection.view.activity.EquipmentManageActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.company.MenuActivity;
import com.syveno.animaldetection.view.fragment.company.BottomCompanyTab;
import com.syveno.backend.BackendServer;
import com.syveno.reader.TestReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader job: the connection service, started with the app, links the reader that the user
 * picks from the scan (a foreground request, as the register list sends it) and reads its DNA.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderConnectJobTest {

    /** Links the reader at the address as a foreground request, as the register list sends it, and waits for its DNA. */
    public static void connect(String address, String dna, int cPeak, int tPeak) throws InterruptedException {
        // Permissions and an enabled adapter come first and the reader is attached next, so the
        // reader exists before the request is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        new TestReader(address, "Reader", dna, cPeak, tPeak).attach(adapter);

        BluetoothAutoConnectThread.AutoConnectTask task = new BluetoothAutoConnectThread.AutoConnectTask();
        task.setBluetoothAddress(address);
        // false is what marks this as a foreground request rather than an automatic one.
        task.setAutoTask(false);
        // The action and extra key are plain strings, so a mismatch with the connection service
        // shows up only as a wait that runs out.
        BluetoothUtils.build(RuntimeEnvironment.getApplication()).sendBroadcast("BLUETOOTH2_CONNECT__REQ_START_CONNECT",
                Collections.<String, Serializable>singletonMap("BLUETOOTH2_CONNECT__EXTRA_BLUETOOTH_DATA_OBJECT", task));
        // Idles for up to 10000 ms until the connected device code equals this DNA.
        AppStartTest.idleUntil(10000, () -> dna.equals(BluetoothConnectUtils.getdeviceCode()));
    }

    @After
    public void forgetScreens() throws ReflectiveOperationException {
        AppStartTest.forgetScreens();
    }

    @Test
    public void aPickedReaderIsConnectedAndItsDnaRead() throws Exception {
        connect("00:11:22:33:44:66", "A1B2C3D4E5F60718", 220000, 120000);

        assertEquals("A1B2C3D4E5F60718", BluetoothConnectUtils.getConnectedDeviceDto().getDeviceDNA());
        assertEquals("Reader", BluetoothConnectUtils.getConnectedDeviceDto().getBluetoothName());
    }

    @Test
    public void aReaderLinksAfterThePhoneIsTurnedAndItsFontSizeChangedOnTheTabScreens() throws Exception {
        // Both tab classes are cleared just before the two screens are set up, so neither starts
        // from an earlier instance.
        BottomTab.clearInstance();
        BottomCompanyTab.clearInstance();
        List<ActivityController<? extends Activity>> tabs = Arrays.asList(Robolectric.buildActivity(MainActivity.class).setup(), Robolectric.buildActivity(MenuActivity.class).setup());
        for (ActivityController<? extends Activity> screen : tabs) {
            // as the phone gives it: the screen's own configuration, turned, then with a larger font
            Configuration turned = new Configuration(ReflectionHelpers.<Configuration>getField(screen.get(), "mCurrentConfig"));
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // Turning swaps the sides: width takes the old height and height takes the smallest
            // width, so a 360 by 640 dp portrait screen becomes 640 by 360.
            turned.screenWidthDp = turned.screenHeightDp;
            turned.screenHeightDp = turned.smallestScreenWidthDp;
            screen.configurationChange(turned);
            // A copy of the turned configuration, so the font change arrives as a second change on
            // top of the rotation.
            Configuration largerFont = new Configuration(turned);
            largerFont.fontScale = 1.3f;
            screen.configurationChange(largerFont);
        }
        // Each test uses its own address and DNA, so a link left by another test cannot satisfy
        // this wait.
        connect("00:11:22:33:44:CC", "A1B2C3D4E5F60724", 220000, 120000);

        assertEquals("A1B2C3D4E5F60724", BluetoothConnectUtils.getdeviceCode());
    }

    @Test
    public void aReaderFoundByTheRegisterDialogsScanIsLinked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        // Besides the start permissions, the scan path also gets the Bluetooth permissions and
        // reports the low-energy feature as present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Activity readers = Robolectric.buildActivity(EquipmentManageActivity.class).setup().get();

        // The dialog's scan has to be running before the reader advertises below, which is why the
        // looper is idled right after this click.
        readers.findViewById(R.id.btnRegisterEquip).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the scan starts
        new TestReader("00:11:22:33:44:88", "SYVENO-R1", "A1B2C3D4E5F60720", 220000, 120000).advertise(adapter, -50);
        ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewRegisterEquip);
        // Waits up to 2000 ms for the scan to list the reader, then taps the first entry as a user
        // would.
        AppStartTest.idleUntil(2000, () -> found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        AppStartTest.idleUntil(10000, () -> "A1B2C3D4E5F60720".equals(BluetoothConnectUtils.getdeviceCode()));

        // Checked by address as well, so the linked reader is the scanned one and not another.
        assertEquals("00:11:22:33:44:88", BluetoothConnectUtils.getConnectedDeviceDto().getBluetoothAddress());
    }

    @Test
    public void theSelfCheckPassesWithAKnownStandardCardAndRefusesAnUnknownOne() throws Exception {
        // start(0) takes a free port, and serverUrl must point at it before the check makes any
        // request.
        BackendServer backend = new BackendServer().start(0);
        RetrofitService.serverUrl = backend.url();
        // Only BZK-0001 is registered, so BZK-9999 below is unknown to the backend.
        backend.addStandardCard("BZK-0001", 0.4, 0.6);
        try {
            connect("00:11:22:33:44:99", "A1B2C3D4E5F60721", 220000, 120000);
            // The extras name the same reader and DNA that connect has just linked.
            Activity check = Robolectric.buildActivity(EquipCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), EquipCheckActivity.class)
                    .putExtra("extraEquipName", "Reader").putExtra("extraEquipNumber", "A1B2C3D4E5F60721")).setup().get();
            EditText card = (EditText) check.findViewById(R.id.editCheckEquipBZK);
            TextView result = (TextView) check.findViewById(R.id.txtCheckEquipResult);

            card.setText("BZK-9999");
            AppStartTest.clicksEnabled();
            check.findViewById(R.id.btnCheckEquip).performClick();
            // Compared with the string resource rather than fixed text.
            AppStartTest.idleUntil(10000, () -> result.getText().toString().equals(check.getString(R.string.check_equip_not_exist_bzk)));
            assertEquals(check.getString(R.string.check_equip_not_exist_bzk), result.getText().toString());

            card.setText("BZK-0001");
            AppStartTest.clicksEnabled();
            check.findViewById(R.id.btnCheckEquip).performClick();
            // The wait ends on any result starting with The reader; the assertion then requires
            // The reader passed and prints the whole text if it differs.
            AppStartTest.idleUntil(20000, () -> result.getText().toString().startsWith("The reader"));
            assertTrue(result.getText().toString(), result.getText().toString().startsWith("The reader passed"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the backend running for
            // later tests.
            backend.stop();
        }
    }
}
