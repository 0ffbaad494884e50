/*
 * Pages through the user's subordinates for one rank in a pull-to-refresh list; the rank comes
 * from the "level" argument. Refresh and lazyLoad reset page to 1, the adapter's load-more hook
 * increments it, and loadBuddies sends pageSize, page and level. The reply callback checks page to
 * choose between replacing and appending. An empty result ends load-more, and on page 1 it also
 * clears the list so the empty view shows.
 */
package app.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.adapter.UnderAdapter;
import com.quavevex.racoonkitchen.module.mine.bean.Buddy;

import app.mine.api.MineApiClient;
import app.network.ApiCallback;
import app.ui.BaseFragment;

import java.util.List;

public class BuddyListFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_buddy_list;
    }

    public UnderAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * This is a 1-based page number shared by the refresh, load-more and reply code. The reply
     * reads it when it arrives, not when the request was sent.
     */
    public int page = 1;
    public int pageSize = 10;
    public int level = 1;

    public final void loadBuddies() {
        MineApiClient.instance.api.getBuddyList(pageSize, page, level).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiBaseBean<List<Buddy>> response = (ApiBaseBean<List<Buddy>>) o;
                // Stops the spinner on every success path, whether the load came from a pull
                // gesture or from load-more.
                refreshLayout.setRefreshing(false);
                if (response.data == null || response.data.isEmpty()) {
                    // For example, if page 1 returns nothing, the list is cleared and the empty
                    // view shows. If page 3 returns nothing, the rows from pages 1 and 2 stay and
                    // load-more is marked finished.
                    if (page == 1) {
                        adapter.setNewData(null);
                    }
                    adapter.loadMoreEnd();
                } else {
                    if (page == 1) {
                        adapter.setNewData(response.data);
                    } else {
                        adapter.addData(response.data);
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                Log.d("Cookbook", "推荐列表拉取失败:" + t.getLocalizedMessage());
                // Stops the spinner so a failed request does not leave the refresh indicator
                // running.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreEnd(true);
            }

            // Replaces ApiCallback's invalid-token handling with a log line only, for this list's
            // requests.
            @Override
            public void logout() {
                Log.d("Racoon", "mine:token无效，拿不到数据");
            }
        });
    }

    @Override
    public void lazyLoad() {
        page = 1;
        loadBuddies();
    }

    @Override
    public void initView(View view) {
        // Requires the fragment to have been given an arguments Bundle. A missing "level" key
        // falls back to rank 1.
        level = getArguments().getInt("level", 1);
        Log.d("Racoon", "我的伙伴等级：" + level);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED,
                Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadBuddies();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UnderAdapter();
        recyclerView.setAdapter(adapter);
        // Increments before sending, so the first load-more after a refresh asks for page 2.
        adapter.setOnLoadMoreListener(() -> {
            ++page;
            loadBuddies();
        }, recyclerView);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
        });
        // The adapter shows this view when its data is empty, for example after page 1 comes back
        // with no items.
        TextView emptyView = new TextView(getContext());
        emptyView.setText("暂时没有下级~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);
    }
}
