/*
 * Shows cookbooks matching the keyword from the intent in a two-column grid, with pull-to-refresh
 * and paged load-more. Refresh resets pageNumber to 1 and load-more increments it. Both call
 * searchCookbooks, whose callback replaces the list on page 1, appends on later pages, and ends
 * load-more on an empty page or a failure. The keyword also becomes the title; without one, no
 * search is made.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.view.TitleBar;

import common.util.ActivityUtils;
import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import java.util.List;

/**
 * 搜索菜谱结果列表
 */
public class CookbookSearchResultActivity extends BaseActivity {

    /**
     * Read from the cookbook_extra_name extra at the end of onCreate. A null or empty value stops
     * every search before it is sent.
     */
    public String keyword;
    /**
     * 1-based page of the search; refresh sets it back to 1.
     */
    public int pageNumber = 1;
    public int pageSize = 10;

    public CookbookListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * With a blank keyword nothing is requested, on refresh and load-more too, and the refresh
     * spinner stops.
     */
    public final void searchCookbooks() {
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.setRefreshing(false);
            return;
        }

        // This API takes the page size first, then the page number.
        CookbookRepository
                .INSTANCE
                .service
                .searchDishes(pageSize, pageNumber, keyword)
                .enqueue(new ApiCallback<ApiBaseBean<List<Cookbook>>>() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreEnd();
                        ActivityUtils.showToast("搜索菜谱失败:" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(ApiBaseBean<List<Cookbook>> result) {
                        // Stopped on every reply, since refresh, load-more and the first search
                        // all end here.
                        refreshLayout.setRefreshing(false);

                        List<Cookbook> cookbooks = result.data;
                        if (cookbooks != null && !cookbooks.isEmpty()) {
                            // Page 1 replaces the list, so a refresh drops earlier results. Page
                            // 3, for example, appends after what pages 1 and 2 added.
                            if (pageNumber == 1) {
                                adapter.setNewData(cookbooks);
                            } else {
                                adapter.addData(cookbooks);
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (pageNumber == 1) {
                                // An empty first page clears the list so the empty view set in
                                // onCreate appears.
                                adapter.setNewData(null);
                            }
                            // Marks load-more as ended, so the list stops asking for further
                            // pages.
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_special);

        TitleBar titleBar = findViewById(R.id.title_bar);//标题

        refreshLayout = findViewById(R.id.layout_refresh);//刷新布局
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);//刷新动画颜色
        // Starts over from page 1 with the current keyword.
        refreshLayout.setOnRefreshListener(()-> {
                pageNumber = 1;//加载第一页
                searchCookbooks();//加载数据
        });

        //菜谱列表视图
        RecyclerView recyclerView = findViewById(R.id.recycler_cookbook);

        //列表适配器
        adapter = new CookbookListAdapter();

        //设置布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //某一个列表项被选中
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //打开菜谱详情
            Cookbook item = this.adapter.getData().get(position);
                // Opens the detail screen with the whole loaded list and the tapped item. The
                // lambda's adapter parameter shadows the field, so the field is read through
                // this.adapter.
                ActivityUtils.openCookbookDetail(
                        this,
                        this.adapter.getData(),
                        item,
                        false);
        });

        //加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Moves to the next page, for example from 1 to 2, then searches with the same
            // keyword.
            pageNumber++;
            searchCookbooks();
        }, recyclerView);

        //空视图
        TextView emptyView = new TextView(this);
        emptyView.setText("这里空空如也~");
        // MATCH_PARENT, so the empty text is centred over the whole list.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        //标题
        keyword = getIntent().getStringExtra("cookbook_extra_name");
        // The keyword is read only after the adapter and refresh layout exist, because
        // searchCookbooks and its callbacks use both.
        if (!TextUtils.isEmpty(keyword)) {
            // An empty keyword leaves the title bar unchanged and skips the first search.
            titleBar.setTitle(keyword);
            searchCookbooks();
        }
    }

}
