/*
 * Multi-style goods adapter. Each Goods item is routed to a view type by its type field, and the
 * two registered providers draw the rows.
 */
package com.quavevex.racoonkitchen.module.shop.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import com.quavevex.racoonkitchen.module.shop.goods.GoodsGridProvider;
import com.quavevex.racoonkitchen.module.shop.goods.GoodsListProvider;

/**
 * @描述 多种样式的商品
 */
@Deprecated
public class GoodsWaterfallAdapter extends MultipleItemRvAdapter<Goods, BaseViewHolder> {

    protected GoodsWaterfallAdapter() {
        // Starts with no data list.
        super(null);
    }

    @Override
    public int getViewType(Goods goods) {
        // Goods of type 6 get view type 100 and all others get 700. These numbers have to match
        // the view types the registered providers declare.
        if (goods.type == 6) {
            return 100;
        }
        return 700;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new GoodsGridProvider());
        mProviderDelegate.registerProvider(new GoodsListProvider());
    }
}
