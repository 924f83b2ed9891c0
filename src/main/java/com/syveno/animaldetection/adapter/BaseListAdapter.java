/*
 * Holds the rows' list, the screen and the inflater that the list adapters share; subclasses
 * supply getView and read dataList by position. The list is never null, because a null given to
 * the constructor or to setDataList becomes an empty ArrayList, so getCount then answers 0.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: the rows' data and the screen that shows them; subclasses give getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Activity activity;
    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> dataList;

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        // Null when the context is not an Activity; the subclasses that call activity.getString
        // take an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Does not notify the view, so rows redraw only after notifyDataSetChanged.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The position serves as the id, so ids shift when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
