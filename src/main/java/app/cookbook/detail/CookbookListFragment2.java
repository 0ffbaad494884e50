/*
 * Shows a paged, two-column staggered grid of cookbooks fetched with getFocusedDishes, ten per
 * page. Pull-to-refresh resets pageNum to 1 and load-more increments it before each request.
 * CookbookListCallback reads pageNum and the public refreshLayout and adapter fields to choose
 * between replacing and appending. lazyLoad sends the first request and relies on initView having
 * set refreshLayout.
 */
package app.cookbook.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CookbookVideoActivity;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.api.CookbookRepository;
import app.ui.BaseFragment;
import common.util.ActivityUtils;

/**
 * 介绍：菜谱列表，分页
 */
public class CookbookListFragment2 extends BaseFragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public CookbookListAdapter adapter;
    public int pageSize = 10;
    /**
     * CookbookListCallback reads this when the response arrives, not when the request is sent. The
     * last value set therefore decides replace or append.
     */
    public int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cookbook_list2;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(() -> {
            // Reset first so the callback sees page 1 and replaces the list rather than appending.
            pageNum = 1;
            reload();
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CookbookListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request, for example from 1 to 2, so the callback appends the
            // new page and signals loadMoreComplete.
            pageNum++;
            reload();
        }, recyclerView);

        adapter.setOnItemClickListener((adapter, view1, position) -> {
            Cookbook cookbook = (Cookbook) adapter.getData().get(position);
            Context context = getContext();
            Intent intent = new Intent(context, CookbookVideoActivity.class);
            // The cover is put in as the video URL, but the intent is only started for video
            // dishes.
            intent.putExtra("EXTRA_VIDEO_URL", cookbook.cover);
            // A video dish's cover is its video, which plays in the video screen. Other dishes open
            // the detail pages.
            if (cookbook.isVideo == 1) {
                context.startActivity(intent);
                return;
            }
            ActivityUtils.openCookbookDetail(getContext(), adapter.getData(), cookbook, false);
        });

        TextView emptyView = new TextView(getContext());
        emptyView.setText("这里空空如也~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        // The adapter shows this when its data is empty, for example after page 1 comes back
        // empty.
        adapter.setEmptyView(emptyView);
    }

    private void reload() {
        CookbookRepository.INSTANCE.service.getFocusedDishes(pageSize, pageNum).enqueue(new CookbookListCallback(this));
    }

    @Override
    public void lazyLoad() {
        CookbookRepository.INSTANCE.service.getFocusedDishes(pageSize, pageNum).enqueue(new CookbookListCallback(this));
        // Sends the same request as reload and also shows the spinner, so refreshLayout must
        // already be set by initView.
        refreshLayout.setRefreshing(true);
    }
}
