/*
 * Turns the recommended-products response into banner entries for the goods list header. Each
 * Goods becomes a BannerData that carries its id and picture URL, and the whole list goes to the
 * fragment's headerView in one call.
 */
package app.order.view;

import app.network.ApiCallback;
import app.order.banner.BannerData;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class BannerLoadCallback extends ApiCallback {

    public final GoodsListFragment fragment;

    public BannerLoadCallback(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean data = (ApiBaseBean) o;
        // A null response, null payload or empty list leaves the current banner as it is rather
        // than clearing it.
        if (data != null && data.data != null && !((List) data.data).isEmpty()) {
            List<Goods> goodsList = (List<Goods>) data.data;
            List<BannerData> bannerData = new ArrayList<>();
            for (Goods goods : goodsList) {
                BannerData banner = new BannerData();
                banner.bannerId = goods.id;
                banner.imageUrl = goods.pic;
                bannerData.add(banner);
            }
            fragment.headerView.setBanner(bannerData);
        }
    }
}
