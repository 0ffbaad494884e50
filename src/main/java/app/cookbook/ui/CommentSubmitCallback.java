/*
 * Handles the result of posting a comment from CommentDialog. Success, logout and error each
 * enable the submit button again, because the dialog disabled it before sending. On success, the
 * input is cleared, the server's data string becomes the count text, and the comments reload from
 * the first page.
 */
package app.cookbook.ui;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;
import common.util.ActivityUtils;

/**
 * 评论提交
 */

public class CommentSubmitCallback extends ApiCallback {

    public final CommentDialog dialog;

    public CommentSubmitCallback(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<String> responseBean = (ApiBaseBean<String>) response;
        dialog.submitButton.setEnabled(true);
        dialog.commentInput.setText("");
        ActivityUtils.showToast("评论成功");
        // Data is the new comment count returned by the server.
        dialog.commentCountView.setText(String.format("%s条评论", responseBean.data));
        dialog.offset = 0;
        dialog.loadComments();
    }

    @Override
    public void logout() {
        super.logout();
        dialog.submitButton.setEnabled(true);
    }

    @Override
    public void handleError(Throwable t) {
        super.handleError(t);
        dialog.submitButton.setEnabled(true);
        ActivityUtils.showToast("评论失败：" + t.getLocalizedMessage());
    }
}
