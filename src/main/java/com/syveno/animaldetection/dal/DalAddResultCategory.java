package com.syveno.animaldetection.dal;

/**
 * 添加结果: saved, failed, or refused because the name is taken.
 */
public enum DalAddResultCategory {
    /**
     * Exist is kept apart from Fail so a caller can report a taken name.
     */
    Success, Fail, Exist
}
