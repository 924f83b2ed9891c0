package com.scwang.smartrefresh.layout.api;

/** Replacement for SmartRefreshLayout's layout interface: ends a refresh or a load. */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    boolean isRefreshing();
}
