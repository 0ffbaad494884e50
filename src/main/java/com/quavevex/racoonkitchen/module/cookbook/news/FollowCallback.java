package com.quavevex.racoonkitchen.module.cookbook.news;

import app.network.ApiCallback;
import app.core.UserSession;
import common.util.ActivityUtils;

public class FollowCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public FollowCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ActivityUtils.showToast("关注成功");
        // Refreshes the session's following list. The flag is set before updateFocusButton so the
        // button reflects the new state.
        UserSession.instance.refreshUser();
        activity.news.focusStatus = true;
        activity.updateFocusButton();
    }
}
