package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout: the next page is to be loaded. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
