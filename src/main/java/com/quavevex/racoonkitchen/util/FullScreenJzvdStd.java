package com.quavevex.racoonkitchen.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import e.a.x;
import e.a.y;
import e.a.z;

public class FullScreenJzvdStd extends z {

    public FullScreenJzvdStd(Context context) {
        this(context, null);
    }

    public FullScreenJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Consumes the back press only when y.L holds at least one entry. The player is then put back
     * into y.L and the host Activity is finished.
     */
    public boolean handleBackPress() {
        Log.i("JZVD", "backPress");
        if (y.L.size() != 0) {
            exitFullScreen(true);
            return true;
        }
        return false;
    }

    @Override
    public void a(Context context) {
        super.a(context);

        V.setVisibility(View.GONE);
        f0.setVisibility(View.GONE);
        g0.setVisibility(View.GONE);

        // c0 must sit in a RelativeLayout, or this cast throws. The left, start and bottom rules
        // are removed so that only CENTER_IN_PARENT positions it, at full width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c0.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        c0.setLayoutParams(layoutParams);
    }

    @Override
    public void i() {
        super.i();
        y();
    }

    @Override
    public void onClick(View v) {
        // Clicking V leaves full screen without moving the player back into y.L.
        if (v == V) {
            exitFullScreen(false);
            return;
        }
        super.onClick(v);
    }

    /**
     * 退出全屏并结束当前 Activity，isEnter 为 true 时先把播放器放回原来的容器
     */
    public void exitFullScreen(boolean isEnter) {
        // The order matters. The view is removed from the decor view before it is added to the
        // last entry of y.L, because a view that still has a parent cannot be added again. y.L is
        // popped only after the move.
        if (isEnter) {
            i = System.currentTimeMillis();
            ((ViewGroup) x.d(getContext()).getWindow().getDecorView()).removeView(this);
            y.L.getLast().removeAllViews();
            y.L.getLast().addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            y.L.pop();
        }
        // This runs whether isEnter is true or false. The context is then cast to Activity and
        // finished, so this view must be hosted by an Activity.
        y.A();
        ((Activity) getContext()).finish();
    }

    @Override
    public void t() {
        super.t();
        V.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false after the super call, so this listener never reports the touch as
        // consumed.
        super.onTouch(v, event);
        return false;
    }
}
