/*
 * Exercises more cookbook screens and views under Robolectric: picking second-level tags and
 * returning them as a result, the flow layout's row wrapping and width, the video screen's data
 * source, and the detail screen's collect button. Screens that read server data start the app with
 * AppTests.start and wait with AppTests.await for the asynchronous load. The layout and video
 * tests build their objects directly and poll nothing.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.view.FlowViewGroup;
import com.quavevex.racoonkitchen.view.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.AppTests;
import app.cookbook.RecipeTests;
import app.cookbook.api.CookbookRepository;

@RunWith(RobolectricTestRunner.class)
public class CookbookMoreScreensTest {

    @Test
    public void tagSelectOffersTheSecondLevelCategoriesAndReturnsThePicked() throws Exception {
        AppTests.start();
        CookbookTagSelectActivity screen = Robolectric.buildActivity(CookbookTagSelectActivity.class).setup().get();
        // Four tags are expected. The one at index 2 is tapped, and its id is what the result must
        // carry.
        AppTests.await(() -> screen.tagViews.size() == 4);
        assertEquals(View.VISIBLE, screen.confirmButton.getVisibility());
        TagView bread = screen.tagViews.get(2);
        assertEquals("面包", bread.getText().toString());
        bread.performClick();
        screen.confirmButton.performClick();
        // Confirming finishes the screen with RESULT_OK and a serializable list under TAG_SELECTED
        // that holds only the tapped tag.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<CookbookCategory> picked = (List<CookbookCategory>) shadowOf(screen).getResultIntent().getSerializableExtra("TAG_SELECTED");
        assertEquals(1, picked.size());
        assertEquals(21, picked.get(0).id);
    }

    @Test
    public void tagGroupIsAsWideAsItsWidestRow() {
        FlowViewGroup group = new FlowViewGroup(RuntimeEnvironment.getApplication());
        TagView soup = new TagView(RuntimeEnvironment.getApplication());
        soup.setText("汤");
        TagView bread = new TagView(RuntimeEnvironment.getApplication());
        bread.setText("全麦面包和蛋糕");
        // -2 is WRAP_CONTENT for both dimensions, so each tag sizes to its own text.
        group.addView(soup, new ViewGroup.MarginLayoutParams(-2, -2));
        group.addView(bread, new ViewGroup.MarginLayoutParams(-2, -2));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring the tags alone with UNSPECIFIED gives their natural widths, and the group's
        // limit is computed from those.
        soup.measure(unspecified, unspecified);
        bread.measure(unspecified, unspecified);
        // Too narrow for both on one row: the wider tag wraps to the second row.
        int width = soup.getMeasuredWidth() + bread.getMeasuredWidth() - 1;
        // AT_MOST lets the group shrink to its content, so its measured width reports the widest
        // row rather than the limit itself.
        group.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), unspecified);
        assertEquals(2, group.rows.size());
        assertEquals(bread.getMeasuredWidth(), group.getMeasuredWidth());
    }

    @Test
    public void videoScreenPlaysTheGivenVideo() {
        Intent intent = new Intent().putExtra("EXTRA_VIDEO_URL", "http://127.0.0.1:1/cb5.mp4");
        CookbookVideoActivity screen = Robolectric.buildActivity(CookbookVideoActivity.class, intent).setup().get();
        // Only the data source set from the extra is checked, so nothing has to be fetched from
        // that address.
        assertEquals("http://127.0.0.1:1/cb5.mp4", screen.videoPlayer.jzDataSource.getCurrentUrl());
    }

    @Test
    public void detailScreenShowsTheDishAndCollectsIt() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        Intent intent = new Intent().putExtra("EXTRA_ID", 1);
        CookbookDetailActivity screen = Robolectric.buildActivity(CookbookDetailActivity.class, intent).setup().get();
        // The screen counts as loaded once the dish name matches. Dish 1 is then expected to show
        // two material rows and two step rows.
        AppTests.await(() -> "番茄炒蛋".equals(screen.dishnameText.getText().toString()));
        assertEquals(2, screen.materialsContainer.getChildCount());
        assertEquals(2, screen.stepsContainer.getChildCount());

        View collect = screen.findViewById(R.id.btn_cb_collect);
        collect.performClick();
        // The button disabling itself marks the collect call as finished. The user's collected
        // dishes are then read straight from the service, not from any screen, to confirm that
        // dish 1 was stored.
        AppTests.await(() -> !collect.isEnabled());
        List<Cookbook> collected = CookbookRepository.INSTANCE.service.getUserCollectedDishes(10, 1).execute().body().data;
        boolean found = false;
        for (Cookbook cookbook : collected) {
            found |= cookbook.id == 1;
        }
        assertTrue(found);
        assertFalse(collect.isEnabled());
    }
}
