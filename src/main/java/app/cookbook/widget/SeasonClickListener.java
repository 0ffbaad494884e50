/*
 * Opens the cookbook detail screen when an item in the season list is tapped. The tapped position
 * indexes seasonChosen in the CookbookConfig held by bean.data, so bean.data must be a
 * CookbookConfig. The header's configAdapter data list is passed along, and the last argument is
 * always false.
 */
package app.cookbook.widget;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookConfig;
import com.quavevex.racoonkitchen.module.cookbook.view.CookbookHomeHeaderView;

import common.util.ActivityUtils;

public class SeasonClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final ApiBaseBean bean;
    public final CookbookHomeHeaderView.ConfigCallback owner;

    public SeasonClickListener(CookbookHomeHeaderView.ConfigCallback owner, ApiBaseBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Context ctx = owner.header.getContext();
        ActivityUtils.openCookbookDetail(ctx, owner.header.configAdapter.getData(), ((CookbookConfig) bean.data).seasonChosen.get(position), false);
    }
}
