/*
 * On success, replaces the activity's News with the fetched one, then renders its HTML body and
 * refreshes the comment count, praise state and follow button from it. The assignment comes first
 * because each later step reads activity.news.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;

import app.network.ApiCallback;

public class NewsDetailCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public NewsDetailCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean<News> newsApiBaseBean = (ApiBaseBean<News>) o;
        activity.news = newsApiBaseBean.data;
        // With a null base URL, relative links in the HTML resolve against about:blank.
        activity.contentWebView.loadDataWithBaseURL(null, activity.news.text, "text/html", "UTF-8", null);
        activity.showCommentCount(activity.news.commentCount);
        activity.praiseButton.setSelected(activity.news.isPraise);
        activity.updateFocusButton();
    }
}
