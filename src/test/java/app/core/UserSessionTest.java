/*
 * Checks UserSession against its stored preferences and against the header view that reacts to it.
 * The first test saves a user and sees the header show the nickname and ignore the login tap. It
 * then logs out and expects the same tap to start the login activity. The second test seeds a
 * stale password entry and checks that saving a user removes it, keeps the password out of the
 * stored user record and still keeps the token.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavevex.racoonkitchen.module.garnenex.view.GarnenexHeaderView2;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.ActivityUtils;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void loginGuardOpensLoginAfterLogoutButNotWhileLoggedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // Robolectric gives each test fresh preferences, so no token is stored yet.
        assertFalse("no token yet", UserSession.instance.isLoggedIn());
        User user = new User();
        user.id = 7;
        user.nickname = "浣熊";
        user.token = "t-7";
        UserSession.instance.saveUser(user);
        // The id is handed back as a string, so 7 becomes "7".
        assertEquals("7", UserSession.instance.getUserId());

        GarnenexHeaderView2 header = new GarnenexHeaderView2(activity);
        activity.setContentView(header);
        assertEquals("浣熊", header.nicknameView.getText().toString());
        header.loginButton.performClick();
        // While logged in, the login button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        UserSession.instance.logout();
        assertFalse(UserSession.instance.isLoggedIn());
        assertNull(UserSession.instance.getUser());
        header.loginButton.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quavevex.racoonkitchen.module.mine.LoginRegActivity", login.getComponent().getClassName());
        // Checks the type extra the login screen receives when it is opened from this header.
        assertEquals(1, login.getIntExtra("EXTRA_TYPE", -1));
        assertTrue(header.loginButton.isShown());
    }

    @Test
    public void savedUserKeepsNoPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // A leftover entry under "password", written before saving, so the test can see whether
        // saveUser removes it.
        ActivityUtils.putString("password", "old-secret");
        User user = new User();
        user.id = 8;
        user.token = "t-8";
        user.password = "racoon123";
        UserSession.instance.saveUser(user);
        assertFalse(ActivityUtils.sharedPreferences.contains("password"));
        // The serialized user kept under "userInfo" must not contain the password text, while the
        // token below still round-trips.
        assertFalse(ActivityUtils.getString("userInfo", "").contains("racoon123"));
        assertEquals("t-8", UserSession.instance.getUser().token);
    }
}
