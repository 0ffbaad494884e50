/*
 * Hands the reply to the superior lookup back to the owning BuddyFragment, which redraws only when
 * the response carries data; errors go through the shared ApiCallback handling unchanged.
 */
package app.mine;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.Buddy;

import app.network.ApiCallback;

public class BuddyCallback extends ApiCallback {
    public BuddyCallback(BuddyFragment fragment_) {
        fragment = fragment_;
    }

    private final BuddyFragment fragment;

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean<Buddy> response = (ApiBaseBean<Buddy>) o;
        if (response.data != null) {
            fragment.showBuddy(response.data);
        }
    }

    @Override
    public void handleError(Throwable t) {
        super.handleError(t);
    }
}
