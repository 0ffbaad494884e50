package f.j.a.r.f.news;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.news.NewsDetailActivity;

import app.network.ApiCallback;
import app.user.UserSession;
import common.util.ActivityUtils;

public class FollowCallback extends ApiCallback {
    private final NewsDetailActivity activity;

    public FollowCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean apiBaseBean = (ApiBaseBean) o;
        ActivityUtils.showToast("关注成功");
        // Refreshes the session's following list. The flag is set before refreshFocusState so the
        // button reflects the new state.
        UserSession.INSTANCE.refreshFollowing();
        activity.news.focusStatus = true;
        NewsDetailActivity.refreshFocusState(activity);
    }
}
