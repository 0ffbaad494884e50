/*
 * Builds a new recipe on one screen from several inputs: the dish name, story and tips fields,
 * ingredient editors, numbered step editors, category tags, and a cover that may be an image or a
 * video. Each picked media file goes into two maps keyed by file name and is handed to the shared
 * Uploader. The Uploader's success callback writes the returned URL onto the target ImageView's
 * tag and removes the entry from both maps. Submit publishes only when those maps are empty;
 * otherwise it uploads the pending files again. publishCookbook checks the fields, turns them into
 * JSON and posts them, closing the screen on success.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.network.ApiCallback;
import app.cookbook.ui.OnTagClickListener;
import app.cookbook.api.CookbookRepository;
import app.cookbook.widget.MaterialEditView;
import app.cookbook.widget.StepEditView;
import app.observer.ObservableRegistry;
import app.observer.ShareObservable;
import app.core.Uploader;
import app.core.UserSession;
import app.util.ScreenUtils;
import common.util.ActivityUtils;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.base.MyJzvdStd;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.view.FlowViewGroup;
import com.quavevex.racoonkitchen.view.TagView;
import com.quavevex.racoonkitchen.view.TitleBar;
import com.luck.picture.lib.PictureSelectorActivity;

import cn.jzvd.Jzvd;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Serves as click listener for its own buttons, as listener for the editor views it creates, and
 * as the Uploader's listener, so all three kinds of callback land on this one instance and share
 * the fields below.
 */
public class CreateNewCookbookActivity extends BaseActivity implements View.OnClickListener, OnTagClickListener, Uploader.UploadListener {

    public LinearLayout mMaterial;
    public LinearLayout mProcess;
    public TextView mEditMaterialBtn;
    public TextView mAddMaterialBtn;
    public TextView mAddStepBtn;
    public TextView mEditStepBtn;
    public ImageView mCover;
    public MyJzvdStd mVideoShow;
    /**
     * Holds the ids of the chosen categories, in the same order as the tags shown; publishCookbook
     * refuses to publish while it is empty.
     */
    public List<Integer> mCategoryIds;
    public EditText mDishNameEdit;
    public EditText mTipsEdit;
    public EditText mStoryEdit;
    public FlowViewGroup mTagGroup;
    public TagView mCategoryAdd;
    public Button mSubmitBtn;

    /**
     * Maps file name to local path for each picked file whose upload has not yet reported success;
     * adding a name already present replaces its entry, so two files with the same name share one
     * slot.
     */
    public Map<String, String> mUrls; //待上传队列
    /**
     * Maps the same file names to the ImageView whose tag receives the uploaded URL;
     * onUploadSuccess acts only while both maps have the same size.
     */
    public Map<String, ImageView> mViews; //待上传队列
    /**
     * Set just before a picker opens, by the cover button or by onSelect, and read when the picker
     * result comes back; a result that arrives while it is null is dropped.
     */
    public ImageView mTargetCoverView; //选中的目标封面View
    public Uploader mUploader;

    /**
     * The collections exist from construction on, so later code never checks them for null.
     */
    public CreateNewCookbookActivity() {
        mCategoryIds = new ArrayList<>();
        mUrls = new HashMap<>();
        mViews = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_cookbook);

        // Uploader is one shared instance with a single listener slot; from here on its callbacks
        // reach this screen, and onDestroy clears the slot again.
        mUploader = Uploader.instance;
        mUploader.listener = this;

        TitleBar titleBar = findViewById(R.id.cb_top_form);
        titleBar.setRightClickListener(this)
                .setLeftClickListener(this)
                .setLeftText("取消");

        mMaterial = findViewById(R.id.material_container);
        mProcess = findViewById(R.id.steps_container);
        mAddMaterialBtn = findViewById(R.id.btn_add_material);
        mEditMaterialBtn = findViewById(R.id.btn_edit_material);
        mAddStepBtn = findViewById(R.id.btn_add_step);
        mEditStepBtn = findViewById(R.id.btn_edit_steps);
        mCover = findViewById(R.id.cb_cover);
        mVideoShow = findViewById(R.id.cb_video);
        mAddMaterialBtn.setOnClickListener(this);
        mEditMaterialBtn.setOnClickListener(this);
        mAddStepBtn.setOnClickListener(this);
        mEditStepBtn.setOnClickListener(this);
        mDishNameEdit = findViewById(R.id.cb_name);
        mStoryEdit = findViewById(R.id.cb_intro);
        mTipsEdit = findViewById(R.id.cb_tips);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(this);
        findViewById(R.id.btn_set_cover).setOnClickListener(this);
        mTagGroup = findViewById(R.id.category_tag);
        mCategoryAdd = findViewById(R.id.btn_tag_add);
        mCategoryAdd.setText("+");
        mCategoryAdd.setOnClickListener(this);
        mMaterial.addView(new MaterialEditView(this).setListener(this));//默认添加一个编辑框
        // getChildCount() is read before addView, so the two default steps get the numbers 1 and
        // 2.
        mProcess.addView(new StepEditView(this).setListener(this).setStepNumber(mProcess.getChildCount() + 1));
        mProcess.addView(new StepEditView(this).setListener(this).setStepNumber(mProcess.getChildCount() + 1));//默认添加两个步骤编辑框
    }

    /**
     * videoMaxSecond and recordVideoSecond both derive from maxDuration: videoMaxSecond gets
     * maxDuration * 1000 (10 gives 10000) and recordVideoSecond gets it unchanged. The later
     * assignments to mimeType, videoMaxSecond, recordVideoSecond, selectionMode and isCompress
     * replace the earlier ones.
     */
    public final void openPicker(int maxDuration) {
        WeakReference<Activity> reference = new WeakReference<>(this);
        WeakReference<Fragment> fragmentReference = new WeakReference<>(null);

        // 配置通用设置
        PictureSelectionConfig selectionConfig = PictureSelectionConfig.getCleanInstance();
        selectionConfig.mimeType = 1;
        selectionConfig.camera = false;
        selectionConfig.themeStyleId = com.luck.picture.lib.R.style.picture_default_style;
        selectionConfig.selectionMode = 2;
        selectionConfig.maxSelectNum = 9;
        selectionConfig.minSelectNum = 0;
        selectionConfig.videoQuality = 1;
        selectionConfig.cropCompressQuality = 90;
        selectionConfig.videoMaxSecond = 0;
        selectionConfig.videoMinSecond = 0;
        selectionConfig.recordVideoSecond = 60;
        selectionConfig.minimumCompressSize = 100;
        selectionConfig.imageSpanCount = 4;
        selectionConfig.overrideWidth = 0;
        selectionConfig.overrideHeight = 0;
        selectionConfig.isCompress = false;
        selectionConfig.aspect_ratio_x = 0;
        selectionConfig.aspect_ratio_y = 0;
        selectionConfig.cropWidth = 0;
        selectionConfig.cropHeight = 0;
        selectionConfig.isCamera = true;
        selectionConfig.isGif = false;
        selectionConfig.enablePreview = true;
        selectionConfig.enPreviewVideo = true;
        selectionConfig.enablePreviewAudio = true;
        selectionConfig.checkNumMode = false;
        selectionConfig.openClickSound = false;
        selectionConfig.enableCrop = false;
        selectionConfig.freeStyleCropEnabled = false;
        selectionConfig.circleDimmedLayer = false;
        selectionConfig.showCropFrame = true;
        selectionConfig.showCropGrid = true;
        selectionConfig.hideBottomControls = true;
        selectionConfig.rotateEnabled = true;
        selectionConfig.scaleEnabled = true;
        selectionConfig.previewEggs = false;
        selectionConfig.synOrAsy = true;
        selectionConfig.zoomAnim = true;
        selectionConfig.isDragFrame = true;
        selectionConfig.outputCameraPath = "";
        selectionConfig.compressSavePath = "";
        selectionConfig.suffixType = ".JPEG";
        selectionConfig.sizeMultiplier = 0.5F;
        selectionConfig.selectionMedias = new ArrayList<>();
        selectionConfig.mimeType = 1;
        selectionConfig.videoMaxSecond = maxDuration * 1000;
        selectionConfig.recordVideoSecond = maxDuration;
        selectionConfig.selectionMode = 1;
        selectionConfig.isCompress = true;

        // When isFastClick reports a quick repeat, the picker is not opened at all, though the
        // config above has still been reset and filled.
        if (!ActivityUtils.isFastClick()) {
            Activity activity = reference.get();
            if (activity != null) {
                // The intent carries no extras, so the picker's settings reach it only through the
                // config object filled above.
                Intent intent = new Intent(activity, PictureSelectorActivity.class);
                Fragment fragment = fragmentReference.get();
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 188);
                } else {
                    activity.startActivityForResult(intent, 188);
                }
                activity.overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
            }
        }
    }

    public final void publishCookbook() throws JSONException {
        String name = mDishNameEdit.getText().toString();
        // Checks run in a fixed order: name, ingredients, steps, categories, then login. The first
        // failure stops the method before anything is sent.
        if (TextUtils.isEmpty(name)) {
            ActivityUtils.showToast("菜谱名称不能为空");
            mDishNameEdit.requestFocus();
            return;
        }
        // The tag holds the URL stored by onUploadSuccess. It stays null when no cover upload has
        // finished.
        Object tag = mCover.getTag();//封面
        String cover = null;
        if (tag != null) cover = tag.toString();
        String story = mStoryEdit.getText().toString();//简介
        List<Cookbook.Material> materials = new ArrayList<>();//原料
        int count = mMaterial.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Cookbook.Material material = ((MaterialEditView) mMaterial.getChildAt(i)).getPubData();
                // A null from getPubData ends publishing without a toast from this method and
                // without sending anything; the entries gathered so far are discarded.
                if (material == null) return;
                materials.add(material);
            }
        }
        List<Cookbook.Step> steps = new ArrayList<>();//步骤
        count = mProcess.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Cookbook.Step step = ((StepEditView) mProcess.getChildAt(i)).getPubData();
                if (step == null) return;
                steps.add(step);
            }
        }
        if (mCategoryIds.isEmpty()) {
            ActivityUtils.showToast("请选择菜谱分类");
            // performClick runs the btn_tag_add case of onClick, which opens the category picker.
            mCategoryAdd.performClick();
            return;
        }
        String noteText = mTipsEdit.getText().toString();
        Cookbook cookbook = new Cookbook();
        cookbook.cover = cover;
        // isVideo is set only when the video player is showing; with an image cover or no cover it
        // keeps the Cookbook default.
        if (mVideoShow.getVisibility() == View.VISIBLE) cookbook.isVideo = 1;
        cookbook.dishname = name;
        cookbook.story = story;
        // Ingredients and steps are sent as JSON strings nested inside the cookbook JSON, while
        // the category ids go as a JSON array.
        cookbook.material = JSON.toJSON(materials).toString();
        cookbook.method = JSON.toJSON(steps).toString();
        cookbook.ids = (JSONArray) JSON.toJSON(mCategoryIds);
        cookbook.tips = noteText;
        // The login check comes after all field checks. The form keeps its contents because this
        // activity is not finished.
        if (UserSession.instance.getToken() == null) {
            ActivityUtils.startLogin(this);
            return;
        }
        // parseInt throws NumberFormatException if the stored user id is not a decimal integer,
        // and nothing here catches it.
        cookbook.user_id = Integer.parseInt(UserSession.instance.getUserId());
        String json = JSON.toJSON(cookbook).toString();
        Log.d("Racoon", "上传的菜谱数据：" + json);
        // Submit stays disabled while the request is pending, so a second tap cannot send a
        // duplicate; handleError and logout turn it back on, and success closes the screen
        // instead.
        mSubmitBtn.setEnabled(false);
        CookbookRepository.INSTANCE.addDishname(json).enqueue(new ApiCallback() {
            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                mSubmitBtn.setEnabled(true);
                ActivityUtils.showToast("菜谱上传失败，请重试");
            }

            @Override
            public void onSuccess(Object result) {
                ActivityUtils.showToast("菜谱上传成功");
                Log.d("Racoon", "菜谱上传成功");
                // 通知观察者菜谱已发布
                ObservableRegistry.getInstance().getObservable(ShareObservable.class).dispatchChange();
                finish();
            }

            @Override
            public void logout() {
                super.logout();
                mSubmitBtn.setEnabled(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 188:
                // A picker result with no target view is ignored, and nothing is queued.
                if (mTargetCoverView == null) break;
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("Racoon", "原图::" + media.getPath());
                }
                // Only the first selected item is used.
                LocalMedia localMedia = selectList.get(0);
                if (localMedia.getPath().startsWith("content://")) localMedia.setPath(ActivityUtils.getRealPathFromUri(Uri.parse(localMedia.getPath()), getContentResolver()));
                Log.i("Racoon", "真实路径:" + localMedia.getPath());
                String filePath = localMedia.getPath();
                // The file name is the text after the last slash, for example /storage/DCIM/a.jpg
                // gives a.jpg, and it becomes the key in both upload queues.
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                String mimeType = localMedia.getPictureType();
                if (ActivityUtils.isVideoFile(mimeType)) {
                    Log.d("Racoon", "文件类型3： 视频文件");
                    // A video picked for any view other than the cover is not shown, but it is
                    // still queued and uploaded below.
                    if (mTargetCoverView == mCover) {
                        String videoPath = selectList.get(0).getPath();
                        // 显示视频，隐藏封面图片
                        mVideoShow.setVisibility(View.VISIBLE);
                        mCover.setVisibility(View.GONE);
                        mVideoShow.setUp(videoPath, "", Jzvd.SCREEN_NORMAL);//封面是视频
                        ActivityUtils.loadVideoCover(this, mVideoShow.posterImageView, videoPath);
                    }
                } else if (ActivityUtils.getFileType(mimeType) == 1) {
                    Log.d("Racoon", "文件类型3：图片文件");
                    // An image cover replaces a video cover shown before.
                    if (mTargetCoverView == mCover) mVideoShow.setVisibility(View.GONE);
                    mTargetCoverView.setVisibility(View.VISIBLE);
                    ActivityUtils.loadImage(this, mTargetCoverView, selectList.get(0).getPath());
                }
                Log.d("Racoon", "上传文件名称：" + fileName);
                // Every picked file is queued and uploaded whatever its type, even if neither
                // branch above matched.
                mUrls.put(fileName, localMedia.getPath());//加入到待上传队列
                mViews.put(fileName, mTargetCoverView);//加入到待上传队列
                Uploader.instance.upload(localMedia.getPath(), fileName);
                break;
            case 291:
                List<CookbookCategory> selected = (List<CookbookCategory>) data.getSerializableExtra("TAG_SELECTED");
                // An empty or missing selection leaves the current tags and ids as they were.
                if (selected == null || selected.isEmpty()) break;
                mCategoryAdd.setVisibility(View.GONE);
                mTagGroup.setVisibility(View.VISIBLE);
                mTagGroup.removeAllViews();
                mCategoryIds.clear();
                // This one layout params object is shared by every tag added below.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(mTagGroup.generateDefaultLayoutParams());
                layoutParams.rightMargin = ScreenUtils.dpToPx(10);
                layoutParams.bottomMargin = ScreenUtils.dpToPx(8);
                for (CookbookCategory category : selected) {
                    TextView tag = new TagView(this);
                    tag.setText(category.kind);
                    tag.setLayoutParams(layoutParams);
                    mCategoryIds.add(category.id);
                    mTagGroup.addView(tag);
                }
                // The trailing + tag reuses the btn_tag_add id and this listener, so tapping it
                // reaches the same onClick case as the hidden mCategoryAdd and lets the user
                // choose again.
                TextView tag = new TagView(this);
                tag.setText("+");
                tag.setId(R.id.btn_tag_add);
                tag.setOnClickListener(this);
                tag.setLayoutParams(layoutParams);
                mTagGroup.addView(tag);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn://完成，发布
                // Publishing waits until every queued upload has reported success. For example,
                // with two files pending, a tap shows the toast and uploads both again. A later
                // tap publishes once onUploadSuccess has emptied the queue.
                if (mUrls.isEmpty()) {
                    try {
                        publishCookbook();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                } else {
                    Log.d("Racoon", "发布前上传完视频和图片");
                    ActivityUtils.showToast("请等待图片/视频上传完成...");
                }
                for (String fileName : mUrls.keySet()) {
                    //重新上传待上传队列中的本地文件
                    mUploader.upload(mUrls.get(fileName), fileName);
                }
                break;
            case R.id.btn_add_material://添加用料
                mMaterial.addView(new MaterialEditView(this).setListener(this));
                break;
            case R.id.btn_add_step://添加步骤
                mProcess.addView(new StepEditView(this).setListener(this).setStepNumber(mProcess.getChildCount() + 1));
                break;
            case R.id.btn_edit_material://编辑原料
                if (mMaterial != null && mMaterial.getChildCount() > 0) {
                    for (int i = 0; i < mMaterial.getChildCount(); i++) {
                        ((MaterialEditView) mMaterial.getChildAt(i)).toggleCollapsed();
                    }
                }
                // The label is chosen from the add button's visibility before it is flipped. While
                // the add button shows, editing mode is entered: the label becomes the finish text
                // and the add button hides.
                String stage = "调整用料";
                if (mAddMaterialBtn.getVisibility() == View.VISIBLE) stage = "调整完成";
                mEditMaterialBtn.setText(stage);
                mAddMaterialBtn.setVisibility(mAddMaterialBtn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_edit_steps://编辑步骤
                if (mProcess != null && mProcess.getChildCount() > 0) {
                    for (int i = 0; i < mProcess.getChildCount(); i++) {
                        ((StepEditView) mProcess.getChildAt(i)).toggleCollapsed();
                    }
                }
                // stage was declared in the material case; switch cases share one scope, so it is
                // only reassigned here.
                stage = "调整步骤";
                if (mAddStepBtn.getVisibility() == View.VISIBLE) stage = "调整完成";
                mEditStepBtn.setText(stage);
                mAddStepBtn.setVisibility(mAddStepBtn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_set_cover:
                mTargetCoverView = mCover;
                openPicker(10);
                break;
            case R.id.back://取消
                finish();
                break;
            case R.id.btn_tag_add:
                Intent intent = new Intent(this, CookbookTagSelectActivity.class);
                // No preselected tags are passed; the picker's choice comes back under
                // TAG_SELECTED and is handled by the 291 case of onActivityResult.
                intent.putExtra("cb_tag_extra", (Serializable) null);
                startActivityForResult(intent, 291);
                break;
        }
    }

    @Override
    public void onItemClick(View child, int mode) {
        // Mode 1 removes from the ingredient list; mode 2 removes from the step list, which has no
        // lower limit and may become empty.
        if (mode == 1) {
            if (mMaterial.getChildCount() > 1) mMaterial.removeView(child);//至少要保留一个用料编辑框
        } else if (mode == 2) {
            // After a step is removed, the rest are renumbered from 1 in list order, so removing
            // step 2 of 3 leaves steps 1 and 2.
            mProcess.removeView(child);
            if (mProcess.getChildCount() > 0) {
                for (int i = 0; i < mProcess.getChildCount(); i++) {
                    StepEditView view = (StepEditView) mProcess.getChildAt(i);
                    view.setStepNumber(i + 1);
                }
            }
        }
    }

    @Override
    public void onSelect(View view) {
        // The calling view is cast to ImageView and becomes the target for the next picker result,
        // with a 15 second video limit instead of the cover's 10.
        mTargetCoverView = (ImageView) view;
        openPicker(15);
    }

    @Override
    public void onUploadSuccess(String fileName, String url) {
        // The two queues are filled together, so a callback that arrives while their sizes differ
        // or while they are empty changes nothing.
        if (mUrls.size() != mViews.size()) return;
        if (mUrls.isEmpty()) return;
        // A repeated success for a key that has already left the queues is ignored too.
        if (!mViews.containsKey(fileName)) return;
        // Removing the entry is what lets the submit button publish once all entries are gone.
        mUrls.remove(fileName);
        ImageView view = mViews.get(fileName);
        // This tag is what publishCookbook reads as the cover URL.
        view.setTag(url);
        mViews.remove(fileName);
        Log.d("Racoon", fileName + "上传成功");
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing cover video is stopped when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slot is cleared only if it still points here, so a newer screen that has registered
        // since keeps receiving callbacks.
        if (mUploader.listener == this) mUploader.listener = null;
    }

    @Override
    public void onUploadFailed(String fileName) {
        // A failed file stays in both queues, so the next submit tap uploads it again and
        // publishing stays blocked until it succeeds.
        Log.d("Racoon", fileName + "上传失败");
    }
}
