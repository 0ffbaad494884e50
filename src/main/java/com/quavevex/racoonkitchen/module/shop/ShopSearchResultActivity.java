/*
 * Searches goods for a keyword passed in the intent and lists them in a two-column staggered grid
 * with pull-to-refresh and load-more. `pageOffset` counts items; searchGoods turns it into a
 * 1-based page number for the request. A refresh resets the offset to 0 and load-more advances it
 * by one page. A response is kept only if the offset has not changed since its request: the first
 * page replaces the list and later pages are appended. Tapping a tile opens that goods' detail.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.order.api.ApiClient;
import app.network.ApiCallback;
import app.ui.BaseActivity;
import common.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.adapter.GoodsListAdapter;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.quavevex.racoonkitchen.view.TitleBar;

import java.util.List;

public class ShopSearchResultActivity extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;
    public GoodsListAdapter goodsAdapter;
    public String keyword;
    /**
     * Item offset, always a multiple of pageSize. The requested page is offset / pageSize + 1, so
     * an offset of 20 with a size of 10 asks for page 3.
     */
    public int pageOffset = 0;
    public int pageSize = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search_result);
        TitleBar titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh_view_layout);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // a refresh reloads the results from the first page
                pageOffset = 0;
                searchGoods();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        goodsAdapter = new GoodsListAdapter();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which holds every page loaded so
                // far.
                Goods goods = goodsAdapter.getData().get(position);
                ActivityUtils.openGoodsDetail(ShopSearchResultActivity.this, goods.id);
            }
        });

        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page, for example from 10 to 20, before the request.
                pageOffset += pageSize;
                searchGoods();
            }
        }, recyclerView);

        // The adapter shows this hint when its data is empty, for example when the first page
        // comes back empty.
        TextView emptyView = new TextView(this);
        emptyView.setText("换个关键词再搜索吧~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        goodsAdapter.setEmptyView(emptyView);

        // With no keyword, the title stays unset and no search runs; searchGoods checks for this
        // too.
        keyword = getIntent().getStringExtra("cookbook_extra_name");
        if (!TextUtils.isEmpty(keyword)) {
            titleBar.setTitle(keyword);
            searchGoods();
        }
    }

    public final void searchGoods() {
        if (TextUtils.isEmpty(keyword)) return;
        // Captures the offset this request was made for, for the staleness check in onSuccess.
        int offset = pageOffset;
        ApiClient.instance.api.searchProducts(keyword, pageSize, pageOffset / pageSize + 1).enqueue(new ApiCallback<ApiBaseBean<List<Goods>>>() {

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                refreshLayout.setRefreshing(false);
                // Marks load-more as ended, so paging stops after a failed request.
                goodsAdapter.loadMoreEnd();
                ActivityUtils.showToast("搜索菜谱失败:" + throwable.getLocalizedMessage());
            }

            @Override
            public void onSuccess(ApiBaseBean<List<Goods>> response) {
                // A page asked for before a refresh reset the offset is dropped.
                if (offset != pageOffset) return;
                refreshLayout.setRefreshing(false);
                List<Goods> goodsList = response.data;
                // An empty page on the first request clears the list so the empty view appears. In
                // either case, load-more is ended because nothing more is available.
                if (goodsList == null || goodsList.isEmpty()) {
                    if (pageOffset == 0) {
                        goodsAdapter.setNewData(null);
                    }
                    goodsAdapter.loadMoreEnd();
                    return;
                }
                // The first page replaces the list, while later pages are appended, and
                // loadMoreComplete re-arms load-more for the next page.
                if (pageOffset == 0) {
                    goodsAdapter.setNewData(goodsList);
                } else {
                    goodsAdapter.addData(goodsList);
                    goodsAdapter.loadMoreComplete();
                }
            }
        });
    }
}
