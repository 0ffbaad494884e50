/*
 * Covers the points-and-commission screen and the commission withdraw form. The screen is a
 * two-page pager whose page views are reached through TabPagerAdapter. The first test builds real
 * backend data before the screen opens: a daily task for points, and a paid order by a bound
 * second account for commission. The other tests open the screens with no data or with a fixed
 * balance to reach the withdraw checks.
 */
package com.quavevex.racoonkitchen.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.bean.Integration;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.quavevex.racoonkitchen.module.shop.OrderTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.UserSession;
import app.mine.Accounts;
import app.mine.api.MineApiClient;
import app.ui.TabPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class IntegrationActivityTest {

    @Before
    public void server() throws Exception {
        Accounts.setUp();
    }

    /**
     * Shared by the assertions below to read a label inside a page or inside a list row.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsAndCommissionShowTheirSummaryAndList() throws Exception {
        User me = Accounts.signUp();
        // The daily task is what earns the 5 points and the single 每日登录 row asserted below.
        MineApiClient.instance.api.getDailyTask().execute();
        // a buddy's paid order earns a commission that waits for the order's receipt
        Accounts.signUp();
        // The second account binds me as its superior and then pays an order, which credits me ￥1
        // of commission.
        MineApiClient.instance.api.bindSuperior(me.id).execute();
        OrderTests.notifyPaid(OrderTests.order());
        // Logging in again as me and saving that user makes me the session user, so the screen
        // loads my points and commission rather than the second account's.
        UserSession.instance.saveUser(MineApiClient.instance.api.login(me.phone, me.password).execute().body().data);
        IntegrationActivity screen = Robolectric.buildActivity(IntegrationActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();

        View points = pages.getItem(0).getView();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) points.findViewById(R.id.recyclerview)).getAdapter();
        // Both the row count and the total are awaited because they arrive asynchronously after
        // setup.
        Accounts.await(() -> rows.getData().size() == 1 && text(points, R.id.total_integral).equals("总积分：5"));
        assertEquals("可用积分：5", text(points, R.id.available_integral));
        assertEquals("每日登录", ((Integration) rows.getData().get(0)).note);

        pager.setCurrentItem(1);
        View commission = pages.getItem(1).getView();
        RecyclerView list = commission.findViewById(R.id.recyclerview);
        // The await also waits for the first commission row to be bound, since its text is read
        // next.
        Accounts.await(() -> text(commission, R.id.total_amount).equals("总佣金：￥1")
                && list.getChildAt(0).findViewById(R.id.tv_send_state) != null);
        assertEquals("+1", text(list.getChildAt(0), R.id.tv_send_state));
        // Even with ￥1 in total, withdraw stays disabled while that commission waits for the
        // order's receipt.
        assertFalse(commission.findViewById(R.id.withdraw).isEnabled());
    }

    @Test
    public void withdrawWithNoSummarySaysThereIsNothingToWithdraw() {
        // logged out, the commission summary fails
        IntegrationActivity screen = Robolectric.buildActivity(IntegrationActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        ((TabPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.withdraw).performClick();
        // With no summary loaded, the available commission counts as 0, so tapping withdraw only
        // shows this toast.
        assertEquals("可用佣金为0，无法提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawChecksEachFieldAndTheBalance() {
        // The balance arrives as the "data" string extra and is shown with a ￥ prefix.
        Intent intent = new Intent().putExtra("data", "100");
        CommisionWithdrawActivity screen = Robolectric.buildActivity(CommisionWithdrawActivity.class, intent).setup().get();
        assertEquals("￥100", screen.balanceText.getText().toString());
        View withdraw = screen.findViewById(R.id.button_withdraw);
        withdraw.performClick();
        // The ID number is checked first, and the empty field also takes focus.
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.idNumberEdit.hasFocus());

        // Any non-empty text passes these four fields here, so the next taps reach the amount
        // checks. 200 against a balance of 100 fails the upper bound, and 0 fails the lower one.
        for (EditText edit : new EditText[]{screen.idNumberEdit, screen.nameEdit, screen.bankNameEdit, screen.bankCardEdit}) {
            edit.setText("x1");
        }
        screen.amountEdit.setText("200");
        withdraw.performClick();
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        screen.amountEdit.setText("0");
        withdraw.performClick();
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
    }
}
