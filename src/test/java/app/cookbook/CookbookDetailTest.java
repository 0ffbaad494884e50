/*
 * Robolectric tests of the cookbook detail pager and its comment dialog, run against the test
 * server. Each test starts the server, logs a seeded phone in, creates a cookbook and posts
 * comments. It then opens the screens and waits for replies. item() builds minimal Cookbook rows,
 * and open() launches the pager with the same extras that ActivityUtils.openCookbookDetail sends.
 */
package app.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CookbookDetail2Activity;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookComment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.AppTests;
import app.cookbook.api.CookbookRepository;
import app.cookbook.detail.CookbookDetailFragment;
import app.cookbook.ui.CommentDialog;
import app.core.UserSession;
import app.core.WeChatShare;
import app.ui.BaseActivity;
import app.cookbook.widget.MaterialEditView;
import app.cookbook.widget.StepEditView;

@RunWith(RobolectricTestRunner.class)
public class CookbookDetailTest {

    /**
     * Only id, isVideo (1 marks a video page) and cover are set.
     */
    static Cookbook item(int id, int isVideo, String cover) {
        Cookbook cookbook = new Cookbook();
        cookbook.id = id;
        cookbook.isVideo = isVideo;
        cookbook.cover = cover;
        return cookbook;
    }

    static CookbookDetail2Activity open(ArrayList<Cookbook> list, int index) {
        Intent intent = new Intent()
                .putExtra("EXTRA_COOKBOOK_ALL", list)
                .putExtra("EXTRA_COOKBOOK_INDEX", index)
                .putExtra("EXTRA_COOKBOOK_LOADMORE", true);
        // setup() runs create, start and resume, so the fragments exist on return; loading more is
        // always on.
        return Robolectric.buildActivity(CookbookDetail2Activity.class, intent).setup().get();
    }

    @Test
    public void pagerShowsTextAndVideoPagesCommentsShareAndMorePages() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        int id = RecipeTests.addCookbook("详情菜");
        for (int i = 0; i < 3; i++) {
            // Three comments, so the page, which lists two, shows the more button with the total.
            CookbookRepository.INSTANCE.postDishComment(id, "评论" + i).execute();
        }
        List<BaseReq> sent = new ArrayList<>();
        // A dynamic proxy replaces the WeChat API. sendReq requests are recorded, boolean methods
        // answer true and all others null, so a method returning another primitive type would
        // throw.
        WeChatShare.instance.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                });
        ArrayList<Cookbook> list = new ArrayList<>();
        // Page 0 is a video entry and page 1 the created cookbook; the test only checks that the
        // player holds this URL.
        list.add(item(5, 1, "http://127.0.0.1:1/cb5.mp4"));
        list.add(item(id, 0, null));

        // Opening at index 1, the last page, makes the pager ask for more pages.
        CookbookDetail2Activity pager = open(list, 1);
        CookbookDetailFragment text = pager.cookbookFragments.get(1);
        // Waits for both the name and the two-comment preview; the material and step expected
        // below are those RecipeTests.addCookbook stored.
        AppTests.await(() -> "详情菜".equals(text.dishnameText.getText().toString())
                && text.commentsContainer.getChildCount() == 2);
        assertTrue(text.materialsContainer.getChildAt(0) instanceof MaterialEditView);
        assertEquals("盐", ((MaterialEditView) text.materialsContainer.getChildAt(0)).foodInput.getText().toString());
        assertEquals("拌匀", ((StepEditView) text.stepsContainer.getChildAt(0)).descInput.getText().toString());
        assertEquals(View.VISIBLE, text.moreCommentsButton.getVisibility());
        assertEquals("查看全部(3)", text.moreCommentsButton.getText().toString());

        // Sharing to moments must send one request with the timeline scene and a share URL built
        // from the cookbook id.
        text.getView().findViewById(R.id.button_share_to_moments).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://share.example/cookbook.html?id=" + id,
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // Opening at the last pages asks for more, once: no page comes twice.
        int more = CookbookRepository.INSTANCE.service.getRecommendDishes(2, 10).execute().body().data.size();
        // more counts the recommended dishes on page 2, with a page size of 10. Once the pages
        // arrive, the 300 ms sleep and idle give any second request time to land, so the count
        // must be exactly 2 + more, for example 12 for a full page.
        AppTests.await(() -> pager.pagerAdapter.getCount() > 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2 + more, pager.pagerAdapter.getCount());

        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        // Turning to page 0 builds the video fragment, and the text page must hold no video player
        // view.
        viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        CookbookDetailFragment video = pager.cookbookFragments.get(0);
        assertNotNull(video.videoPlayer);
        assertEquals("http://127.0.0.1:1/cb5.mp4", video.videoPlayer.jzDataSource.getCurrentUrl());
        assertEquals(null, text.getView().findViewById(R.id.video_play_Jzvdstd));
    }

    @Test
    public void commentDialogPagesRefusesEmptyAsksLoginAndPosts() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        // Twelve old comments: two show on the page, ten on the dialog's first page, and two more
        // after scrolling to its end.
        int id = RecipeTests.addCookbook("评论菜");
        for (int i = 0; i < 12; i++) {
            CookbookRepository.INSTANCE.postDishComment(id, "旧评论" + i).execute();
        }
        ArrayList<Cookbook> list = new ArrayList<>();
        list.add(item(id, 0, null));
        CookbookDetail2Activity pager = open(list, 0);
        CookbookDetailFragment page = pager.cookbookFragments.get(0);
        AppTests.await(() -> page.commentsContainer.getChildCount() == 2);

        // Tapping the add-comment view shows a CommentDialog, taken as the latest dialog.
        page.getView().findViewById(R.id.addCommentView).performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        AppTests.await(() -> dialog.commentAdapter.getData().size() == 10);
        dialog.commentList.scrollToPosition(dialog.commentAdapter.getItemCount() - 1);
        AppTests.await(() -> dialog.commentAdapter.getData().size() == 12);

        Button submit = dialog.findViewById(R.id.btn_comment_submit);
        EditText input = dialog.findViewById(R.id.et_comment_input);
        // An empty submit only sets an error on the input.
        submit.performClick();
        assertNotNull(input.getError());

        input.setText("好吃");
        UserSession.instance.logout();
        // Logged out, submitting starts the login screen instead of posting.
        submit.performClick();
        Intent login = shadowOf(pager).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("LoginRegActivity"));

        AppTests.login("13800000002");
        // With the user back, the post goes through: the count reads 13, the list reloads with the
        // new comment first, and the input is cleared.
        submit.performClick();
        TextView count = dialog.findViewById(R.id.tv_comment_count);
        AppTests.await(() -> "13条评论".equals(count.getText().toString()));
        // The list is reloaded from its first page, which starts with the newest comment.
        AppTests.await(() -> "好吃".equals(dialog.commentAdapter.getData().get(0).commentText)
                && input.getText().length() == 0);
    }

    @Test
    public void commentDialogShownAgainStartsFromTheFirstPage() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        int id = RecipeTests.addCookbook("再看菜");
        for (int i = 0; i < 22; i++) {
            CookbookRepository.INSTANCE.postDishComment(id, "评论" + i).execute();
        }
        // A bare BaseActivity hosts the dialog, so only the dialog's own paging is exercised.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CommentDialog dialog = new CommentDialog(host, item(id, 0, null));
        dialog.show();
        // The waits use >= rather than == because later pages may arrive during the wait; 22
        // comments make a third page possible.
        AppTests.await(() -> dialog.commentAdapter.getData().size() >= 10);
        dialog.commentList.scrollToPosition(dialog.commentAdapter.getItemCount() - 1);
        AppTests.await(() -> dialog.commentAdapter.getData().size() >= 20);

        // Shown again, the dialog starts over from the first page: no comment is listed twice.
        dialog.dismiss();
        dialog.show();
        AppTests.await(() -> !dialog.refreshLayout.isRefreshing());
        Set<String> texts = new HashSet<>();
        for (CookbookComment comment : dialog.commentAdapter.getData()) {
            // Every comment text was posted distinct, so a false add means a page was listed
            // twice.
            assertTrue(texts.add(comment.commentText));
        }
    }
}
