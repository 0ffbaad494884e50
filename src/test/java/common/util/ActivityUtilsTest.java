/*
 * Covers ActivityUtils' static openers, toast and click-rate helpers. Each opener is checked
 * through the intent it started: the target class name, its extras and whether the new-task flag
 * was added. That flag depends on whether the context was the application or an activity. The web
 * page intent is then built into a real screen to read its title and loaded URL. The toast test
 * shows a worker-thread call only takes effect once the main looper runs.
 */
package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.ServerConfig;
import app.ui.WebPageActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    @Test
    public void openerFromTheApplicationStartsTheScreenInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // An application context has no task of its own, so the opener must add
        // FLAG_ACTIVITY_NEW_TASK.
        ActivityUtils.openGoodsDetail(app, 42L);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quavevex.racoonkitchen.module.shop.GoodsDetailActivity", started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("EXTRA_DATA_ID", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void cookbookDetailOpensAtTheTappedItemOfTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> list = Arrays.asList("a", "b", "c");
        // The tapped item b sits at index 1, which the index extra must hold; the list travels as
        // a serializable ArrayList.
        ActivityUtils.openCookbookDetail(activity, list, "b", true);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quavevex.racoonkitchen.module.cookbook.CookbookDetail2Activity", started.getComponent().getClassName());
        assertEquals(new ArrayList<>(list), started.getSerializableExtra("EXTRA_COOKBOOK_ALL"));
        assertEquals(1, started.getIntExtra("EXTRA_COOKBOOK_INDEX", -1));
        assertTrue(started.getBooleanExtra("EXTRA_COOKBOOK_LOADMORE", false));
        // From an activity no new-task flag is added.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void webPageShowsTheServersPageUnderItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The name privacy becomes the path page/privacy under the server base URL.
        ActivityUtils.openWebPage(activity, "privacy", false, "隐私政策");
        Intent started = shadowOf(activity).getNextStartedActivity();

        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
        assertEquals("隐私政策", page.titleBar.mTitle.getText().toString());
        // The shadow keeps the last URL handed to the WebView, so the load can be checked without
        // a network.
        assertEquals(ServerConfig.baseUrl() + "page/privacy", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void toastFromAWorkerThreadShowsOnTheMainThread() throws Exception {
        // Called off the main thread, the toast is posted to the main looper instead of shown.
        Thread worker = new Thread(() -> ActivityUtils.showToast("当前设备无SD卡"));
        worker.start();
        worker.join();
        // Nothing shows until the main looper runs the posted work.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前设备无SD卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondTapWithinHalfASecondIsFast() {
        // The first call counts as a normal click, and an immediate second call falls inside the
        // interval, so it reports true.
        assertFalse(ActivityUtils.isFastClick());
        assertTrue(ActivityUtils.isFastClick());
    }
}
