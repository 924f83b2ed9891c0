package com.syveno.animaldetection.thirdPart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.R;

/**
 * 下拉刷新列表: a list with a refresh row above its items and a load-more row below them. A tap on
 * the top row refreshes, a tap on the bottom row loads the next page; each row says what it is
 * doing until the caller stops it.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        /** The refresh row is shown again: its text may change. */
        void updateHeader();
    }

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    /**
     * Both rows start enabled and visible.
     */
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean showingRefresh;
    private boolean loading;
    private String refreshTime = "";
    private String headerMsg = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Plain text rows: this list reacts to taps on them, not to pull gestures.
        header = row(context);
        footer = row(context);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullRefreshEnable && !refreshing && listener != null) {
                    // The caller first says what the row shows (a message, or showRefresh when it
                    // will refresh), then refreshes; the row is busy until stopRefresh.
                    listener.updateHeader();
                    listener.onRefresh();
                    // Busy only if updateHeader chose showRefresh; after a plain message the row
                    // can be tapped again at once.
                    refreshing = showingRefresh;
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullLoadEnable && !loading && listener != null) {
                    // Set before onLoadMore, so further taps are ignored until stopLoadMore or
                    // noMoreLoad.
                    loading = true;
                    footer.setText(R.string.loading);
                    listener.onLoadMore();
                }
            }
        });
        // Added as non-selectable rows; the header takes position 0, so adapter items start at 1.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        updateHeader();
        footer.setText(R.string.xlistview_footer_hint);
    }

    private static TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 16, 0, 16);
        return row;
    }

    private void updateHeader() {
        // A non-empty headerMsg replaces the hint or refreshing text; a set refreshTime follows
        // after two spaces, so "Done" and "10:30" give "Done  10:30".
        String text = getContext().getString(showingRefresh ? R.string.xlistview_refreshing : R.string.xlistview_header_hint);
        if (headerMsg.length() > 0) {
            text = headerMsg;
        }
        header.setText(refreshTime.length() > 0 ? text + "  " + refreshTime : text);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        // Enabling again resets the text, clearing the no_more_data left by noMoreLoad.
        footer.setText(R.string.xlistview_footer_hint);
    }

    /** The row says it is refreshing, in place of any message. */
    public void showRefresh() {
        showingRefresh = true;
        // Cleared so an old message does not hide the refreshing text.
        headerMsg = "";
        header.setVisibility(VISIBLE);
        updateHeader();
    }

    public void hideRefresh() {
        refreshing = false;
        showingRefresh = false;
        // Hides the row but leaves its text as it was.
        header.setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        refreshing = false;
        showingRefresh = false;
        updateHeader();
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.xlistview_footer_hint);
    }

    /** The last page is in: the bottom row stays, saying there is no more. */
    public void noMoreLoad() {
        loading = false;
        // Taps on the bottom row do nothing until setPullLoadEnable(true).
        pullLoadEnable = false;
        footer.setText(R.string.no_more_data);
    }

    public void showFooter() {
        footer.setVisibility(VISIBLE);
    }

    public void hideFooter() {
        footer.setVisibility(GONE);
    }

    public void setRefreshTime(String time) {
        // null is kept as empty, so updateHeader can call length() without a check.
        refreshTime = time == null ? "" : time;
        updateHeader();
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setHeaderMsg(String msg) {
        headerMsg = msg == null ? "" : msg;
        updateHeader();
    }
}
