/*
 * Shows the cookbooks of one category in a two-column staggered grid with pull-to-refresh and
 * load-more; the category id and name arrive as Intent extras. The refresh listener resets page to
 * 0 and the load-more listener advances it by pageSize. Both then call loadCookbooks, whose
 * callback reads page to decide between replacing and appending the list. Without a category id
 * the screen never sends a request.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class CookbookCategoryDetailActivity extends BaseActivity {
    public CookbookListAdapter cookbookAdapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Sent as the page argument. It starts at 0 and grows by pageSize on each load-more, so with
     * pageSize 10 it goes 0, 10, 20.
     */
    public int page = 0;
    public int pageSize = 10;
    /**
     * -1 means no id was supplied, and loadCookbooks then returns without sending a request.
     */
    public int categoryId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cookbook_category_detail);

        TitleBar titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW,
                Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        cookbookAdapter = new CookbookListAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cookbookAdapter);
        cookbookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, and the whole list is passed on along
                // with the tapped entry.
                Cookbook cookbook = cookbookAdapter.getData().get(position);
                // 跳转到菜谱详情
                ActivityUtils.openCookbookDetail(CookbookCategoryDetailActivity.this, cookbookAdapter.getData(), cookbook, false);
            }
        });

        cookbookAdapter.setOnLoadMoreListener(() -> {
            page += pageSize;
            loadCookbooks();
        }, recyclerView);

        // 获取分类ID
        Intent intent = getIntent();
        categoryId = getIntent().getIntExtra("EXTRA_ID", -1);
        String categoryName = intent.getStringExtra("EXTRA_NAME");

        loadCookbooks();

        // With no EXTRA_NAME, the title bar keeps whatever title the layout gives it.
        if (!TextUtils.isEmpty(categoryName)) {
            titleBar.setTitle(categoryName);
        }
    }

    private void reload() {
        page = 0;
        loadCookbooks();
    }

    public final void loadCookbooks() {
        if (categoryId == -1) {
            return;
        }
        CookbookRepository.INSTANCE.service.listAllDishes(categoryId, page, pageSize).enqueue(new ApiCallback() {
            @Override
            public void handleError(Throwable t) {
                // On failure the spinner stops and load-more is marked as ended before the toast
                // shows.
                super.handleError(t);
                refreshLayout.setRefreshing(false);
                cookbookAdapter.loadMoreEnd();
                ActivityUtils.showToast("分类列表请求失败:" + t.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Object entity) {
                ApiBaseBean<List<Cookbook>> response = (ApiBaseBean) entity;
                refreshLayout.setRefreshing(false);

                List<Cookbook> cookbooks = response.data;
                if (cookbooks != null && !cookbooks.isEmpty()) {
                    // Page 0 means a first load or a refresh, so the list is replaced. Any other
                    // value appends the items and completes the current load-more.
                    if (page == 0) {
                        cookbookAdapter.setNewData(cookbooks);
                    } else {
                        cookbookAdapter.addData(cookbooks);
                        cookbookAdapter.loadMoreComplete();
                    }
                } else {
                    // An empty first page clears the list. An empty later page keeps the loaded
                    // items and only ends load-more.
                    if (page == 0) {
                        cookbookAdapter.setNewData(null);
                    }
                    cookbookAdapter.loadMoreEnd();
                }
            }
        });
    }
}
