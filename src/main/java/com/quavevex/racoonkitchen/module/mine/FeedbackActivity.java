package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;

import com.quavevex.racoonkitchen.R;

import c.b.f.a.m_2;

/**
 * “意见与反馈”界面
 */
public class FeedbackActivity extends m_2 {
    /**
     * Shows only the feedback layout. No views are wired up here.
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
