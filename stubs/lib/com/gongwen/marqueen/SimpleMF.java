/*
 * Stand-in for the marquee view library (com.gongwen.marqueen), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** A MarqueeFactory that shows each text in a one-line TextView. */
public class SimpleMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {

    public SimpleMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView textView = new TextView(mContext);
        textView.setText(data);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
