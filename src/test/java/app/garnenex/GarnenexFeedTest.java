/*
 * Seeds the feed as the second account with one video share, ten text shares and a two-picture
 * share, then views it as the first account after clearing any follow of user 2. The posting order
 * matters: the picture share is newest and becomes row 0, while the video share is oldest and
 * falls past the first page of ten. The test checks row 0's pictures and hidden player, that the
 * like and the follow survive a rebind, and that the followed tab shows the share. It also checks
 * that a second follow tap unfollows, and that the next page holds the video row with its player
 * bound to the URL.
 */
package app.garnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;
import com.quavevex.racoonkitchen.view.FriendsCircleImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.AppTests;
import app.garnenex.api.GarnenexRepository;
import app.garnenex.ui.FocusedShareFragment;
import app.garnenex.ui.GarnenexListFragment;
import app.ui.BaseActivity;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class GarnenexFeedTest {

    @Test
    public void feedPagesPicturesVideoLikeAndFollow() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        String tag = "feed-" + System.nanoTime();
        // Only the URL string is compared with the player's data source; nothing here relies on
        // the address serving a file.
        String video = "http://127.0.0.1:1/" + tag + ".mp4";
        SocialTests.post("", video, tag + " video");
        for (int i = 0; i < 10; i++) {
            SocialTests.post("", null, tag + " text " + i);
        }
        // pic is a comma-separated list, so these two URLs must give row 0 two child views.
        SocialTests.post("http://127.0.0.1:1/a.png,http://127.0.0.1:1/b.png", null, tag + " pictures");
        AppTests.login("13800000001");
        GarnenexRepository.instance.cancelFocus(2).execute();

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GarnenexListFragment feed = new GarnenexListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        AppTests.await(() -> feed.adapter.getData().size() == 10);
        assertEquals(tag + " pictures", feed.adapter.getData().get(0).commentText);

        View row = feed.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals(2, ((FriendsCircleImageLayout) row.findViewById(R.id.friends_image_layout)).getChildCount());
        assertEquals(View.GONE, row.findViewById(R.id.friends_video_player).getVisibility());

        TextView likes = row.findViewById(R.id.tv_likes);
        likes.performClick();
        // A new share starts with no likes, so one tap must show "1".
        AppTests.await(() -> "1".equals(likes.getText().toString()));

        TextView focus = row.findViewById(R.id.tv_focus);
        focus.performClick();
        // The "star" tag marks the author as followed.
        AppTests.await(() -> "star".equals(focus.getTag()));
        // a rebound row keeps the like and the follow
        feed.adapter.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        View rebound = feed.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("1", ((TextView) rebound.findViewById(R.id.tv_likes)).getText().toString());
        assertEquals("likes", rebound.findViewById(R.id.tv_likes).getTag());
        assertEquals("star", rebound.findViewById(R.id.tv_focus).getTag());
        FocusedShareFragment followed = new FocusedShareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, followed).commitNow();
        // The followed tab must list this author's shares, with the picture share as the newest.
        AppTests.await(() -> !followed.adapter.getData().isEmpty()
                && (tag + " pictures").equals(followed.adapter.getData().get(0).commentText));
        focus.performClick();
        // A second tap unfollows and clears the tag.
        AppTests.await(() -> focus.getTag() == null);

        // The end of the first page asks for the next one.
        feed.recyclerView.scrollToPosition(feed.adapter.getItemCount() - 1);
        AppTests.await(() -> feed.adapter.getData().size() > 10);
        List<Garnenex> posts = feed.adapter.getData();
        int at = -1;
        // The tag is unique, so at most one share matches; the index stays -1 if the video share
        // has not loaded.
        for (int i = 0; i < posts.size(); i++) {
            if ((tag + " video").equals(posts.get(i).commentText)) {
                at = i;
            }
        }
        feed.recyclerView.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        JzvdStd player = feed.recyclerView.getLayoutManager().findViewByPosition(at).findViewById(R.id.friends_video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        // assertNull gets a message string only when the pictures are visible, so a failure reads
        // "pictures shown".
        assertNull(feed.recyclerView.getLayoutManager().findViewByPosition(at)
                .findViewById(R.id.friends_image_layout).getVisibility() == View.VISIBLE ? "pictures shown" : null);
    }
}
