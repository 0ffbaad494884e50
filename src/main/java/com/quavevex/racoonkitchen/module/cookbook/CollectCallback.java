/*
 * Handles the response of the collected-cookbooks request for CookbookCollectActivity, writing
 * straight into its public refreshLayout, collectAdapter and page fields. Page 1 replaces the list
 * and leaves edit mode, while later pages append. Both the success and error paths stop the
 * refresh spinner.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import common.util.ActivityUtils;
import app.network.ApiCallback;

import java.util.List;

public class CollectCallback extends ApiCallback {
    private final CookbookCollectActivity owner;

    public CollectCallback(CookbookCollectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleError(Throwable t) {
        super.handleError(t);
        owner.refreshLayout.setRefreshing(false);
        owner.collectAdapter.loadMoreEnd();
        ActivityUtils.showToast("收藏菜谱请求失败:" + t.getLocalizedMessage());
    }

    @Override
    public void onSuccess(Object entity) {
        ApiBaseBean<List<Cookbook>> response = (ApiBaseBean) entity;
        owner.refreshLayout.setRefreshing(false);

        List<Cookbook> newCollects = response.data;
        // A null or empty result on page 1 clears the list so the adapter's empty view shows. On
        // any page it ends load-more.
        if (newCollects != null && !newCollects.isEmpty()) {
            if (owner.page == 1) {
                owner.collectAdapter.setNewData(response.data);
                owner.setEditMode(false);
            } else {
                owner.collectAdapter.addData(response.data);
                owner.collectAdapter.loadMoreComplete();
            }
        } else {
            if (owner.page == 1) {
                owner.setEditMode(false);
                owner.collectAdapter.setNewData(null);
            }
            owner.collectAdapter.loadMoreEnd();
        }
    }
}
