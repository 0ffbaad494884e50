/*
 * Shows one product's detail screen. The id from the intent drives a detail request, and its
 * result fills the list header. A second request, by the product's category, then fills a
 * two-column grid of related goods below the header. Ten seconds after a detail load, a background
 * thread asks the server for a browse reward, and onDestroy cuts that wait short. The buy and
 * add-to-cart buttons both open a SKU dialog; once the user is logged in, the choice adds one unit
 * to the cart, and the two buttons differ only in the flag handed to the cart callback.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.adapter.GoodsListAdapter;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import common.util.ActivityUtils;
import app.core.UserSession;
import app.mine.api.MineApiClient;
import app.order.view.CartAddCallback;
import app.order.view.GoodsDetailRefreshListener;
import app.order.view.GoodsDetailView;
import app.order.view.GoodsItemClickListener;
import app.order.view.SkuSelectDialog;
import app.order.api.ApiClient;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsDetailActivity extends BaseActivity {

    private static final String TAG = "Racoon";

    /**
     * Stays null until the detail request returns data, so purchase actions tapped before then do
     * nothing.
     */
    public Goods goods;
    public long goodsId;

    public RecyclerView recyclerView;
    public GoodsListAdapter adapter;
    public GoodsDetailView headerView;
    public SwipeRefreshLayout refreshLayout;
    public Thread rewardThread;

    /**
     * Page 1 replaces the grid's contents; any other value appends the new rows to them.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_detail);

        // An intent without this extra yields -1 and the screen stays empty. None of the views
        // below get set up, which is why onRestart and onStop check headerView for null.
        goodsId = getIntent().getLongExtra("EXTRA_DATA_ID", -1);

        if (goodsId == -1) {
            return;
        }

        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new GoodsDetailRefreshListener(this));

        recyclerView = findViewById(R.id.rv_goods);

        // Two columns; the header set on the adapter below sits above the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new GoodsListAdapter();
        recyclerView.setAdapter(adapter);

        headerView = new GoodsDetailView(this);
        adapter.setHeaderView(headerView);

        adapter.setOnItemClickListener(new GoodsItemClickListener(this));

        loadGoods(goodsId);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (headerView == null) {
            return;
        }
        headerView.startBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (headerView == null) {
            return;
        }
        headerView.stopBanner();
    }

    /**
     * Leaving the screen before the browse reward's wait is over ends the wait, so no reward is
     * requested for a closed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardThread != null) {
            rewardThread.interrupt();
        }
    }

    public void loadGoods(long id) {
        ApiClient.instance
                .api
                .getProductDetails(id)
                .enqueue(new Callback<ApiBaseBean<Goods>>() {
                    @Override
                    public void onResponse(Call<ApiBaseBean<Goods>> call, Response<ApiBaseBean<Goods>> response) {
                        if (response == null || response.body() == null){
                            return;
                        }

                        goods = response.body().data;
                        if (goods == null) {
                            return;
                        }
                        headerView.bindGoods(goods);
                        loadGoodsList(goods.productCategoryId);

                        // Each successful detail load starts a new thread that waits 10000 ms (10
                        // s) and then requests the reward. The field holds the latest thread,
                        // which is the one onDestroy interrupts.
                        rewardThread = new Thread(() -> {
                            try {
                                Thread.sleep(10000);

                                triggerBrowseReward(GoodsDetailActivity.this);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        });
                        rewardThread.start();
                    }

                    @Override
                    public void onFailure(Call<ApiBaseBean<Goods>> call, Throwable t) {

                        ActivityUtils.showToast("加载商品失败:" + t.getLocalizedMessage());
                    }
                });
    }

    public static void triggerBrowseReward(GoodsDetailActivity activity) {
        activity.requestBrowseReward();
    }

    /**
     * Runs on the reward thread, not the main thread. The server's data is read as a Boolean, and
     * only a true value is logged.
     */
    public final void requestBrowseReward() {
        MineApiClient.instance
                .api
                .getGoodsTask()
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if ((Boolean) ((ApiBaseBean) result).data) {
                            Log.d(TAG, "浏览商品送积分");
                        }
                    }
                });
    }

    public final void loadGoodsList(long categoryId) {
        // A category id of 0 skips the request entirely, leaving the grid with only the header.
        if (categoryId == 0){
            return;
        }
        ApiClient.instance
                .api
                .getLikedProducts(categoryId, pageIndex, pageSize)
                .enqueue(new Callback<ApiBaseBean<List<Goods>>>() {
                    @Override
                    public void onResponse(Call<ApiBaseBean<List<Goods>>> call, Response<ApiBaseBean<List<Goods>>> response) {
                        // The pull-to-refresh spinner is stopped first, so it ends whichever
                        // branch runs below.
                        refreshLayout.setRefreshing(false);
                        if (response == null || response.body() == null) {
                            refreshLayout.setRefreshing(false);
                            adapter.loadMoreEnd(true);
                        } else {
                            List<Goods> list = response.body().data;

                            // An empty or missing page marks loading as finished and leaves the
                            // rows already shown untouched.
                            if (list == null || list.isEmpty()) {
                                adapter.loadMoreEnd();

                                return;
                            }

                            if (pageIndex == 1) {
                                adapter.setNewData(list);
                                refreshLayout.setRefreshing(false);
                            } else {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiBaseBean<List<Goods>>> call, Throwable t) {

                    }
                });
    }

    /**
     * Dispatches by view id. The buy and add-to-cart buttons share startPurchase and differ only
     * in its flag; ids not listed are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                startPurchase(false);
                break;
            case R.id.tv_shopping_cart:
                goToShoppingCart();
                break;
            case R.id.tv_add_shopping_cart:
                startPurchase(true);
                break;
            case R.id.tv_store_collection:
                collectGoods();
                break;
            default:
                break;
        }
    }

    private void startPurchase(boolean addToCart) {
        if (goods == null) {
            return;
        }

        // The dialog reports the chosen skuId. Login is checked at that moment rather than when
        // the button was tapped.
        SkuSelectDialog selectDialog = new SkuSelectDialog(this, (skuId) -> {
            if (!UserSession.instance.isLoggedIn()) {
                ActivityUtils.showToast("未登录或登录信息过期，请重新登录");
                // The session is dropped first; the login screen is then launched from
                // RacoonApplication.currentActivity instead of this activity.
                UserSession.instance.logout();

                ActivityUtils.startLogin(RacoonApplication.currentActivity);
            } else {
                String userId = UserSession.instance.getUserId();
                int quantity = 1;
                ApiClient.instance
                        .api
                        .addToCart(userId, goodsId, skuId, quantity)
                        .enqueue(new CartAddCallback(this, !addToCart));
            }
        });

        selectDialog.show();
        selectDialog.bindGoods(goods);
    }

    private void goToShoppingCart() {
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
    }

    /**
     * Only shows a success toast; no request is sent.
     */
    private void collectGoods() {
        ActivityUtils.showToast("收藏成功");
    }
}
