/*
 * Lists cookbooks of one type, given by the intent's cookbook_extra_type extra, in a two-column
 * grid with pull-to-refresh and load-more. Paging is by item offset: reload sets offset to 0 and
 * load-more adds pageSize to it. Both call loadData, whose callback replaces the list at offset 0,
 * appends at any other offset, and ends load-more on an empty page or a failure. Without a type ID
 * nothing is requested.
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
 * 菜谱特集，专定类型的菜谱
 */
public class CookbookSpecialActivity extends BaseActivity {

    /**
     * -1 means no type was given, and loadData then only stops the spinner.
     */
    public int typeId = -1;
    /**
     * Index of the first item to request: 0, 10, 20 and so on, with a page size of 10.
     */
    public int offset = 0;//偏移
    public int pageSize = 10;//分页
    public CookbookListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Requests pageSize items of typeId, starting at offset.
     */
    public final void loadData() {
        if (typeId == -1) {
            refreshLayout.setRefreshing(false);
            return;
        }

        CookbookRepository
                .INSTANCE
                .service
                .getCommonDishes(typeId, offset, pageSize)
                .enqueue(new ApiCallback<ApiBaseBean<List<Cookbook>>>() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreEnd();
                        ActivityUtils.showToast("分类列表请求失败:" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(ApiBaseBean<List<Cookbook>> result) {
                        // Every reply stops the spinner, whether it came from refresh, load-more
                        // or the first load.
                        refreshLayout.setRefreshing(false);
                        if (result.data != null && !result.data.isEmpty()) {
                            // Offset 0 is the first page, so its results replace whatever the list
                            // held.
                            if (offset == 0) {
                                adapter.setNewData(result.data);
                            } else {
                                adapter.addData(result.data);
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (offset == 0) {
                                // An empty first page clears the list so the empty view appears.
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
        setContentView(R.layout.activity_cookbook_special);

        TitleBar titleBar = findViewById(R.id.title_bar);

        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_cookbook);

        //适配器
        adapter = new CookbookListAdapter();

        //菜谱列表布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//交错布局，2列垂直。
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //适配器事件
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            //打开菜谱详情
            Cookbook item = this.adapter.getData().get(position);
            ActivityUtils.openCookbookDetail(
                    this,
                    this.adapter.getData(),
                    item,
                    false);
        }));

        //加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Steps by one page of items, for example from 10 to 20, before the next request.
            offset += pageSize;
            loadData();
        }, recyclerView);

        //空视图
        TextView emptyView = new TextView(this);
        emptyView.setText("这里空空如也~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        //数据
        typeId = getIntent().getIntExtra("cookbook_extra_type", -1);
        String titleText = getIntent().getStringExtra("cookbook_extra_name");
        // typeId must be read before this call, since loadData returns early while it is -1.
        loadData();

        //标题
        if (!TextUtils.isEmpty(titleText)) {
            // A missing name leaves the title bar as the layout set it.
            titleBar.setTitle(titleText);
        }
    }

    /**
     * Starts over from offset 0; called on pull-to-refresh.
     */
    private void reload() {
        //从第一页重新加载
        offset = 0;
        loadData();
    }
}
