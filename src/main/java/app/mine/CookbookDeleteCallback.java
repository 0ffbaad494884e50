/*
 * Once the server confirms a deletion, reloads the fragment's cookbooks from offset 0 so the
 * removed item disappears; the response body itself is never read.
 */
package app.mine;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;

public class CookbookDeleteCallback extends ApiCallback {
    private final CookbookListFragment fragment;

    public CookbookDeleteCallback(CookbookListFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean<String> response = (ApiBaseBean<String>) o;
        fragment.reloadCookbooks();
    }
}
