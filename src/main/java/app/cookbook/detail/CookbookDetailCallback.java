/*
 * Fills an image-text detail page once the single-dish request returns. It writes text fields,
 * copies commentCount and story back into the fragment's cookbook, and loads the cover. It parses
 * the material and method JSON strings with fastjson into rows appended to the fragment's
 * containers. It then chains the first comments request, offset 0 and limit 10, to
 * CommentsCallback.
 */
package app.cookbook.detail;

import android.view.View;

import com.alibaba.fastjson.JSON;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.api.CookbookRepository;
import app.cookbook.widget.MaterialEditView;
import app.cookbook.widget.StepEditView;
import app.network.ApiCallback;

import common.util.ActivityUtils;

import java.util.List;

public class CookbookDetailCallback extends ApiCallback {
    /**
     * All the fragment's image-text views must be bound before the response arrives, or the
     * setters below would hit null fields.
     */
    public final CookbookDetailFragment fragment;

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<Cookbook> result = (ApiBaseBean<Cookbook>) response;
        Cookbook cookbook = result.data;
        // A null data field leaves the page empty and skips the comments request.
        if (cookbook != null) {
            fragment.dishnameText.setText(cookbook.dishname);
            fragment.storyText.setText(cookbook.story);
            fragment.nicknameText.setText(cookbook.nickname);
            fragment.tipsText.setText(cookbook.tips);
            // Copied into the fragment's cookbook so the comment dialog and share actions, which
            // read fragment.cookbook, see the fresh values.
            fragment.cookbook.commentCount = cookbook.commentCount;
            fragment.cookbook.story = cookbook.story;

            fragment.getCoverImage().setVisibility(View.VISIBLE);
            ActivityUtils.loadImage(fragment.getContext()
                    , fragment.getCoverImage(), cookbook.cover);

            // material is a JSON array stored as a string; each element becomes one
            // MaterialEditView row.
            List<Cookbook.Material> materials = JSON.parseArray(cookbook.material, Cookbook.Material.class);
            if (materials != null && !materials.isEmpty()) {
                for (Cookbook.Material material : materials) {
                    MaterialEditView view = new MaterialEditView(fragment.getContext());
                    view.setData(material);
                    // Rows are appended without clearing the container, so the layout depends on
                    // this callback running once per view.
                    fragment.materialsContainer.addView(view);
                }
            }

            // method holds the steps as another JSON array string, mapped to StepEditView rows in
            // order.
            List<Cookbook.Step> steps = JSON.parseArray(cookbook.method, Cookbook.Step.class);
            if (steps != null && !steps.isEmpty()) {
                for (Cookbook.Step step : steps) {
                    StepEditView view = new StepEditView(fragment.getContext());
                    view.setData(step);
                    fragment.stepsContainer.addView(view);
                }
            }

            // The comment query uses the id from the fragment's arguments; the fetched cookbook is
            // passed on for its commentCount.
            CookbookRepository.INSTANCE.getDishComments(fragment.cookbook.id, 0, 10)
                    .enqueue(new CommentsCallback(this, cookbook));
        }
    }

    public CookbookDetailCallback(CookbookDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
