/*
 * Lets the user pick or record one video and uploads it in the background through the shared
 * Uploader singleton. It also collects a dish name and category tags, then posts the result as a
 * cookbook entry. A picked file goes into two maps under a "video_" file name: uploadUrlMap holds
 * its local path and fileTagMap holds the poster view that receives the returned URL as its tag.
 * onUploadSuccess drains both maps, and submitting proceeds only once uploadUrlMap is empty,
 * reading the URL back from the poster tag. Category ids come back from the tag picker through
 * onActivityResult and are kept in categoryIds.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.base.MyJzvdStd;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.view.FlowViewGroup;
import com.quavevex.racoonkitchen.view.TagView;
import com.quavevex.racoonkitchen.view.TitleBar;
import com.luck.picture.lib.PictureSelectorActivity;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import cn.jzvd.Jzvd;

import app.ui.BaseActivity;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.ShareObservable;
import app.util.ScreenUtils;
import app.cookbook.api.CookbookRepository;
import app.core.Uploader;
import app.core.UserSession;

import common.util.ActivityUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CreateVideoCookbookActivity extends BaseActivity implements View.OnClickListener, Uploader.UploadListener{

    public View videoContainer;
    public MyJzvdStd videoPlayer;
    public EditText dishNameEdit;
    public Button submitButton;

    /**
     * Shared Uploader instance; onCreate makes this screen its listener and onDestroy removes it
     * only if no other listener has replaced it.
     */
    public Uploader uploader;
    public FlowViewGroup tagGroup;
    public TagView newTagView;
    /**
     * Ids of the categories chosen in the tag picker, in picker order; submitCookbook refuses an
     * empty list.
     */
    public List<Integer> categoryIds = new ArrayList<>();
    /**
     * Pending uploads, from "video_"-prefixed file name to local path; an entry is removed when
     * its upload succeeds, so an empty map means nothing is left to upload.
     */
    public Map<String,String> uploadUrlMap = new HashMap<>();
    /**
     * Same keys as uploadUrlMap, each mapped to the view whose tag receives the uploaded URL; this
     * class puts, removes and clears the two maps together.
     */
    public Map<String, ImageView> fileTagMap = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_create_video_cookbook);
        uploader = Uploader.instance;
        // Assigning the listener replaces whatever listener the singleton had, so upload results
        // reach only the most recently created screen.
        uploader.listener = this;
        TitleBar titleBar = findViewById(R.id.cb_title_bar);
        titleBar.setLeftClickListener(this)
                .setRightClickListener(this)
                .setLeftText("取消")
        ;
        videoPlayer = findViewById(R.id.video_player);
        videoContainer = findViewById(R.id.cookbook_video_container);
        dishNameEdit = findViewById(R.id.cookbook_dishname_edit);
        submitButton = findViewById(R.id.submit_cookbook);
        submitButton.setOnClickListener(this);
        findViewById(R.id.camera_video_record).setOnClickListener(this);
        findViewById(R.id.cookbook_delete_video).setOnClickListener(this);
        tagGroup = findViewById(R.id.cookbook_tag_group);
        newTagView = findViewById(R.id.cookbook_add_tag);
        newTagView.setText("+");
        // The "+" tag opens the category picker through the add-tag case in onClick.
        newTagView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_cookbook:
                // With nothing pending, submit; otherwise each still-pending file is handed to the
                // uploader again, for example after a failed upload, and the user must tap submit
                // once more after it succeeds.
                if (uploadUrlMap.isEmpty()){
                    try {
                        submitCookbook();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Log.d("Racoon","发布前上传完视频和图片");
                    ActivityUtils.showToast("请等待图片/视频上传完成...");
                    for (String fileName : uploadUrlMap.keySet()) {
                        uploader.upload(uploadUrlMap.get(fileName), fileName);
                    }
                }
                break;
            case R.id.back://取消
                finish();
                break;
            case R.id.camera_video_record: {
                // The fragment reference wraps null, so get returns null and the picker is always
                // started from this activity, never through the fragment branch below.
                WeakReference<Activity> activityReference = new WeakReference<>(this);
                WeakReference<Fragment> fragmentReference = new WeakReference<>(null);
                // 配置选择器参数后打开选择页面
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
                // These come after earlier assignments to the same fields, so mimeType,
                // videoMaxSecond, selectionMode and isCompress end up with these values.
                config.mimeType = 2;
                config.videoMaxSecond = 60000;
                config.recordVideoSecond = 60;
                config.selectionMode = 1;
                config.isCompress = true;
                // isFastClick keeps rapid taps from opening the picker twice; 188 is the request
                // code that onActivityResult handles as the media result.
                if (!ActivityUtils.isFastClick()) {
                    Activity activity = activityReference.get();
                    if (activity == null) {
                        break;
                    }
                    Intent intent = new Intent(activity, PictureSelectorActivity.class);
                    Fragment fragment = fragmentReference.get();
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, 188);
                    } else {
                        activity.startActivityForResult(intent, 188);
                    }
                    activity.overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                }
                break;
            }

            case R.id.cookbook_delete_video:
                // Clears the poster tag and both maps, so submit asks for a video again and a late
                // success for the old file finds no key and is ignored.
                videoPlayer.posterImageView.setTag(null);
                videoContainer.setVisibility(View.GONE);
                uploadUrlMap.clear();
                fileTagMap.clear();
                break;
            case R.id.cookbook_add_tag:
                Intent intent = new Intent(this,CookbookTagSelectActivity.class);
                // Passes an explicit null under cb_tag_extra; the picker's answer comes back with
                // request code 291.
                intent.putExtra("cb_tag_extra",(Serializable) null);
                startActivityForResult(intent,291);
                break;
            default:
                break;

        }
    }

    /**
     * Checks the name, the uploaded video URL and the categories in that order, stopping at the
     * first failure with a toast, then requires a login token before building and posting the
     * JSON.
     */
    public final void submitCookbook() throws JSONException {
        String dishName = dishNameEdit.getText().toString();
        if (TextUtils.isEmpty(dishName)){
            ActivityUtils.showToast("菜谱名称不能为空");
            dishNameEdit.requestFocus();
            return;
        }
        // The poster tag holds the remote URL set in onUploadSuccess; it is null before the upload
        // finishes, after delete and after a failed upload.
        Object fileUrl = videoPlayer.posterImageView.getTag();
        if (fileUrl == null){
            ActivityUtils.showToast("请拍摄或选择一段视频");
            return;
        }
        if (categoryIds.isEmpty()){
            ActivityUtils.showToast("请选择菜谱分类");
            // performClick fires the listener even when this original "+" view has been hidden by
            // an earlier tag selection, so the picker opens either way.
            newTagView.performClick();
            return;
        }
        Cookbook cookbook = new Cookbook();
        cookbook.cover = fileUrl.toString();
        // isVideo is set to 1 only while the player is visible; otherwise Cookbook's own value is
        // kept.
        if (videoPlayer.getVisibility() == View.VISIBLE)
            cookbook.isVideo = 1;
        cookbook.dishname = dishName;
        // Converts the list to a JSON array, e.g. ids 3 and 7 become [3,7].
        cookbook.ids = (JSONArray) JSON.toJSON(categoryIds);
        // Without a token the user is sent to login and nothing is posted; the button stays
        // enabled.
        if (UserSession.instance.getToken() == null){
            ActivityUtils.startLogin(this);
            return;
        }
        // The stored user id must parse as a decimal int, or parseInt throws
        // NumberFormatException.
        cookbook.user_id = Integer.parseInt(UserSession.instance.getUserId());

        String jsonString = JSON.toJSON(cookbook).toString();

        Log.d("Racoon", "上传的菜谱数据：" + jsonString);

        // Disabled to block duplicate posts while the request runs; error and logout re-enable it,
        // and success closes the screen.
        submitButton.setEnabled(false);
        CookbookRepository.INSTANCE.addDishname(jsonString)
                .enqueue(new ApiCallback() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        submitButton.setEnabled(true);
                        ActivityUtils.showToast("菜谱上传失败，请重试");
                    }

                    @Override
                    public void logout() {
                        super.logout();
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ActivityUtils.showToast("菜谱上传成功");
                        Log.d("Racoon","菜谱上传成功");
                        // Notifies ShareObservable observers of the change before the screen
                        // closes.
                        ObservableRegistry.getInstance().getObservable(ShareObservable.class).dispatchChange();
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片、视频和音频选择结果回调
        if (resultCode== Activity.RESULT_OK) {
            String fileName;
            switch (requestCode) {
                // 图片、视频、音频选择结果回调
                case 188:
                    // Only the first selected item is used below; the code relies on the selector
                    // returning at least one.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("Racoon", "原图::" + media.getPath());
                    }
                    //只选择一个视频
                    LocalMedia localMedia = selectList.get(0);
                    String localPath = localMedia.getPath();
                    if (localPath.startsWith("content://")){
                        localPath = ActivityUtils.getRealPathFromUri(Uri.parse(localPath),getContentResolver());
                        localMedia.setPath(localPath);
                    }
                    Log.i("Racoon", "真实路径:"+localPath);
                    // Keeps the text after the last "/": /sdcard/DCIM/a.mp4 gives a.mp4 and then
                    // video_a.mp4; with no "/" lastIndexOf returns -1 and the whole path is kept.
                    fileName = localPath.substring(localPath.lastIndexOf("/") + 1);
                    // Only a video type shows the player and loads its poster; the map entries and
                    // upload below run for any type.
                    if(ActivityUtils.isVideoFile(localMedia.getPictureType())){
                        Log.d("Racoon", "文件类型3： 视频文件");
                        videoContainer.setVisibility(View.VISIBLE);
                        videoPlayer.setUp(localPath,"", Jzvd.SCREEN_NORMAL);
                        ActivityUtils.loadVideoCover(this,videoPlayer.posterImageView,localPath);


                    }
                    Log.d("Racoon","上传文件名称：" + fileName);
                    fileName = "video_" + fileName;
                    // Picking a file with the same name again replaces the earlier entry instead
                    // of adding a second one.
                    uploadUrlMap.put(fileName,localMedia.getPath());
                    fileTagMap.put(fileName,videoPlayer.posterImageView);

                    // The upload starts immediately; its result comes back through onUploadSuccess
                    // or onUploadFailed.
                    Uploader.instance.upload(localMedia.getPath(),fileName);

                    break;
                case 291:
                    List<CookbookCategory> selectedTagList = (List<CookbookCategory> )data.getSerializableExtra("TAG_SELECTED");
                    // A null or empty selection keeps the previous tags and ids untouched.
                    if (selectedTagList==null || selectedTagList.isEmpty())
                        return;
                    newTagView.setVisibility(View.GONE);
                    tagGroup.setVisibility(View.VISIBLE);
                    // The group and the ids are rebuilt from scratch, so the new selection fully
                    // replaces the old one.
                    tagGroup.removeAllViews();
                    categoryIds.clear();
                    // One params object is shared by every tag in this pass, giving each a 10dp
                    // right margin and an 8dp bottom margin.
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(tagGroup.generateDefaultLayoutParams());
                    params.rightMargin = ScreenUtils.dpToPx(10);
                    params.bottomMargin = ScreenUtils.dpToPx(8);
                    for (CookbookCategory category : selectedTagList) {
                        TagView tagView = new TagView(this);
                        tagView.setText(category.kind);
                        tagView.setLayoutParams(params);
                        categoryIds.add(category.id);
                        tagGroup.addView(tagView);
                    }
                    // The fresh "+" view reuses the add-tag id so onClick routes it to the picker;
                    // this local name hides the field, which still points to the hidden original.
                    TagView newTagView = new TagView(this);
                    newTagView.setText("+");
                    newTagView.setId(R.id.cookbook_add_tag);
                    newTagView.setOnClickListener(this);
                    newTagView.setLayoutParams(params);
                    tagGroup.addView(newTagView);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener only if it is still this screen, so a screen that registered later
        // keeps receiving results.
        if (uploader.listener == this)
            uploader.listener = null;
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the back press is consumed and the screen stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    /**
     * Moves a finished file out of both maps and stores its remote URL as the tag of the mapped
     * view; submit proceeds once uploadUrlMap becomes empty.
     */
    @Override
    public void onUploadSuccess(String fileName, String url){
        // Proceeds only while both maps hold the same number of entries.
        if (uploadUrlMap.size() !=  fileTagMap.size())
            return;
        // A success for a key no longer pending (deleted or already reported) is ignored.
        if (!fileTagMap.containsKey(fileName))
            return;
        if(!uploadUrlMap.isEmpty()){
            uploadUrlMap.remove(fileName);
            // The URL set on the poster view is what submitCookbook later reads as the cover.
            fileTagMap.get(fileName).setTag(url);
            fileTagMap.remove(fileName);
            Log.d("Racoon",fileName + "上传成功");
        }
    }

    /**
     * Clearing the poster tag makes submitCookbook stop at the video check; the entry stays in
     * uploadUrlMap, so tapping submit retries the upload.
     */
    @Override
    public void onUploadFailed(String fileName) {
        Log.d("Racoon", fileName + "上传失败");
        videoPlayer.posterImageView.setTag(null);
    }

}
