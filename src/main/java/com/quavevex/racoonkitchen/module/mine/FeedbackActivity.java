/*
 * Shows the feedback layout and has no behaviour of its own.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;

import com.quavevex.racoonkitchen.R;

import android.support.v7.app.AppCompatActivity;

/**
 * “意见与反馈”界面
 */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
