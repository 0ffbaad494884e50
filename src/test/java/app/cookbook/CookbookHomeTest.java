/*
 * Robolectric test of the cookbook home tab in MainActivity. It waits for the header's banner,
 * season block, recommended configs and goods to load from the test server. It then taps each
 * entry point and checks which activity starts and with which extras. tapped() pairs a click with
 * the next started intent, so each tap must start exactly one activity before the next one is
 * checked.
 */
package app.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dalmevik.enjoy.jaxclicent.DeviceSelectActivity;
import com.quavevex.racoonkitchen.MainActivity;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CookbookCategoryList2Activity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookDetail2Activity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookSearchResultActivity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookSpecialActivity;
import com.quavevex.racoonkitchen.module.cookbook.CreateNewCookbookActivity;
import com.quavevex.racoonkitchen.module.cookbook.news.ToutiaoActivity;
import com.quavevex.racoonkitchen.module.cookbook.view.CookbookHomeHeaderView;
import com.quavevex.racoonkitchen.module.shop.GoodsDetailActivity;
import com.quavevex.racoonkitchen.module.wifi.WifiClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppTests;
import app.cookbook.detail.CookbookListFragment;
import app.cookbook.detail.CookbookListFragment2;
import app.cookbook.ui.CookbookHomeFragment;

@RunWith(RobolectricTestRunner.class)
public class CookbookHomeTest {

    /**
     * getNextStartedActivity removes the intent it returns, so taps are checked in order; a click
     * that starts nothing gives null and the test fails with NullPointerException.
     */
    static Intent tapped(MainActivity main, View view, Class<?> expected) {
        view.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void headerShowsBannerSeasonGoodsAndOpensEveryScreen() throws Exception {
        AppTests.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CookbookHomeFragment home = (CookbookHomeFragment) main.fragments.get(0);
        CookbookHomeHeaderView header = home.headerView;
        // The page that opens first is 推荐, with the recommended dishes; 关注 holds the followed cooks' dishes.
        assertEquals("推荐", home.tabLayout.getTabAt(home.viewPager.getCurrentItem()).getText());
        // The recommended list must load before the header checks.
        CookbookListFragment recommended = (CookbookListFragment) home.pagerAdapter.getItem(1);
        assertTrue(home.pagerAdapter.getItem(0) instanceof CookbookListFragment2);
        AppTests.await(() -> !recommended.adapter.getData().isEmpty());
        AppTests.await(() -> header.banners != null && header.goodsAdapter.getCount() > 0
                && !header.configAdapter.getData().isEmpty());
        // Expects two banners, a visible season block and three config entries from the test
        // server's data.
        assertEquals(2, header.banner.getList().size());
        assertEquals(View.VISIBLE, header.seasonLayout.getVisibility());
        assertEquals(3, header.configAdapter.getData().size());
        // Idled twice, since tasks run in the first pass may post more.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        // The banner's first child is its ViewPager, and its page 0 opens a cookbook detail.
        ViewPager pages = (ViewPager) header.banner.getChildAt(0);
        tapped(main, pages.getChildAt(0), CookbookDetail2Activity.class);
        Intent season = tapped(main, header.seasonImage, CookbookSpecialActivity.class);
        // The season entry uses type 1 and carries the season's name; the popular button below
        // uses type 2.
        assertEquals(1, season.getIntExtra("cookbook_extra_type", 0));
        assertEquals("冬季", season.getStringExtra("cookbook_extra_name"));
        tapped(main, header.configRecycler.getLayoutManager().findViewByPosition(0), CookbookDetail2Activity.class);
        // performItemClick calls the grid's item listener for position 0, as a tap would.
        header.goodsGrid.performItemClick(header.goodsGrid.getChildAt(0), 0, 0);
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());

        header.searchEdit.setText("番茄");
        // The keyboard's search action sends the typed keyword as cookbook_extra_name, the same
        // extra that openSearch sets.
        header.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(CookbookSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("番茄", search.getStringExtra("cookbook_extra_name"));

        tapped(main, header.deviceButton, DeviceSelectActivity.class);
        // A long press on the device button opens the Wi-Fi client instead of the device list.
        header.deviceButton.performLongClick();
        assertEquals(WifiClientActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapped(main, header.newsButton, ToutiaoActivity.class);
        tapped(main, header.categoryButton, CookbookCategoryList2Activity.class);
        Intent popular = tapped(main, header.popularButton, CookbookSpecialActivity.class);
        assertEquals(2, popular.getIntExtra("cookbook_extra_type", 0));

        // The "more" menu: its entries reach the listener.
        header.moreButton.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Choosing create-new starts the editor and closes the menu.
        tapped(main, menu.findViewById(R.id.popup_menu_create_new), CreateNewCookbookActivity.class);
        assertFalse(menu.isShowing());
    }
}
