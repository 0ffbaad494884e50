package com.quavevex.racoonkitchen.base;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The Jiaozi standard player as the app's layouts name it (cookbook detail, new cookbook and video
 * cookbook screens): its poster, setUp, startVideo and the static back press and release.
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
