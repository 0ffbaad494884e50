/*
 * Shows cookbook categories as two linked lists: a left column of group names and a three-column
 * grid on the right, with a header row before each group's subcategories. Tapping a left entry
 * highlights it and scrolls the grid so that group's header sits at the top. For a smooth scroll,
 * pendingScroll and targetPosition let the alignment finish once the scroll stops. Scrolling the
 * grid highlights, on the left, the group of the first visible item. Tapping a non-header grid
 * item opens CookbookCategoryDetailActivity.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookGategory2ListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookGategoryLeftListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookClass;

import app.cookbook.ui.CategoryListCallback;
import app.cookbook.api.CookbookRepository;
import app.ui.BaseActivity;

import java.util.List;

/**
 * 点击时跳入新界面的分类列表
 */
public class CookbookCategoryList2Activity extends BaseActivity {
    public RecyclerView rightRecycler;
    public CookbookGategory2ListAdapter rightAdapter;
    public RecyclerView leftRecycler;
    public CookbookGategoryLeftListAdapter leftAdapter;

    /**
     * The grid's click listener reads this list by position, so its order has to match
     * rightAdapter's data.
     */
    public List<CookbookClass> categories;

    /**
     * Grid position of the header chosen on the left. scrollToCategory sets it, and the scroll
     * listener reads it again when a pending smooth scroll goes idle.
     */
    public int targetPosition;
    // 点击分类后，滚动停止时还需将分类标题对齐到顶部
    public boolean pendingScroll;
    // 滑动列表后，左侧分类栏也会变化的逻辑
    public boolean pendingLeftSync;

    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // 滚动停止后，将目标分类标题对齐到顶部
            if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScroll = false;
                GridLayoutManager layoutManager = (GridLayoutManager) rightRecycler.getLayoutManager();
                // childIndex turns the adapter position into an index among the attached children,
                // counted from the first visible item. Outside that range the header is not on
                // screen and no alignment happens.
                int childIndex = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (childIndex >= 0 && childIndex < rightRecycler.getChildCount()) {
                    // 获取跳转目标条目位置
                    int top = rightRecycler.getChildAt(childIndex).getTop();
                    // 滑动到顶部的偏移量
                    rightRecycler.scrollBy(0, top);
                }
            }

            // 滑动右边的列表后，左侧的分类栏随之变化
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Only a user drag sets this flag, so the left list is re-synced after finger
                // scrolls and not after scrolls started in code.
                pendingLeftSync = true;
            }

            if (pendingLeftSync && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingLeftSync = false;
                // Once a drag goes idle, the grid stays where it was left and the left list shows
                // the category onScrolled highlighted last.
                leftRecycler.scrollToPosition(leftAdapter.getSelectedPosition());
            }
        }

        /**
         * 右侧列表滚动时，同步高亮左侧的分类
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // This runs on every grid scroll, so the left highlight also follows scrolls started
            // by scrollToCategory.
            GridLayoutManager layoutManager = (GridLayoutManager) rightRecycler.getLayoutManager();
            // 第一个可见条目的位置
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int sum = 0;
            // Running totals of each group's header row plus its subCount map a grid position to a
            // category. With subCounts 4 and 6, positions 0-4 select 0 and 5-11 select 1. A
            // position past the total leaves the selection unchanged.
            for (int i = 0; i < leftAdapter.getData().size(); i++) {
                // 每一个章的子条目数目
                sum += leftAdapter.getData().get(i).subCount + 1;
                if (firstPosition < sum) {
                    // 高亮左侧的分类标签
                    leftAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * Finds the grid entry whose header equals the tapped left entry's header. It then brings that
     * entry to the top in one of three ways, depending on where it lies relative to the visible
     * range.
     */
    public static void scrollToCategory(CookbookCategoryList2Activity activity, int leftPosition) {
        // 获取左侧要跳转的条目
        String headerName = activity.leftAdapter.getData().get(leftPosition).header;
        // 右边列表中，对应条目的位置
        for (int i = 0; i < activity.rightAdapter.getData().size(); i++) {
            CookbookClass target = activity.rightAdapter.getData().get(i);
            // The loop has no break, so if several entries share the header the last match wins.
            // With no match, targetPosition keeps its previous value.
            if (headerName.equals(target.header)) {
                activity.targetPosition = i;
            }
        }
        // 通过右列表的标题位置来调整列表偏移量
        GridLayoutManager layoutManager = (GridLayoutManager) activity.rightRecycler.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int targetPosition = activity.targetPosition;

        // Example with items 6 to 14 visible: target 2 jumps with scrollToPosition, target 9 is
        // shifted by its child's top offset, and target 20 smooth-scrolls and is aligned later by
        // ScrollListener.
        if (targetPosition < firstPosition) {
            // 在可见区域之上，直接跳转
            activity.rightRecycler.scrollToPosition(targetPosition);
        } else if (targetPosition < lastPosition) {
            // 可见，直接滑动
            int top = activity.rightRecycler.getChildAt(targetPosition - firstPosition).getTop();
            // Scrolling by the child's top offset moves that child exactly to the list's top edge.
            activity.rightRecycler.scrollBy(0, top);
        }else {
            // 在可见区域之下，先滚动过去，停止后再对齐到顶部
            activity.pendingScroll = true;
            // pendingScroll is set before the scroll starts so that the listener's idle callback
            // performs the final alignment.
            activity.rightRecycler.smoothScrollToPosition(targetPosition);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_cookbook_category_list_2);

        rightRecycler = findViewById(R.id.recycler2);
        rightAdapter = new CookbookGategory2ListAdapter();
        rightRecycler.addOnScrollListener(new ScrollListener());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rightRecycler.setLayoutManager(layoutManager);
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 不打开Header
                CookbookClass category = categories.get(position);
                if (category.isHeader) {
                    return;
                }
                Context context = CookbookCategoryList2Activity.this;
                CookbookCategory cookbookCategory = category.t;
                Intent intent = new Intent(context, CookbookCategoryDetailActivity.class);
                // The detail screen reads these two extras: EXTRA_ID drives its request and
                // EXTRA_NAME sets its title.
                intent.putExtra("EXTRA_ID", cookbookCategory.id);
                intent.putExtra("EXTRA_NAME", cookbookCategory.kind);
                context.startActivity(intent);
            }
        });

        leftRecycler = findViewById(R.id.recycler1);
        leftRecycler.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new CookbookGategoryLeftListAdapter();
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            /**
             * 左侧分类列表的点击逻辑
             */
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 设置高亮
                leftAdapter.setSelectedPosition(position);
                // 触发滑动
                scrollToCategory(CookbookCategoryList2Activity.this, position);
            }
        });

        // The classification request is enqueued once both adapters and listeners exist, and its
        // callback receives this activity.
        CookbookRepository.INSTANCE.service.listClassifications()
                .enqueue(new CategoryListCallback(this));
    }
}
