/*
 * Runs CommentDialog on a fresh share that has eleven comments. It checks that the first page
 * shows ten comments with the count label, that scrolling to the end loads the eleventh, and that
 * showing the dialog again starts over at the first page. It then checks the three submit paths:
 * empty text sets an error, a logged-out user is sent to login, and a logged-in post raises the
 * count to twelve, clears the input and reloads the first page.
 */
package app.garnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppTests;
import app.core.UserSession;
import app.garnenex.api.GarnenexRepository;
import app.ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {

    @Test
    public void commentsPageAndPostingIsRefusedEmptyOrLoggedOut() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        // The text is made unique with nanoTime; the newest share is then taken as this post.
        SocialTests.post("", null, "comments-" + System.nanoTime());
        Garnenex post = GarnenexRepository.instance.service.getLatestShares(0, 1).execute().body().data.get(0);
        for (int i = 0; i < 11; i++) {
            GarnenexRepository.instance.commentOnShare(post.id, "评论" + i).execute();
        }
        // Read again, so the post handed to the dialog reflects the eleven comments just added.
        post = GarnenexRepository.instance.service.getLatestShares(0, 1).execute().body().data.get(0);

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CommentDialog dialog = new CommentDialog(host, post);
        dialog.show();
        AppTests.await(() -> dialog.adapter.getData().size() == 10);
        assertEquals("11条评论", dialog.commentCountText.getText().toString());
        dialog.commentList.scrollToPosition(dialog.adapter.getItemCount() - 1);
        // Eleven comments make a second page that holds only one item.
        AppTests.await(() -> dialog.adapter.getData().size() == 11);
        // shown again, the sheet starts from the first comments
        dialog.commentList.scrollToPosition(0);
        dialog.dismiss();
        dialog.show();
        AppTests.await(() -> dialog.adapter.getData().size() == 10);
        // Reopening must not leave the refresh spinner running.
        assertFalse(dialog.refreshLayout.isRefreshing());

        dialog.submitButton.performClick();
        assertNotNull("empty text is refused", dialog.commentInput.getError());

        UserSession.instance.logout();
        dialog.commentInput.setText("好吃");
        dialog.submitButton.performClick();
        assertEquals("com.quavevex.racoonkitchen.module.mine.LoginRegActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        AppTests.login("13800000002");
        // The text set before the logged-out attempt is still in the input, so this tap posts it
        // as the second account.
        dialog.submitButton.performClick();
        AppTests.await(() -> "12条评论".equals(dialog.commentCountText.getText().toString()));
        assertEquals("", dialog.commentInput.getText().toString());
        // After a post the list reloads from the first page of ten.
        AppTests.await(() -> dialog.adapter.getData().size() == 10);
    }
}
