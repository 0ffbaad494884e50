/*
 * Exercises invite binding on the buddy screen, using accounts created through Accounts.setUp and
 * Accounts.signUp. The scanner's result is faked by answering the CaptureActivity request with
 * result_type and result_string extras. It is answered first with text that isn't an invite, then
 * with an invite URL built from the server's base URL and the superior's id. After binding, the
 * superior is made the session user and their own screen must list the other account on its second
 * page.
 */
package com.quavevex.racoonkitchen.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.bean.Buddy;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.core.UserSession;
import app.mine.Accounts;
import app.network.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class BuddyActivityTest {

    @Before
    public void server() throws Exception {
        Accounts.setUp();
    }

    /**
     * Shapes a scanner result with result_type 1 and the scanned text under result_string.
     */
    static Intent scanned(String text) {
        return new Intent().putExtra("result_type", 1).putExtra("result_string", text);
    }

    @Test
    public void scanningAnInviteBindsTheSuperiorWhoSeesTheBuddyAtLevelOne() throws Exception {
        User superior = Accounts.signUp();
        User me = Accounts.signUp();
        BuddyActivity screen = Robolectric.buildActivity(BuddyActivity.class).setup().get();
        View page = screen.fragments.get(0).getView();
        // Before any binding, the first page shows the no-buddy view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.nobuddyview).getVisibility());

        page.findViewById(R.id.btnScanAdd).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Text that isn't an invite link only shows the invalid-code toast. The same request is
        // then answered again, this time with a valid link.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, scanned("no code"));
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                scanned(ServerConfig.baseUrl() + "invite?userId=" + superior.id));
        Accounts.await(() -> page.findViewById(R.id.contentview).getVisibility() == View.VISIBLE);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Once bound, the page shows the superior's nickname and hides the no-buddy view.
        assertEquals("昵称：" + superior.nickname, ((TextView) page.findViewById(R.id.nicknameview)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.nobuddyview).getVisibility());

        // Saving the superior as the session user makes the next screen load their side. Its
        // second page must list exactly one buddy, the user who scanned.
        UserSession.instance.saveUser(superior);
        BuddyActivity theirs = Robolectric.buildActivity(BuddyActivity.class).setup().get();
        theirs.viewPager.setCurrentItem(1);
        RecyclerView list = theirs.fragments.get(1).getView().findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Accounts.await(() -> rows.getData().size() == 1);
        assertEquals(me.nickname, ((Buddy) rows.getData().get(0)).nickname);
    }
}
