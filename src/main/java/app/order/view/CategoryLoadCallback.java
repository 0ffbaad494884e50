/*
 * Fills the goods list header with the loaded categories, makes the first one current and starts
 * loading its goods. A missing or empty list leaves categoryId as it was, which on first load is
 * 0, so no goods request follows.
 */
package app.order.view;

import app.network.ApiCallback;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.bean.GoodsClass;

import java.util.List;

public class CategoryLoadCallback extends ApiCallback {

    public final GoodsListFragment fragment;

    public CategoryLoadCallback(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        ApiBaseBean data = (ApiBaseBean) o;
        if (data != null && data.data != null && !((List) data.data).isEmpty()) {
            fragment.headerView.setGridData((List) data.data);
            fragment.categoryId = ((GoodsClass) ((List) data.data).get(0)).id;
            fragment.loadGoods();
        }
    }
}
