/*
 * Handles the result of posting a comment from a CommentDialog and works directly on the dialog's
 * public views and fields. Each outcome it handles re-enables the send button that onClick
 * disabled. Success also clears the input, shows the count from the response and reloads the list.
 */
package app.garnenex;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;
import common.util.ActivityUtils;

public class CommentSubmitCallback extends ApiCallback {

    public final CommentDialog dialog;

    public CommentSubmitCallback(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean result = (ApiBaseBean) response;
        dialog.submitButton.setEnabled(true);
        dialog.commentInput.setText("");
        ActivityUtils.showToast("评论成功");
        // result.data is formatted with %s, so the count is shown in whatever string form the
        // returned value has.
        dialog.commentCountText.setText(String.format("%s条评论", result.data));
        // Resetting offset first makes loadComments replace the list instead of appending.
        dialog.offset = 0;
        dialog.loadComments();
    }

    @Override
    public void logout() {
        super.logout();
        dialog.submitButton.setEnabled(true);
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        dialog.submitButton.setEnabled(true);
        ActivityUtils.showToast("评论失败：" + e.getLocalizedMessage());
    }
}
