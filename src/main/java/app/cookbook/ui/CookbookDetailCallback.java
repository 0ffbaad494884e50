/*
 * Fills a dish detail screen from a response. It sets the text fields, shows either a video player
 * or a cover image, and adds one view for each material and each step, parsed from JSON strings.
 * Views are added to the containers without clearing them first. Null data leaves the screen
 * unchanged.
 */
package app.cookbook.ui;

import android.view.View;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.CookbookDetailActivity;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.widget.MaterialEditView;
import app.cookbook.widget.StepEditView;
import app.network.ApiCallback;
import common.util.ActivityUtils;
import app.json.core.JsonUtils;

import cn.jzvd.Jzvd;

import java.util.List;

/**
 * 菜谱详情数据回调
 */

public class CookbookDetailCallback extends ApiCallback {
    public final CookbookDetailActivity activity;

    public CookbookDetailCallback(CookbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<Cookbook> responseBean = (ApiBaseBean<Cookbook>) response;
        Cookbook cookbook = responseBean.data;

        if (cookbook != null) {
            activity.dishnameText.setText(cookbook.dishname);
            activity.storyText.setText(cookbook.story);
            activity.nicknameText.setText(cookbook.nickname);
            activity.tipsText.setText(cookbook.tips);

            // Only the value 1 selects the video layout. Any other value shows the still cover
            // image.
            if (cookbook.isVideo == 1) {
                activity.videoPlayer.setVisibility(View.VISIBLE);
                activity.coverImage.setVisibility(View.GONE);
                ActivityUtils.loadVideoCover(activity, activity.videoPlayer.posterImageView, cookbook.cover);
                // The cover value is used both to load the poster image and as the video source
                // passed to setUp. Playback then starts at once.
                activity.videoPlayer.setUp(cookbook.cover, "", Jzvd.SCREEN_NORMAL);
                activity.videoPlayer.startVideo();
            } else {
                activity.videoPlayer.setVisibility(View.GONE);
                activity.coverImage.setVisibility(View.VISIBLE);
                ActivityUtils.loadImage(activity, activity.coverImage, cookbook.cover);
            }

            // The material and method fields hold JSON arrays. Each parsed element becomes one
            // edit view, appended in array order; a null or empty parse adds nothing.
            List<Cookbook.Material> materialList = JsonUtils.parseArray(cookbook.material, Cookbook.Material.class);
            if (materialList != null && !materialList.isEmpty()) {
                for (Cookbook.Material material : materialList) {
                    MaterialEditView view = new MaterialEditView(activity);
                    view.setData(material);
                    activity.materialsContainer.addView(view);
                }
            }

            List<Cookbook.Step> steps = JsonUtils.parseArray(cookbook.method, Cookbook.Step.class);
            if (steps != null && !steps.isEmpty()) {
                for (Cookbook.Step step : steps) {
                    StepEditView view = new StepEditView(activity);
                    view.setData(step);
                    activity.stepsContainer.addView(view);
                }
            }

        }
    }
}
