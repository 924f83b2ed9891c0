/*
 * Int codes for detection kinds, 1 to 4; being compile-time constants, they are copied into
 * callers when those are compiled.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

public class DetectionType {
    /**
     * 普通检测 1
     * */
    public static final int Task = 1;
    /**
     * 布控点检测 2
     * */
    public static final int Farm = 2;
    /**
     * 宿主检测 3
     * */
    public static final int Customer = 3;
    /**
     * 样本检测 4
     * */
    public static final int Sample = 4;
}
