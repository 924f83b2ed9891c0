package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for SmartRefreshLayout 1.x: its header starts a refresh when tapped (or at
 * autoRefresh), its footer loads more when tapped; each shows while its work runs, until the
 * caller finishes it.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View header;
    private View footer;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        this.header = header;
        addView(header, 0);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh(0);
            }
        });
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(View footer) {
        this.footer = footer;
        addView(footer);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && !refreshing && loadmoreListener != null) {
                    loading = true;
                    loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /** Starts a refresh after the delay, in milliseconds. */
    public boolean autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing || loading) {
                    return;
                }
                refreshing = true;
                if (header != null) {
                    header.setSelected(true);
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        // Always true here, even when a refresh or load already running makes the posted task
        // skip; SmartRefreshLayout returns false when it cannot start one.
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setSelected(false);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }
}
