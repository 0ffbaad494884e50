/*
 * Checks the goods detail screen: its header and related list for a known item, adding to cart and
 * buying through the SKU dialog, and the points reward for staying on the screen. Each test logs
 * in the same account with an empty cart, so cart lines can be compared by position. The second
 * test runs the lifecycle with no id and loads an unknown id, to show the screen stays empty.
 */
package com.quavevex.racoonkitchen.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.AppTests;
import app.mine.api.MineApiClient;
import app.order.api.ApiClient;
import app.order.view.SkuSelectDialog;
import com.quavevex.racoonkitchen.module.shop.view.TagGroupView;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        AppTests.clearCart();
    }

    /** Picks the value at index in the dialog's first SKU row and confirms. */
    private static void choose(int index) {
        // The dialog opened by the last tap is the latest one. In the data used here, index 1 in
        // its first SKU row gives SKU 12 and index 0 gives SKU 11.
        SkuSelectDialog dialog = (SkuSelectDialog) ShadowDialog.getLatestDialog();
        TagGroupView row = (TagGroupView) dialog.skuContainer.getChildAt(0);
        row.tagFlowLayout.getChildAt(index).performClick();
        dialog.findViewById(R.id.standard_add_btn).performClick();
    }

    @Test
    public void detailRelatedGoodsButtonsAndBrowseReward() throws Exception {
        // Points are read before the screen opens, for the browse reward check at the end.
        int points = MineApiClient.instance.api.loadMyInfo().execute().body().data.integration;
        Intent intent = new Intent().putExtra("EXTRA_DATA_ID", 1L);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();

        // The two adapter entries are the related goods loaded with item 1.
        AppTests.await(() -> activity.adapter.getData().size() == 2);
        assertEquals("智能炒菜机", activity.headerView.nameView.getText().toString());
        assertEquals("￥1699.0", activity.headerView.promotionPriceView.getText().toString());
        assertEquals("￥1999.0", activity.headerView.priceView.getText().toString());
        // The original price is struck through beside the promotion price.
        assertTrue((activity.headerView.priceView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("销量: 120", activity.headerView.saleView.getText().toString());
        assertEquals(2, activity.headerView.bannerView.getList().size());
        assertEquals(1, activity.headerView.picsContainer.getChildCount());
        // the loaded goods, SKUs and all, goes into an intent as a Serializable
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel serializes the goods extra, which throws if any nested
        // object is not Serializable; the parcel is recycled straight after.
        new Intent().putExtra("goods", activity.goods).writeToParcel(parcel, 0);
        parcel.recycle();

        // add to cart: the chosen SKU is added and the screen says so
        activity.findViewById(R.id.tv_add_shopping_cart).performClick();
        choose(1);
        AppTests.await(() -> "添加到购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Add to cart stays on the screen, so no activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        List<Cart> cart = ApiClient.instance.api.getCartList().execute().body().data;
        assertEquals(1, cart.size());
        assertEquals(12L, cart.get(0).productSkuId);

        // buy now: the item is added, then the cart opens
        activity.findViewById(R.id.tv_buy).performClick();
        choose(0);
        AppTests.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        cart = ApiClient.instance.api.getCartList().execute().body().data;
        assertEquals(2, cart.size());
        // Buy now adds SKU 11 as the second line and then opens the cart, which is why the start
        // is awaited.
        assertEquals(11L, cart.get(1).productSkuId);

        // The cart icon opens the cart directly.
        activity.findViewById(R.id.tv_shopping_cart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // ten seconds on the screen earn the browse reward
        for (int i = 0; i < 60 && MineApiClient.instance.api.loadMyInfo().execute().body().data.integration == points; i++) {
            Thread.sleep(250);
        }
        assertNotEquals(points, MineApiClient.instance.api.loadMyInfo().execute().body().data.integration);
    }

    @Test
    public void missingOrUnknownGoodsLeavesAnEmptyScreenThatCanBeLeft() throws Exception {
        // no id: nothing loads, and leaving and coming back is quiet
        Robolectric.buildActivity(GoodsDetailActivity.class).setup().pause().stop().restart().start().resume().pause().stop().destroy();

        // an id that the shop does not have: the reply holds no goods
        Intent intent = new Intent().putExtra("EXTRA_DATA_ID", 999L);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The pause lets the background reply arrive; idling the main looper then runs the
        // callbacks it posted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown id leaves goods null and the header name blank.
        assertNull(activity.goods);
        assertEquals("", activity.headerView.nameView.getText().toString());
    }
}
