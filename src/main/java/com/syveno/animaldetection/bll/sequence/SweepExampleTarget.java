/*
 * Bit flags for choosing example pages; ALL_EXAMPLE 3 equals SEQUENCE_NUMBER (1) combined with
 * EQUIP (2).
 */
package com.syveno.animaldetection.bll.sequence;

public class SweepExampleTarget {
    /**
     * 序列号
     */
    public final static int SEQUENCE_NUMBER = 1 << 0;
    public static int EQUIP = 1 << 1;
    /**
     * 全部
     */
    public final static int ALL_EXAMPLE = 3;
}
