/*
 * Shows one type of the user's orders as a paged list. The type comes from the fragment arguments
 * and is sent with the page number and page size to getMyOrders. Every source resets page to 1 and
 * then calls loadOrders: pull-to-refresh, login changes and the counter reaching zero. The only
 * exception is load-more, which increments page instead. The response callback reads the shared
 * page field to decide between replacing and appending. lazyLoad starts the first request with the
 * spinner showing. onDestroy removes the same observers that initView added.
 */
package com.quavevex.racoonkitchen.module.shop.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.adapter.OrderListAdapter;

import app.order.api.ApiClient;
import app.network.ApiCallback;
import app.observer.CounterObservable;
import app.observer.LoginObservable;
import app.observer.ObservableRegistry;
import app.ui.BaseFragment;

import java.util.List;
import java.util.Observable;

public class OrderListFragment extends BaseFragment {

    /**
     * Set from the "orderType" argument, defaulting to 0. It is sent to the API and decides which
     * observables this fragment listens to.
     */
    public int orderType;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    public OrderListAdapter orderAdapter;

    /**
     * This page number starts at 1 and is read by the response callback when the response arrives,
     * not when the request is sent. A value of 1 means the list gets replaced, and any higher
     * value means new rows are appended.
     */
    public int page = 1;
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView(View view) {

        Bundle bundle = getArguments();
        // Without arguments, orderType stays 0 and no observer is added. The matching
        // deleteObserver in onDestroy then has nothing to remove.
        if (bundle != null) {
            orderType = bundle.getInt("orderType", 0);
            // Type 4 reloads on login changes; types 0 and 1 reload when the counter reaches 0.
            // onDestroy() removes them under the same checks.
            if (orderType == 4) {
                ObservableRegistry.getInstance().getObservable(LoginObservable.class).addObserver(this);
            }
            if (orderType == 0 || orderType == 1) {
                ObservableRegistry.getInstance().getObservable(CounterObservable.class).addObserver(this);
            }
        }

        recyclerView = view.findViewById(R.id.order_list_recycler);

        refreshLayout = view.findViewById(R.id.order_list_refresh_layout);
        refreshLayout.setColorSchemeColors(
                Color.BLACK,
                Color.GREEN,
                Color.RED,
                Color.YELLOW,
                Color.BLUE
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, so the callback replaces the list
                // rather than appending to it.
                page = 1;
                loadOrders();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        orderAdapter = new OrderListAdapter();
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the callback sees page greater than
                // 1 and appends.
                page ++;
                loadOrders();
            }
        }, recyclerView);

        // The adapter shows this centered text whenever its data is empty, for example after
        // setNewData(null).
        TextView emptyView = new TextView(getContext());
        emptyView.setText("这里空空如也~");
        emptyView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
        );
        emptyView.setGravity(Gravity.CENTER);
        orderAdapter.setEmptyView(emptyView);
    }

    @Override
    public void lazyLoad() {

        // The spinner shows until the callback turns it off, on success or on error.
        refreshLayout.setRefreshing(true);
        loadOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These use the same checks as initView, so each observer that was added is removed here.
        if (orderType == 4) {
            ObservableRegistry.getInstance().getObservable(LoginObservable.class).deleteObserver(this);
        }
        if (orderType == 0 || orderType == 1) {
            ObservableRegistry.getInstance().getObservable(CounterObservable.class).deleteObserver(this);
        }
    }

    /**
     * 更新订单列表
     */
    public final void loadOrders() {

        ApiClient.instance.api.getMyOrders(orderType, page, pageSize).enqueue(
                new ApiCallback() {

                    @Override
                    public void handleError(Throwable ex) {
                        super.handleError(ex);
                        refreshLayout.setRefreshing(false);
                        // Ends load-more so the footer stops waiting for a response that failed.
                        orderAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onSuccess(Object body) {
                        ApiBaseBean response = (ApiBaseBean) body;
                        refreshLayout.setRefreshing(false);
                        if (response != null && response.data != null) {
                            // This is an unchecked cast: data is taken to be the list of orders
                            // the adapter displays.
                            List orderList = (List) response.data;
                            if (!orderList.isEmpty()) {
                                // Example: with pageSize 10, page 1 returning 10 orders replaces
                                // the list. Page 2 returning 3 orders appends them and calls
                                // loadMoreComplete. A later page returning an empty list falls
                                // through to loadMoreEnd.
                                if (page == 1) {
                                    orderAdapter.setNewData(orderList);
                                    refreshLayout.setRefreshing(false);
                                } else {
                                    orderAdapter.addData(orderList);
                                    orderAdapter.loadMoreComplete();
                                }
                                return;
                            }
                            if (page == 1) {
                                // An empty first page clears the list so that the empty view
                                // appears.
                                orderAdapter.setNewData(null);
                            }
                            orderAdapter.loadMoreEnd();
                            return;
                        }
                        if (page == 1) {
                            orderAdapter.setNewData(null);
                        }
                        refreshLayout.setRefreshing(false);
                        // When data is missing, load-more ends with true, which differs from the
                        // empty-list path above.
                        orderAdapter.loadMoreEnd(true);
                    }
                }
        );
    }

    @Override
    public void update(Observable o, Object arg) {

        // Any login change reloads from the first page, whatever arg is.
        if (o instanceof LoginObservable) {
            page = 1;
            loadOrders();
            return;
        }
        if (o instanceof CounterObservable  && arg != null) {
            // arg must be an Integer, or this cast throws. Example: a counter update of 3 is
            // ignored, while an update of 0 reloads types 0 and 1 from page 1.
            if ((Integer)arg == 0
                    && (orderType == 0 || orderType == 1)
            ) {
                page = 1;
                loadOrders();
            }
        }
    }
}
