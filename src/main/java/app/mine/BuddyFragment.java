/*
 * Shows the current user's superior: initView binds the views and starts with the no-buddy
 * placeholder showing, lazyLoad requests the superior, and BuddyCallback passes a non-null reply
 * to showBuddy, which swaps the placeholder for the content panel. bindSuperior sends a chosen
 * user id, toasts the server's message string and then requests again so the screen shows the new
 * link.
 */
package app.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.Buddy;
import com.quavevex.racoonkitchen.module.mine.view.NoBuddyView;

import app.mine.api.MineApiClient;
import app.network.ApiCallback;
import app.ui.BaseFragment;
import common.util.ActivityUtils;

public class BuddyFragment extends BaseFragment {

    public NoBuddyView noBuddyView;
    public View contentView;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView levelView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buddy;
    }

    /**
     * This is the same request as lazyLoad. It can be called on its own so that bindSuperior can
     * refresh the screen after binding.
     */
    public final void loadBuddy() {
        MineApiClient.instance.api.getBuddy().enqueue(new BuddyCallback(this));
    }

    /**
     * A null or empty nickname is treated as no superior, so the placeholder stays and nothing
     * else changes. A missing icon falls back to R.mipmap.avatar.
     */
    public final void showBuddy(Buddy buddy) {
        if (!TextUtils.isEmpty(buddy.nickname)) {
            noBuddyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            ActivityUtils.loadImage(getContext(), avatarView, buddy.icon, R.mipmap.avatar);
            nicknameView.setText(String.format("昵称：%s", buddy.nickname));
            levelView.setText(String.format("上级：%s", buddy.nickname));
        }
    }

    public void bindSuperior(int userId) {
        MineApiClient.instance.api.bindSuperior(userId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                ActivityUtils.showToast(((ApiBaseBean<String>) o).data);
                loadBuddy();
            }
        });
    }

    @Override
    public void initView(View v) {
        noBuddyView = v.findViewById(R.id.nobuddyview);
        // The placeholder starts visible so the screen makes sense before the reply arrives, and
        // it stays visible if the reply has no data.
        noBuddyView.setVisibility(View.VISIBLE);
        contentView = v.findViewById(R.id.contentview);
        avatarView = v.findViewById(R.id.avatarview);
        nicknameView = v.findViewById(R.id.nicknameview);
        levelView = v.findViewById(R.id.levelview);

        TextView textView = v.findViewById(R.id.lose_bt);
    }

    @Override
    public void lazyLoad() {
        MineApiClient.instance.api.getBuddy().enqueue(new BuddyCallback(this));
    }
}
