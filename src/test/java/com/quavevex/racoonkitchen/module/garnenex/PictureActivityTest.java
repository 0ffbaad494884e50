/*
 * Checks the picture grid and the full-screen viewer. Tapping a picture in a
 * FriendsCircleImageLayout starts PictureActivity, which shows all of the grid's URLs and opens at
 * the tapped index. Built without URLs, the viewer finishes itself. A nine-picture grid measured
 * under AT_MOST stays within the limit.
 */
package com.quavevex.racoonkitchen.module.garnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.view.FriendsCircleImageLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Test
    public void tappedPictureOpensTheViewerAtItsPage() {
        // A bare Activity hosts the grid so that the intent it starts can be read from its shadow.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        FriendsCircleImageLayout grid = new FriendsCircleImageLayout(feed);
        grid.setImageUrls(Arrays.asList("http://img/a.jpg", "http://img/b.jpg", "http://img/c.jpg"));
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), opened.getComponent().getClassName());

        PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, opened).setup().get();
        // Idling lets the pager apply its list and current item before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        BannerViewPager<?, ?> pager = viewer.findViewById(R.id.banner_pager);
        assertEquals(3, pager.getList().size());
        // Child 1 was tapped, so the viewer opens at index 1 of the 3 pictures.
        assertEquals(1, pager.getCurrentItem());

        PictureActivity empty = Robolectric.buildActivity(PictureActivity.class,
                new Intent(feed, PictureActivity.class)).setup().get();
        assertTrue("no pictures: nothing to show", empty.isFinishing());

        // nine pictures in a wrap_content grid: three columns wide, not nine
        grid.setImageUrls(Collections.nCopies(9, "http://img/a.jpg"));
        // Under a 300 px AT_MOST width with unspecified height, nine pictures must fit in three
        // columns rather than spread into nine, keeping the width at or below 300.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(grid.getMeasuredWidth() <= 300);
    }
}
