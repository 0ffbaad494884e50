/*
 * Draws goods in the grid style inside a multi-type list. The adapter picks this provider by its
 * view type and inflates the grid item layout for it. A click shows the tapped goods' name as a
 * toast. Every item given to this provider must be a Goods, or the casts throw ClassCastException.
 */
package com.quavevex.racoonkitchen.module.shop.goods;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import common.util.ActivityUtils;

public class GoodsGridProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // Identifies the rows this provider draws; it must differ from the value used by the
        // list-style provider.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_goods_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {

        Goods goods = (Goods) item;

    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, Object o, int i) {
        Goods goods = (Goods) o;
        // The base handling runs first, then the toast shows the goods name.
        super.onClick(baseViewHolder, goods, i);
        ActivityUtils.showToast(goods.name);
    }
}
