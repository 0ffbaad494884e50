/*
 * Applies one page of cookbook results to CookbookListFragment2 through its public refreshLayout
 * and adapter fields. The fragment's pageNum, read when the response arrives, decides the outcome:
 * page 1 replaces the list and later pages are appended.
 */
package app.cookbook.detail;

import app.network.ApiCallback;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import java.util.List;

public class CookbookListCallback extends ApiCallback {
    private final CookbookListFragment2 fragment;

    public CookbookListCallback(CookbookListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        fragment.refreshLayout.setRefreshing(false);
        // A failure stops the spinner and ends load-more, the same way an empty page does.
        fragment.adapter.loadMoreEnd(true);
    }

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<List<Cookbook>> listApiBaseBean = (ApiBaseBean<List<Cookbook>>) response;
        fragment.refreshLayout.setRefreshing(false);
        if (listApiBaseBean.data != null && !listApiBaseBean.data.isEmpty()) {
            if (fragment.pageNum == 1) {
                fragment.adapter.setNewData(listApiBaseBean.data);
            } else {
                fragment.adapter.addData(listApiBaseBean.data);
                fragment.adapter.loadMoreComplete();
            }
        } else {
            // An empty or null result on page 1 clears the list so the adapter's empty view can
            // show. On any page, load-more is then ended.
            if (fragment.pageNum == 1) {
                fragment.adapter.setNewData(null);
            }
            fragment.adapter.loadMoreEnd();
        }
    }
}
