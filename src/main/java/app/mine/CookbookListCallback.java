/*
 * Applies a page of the user's cookbooks to CookbookListFragment. The fragment's current offset
 * decides whether to replace the list (offset 0) or append to it. Empty pages end load-more,
 * failures stop the spinner and end load-more, and an invalid token is only logged.
 */
package app.mine;

import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.network.ApiCallback;

import java.util.List;

public class CookbookListCallback extends ApiCallback {
    private final CookbookListFragment fragment;

    public CookbookListCallback(CookbookListFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean<List<Cookbook>> response = (ApiBaseBean<List<Cookbook>>) o;
        fragment.refreshLayout.setRefreshing(false);
        if (response.data == null || response.data.isEmpty()) {
            // Offset is read when the reply arrives. If a refresh has reset it to 0 in the
            // meantime, this reply replaces the list.
            if (fragment.offset == 0) {
                fragment.adapter.setNewData(null);
            }
            fragment.adapter.loadMoreEnd();
        } else {
            if (fragment.offset == 0) {
                fragment.adapter.setNewData(response.data);
            } else {
                fragment.adapter.addData(response.data);
                fragment.adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void handleError(Throwable t) {
        super.handleError(t);
        Log.d("Cookbook", "推荐列表拉取失败:" + t.getLocalizedMessage());
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreEnd(true);
    }

    @Override
    public void logout() {
        Log.d("Racoon", "mine:token无效，拿不到数据");
    }
}
