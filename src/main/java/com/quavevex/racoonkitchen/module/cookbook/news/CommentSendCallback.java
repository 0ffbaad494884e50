/*
 * On success, shows a toast and adds one to the detail screen's comment count, then redraws it.
 * Errors use ApiCallback's inherited handling.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import app.network.ApiCallback;
import common.util.ActivityUtils;

public class CommentSendCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public CommentSendCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ActivityUtils.showToast("发送成功");
        activity.news.commentCount++;
        activity.showCommentCount(activity.news.commentCount);
    }
}
