/*
 * Searches the shop by the keyword passed as an extra and checks the title, the single result and
 * paging. A scroll to the end triggers a second-page load; the server has nothing for that page,
 * so the list must keep its one item. Tapping that item must open goods detail with the product id
 * 3.
 */
package com.quavevex.racoonkitchen.module.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.AppTests;


@RunWith(RobolectricTestRunner.class)
public class ShopSearchResultActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTests.start();
    }

    @Test
    public void firstPageByPageNumberThenAnEmptySecondPage() throws Exception {
        // The intent has no component, because buildActivity supplies the class; only the keyword
        // extra matters here.
        Intent intent = new Intent().putExtra("cookbook_extra_name", "酱油");
        ShopSearchResultActivity activity = Robolectric.buildActivity(ShopSearchResultActivity.class, intent).setup().get();
        assertEquals("酱油", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // The server has exactly one product for this keyword.
        AppTests.await(() -> activity.goodsAdapter.getData().size() == 1);
        assertEquals("生抽酱油", activity.goodsAdapter.getData().get(0).name);

        // the load-more row asks for page 2, which the server has empty: the list keeps its one item
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Scrolling to the last position brings the load-more row into view, which asks for the
        // next page.
        list.scrollToPosition(activity.goodsAdapter.getItemCount() - 1);
        // pageOffset reaching 10 with refreshing over marks the second request as sent and
        // settled.
        AppTests.await(() -> activity.pageOffset == 10 && !activity.refreshLayout.isRefreshing());
        // The pause gives the empty second page time to arrive before the size check; without it
        // the check could pass before that response is applied.
        Thread.sleep(200);
        AppTests.await(() -> activity.goodsAdapter.getData().size() == 1);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The tap must open the detail with the product id as a long extra.
        assertEquals(3L, detail.getLongExtra("EXTRA_DATA_ID", -1));
    }
}
