/*
 * Tests SkuSelectDialog's property choice with the details of product 1 fetched from the test
 * server. bindGoods must follow show, and it fills skuContainer with one TagGroupView per
 * property. Each click on a tag value recomputes the matching SKU and updates the price, stock and
 * points texts. Confirm passes the chosen SKU id to the listener and closes the dialog, but only
 * when every property has a value that some SKU has. Otherwise it shows a toast and stays open.
 */
package app.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.AppTests;
import app.order.api.ApiClient;
import app.ui.BaseActivity;
import com.quavevex.racoonkitchen.module.shop.view.TagGroupView;

@RunWith(RobolectricTestRunner.class)
public class SkuSelectDialogTest {

    @Before
    public void setUp() throws Exception {
        AppTests.start();
    }

    @Test
    public void choosingAValuePicksTheSkuAndConfirmNeedsAFullChoice() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Goods goods = ApiClient.instance.api.getProductDetails(1).execute().body().data;
        // A one-element array lets the lambda write the confirmed id; -1 means confirm never
        // reached the listener.
        long[] confirmed = {-1};
        SkuSelectDialog dialog = new SkuSelectDialog(host, skuId -> confirmed[0] = skuId);
        dialog.show();
        dialog.bindGoods(goods);

        // Colour is the first property group, and product 1 offers two values for it.
        TagGroupView colours = (TagGroupView) dialog.skuContainer.getChildAt(0);
        assertEquals("颜色", colours.getPropertyName());
        assertEquals(2, colours.tagFlowLayout.getChildCount());

        // nothing chosen: confirm says what is missing
        dialog.findViewById(R.id.standard_add_btn).performClick();
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, confirmed[0]);
        assertTrue(dialog.isShowing());

        // 黑色 picks SKU 12 with its price, stock and points; the other value is let go
        colours.tagFlowLayout.getChildAt(0).performClick();
        // Clicking the second value deselects the first, so only one value per property is chosen.
        colours.tagFlowLayout.getChildAt(1).performClick();
        assertFalse(colours.tagFlowLayout.getChildAt(0).isSelected());
        // Price and stock show the chosen SKU; the points line shows its price after points plus
        // the points needed.
        assertEquals("￥1799.0", ((TextView) dialog.findViewById(R.id.standard_price)).getText().toString());
        assertEquals("库存：20", ((TextView) dialog.findViewById(R.id.standard_stock)).getText().toString());
        assertEquals("￥1699.0+100积分", ((TextView) dialog.findViewById(R.id.standard_points)).getText().toString());

        dialog.findViewById(R.id.standard_add_btn).performClick();
        assertEquals(12, confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aValueThatNoSkuHasIsNotConfirmedAsTheSkuBeforeIt() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Goods goods = ApiClient.instance.api.getProductDetails(1).execute().body().data;
        // With the first SKU gone, the first colour value still shows but matches no SKU.
        goods.skuList.remove(0); // 白色 has no SKU left, 黑色 is SKU 12
        long[] confirmed = {-1};
        SkuSelectDialog dialog = new SkuSelectDialog(host, skuId -> confirmed[0] = skuId);
        dialog.show();
        dialog.bindGoods(goods);

        TagGroupView colours = (TagGroupView) dialog.skuContainer.getChildAt(0);
        colours.tagFlowLayout.getChildAt(1).performClick();
        // The second value (SKU 12) is chosen first, then the one without a SKU, so the test
        // checks that SKU 12 is not kept as the choice.
        colours.tagFlowLayout.getChildAt(0).performClick();
        dialog.findViewById(R.id.standard_add_btn).performClick();
        // Confirm refuses with a toast, leaves the listener uncalled and keeps the dialog open.
        assertEquals("sku属性选择异常", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, confirmed[0]);
        assertTrue(dialog.isShowing());
    }
}
