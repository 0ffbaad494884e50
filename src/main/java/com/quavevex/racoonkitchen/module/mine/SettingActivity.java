/*
 * Runs the settings screen. onCreate fills the header, the notification switch, the cache size and
 * the version from the session, the stored preference and the package info, and onClick sends each
 * button to a screen, a web page, a cache clear, logout or the image picker. An avatar change
 * takes three steps: the picker result reaches onActivityResult, which hands the image to
 * Uploader; onUploadSuccess then posts the uploaded path as the icon field and asks UserSession to
 * refresh. Separately, update redraws the nickname and avatar whenever UserObservable reports a
 * user, so the registration made in onCreate and dropped in onDestroy must surround any upload
 * started here.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.luck.picture.lib.PictureSelectorActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import app.ui.BaseActivity;
import app.network.ApiCallback;
import app.observer.ConnectionObservable;
import app.observer.ObservableRegistry;
import app.observer.UserObservable;
import app.core.CacheManager;
import app.core.Uploader;
import app.core.UserSession;
import app.mine.api.MineApiClient;
import shared.data.request.RequestParams;
import helper.StringHelper;
import common.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Settings screen. While alive it observes UserObservable and is the Uploader listener, so
 * avatar uploads started here report back to this instance.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Uploader.UploadListener {

    /**
     * View references are looked up once in onCreate and stay null until then, so every callback
     * that touches them assumes onCreate has already run.
     */
    public CheckBox notifySwitch;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView cacheSizeView;
    public TextView versionView;

    @Override
    public void onUploadSuccess(String taskId, String filePath) {
        Log.d("Racoon", "头像文件地址："+filePath);
        RequestParams params = new RequestParams();
        // This is the same update call the nickname editor uses, but only the icon key is set
        // here, so this request carries no nickname.
        params.params.put("icon", filePath);
        MineApiClient.instance
                .updateNicknameOrIcon(params.build())
                .enqueue(new ApiCallback<ApiBaseBean<String>>() {
                    @Override
                    public void onSuccess(ApiBaseBean<String> apiBaseBean) {
                        ActivityUtils.showToast("头像更新成功");
                        UserSession.instance.refreshUser();
                    }
                });
    }

    @Override
    public void onUploadFailed(String taskId) {
        ActivityUtils.showToast("头像上传失败，请重试");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ObservableRegistry.getInstance().getObservable(UserObservable.class).addObserver(this);
        // Uploader holds one callback slot, so the last assignment wins. onDestroy sets it
        // back to null.
        Uploader.instance.listener = this;

        notifySwitch = findViewById(R.id.notificationSwitch);
        notifySwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_changeIcon).setOnClickListener(this);
        findViewById(R.id.btn_edit_user_info).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
        findViewById(R.id.btnClearCache).setOnClickListener(this);
        findViewById(R.id.btnCheckVersion).setOnClickListener(this);
        findViewById(R.id.btn_agreement).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_service).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
        avatarView = findViewById(R.id.avatarView);
        nicknameView = findViewById(R.id.nicknameView);
        cacheSizeView = findViewById(R.id.cacheSizeView);
        versionView = findViewById(R.id.versionView);

        // The switch reads as on when the preference was never written. The listener is already
        // attached, so this call fires onCheckedChanged whenever the stored value differs from the
        // layout's starting state; that saves the value again and calls push enable or disable.
        boolean isChecked = ActivityUtils.getBoolean("notify_switch", true);
        notifySwitch.setChecked(isChecked);
        final User user = UserSession.instance.getUser();
        // With no session user, the header keeps its layout defaults.
        if (user != null) {
            nicknameView.setText(user.nickname);
            // The thumbnail query is appended straight after the stored icon value, so an icon of
            // a.jpg becomes a.jpg?imageMogr2/thumbnail/100x100!; update builds the same string.
            String avatarUrl = String.format("%s%s", user.icon, "?imageMogr2/thumbnail/100x100!");
            ActivityUtils.loadImage(this, avatarView, avatarUrl);
        }
        cacheSizeView.setText(CacheManager.instance.getCacheSize(this));
        Context applicationContext = getApplicationContext();
        String versionName;
        // Any failure while reading this app's versionName leaves the version text blank instead
        // of stopping onCreate.
        try {
            versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        versionView.setText(versionName);
    }

    @Override
    public void onDestroy() {
        // These two steps undo the two registrations made in onCreate, so an upload that finishes
        // after this point does not call back into a destroyed screen.
        super.onDestroy();
        ObservableRegistry.getInstance().getObservable(UserObservable.class).deleteObserver(this);
        Uploader.instance.listener = null;
    }

    @Override
    public void onClick(View v) {
        String serviceStr;
        String title;
        switch (v.getId()) {
            case R.id.btnCheckVersion:
                // No version request is made here; the tap only triggers dispatchChange on
                // ConnectionObservable for whatever observes it.
                ObservableRegistry.getInstance().getObservable(ConnectionObservable.class).dispatchChange();
                break;

            case R.id.btnClearCache:
                CacheManager.clearCache(this);
                // The size is read again after clearing so the label shows what remains.
                cacheSizeView.setText(CacheManager.instance.getCacheSize(this));
                break;

            case R.id.btn_edit_user_info:
                startActivity(new Intent(this, UserInfoEditActivity.class));
                break;

            case R.id.btn_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.btn_logout:
                // Only the session is told; this screen stays open, and if UserObservable then
                // reports a null user, update clears the header.
                UserSession.instance.logout();
                break;

            case R.id.btn_changeIcon:
                WeakReference<Activity> activity = new WeakReference<>(this);
                // The fragment reference is created holding null, so the launch code below always
                // starts the picker from the activity.
                WeakReference<Fragment> fragment = new WeakReference<Fragment>(null);
                // Picture selector settings: single image, request code 188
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
                // mimeType, selectionMode and isCompress are set a second time. These later values replace the ones above,
                // so keep these lines after the block.
                config.mimeType = 1;
                config.selectionMode = 1;
                config.isCompress = true;
                // When isFastClick returns true the tap is dropped, so a quick double tap does not
                // open two pickers.
                if (!ActivityUtils.isFastClick()) {
                    if(activity.get() == null){
                        return;
                    }
                    Intent intent = new Intent(activity.get(), PictureSelectorActivity.class);
                    if (fragment.get() != null) {
                        // Request code 188 must match the check in onActivityResult, or the picked
                        // image is ignored.
                        fragment.get().startActivityForResult(intent, 188);
                    } else {
                        activity.get().startActivityForResult(intent, 188);
                    }
                    // The enter animation comes from the picker library's resources; 0 means no
                    // animation for the outgoing screen.
                    activity.get().overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                    return;
                }
                return;

            case R.id.btn_privacy:
                serviceStr = "privacy";
                title = "隐私政策";
                // Both agreement buttons share openWebPage and differ only in the page key and the
                // title.
                ActivityUtils.openWebPage(this, serviceStr, false, title);
                break;

            case R.id.btn_service:
                serviceStr = "service";
                title = "服务协议";
                ActivityUtils.openWebPage(this, serviceStr, false, title);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the notification switch is handled. The choice is saved first so the next onCreate
        // restores it, and push is then enabled or disabled to match; both callbacks only log.
        if (buttonView == notifySwitch) {
            ActivityUtils.putBoolean("notify_switch", isChecked);
            notifySwitch.setChecked(isChecked);
            PushAgent pushAgent = PushAgent.getInstance(this);
            if (isChecked) {
                pushAgent.enable(new IUmengCallback() {
                    public void onSuccess() {
                        Log.d("Racoon", "开启推送");
                    }

                    public void onFailure(String code, String reason) {

                    }
                });
            } else {
                pushAgent.disable(new IUmengCallback() {
                    public void onSuccess() {
                        Log.d("Racoon", "关闭推送");
                    }

                    public void onFailure(String code, String reason) {

                    }
                });
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof UserObservable) {
            User user = (User) arg;
            if (user != null) {
                nicknameView.setText(user.nickname);
                String avatarUrl = String.format("%s%s", user.icon, "?imageMogr2/thumbnail/100x100!");
                ActivityUtils.loadImage(this, avatarView, avatarUrl);
            } else {
                nicknameView.setText("");
                avatarView.setImageResource(R.drawable.avatar_default);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 188) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            // Only the first pick is used, which fits the single-selection mode set before launch.
            final LocalMedia media = localMedias.get(0);
            if (media.getPath().startsWith("content://")) {
                media.setPath(ActivityUtils.getRealPathFromUri(Uri.parse(media.getPath()), getContentResolver()));
            }
            Log.i("Racoon", StringHelper.builder("真实路径:").append(media.getPath()).toString());

            String filePath = media.getPath();
            // The name is the text after the last slash, so /sdcard/DCIM/p1.jpg gives p1.jpg; a
            // path with no slash gives index -1 + 1 = 0, which keeps the whole path.
            final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            int fileType = ActivityUtils.getFileType(media.getPictureType());
            // Only results whose getFileType is 1 are uploaded; any other type ends here without a
            // message to the user.
            if (fileType == 1) {
                Log.d("Racoon", "文件类型3：图片文件");
                Log.d("Racoon", "上传文件名称："+fileName);
                Uploader.instance.upload(media.getPath(), fileName);
            }
        }
    }
}
