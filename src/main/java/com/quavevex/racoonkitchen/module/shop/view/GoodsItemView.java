/*
 * Displays one ordered goods item: image, name, price and quantity. bind fills all four from a
 * Goods object. The price is shown to two decimals with a yuan sign, and the quantity with an "x"
 * prefix.
 */
package com.quavevex.racoonkitchen.module.shop.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import common.util.ActivityUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class GoodsItemView extends LinearLayout {

    public TextView priceText;
    public TextView nameText;
    public ImageView goodsImage;
    public TextView quantityText;

    public GoodsItemView(Context context) {
        super(context, null, 0);
        inflate(getContext(), R.layout.layout_goods_item, this);

        priceText = findViewById(R.id.goods_price_text);
        nameText = findViewById(R.id.goods_name_text);
        goodsImage = findViewById(R.id.goods_image);
        quantityText = findViewById(R.id.goods_quantity_text);
    }

    public void bind(Goods goods) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Example: a price of 12.5 becomes "￥12.50", and 0 becomes "￥0.00".
        priceText.setText(String.format(Locale.CHINA, "￥%s", decimalFormat.format(goods.productPrice)));
        ActivityUtils.loadImage(getContext(), goodsImage, goods.productPic);
        nameText.setText(goods.productName);
        // Example: a quantity of 3 is shown as "x3".
        quantityText.setText(String.format("x%s", goods.productQuantity));
    }
}
