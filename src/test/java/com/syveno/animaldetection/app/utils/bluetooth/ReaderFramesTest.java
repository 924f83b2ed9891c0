/*
 * Tests the app's Bluetooth framing in both directions. Commands from DetectCommandFactory must
 * equal exact byte frames. BluetoothDataProcesser must rebuild TestReader's replies from pieces,
 * passing the DNA to receiveStatus and the curve bytes to receiveTestData, with callbacks counted
 * on a CountDownLatch that has a timeout. Further cases split a frame before its last byte, send
 * two frames in one chunk, and flip a check byte, which must produce no callback.
 */
package com.syveno.animaldetection.app.utils.bluetooth;

import com.syveno.animaldetection.bll.bluetooth.BllBluetoothDataListener;
import com.syveno.reader.TestReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReaderFramesTest {

    private final TestReader reader = new TestReader("00:11:22:33:44:55", "Reader", "A1B2C3D4E5F60718", 220000, 120000);

    /**
     * Takes ints so that literals such as 0xff need no cast; each value keeps only its low 8 bits.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void commandsAreFramedWithTheirCheckByte() {
        DetectCommand command = DetectCommandFactory.buildTestCommand();

        // Each frame is 02 03 ff, then a body, then one check byte equal to the low byte of the
        // body's sum, then 0d 0a ff. For status, 04 + 10 + 00 = 14; for check, 07 + 50 = 57.
        assertArrayEquals(bytes(0x02, 0x03, 0xff, 0x04, 0x10, 0x00, 0x14, 0x0d, 0x0a, 0xff), command.getStatus());
        assertArrayEquals(bytes(0x02, 0x03, 0xff, 0x07, 0x50, 0, 0, 0, 0, 0x57, 0x0d, 0x0a, 0xff), command.getCheck());
        assertArrayEquals(bytes(0x02, 0x03, 0xff, 0x00, 0x05, 0x58, 0x00, 0x5d, 0x0d, 0x0a, 0xff), command.getPackageReceiveDone());
    }

    /** Feeds frames to the app's parser in 20-byte packets, as they come over the air. */
    private static void feed(BluetoothDataProcesser processer, List<byte[]> frames) {
        for (byte[] frame : frames) {
            for (int start = 0; start < frame.length; start += 20) {
                // Pieces are 20 bytes, but if fewer than 3 bytes would remain after a piece, that
                // piece takes the rest, so a tail shorter than the three-byte end mark is never
                // sent alone. For example, a 41-byte frame goes as bytes 0 to 20 (21 left) and
                // then bytes 20 to 41 (1 would have been left).
                int end = frame.length - (start + 20) < 3 ? frame.length : start + 20;
                processer.addData(Arrays.copyOfRange(frame, start, end));
                // Without this stop, the 41-byte frame above would send bytes 40 to 41 a second
                // time as a third piece.
                if (end == frame.length) {
                    break;
                }
            }
        }
    }

    @Test
    public void replyFramesAreParsedBack() throws Exception {
        final AtomicReference<String> dna = new AtomicReference<>();
        final AtomicReference<byte[]> curve = new AtomicReference<>();
        // Two callbacks are expected: the DNA from the status reply and the curve from the check
        // reply.
        final CountDownLatch done = new CountDownLatch(2);
        BluetoothDataProcesser processer = new BluetoothDataProcesser();
        processer.addListener(new BllBluetoothDataListener() {
            @Override
            public void receiveStatus(String data) {
                dna.set(data);
                done.countDown();
            }

            @Override
            public void receiveTestData(byte[] point) {
                curve.set(point);
                done.countDown();
            }
        });
        DetectCommand command = DetectCommandFactory.buildTestCommand();

        feed(processer, reader.answer(command.getStatus()));
        feed(processer, reader.answer(command.getCheck()));

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("A1B2C3D4E5F60718", dna.get());
        assertArrayEquals(reader.curve(), curve.get());
    }

    @Test
    public void framesSplitInTheirEndMarkOrSharingAPacketAreEachParsed() throws Exception {
        final List<String> dnas = new CopyOnWriteArrayList<>();
        final CountDownLatch received = new CountDownLatch(3);
        BluetoothDataProcesser processer = new BluetoothDataProcesser();
        processer.addListener(new BllBluetoothDataListener() {
            @Override
            public void receiveStatus(String data) {
                dnas.add(data);
                received.countDown();
            }
        });
        byte[] frame = reader.answer(DetectCommandFactory.buildTestCommand().getStatus()).get(0);
        byte[] twoFrames = Arrays.copyOf(frame, frame.length * 2);
        System.arraycopy(frame, 0, twoFrames, frame.length, frame.length);

        // Sends all but the last byte, then that byte alone, so the frame is complete only after
        // the second call.
        processer.addData(Arrays.copyOf(frame, frame.length - 1));
        processer.addData(Arrays.copyOfRange(frame, frame.length - 1, frame.length));
        processer.addData(twoFrames);

        assertTrue(received.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("A1B2C3D4E5F60718", "A1B2C3D4E5F60718", "A1B2C3D4E5F60718"), dnas);
    }

    @Test
    public void aFrameWithAWrongCheckByteIsRefused() throws Exception {
        final CountDownLatch received = new CountDownLatch(1);
        BluetoothDataProcesser processer = new BluetoothDataProcesser();
        processer.addListener(new BllBluetoothDataListener() {
            @Override
            public void receiveStatus(String data) {
                received.countDown();
            }
        });
        byte[] frame = reader.answer(DetectCommandFactory.buildTestCommand().getStatus()).get(0);
        // Flips the low bit of the fourth byte from the end, which is the check byte in the layout
        // the commands use.
        frame[frame.length - 4] ^= 0x01;

        feed(processer, Arrays.asList(frame));

        // Waits 500 ms; false means no status reached the listener.
        assertFalse(received.await(500, TimeUnit.MILLISECONDS));
    }
}
