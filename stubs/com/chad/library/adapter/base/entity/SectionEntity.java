package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** Replacement for BaseRecyclerViewAdapterHelper: a list entry that is a header or an item. */
public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
