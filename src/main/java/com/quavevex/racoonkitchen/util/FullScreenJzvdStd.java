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

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class FullScreenJzvdStd extends JzvdStd {

    public FullScreenJzvdStd(Context context) {
        this(context, null);
    }

    public FullScreenJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Consumes the back press only when CONTAINER_LIST holds at least one entry. The player is then put back
     * into Jzvd.CONTAINER_LIST and the host Activity is finished.
     */
    public boolean handleBackPress() {
        Log.i("JZVD", "backPress");
        if (Jzvd.CONTAINER_LIST.size() != 0) {
            exitFullScreen(true);
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        backButton.setVisibility(View.GONE);
        batteryLevel.setVisibility(View.GONE);
        videoCurrentTime.setVisibility(View.GONE);

        // posterImageView must sit in a RelativeLayout, or this cast throws. The left, start and bottom rules
        // are removed so that only CENTER_IN_PARENT positions it, at full width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) posterImageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        posterImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        startVideo();
    }

    @Override
    public void onClick(View v) {
        // Clicking back leaves full screen without moving the player back into Jzvd.CONTAINER_LIST.
        if (v == backButton) {
            exitFullScreen(false);
            return;
        }
        super.onClick(v);
    }

    /**
     * 退出全屏并结束当前 Activity，backToContainer 为 true 时先把播放器放回原来的容器
     */
    public void exitFullScreen(boolean backToContainer) {
        // The order matters. The view is removed from the decor view before it is added to the
        // last entry of Jzvd.CONTAINER_LIST, because a view that still has a parent cannot be added again. Jzvd.CONTAINER_LIST is
        // popped only after the move.
        if (backToContainer) {
            gobakFullscreenTime = System.currentTimeMillis();
            ((ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView()).removeView(this);
            Jzvd.CONTAINER_LIST.getLast().removeAllViews();
            Jzvd.CONTAINER_LIST.getLast().addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Jzvd.CONTAINER_LIST.pop();
        }
        // This runs whether backToContainer is true or false. The context is then cast to Activity and
        // finished, so this view must be hosted by an Activity.
        Jzvd.releaseAllVideos();
        ((Activity) getContext()).finish();
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        backButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false after the super call, so this listener never reports the touch as
        // consumed.
        super.onTouch(v, event);
        return false;
    }
}
