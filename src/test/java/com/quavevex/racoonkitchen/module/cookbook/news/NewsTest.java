/*
 * Exercises the news screens under Robolectric: the home list with its banner and marquee header,
 * keyword search and its paged results, the detail screen's praise, follow, comment and share
 * actions, and the comment dialog. setUp starts the app before each test, and asynchronous loads
 * are awaited by polling adapters and views. The detail tests pass a partial News as EXTRA_DATA
 * and wait until the screen swaps in a different object. Counts and text are then read only from
 * that loaded copy.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppTests;
import app.core.UserSession;
import app.dialog.ShareDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        AppTests.start();
    }

    @Test
    public void homeShowsBannerMarqueeAndListAndSearches() throws Exception {
        ToutiaoActivity activity = Robolectric.buildActivity(ToutiaoActivity.class).setup().get();
        // The home screen counts as ready only when the list has four items and both header lists
        // are non-null. The banner and the marquee each expect two entries.
        AppTests.await(() -> activity.adapter.getData().size() == 4
                && activity.headerView.newsList != null && activity.headerView.marqueeNewsList != null);
        assertEquals(2, activity.headerView.bannerPager.getList().size());
        assertEquals(2, activity.headerView.marqueeNewsList.size());

        EditText search = activity.findViewById(R.id.search_et);
        // Searching with an empty field sets an error and starts nothing. With text, the keyword
        // is passed as cookbook_extra_name to the results screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(search.getError());
        search.setText("收纳");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("收纳", next.getStringExtra("cookbook_extra_name"));
    }

    @Test
    public void searchPagesCountPagesNotItems() throws Exception {
        // The keyword is expected to match at least three items, which is what makes a second page
        // of two non-empty.
        Intent intent = new Intent().putExtra("cookbook_extra_name", "。");
        NewsSearchResultActivity activity = Robolectric.buildActivity(NewsSearchResultActivity.class, intent).setup().get();
        AppTests.await(() -> activity.adapter.getData().size() >= 3);
        // Setting pageSize and pulling to refresh reloads page 1 with two rows. Scrolling to the
        // last row then asks for more.
        activity.pageSize = 2;
        AppTests.pull(activity.refreshLayout);
        AppTests.await(() -> activity.adapter.getData().size() == 2);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.scrollToPosition(activity.adapter.getItemCount() - 1);
        // the second page of two holds the third match; a page number past the results holds none
        AppTests.await(() -> activity.adapter.getData().size() > 2);
        // With three matches at two per page, page 1 holds two and page 2 the third, so page is 2.
        // If the counter tracked items instead, it would read 3.
        assertEquals(2, activity.page);
    }

    @Test
    public void detailPraisesFollowsCommentsAndShares() throws Exception {
        AppTests.login("13800000001");
        News news = new News("image/n3.png");
        news.id = 3;
        news.title = "厨房收纳小技巧";
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("EXTRA_DATA", news)).setup().get();
        // The identity check waits for the loaded News to replace the one that was passed.
        // comments is read from that copy.
        AppTests.await(() -> activity.news != news);
        int comments = activity.news.commentCount;
        // the Chinese body goes to the page as UTF-8 text, not as a data URL that drops the encoding
        assertEquals(activity.news.text, shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL().data);

        activity.praiseButton.performClick();
        AppTests.await(() -> activity.praiseButton.isSelected());

        // Following twice must bring back the original label, so the button toggles both ways.
        String before = activity.focusButton.getText().toString();
        activity.focusButton.performClick();
        AppTests.await(() -> !activity.focusButton.getText().toString().equals(before));
        activity.focusButton.performClick();
        AppTests.await(() -> activity.focusButton.getText().toString().equals(before));

        activity.commentInput.setText("学到了");
        activity.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending from the input adds exactly one comment, and the count view and its badge
        // follow.
        AppTests.await(() -> activity.news.commentCount == comments + 1);
        assertEquals(String.valueOf(comments + 1), activity.commentCountView.getText().toString());
        assertEquals(View.VISIBLE, activity.commentBadgeView.getVisibility());

        activity.findViewById(R.id.right_container).performClick();
        // Tapping the title bar's right container opens the share dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void commentDialogRefusesEmptyAsksForLoginThenPostsAndCounts() throws Exception {
        AppTests.login("13800000001");
        News news = new News("image/n1.png");
        news.id = 1;
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("EXTRA_DATA", news)).setup().get();
        AppTests.await(() -> activity.news != news);
        activity.findViewById(R.id.button_open_comment).performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // The dialog must first list as many comments as the news reports, so that count is the
        // baseline.
        AppTests.await(() -> dialog.adapter.getData().size() == activity.news.commentCount);
        int count = activity.news.commentCount;

        dialog.submitButton.performClick();
        // An empty submit sets an error on the input and posts nothing.
        assertNotNull(dialog.commentInput.getError());

        dialog.commentInput.setText("周末试试");
        // While logged out, a submit opens the login screen instead of posting.
        UserSession.instance.logout();
        dialog.submitButton.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginRegActivity"));

        AppTests.login("13800000001");
        dialog.submitButton.performClick();
        // The wait requires the button to be enabled again as well as the count to rise, so the
        // dialog has finished handling the reply before its header text is checked.
        AppTests.await(() -> dialog.submitButton.isEnabled() && activity.news.commentCount == count + 1);
        assertEquals((count + 1) + "条评论", ((TextView) dialog.findViewById(R.id.commentCountView)).getText().toString());
        AppTests.await(() -> dialog.adapter.getData().size() == count + 1);
        assertEquals(String.valueOf(count + 1), activity.commentCountView.getText().toString());
    }
}
