/*
 * Lists cookbooks from the watchRecently request in a two-column grid, with pull-to-refresh and
 * paged load-more. Refresh resets pageNumber to 1 and load-more increments it. Both go through
 * loadData, whose callback replaces the list on page 1, appends on later pages, and ends load-more
 * on an empty page or an error. Tapping an item toggles its selection in the adapter's edit mode,
 * or otherwise opens the detail screen with the whole list.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookCollectListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import common.util.ActivityUtils;
import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import java.util.List;

/**
 * 最近收藏
 */
public class CookbookRecentlyActivity extends BaseActivity {

    /**
     * 1-based page sent to watchRecently. Page 1 replaces the list, and any higher page appends to
     * it.
     */
    public int pageNumber = 1;
    public int pageSize = 10;

    public SwipeRefreshLayout refreshLayout;
    public CookbookCollectListAdapter adapter;

    /**
     * Fetches page pageNumber of pageSize items; for example, the third load-more after the first
     * load asks for size 10, page 4. Every reply, success or failure, stops the refresh spinner.
     */
    public final void loadData() {

        CookbookRepository
                .INSTANCE
                .service
                .watchRecently(pageSize, pageNumber)
                .enqueue(new ApiCallback<ApiBaseBean<List<Cookbook>>>() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        refreshLayout.setRefreshing(false);
                        // Marks load-more as ended after a failure, and the toast shows the
                        // exception's localized message.
                        adapter.loadMoreEnd();
                        ActivityUtils.showToast("请求失败:" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(ApiBaseBean<List<Cookbook>> result) {
                        refreshLayout.setRefreshing(false);
                        if (result.data != null && !result.data.isEmpty()) {
                            if (pageNumber == 1) {
                                adapter.setNewData(result.data);
                            } else {
                                adapter.addData(result.data);
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (pageNumber == 1) {
                                // Clearing the data on an empty first page lets the adapter show
                                // the empty view set in onCreate.
                                adapter.setNewData(null);
                            }
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_list);

        RecyclerView recyclerView = findViewById(R.id.recycler_cookbook);
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadData();
            }
        });
        adapter = new CookbookCollectListAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The lambda's own adapter parameter shadows the field, so the field is read through
        // this.adapter.
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            //编辑模式下切换选中状态,否则打开菜谱详情
            Cookbook item = this.adapter.getData().get(position);
            if (this.adapter.isEditMode()) {
                // In edit mode the tap flips the item's select flag and redraws only that row.
                item.select = !item.select;
                this.adapter.notifyItemChanged(position);
            } else {
                ActivityUtils.openCookbookDetail(
                        this.getApplicationContext(),
                        this.adapter.getData(),
                        item,
                        false);
            }
        }));

        //加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Advances to the next page before fetching, for example from 1 to 2 after the first
            // screenful.
            pageNumber++;
            loadData();
        }, recyclerView);

        //空视图
        TextView emptyView = new TextView(this);
        emptyView.setText("这里空空如也~");
        // MATCH_PARENT in both directions, so the text is centred in the whole list area.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        // Shows the spinner for the first load; loadData's callback turns it off.
        refreshLayout.setRefreshing(true);
        loadData();
    }
}
