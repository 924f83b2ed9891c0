/*
 * Int ids for menu entries, running 1 to 15, then 17, 18, 20 and 24; as compile-time constants
 * they are copied into callers when those are compiled.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

public class ServerMenu {
    /*********菜单Id**********/
    public static final int MenuFarm = 1;
    public static final int MenuVisit = 2;
    public static final int MenuCustomer = 3;//宿主
    public static final int MenuDetection = 4;
    public static final int MenuKit = 5;
    public static final int MenuGoods = 6;
    public static final int MenuEquipment = 7;
    public static final int MenuMessage = 8;//消息中心
    public static final int MenuDirectory = 9;
    public static final int MenuExpert = 10;//专家小助手
    public static final int MenuOthersShare = 11;
    public static final int SamplingSample = 12;
    public static final int ControlSample = 13;
    public static final int ControlDetection = 14;
    public static final int ControlPoints = 15;
    /**
     * Numbering skips 16, 19 and 21 to 23, so no name here maps to those ids.
     */
    public static final int TaskManagement = 17;
    public static final int TaskProcessed = 18;
    public static final int TasksProcessed = 20;
    public static final int LocalSamples = 24;
}
