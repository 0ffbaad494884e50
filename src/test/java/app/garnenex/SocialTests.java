package app.garnenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.UserSession;
import app.garnenex.api.GarnenexRepository;
import app.mine.api.MineApiClient;
import app.observer.ObservableRegistry;
import common.util.ActivityUtils;
import server.AppServer;

/** Test helper of the social feed tests: the server stand-in, a seeded user's login, waiting. */
final class SocialTests {

    /** Starts the server stand-in (once per run) with fresh preferences and observers. */
    static void start() throws Exception {
        AppServer.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        ActivityUtils.sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        ObservableRegistry.instance = null;
    }

    /** Logs a seeded user in through the app's client and session. */
    static User login(String phone) throws Exception {
        ApiBaseBean<User> reply = MineApiClient.instance.api.login(phone, "racoon123").execute().body();
        UserSession.instance.saveUser(reply.data);
        return reply.data;
    }

    /** Publishes a post as the logged-in user through the app's client. */
    static void post(String pic, String video, String text) throws Exception {
        GarnenexRepository.instance.addShare(pic, video, text, "", -1, -1).execute();
    }

    /** Runs the main looper until the condition holds (replies arrive from the server's thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private SocialTests() {
    }
}
