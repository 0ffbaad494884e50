/*
 * Handles the dish-comments response for an image-text detail page. It shows at most two comments
 * in the fragment's comments container. It shows the "view all" button only when more than two
 * came back, labelled with the commentCount of the cookbook it was given.
 */
package app.cookbook.detail;

import android.view.View;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookComment;

import app.cookbook.widget.CookbookItemView;
import app.network.ApiCallback;

import common.util.ActivityUtils;

import java.util.List;

public class CommentsCallback extends ApiCallback {
    /**
     * Reached only through parent.fragment, so the fragment's comment views must already be bound
     * in image-text mode.
     */
    public final CookbookDetailCallback parent;
    public final Cookbook cookbook;

    @Override
    public void onSuccess(Object response) {
        // Unchecked cast: the response is assumed to be the list envelope from getDishComments.
        ApiBaseBean<List<CookbookComment>> result = (ApiBaseBean<List<CookbookComment>>) response;
        List<CookbookComment> comments = result.data;
        if (comments == null || comments.isEmpty()) {
            // With no comments the container keeps whatever it held and the button keeps its
            // current visibility.
            return;
        }

        // Cleared first, so a repeated response replaces rows instead of adding to them.
        parent.fragment.commentsContainer.removeAllViews();
        for (CookbookComment comment : comments) {
            // Stops after two rows. For example, ten returned comments give two rows and a visible
            // button.
            if (parent.fragment.commentsContainer.getChildCount() < 2) {
                CookbookItemView itemView = new CookbookItemView(parent.fragment.getContext());
                ActivityUtils.loadAvatar(itemView.getContext(), itemView.cover
                        , comment.icon);
                itemView.titleText.setText(comment.nickname);
                itemView.extraText.setText(comment.commentText);
                itemView.subtitleText.setText(comment.createTime);
                parent.fragment.commentsContainer.addView(itemView);
            } else {
                break;
            }
        }
        parent.fragment.moreCommentsButton.setVisibility(comments.size() > 2 ? View.VISIBLE : View.GONE);
        if (parent.fragment.moreCommentsButton.getVisibility() == View.VISIBLE) {
            // The label uses the cookbook's commentCount from the detail response, not the size of
            // this page.
            parent.fragment.moreCommentsButton.setText(String.format("查看全部(%s)", cookbook.commentCount));
        }
    }

    public CommentsCallback(CookbookDetailCallback parent, Cookbook cookbook) {
        super();
        this.parent = parent;
        this.cookbook = cookbook;
    }
}
