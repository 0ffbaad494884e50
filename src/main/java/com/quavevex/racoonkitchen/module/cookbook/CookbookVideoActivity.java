package com.quavevex.racoonkitchen.module.cookbook;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.util.FullScreenJzvdStd;

import app.ui.BaseActivity;
import app.text.base.format.StringHelper;

import e.a.y;

/**
 * 视频播放（全屏）
 */
public class CookbookVideoActivity extends BaseActivity {

    public FullScreenJzvdStd videoPlayer;

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (videoPlayer.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cookbook_video);

        videoPlayer = findViewById(R.id.jz_video_player);

        String videoUrl = getIntent().getStringExtra("EXTRA_VIDEO_URL");
        StringHelper.log("视频地址：",videoUrl,"Racoon");
        videoPlayer.a(videoUrl, "", 1);
        videoPlayer.y();
    }

    @Override
    public void onPause() {
        super.onPause();
        y current = y.K;
        if (current != null) {
            int state = current.a_4;
            // For the listed states, playback is paused and the state is saved in y.T. Any other
            // state goes to y.A().
            if (state != 6 && state != 0 && state != 1 && state != 7) {
                //记录当前状态并暂停播放
                y.T = state;
                current.o();
                y.K.g.pause();
            } else {
                y.A();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        y current = y.K;
        // Playback is restored according to the state saved in y.T by onPause.
        if (current != null && current.a_4 == 5) {
            //按暂停前记录的状态恢复
            if (y.T == 5) {
                current.o();
                y.K.g.pause();
            } else {
                current.p();
                y.K.g.start();
            }
            // Clearing the saved state keeps a later resume from reusing it.
            y.T = 0;
        }
    }

}
