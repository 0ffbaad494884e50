/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row kind of a MultipleItemRvAdapter: its view type, its layout, how it binds an item and
 * what a tap or long press on the row does. The adapter sets mContext and mData.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** A tap on the row; does nothing unless overridden. */
    public void onClick(V helper, T data, int position) {
    }

    /** A long press on the row; handles nothing unless overridden. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
