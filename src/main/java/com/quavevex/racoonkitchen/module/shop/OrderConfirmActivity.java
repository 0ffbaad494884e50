/*
 * Confirms and pays for the cart lines passed in the intent. The list shows an address header and
 * a summary footer, and an optional points checkbox lowers the amount due. Submitting needs a
 * chosen address and opens a pay-type dialog; its choice leads to onPaySelected, which builds the
 * order body and sends it to generateOrder. The returned order id goes to a prepay request that
 * starts either AlipayHandler or a wxApi request. Results arrive through AlipayHandler's
 * callbacks, which close the screen, or through CounterObservable's update, which is registered in
 * onCreate and removed in onDestroy.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.quavevex.racoonkitchen.module.shop.adapter.OrderConfirmAdapter;
import com.quavevex.racoonkitchen.module.shop.bean.Address;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;
import com.quavevex.racoonkitchen.module.shop.bean.GenOrderBean;
import com.quavevex.racoonkitchen.module.shop.bean.PayType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import common.util.ActivityUtils;
import app.core.UserSession;
import app.observer.CounterObservable;
import app.observer.ObservableRegistry;
import app.order.view.AddressListCallback;
import app.order.view.PayDialog;
import app.order.api.ApiClient;
import com.quavevex.racoonkitchen.module.shop.pay.AlipayHandler;
import com.quavevex.racoonkitchen.module.shop.pay.PayCallback;
import com.quavevex.racoonkitchen.module.shop.view.AddressView;
import com.quavevex.racoonkitchen.module.shop.view.OrderSummaryView;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, PayDialog.OnPayTypeSelectListener {

    public RecyclerView recyclerView;
    public OrderConfirmAdapter adapter;

    public AddressView headerView;
    public OrderSummaryView footerView;

    public TextView totalPriceText;
    public List<Cart> cartList;

    public PayDialog payTypeDialog;
    public IWXAPI wxApi;

    /**
     * The selected items' total before points. payableAmount is that total less any points
     * applied, and onPaySelected sends their difference as the points used.
     */
    public double totalAmount;
    public double payableAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_confirm);

        // Subscribes this activity so payment results posted to CounterObservable reach update().
        ObservableRegistry.getInstance().getObservable(CounterObservable.class).addObserver(this);

        recyclerView = findViewById(R.id.rv_cart);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderConfirmAdapter();
        recyclerView.setAdapter(adapter);

        headerView = new AddressView(this);
        adapter.setHeaderView(headerView);
        footerView = new OrderSummaryView(this);
        adapter.setFooterView(footerView);

        totalPriceText = findViewById(R.id.tv_total);

        headerView.setOnClickListener(this);
        findViewById(R.id.tv_submit_order).setOnClickListener(this);

        // A missing or empty cart list closes the screen before any request is sent.
        cartList = (List<Cart>) getIntent().getSerializableExtra("EXTRA_CART_DATA");
        if (cartList == null || cartList.isEmpty()) {
            finish();

            return;
        }

        ApiClient.instance
                .getAddressList()
                .enqueue(new AddressListCallback(this));

        adapter.setNewData(cartList);
        DecimalFormat df = new DecimalFormat("0.00");
        // Until the points box is checked, the amount due equals the full total, shown with two
        // decimals: 50 appears as ￥50.00.
        totalAmount = adapter.getSelectedTotalPrice();
        payableAmount = totalAmount;
        totalPriceText.setText(String.format(Locale.CHINA, "￥%s", df.format(payableAmount)));
        footerView.setTotalPrice(totalAmount);

        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Without a logged-in user the points option is never bound, so payableAmount stays equal
        // to totalAmount.
        User user = UserSession.instance.getUser();
        if (user == null) {
            return;
        }
        footerView.bindPoints(user.integration, (buttonView, isChecked) -> {

            if (isChecked) {
                int useIntegral = adapter.getSelectedIntegral();
                // Points come off the price one for one, capped at the order's allowance. With a
                // total of 50.00 and an allowance of 20, a user holding 8 points uses all 8 and
                // pays 42.00, while a user holding 30 uses 20 and pays 30.00.
                if (user.integration <= useIntegral) {//使用的积分数大于用户拥有的，则使用所有积分
                    footerView.setUsedPoints(user.integration);

                    payableAmount = Math.abs(totalAmount - user.integration);
                } else {//使用的积分小于用户拥有的，则使用订单上指定的积分
                    footerView.setUsedPoints(useIntegral);

                    payableAmount = Math.abs(totalAmount - useIntegral);
                }
            } else {
                // Unchecking restores the full total.
                payableAmount = totalAmount;
            }

            footerView.setTotalPrice(payableAmount);

            DecimalFormat df1 = new DecimalFormat("0.00");
            totalPriceText.setText(String.format(Locale.CHINA, "￥%s", df1.format(payableAmount)));
        });
    }

    public static void startPayment(OrderConfirmActivity activity, int payType, int orderId) {
        activity.requestPayment(payType, orderId);
    }

    /**
     * Asks the server to prepay the order for the chosen type. Type 1 passes the returned order
     * string to payWithOrderInfo, type 2 builds a wxApi request from the returned fields, and any
     * other type does nothing.
     */
    public final void requestPayment(int payType, int orderId) {
        ApiClient.instance
                .api
                .prepayOrder(orderId, payType)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        GenOrderBean data = (GenOrderBean) ((ApiBaseBean) result).data;
                        if (data == null) {
                            return;
                        }
                        if (payType == 1) {
                            startOrderInfoPayment(OrderConfirmActivity.this, data.result);
                        } else if (payType == 2) {
                            if (wxApi.isWXAppInstalled()) {
                                PayReq payReq = new PayReq();
                                payReq.appId = data.appid;
                                payReq.partnerId = data.partnerid;
                                payReq.prepayId = data.prepayid;
                                // The package value is fixed; every other field comes from the
                                // prepay response.
                                payReq.packageValue = "Sign=WXPay";
                                payReq.nonceStr = data.noncestr;
                                payReq.timeStamp = data.timestamp;
                                payReq.sign = data.sign;

                                wxApi.sendReq(payReq);
                            } else {
                                ActivityUtils.showToast("请先安装微信");
                            }
                        }
                    }
                });
    }

    public static void startOrderInfoPayment(OrderConfirmActivity activity, String orderInfo) {
        activity.payWithOrderInfo(orderInfo);
    }

    public final void payWithOrderInfo(String orderInfo) {
        // An empty order string starts no payment and leaves the screen open.
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        // Each outcome shows result 1 for success or 0 for cancel and failure, then closes this
        // activity.
        final AlipayHandler alipayHandler = new AlipayHandler(new PayCallback() {
            @Override
            public void onCancel() {
                super.onCancel();

                ActivityUtils.showResult(getApplicationContext(), 0);
                finish();
            }

            @Override
            public void onSuccess(String data) {
                ActivityUtils.showResult(getApplicationContext(), 1);

                finish();
            }

            @Override
            public void onFailure(String resultStatus, String result) {
                ActivityUtils.showResult(getApplicationContext(), 0);

                finish();
            }
        });

        // The pay call runs off the main thread; which thread the callbacks above run on depends
        // on AlipayHandler.
        new Thread(() -> alipayHandler.pay(this, orderInfo)).start();
    }

    @Override
    public void onPaySelected(int payType) {
        // Any exception thrown inside this block is caught below and dropped, so a failure while
        // building the body sends nothing and shows nothing.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("memberReceiveAddressId", headerView.getAddressId());
            jsonObject.put("note", footerView.getNotes());

            JSONArray productInfoList = new JSONArray();

            for (Cart cart : cartList) {
                JSONObject productInfo = new JSONObject();

                productInfo.put("cartItemId", cart.id);
                productInfo.put("productId", cart.productId);
                productInfo.put("quantity", cart.quantity);
                productInfo.put("skuId", cart.productSkuId);

                productInfoList.put(productInfo);
            }

            // Points are sent only when some were applied. With a 50.00 total and 42.00 payable,
            // useIntegration is 8.0.
            if (totalAmount - payableAmount > 0) {
                jsonObject.put("useIntegration", totalAmount - payableAmount);
            }

            jsonObject.put("productInfoList", productInfoList);
            jsonObject.put("payType", payType);

            // The dialog closes before the request is sent, whatever the request's outcome.
            if (payTypeDialog != null && payTypeDialog.isShowing()) {
                payTypeDialog.dismiss();
            }

            ApiClient.instance
                    .generateOrder(jsonObject.toString())
                    .enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The response data is read as the new order's integer id, which both the
                    // prepay request and the analytics event use.
                    int data = (Integer) ((ApiBaseBean) result).data;
                    startPayment(OrderConfirmActivity.this, payType, data);
                    // The reported amount is the displayed text with its currency sign, for
                    // example ￥42.00.
                    String amount = totalPriceText.getText().toString();
                    String payName = PayType.getName(payType);
                    String orderId = data + "";

                    Map<String, String> values = new HashMap<>();
                    values.put("platform", "android");
                    values.put("amount", amount);
                    values.put("paytype", payName);
                    values.put("orderid", orderId);

                    MobclickAgent.onEvent(RacoonApplication.instance.getApplicationContext(), "on_pay_req", values);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v == headerView) {
            // 0x111 is the request code that onActivityResult checks before reading the chosen
            // address.
            startActivityForResult(new Intent(this, AddressListActivity.class), 0x111);
        } else if (v.getId() == R.id.tv_submit_order) {
            // A value of -1 means no address has been bound yet, so the order cannot go ahead.
            if (headerView.getAddressId() == -1) {
                ActivityUtils.showToast("请选择收货地址");
            } else {
                // The dialog is created once and reused; the price is set on each show, so it
                // matches the current points choice.
                if (payTypeDialog == null) {
                    payTypeDialog = new PayDialog(this, this);
                }

                payTypeDialog.show();
                payTypeDialog.setPrice(payableAmount);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result for this request is read; anything else leaves the current
        // address in place.
        if (requestCode != 0x111 || resultCode != RESULT_OK) {
            return;
        }

        Address address = (Address) data.getSerializableExtra("address");

        if (address != null) {
            headerView.bind(address);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ObservableRegistry.getInstance().getObservable(CounterObservable.class).deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only arguments from CounterObservable are handled. A value of 0 shows the success result
        // and -2 the failure result; other values are ignored, and unlike the AlipayHandler path
        // the screen stays open.
        if (!(o instanceof CounterObservable) || arg == null) {
            return;
        }

        int message = (int) arg;

        if (message == 0) {
            ActivityUtils.showResult(getApplicationContext(), 1);
        } else if (message == -2) {
            ActivityUtils.showResult(getApplicationContext(), 0);
        }
    }
}
