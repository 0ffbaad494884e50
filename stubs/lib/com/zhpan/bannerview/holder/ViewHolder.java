/*
 * Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes and fills the view of one banner page. */
public interface ViewHolder<T> {
    /** The page view (not attached to the parent). */
    View createView(ViewGroup viewGroup, Context context, int position);

    /** Shows data, the item at position of size items, in the view made by createView. */
    void onBind(Context context, T data, int position, int size);
}
