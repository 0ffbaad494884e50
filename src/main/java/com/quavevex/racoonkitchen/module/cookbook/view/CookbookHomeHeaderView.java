/*
 * Builds the home-screen header: the constructor inflates the layout, finds every child view and
 * wires the search box, banner carousel, shortcut buttons, season strip and goods grid, but loads
 * no data. The caller fills the header by invoking getBannerList and getTop10Goods, which make
 * asynchronous requests and write their results into the banners field and into
 * GoodsAdapter.goods. The banner page-click handler and the grid item-click handler later index
 * these same lists by position. Most button taps go through onClick, which compares the clicked
 * view with the stored fields, and the "more" popup is built on its first use and then reused.
 */
package com.quavevex.racoonkitchen.module.cookbook.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.CookbookCategoryList2Activity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookSearchResultActivity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookSpecialActivity;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookConfigListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookConfig;
import com.quavevex.racoonkitchen.module.cookbook.news.ToutiaoActivity;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.quavevex.racoonkitchen.module.wifi.WifiClientActivity;
import com.quavevex.racoonkitchen.view.NoScrollGridView;
import com.dalmevik.enjoy.jaxclicent.DeviceSelectActivity;
import com.zhpan.bannerview.BannerViewPager;

import helper.StringHelper;
import common.util.ActivityUtils;
import app.cookbook.adapter.CookbookCoverHolder;
import app.cookbook.api.CookbookRepository;
import app.cookbook.widget.HeaderMenuClickListener;
import app.cookbook.widget.SeasonClickListener;
import app.network.ApiCallback;
import app.order.api.ApiClient;
import app.util.ScreenUtils;

import java.util.List;

import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;
import razerdp.basepopup.QuickPopupBuilder;

/**
 * 首页的Header View
 */
public class CookbookHomeHeaderView extends LinearLayout implements View.OnClickListener {
    /**
     * Pressing the keyboard's search action here opens the search results page; a plain tap
     * reaches an onClick branch that starts nothing.
     */
    public EditText searchEdit;
    public BannerViewPager<Cookbook, CookbookCoverHolder> banner;
    /**
     * Holds null until getBannerList gets a response; because banner.create receives this same
     * list, a carousel position is also a valid index into it.
     */
    public List<Cookbook> banners;
    public View popularButton;
    public View newsButton;
    public View categoryButton;
    public View deviceButton;
    public ImageView seasonImage;
    public RecyclerView configRecycler;
    public View seasonLayout;
    public CookbookConfigListAdapter configAdapter;
    /**
     * A grid that is given no adapter data until getTop10Goods succeeds, because
     * GoodsAdapter.getCount returns 0 while its list is null.
     */
    public NoScrollGridView goodsGrid;

    public GoodsAdapter goodsAdapter;
    // 更多按钮
    public View moreButton;
    // 弹出菜单
    public QuickPopup popupDialog;

    public CookbookHomeHeaderView(Context context) {
        this(context, null);
    }

    public CookbookHomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every findViewById result is dereferenced at once, so each id used below must exist in
     * cookbook_home_header_layout.
     */
    public CookbookHomeHeaderView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.cookbook_home_header_layout, this);
        banner = findViewById(R.id.banner);

        moreButton = findViewById(R.id.button_more);
        moreButton.setOnClickListener(this);

        searchEdit = findViewById(R.id.edit_search);
        // Both the search action and the unspecified action are accepted; returning true marks the
        // action as consumed, and returning false leaves it to the default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String key = searchEdit.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the error without starting a search.
                if (TextUtils.isEmpty(key)) {
                    searchEdit.setError("请输入关键词");
                    return false;
                }
                // The box is cleared before the results page opens, so the header shows an empty
                // field when the user comes back.
                searchEdit.setText("");
                Intent intent = new Intent(context, CookbookSearchResultActivity.class);
                // The search results page takes the keyword under "cookbook_extra_name", the same
                // extra key that onClick uses for the popular and season pages.
                intent.putExtra("cookbook_extra_name", key);
                context.startActivity(intent);
                return true;
            }

            return false;
        });

        // banner设置
        banner.setIndicatorStyle(0)
                .setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorGap(ScreenUtils.dpToPx(10))
                .setPageMargin(ScreenUtils.dpToPx(20))
                .setIndicatorColor(Color.parseColor("#ffffff"), getResources().getColor(R.color.text_primary))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setHolderCreator(CookbookCoverHolder::new) // 创建的holder
                .setOnPageClickListener(position -> {
                    // 点击轮播图打开菜谱
                    Cookbook cookbook = banners.get(position);
                    // The position is turned into a Cookbook from banners, and the whole list is
                    // passed along with it to the detail opener.
                    ActivityUtils.openCookbookDetail(getContext(), banners, cookbook, false);
                });

        deviceButton = findViewById(R.id.button_device);
        newsButton = findViewById(R.id.button_news);
        categoryButton = findViewById(R.id.button_category);
        popularButton = findViewById(R.id.button_popularity);
        deviceButton.setOnClickListener(this);
        // Returning true consumes the long press, so the ordinary click that opens device
        // selection does not also fire.
        deviceButton.setOnLongClickListener(v -> {
            StringHelper.startActivity(getContext(), WifiClientActivity.class);
            return true;
        });
        newsButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        popularButton.setOnClickListener(this);
        findViewById(R.id.edit_search).setOnClickListener(this);

        seasonLayout = findViewById(R.id.layout_season);
        // Its tag is set to the season name in getBannerList, and onClick reads that tag when
        // opening the season page.
        seasonImage = findViewById(R.id.image_season);
        seasonImage.setOnClickListener(this);
        configRecycler = findViewById(R.id.recycler_config);
        // A horizontal, non-reversed list for the season's chosen items.
        configRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        configAdapter = new CookbookConfigListAdapter();
        configRecycler.setAdapter(configAdapter);

        goodsGrid = findViewById(R.id.grid_goods);
        goodsAdapter = new GoodsAdapter();
        goodsGrid.setAdapter(goodsAdapter);
        // Clicks index goodsAdapter.goods directly; the grid has items only after getTop10Goods
        // has assigned a non-empty list.
        goodsGrid.setOnItemClickListener((parent, view, position, id) -> {
            ActivityUtils.openGoodsDetail(getContext(), goodsAdapter.goods.get(position).id);
        });
    }

    /**
     * banner、配置信息和季节新鲜信息数据拉取
     */
    public void getBannerList() {
        // The request runs only while no banners are held, so after one non-empty response later
        // calls do nothing; a failed, empty or null response leaves the next call free to fetch
        // again.
        if (banners == null || banners.isEmpty()) {
            CookbookRepository.INSTANCE.service.getBannerList()
                    .enqueue(new ConfigCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // An unchecked cast: the response must be an ApiBaseBean whose data is
                            // a CookbookConfig, or a ClassCastException is thrown here.
                            ApiBaseBean<CookbookConfig> bean =
                                    (ApiBaseBean<CookbookConfig>) response;
                            if (bean.data != null) {
                                // The field is overwritten even with a null or empty list, which
                                // keeps the guard above open for a retry.
                                banners = bean.data.bannerList;
                                // 设置轮播图
                                if (banners != null && !banners.isEmpty()) {
                                    banner.create(banners);
                                }

                                // Season content is shown only when both the season and its chosen
                                // list are present; otherwise seasonLayout keeps whatever
                                // visibility the layout gives it.
                                if (bean.data.season != null && bean.data.seasonChosen != null) {
                                    seasonLayout.setVisibility(View.VISIBLE);
                                    seasonImage.setTag(bean.data.season.name);
                                    ActivityUtils.loadImage(getContext(),
                                            seasonImage, bean.data.season.pic);
                                    configAdapter.setNewData(bean.data.seasonChosen);
                                    // The listener receives this callback, which exposes the
                                    // header through its header field, together with the whole
                                    // response; each successful response replaces it.
                                    configAdapter.setOnItemClickListener(new SeasonClickListener(this, bean));
                                }

                            }
                        }

                        @Override
                        public void handleError(Throwable t) {
                            // The base callback's error handling runs first, then the failure is
                            // logged under the tag "HeaderView".
                            super.handleError(t);
                            Log.d("HeaderView", "Banner拉取失败");
                        }
                    });
        }
    }

    /**
     * Reply to the banner and season request. SeasonClickListener reaches the header through it.
     */
    public abstract class ConfigCallback extends ApiCallback {
        /**
         * Set once, when the callback is created, so it always points at the header instance that
         * started the request.
         */
        public final CookbookHomeHeaderView header = CookbookHomeHeaderView.this;
    }

    /**
     * Top10Goods设置
     */
    public void getTop10Goods() {
        // Unlike getBannerList, this has no guard and fetches on every call; a null or empty
        // result keeps the goods already shown.
        ApiClient.instance.api.getHotProducts().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiBaseBean<List<Goods>> bean = (ApiBaseBean<List<Goods>>) response;
                List<Goods> top10 = bean.data;
                if (top10 != null && !top10.isEmpty()) {
                    goodsAdapter.goods = top10;
                    // Makes the grid query getCount and getView again for the new list.
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored fields; the search box is matched by id
        // instead.
        if (view == deviceButton) {
            StringHelper.startActivity(getContext(), DeviceSelectActivity.class);
        } else if (view == newsButton) {
            StringHelper.startActivity(getContext(), ToutiaoActivity.class);
        } else if (view == categoryButton) {
            StringHelper.startActivity(getContext(), CookbookCategoryList2Activity.class);
        } else if (view.getId() == R.id.edit_search) {
            // 搜索
        } else if (view == popularButton) {
            Context context = getContext();
            Intent intent = new Intent(context, CookbookSpecialActivity.class);
            // Type 2 with a fixed title opens the popular list; the season branch below uses type
            // 1 and the name from the image tag, which stays null until getBannerList has set it.
            intent.putExtra("cookbook_extra_type", 2);
            intent.putExtra("cookbook_extra_name", "人气菜谱");

            context.startActivity(intent);
        } else if (view == seasonImage) {
            Context context = getContext();
            Intent intent = new Intent(context, CookbookSpecialActivity.class);
            intent.putExtra("cookbook_extra_type", 1);
            intent.putExtra("cookbook_extra_name", (String) seasonImage.getTag());

            context.startActivity(intent);
        } else if (view == moreButton) {
            // The popup is built only on the first tap of the more button and kept in popupDialog
            // for later taps.
            if (popupDialog == null) {
                // One listener, given this header, serves all four menu items.
                HeaderMenuClickListener listener = new HeaderMenuClickListener(this);
                Context context = getContext();
                QuickPopupBuilder builder = QuickPopupBuilder.with(context);
                builder.contentView(R.layout.dialog_content_popup_menu);
                QuickPopupConfig config = new QuickPopupConfig();
                config.gravity(Gravity.BOTTOM);
                config.withClick(R.id.popup_menu_search, listener);
                config.withClick(R.id.popup_menu_create_video, listener);
                config.withClick(R.id.popup_menu_create_new, listener);
                config.withClick(R.id.popup_menu_camera, listener);

                builder.config(config);
                popupDialog = builder.build();
            }

            // Shows the cached popup; calling this again after the first build does not rebuild
            // it.
            popupDialog.showPopupWindow();
        }
    }

    /**
     * Reads and renders the goods list that getTop10Goods assigns directly to the public goods
     * field.
     */
    public class GoodsAdapter extends BaseAdapter {
        public List<Goods> goods;

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid stays blank until goods are loaded.
            return goods != null ? goods.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No null check: this is only safe for positions below getCount, which means the list
            // is already set.
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated with no parent and is not attached.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.cookbook_main_header_item, null, false);
            }

            ImageView image = convertView.findViewById(R.id.image_cover);
            TextView textView = convertView.findViewById(R.id.text_name);
            // The views are looked up again on every call, and the name and picture come from the
            // same Goods item.
            textView.setText(goods.get(position).name);
            ActivityUtils.loadImage(getContext(), image, goods.get(position).pic);

            return convertView;
        }

    }
}
