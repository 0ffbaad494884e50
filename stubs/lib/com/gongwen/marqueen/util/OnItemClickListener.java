/*
 * Stand-in for the marquee view library (com.gongwen.marqueen), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.gongwen.marqueen.util;

import android.view.View;

/** Reports a tap on the marquee: the item view shown, its data and its position. */
public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
