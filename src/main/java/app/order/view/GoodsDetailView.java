/*
 * Builds the product detail header: the constructor inflates the header layout into this view and
 * configures the image banner, and bindGoods then fills it from one Goods. Album pictures become
 * banner pages, and price, name and sales fill the text views. Detail pictures are appended to the
 * picture container as full-width image views. startBanner and stopBanner let the banner's
 * auto-play be paused and resumed from outside after binding.
 */
package app.order.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.quavevex.racoonkitchen.view.ResizableImageView;
import com.zhpan.bannerview.BannerViewPager;

import app.order.banner.BannerData;
import app.order.banner.BannerViewHolder;
import common.util.ActivityUtils;
import helper.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailView extends LinearLayout {
    public TextView nameView;
    public TextView priceView;
    public TextView promotionPriceView;
    public TextView saleView;
    public BannerViewPager<BannerData, BannerViewHolder> bannerView;
    public LinearLayout picsContainer;

    public GoodsDetailView(Context context) {
        super(context, null, 0);
        LinearLayout.inflate(getContext(), R.layout.layout_shop_detail_header, this);

        promotionPriceView = findViewById(R.id.promotionPriceView);
        priceView = findViewById(R.id.priceView);
        nameView = findViewById(R.id.nameView);
        picsContainer = findViewById(R.id.picsContainer);
        saleView = findViewById(R.id.saleView);
        bannerView = findViewById(R.id.bannerView);
        // Pages advance every 3000 ms with a 1000 ms scroll animation, and the page click listener
        // does nothing.
        bannerView.setIndicatorStyle(0).setInterval(3000).setCanLoop(false).setAutoPlay(true).setIndicatorColor(Color.parseColor("#935656"), Color.parseColor("#FF4C39")).setIndicatorGravity(0).setScrollDuration(1000).setHolderCreator(BannerViewHolder::new).setOnPageClickListener(index -> {
        });
    }

    private void setBannerData(List<BannerData> banners) {
        bannerView.create(banners);
        bannerView.startLoop();
    }

    private void setDetailPics(Goods goods){
        if (!TextUtils.isEmpty(goods.detailDesc)){
            // detailDesc holds image URLs separated by commas, so "a.jpg,b.jpg" yields two image
            // views; Java's split drops trailing empty entries.
            String[] pics = goods.detailDesc.split(",");
            if (pics.length != 0){
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (String pic : pics) {
                    ImageView picView = new ResizableImageView(getContext());
                    picView.setLayoutParams(layoutParams);
                    // Views are added without clearing the container, so binding again adds
                    // another set of pictures after the existing ones.
                    picsContainer.addView(picView);
                    ActivityUtils.loadImage(getContext(), picView, pic);
                }
            }
        }
    }

    private void setGoodsInfo(Goods goods) {
        priceView.setText(StringHelper.builder("￥").append(goods.price).toString());
        promotionPriceView.setText(StringHelper.builder("￥").append(goods.promotionPrice).toString());
        // Original price is shown struck through
        priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        nameView.setText(goods.name);
        // %s formats the sale value through its string form whatever its type.
        saleView.setText(String.format("销量: %s", goods.sale));
    }

    public void startBanner() {
        bannerView.startLoop();
    }

    public void bindGoods(Goods goods) {
        // A null, empty or whitespace-only albumPics hides the banner entirely; otherwise each
        // comma-separated entry becomes one banner page.
        if (goods.albumPics != null && goods.albumPics.trim().length() > 0) {
            String[] pics = goods.albumPics.split(",");
            List<BannerData> bannerDatas = new ArrayList<>();
            for (String pic : pics) {
                BannerData data = new BannerData();
                data.imageUrl = pic;
                bannerDatas.add(data);
            }
            bannerView.setVisibility(VISIBLE);
            setBannerData(bannerDatas);
        } else {
            bannerView.setVisibility(GONE);
        }
        setGoodsInfo(goods);
        setDetailPics(goods);
    }

    public void stopBanner() {
        bannerView.stopLoop();
    }
}
