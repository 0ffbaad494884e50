/*
 * Screen for writing a post: the user picks media, types text, may attach a location, then
 * submits. Each picked file goes to the shared Uploader at once and is tracked in uploadingFiles
 * by file name. onUploadSuccess removes the name and stores the returned URL as videoPath or in
 * uploadedUrls. Submit is refused while any file is still in uploadingFiles, so a post is built
 * only from finished uploads. Location arrives through LocationObservable, which this activity
 * observes from onCreate to onDestroy; submit reads it back from the location view's tag.
 */
package com.quavevex.racoonkitchen.module.garnenex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import android.support.v4.app.Fragment;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.base.MyJzvdStd;
import com.quavevex.racoonkitchen.view.FriendsCircleImageLayout;
import com.quavevex.racoonkitchen.view.TextViewExt;
import com.luck.picture.lib.PictureSelectorActivity;
import com.tencent.map.geolocation.TencentLocation;

import cn.jzvd.Jzvd;

import app.garnenex.GarnenexAddListener;
import app.garnenex.PublishCallback;
import app.garnenex.api.GarnenexRepository;
import app.observer.DownloadObservable;
import app.observer.LocationObservable;
import app.observer.ObservableRegistry;
import app.ui.BaseActivity;
import common.util.ActivityUtils;
import app.core.Uploader;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Receives upload results from the shared Uploader as its UploadListener. Its update(Observable,
 * Object) receives location changes.
 */
public class GarnenexAddActivity extends BaseActivity
        implements View.OnClickListener, Uploader.UploadListener {
    public View pickMediaButton;
    public View uploadPanel;

    public FriendsCircleImageLayout imageLayout;
    public MyJzvdStd videoPlayer;
    public EditText contentEdit;
    public TextViewExt locationView;
    public Button submitButton;

    /**
     * Maps file name (the last path segment) to local path for uploads not yet confirmed. A later
     * pick with the same file name replaces the earlier entry. Submit goes ahead only once this
     * map is empty.
     */
    public Map<String, String> uploadingFiles = new HashMap<>();
    /**
     * Server URLs of finished photo uploads, in completion order and without duplicates; submit
     * joins them with commas.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Server URL of the uploaded video, set in onUploadSuccess; it stays null when no video was
     * uploaded.
     */
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garnenex_add);

        // Location updates then reach update(); onDestroy removes this observer again.
        ObservableRegistry.getInstance()
                .getObservable(LocationObservable.class)
                .addObserver(this);

        pickMediaButton = findViewById(R.id.content_add);
        uploadPanel = findViewById(R.id.upload_panel);
        imageLayout = findViewById(R.id.add_image_layout);
        videoPlayer = findViewById(R.id.add_video_player);
        videoPlayer.widthRatio = 9;
        videoPlayer.heightRatio = 16;
        // Called on the class, so the display type is a process-wide setting rather than this
        // player's alone.
        MyJzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        contentEdit = findViewById(R.id.content_edit);

        pickMediaButton.setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
        locationView = findViewById(R.id.location_tv);
        // Hidden until the first location arrives in update(); submit checks this visibility to
        // decide whether a location is attached.
        locationView.setVisibility(View.GONE);
        locationView.setListener(new GarnenexAddListener(this));

        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        // Uploader is a shared singleton with one listener slot, so the screen that registered
        // last gets every upload callback. onDestroy clears the slot only if it still points here.
        Uploader.instance.listener = this;
        // Notifies the observers of DownloadObservable when the screen opens; this activity does
        // not observe it itself.
        ObservableRegistry.getInstance()
                .getObservable(DownloadObservable.class)
                .dispatchChange();
    }

    @Override
    public void onClick(View v) {
        if (v == pickMediaButton) {
            WeakReference<Activity> activityReference = new WeakReference<>(this);
            // This reference holds null, so the branch below always starts the picker from the
            // activity.
            WeakReference<Fragment> fragmentReference = new WeakReference<>(null);
            // Configure the media picker before opening it
            PictureSelectionConfig config = PictureSelectionConfig.getCleanInstance();
            config.mimeType = 1;
            config.camera = false;
            config.themeStyleId = com.luck.picture.lib.R.style.picture_default_style;
            config.selectionMode = 2;
            config.maxSelectNum = 9;
            config.minSelectNum = 0;
            config.videoQuality = 1;
            config.cropCompressQuality = 90;
            config.videoMaxSecond = 0;
            config.videoMinSecond = 0;
            config.recordVideoSecond = 60;
            config.minimumCompressSize = 100;
            config.imageSpanCount = 4;
            config.overrideWidth = 0;
            config.overrideHeight = 0;
            config.isCompress = false;
            config.aspect_ratio_x = 0;
            config.aspect_ratio_y = 0;
            config.cropWidth = 0;
            config.cropHeight = 0;
            config.isCamera = true;
            config.isGif = false;
            config.enablePreview = true;
            config.enPreviewVideo = true;
            config.enablePreviewAudio = true;
            config.checkNumMode = false;
            config.openClickSound = false;
            config.enableCrop = false;
            config.freeStyleCropEnabled = false;
            config.circleDimmedLayer = false;
            config.showCropFrame = true;
            config.showCropGrid = true;
            config.hideBottomControls = true;
            config.rotateEnabled = true;
            config.scaleEnabled = true;
            config.previewEggs = false;
            config.synOrAsy = true;
            config.zoomAnim = true;
            config.isDragFrame = true;
            config.outputCameraPath = "";
            config.compressSavePath = "";
            config.suffixType = ".JPEG";
            config.sizeMultiplier = 0.5F;
            config.selectionMedias = new ArrayList<>();
            // For fields assigned twice the later value wins: mimeType ends as 0 (all), videoMaxSecond
            // as 15000, recordVideoSecond as 15 and isCompress as true.
            config.mimeType = 0;
            config.videoMaxSecond = 15000;
            config.recordVideoSecond = 15;
            config.selectionMode = 2;
            config.maxSelectNum = 9;
            config.isCompress = true;
            // Ignores a quick repeated tap, so the picker is not opened twice.
            if (!ActivityUtils.isFastClick()) {
                Activity activity = activityReference.get();
                if (activity != null) {
                    // The intent carries no extras; the picker takes its settings from the config
                    // object filled above.
                    Intent intent = new Intent(activity, PictureSelectorActivity.class);
                    Fragment fragment = fragmentReference.get();
                    if (fragment != null) {
                        // Request code 188 must match the check in onActivityResult, or the picked
                        // media is ignored.
                        fragment.startActivityForResult(intent, 188);
                    } else {
                        activity.startActivityForResult(intent, 188);
                    }
                    activity.overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                }
            }
        } else if (v == submitButton) {
            String content = contentEdit.getText().toString();

            // Text is required even when media is attached. The error appears on the field and
            // focus moves there.
            if (TextUtils.isEmpty(content)) {
                contentEdit.setError("内容不能为空");
                contentEdit.requestFocus();
                return;
            }

            // While any upload is unconfirmed, the remaining files are sent to the Uploader again
            // and this tap ends without posting. The user taps submit again after they finish.
            if (!uploadingFiles.isEmpty()) {
                for (String file : uploadingFiles.keySet()) {
                    Uploader.instance.upload(uploadingFiles.get(file), file);
                }
                ActivityUtils.showToast("请等待图片或视频上传...");
                Log.d("Racoon", "继续上传图片视频...");
                return;
            }

            // Joins photo URLs with commas: [a, b, c] becomes "a,b,c", and no photos gives an
            // empty string.
            StringBuffer pics = new StringBuffer();
            if (!uploadedUrls.isEmpty()) {
                for (int i=0; i<uploadedUrls.size(); i++) {
                    pics.append(uploadedUrls.get(i));
                    if (i < uploadedUrls.size() - 1) {
                        pics.append(",");
                    }
                }
            }

            // With no location shown, -1, -1 and an empty address are sent.
            double lat = -1;
            double lon = -1;
            String address = "";

            if (locationView.getVisibility() == View.VISIBLE) {
                // In this class the tag and the visibility are set together in update(), so a
                // visible view carries a TencentLocation.
                TencentLocation tencentLocation = (TencentLocation) locationView.getTag();
                lat = tencentLocation.getLatitude();
                lon = tencentLocation.getLongitude();
                address = tencentLocation.getName();
            }

            // Disabled so a second tap cannot send the post twice while the request runs.
            // PublishCallback receives this activity.
            submitButton.setEnabled(false);
            GarnenexRepository.instance.addShare(pics.toString(),
                    videoPath, content, address, lat, lon)
                    .enqueue(new PublishCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops and frees any playing preview when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        // Removing the observer keeps the registry from holding this finished activity.
        ObservableRegistry.getInstance()
                .getObservable(LocationObservable.class)
                .deleteObserver(this);
        // The shared Uploader must not call back into this closed screen.
        if (Uploader.instance.listener == this) {
            Uploader.instance.listener = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the screen as it was, pick button included.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // Nothing in this class shows the pick button again, so media can be chosen once
                // per screen.
                pickMediaButton.setVisibility(View.GONE);
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                uploadPanel.setVisibility(View.VISIBLE);

                // Only a single pick whose MIME type is a video takes the video branch. Anything
                // else, including several videos, is handled as photos.
                if (localMedia.size() == 1 && ActivityUtils.isVideoFile(localMedia.get(0).getPictureType())) {
                    // Video
                    LocalMedia video = localMedia.get(0);
                    String path = video.getPath();

                    // A content URI is turned into a file path, so the player, cover loader and
                    // uploader all get a file path.
                    if (path.startsWith("content://")) {
                        path = ActivityUtils.getRealPathFromUri(Uri.parse(path), getContentResolver());
                    }

                    videoPlayer.setVisibility(View.VISIBLE);
                    // Plays the local file as a preview; the uploaded URL is stored separately in
                    // videoPath.
                    videoPlayer.setUp(path, "", 0);
                    ActivityUtils.loadVideoCover(this, videoPlayer.posterImageView, path);
                    // The file name is the text after the last slash: "/sdcard/DCIM/a.mp4" gives
                    // "a.mp4". It keys uploadingFiles and goes to the uploader.
                    String fileName = path.substring(path.lastIndexOf("/") + 1);

                    Log.d("Racoon", "上传视频名称：" + fileName + "， 路径：" + path);
                    // Recorded before the upload starts, so even an early callback finds the entry
                    // to remove.
                    uploadingFiles.put(fileName, path);
                    Uploader.instance.upload(path, fileName);
                } else {
                    // Photo
                    List<String> paths = new ArrayList<>();
                    // Each photo is keyed by its file name. Two picks with the same name in
                    // different folders share one entry, and only the later path stays tracked.
                    for (LocalMedia media : localMedia) {
                        Log.i("Racoon", "原图::" + media.getPath());
                        paths.add(media.getPath());

                        String path = media.getPath();
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        Log.d("Racoon", "上传文件名称：" + fileName);
                        uploadingFiles.put(fileName, media.getPath());
                        Uploader.instance.upload(media.getPath(), fileName);
                    }
                    // Shows the local paths as a preview; the server URLs are collected separately
                    // in uploadedUrls.
                    imageLayout.setImageUrls(paths);
                }
            }
        }
    }

    /**
     * Nothing is done at start; progress is tracked only through uploadingFiles.
     */
    @Override
    public void onUploadStart(String fileName) {

    }

    @Override
    public void onUploadSuccess(String fileName, String url) {
        // A pick is either one video, shown in the player, or photos, so while the player shows
        // the upload is the video, whatever its container. Every other name is a photo URL.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            // Video
            this.videoPath = url;
        } else {
            // Photo
            if (!uploadedUrls.contains(url)) {
                uploadedUrls.add(url);
            }
        }

        // Removing the name marks this upload as finished, and submit can go ahead once the map is
        // empty. A name that is not in the map leaves it unchanged.
        if (!uploadingFiles.isEmpty()) {
            uploadingFiles.remove(fileName);
            Log.d("Racoon", fileName + "上传成功");
            uploadingFiles.isEmpty();
        }
    }

    @Override
    public void onBackPressed() {
        // When MyJzvdStd.backPress() returns true (it left full screen), the back press stops here.
        if (MyJzvdStd.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void update(Observable observable, Object o) {
        // A null value is ignored, so an earlier location stays shown. The location object is kept
        // in the view's tag for submit to read.
        if (observable instanceof  LocationObservable) {
            if (o != null) {
                TencentLocation tencentLocation = (TencentLocation) o;
                locationView.setText(tencentLocation.getName());
                locationView.setVisibility(View.VISIBLE);
                locationView.setTag(tencentLocation);
            }
        }
    }
}
