/*
 * Drives the cookbook list screens under Robolectric: the two-column category screen, the special
 * and search lists, the collect list and the recently watched list. Each test starts the app with
 * AppTests.start and builds its activity through the full lifecycle with setup(). It then polls
 * with AppTests.await until the adapter holds the expected rows, because the data arrives
 * asynchronously. Scroll and touch steps idle the main looper afterwards so that layout and scroll
 * callbacks have run before anything is asserted. Tests that depend on a user log in with an
 * account string before the screen is built.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppTests;
import app.cookbook.RecipeTests;
import app.cookbook.api.CookbookRepository;

@RunWith(RobolectricTestRunner.class)
public class CookbookListScreensTest {

    @Test
    public void categoryColumnsFollowEachOtherAndOpenTheCategorysCookbooks() throws Exception {
        AppTests.start();
        CookbookCategoryList2Activity screen = Robolectric.buildActivity(CookbookCategoryList2Activity.class).setup().get();
        // two groups of two: header, 2 items, header, 2 items
        AppTests.await(() -> screen.rightAdapter.getData().size() == 6 && screen.leftAdapter.getData().size() == 2);

        // With the right list scrolled to the second group's first dish, the left one selects that group.
        screen.rightRecycler.getLayoutParams().height = 40;
        // Fixing the list at 40 px tall keeps it short, so a scroll changes which row is first
        // visible. With the layout in the comment above, position 0 is the first header, 1 and 2
        // are its dishes, 3 is the second header, and 4 is the second group's first dish, which is
        // where the scroll below lands.
        screen.rightRecycler.requestLayout();
        // Idling runs the pending layout pass, so the scroll that follows acts on the new height.
        shadowOf(Looper.getMainLooper()).idle();
        screen.rightRecycler.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.leftAdapter.getSelectedPosition());

        // A drag that ends among the first group's dishes stays there: down, past the touch slop,
        // up by 79 px, a pause, then the finger lifts.
        screen.rightRecycler.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // All events share this down time. In each touch row the first value is the action, the
        // second the y coordinate, and the third the milliseconds added to form the event time.
        // Going from 39 to 19 moves 20 px and crosses the touch slop, and 19 to -60 is the 79 px
        // the list scrolls. Repeating -60 at 1000 ms leaves no velocity at the lift, so no fling
        // follows.
        long t = SystemClock.uptimeMillis();
        int[][] touches = {{MotionEvent.ACTION_DOWN, 39, 0}, {MotionEvent.ACTION_MOVE, 19, 10},
                {MotionEvent.ACTION_MOVE, -60, 20}, {MotionEvent.ACTION_MOVE, -60, 1000}, {MotionEvent.ACTION_UP, -60, 1000}};
        for (int[] touch : touches) {
            // The arguments are downTime, eventTime, action, x, y and metaState. x stays at 50, so
            // only the vertical position changes.
            screen.rightRecycler.dispatchTouchEvent(MotionEvent.obtain(t, t + touch[2], touch[0], 50, touch[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After 79 px upward from the top, the first visible row is position 1, a dish of the
        // first group, so the left list's selection goes back to group 0.
        assertEquals(1, ((GridLayoutManager) screen.rightRecycler.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(0, screen.leftAdapter.getSelectedPosition());

        screen.rightRecycler.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewByPosition returns null for a row that isn't laid out, which is why the scroll
        // and idle come first. Position 1 is the first group's first dish.
        screen.rightRecycler.getLayoutManager().findViewByPosition(1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CookbookCategoryDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("热菜", open.getStringExtra("EXTRA_NAME"));

        // The detail screen is built from exactly the intent the list started, so its extras alone
        // must be enough. Every dish it loads must carry the category id checked below, and the
        // title bar must show the name that was passed.
        CookbookCategoryDetailActivity dishes = Robolectric.buildActivity(CookbookCategoryDetailActivity.class, open).setup().get();
        AppTests.await(() -> !dishes.cookbookAdapter.getData().isEmpty());
        for (Cookbook cookbook : dishes.cookbookAdapter.getData()) {
            assertEquals(11, cookbook.classification_id);
        }
        assertEquals("热菜", ((TitleBar) dishes.findViewById(R.id.title_bar)).mTitle.getText().toString());
    }

    @Test
    public void specialListsShowTheSeasonAndTheMostLiked() throws Exception {
        AppTests.start();
        // The type extra selects what the special screen loads. Type 1 with this name expects
        // exactly three dishes, and type 2 expects at least five.
        Intent season = new Intent().putExtra("cookbook_extra_type", 1).putExtra("cookbook_extra_name", "冬季");
        CookbookSpecialActivity winter = Robolectric.buildActivity(CookbookSpecialActivity.class, season).setup().get();
        AppTests.await(() -> winter.adapter.getData().size() == 3);

        Intent popular = new Intent().putExtra("cookbook_extra_type", 2).putExtra("cookbook_extra_name", "人气菜谱");
        CookbookSpecialActivity liked = Robolectric.buildActivity(CookbookSpecialActivity.class, popular).setup().get();
        AppTests.await(() -> liked.adapter.getData().size() >= 5);
        // Only the first two rows are compared, so this checks descending likes at the head of the
        // list, not the whole list.
        assertTrue(liked.adapter.getData().get(0).likes >= liked.adapter.getData().get(1).likes);
        assertEquals("人气菜谱", ((TitleBar) liked.findViewById(R.id.title_bar)).mTitle.getText().toString());
    }

    @Test
    public void searchResultsListTheDishesNamedLikeTheKeyword() throws Exception {
        AppTests.start();
        Intent search = new Intent().putExtra("cookbook_extra_name", "番茄");
        CookbookSearchResultActivity results = Robolectric.buildActivity(CookbookSearchResultActivity.class, search).setup().get();
        AppTests.await(() -> !results.adapter.getData().isEmpty());
        // Every row must contain the keyword, so a search that returned everything would fail.
        // seeded separately records that the expected dish was among the results.
        boolean seeded = false;
        for (Cookbook cookbook : results.adapter.getData()) {
            assertTrue(cookbook.dishname.contains("番茄"));
            seeded |= cookbook.dishname.equals("番茄炒蛋");
        }
        assertTrue(seeded);
    }

    /**
     * Collects the ids of the collect adapter's rows in display order. It is called afresh each
     * time, so it reflects the adapter's current data inside the await lambdas.
     */
    static List<Integer> ids(CookbookCollectActivity collects) {
        List<Integer> ids = new ArrayList<>();
        for (Cookbook cookbook : collects.collectAdapter.getData()) {
            ids.add(cookbook.id);
        }
        return ids;
    }

    @Test
    public void collectListEditsAndDeletesTheSelectedDishes() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        // The wait below expects dishes 2 and 3 on the logged-in user's list, so these synchronous
        // execute calls are what put them there before the screen loads.
        CookbookRepository.INSTANCE.isCollected(2).execute();
        CookbookRepository.INSTANCE.isCollected(3).execute();
        CookbookCollectActivity collects = Robolectric.buildActivity(CookbookCollectActivity.class).setup().get();
        AppTests.await(() -> ids(collects).contains(2) && ids(collects).contains(3));

        // Tapping the title bar's right container enters edit mode, which also shows the edit bar.
        collects.titleBar.mRightContainer.performClick();
        assertTrue(collects.collectAdapter.isEditMode());
        assertEquals(View.VISIBLE, collects.editBar.getVisibility());
        // The row is found by the dish id rather than by a fixed index, so the tap selects dish 2
        // wherever the server placed it.
        int row = ids(collects).indexOf(2);
        ((RecyclerView) collects.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(row).performClick();
        collects.findViewById(R.id.button_delete).performClick();
        // an empty load-more reply may clear the list before the reload fills it again
        AppTests.await(() -> !ids(collects).contains(2) && ids(collects).contains(3));
        // Deleting also leaves edit mode, hiding the bar again.
        assertEquals(View.GONE, collects.editBar.getVisibility());
    }

    @Test
    public void recentlyWatchedListsTheDishesJustOpened() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        // Dishes are opened in the order 4 and then 3, and the list is expected newest first, so 3
        // is at index 0 and 4 at index 1.
        CookbookRepository.INSTANCE.getCookbook(4).execute();
        CookbookRepository.INSTANCE.getCookbook(3).execute();
        CookbookRecentlyActivity recent = Robolectric.buildActivity(CookbookRecentlyActivity.class).setup().get();
        AppTests.await(() -> recent.adapter.getData().size() >= 2);
        assertEquals(3, recent.adapter.getData().get(0).id);
        assertEquals(4, recent.adapter.getData().get(1).id);
    }
}
