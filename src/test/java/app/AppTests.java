/*
 * Test support for the Robolectric tests. start() is called first in each test to boot the test
 * server and reset app-wide statics. login() and clearCart() make blocking calls through the app's
 * API clients. await() drives the main looper while replies come from the server's thread, and
 * pull() fires a SwipeRefreshLayout's listener directly.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.User;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.core.UserSession;
import app.mine.api.MineApiClient;
import app.order.api.ApiClient;
import app.observer.ObservableRegistry;
import common.util.ActivityUtils;
import server.AppServer;

/** Test helper: the server stand-in, a seeded user's login, waiting for replies, pulling to refresh. */
public final class AppTests {

    /** Starts the server stand-in (once per run) with fresh preferences and observers. */
    public static void start() throws Exception {
        // replies to the previous test's calls still on their way (a logout among them) land first
        Thread.sleep(300);
        // idle runs the main-looper tasks those late replies posted, so they cannot act on the
        // next test's state.
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        // Each test takes preferences from the current Robolectric application; without this,
        // ActivityUtils preference calls hit null.
        ActivityUtils.sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        ObservableRegistry.instance = null;
    }

    /** Logs a seeded user in through the app's client and session. */
    public static User login(String phone) throws Exception {
        // execute() blocks on the calling thread, and the user in reply.data is saved as the
        // session user before being returned.
        ApiBaseBean<User> reply = MineApiClient.instance.api.login(phone, "racoon123").execute().body();
        UserSession.instance.saveUser(reply.data);
        return reply.data;
    }

    /** Empties the logged-in user's cart on the server. */
    public static void clearCart() throws Exception {
        // Lists the cart, then deletes each item by id in its own request; an empty cart sends no
        // delete.
        for (Cart c : ApiClient.instance.api.getCartList().execute().body().data) {
            ApiClient.instance.api.deleteCartItems(String.valueOf(c.id)).execute();
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from the server's thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep and an idle, about ten seconds, before the final
        // assertion fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What a pull-down does: the layout's refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from the private mListener field, and onRefresh is called straight
        // away without the spinner; a layout with no listener throws NullPointerException.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    private AppTests() {
    }
}
