/*
 * Screen listing the user's shipping addresses from the server. onCreate registers this activity
 * as an observer of the shared StateObservable, wires the title-bar add action, pull-to-refresh
 * and item clicks to helper listeners, sets a centered empty-state text and makes the first load.
 * loadAddresses fetches the list asynchronously and replaces the adapter data. Any StateObservable
 * notification triggers the same reload, and onDestroy removes the observer again.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.adapter.AddressListAdapter;
import com.quavevex.racoonkitchen.view.TitleBar;

import app.order.view.AddAddressClickListener;
import app.order.view.AddressItemClickListener;
import app.order.view.AddressRefreshListener;
import app.order.api.ApiClient;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.StateObservable;
import app.ui.BaseActivity;
import retrofit2.Call;

import java.util.List;
import java.util.Observable;

public class AddressListActivity extends BaseActivity {
    public RecyclerView addressList;
    public SwipeRefreshLayout refreshLayout;
    public AddressListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        // This registration is paired with deleteObserver in onDestroy, so the registry stops
        // notifying the screen once it is destroyed.
        ObservableRegistry.getInstance().getObservable(StateObservable.class).addObserver(this);

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setRightText("添加").setRightClickListener(new AddAddressClickListener(this));

        addressList = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);

        addressList.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new AddressRefreshListener(this));

        adapter = new AddressListAdapter();
        addressList.setAdapter(adapter);
        TextView empty = new TextView(this);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        empty.setText("暂无收货地址");
        empty.setGravity(Gravity.CENTER);
        adapter.setEmptyView(empty);

        adapter.setOnItemClickListener(new AddressItemClickListener(this));

        loadAddresses();
    }

    public final void loadAddresses() {
        Call call = ApiClient.instance.api.getAddressList();
        call.enqueue(new ApiCallback<ApiBaseBean>() {
            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                // The refresh spinner is stopped on both failure and success, so a pull-to-refresh
                // does not keep spinning after the request ends.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ApiBaseBean data) {
                refreshLayout.setRefreshing(false);
                // The response payload is cast unchecked to a List and replaces the whole adapter
                // contents.
                adapter.setNewData((List) data.data);
            }

        });
    }

    /**
     * Static helper that just calls loadAddresses on the given activity, for code that holds only
     * the activity reference.
     */
    public static void reloadAddresses(AddressListActivity activity) {
        activity.loadAddresses();
    }

    @Override
    public void onDestroy() {
        ObservableRegistry.getInstance().getObservable(StateObservable.class).deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 收到通知后，从服务器重新获取地址列表
     *
     * @param o   The observable object.
     * @param arg an argument passed to the {@code notifyObservers}
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only StateObservable notifications trigger a reload, and the passed argument is ignored.
        if (o instanceof StateObservable) {
            loadAddresses();
        }
    }

}
