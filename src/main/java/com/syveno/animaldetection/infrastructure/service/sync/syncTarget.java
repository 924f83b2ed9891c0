/*
 * Bit flags that choose sync categories: ALL (0x1F) sets bits 0 to 4, and WORKRESULT combines
 * WORKDIRECTORY with RESULT.
 */
package com.syveno.animaldetection.infrastructure.service.sync;

public class syncTarget {
    public static int WORKDIRECTORY = 1;
    public static int SEQUENCE = 0x00000002;
    public static int RESULT = 0x00000004;
    public static int EQUIPMENT = 0x00000008;
    public static int ALL = 0x0000001F;
    public static int WORKRESULT = 0x00000005;
}
