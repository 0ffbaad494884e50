/*
 * Shows Goods in shop_item_goods_2 rows with picture, name, promotion price and a cash-plus-points
 * line, and gives the add icon a tap handler that shows a toast naming the goods.
 */
package com.quavevex.racoonkitchen.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import common.util.ActivityUtils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public GoodsListAdapter() {
        super(R.layout.shop_item_goods_2);
    }

    @Override
    public void convert(BaseViewHolder helper, Goods item) {
        //加载蔬菜图片
        ImageView imageView = helper.getView(R.id.iv_goods_pic);
        ActivityUtils.loadImage(mContext, imageView, item.pic);
        //蔬菜名字
        helper.setText(R.id.tv_goods, item.name);
        //显示价格
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        // The .00 pattern keeps two decimals but no required leading digit, so 12.5 shows as
        // ￥12.50 while 0.5 shows as ￥.50.
        String strPrice = String.format(Locale.CHINA, "￥%s", decimalFormat.format(item.promotionPrice));
        helper.setText(R.id.tv_goods_price, strPrice);
        //显示积分兑换
        String strIntegral = String.format(Locale.CHINA, "￥%s+%s积分",
                decimalFormat.format(item.promotionPrice - item.useIntegral), item.useIntegral);
        // The cash figure is promotionPrice minus useIntegral in the same format. With 12.5 and 2
        // it reads ￥10.50, followed by the points.
        helper.setText(R.id.tv_goods_cash, strIntegral);
        //加入购物车
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.showToast(item.name + "加入到购物车成功");
            }
        });
    }

}
