package com.syveno.reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.syveno.animaldetection.app.utils.bluetooth.BinaryUtils;
import com.syveno.animaldetection.app.utils.bluetooth.DetectDataExchange;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Bluetooth test reader (a device, not rebuilt here), reached through
 * Robolectric's Bluetooth shadows: it answers the app's scan, offers the reader's UART service
 * and answers the app's commands with the frames that DetectDataExchange reads. A status request (10) gets its DNA
 * (11); a test (50, 56) or a repeat (53) gets the acknowledgement (51, 54) and a result frame (52)
 * whose curve has a C peak and a T peak of the heights it was built with, over a flat baseline.
 */
public class TestReader implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID RX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID TX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Where the peaks stand on the curve, as the kits' C and T windows expect them. */
    public static final int C_INDEX = 60;
    public static final int T_INDEX = 105;
    private static final int BASELINE = 20000;
    private static final int PACKET = 20;

    private final String address;
    private final String name;
    private final String dna;
    private final int cPeak;
    private final int tPeak;

    /** dna: the reader's 8 DNA bytes as 16 hex digits. */
    public TestReader(String address, String name, String dna, int cPeak, int tPeak) {
        this.address = address;
        this.name = name;
        this.dna = dna;
        this.cPeak = cPeak;
        this.tPeak = tPeak;
    }

    /** Makes the reader reachable at its address through the adapter. */
    public BluetoothDevice attach(BluetoothAdapter adapter) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
        return device;
    }

    /** Answers a scan that the app runs: each of its LE scan callbacks hears this reader once. */
    public void advertise(BluetoothAdapter adapter, int rssi) {
        BluetoothDevice device = attach(adapter);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, new byte[0]);
        }
    }

    /** The curve of a test: 181 big-endian values, sent last point first. */
    public byte[] curve() {
        int[] points = new int[181];
        Arrays.fill(points, BASELINE);
        points[C_INDEX] = cPeak;
        points[T_INDEX] = tPeak;
        ByteBuffer buffer = ByteBuffer.allocate(points.length * 4);
        for (int i = points.length - 1; i >= 0; i--) {
            buffer.putInt(points[i]);
        }
        return buffer.array();
    }

    private static byte[] frame(String command, byte[] data) {
        DetectDataExchange dto = new DetectDataExchange();
        int length = 2 + 1 + data.length + 1;
        dto.setLengthH(BinaryUtils.byteToHex((byte) (length >> 8)));
        dto.setLengthL(BinaryUtils.byteToHex((byte) length));
        dto.setCommand(command);
        for (byte b : data) {
            dto.getDatas().add(BinaryUtils.byteToHex(b));
        }
        return dto.toCommand();
    }

    /**
     * The command of a frame the app sent (its one or two length bytes count from themselves to
     * the check byte), or null when the frame or its check byte is wrong.
     */
    public static String command(byte[] frame) {
        String[] hex = BinaryUtils.byteArrayToHexArray(frame);
        int n = hex.length;
        if (n < 9 || !"02".equals(hex[0]) || !"03".equals(hex[1]) || !"ff".equals(hex[2])
                || !"0d".equals(hex[n - 3]) || !"0a".equals(hex[n - 2]) || !"ff".equals(hex[n - 1])) {
            return null;
        }
        int body = n - 6;
        int lengthBytes = (frame[3] & 0xff) == body ? 1 : 2;
        byte check = 0;
        for (int i = 3; i < n - 4; i++) {
            check ^= frame[i];
        }
        return check == frame[n - 4] ? hex[3 + lengthBytes] : null;
    }

    /** The frames the reader answers a command frame with. */
    public List<byte[]> answer(byte[] commandFrame) {
        List<byte[]> frames = new ArrayList<>();
        String command = command(commandFrame);
        if ("10".equals(command)) {
            frames.add(frame("11", BinaryUtils.hexArrayToByteArray(dna.substring(0, 2), dna.substring(2, 4), dna.substring(4, 6),
                    dna.substring(6, 8), dna.substring(8, 10), dna.substring(10, 12), dna.substring(12, 14), dna.substring(14, 16))));
        } else if ("50".equals(command) || "56".equals(command) || "53".equals(command)) {
            frames.add(frame("53".equals(command) ? "54" : "51", new byte[]{0}));
            frames.add(frame("52", curve()));
        }
        return frames;
    }

    @Override
    public void onNewGattConnection(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(rx);
        shadow.addDiscoverableService(service);
        final BluetoothGattCallback app = shadow.getGattCallback();
        final Handler handler = new Handler(Looper.getMainLooper());
        final BluetoothGattCallback link = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(g, characteristic, status);
                if (TX.equals(characteristic.getUuid())) {
                    for (final byte[] reply : answer(characteristic.getValue())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyInPackets(gatt, app, rx, reply);
                            }
                        });
                    }
                }
            }
        };
        shadow.setGattCallback(link);
        handler.post(new Runnable() {
            @Override
            public void run() {
                link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
    }

    /** BLE packets of at most 20 bytes; the last one keeps the frame's whole tail. */
    private static void notifyInPackets(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic rx, byte[] frame) {
        int start = 0;
        while (start < frame.length) {
            int end = Math.min(frame.length, start + PACKET);
            if (frame.length - end < 3) {
                end = frame.length;
            }
            rx.setValue(Arrays.copyOfRange(frame, start, end));
            app.onCharacteristicChanged(gatt, rx);
            start = end;
        }
    }
}
