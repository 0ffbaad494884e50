/*
 * Checks BaseFragment's lazy loading on the pages of a TabPagerAdapter. Page counts how often
 * initView and lazyLoad run. The pager builds the shown page and its neighbour, but lazyLoad must
 * run only for a page actually shown, and only once however often the user switches back to it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Counts the BaseFragment hooks per instance. It is public and static so the fragment manager
     * can recreate it.
     */
    public static class Page extends BaseFragment {
        int views;
        int loads;

        @Override
        public int getLayoutId() {
            return R.layout.layout_title_bar;
        }

        @Override
        public void initView(View view) {
            views++;
        }

        @Override
        public void lazyLoad() {
            loads++;
        }
    }

    @Test
    public void tabPagesLoadOnceWhenFirstShown() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        // The pager gets an id so the fragment transactions that add pages into it can find their
        // container.
        pager.setId(R.id.view_pager);
        activity.setContentView(pager);
        Page first = new Page();
        Page second = new Page();
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        adapter.titles = new String[]{"菜谱", "商城"};
        adapter.fragments = new ArrayList<Fragment>(Arrays.asList(first, second));
        pager.setAdapter(adapter);
        // Running posted work lets the pager create and attach its first pages before the counts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("商城", adapter.getPageTitle(1));
        assertEquals(1, first.loads);
        // The neighbouring page has its views built but stays unloaded until it is shown.
        assertEquals("the next page is built but not shown", 1, second.views);
        assertEquals(0, second.loads);

        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // The second page is shown twice and the first shown again, yet neither loads a second
        // time.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.loads);
        assertEquals(1, first.loads);
    }
}
