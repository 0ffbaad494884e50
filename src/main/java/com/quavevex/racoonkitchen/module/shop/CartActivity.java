/*
 * Shopping cart screen that lists cart items, keeps the price and points totals in step with
 * selection and quantity, and hands the selected items to checkout. onCreate binds the views,
 * creates the adapter with this activity as its action listener, loads the cart and asks the
 * session to refresh the user. The adapter calls back on selection, quantity and delete changes;
 * each path ends in refreshTotals, and quantity changes and deletions are also sent to the server.
 * Checkout passes the selected carts to OrderConfirmActivity as an ArrayList extra.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.adapter.CartListAdapter;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;

import common.util.ActivityUtils;
import app.order.view.CartRefreshListener;
import app.order.api.ApiClient;
import app.network.ApiCallback;
import app.core.UserSession;
import app.ui.BaseActivity;
import retrofit2.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class CartActivity extends BaseActivity implements CartListAdapter.CartActionListener, View.OnClickListener {
    public SwipeRefreshLayout refreshLayout;
    public TextView totalPriceView;
    public TextView pointsView;
    public TextView checkoutButton;
    public CheckBox selectAllBox;

    public RecyclerView cartList;

    public CartListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        totalPriceView = findViewById(R.id.textViewCartTotal);
        pointsView = findViewById(R.id.textViewCartPoints);
        checkoutButton = findViewById(R.id.textViewCheckout);
        selectAllBox = findViewById(R.id.checkBoxSelectAll);
        cartList = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);

        cartList.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new CartRefreshListener(this));

        // Passing this lets the adapter call onSelectionChanged, onQuantityChanged and onDelete on
        // this screen.
        adapter = new CartListAdapter(this);
        cartList.setAdapter(adapter);
        TextView empty = new TextView(this);
        empty.setText("这里空空如也~");
        empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        empty.setGravity(Gravity.CENTER);
        adapter.setEmptyView(empty);

        checkoutButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);

        loadCart();

        UserSession.instance.refreshUser();
    }

    public final void loadCart() {
        // Without a session no request is made; the session is cleared and the login screen is
        // started.
        if (UserSession.instance.isLoggedIn()) {
            Call call = ApiClient.instance.api.getCartList();
            call.enqueue(new ApiCallback<ApiBaseBean>() {
                @Override
                public void handleError(Throwable t) {
                    super.handleError(t);
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(ApiBaseBean data) {
                    refreshLayout.setRefreshing(false);
                    adapter.setNewData((List) data.data);
                    // Totals are recomputed only after the new data is set, because they are read
                    // from the adapter.
                    refreshTotals();
                }
            });
        } else {
            ActivityUtils.showToast("未登录或登录信息过期，请重新登录");
            UserSession.instance.logout();
            ActivityUtils.startLogin(RacoonApplication.currentActivity);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == checkoutButton) {
            List<Cart> carts = adapter.getData();
            // An empty cart and a cart with no selected item get different toasts; only selected
            // items are passed on.
            if (!carts.isEmpty()) {
                List<Cart> selectedCarts = new ArrayList<>();
                for (Cart cart : carts) {
                    if (cart.select) {
                        selectedCarts.add(cart);
                    }
                }
                if (!selectedCarts.isEmpty()) {
                    Intent intent = new Intent(this, OrderConfirmActivity.class);
                    // Copied into an ArrayList because putExtra takes a Serializable, and a plain
                    // List is not one.
                    ArrayList<Cart> cartData = new ArrayList<>(selectedCarts);
                    intent.putExtra("EXTRA_CART_DATA", cartData);
                    startActivity(intent);
                } else {
                    ActivityUtils.showToast("请选择一个商品提交");
                }
            } else {
                ActivityUtils.showToast("购物车空空如也~");
            }
        } else if (v == selectAllBox) {
            // The box's checked state after the click decides whether every row is selected or
            // cleared.
            adapter.selectAll(selectAllBox.isChecked());
        }
    }

    @Override
    public void onSelectionChanged() {
        refreshTotals();
        // Keeps the select-all box in step with row changes; for example, deselecting one row of a
        // fully selected cart unchecks it.
        selectAllBox.setChecked(adapter.isAllSelected());
    }

    @Override
    public void onQuantityChanged(Cart cart) {
        // Totals update locally at once; the server update is sent asynchronously and its success
        // is only logged.
        refreshTotals();
        Call call = ApiClient.instance.api.updateCartQuantity(cart.id, cart.quantity);
        call.enqueue(new ApiCallback<ApiBaseBean>() {
            @Override
            public void onSuccess(ApiBaseBean data) {
                Log.d("Racoon", cart.id + "的商品从购物车数量为：" + cart.quantity);
            }
        });
    }

    @Override
    public void onDelete(Cart cart) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(cart.id);
        // The delete endpoint takes the id as a string; for example, cart id 15 becomes "15".
        String paramsString = cart.id + "";
        Call call = ApiClient.instance.api.deleteCartItems(paramsString);
        call.enqueue(new ApiCallback<ApiBaseBean>() {
            @Override
            public void onSuccess(ApiBaseBean data) {
                Log.d("Racoon", cart.id + "删除成功");
                // The row is removed locally only after the server confirms, then the totals are
                // recomputed; on failure the list stays as it was.
                adapter.getData().remove(cart);
                adapter.notifyDataSetChanged();
                refreshTotals();
            }
        });
    }

    /**
     * Both totals come from the adapter's selected rows only and are formatted with two decimals.
     */
    public final void refreshTotals() {
        DecimalFormat df = new DecimalFormat("0.00");
        double total = adapter.getSelectedTotalPrice();
        int points = adapter.getSelectedIntegral();
        // Prefixed with the fullwidth yuan sign. The second line shows the total minus the points,
        // followed by the points; for example, a total of 30.5 with 10 points gives "￥30.50" and
        // "￥20.50+10积分".
        totalPriceView.setText(String.format(Locale.CHINA, "\uffe5%s", df.format(total)));
        pointsView.setText(String.format(Locale.CHINA, "\uffe5%s+%s积分", df.format(total - points), points));
    }
}
