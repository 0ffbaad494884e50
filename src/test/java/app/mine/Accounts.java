/*
 * Gives the account-screen tests a signed-in user backed by the AppServer started for tests. setUp
 * must run first in each test: it drains earlier replies, starts the server, empties the shared
 * preferences, resets ObservableRegistry and installs SmsTap on System.out. The server prints each
 * SMS code; SmsTap parses those lines into the codes map, and code() waits on that map. signUp
 * uses this chain: request a code, read it back, register, then store the user in UserSession. The
 * add helpers then act as whoever UserSession holds.
 */
package app.mine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cookbook.api.CookbookRepository;
import app.core.UserSession;
import app.garnenex.api.GarnenexRepository;
import app.mine.api.MineApiClient;
import app.observer.ObservableRegistry;
import common.util.ActivityUtils;
import server.AppServer;

/** Test help for the account screens: the server stand-in, its SMS codes and signed-up users. */
public final class Accounts {
    /**
     * Latest printed code per phone number. It is concurrent because the server prints from its
     * own threads while the test thread reads.
     */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /**
     * Group 1 is the phone number and group 2 is the code. find() is used, so the text may appear
     * anywhere in the printed line.
     */
    private static final Pattern SMS = Pattern.compile("code for (\\d+): (\\d+)");
    /**
     * Added to the time-based part so that two calls in the same microsecond still yield different
     * numbers.
     */
    private static int serial;

    private Accounts() {
    }

    /** Starts the server stand-in, logs out, and keeps the SMS codes that the server prints. */
    public static void setUp() throws Exception {
        // replies to the previous test's calls still on their way (a logout among them) land first
        Thread.sleep(300);
        // Idling the main looper delivers the replies that have arrived, before the server and the
        // preferences are reset under them.
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        ActivityUtils.sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes synchronously, so the next read already sees empty preferences.
        ActivityUtils.sharedPreferences.edit().clear().commit();
        ObservableRegistry.instance = null;
        // setUp runs before every test, so without this check each test would wrap System.out in
        // one more tap.
        if (!(System.out instanceof SmsTap)) {
            System.setOut(new SmsTap(System.out));
        }
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        // Takes the value modulo 10^8 and pads it to 8 digits, so the result is always 11 digits.
        // For example, 12345 becomes "13900012345".
        return String.format("139%08d", (System.nanoTime() / 1000 + ++serial) % 100000000);
    }

    /** The last code the server sent to this phone. */
    public static String code(String phone) {
        // The code is printed on a server thread, possibly after getAuthCode has returned, so this
        // polls for it.
        await(() -> codes.containsKey(phone));
        // The entry is removed so that a later request for the same phone waits for a fresh code
        // instead of reusing this one.
        return codes.remove(phone);
    }

    /** Registers a new account through the API and signs it in. */
    public static User signUp() throws Exception {
        String phone = newPhone();
        MineApiClient.instance.getAuthCode(phone).execute();
        // register is sent with the code just read back. Registration fails if the code is not the
        // one the server issued.
        User user = MineApiClient.instance.api.register(phone, "secret1", code(phone)).execute().body().data;
        // The server's reply is not relied on for phone and password. They are set here so that
        // tests can log in as this user again.
        user.phone = phone;
        user.password = "secret1";
        UserSession.instance.saveUser(user);
        return user;
    }

    /** A cookbook of the signed-in user, added through the API. */
    public static void addCookbook(String name) throws Exception {
        CookbookRepository.INSTANCE.addDishname("{\"dishname\":\"" + name + "\"}").execute();
    }

    /** A post of the signed-in user, added through the API. */
    public static void addPost(String text) throws Exception {
        GarnenexRepository.instance.addShare("", null, text, "", 0, 0).execute();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(BooleanSupplier done) {
        // Gives up after 500 rounds of 10 ms, about five seconds. Each round first delivers queued
        // main-thread work, then checks the condition.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /**
     * Passes every line through to the real stream after recording any SMS code it finds. Only
     * println(String) is overridden, so codes printed by other methods are not captured.
     */
    static final class SmsTap extends PrintStream {
        SmsTap(OutputStream out) {
            super(out, true);
        }

        @Override
        public void println(String line) {
            // String.valueOf turns a null line into "null", so the matcher never receives null.
            Matcher m = SMS.matcher(String.valueOf(line));
            if (m.find()) {
                codes.put(m.group(1), m.group(2));
            }
            super.println(line);
        }
    }
}
