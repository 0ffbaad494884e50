/*
 * Exercises the shop tab, GoodsListFragment, in a bare BaseActivity against the data that
 * AppTests.start sets up. A single test walks through the banner and category header, the goods
 * list and its paging, category switching, pull to refresh, item, search and scan navigation, and
 * an empty category reply. Each step depends on the state the one before it left, for example the
 * selected category, so the steps must stay in this order.
 */
package app.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.ShopSearchResultActivity;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.quavevex.racoonkitchen.module.shop.bean.GoodsClass;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.AppTests;
import app.order.banner.BannerData;
import app.ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class GoodsListFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTests.start();
    }

    /**
     * Reduces goods to their names so a whole list can be compared as one string.
     */
    private static List<String> names(List<Goods> goods) {
        List<String> names = new ArrayList<>();
        for (Goods g : goods) {
            names.add(g.name);
        }
        return names;
    }

    @Test
    public void bannerCategoriesGoodsPagingSearchAndScan() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GoodsListFragment tab = new GoodsListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // banner of the recommended goods, the category grid, the first category's goods
        AppTests.await(() -> tab.goodsAdapter.getData().size() == 2 && tab.headerView.bannerPager.getList() != null);
        List<BannerData> banner = tab.headerView.bannerPager.getList();
        assertEquals(2, banner.size());
        assertEquals(1, banner.get(0).bannerId);
        assertEquals(2, tab.headerView.categoryAdapter.getCount());
        assertEquals("[智能炒菜机, 电饭煲]", names(tab.goodsAdapter.getData()).toString());
        // scrolled to the end, the list asks for the next page, which is empty
        tab.recyclerView.scrollToPosition(tab.goodsAdapter.getItemCount() - 1);
        // Reaching the last item triggers a load of page 2. That page is empty, so the list keeps
        // its 2 items and the index stays at 2.
        AppTests.await(() -> tab.pageIndex == 2 && !tab.refreshLayout.isRefreshing());
        assertEquals(2, tab.goodsAdapter.getData().size());

        // a category tap shows that category's goods; a pull reloads page 1
        tab.headerView.gridView.performItemClick(null, 1, 1);
        AppTests.await(() -> names(tab.goodsAdapter.getData()).toString().equals("[生抽酱油, 花椒粉]"));
        AppTests.pull(tab.refreshLayout);
        // A pull resets the page index to 1 before its reply arrives, and the list keeps the
        // selected category.
        assertEquals(1, tab.pageIndex);
        AppTests.await(() -> !tab.refreshLayout.isRefreshing());
        assertEquals("[生抽酱油, 花椒粉]", names(tab.goodsAdapter.getData()).toString());

        // a tap on a goods item opens its detail
        tab.recyclerView.findViewHolderForAdapterPosition(tab.goodsAdapter.getHeaderLayoutCount()).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("com.quavevex.racoonkitchen.module.shop.GoodsDetailActivity", detail.getComponent().getClassName());
        // The first goods of the selected category carries id 3, passed as a long extra.
        assertEquals(3L, detail.getLongExtra("EXTRA_DATA_ID", -1));

        // search: an empty word is refused, a word opens the results
        tab.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(tab.searchInput.getError());
        tab.searchInput.setText("酱油");
        tab.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("酱油", search.getStringExtra("cookbook_extra_name"));

        // the scan button asks the scanner for a result
        host.findViewById(R.id.category_scan_btn).performClick();
        // The scan is started for a result, so it appears in the for-result record, not among
        // plain started activities.
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(256, scan.requestCode);

        // a category list that comes back empty leaves the grid and the goods as they are
        ApiBaseBean<List<GoodsClass>> none = new ApiBaseBean<>();
        none.data = new ArrayList<>();
        new CategoryLoadCallback(tab).onSuccess(none);
        assertEquals(2, tab.headerView.categoryAdapter.getCount());
        assertEquals("[生抽酱油, 花椒粉]", names(tab.goodsAdapter.getData()).toString());
    }
}
