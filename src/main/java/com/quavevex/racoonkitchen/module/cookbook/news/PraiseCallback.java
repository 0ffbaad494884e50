package com.quavevex.racoonkitchen.module.cookbook.news;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;

public class PraiseCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public PraiseCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean apiBaseBean = (ApiBaseBean) o;
        // Only ever sets the selected state. Nothing here clears it.
        activity.praiseButton.setSelected(true);
    }
}
