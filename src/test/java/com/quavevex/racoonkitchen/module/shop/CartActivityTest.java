/*
 * Checks the cart screen's selection, totals, quantity change, delete, reload and checkout against
 * the backend that AppTests.start prepares, and its redirect when logged out. The main test fills
 * a cleared cart through the API with two lines. It then compares the screen's totals and the
 * server's cart after each step. Row actions go through tap, which clicks a child view of a
 * laid-out row.
 */
package com.quavevex.racoonkitchen.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.AppTests;
import app.core.UserSession;
import app.order.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = RacoonApplication.class)
public class CartActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTests.start();
    }

    /**
     * The row's holder must already exist; the callers await the data before tapping.
     */
    private static void tap(CartActivity activity, int row, int id) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    @Test
    public void selectionTotalsQuantityDeleteAndCheckout() throws Exception {
        User user = AppTests.login("13800000002");
        AppTests.clearCart();
        // The second line is SKU 31 with a count of 2, which the later + step raises to 3.
        ApiClient.instance.api.addToCart(String.valueOf(user.id), 1, 11, 1).execute();
        ApiClient.instance.api.addToCart(String.valueOf(user.id), 3, 31, 2).execute();

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppTests.await(() -> activity.adapter.getData().size() == 2 && !activity.refreshLayout.isRefreshing());
        // The two lines total ￥1738.80, and the points view shows ￥110 less plus 110 points.
        assertEquals("￥1738.80", activity.totalPriceView.getText().toString());
        assertEquals("￥1628.80+110积分", activity.pointsView.getText().toString());

        // a row tap leaves it out of the totals; select all takes it back
        RecyclerView list = activity.findViewById(R.id.recycleView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Leaving the first row out drops the total to ￥39.80. So the first row is 1738.80 − 39.80
        // = ￥1699.00, and the second is 2 × ￥19.90.
        assertEquals("￥39.80", activity.totalPriceView.getText().toString());
        assertFalse(activity.selectAllBox.isChecked());
        activity.selectAllBox.performClick();
        assertTrue(activity.selectAllBox.isChecked());
        assertEquals("￥1738.80", activity.totalPriceView.getText().toString());

        // + on the second row: 3 bottles, here and on the server
        tap(activity, 1, R.id.plus_button);
        // One more bottle at ￥19.90 gives 1738.80 + 19.90 = ￥1758.70; the server's count is
        // awaited because it updates after the screen does.
        assertEquals("￥1758.70", activity.totalPriceView.getText().toString());
        AppTests.await(() -> quantityOnServer(31) == 3);

        // delete the first row
        tap(activity, 0, R.id.iv_del);
        AppTests.await(() -> activity.adapter.getData().size() == 1);
        assertEquals(1, ApiClient.instance.api.getCartList().execute().body().data.size());
        // Only the second line is left: 3 × ￥19.90 = ￥59.70.
        assertEquals("￥59.70", activity.totalPriceView.getText().toString());

        // a pull reloads the cart from the server
        AppTests.pull(activity.refreshLayout);
        AppTests.await(() -> !activity.refreshLayout.isRefreshing());
        // The reloaded line keeps the count of 3 set through +.
        assertEquals(3, activity.adapter.getData().get(0).quantity);

        // checkout hands the chosen lines to the order screen
        activity.checkoutButton.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quavevex.racoonkitchen.module.shop.OrderConfirmActivity", order.getComponent().getClassName());
        // The chosen lines travel as an ArrayList Serializable, hence the unchecked cast.
        ArrayList<Cart> lines = (ArrayList<Cart>) order.getSerializableExtra("EXTRA_CART_DATA");
        assertEquals(31L, lines.get(0).productSkuId);
    }

    @Test
    public void loggedOutGoesToLogin() throws Exception {
        UserSession.instance.logout();
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // A logged-out open shows the expiry toast and starts the login screen.
        assertEquals("未登录或登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quavevex.racoonkitchen.module.mine.LoginRegActivity", login.getComponent().getClassName());
    }

    /**
     * Reads SKU skuId's count from the server's cart, or 0 when the SKU is absent; any call
     * failure is rethrown unchecked rather than read as a count.
     */
    private static int quantityOnServer(long skuId) {
        try {
            List<Cart> cart = ApiClient.instance.api.getCartList().execute().body().data;
            for (Cart c : cart) {
                if (c.productSkuId == skuId) {
                    return c.quantity;
                }
            }
            return 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
