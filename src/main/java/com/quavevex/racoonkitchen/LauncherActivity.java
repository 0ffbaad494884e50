/*
 * Splash screen that, on each launch, shows either a first-run agreement dialog or a storage
 * permission request, then shows a saved ad as a video, image or GIF, or no ad, before opening
 * MainActivity. The countdown is a chain: scheduleJump updates the skip button and posts a delayed
 * message, and messageHandler answers it by calling scheduleJump again with one second less. The
 * chain ends when a final delayed jump starts MainActivity and finishes this screen. onDestroy
 * cancels any pending step, and skip button clicks go to a LaunchMainListener built on this
 * activity.
 */
package com.quavevex.racoonkitchen;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.core.AdLoader;
import app.ui.BaseActivity;
import app.privacy.AgreementDialog;
import common.util.ActivityUtils;
import lib.app.support.LaunchMainListener;
import lib.app.support.PlayerCompletionListener;
import lib.app.support.StoragePermissionHelper;

import permissions.dispatcher.PermissionRequest;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LauncherActivity extends BaseActivity {
    public RelativeLayout adsVideoLayout;
    public RelativeLayout adsImageLayout;
    public RelativeLayout adsGifLayout;
    public VideoView adsVideoView;
    public ImageView adsImageView;
    public GifImageView adsGifView;
    public TextView skipButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_launcher);

        adsVideoLayout = findViewById(R.id.ads_video_layout);
        adsImageLayout = findViewById(R.id.ads_image_layout);
        adsGifLayout = findViewById(R.id.ads_gif_layout);
        adsVideoView = findViewById(R.id.ads_video_view);
        adsImageView = findViewById(R.id.ads_image_view);
        adsGifView = findViewById(R.id.ads_gif_view);
        skipButton = findViewById(R.id.skip_button);
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(new LaunchMainListener(this));

        // The "first" flag defaults to true, so a store with no entry takes the agreement path.
        // Agreeing goes straight to showLocalAds, and rejecting only finishes the launcher.
        boolean isFirstOpen = ActivityUtils.getBoolean("first", true);
        if (isFirstOpen) {
            AgreementDialog.instance.showAgreementDialog(this, new AgreementDialog.DialogHost() {
                @Override
                public void onAgreeToPolicy() {
                    showLocalAds();
                }

                @Override
                public void onRejectPolicyAndKillApp() {
                    finish();
                }
            });
        } else {
            // Later launches skip the dialog, and the result of this request comes back through
            // onRequestPermissionsResult to the same helper.
            StoragePermissionHelper.requestPermissions(this);
        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives this activity, the request code and the grant results, and the
        // permission outcome is handled there.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Bound to the main looper, so each countdown step touches views on the UI thread. Only
     * message 100 is handled, and its arg1 holds the milliseconds left when it was sent.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                int duration = msg.arg1;
                // Under one second left, the jump happens at once. For a 2300 ms GIF, the
                // countdown starts at 2800, then steps to 1800 and 800, and the 800 message lands
                // here, so the main screen opens about three seconds after the start.
                if (duration < 1000) {
                    skipButton.setVisibility(View.GONE);
                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    finish();
                } else {
                    scheduleJump(duration - 1000);
                }
            }
        }
    };

    /**
     * 权限同意之后展示本地广告
     */
    public void showLocalAds() {
        Log.d("Racoon", "权限needsPermission");
        String localAdsFile = ActivityUtils.getString("AdsFile", null);
        Log.d("Racoon", "localAdsFile：" + localAdsFile);
        if (localAdsFile != null) {
            String adsType = ActivityUtils.getString("AdsType", null);
            Log.d("Racoon", "adsType：" + adsType);
            if (adsType == null) adsType = ""; // no type: the plain countdown of the default case
            switch (adsType) {
                // Video starts no countdown and leaves the skip button hidden. What follows
                // playback is left to the completion listener set here.
                case "video": //视频
                    Log.d("Racoon", "播放视频地址：" + localAdsFile);
                    adsVideoLayout.setVisibility(View.VISIBLE);
                    adsVideoView.setVideoPath(localAdsFile);
                    adsVideoView.setOnCompletionListener(new PlayerCompletionListener(this));
                    adsVideoView.start();
                    break;
                case "image": //图片
                    adsImageLayout.setVisibility(View.VISIBLE);
                    ActivityUtils.loadImage(RacoonApplication.instance, adsImageView, localAdsFile);
                    scheduleJump(3000);
                    break;
                case "gif": //Gif
                    adsGifLayout.setVisibility(View.VISIBLE);
                    adsGifView.setImageURI(Uri.fromFile(new File(localAdsFile)));
                    GifDrawable gifDrawable = (GifDrawable) adsGifView.getDrawable();
                    gifDrawable.start();
                    Log.d("Racoon", "Gif播放时间：" + gifDrawable.getDuration());
                    // Half a second is added to the GIF's own duration, so the countdown runs past
                    // the last frame.
                    scheduleJump(gifDrawable.getDuration() + 500);
                    break;
                default:
                    scheduleJump(3000);
                    break;
            }
        } else {
            scheduleJump(3000);
        }
        // Fresh ads are requested after the stored one is handled, on every path.
        AdLoader.instance.requestAds();
    }

    /**
     * Intervals of zero or less become 500 ms. Above 500 ms, it sends message 100 one second later
     * with the full interval, and the handler subtracts the second; at 500 ms or less, it posts
     * the final jump. For 3000, the button reads 3, 2, 1 and then 0 for the last 500 ms, so the
     * whole countdown lasts about 3.5 seconds.
     */
    public final void scheduleJump(int interval) {
        if (interval <= 0) {
            interval = 500;
        }
        if (skipButton.getVisibility() == View.GONE) {
            skipButton.setVisibility(View.VISIBLE);
        }
        // Integer division drops the remainder, so 2800 ms shows 2 and 500 ms shows 0.
        skipButton.setText(String.format("跳过 %s", interval / 1000));
        if (interval <= 500) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    finish();
                }
            }, interval);
        } else {
            Message msg = messageHandler.obtainMessage(100);
            msg.arg1 = interval;
            messageHandler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onDestroy() {
        // A countdown still pending would open the main screen after the splash has closed.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 权限被拒绝
     */
    public void onPermissionDenied() {
        // Denial ends the launcher without opening the main screen.
        Log.d("Racoon", "权限onPermissionDenied");
        Toast.makeText(this, "权限不足，无法进入", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 显示申请理由
     */
    public void showPermissionRationale(PermissionRequest request) {
        Log.d("Racoon", "权限onShowRationable");
        // The request continues at once, and no explanation is shown to the user.
        request.proceed();
    }

    /**
     * 勾选了不再询问
     */
    public void onPermissionNeverAskAgain() {
        Log.d("Racoon", "权限onNeverAskAgain");
        Toast.makeText(this, "权限不足，无法进入", Toast.LENGTH_SHORT).show();
        finish();
    }
}
