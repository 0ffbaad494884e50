/*
 * Lets the user pick one or more cookbook categories and returns them to the caller. onCreate
 * requests the categories and hands the reply to a CookbookTagSelectCallback given this activity.
 * showCategories then adds one selectable TagView per category and reveals the confirm button.
 * Confirming returns the selected categories as an ArrayList extra with RESULT_OK.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.view.FlowViewGroup;
import com.quavevex.racoonkitchen.view.TagView;

import common.util.ActivityUtils;
import app.cookbook.ui.CookbookTagSelectCallback;
import app.cookbook.api.CookbookRepository;
import app.ui.BaseActivity;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱标签选择
 */
public class CookbookTagSelectActivity extends BaseActivity implements View.OnClickListener {

    public FlowViewGroup tagContainer;
    public Button confirmButton;

    /**
     * One entry per added tag, in the order shown; onClick scans this list for selected tags.
     */
    public List<TagView> tagViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_tag_select);

        tagContainer = findViewById(R.id.layout_tag_group);
        confirmButton = findViewById(R.id.btn_confirm);
        // Kept hidden until showCategories has at least one category to show.
        confirmButton.setVisibility(View.GONE);//隐藏
        confirmButton.setOnClickListener(this);

        CookbookRepository
                .INSTANCE
                .service
                .getSecondClasses()
                .enqueue(new CookbookTagSelectCallback(this));
    }

    /**
     * Static entry point that forwards to showCategories on the given activity.
     */
    public static void showCategoriesFor(CookbookTagSelectActivity activity, List<CookbookCategory> categories) {
        activity.showCategories(categories);
    }

    public final void showCategories(List<CookbookCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }

        confirmButton.setVisibility(View.VISIBLE);

        //每个标签的边距
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(tagContainer.generateDefaultLayoutParams());
        // A single params object with 10dp right and top margins is given to every tag.
        layoutParams.rightMargin = ScreenUtils.dpToPx(10);
        layoutParams.topMargin = ScreenUtils.dpToPx(10);

        for (CookbookCategory category : categories) {
            TagView tagView = new TagView(this);
            tagView.setText(category.kind);
            tagView.setCanClick(true);//可选择.

            tagView.setLayoutParams(layoutParams);
            // The category is stored on the view's tag so onClick can read it back.
            tagView.setTag(category);

            tagContainer.addView(tagView);
            tagViews.add(tagView);
        }
    }

    @Override
    public void onClick(View v) {


        List<CookbookCategory> tagSelected = new ArrayList<>();
        if (!tagViews.isEmpty()) {

            for (TagView tagView : tagViews) {
                if (tagView.isSelected()) {
                    tagSelected.add((CookbookCategory) tagView.getTag());
                }
            }

            // With nothing selected, a toast asks for a tag and the activity stays open.
            if (tagSelected.isEmpty()) {
                ActivityUtils.showToast("请选择一个标签");
                return;
            }

            Intent data = new Intent();
            // The cast holds because tagSelected was created as an ArrayList, which lets it go
            // into the extra as Serializable.
            data.putExtra("TAG_SELECTED", (ArrayList<CookbookCategory>) tagSelected);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
