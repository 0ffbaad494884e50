/*
 * Tests the signed-up user's two list pages, cookbooks and posts, each added alone to a bare
 * BaseActivity. Before each test a new user signs up, so each list starts empty and holds only
 * what the test adds through the API. The show helper commits a page and waits until its
 * RecyclerView has both loaded the expected rows and laid out the first one.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CookbookDetail2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.mine.Accounts;
import app.ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCookbooksTest {
    private BaseActivity host;

    @Before
    public void signedUp() throws Exception {
        Accounts.setUp();
        Accounts.signUp();
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Waits for the row count and for a bound holder at position 0. Data can arrive before layout,
     * and a click needs the holder's view.
     */
    private RecyclerView.ViewHolder show(Fragment page, int rows) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Assumes the list is a BaseQuickAdapter with id recycler in the page's layout; otherwise
        // the cast or the lookup fails.
        Accounts.await(() -> adapter.getData().size() == rows && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void myCookbooksOpenAndDeleteAfterAConfirm() throws Exception {
        Accounts.addCookbook("红烧肉");
        CookbookListFragment page = new CookbookListFragment();
        RecyclerView.ViewHolder row = show(page, 1);
        assertEquals("红烧肉", page.adapter.getData().get(0).dishname);

        row.itemView.performClick();
        assertEquals(CookbookDetail2Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // performLongClick returns true only if a listener handled the long press, here by opening
        // the delete confirmation.
        assertTrue(row.itemView.performLongClick());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Deletion happens only after the positive button, and the row disappears once the
        // server's reply has reached the adapter.
        Accounts.await(() -> page.adapter.getData().isEmpty());
    }

    @Test
    public void myPostsListTheUsersShares() throws Exception {
        Accounts.addPost("今天做了红烧肉");
        GarnenexListFragment page = new GarnenexListFragment();
        show(page, 1);
        assertEquals("今天做了红烧肉", page.adapter.getData().get(0).commentText);
    }
}
