/*
 * Once a like request succeeds, puts the returned Integer count, a "like" tag and the normal like
 * icon on the given TextView.
 */
package app.cookbook.adapter;

import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookListAdapter;

import app.network.ApiCallback;

public class CookbookLikeCallback extends ApiCallback {
    public final TextView likeView;

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<Integer> result = (ApiBaseBean<Integer>) response;
        likeView.setTag("like");
        // Concatenating with an empty string turns the Integer into text; a null count would show
        // as "null".
        likeView.setText(result.data + "");
        // Only the left drawable is set, and the zeros clear the other three sides.
        likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_normal, 0, 0, 0);
    }

    public CookbookLikeCallback(CookbookListAdapter adapter, TextView likeView) {
        super();
        this.likeView = likeView;
    }
}
