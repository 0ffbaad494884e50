/*
 * Shows shares from followed users in a pull-to-refresh list that pages by page number. Every load
 * goes through loadData, which asks for pageSize items of page pageNum. Pull-to-refresh and a
 * ScanObservable notification reset pageNum to 1, while the adapter's load-more callback first
 * advances it. The reply callback branches on pageNum == 1 to choose between replacing and
 * appending rows, so pageNum must be set before loadData is called.
 */
package app.garnenex.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.adapter.GarnenexListAdapter;
import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;

import app.garnenex.api.GarnenexRepository;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.ScanObservable;
import app.ui.BaseFragment;

import java.util.List;
import java.util.Observable;

public class FocusedShareFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public GarnenexListAdapter adapter;

    public int pageSize = 10;
    /**
     * 1-based: page 1 is the first page and also the signal to replace rather than append.
     * Example: after two load-more requests it is 3, so the request asks for page 3 with pageSize
     * 10.
     */
    public int pageNum = 1;

    public final void loadData() {
        GarnenexRepository.instance.service.getFocusedShares(pageSize, pageNum).enqueue(new ApiCallback() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        Log.d("Commit", "关注列表拉取失败:" + throwable.getLocalizedMessage());
                        // A failure ends load-more with the true flag and stops the spinner; rows
                        // already shown stay.
                        adapter.loadMoreEnd(true);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Unchecked cast: the result is taken to be the share list this endpoint
                        // declares.
                        ApiBaseBean<List<Garnenex>> apiBaseBean = (ApiBaseBean<List<Garnenex>>) result;
                        refreshLayout.setRefreshing(false);
                        List<Garnenex> shares = apiBaseBean.data;
                        if (shares == null || shares.isEmpty()) {

                            // An empty first page clears old rows; an empty later page keeps what
                            // is already shown.
                            if (pageNum == 1) {
                                adapter.setNewData(null);
                            }
                            // Both empty cases stop further load-more requests.
                            adapter.loadMoreEnd();
                            return;
                        }

                        if (pageNum == 1) {
                            adapter.setNewData(shares);
                        } else {
                            adapter.addData(shares);
                            // Lets the adapter fire load-more again for the next page.
                            adapter.loadMoreComplete();
                        }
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
        // Removes the observer added in initView, so a destroyed view gets no reload
        // notifications.
        ObservableRegistry.getInstance().getObservable(ScanObservable.class).deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {

        ObservableRegistry.getInstance().getObservable(ScanObservable.class).addObserver(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GarnenexListAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.pull_to_refresh);

        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum += 1;
                loadData();
            }
        }, recyclerView);

    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser){
            // Reloads only when the tab is shown with no rows, so an empty list refetches on every
            // showing while a filled one is left alone.
            if (adapter.getData().isEmpty()){
                loadData();
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ScanObservable) {
            pageNum = 1;
            loadData();
        }
    }
}
