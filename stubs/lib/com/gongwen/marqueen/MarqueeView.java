/*
 * Stand-in for the marquee view library (com.gongwen.marqueen), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * A ViewFlipper over the item views of its MarqueeFactory (startFlipping, stopFlipping and
 * isFlipping are the ViewFlipper's); a tap reports the item shown.
 */
public class MarqueeView<V extends View, E> extends ViewFlipper {
    private MarqueeFactory<V, E> factory;
    private OnItemClickListener<V, E> onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getFlipInterval() < 100) {
            setFlipInterval(3000);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && factory != null && getChildCount() > 0) {
                    int position = getDisplayedChild();
                    onItemClickListener.onItemClickListener(factory.getMarqueeViews().get(position),
                            factory.getData().get(position), position);
                }
            }
        });
    }

    /** Animations of the item coming in and of the item going out. */
    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        this.factory = factory;
        factory.attachedToMarqueeView(this);
        refreshViews();
    }

    public void setOnItemClickListener(OnItemClickListener<V, E> listener) {
        this.onItemClickListener = listener;
    }

    void refreshViews() {
        boolean flipping = isFlipping();
        stopFlipping();
        removeAllViews();
        List<V> views = factory.getMarqueeViews();
        for (V view : views) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        if (flipping && views.size() > 1) {
            startFlipping();
        }
    }
}
