package app.cookbook.adapter;

import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookCollectListAdapter;

import app.network.ApiCallback;

public class CollectLikeHolder extends ApiCallback {
    public final TextView likeView;

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<Integer> apiResult2 = (ApiBaseBean<Integer>) response;
        likeView.setTag("like");
        likeView.setText(apiResult2.data + "");
        likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_normal, 0, 0, 0);
    }

    public CollectLikeHolder(CookbookCollectListAdapter adapter, TextView view1) {
        super();
        this.likeView = view1;
    }
}
