/*
 * Handles the reply to posting a comment from CommentDialog. Success, failure and logout all
 * re-enable the send button. Success also clears the input, shows the server-sent count and bumps
 * the detail screen's own count by one. It then reloads from page 1.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;
import common.util.ActivityUtils;

public class CommentPostCallback extends ApiCallback {
    private final CommentDialog dialog;

    public CommentPostCallback(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        dialog.submitButton.setEnabled(true);
        ActivityUtils.showToast("评论失败：" + e.getLocalizedMessage());
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean<Integer> result = (ApiBaseBean<Integer>) o;
        dialog.submitButton.setEnabled(true);
        dialog.commentInput.setText("");
        ActivityUtils.showToast("评论成功");
        // Uses %s with the Integer returned by the server as the new total, not a local increment.
        dialog.commentCountView.setText(String.format("%s条评论", result.data));
        if (dialog.listener != null) {
            NewsDetailActivity activity = ((NewsDetailActivity.CommentDialogListener) dialog.listener).activity;
            activity.news.commentCount++;
            activity.showCommentCount(activity.news.commentCount);
        }
        // Resetting page before loading makes the reload replace the list, so the new comment
        // appears.
        dialog.page = 1;
        dialog.loadComments();
    }

    @Override
    public void logout() {
        super.logout();
        // Re-enables the button here too, so after logging out the user can send again.
        dialog.submitButton.setEnabled(true);
    }
}
