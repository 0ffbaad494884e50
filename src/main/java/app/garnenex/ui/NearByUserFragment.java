/*
 * Shows nearby users in a pull-to-refresh list, fed by an endpoint that takes no paging arguments.
 * Every load, whether from refresh, load-more or the lazy first load, fetches the full reply and
 * replaces the adapter's rows with it. The callback stops the refresh spinner on success, on error
 * and on logout, the three outcomes handled here.
 */
package app.garnenex.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.adapter.NearByUserAdapater;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;

import app.garnenex.api.GarnenexRepository;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.PlayerObservable;
import app.ui.BaseFragment;

import java.util.List;
import java.util.Observable;

public class NearByUserFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public NearByUserAdapater adapter;

    public int offset = 0;
    public int limit = 10;

    public final void loadData() {
        GarnenexRepository.instance.service.getNearbyUsers().enqueue(new ApiCallback() {
                    @Override
                    public void handleError(Throwable throwable) {
                        // The spinner is stopped before the base handler runs, so it stops
                        // whatever that handler does next.
                        refreshLayout.setRefreshing(false);
                        super.handleError(throwable);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ApiBaseBean<List<NearByUser>> apiBaseBean = (ApiBaseBean<List<NearByUser>>) result;
                        refreshLayout.setRefreshing(false);
                        // The list is made visible on every success, before its rows are set.
                        recyclerView.setVisibility(View.VISIBLE);
                        // Always replaces and never appends, since each reply is taken as the
                        // whole list; null data is passed on as it is.
                        adapter.setNewData(apiBaseBean.data);
                        // The endpoint has no paging: the whole list came, so load more ends here
                        // instead of fetching the same list again and again.
                        adapter.loadMoreEnd();
                    }

                    @Override
                    public void logout() {
                        // Stops the spinner before handing off to the base logout handling.
                        refreshLayout.setRefreshing(false);
                        super.logout();
                    }
                }
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_garnenex_feed;
    }

    @Override
    public void onDestroyView() {
        ObservableRegistry.getInstance().getObservable(PlayerObservable.class).deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {
        // Registered here and removed in onDestroyView; update below takes no action on these
        // notifications.
        ObservableRegistry.getInstance().getObservable(PlayerObservable.class).addObserver(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NearByUserAdapater();
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.pull_to_refresh);

        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both end in the same request without parameters.
                offset = 0;
                loadData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                offset += limit;
                loadData();
            }
        }, recyclerView);
    }

    @Override
    public void lazyLoad() {
        loadData();
    }


    /**
     * Notifications change nothing, so this list reloads only through refresh, load-more or
     * lazyLoad.
     */
    @Override
    public void update(Observable o, Object arg) {
    }
}
