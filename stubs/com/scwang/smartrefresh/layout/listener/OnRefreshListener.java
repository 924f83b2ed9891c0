package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout: the list is to be loaded anew. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
