package com.quavevex.racoonkitchen.module.cookbook.news;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;
import common.util.ActivityUtils;

public class CommentSendCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public CommentSendCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean apiBaseBean = (ApiBaseBean) o;
        ActivityUtils.showToast("发送成功");
        // The count goes up by one locally. The response body is not read.
        activity.news.commentCount++;
        activity.showCommentCount(activity.news.commentCount);
    }
}
