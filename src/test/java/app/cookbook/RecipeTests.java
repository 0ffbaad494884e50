package app.cookbook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.cookbook.api.CookbookRepository;
import app.core.UserSession;
import app.mine.api.MineApiClient;
import app.observer.ObservableRegistry;
import common.util.ActivityUtils;
import server.AppServer;

/** Test helper of the recipe tests: the server stand-in, a seeded user's login, waiting. */
public final class RecipeTests {

    /** Starts the server stand-in (once per run) with fresh preferences and observers. */
    public static void start() throws Exception {
        AppServer.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        ActivityUtils.sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        ObservableRegistry.instance = null;
    }

    /** Logs a seeded user in through the app's client and session. */
    public static User login(String phone) throws Exception {
        ApiBaseBean<User> reply = MineApiClient.instance.api.login(phone, "racoon123").execute().body();
        UserSession.instance.saveUser(reply.data);
        return reply.data;
    }

    /** Publishes a cookbook named name as the logged-in user; returns its id. */
    public static int addCookbook(String name) throws Exception {
        JSONObject cookbook = new JSONObject();
        cookbook.put("dishname", name);
        cookbook.put("material", "[{\"foodStaff\":\"盐\",\"foodCount\":\"1克\"}]");
        cookbook.put("method", "[{\"step\":\"步骤1\",\"desc\":\"拌匀\"}]");
        ApiBaseBean reply = (ApiBaseBean) CookbookRepository.INSTANCE.addDishname(cookbook.toJSONString()).execute().body();
        return ((Number) reply.data).intValue();
    }

    /** Runs the main looper until the condition holds (replies arrive from the server's thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What a pull-down does: the layout's refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    private RecipeTests() {
    }
}
