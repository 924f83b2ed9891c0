/*
 * Contract for a view delegate: create builds the view from an inflater, then the widgets, options
 * menu id, root view and toolbar are read from it.
 */
package com.syveno.animaldetection.mvp;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IDelegate {

    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 初始化控件 */
    void initWidget();

    /** 获取菜单 */
    int getOptionsMenuId();

    /** 获取fragment根布局 */
    View getRootView();

    Toolbar getToolbar();

}
