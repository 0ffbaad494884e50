/*
 * Shared setup for the order tests. start resets the server through AppTests, logs in a user and
 * sets the Alipay answer. The other methods call the API directly to seed that user's data:
 * addDefaultAddress saves an address, cart fills the cart, order places an unpaid order and
 * notifyPaid marks an order paid. order calls addDefaultAddress itself, so every order adds a new
 * address. Everything runs synchronously with execute, and must come after start.
 */
package com.quavevex.racoonkitchen.module.shop;

import com.alipay.sdk.app.PayTask;
import com.quavevex.racoonkitchen.module.shop.bean.Address;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;

import java.util.ArrayList;

import app.AppTests;
import app.core.UserSession;
import app.json.core.JsonUtils;
import app.network.ServerConfig;
import app.order.api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Test helper of the orders tests: a seeded user's address, cart and orders on the server stand-in. */
public final class OrderTests {

    /** Server stand-in, user 1 logged in, and billing that answers unpaid. */
    public static void start() throws Exception {
        AppTests.start();
        // The session's user id set here is what cart sends with its add call.
        AppTests.login("13800000001");
        // Every test starts with unpaid answers; a test that wants paid must set the status itself
        // after start.
        PayTask.resultStatus = "4000";
    }

    /** Saves a default address in 湖北省 武汉市 江汉区; returns its id. */
    public static long addDefaultAddress(String name) throws Exception {
        Address a = new Address();
        a.name = name;
        a.phoneNumber = "13900000000";
        a.province = "湖北省";
        a.city = "武汉市";
        a.region = "江汉区";
        a.detailAddress = "解放大道1号";
        a.defaultStatus = 0;
        // The response's data is read through Number, so the id converts to long whatever numeric
        // type the JSON parsing gave it.
        return ((Number) ApiClient.instance.addAddress(JsonUtils.toJson(a).toString()).execute().body().data).longValue();
    }

    /** One bottle of goods 3 put into the cart; returns the cart. */
    public static ArrayList<Cart> cart() throws Exception {
        // Product 3, sku 31 and quantity 1, the same line that order writes into its JSON. The
        // user id goes as a string, built by concatenation.
        ApiClient.instance.api.addToCart("" + UserSession.instance.getUserId(), 3, 31, 1).execute();
        // Copied into an ArrayList, the type the confirm screen's cart extra is put with.
        return new ArrayList<>(ApiClient.instance.api.getCartList().execute().body().data);
    }

    /** An unpaid Alipay order of one bottle; returns its id. */
    public static int order() throws Exception {
        long address = addDefaultAddress("王五");
        // The JSON is built by hand: the new address id, an empty note, payType 1 and a single
        // product line.
        String json = "{\"memberReceiveAddressId\":" + address + ",\"note\":\"\",\"payType\":1,"
                + "\"productInfoList\":[{\"productId\":3,\"quantity\":1,\"skuId\":31}]}";
        return ApiClient.instance.generateOrder(json).execute().body().data;
    }

    /** The payment provider's notice to the server that the order is paid. */
    public static void notifyPaid(int orderId) throws Exception {
        // The pay notice is keyed by the order's serial number, so that number is fetched from the
        // detail by id.
        String orderSn = ApiClient.instance.api.getOrderDetail(orderId).execute().body().data.orderSn;
        // The serial number goes in the query string, and the POST carries an empty body.
        Request request = new Request.Builder().url(ServerConfig.baseUrl() + "pay/notify?out_trade_no=" + orderSn)
                .post(RequestBody.create(new byte[0])).build();
        // A separate OkHttpClient sends the call outside ApiClient. The response is closed, since
        // only the server's side effect matters.
        new OkHttpClient().newCall(request).execute().close();
    }

    /**
     * Holds only static helpers, so no instances can be made.
     */
    private OrderTests() {
    }
}
