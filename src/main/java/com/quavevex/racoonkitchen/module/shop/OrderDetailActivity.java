/*
 * Shows one order's receiver, amounts, goods and a status-dependent action button, which pays,
 * confirms receipt or deletes the order. The order comes from a serialized extra and is shown at
 * once, or comes by id through fetchOrder, whose success replaces `order` and calls showOrder
 * again. The activity observes the registry's CounterObservable from onCreate to onDestroy and
 * refetches when the counter reaches 0. For an unpaid order, showOrder starts a Timer that runs
 * CountdownTask every second; that timer is cancelled on each redisplay and in onDestroy.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.order.view.CountdownTask;
import app.order.view.DeleteOrderCallback;
import app.order.view.PrepayCallback;
import app.order.view.ReceiveGoodsCallback;
import app.order.api.ApiClient;
import com.quavevex.racoonkitchen.module.shop.view.GoodsItemView;
import app.network.ApiCallback;
import app.observer.CounterObservable;
import app.observer.ObservableRegistry;
import app.ui.BaseActivity;
import app.util.StatusBarUtils;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.quavevex.racoonkitchen.module.shop.bean.Order;
import com.quavevex.racoonkitchen.module.shop.bean.PayType;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Timer;
import java.util.TimeZone;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{

    public TextView receiverNameView, receiverPhoneView, receiverAddressView;
    public LinearLayout goodsContainer;
    public TextView orderSnView, payAmountView, freightView, totalAmountView;
    public View payArea, confirmArea;
    public Button actionButton;
    public TextView countdownView;

    /**
     * Order currently displayed; fetchOrder overwrites it with the server's copy, and onClick
     * reads its status and id.
     */
    public Order order;
    /**
     * Id read from the intent; fetchOrder always requests this id.
     */
    public int orderId;
    /**
     * Set by showOrder to the seconds left before an unpaid order closes.
     */
    public long remainingSeconds;
    /**
     * Non-null only while an unpaid order's countdown is running.
     */
    public Timer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Must stay paired with deleteObserver in onDestroy, or the shared observable keeps a
        // reference to a finished activity.
        ObservableRegistry.getInstance().getObservable(CounterObservable.class).addObserver(this);

        receiverNameView = findViewById(R.id.receiver_name_view);
        receiverPhoneView = findViewById(R.id.receiver_phone_view);
        receiverAddressView = findViewById(R.id.receiver_address_view);
        goodsContainer = findViewById(R.id.goods_container);
        orderSnView = findViewById(R.id.order_sn);
        payAmountView = findViewById(R.id.pay_amount_view);
        freightView = findViewById(R.id.freight_view);
        totalAmountView = findViewById(R.id.total_amount_view);
        payArea = findViewById(R.id.pay_area);
        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        confirmArea = findViewById(R.id.confirmation_area);
        countdownView = findViewById(R.id.count_down_view);
        // If both extras are present, the passed order is shown at once and is then replaced when
        // the fetch below returns.
        order = (Order) getIntent().getSerializableExtra("EXTRA_ORDER_INFO");
        if(order != null){
            showOrder();
        }

        // 0 is the default for a missing extra, so no request is made without an id.
        orderId = getIntent().getIntExtra("EXTRA_ORDER_ID", 0);
        if(orderId != 0){
            fetchOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the background ticks so they no longer reach this activity after destroy.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        ObservableRegistry.getInstance().getObservable(CounterObservable.class).deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object counter) {
        // Other observables and null values are ignored, and the value is cast as an Integer.
        if (observable instanceof CounterObservable && counter != null) {
            int value = ((Integer) counter).intValue();
            if (value == 0) {
                fetchOrder();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton){
            // Status codes match the labels set in showOrder: 0 is pay, 1 is confirm receipt and 4
            // is delete. Any other status makes the button do nothing.
            if (order.status == 0) {
                // Records a repeated pay attempt with its amount, pay-type name and order id
                // before the prepay request is sent.
                String amount = "" + order.payAmount;
                String paytype = PayType.getName(order.payType);
                String orderid = "" + order.id;
                Map<String, String> paytagAgain = new HashMap<>();
                paytagAgain.put("platform", "android");
                paytagAgain.put("amount", amount);
                paytagAgain.put("paytype", paytype);
                paytagAgain.put("orderid", orderid);
                MobclickAgent.onEvent(RacoonApplication.instance.getApplicationContext(), "on_pay_req_again", paytagAgain);

                ApiClient.instance.prepayOrder(order.id, order.payType).enqueue(new PrepayCallback(this));
            } else if (order.status == 1){
                ApiClient.instance.api.confirmReceive(order.id).enqueue(new ReceiveGoodsCallback(this));
            }else if(order.status == 4) {
                ApiClient.instance.api.deleteOrder(order.id).enqueue(new DeleteOrderCallback(this));
            }
        }
    }

    public final void showOrder(){
        receiverNameView.setText(String.format("收货人：%s", order.receiverName));
        receiverPhoneView.setText(order.receiverPhone);
        // The four address parts are joined with no separators.
        receiverAddressView.setText(String.format("%s%s%s%s", order.receiverProvince, order.receiverCity, order.receiverRegion, order.receiverDetailAddress));
        // "0.00" always shows two decimals, so 12.5 is shown as "12.50".
        DecimalFormat floatFormat = new DecimalFormat("0.00");
        payAmountView.setText(String.format("￥%s", floatFormat.format(order.payAmount)));
        freightView.setText(String.format("￥%s", floatFormat.format(order.freightAmount)));
        totalAmountView.setText(String.format("￥%s", floatFormat.format(order.totalAmount)));
        orderSnView.setText(String.format("订单号：%s", order.orderSn));

        List<Goods> goodsList = order.productList;
        // Clears rows from a previous showOrder so a refetch does not duplicate goods.
        goodsContainer.removeAllViews();
        if(goodsList != null && !goodsList.isEmpty()){
            for(Goods goods : goodsList){
                GoodsItemView itemView = new GoodsItemView(this);
                itemView.bind(goods);
                goodsContainer.addView(itemView);
            }
        }

        // One countdown at a time: a repeated showOrder stops the clock that it started before.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Status 3 only hides the pay area, and a status not listed leaves every visibility as it
        // was.
        switch (order.status){
            case 0:
                payArea.setVisibility(View.VISIBLE);
                actionButton.setText("点击支付");
                confirmArea.setVisibility(View.VISIBLE);

                // Worked example: an order created 600 s ago gives 1800 − 600 = 1200 s left, which
                // is shown as 20 min 0 s. If parsing fails, the exception is swallowed, no timer
                // starts and the countdown text keeps its old value.
                long due = 0;
                if(!TextUtils.isEmpty(order.createTime)){
                    try {
                        SimpleDateFormat inFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800", Locale.CHINA);
                        // that suffix names the zone: the time is read at UTC+8, whatever the device's zone
                        inFmt.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        due = inFmt.parse(order.createTime).getTime();
                        long now = System.currentTimeMillis();
                        // an unpaid order is closed 1800 seconds after it was created
                        remainingSeconds = due / 1000 + 1800 - now / 1000;
                        // At or past the deadline, the order is shown as closed and its pay button
                        // is hidden.
                        if (remainingSeconds <= 0) {
                            countdownView.setText("订单已关闭");
                            payArea.setVisibility(View.GONE);
                        } else {
                            showCountdown(remainingSeconds);
                            countdownTimer = new Timer();
                            // The first tick comes after 1 s and then one every second, on the
                            // Timer's own thread rather than the UI thread.
                            countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
                        }
                    }catch (Exception e){}
                }
                break;
            case 3:
                payArea.setVisibility(View.GONE);
                break;
            case 1:
                payArea.setVisibility(View.VISIBLE);
                actionButton.setText("确认收货");
                confirmArea.setVisibility(View.GONE);
                break;
            case 4:
                payArea.setVisibility(View.VISIBLE);
                actionButton.setText("删除订单");
                confirmArea.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Splits seconds into minutes and seconds, so 125 becomes 2 min 5 s. The text is set through
     * the main handler, so the method can be called from the timer thread.
     */
    public final void showCountdown(long second) {
        long minute = second / 60;
        long restSecond = second % 60;
        // Makes sure mainHandler exists before it is used below.
        StatusBarUtils.initMainHandler();
        StatusBarUtils.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownView.setText(String.format("%s分%s秒后 自动关闭", minute, restSecond));
            }
        }, 5);
    }

    /**
     * Static entry point that refetches the order for a given activity.
     */
    public static void reloadOrder(OrderDetailActivity activity){
        activity.fetchOrder();
    }

    public final void fetchOrder(){
        ApiClient.instance.api.getOrderDetail(orderId).enqueue(new ApiCallback<ApiBaseBean<Order>>() {
            @Override
            public void onSuccess(ApiBaseBean<Order> response) {
                // An empty response keeps the order already shown.
                if(response.data == null){
                    return;
                }
                order = response.data;
                if(order != null){
                    showOrder();
                }
            }
        });
    }
}
