/*
 * Applies one page of the point-list reply to IntegralFragment's adapter and stops its refresh
 * spinner. The page number copied at construction decides the action: page 1 replaces the list and
 * any later page appends. A null or empty list ends load-more, and on page 1 it also clears the
 * list. Errors stop the spinner and further paging.
 */
package app.mine;

import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;

import java.util.Collection;
import java.util.List;

public class IntegralCallback extends ApiCallback {
    private final IntegralFragment fragment;
    // the page asked for: a refresh may reset fragment.page before this reply comes
    private final int page;

    public IntegralCallback(IntegralFragment fragment) {
        this.fragment = fragment;
        this.page = fragment.page;
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        Log.d("Cookbook", "推荐列表拉取失败:" + e.getLocalizedMessage());
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreEnd(true);
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean bean = (ApiBaseBean) o;
        fragment.refreshLayout.setRefreshing(false);

        // bean.data is cast to List, so this reply must hold a list or null.
        if (bean.data != null && !((List) bean.data).isEmpty()) {
            if (page == 1) {
                fragment.adapter.setNewData((List) bean.data);
            } else {
                fragment.adapter.addData((Collection) bean.data);
                fragment.adapter.loadMoreComplete();
            }
        } else {
            if (page == 1) {
                fragment.adapter.setNewData(null);
            }
            fragment.adapter.loadMoreEnd();
        }
    }

    @Override
    public void logout() {
        Log.d("Racoon", "mine:token无效，拿不到数据");
    }
}
