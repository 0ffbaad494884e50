/*
 * Drives MineFragment, the profile tab, inside a bare BaseActivity against the test server. Each
 * test starts logged out; Accounts signs users up and adds data. The tests check the header texts,
 * where each button navigates, the action sheet with its keyword dialog, the visit and praise
 * counters, and the two inner list pages. Navigation is observed through Robolectric's record of
 * started activities, and network replies through Accounts.await.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.CookbookCollectActivity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookRecentlyActivity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookSearchResultActivity;
import com.quavevex.racoonkitchen.module.cookbook.CreateNewCookbookActivity;
import com.quavevex.racoonkitchen.module.mine.BuddyActivity;
import com.quavevex.racoonkitchen.module.mine.InsuranceActivity;
import com.quavevex.racoonkitchen.module.mine.IntegrationActivity;
import com.quavevex.racoonkitchen.module.mine.LoginRegActivity;
import com.quavevex.racoonkitchen.module.mine.MyQrcodeActivity;
import com.quavevex.racoonkitchen.module.mine.SettingActivity;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cookbook.api.CookbookRepository;
import app.core.UserSession;
import app.mine.api.MineApiClient;
import app.ui.BaseActivity;
import app.ui.WebPageActivity;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Activity hosting the fragment; its shadow records every started Intent.
     */
    private BaseActivity host;
    private MineFragment tab;

    /**
     * The fragment is committed with commitNow so its views exist before any test touches them.
     */
    @Before
    public void profileTab() throws Exception {
        Accounts.setUp();
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The condition is already true, so this only idles the main looper once and runs whatever
        // the fragment posted while starting.
        Accounts.await(() -> true);
    }

    /**
     * Clicks the view and reports where it led: the URL extra for a WebPageActivity page,
     * otherwise the started activity's class name. It assumes an activity was started, because a
     * null Intent would throw here.
     */
    private String opens(int id) {
        host.findViewById(id).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        String url = next.getStringExtra(WebPageActivity.EXTRA_URL);
        return url != null ? url : next.getComponent().getClassName();
    }

    @Test
    public void showsTheLoginEntryThenTheUserAndOpensEachScreen() throws Exception {
        assertEquals("注册/登录", tab.nicknameText.getText().toString());
        assertEquals("0", tab.visitCountText.getText().toString());
        // Logged out, the nickname area reads as the login entry and leads to LoginRegActivity.
        assertEquals(LoginRegActivity.class.getName(), opens(R.id.mine_nickname));

        // The fragment shows the nickname as soon as signUp saves the user, with no reload.
        User user = Accounts.signUp();
        assertEquals(user.nickname, tab.nicknameText.getText().toString());
        tab.nicknameText.performClick();
        // Once signed in, the nickname no longer opens any screen.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        assertEquals(SettingActivity.class.getName(), opens(R.id.mine_setting_button));
        assertEquals(InsuranceActivity.class.getName(), opens(R.id.mine_insurance_button));
        assertEquals(CookbookCollectActivity.class.getName(), opens(R.id.mine_favor_button));
        assertEquals(CookbookRecentlyActivity.class.getName(), opens(R.id.mine_history_button));
        assertEquals(WebPageActivity.pageUrl("help"), opens(R.id.mine_help_button));
        assertEquals(WebPageActivity.pageUrl("racoon"), opens(R.id.mine_my_link_button));
        assertEquals(IntegrationActivity.class.getName(), opens(R.id.mine_my_integration_button));
        assertEquals(BuddyActivity.class.getName(), opens(R.id.mine_my_discount_button));
        assertEquals(MyQrcodeActivity.class.getName(), opens(R.id.mine_my_qrcode_button));
    }

    @Test
    public void actionMenuOpensTheCreateAndSearchScreens() {
        host.findViewById(R.id.toolbar_icon).performClick();
        assertTrue(tab.actionSheet.isShowing());
        tab.actionSheet.findViewById(R.id.popup_menu_create_new).performClick();
        assertEquals(CreateNewCookbookActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(tab.actionSheet.isShowing());

        host.findViewById(R.id.toolbar_icon).performClick();
        tab.actionSheet.findViewById(R.id.popup_menu_search).performClick();
        // the search asks for a keyword, refuses a blank one and opens the results with it
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("请输入关键词", ask.getInputEditText().getError().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
        ask.getInputEditText().setText(" 番茄 ");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(ask.isShowing());
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(CookbookSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("番茄", search.getStringExtra("cookbook_extra_name"));
    }

    @Test
    public void visitsAndPraiseCountWhatOtherUsersDidWithMyCookbooks() throws Exception {
        User author = Accounts.signUp();
        ApiBaseBean<?> added = (ApiBaseBean<?>) CookbookRepository.INSTANCE.addDishname("{\"dishname\":\"糖醋排骨\"}").execute().body();
        // The id of the new dish comes back as the reply data, read as a Number.
        int dish = ((Number) added.data).intValue();
        CookbookRepository.INSTANCE.service.showDish(dish).execute();
        Accounts.signUp();
        CookbookRepository.INSTANCE.service.showDish(dish).execute();
        CookbookRepository.INSTANCE.getLikeStatus(dish).execute();

        // A fresh login as the author replaces the second user in the session, so the counters
        // load for the author.
        UserSession.instance.saveUser(MineApiClient.instance.api.login(author.phone, author.password).execute().body().data);
        // lazyLoad is called directly because the tab shows no change of user by itself.
        tab.lazyLoad();
        Accounts.await(() -> "1".contentEquals(tab.visitCountText.getText()) && "1".contentEquals(tab.praiseCountText.getText()));
    }

    @Test
    public void innerPagesAreMyCookbooksAndMyPostsAndTheFirstReloadsWhenShown() throws Exception {
        // Tab titles and page order are fixed: the cookbook page comes first, the posts page
        // second.
        assertEquals("菜谱", tab.tabLayout.getTabAt(0).getText());
        assertEquals("动态", tab.tabLayout.getTabAt(1).getText());
        assertEquals(tab.cookbookTab, tab.pagerAdapter.getItem(0));
        assertEquals(tab.dynamicTab, tab.pagerAdapter.getItem(1));

        Accounts.signUp();
        Accounts.addCookbook("红烧肉");
        // Showing the tab reloads the first page, so the cookbook added after the tab was built
        // appears.
        tab.setUserVisibleHint(true);
        Accounts.await(() -> tab.cookbookTab.adapter.getData().size() == 1);
        // The cookbook is deleted by the id the list shows. The list's later contents are not
        // checked.
        CookbookRepository.INSTANCE.service.deleteDish(tab.cookbookTab.adapter.getData().get(0).id).execute();

        // shown on the second page, the tab reloads my posts
        Accounts.addPost("第一条");
        tab.viewPager.setCurrentItem(1);
        Accounts.await(() -> tab.dynamicTab.adapter.getData().size() == 1);
        Accounts.addPost("第二条");
        // The pager is on the second page now, so showing the tab again reloads the posts and
        // picks up the second one.
        tab.setUserVisibleHint(true);
        Accounts.await(() -> tab.dynamicTab.adapter.getData().size() == 2);
    }
}
