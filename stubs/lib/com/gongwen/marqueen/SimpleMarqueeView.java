/*
 * Stand-in for the marquee view library (com.gongwen.marqueen), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A MarqueeView of one-line texts (see SimpleMF). */
public class SimpleMarqueeView<E> extends MarqueeView<TextView, E> {

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
