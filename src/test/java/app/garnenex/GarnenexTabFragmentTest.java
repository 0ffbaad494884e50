/*
 * Checks GarnenexTabFragment without a server: its three-page pager and tab titles, the header's
 * reaction to UserSession changes, and its two entry buttons. The Before method sets the static
 * preferences and drops the shared observable registry, so each test starts logged out. The test
 * then saves and clears a user directly through UserSession and reads the header's views after
 * each change.
 */
package app.garnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexAddActivity;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexNearbyActivity;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.UserSession;
import app.garnenex.ui.FocusedShareFragment;
import app.garnenex.ui.GarnenexListFragment;
import app.garnenex.ui.NearByUserFragment;
import app.observer.ObservableRegistry;
import app.ui.BaseActivity;
import common.util.ActivityUtils;

@RunWith(RobolectricTestRunner.class)
public class GarnenexTabFragmentTest {

    @Before
    public void loggedOut() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityUtils.sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Drops a registry left by an earlier test in the same process, so observers registered
        // there do not carry over.
        ObservableRegistry.instance = null;
    }

    @Test
    public void threePagesHeaderThatFollowsTheUserAndTheTwoEntries() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GarnenexTabFragment tab = new GarnenexTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Idling lets the pager and the tab layout finish attaching before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("附近的浣熊", tabs.getTabAt(2).getText());
        assertTrue(tab.pagerAdapter.getItem(0) instanceof GarnenexListFragment);
        assertTrue(tab.pagerAdapter.getItem(1) instanceof FocusedShareFragment);
        assertTrue(tab.pagerAdapter.getItem(2) instanceof NearByUserFragment);

        ImageView avatar = host.findViewById(R.id.avartar_bg);
        TextView loginButton = host.findViewById(R.id.button);
        // While logged out, the avatar shows the default header drawable and the login button is
        // visible.
        assertEquals(R.drawable.mine_header_bg, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals(android.view.View.VISIBLE, loginButton.getVisibility());

        User user = new User();
        user.id = 3;
        user.nickname = "小浣熊";
        user.icon = "http://127.0.0.1:1/icon.png";
        user.praise = 5;
        user.token = "t-3";
        // There is no looper idle after this call, so the header must update synchronously when
        // saveUser runs.
        UserSession.instance.saveUser(user);
        assertEquals("小浣熊", ((TextView) host.findViewById(R.id.text1)).getText().toString());
        // The praise count of 5 is shown as text.
        assertEquals("5", ((TextView) host.findViewById(R.id.edit1)).getText().toString());
        assertNotEquals(android.view.View.VISIBLE, loginButton.getVisibility());
        // The icon address may never load, so the avatar passes if it is empty or is anything
        // other than the default drawable.
        assertTrue(avatar.getDrawable() == null
                || shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.mine_header_bg);

        UserSession.instance.logout();
        // Logging out puts the default drawable back at once.
        assertEquals(R.drawable.mine_header_bg, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // Both entries open their screens even while logged out.
        host.findViewById(R.id.garnenex_nearby_entry).performClick();
        assertEquals(GarnenexNearbyActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.garnenex_create_btn_publish).performClick();
        assertEquals(GarnenexAddActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
