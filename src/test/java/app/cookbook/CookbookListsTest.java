/*
 * Tests the two cookbook list fragments, each hosted in a bare BaseActivity under Robolectric,
 * against the backend that AppTests and the repositories reach. Every test first calls
 * AppTests.start and logs in, and every later call depends on that. The first test seeds cookbooks
 * and checks paging by tens, the like button, pull-to-refresh and the detail intent. It then swaps
 * the repository's service for a proxy that always reads a far page, which forces an empty result.
 * The second test follows one user and checks that the followed list holds only that user's dishes
 * and which screen a tap opens.
 */
package app.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CookbookDetail2Activity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookVideoActivity;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import app.AppTests;
import app.cookbook.api.CookbookRepository;
import app.cookbook.api.CookbookService;
import app.cookbook.detail.CookbookListFragment;
import app.cookbook.detail.CookbookListFragment2;
import app.garnenex.api.GarnenexRepository;
import app.ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class CookbookListsTest {

    @Test
    public void recommendedListPagesLikesAndRefreshes() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        // Six more cookbooks under this account; the paging step below counts on the list holding
        // more than one page of ten.
        for (int i = 0; i < 6; i++) {
            RecipeTests.addCookbook("推荐" + i);
        }
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CookbookListFragment list = new CookbookListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Waiting for exactly ten means the first page has fully arrived before the test scrolls.
        AppTests.await(() -> list.adapter.getData().size() == 10);

        // The end of the first page asks for the next one.
        list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
        AppTests.await(() -> list.adapter.getData().size() > 10);

        list.recyclerView.scrollToPosition(0);
        // Idling the main looper lets the RecyclerView lay out row 0, so findViewByPosition(0)
        // returns a view rather than null.
        shadowOf(Looper.getMainLooper()).idle();
        Cookbook first = list.adapter.getData().get(0);
        TextView likes = list.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.cookbook_like_am);
        likes.performClick();
        // The tag turns to "like" once the like call has finished, and only then is the count text
        // checked, for example 4 likes before the click must read "5".
        AppTests.await(() -> "like".equals(likes.getTag()));
        assertEquals(String.valueOf(first.likes + 1), likes.getText().toString());

        AppTests.pull(list.refreshLayout);
        // A refresh reloads only the first page, so the size drops back to ten, and the liked dish
        // now comes back from the server with isPraise set.
        AppTests.await(() -> list.adapter.getData().size() == 10 && list.adapter.getData().get(0).isPraise);

        list.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CookbookDetail2Activity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped index, here 0, and a flag telling it that it may load
        // more pages.
        assertEquals(0, detail.getIntExtra("EXTRA_COOKBOOK_INDEX", -1));
        assertTrue(detail.getBooleanExtra("EXTRA_COOKBOOK_LOADMORE", false));

        // An empty first page (the list read past its end) empties the list and stops the spinner.
        CookbookService service = CookbookRepository.INSTANCE.service;
        // Only getRecommendDishes is rerouted, to page 100000 with size 10 whatever the caller
        // asked, so every refresh gets an empty page; all other methods pass through to the real
        // service.
        CookbookRepository.INSTANCE.service = (CookbookService) Proxy.newProxyInstance(CookbookService.class.getClassLoader(),
                new Class[]{CookbookService.class}, (proxy, method, args) -> method.getName().equals("getRecommendDishes")
                        ? service.getRecommendDishes(100000, 10) : method.invoke(service, args));
        try {
            // The spinner is turned on first, so the wait below proves that the empty result is
            // what turns it off.
            list.refreshLayout.setRefreshing(true);
            AppTests.pull(list.refreshLayout);
            AppTests.await(() -> list.adapter.getData().isEmpty() && !list.refreshLayout.isRefreshing());
        } finally {
            // Restored in finally, so a failed wait still leaves the real service for later tests
            // in the same process.
            CookbookRepository.INSTANCE.service = service;
        }
    }

    @Test
    public void pageListShowsTheFollowedCooksDishes() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        GarnenexRepository.instance.focusUser(1).execute();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CookbookListFragment2 list = new CookbookListFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        AppTests.await(() -> !list.adapter.getData().isEmpty());
        for (Cookbook cookbook : list.adapter.getData()) {
            assertEquals(1, cookbook.user_id);
        }
        int shown = list.adapter.getData().size();

        // A tap opens one screen: the video screen for a video dish, the detail pages for the others.
        for (int i = 0; i < shown; i++) {
            list.recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.recyclerView.getLayoutManager().findViewByPosition(i).performClick();
            Class<?> opened = list.adapter.getData().get(i).isVideo == 1 ? CookbookVideoActivity.class : CookbookDetail2Activity.class;
            assertEquals(opened.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(host).getNextStartedActivity());
        }

        GarnenexRepository.instance.cancelFocus(1).execute();
        AppTests.pull(list.refreshLayout);
        AppTests.await(() -> list.adapter.getData().isEmpty());
        assertTrue(shown > 0);
    }
}
