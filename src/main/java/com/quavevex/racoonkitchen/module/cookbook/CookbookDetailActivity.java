/*
 * Shows one cookbook's details, fetched by the ID in the intent, and lets the user mark it as
 * collected. onCreate binds the views to public fields and then hands the request's result to a
 * CookbookDetailCallback given this activity. Leaving the screen stops all Jzvd videos, and a back
 * press goes to the player first.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.base.MyJzvdStd;

import common.util.ActivityUtils;
import app.cookbook.ui.CookbookDetailCallback;
import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import cn.jzvd.Jzvd;

/**
 * 菜谱详情
 */
public class CookbookDetailActivity extends BaseActivity {

    /**
     * Set from the EXTRA_ID extra. -1 means none was given, and the activity finishes.
     */
    public int cookbookId;

    public TextView dishnameText;

    public TextView storyText;

    public TextView nicknameText;

    public TextView tipsText;

    public ImageView coverImage;

    public MyJzvdStd videoPlayer;

    public LinearLayout materialsContainer;

    public LinearLayout stepsContainer;
    /**
     * 收藏菜谱
     */
    public void buttonClick(final View view) {
        // Only the collect button is handled; any other view ID falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_cb_collect:
                //收藏此菜谱
                CookbookRepository
                        .INSTANCE
                        .isCollected(cookbookId)
                        .enqueue(new ApiCallback<ApiBaseBean<Boolean>>() {
                            @Override
                            public void onSuccess(ApiBaseBean<Boolean> result) {
                                // On a true result the clicked view is disabled so it can't be
                                // pressed again, and a toast confirms.
                                if (result.data) {
                                    view.setEnabled(false);
                                    ActivityUtils.showToast("收藏成功");
                                }

                            }
                        });

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_detail);


        cookbookId = getIntent().getIntExtra("EXTRA_ID", -1);// 获取菜谱ID

        if (cookbookId == -1) {
            finish();
            // Returning here keeps the view lookup and the request from running for an activity
            // that is already finishing.
            return;
        }

        //初始化控件
        dishnameText = findViewById(R.id.text_cookbook_title_big);
        storyText = findViewById(R.id.text_cookbook_title);
        nicknameText = findViewById(R.id.text_cookbook_subtitle);
        TextView contentLenText = findViewById(R.id.text_cookbook_content_len);
        tipsText = findViewById(R.id.text_cookbook_count);
        coverImage = findViewById(R.id.image_cookbook_cover);
        videoPlayer = findViewById(R.id.jz_cookbook_player);
        materialsContainer = findViewById(R.id.layout_cookbook_tags);
        // Views are looked up before the request below is enqueued, so these fields are already
        // set when the callback, given this activity, runs.
        stepsContainer = findViewById(R.id.layout_cookbook_ingredients_list);


        //请求菜谱详情；
        CookbookRepository
                .INSTANCE
                .getCookbook(cookbookId)
                .enqueue(new CookbookDetailCallback(this));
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
        // Releases all Jzvd players so video does not keep playing while the activity is paused.
        Jzvd.releaseAllVideos();
    }
}
