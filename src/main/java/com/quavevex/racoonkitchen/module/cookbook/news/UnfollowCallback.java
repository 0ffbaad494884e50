package com.quavevex.racoonkitchen.module.cookbook.news;

import app.network.ApiCallback;
import app.core.UserSession;
import common.util.ActivityUtils;

public class UnfollowCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public UnfollowCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ActivityUtils.showToast("取消关注成功");
        // Refreshes the session's following list. The flag is cleared before updateFocusButton so
        // the button reflects the new state.
        UserSession.instance.refreshUser();
        activity.news.focusStatus = false;
        activity.updateFocusButton();
    }
}
