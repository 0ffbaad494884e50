/*
 * Drives the confirm screen from a real cart through to payment, against the server the tests log
 * into. The first test covers a submit with no address, picking an address through the address
 * list, and an Alipay answer left at unpaid. The second test covers an Alipay answer of paid. The
 * third covers a WeChat result that arrives through the entry screen. In every case the screen
 * under test finishes and the next activity started from the application is the orders screen,
 * with the status tab chosen by the payment outcome. The server's order and cart lists are then
 * queried to confirm the order was stored.
 */
package com.quavevex.racoonkitchen.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.module.shop.bean.Address;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;
import com.quavevex.racoonkitchen.module.shop.bean.Order;
import com.quavevex.racoonkitchen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.AppTests;
import app.order.api.ApiClient;
import app.order.view.PayDialog;

/** Confirming the cart's goods, and the payment results that follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RacoonApplication.class)
public class OrderConfirmActivityTest {
    /**
     * The orders screen is started from the application context, not from the activity, so the
     * started intent is read from the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        OrderTests.start();
    }

    /**
     * Returns the screen after setup; its address and goods may still be loading.
     */
    private OrderConfirmActivity confirm(ArrayList<Cart> cart) {
        Intent intent = new Intent(app, OrderConfirmActivity.class).putExtra("EXTRA_CART_DATA", cart);
        return Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void confirmNeedsAnAddressThenOrdersAndAnUnpaidAlipayOpensTheUnpaidTab() throws Exception {
        // Every saved address is removed first, so the screen opens with no address and submit has
        // nothing to fall back on.
        for (Address old : ApiClient.instance.api.getAddressList().execute().body().data) {
            ApiClient.instance.api.deleteAddress(old.id).execute();
        }
        OrderConfirmActivity activity = confirm(OrderTests.cart());
        // The condition already holds; the call is made only for its effect of running the
        // screen's pending work through AppTests.await before the first tap.
        AppTests.await(() -> true);

        activity.findViewById(R.id.tv_submit_order).performClick();
        // With no address chosen, submit only shows this toast and never creates the pay dialog.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(activity.payTypeDialog);

        // another address is picked from the address list
        long id = OrderTests.addDefaultAddress("张三");
        activity.headerView.performClick();
        // The header tap must start the address list for a result; the result delivered below is
        // what sets the header's address id.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        // All older addresses were deleted, so the first entry is the one just added.
        Address picked = ApiClient.instance.api.getAddressList().execute().body().data.get(0);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", picked));
        assertEquals(id, activity.headerView.getAddressId());

        activity.findViewById(R.id.tv_submit_order).performClick();
        PayDialog dialog = activity.payTypeDialog;
        // Code 1 matches the payType 1 that OrderTests.order sends for an Alipay order, so the
        // dialog has picked Alipay before confirm is tapped.
        AppTests.await(() -> dialog.payAdapter.getSelectedCode() == 1);
        dialog.findViewById(R.id.pay_confirm).performClick();

        // setUp left the Alipay answer at unpaid, so the screen must finish and open the orders
        // screen on tab 0.
        AppTests.await(activity::isFinishing);
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("EXTRA_ORDER_TYPE", -1));
        // The query uses 0, the same value as the unpaid tab's extra, and its first order must
        // carry the receiver of the picked address.
        List<Order> unpaid = ApiClient.instance.api.getMyOrders(0, 1, 10).execute().body().data;
        assertEquals("张三", unpaid.get(0).receiverName);
        // Placing the order also empties the server's cart.
        assertTrue(ApiClient.instance.api.getCartList().execute().body().data.isEmpty());
    }

    @Test
    public void paidAlipayTellsTheServerShowsItsMessageOnceAndOpensThePaidTab() throws Exception {
        long address = OrderTests.addDefaultAddress("赵六");
        OrderConfirmActivity activity = confirm(OrderTests.cart());
        AppTests.await(() -> activity.headerView.getAddressId() == address);
        // Set after the screen has loaded, so only this payment answers paid. Toasts are reset so
        // the count below measures the payment's messages alone.
        PayTask.resultStatus = "9000";
        ShadowToast.reset();
        activity.findViewById(R.id.tv_submit_order).performClick();
        PayDialog dialog = activity.payTypeDialog;
        AppTests.await(() -> dialog.payAdapter.getSelectedCode() == 1);
        dialog.findViewById(R.id.pay_confirm).performClick();

        AppTests.await(activity::isFinishing);
        // Exactly one toast, so the success message is not shown twice by the two paths that see
        // the paid result.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(1, orders.getIntExtra("EXTRA_ORDER_TYPE", -1));
        // The order is now listed under 1, the paid tab's value, which shows the server was told
        // of the payment.
        assertEquals("赵六", ApiClient.instance.api.getMyOrders(1, 1, 10).execute().body().data.get(0).receiverName);
    }

    @Test
    public void weChatsResultReachesTheWaitingScreenThroughTheEntryScreen() throws Exception {
        OrderTests.addDefaultAddress("李四");
        OrderConfirmActivity activity = confirm(OrderTests.cart());

        // WeChat sends the result of the payment to the app's entry screen.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        // An errCode of 0 is written into the bundle together with the other response fields, and
        // the bundle is then sent through the library's messaging call.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The library starts the entry screen from the application context; that intent is built
        // into a real activity here.
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();

        // The entry screen finishes right after handling the result, having shown the success
        // toast and started the orders screen.
        assertTrue(entry.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("EXTRA_ORDER_TYPE", -1));
        // Opening that intent confirms the orders screen itself honours the extra and selects page
        // 1.
        assertEquals(1, Robolectric.buildActivity(OrderActivity.class, orders).setup().get().viewPager.getCurrentItem());
        // The confirm screen is finished by hand, because the WeChat result never went through it.
        activity.finish();
    }
}
