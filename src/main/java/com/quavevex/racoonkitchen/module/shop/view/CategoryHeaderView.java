/*
 * Builds a header made of an image banner pager above a category grid. setBanner feeds the pager,
 * and a banner tap opens the goods detail screen for that banner's id. setGridData feeds the inner
 * adapter. Taps on the grid go through CategoryClickListener, which reads categoryAdapter and
 * categorySelectCallback from this view. The adapter is an inner class so it can use the header's
 * context to inflate cells and load icons.
 */
package com.quavevex.racoonkitchen.module.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.GoodsClass;
import com.quavevex.racoonkitchen.view.NoScrollGridView;
import com.zhpan.bannerview.BannerViewPager;

import app.order.banner.BannerData;
import app.order.banner.BannerViewHolder;
import common.util.ActivityUtils;

import java.util.List;

public class CategoryHeaderView extends LinearLayout {

    public BannerViewPager<BannerData, BannerViewHolder> bannerPager;
    public NoScrollGridView gridView;
    public CategoryAdapter categoryAdapter;

    /**
     * 商品分类选择回调
     */
    public CategorySelectCallback categorySelectCallback;

    public CategoryHeaderView(Context context) {
        super(context, null, 0);
        inflate(getContext(), R.layout.layout_category_header, this);

        //bannerPager
        bannerPager = findViewById(R.id.banner_pager);
        // The pager auto-plays every 3000 ms with 1000 ms page scrolls and does not loop. Its
        // pages come from BannerViewHolder.
        bannerPager.setIndicatorStyle(0)
                .setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#ffffff"), getResources().getColor(R.color.colorPrimaryDark))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setHolderCreator(BannerViewHolder::new)
                .setOnPageClickListener(position -> {
                    // The position indexes the list last passed to setBanner, and bannerId is used
                    // as the goods id.
                    BannerData banner = bannerPager.getList().get(position);
                    ActivityUtils.openGoodsDetail(getContext(), banner.bannerId);
                });

        //gridView
        gridView = findViewById(R.id.category_grid);
        categoryAdapter = new CategoryAdapter();
        gridView.setAdapter(categoryAdapter);
        // The listener holds this view rather than copies, so later changes to the adapter or
        // callback are seen.
        gridView.setOnItemClickListener(new CategoryClickListener(this));
    }

    /**
     * The list is stored as given, not copied; null is allowed and shows zero cells.
     */
    public void setGridData(List<GoodsClass> categories) {
        categoryAdapter.categories = categories;
        categoryAdapter.notifyDataSetChanged();
    }

    public void setBanner(List<BannerData> list) {
        // Builds the pager pages from the list; the click handler above reads that same list back
        // with getList.
        bannerPager.create(list);
    }

    public void setCategorySelectCallback(CategorySelectCallback callback) {
        this.categorySelectCallback = callback;
    }

    /**
     * An inner class, not a static one, so getView can use the header's getContext.
     */
    public class CategoryAdapter extends BaseAdapter {

        public List<GoodsClass> categories;

        @Override
        public int getCount() {
            return categories != null ? categories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // This assumes categories is not null; it is only asked for positions below getCount.
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, matching how CategoryClickListener indexes
            // categories.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView keeps its old contents, so both the name and the icon are
                // set again below on every call.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_category_grid, null, false);
            }

            ImageView iconView = convertView.findViewById(R.id.icon_image);
            TextView nameView = convertView.findViewById(R.id.category_name_text);

            nameView.setText(categories.get(position).name);
            ActivityUtils.loadImage(getContext(), iconView, categories.get(position).icon);

            return convertView;
        }
    }

    public interface CategorySelectCallback {
        void onCategorySelected(int categoryId);
    }
}
