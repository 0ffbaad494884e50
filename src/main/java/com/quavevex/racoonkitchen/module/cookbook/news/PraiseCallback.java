/*
 * Marks the praise button selected once the server accepts. Errors use ApiCallback's inherited
 * handling.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import app.network.ApiCallback;

public class PraiseCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public PraiseCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        activity.praiseButton.setSelected(true);
    }
}
