/*
 * Tests the app's Retrofit clients and ApiCallback against the AppServer started for tests. The
 * tests cover token refresh, logout on a bad token, login and registration errors, paging rules,
 * upload retry and HTTPS. Unlike the Accounts helpers, setUp neither clears preferences nor taps
 * System.out. Instead, sentCode swaps System.out for a buffer only while one auth-code request
 * runs, then reads the code from what the server printed. Phone numbers come from a shared
 * counter, and await polls the main looper because callbacks arrive there from OkHttp threads.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cookbook.api.CookbookRepository;
import app.core.Uploader;
import app.garnenex.api.GarnenexRepository;
import app.core.UserSession;
import app.mine.api.MineApiClient;
import app.order.api.ApiClient;
import common.util.ActivityUtils;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import server.AppServer;

/** The app's clients and ApiCallback against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    @Before
    public void start() throws Exception {
        AppServer.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        ActivityUtils.sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void savedTokenRefreshesTheUserAndEarnsTheLoginPoints() throws Exception {
        User registered = register(newPhone(), "secret1");
        // Only id and token are saved, so the nickname can only come from refreshUser's reply.
        User saved = new User();
        saved.id = registered.id;
        saved.token = registered.token;
        UserSession.instance.saveUser(saved);

        UserSession.instance.refreshUser();

        await(() -> registered.nickname.equals(UserSession.instance.getUser().nickname));
        // The integral query is repeated until it reads 5. The points are credited by the refresh,
        // which may finish after the nickname has arrived.
        await(() -> reply(MineApiClient.instance.api.getMyIntegral()).data.integeral == 5);
        assertTrue(UserSession.instance.isLoggedIn());
    }

    @Test
    public void expiredTokenReachesLogout() {
        User stale = new User();
        stale.id = 1;
        // The server never issued this token, so refreshUser's request is rejected. The session
        // must then end up logged out.
        stale.token = "expired-token";
        UserSession.instance.saveUser(stale);

        UserSession.instance.refreshUser();

        await(() -> !UserSession.instance.isLoggedIn());
    }

    @Test
    public void loginChecksThePasswordAndRegisterTheSentCode() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        // Through ApiCallback, a refused login reaches handleError with the server's message, not
        // onSuccess.
        MineApiClient.instance.api.login("13800000001", "wrong-password").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object body) {
                error.set("logged in");
            }

            @Override
            public void handleError(Throwable t) {
                error.set(t.getMessage());
            }
        });
        await(() -> error.get() != null);
        assertEquals("手机号或密码错误", error.get());

        String phone = newPhone();
        String code = sentCode(phone);
        // Picks a six-digit code certain to differ from the real one: "111111" when the sent code
        // happens to be "000000".
        String wrong = "000000".equals(code) ? "111111" : "000000";
        // A wrong code is refused with 400 in the body, not with an HTTP error, so execute() still
        // returns a body.
        assertEquals(400, MineApiClient.instance.api.register(phone, "secret1", wrong).execute().body().code);
        ApiBaseBean<User> registered = MineApiClient.instance.api.register(phone, "secret1", code).execute().body();
        assertEquals(200, registered.code);
        assertFalse(registered.data.token.isEmpty());
    }

    @Test
    public void pagingFollowsEachEndpointsParameters() throws Exception {
        // offset and limit
        List<Cookbook> first = CookbookRepository.INSTANCE.service.listAllDishes(11, 0, 1).execute().body().data;
        // The same query with offset 1 instead of 0 must return a different single dish.
        List<Cookbook> second = CookbookRepository.INSTANCE.service.listAllDishes(11, 1, 1).execute().body().data;
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertNotEquals(first.get(0).id, second.get(0).id);
        // pageNum (from 1) and pageSize: four news are seeded
        assertEquals(3, CookbookRepository.INSTANCE.service.getRecommendNews(3, 1).execute().body().data.size());
        assertEquals(1, CookbookRepository.INSTANCE.service.getRecommendNews(3, 2).execute().body().data.size());
    }

    @Test
    public void uploadWithARefusedTokenFetchesAnotherAndTheFileIsServed() throws Exception {
        User user = register(newPhone(), "secret1");
        UserSession.instance.saveUser(user);
        File file = File.createTempFile("dish", ".jpg");
        Files.write(file.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> url = new AtomicReference<>();
        // The listener is called with the object key and the link where the file is served.
        Uploader.instance.listener = (key, link) -> url.set(link);
        // An unissued token makes the first upload fail. The test expects the uploader to fetch a
        // new token and still succeed.
        Uploader.uploadToken = "not-issued";

        Uploader.instance.upload(file.getPath(), "dish-" + user.id + ".jpg");

        await(() -> url.get() != null);
        // The link must be the server's image URL for exactly the key passed to upload.
        assertEquals(ServerConfig.imageUrl("dish-" + user.id + ".jpg"), url.get());
        Response served = new OkHttpClient().newCall(new Request.Builder().url(url.get()).build()).execute();
        assertEquals("photo", served.body().string());
    }

    @Test
    public void clientsThatCarryTheTokenSpeakTls() {
        // Each request is only built, never sent, so these checks need no server reply.
        assertTrue(HttpUrl.get(ServerConfig.DEFAULT_URL).isHttps());
        assertTrue(CookbookRepository.INSTANCE.getCookbook(1).request().isHttps());
        assertTrue(GarnenexRepository.instance.praiseShare(1).request().isHttps());
        assertTrue(ApiClient.instance.getAddressList().request().isHttps());
    }

    /**
     * Starts at a time-based value below 5000 so that repeated runs against the same server are
     * less likely to reuse numbers.
     */
    static int phones = (int) (System.nanoTime() % 5000);

    static String newPhone() {
        // The counter wraps modulo 10000 and is padded to four digits. For example, 42 gives
        // "13912340042".
        return "1391234" + String.format("%04d", phones++ % 10000);
    }

    static User register(String phone, String password) throws Exception {
        // The code is read from server output first, and then registration is sent with it.
        return MineApiClient.instance.api.register(phone, password, sentCode(phone)).execute().body().data;
    }

    /** The SMS code that the server prints for the phone. */
    static String sentCode(String phone) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything printed while the auth-code request runs goes to the buffer, including the
        // server's SMS line. The finally block restores the previous stream even if the request
        // fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertEquals(200, MineApiClient.instance.getAuthCode(phone).execute().code());
        } finally {
            System.setOut(out);
        }
        // The number is put into the pattern as is; it holds only digits, so nothing in it acts as
        // a regex operator.
        Matcher m = Pattern.compile(phone + ": (\\d{6})").matcher(printed.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    static <T> T reply(Call<T> call) {
        try {
            return call.execute().body();
        } catch (Exception e) {
            // The failure is rethrown unchecked so that reply can be called inside the
            // BooleanSupplier lambdas of await.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads). */
    static void await(BooleanSupplier done) {
        // The condition is checked before each sleep, so an already true condition returns at
        // once. Otherwise the loop gives up after 500 rounds of 20 ms, about ten seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Callbacks that OkHttp threads posted to the main looper run only when it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with the condition's final value if time ran out.
        assertTrue(done.getAsBoolean());
    }
}
