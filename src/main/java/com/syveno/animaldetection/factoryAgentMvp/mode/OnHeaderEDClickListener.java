package com.syveno.animaldetection.factoryAgentMvp.mode;

/**
 * Callbacks from a grouped list header to its adapter.
 */
public interface OnHeaderEDClickListener {

    /**
     * 点击头部删除按钮时回调，用于和adapter更新数据
     * @param sampleGroupIndex 头部组下标
     * @param position 被删除项的下标
     */
    void onDeleteClick(int sampleGroupIndex, int position);

    /**
     * 点击展开/折叠时回调
     * @param sampleGroupIndex 头部组下标
     */
    void onHeaderExpanClick(int sampleGroupIndex);
}
