/*
 * Stand-in for the marquee view library (com.gongwen.marqueen), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Makes one marquee item view per data item; a MarqueeView flips through them. */
public abstract class MarqueeFactory<V extends View, E> {
    protected Context mContext;
    private final List<E> datas = new ArrayList<>();
    private final List<V> views = new ArrayList<>();
    private MarqueeView<V, E> marqueeView;

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    /** The view that shows one item. */
    protected abstract V generateMarqueeItemView(E data);

    /** Replaces the items; an attached marquee view shows the new ones. */
    public void setData(List<E> data) {
        datas.clear();
        views.clear();
        if (data != null) {
            datas.addAll(data);
            for (E item : data) {
                views.add(generateMarqueeItemView(item));
            }
        }
        if (marqueeView != null) {
            marqueeView.refreshViews();
        }
    }

    List<E> getData() {
        return datas;
    }

    List<V> getMarqueeViews() {
        return views;
    }

    void attachedToMarqueeView(MarqueeView<V, E> view) {
        this.marqueeView = view;
    }
}
