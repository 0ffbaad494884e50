package com.quavevex.racoonkitchen.module.garnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.view.FriendsCircleImageLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Test
    public void tappedPictureOpensTheViewerAtItsPage() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        FriendsCircleImageLayout grid = new FriendsCircleImageLayout(feed);
        grid.setImageUrls(Arrays.asList("http://img/a.jpg", "http://img/b.jpg", "http://img/c.jpg"));
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), opened.getComponent().getClassName());

        PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BannerViewPager<?, ?> pager = viewer.findViewById(R.id.banner_pager);
        assertEquals(3, pager.getList().size());
        assertEquals(1, pager.getCurrentItem());

        PictureActivity empty = Robolectric.buildActivity(PictureActivity.class,
                new Intent(feed, PictureActivity.class)).setup().get();
        assertTrue("no pictures: nothing to show", empty.isFinishing());
    }
}
