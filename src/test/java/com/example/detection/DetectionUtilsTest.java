/*
 * Checks DetectionUtils.detect on a synthetic reader curve and one fixed batch. Clear C and T
 * peaks give a T/C ratio and a concentration. A flat curve fails because it has no C line. A batch
 * whose type and version list names version 9 is refused.
 */
package com.example.detection;

import com.example.detection.dto.FindTcResultDto;
import com.syveno.utils.domain.SequenceInfo;

import org.junit.Test;

import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DetectionUtilsTest {

    /** A reader's curve: 181 big-endian values, last point first, a C peak at 60 and a T peak at 105. */
    static byte[] response(double cPeak, double tPeak) {
        // Every point sits at 20000, so the two single-point peaks are the only features of the
        // curve.
        double[] curve = new double[181];
        java.util.Arrays.fill(curve, 20000);
        curve[60] = cPeak;
        curve[105] = tPeak;
        ByteBuffer buffer = ByteBuffer.allocate(181 * 4);
        // Written from index 180 downward, so the first four bytes hold the last point.
        // ByteBuffer's default big-endian order puts each int's high byte first, giving 724 bytes
        // in all.
        for (int i = 180; i >= 0; i--) {
            buffer.putInt((int) curve[i]);
        }
        return buffer.array();
    }

    /**
     * Each call returns a fresh object, so a test can change it, as the version test does, without
     * affecting the others.
     */
    public static SequenceInfo sequence() {
        SequenceInfo sequence = new SequenceInfo();
        sequence.setcStart(60f);
        sequence.setcEnd(0f);
        sequence.setCtWidth(0f);
        sequence.setcSugges(1000f);
        sequence.setRangeMin(0f);
        sequence.setRangeMax(100f);
        sequence.setExt1("2");
        sequence.setExt6("0,1,1");
        sequence.setStandardCurve("0|10|0|0");
        return sequence;
    }

    @Test
    public void fittedCurveGivesConcentrationFromTcRatio() {
        FindTcResultDto result = DetectionUtils.detect(response(220000, 120000), sequence(), "en");

        assertTrue(result.getMessage(), result.isStatus());
        assertEquals("0", result.getStype());
        // 0.5 equals each peak measured above the 20000 floor: (120000 - 20000) / (220000 -
        // 20000). The concentration asserted next is ten times that ratio.
        assertEquals(0.5, result.getTc(), 0.001);
        assertEquals(5.0, Double.parseDouble(result.getConcentration()), 0.01);
    }

    @Test
    public void flatCurveHasNoCLine() {
        FindTcResultDto result = DetectionUtils.detect(response(20000, 20000), sequence(), "en");

        assertFalse(result.isStatus());
        assertEquals("invalid", result.getConcentration());
        assertTrue(result.getMessage().startsWith("C line value is too low"));
    }

    @Test
    public void unknownTypeAndVersionIsNotSupported() {
        SequenceInfo sequence = sequence();
        sequence.setExt20("[{\"type\":\"0\",\"sequenceVersion\":\"9\"}]");

        FindTcResultDto result = DetectionUtils.detect(response(220000, 120000), sequence, "en");

        assertFalse(result.isStatus());
        assertTrue(result.getMessage().startsWith("The batch number is not supported"));
    }
}
