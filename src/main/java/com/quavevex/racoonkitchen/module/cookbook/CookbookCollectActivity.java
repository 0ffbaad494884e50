/*
 * Shows the user's collected cookbooks in a two-column staggered grid with pull-to-refresh,
 * load-more and an edit mode for removing collections. page is 1-based: refresh and deletion reset
 * it to 1, and load-more adds 1. loadCollects sends page and pageSize, and its CollectCallback
 * reads page to replace or append the list. A long press or the title bar's right text enters edit
 * mode, which changes what item taps do. The delete button sends the selected ids and reloads from
 * page 1 once the request succeeds.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookCollectListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.view.TitleBar;

import common.util.ActivityUtils;
import app.json.core.JsonUtils;
import shared.data.request.RequestParams;
import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import java.util.List;

public class CookbookCollectActivity extends BaseActivity implements View.OnClickListener {
    public CookbookCollectListAdapter collectAdapter;
    public SwipeRefreshLayout refreshLayout;
    public TitleBar titleBar;
    public View editBar;

    public int page = 1;
    public int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_cookbook_collect);
        titleBar = findViewById(R.id.title_bar);
        // The activity is the right-side click listener, and onClick tells this click apart from
        // the delete button by view id.
        titleBar.setRightText("编辑").setRightClickListener(this);
        editBar = findViewById(R.id.layout_edit);
        // The edit bar starts hidden and only setEditMode(true) shows it.
        editBar.setVisibility(View.GONE);
        findViewById(R.id.button_delete).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW,
                Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCollects();
            }
        });

        collectAdapter = new CookbookCollectListAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(collectAdapter);

        // 条目点击监听处理
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Cookbook cookbook = collectAdapter.getData().get(position);

                // 条目点击的时候取决于当前是否是编辑模式
                if (collectAdapter.isEditMode()) {
                    // 选中或取消选中
                    cookbook.select = !cookbook.select;
                    collectAdapter.notifyItemChanged(position);
                }else {
                    // 条目点击跳转
                    ActivityUtils.openCookbookDetail(getApplicationContext(), collectAdapter.getData(), cookbook, false);
                }

            }
        });

        collectAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 长按进入编辑模式
                if (!collectAdapter.isEditMode()) {
                    setEditMode(true);
                    Cookbook cookbook = collectAdapter.getData().get(position);
                    cookbook.select = !cookbook.select;
                    collectAdapter.notifyItemChanged(position);
                }
                return true;
            }
        });

        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                loadCollects();
            }
        }, recyclerView);

        // The adapter shows this view when its data is empty, for example after CollectCallback
        // clears the first page.
        TextView emptyTip = new TextView(this);
        emptyTip.setText("这里空空如也~");
        // MATCH_PARENT in both directions, so the tip fills the list area and is centered.
        emptyTip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyTip.setGravity(Gravity.CENTER);
        collectAdapter.setEmptyView(emptyTip);

        // 加载数据并显示进度
        refreshLayout.setRefreshing(true);
        loadCollects();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_container) {
            // Edit mode cannot be entered from the title bar while nothing is loaded.
            if (collectAdapter.getData().isEmpty()) {
                return;
            }
            // 切换编辑模式
            setEditMode(!collectAdapter.isEditMode());
        } else if (view.getId() == R.id.button_delete) {
            // 删除按钮的逻辑
            List<Integer> selectedItems = collectAdapter.getSelectedIds();
            Log.d("Racoon", "删除的菜谱id：" + selectedItems);
            if (selectedItems.isEmpty()) {
                ActivityUtils.showToast("请选择要删除的菜谱");
                return;
            }
            RequestParams params = new RequestParams();
            // JsonUtils.toJson serializes the list of selected ids, which is sent as one value
            // under the key ids.
            params.params.put("ids", JsonUtils.toJson(selectedItems));

            // Only success is handled here. It reloads page 1, and on page 1 CollectCallback
            // replaces the list and leaves edit mode.
            CookbookRepository.INSTANCE.cancelCollect(params.build()).enqueue(
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object entity) {
                            ActivityUtils.showToast("取消收藏成功");
                            page = 1;
                            loadCollects();
                        }
                    }
            );
        }
    }

    /**
     * 修改编辑模式
     */
    public final void setEditMode(boolean editMode) {
        // Item clicks and long presses check the adapter's flag; the title text and edit bar only
        // mirror it.
        collectAdapter.setEditMode(editMode);
        if (editMode) {
            titleBar.setRightText("完成");
            editBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setRightText("编辑");
            editBar.setVisibility(View.GONE);
        }
    }

    public final void loadCollects() {
        // getUserCollectedDishes takes pageSize before page, the reverse of listAllDishes(categoryId,
        // page, pageSize).
        CookbookRepository.INSTANCE.service.getUserCollectedDishes(pageSize, page).enqueue(new CollectCallback(this));
    }
}
