/*
 * Binds a nearby user row: avatar, nickname, distance and a follow button. A tap sends focusUser
 * through the repository. On success it shows a toast, notifies ScanObservable and refreshes the
 * user session. The button itself is not changed, so it looks the same after following.
 */
package com.quavevex.racoonkitchen.module.garnenex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;

import app.core.UserSession;
import app.garnenex.api.GarnenexRepository;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.ScanObservable;

import common.util.ActivityUtils;

import java.util.Locale;

public class NearByUserAdapater extends BaseQuickAdapter<NearByUser, BaseViewHolder> {
    public NearByUserAdapater() {
        super(R.layout.layout_garnenex_nearby_user_item);
    }

    @Override
    public void convert(BaseViewHolder helper, NearByUser item) {
        Button focusButton = helper.getView(R.id.tv_tab);
        // The listener is replaced on each bind, so a recycled button follows the current row's
        // user.
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows this user, as the feed's follow does.
                GarnenexRepository.instance.focusUser(item.id).enqueue(new ApiCallback<ApiBaseBean<String>>() {
                    @Override
                    public void onSuccess(ApiBaseBean<String> response) {
                        ActivityUtils.showToast("关注成功");
                        ObservableRegistry.getInstance().getObservable(ScanObservable.class).dispatchChange();
                        UserSession.instance.refreshUser();
                    }
                });
            }
        });
        ImageView icon = helper.getView(R.id.iv_avatar);
        ActivityUtils.loadImage(mContext, icon, item.icon);
        helper.setText(R.id.tv_user_name, item.nickname);
        // %f prints six decimal places, so a distance of 12.5 shows as "12.500000米".
        helper.setText(R.id.tv_distance, String.format(Locale.CHINA, "%f米", item.distance));
    }
}
