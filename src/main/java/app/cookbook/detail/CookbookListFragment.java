/*
 * Lists recommended dishes in a two-column staggered grid that supports paging, pull to refresh
 * and an empty view. The page field is an item offset that is reset to 0 on refresh and grows by
 * pageSize on load-more. loadCookbooks reads it again when the response arrives, to choose between
 * replacing and appending data. BaseFragment drives the view setup through initView and the first
 * fetch through lazyLoad.
 */
package app.cookbook.detail;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.RefreshObservable;
import app.ui.BaseFragment;

import common.util.ActivityUtils;

import java.util.List;

public class CookbookListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public CookbookListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * An offset, not a page index: 0, 10, 20 with the default pageSize.
     */
    public int page = 0;
    public int pageSize = 10;

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadCookbooks();
                // Besides reloading this list, a pull notifies every RefreshObservable subscriber.
                ObservableRegistry.getInstance()
                        .getObservable(RefreshObservable.class)
                        .dispatchChange();
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CookbookListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next block, for example from 0 to 10, before the request is sent.
                page += pageSize;
                loadCookbooks();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter data directly, which holds only when no header rows
                // are added.
                Cookbook cookbook = CookbookListFragment.this.adapter.getData().get(position);
                // The whole loaded list goes to the detail screen together with the chosen item.
                ActivityUtils.openCookbookDetail(getContext(), CookbookListFragment.this.adapter.getData()
                        , cookbook, true);
            }
        });

        TextView emptyView = new TextView(getContext());
        emptyView.setText("这里空空如也~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        // Shown by the adapter when its data is empty, including after setNewData(null).
        adapter.setEmptyView(emptyView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cookbook_list;
    }

    @Override
    public void lazyLoad() {
        loadCookbooks();
        // Shows the spinner for the first load; the response or error handler hides it.
        refreshLayout.setRefreshing(true);
    }

    public final void loadCookbooks() {
        CookbookRepository.INSTANCE.service.getRecommendDishes(page, pageSize)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ApiBaseBean<List<Cookbook>> result = (ApiBaseBean<List<Cookbook>>) response;
                        // The branch uses the page value at response time, so a refresh that
                        // starts during a load-more changes which branch runs.
                        if (result.data == null || result.data.isEmpty()) {
                            // An empty first page empties the list and stops the spinner.
                            if (page == 0) {
                                // An empty first page clears old rows so the empty view appears.
                                adapter.setNewData(null);
                                refreshLayout.setRefreshing(false);
                            }
                            // Called for every empty page, so load-more stops once the server
                            // returns no rows.
                            adapter.loadMoreEnd();
                        } else {
                            if (page == 0) {
                                adapter.setNewData(result.data);
                                refreshLayout.setRefreshing(false);
                            } else {
                                adapter.addData(result.data);
                                // Re-arms the load-more listener for the next block.
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable error) {
                        super.handleError(error);
                        refreshLayout.setRefreshing(false);
                        // The true argument hides the load-more footer after a failure instead of
                        // leaving it stuck.
                        adapter.loadMoreEnd(true);
                    }
                });
    }


}
