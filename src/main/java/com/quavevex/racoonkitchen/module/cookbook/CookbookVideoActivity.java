/*
 * Plays the video whose URL is in the EXTRA_VIDEO_URL extra in a full-screen window, starting as
 * soon as the activity is created. onPause and onResume pause and restore the current Jzvd player
 * through the shared Jzvd.ON_PLAY_PAUSE_TMP_STATE. A back press is offered to the player first.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.util.FullScreenJzvdStd;

import app.ui.BaseActivity;
import helper.StringHelper;

import cn.jzvd.Jzvd;

/**
 * 视频播放（全屏）
 */
public class CookbookVideoActivity extends BaseActivity {

    public FullScreenJzvdStd videoPlayer;

    @Override
    public void onBackPressed() {
        // A true return means the player consumed the back press, so the activity stays open.
        if (videoPlayer.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and full-screen flags are set before setContentView, as Android
        // requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cookbook_video);

        videoPlayer = findViewById(R.id.jz_video_player);

        String videoUrl = getIntent().getStringExtra("EXTRA_VIDEO_URL");
        StringHelper.log("视频地址：",videoUrl,"Racoon");
        // Set up with an empty title and in full-screen mode, then started at once.
        videoPlayer.setUp(videoUrl, "", Jzvd.SCREEN_FULLSCREEN);
        videoPlayer.startVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing happens when no Jzvd player is current.
        Jzvd current = Jzvd.CURRENT_JZVD;
        if (current != null) {
            int state = current.state;
            // Outside the four states named below, playback is paused and the state is saved in
            // Jzvd.ON_PLAY_PAUSE_TMP_STATE. Those four states go to Jzvd.releaseAllVideos().
            if (state != Jzvd.STATE_PAUSE && state != Jzvd.STATE_NORMAL && state != Jzvd.STATE_PREPARING && state != Jzvd.STATE_AUTO_COMPLETE) {
                //记录当前状态并暂停播放
                Jzvd.ON_PLAY_PAUSE_TMP_STATE = state;
                current.onStatePause();
                Jzvd.CURRENT_JZVD.mediaInterface.pause();
            } else {
                Jzvd.releaseAllVideos();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd current = Jzvd.CURRENT_JZVD;
        // Playback is restored according to the state saved in ON_PLAY_PAUSE_TMP_STATE by onPause.
        if (current != null && current.state == Jzvd.STATE_PLAYING) {
            //按暂停前记录的状态恢复
            if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == Jzvd.STATE_PLAYING) {
                current.onStatePause();
                Jzvd.CURRENT_JZVD.mediaInterface.pause();
            } else {
                current.onStatePlaying();
                Jzvd.CURRENT_JZVD.mediaInterface.start();
            }
            // Reset to STATE_NORMAL so the saved state is used for only one resume.
            Jzvd.ON_PLAY_PAUSE_TMP_STATE = Jzvd.STATE_NORMAL;
        }
    }

}
