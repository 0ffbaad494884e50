/*
 * Applies a page of the user's shares to GarnenexListFragment: page 1 replaces the list and later
 * pages append. An empty page ends load-more, and on page 1 it also clears the list. The data is
 * cast to a raw List, so its element type is not checked here.
 */
package app.mine;

import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;

import java.util.Collection;
import java.util.List;

public class GarnenexListCallback extends ApiCallback {
    private final GarnenexListFragment fragment;
    // the page asked for: a refresh may reset fragment.page before this reply comes
    private final int page;

    public GarnenexListCallback(GarnenexListFragment fragment_) {
        fragment = fragment_;
        // Set when the callback is built, which happens right before the request is enqueued.
        page = fragment_.page;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean response = (ApiBaseBean) o;
        fragment.refreshLayout.setRefreshing(false);
        if (response.data == null || ((List) response.data).isEmpty()) {
            // For example, if page 1 is empty the list is cleared and the empty view shows. If
            // page 4 is empty, earlier rows stay and load-more stops.
            if (page == 1) {
                fragment.adapter.setNewData(null);
            }
            fragment.adapter.loadMoreEnd();
        } else {
            if (page == 1) {
                fragment.adapter.setNewData((List) response.data);
            } else {
                fragment.adapter.addData((Collection) response.data);
                fragment.adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void handleError(Throwable t) {
        super.handleError(t);
        Log.d("Cookbook", "推荐列表拉取失败:" + t.getLocalizedMessage());
        // Failure stops the spinner and ends load-more on any page.
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreEnd(true);
    }
}
