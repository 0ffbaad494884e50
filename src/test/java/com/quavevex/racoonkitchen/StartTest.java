/*
 * Exercises the app from a cold start through RacoonApplication, LauncherActivity, MainActivity
 * and their dialogs. setUp starts the shared test environment with AppTests and clears the
 * preferences behind ActivityUtils, so each test begins as a first launch unless it stores flags
 * first. The helpers advance the main looper's clock and read the class of the next started
 * activity. Several tests reach the server over HTTP and wait through AppTests.await for results
 * posted from background threads.
 */
package com.quavevex.racoonkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.screen.fit.ScreenAdapter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppTests;
import app.core.AdLoader;
import app.dialog.InsuranceDialog;
import app.dialog.ShareDialog;
import app.garnenex.api.GarnenexRepository;
import app.observer.AdObservable;
import app.observer.CartObservable;
import app.observer.ConnectionObservable;
import app.observer.LocationObservable;
import app.observer.ObservableRegistry;
import app.ui.WebPageActivity;
import app.update.UpdateDialog;
import app.network.AppApiClient;
import com.quavevex.racoonkitchen.bean.Version;
import app.util.ClickableLinkSpan;
import common.util.ActivityUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The three permissions the launcher asks for on a later launch, in the order the denial
     * results below are given.
     */
    private static final String[] STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RacoonApplication app;

    @Before
    public void setUp() throws Exception {
        AppTests.start();
        app = (RacoonApplication) RuntimeEnvironment.getApplication();
        // Clearing with commit, not apply, makes the empty preferences visible before the test's
        // first read.
        ActivityUtils.sharedPreferences.edit().clear().commit();
    }

    /**
     * Advances the main looper's clock and runs every task due by then; idle(0) runs only what is
     * already due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call sees a later one; null
     * when none is left.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void applicationStartSetsPreferencesCityDataPushSwitchAndCurrentScreen() {
        assertEquals(app, RacoonApplication.instance);
        assertEquals("layouts scale by the screen's width", 1f, ScreenAdapter.Config.scale, 0f);
        // A key never written returns the given default.
        assertEquals(app.getPackageName(), ActivityUtils.getString("missing", app.getPackageName()));
        assertFalse(CityListLoader.getInstance().getProListData().isEmpty());
        assertTrue(PushAgent.getInstance(app).enabled);

        ActivityUtils.putBoolean("notify_switch", false);
        // Calling onCreate again reruns start-up with the stored switch off, as a second launch
        // would.
        app.onCreate();
        assertFalse("switched off pushes stay off at start", PushAgent.getInstance(app).enabled);

        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(shown, RacoonApplication.currentActivity);
    }

    @Test
    public void firstLaunchAgreementAgreeShowsCountdownThenMain() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MaterialDialog agreement = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView terms = (TextView) agreement.getCustomView();
        // The terms text carries two clickable links; the second opens the privacy page.
        ClickableLinkSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableLinkSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(terms);
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, privacy).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url.endsWith("page/privacy"));
        // Opens the loaded URL over HTTP and reads the whole body as one token, since \A only
        // matches at the start of the input.
        try (java.util.Scanner served = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(served.useDelimiter("\\A").next().contains("<title>隐私政策</title>"));
        }

        agreement.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work the agree click posted before the countdown is checked.
        idle(0);

        assertFalse(ActivityUtils.getBoolean("first", true));
        assertEquals(View.VISIBLE, launcher.skipButton.getVisibility());
        // The countdown starts at 3; four seconds of clock are enough for it to run out and open
        // MainActivity.
        assertEquals("跳过 3", launcher.skipButton.getText().toString());
        idle(4000);
        assertEquals(MainActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());

        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Passes when no newer MaterialDialog was shown: the latest dialog is either another kind
        // or the old agreement.
        assertTrue("agreed once, asked no more", !(ShadowDialog.getLatestDialog() instanceof MaterialDialog)
                || ShadowDialog.getLatestDialog() == agreement);
        again.finish();
    }

    @Test
    public void rejectingTheAgreementCloses() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle(0);
        assertTrue(launcher.isFinishing());
        // Read with a default of true: after a rejection the first-launch flag is still true or
        // unset, so the terms are asked again next time.
        assertTrue(ActivityUtils.getBoolean("first", true));
    }

    @Test
    public void laterLaunchAsksForStorageThenShowsTheStoredImageAndSkips() throws Exception {
        ActivityUtils.putBoolean("first", false);
        LauncherActivity denied = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Every entry of -1 is a denial; with all three refused the launcher shows a toast and
        // finishes.
        denied.onRequestPermissionsResult(0, STORAGE, new int[]{-1, -1, -1});
        assertEquals("权限不足，无法进入", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        // A one-byte temp file is stored as the ad, with the image type.
        File ad = File.createTempFile("ads", ".png");
        Files.write(ad.toPath(), new byte[]{1});
        ActivityUtils.putString("AdsFile", ad.getAbsolutePath());
        ActivityUtils.putString("AdsType", "image");
        shadowOf(app).grantPermissions(STORAGE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(View.VISIBLE, launcher.adsImageLayout.getVisibility());
        assertEquals(View.VISIBLE, launcher.skipButton.getVisibility());
        // Skipping starts MainActivity at once, with no clock advanced.
        launcher.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void storedAdWithoutItsTypeStillCountsDownToMain() throws Exception {
        ActivityUtils.putBoolean("first", false);
        // The ad path is stored without AdsType and the file is empty; the countdown must still
        // lead to main.
        ActivityUtils.putString("AdsFile", File.createTempFile("ads", ".png").getAbsolutePath());
        shadowOf(app).grantPermissions(STORAGE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle(4000);
        assertEquals(MainActivity.class.getName(), started(launcher));
    }

    @Test
    public void backDuringTheCountdownOpensNoMainScreen() {
        ActivityUtils.putBoolean("first", false);
        shadowOf(app).grantPermissions(STORAGE);
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(View.VISIBLE, splash.get().skipButton.getVisibility());
        splash.get().onBackPressed();
        // The screen is torn down after back; the four seconds of clock that follow must start
        // nothing, so the countdown does not outlive it.
        splash.pause().stop().destroy();
        idle(4000);
        assertNull(started(splash.get()));
    }

    @Test
    public void freshAdIsFetchedAndStored() throws Exception {
        // External storage is marked mounted before the fetch, whose file ends up under
        // racoon/ads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the registry was renewed for this test: the loader listens again, as at a cold start
        ObservableRegistry.getInstance().getObservable(AdObservable.class).addObserver(AdLoader.instance);
        AdLoader.instance.requestAds();
        // AdsType is polled as the sign that the fetch has finished.
        AppTests.await(() -> ActivityUtils.getString("AdsType", null) != null);
        assertEquals("image", ActivityUtils.getString("AdsType", null));
        File stored = new File(ActivityUtils.getString("AdsFile", null));
        assertTrue(stored.getPath().endsWith("racoon/ads/ad.png"));
        assertTrue(stored.length() > 0);
    }

    @Test
    public void mainHasFourTabsOpensScannedGoodsShowsInsuranceAfterLoginAndChecksVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, main.pagerAdapter.getCount());
        // Selecting tab 3 moves the pager to the same index.
        main.onTabSelected(3);
        assertEquals(3, main.viewPager.getCurrentItem());

        // Request code 256 carries a scan result: type 1 with text x:3 opens the goods detail with
        // id 3, the number after the colon, while type 2 is a failed scan.
        main.onActivityResult(256, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "x:3"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(3L, detail.getLongExtra("EXTRA_DATA_ID", -1));
        main.onActivityResult(256, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("二维码解析失败，请重试", ShadowToast.getTextOfLatestToast());

        // A cart change brings up the InsuranceDialog; clicking its content's first child opens
        // InsuranceActivity.
        ObservableRegistry.getInstance().getObservable(CartObservable.class).dispatchChange();
        Dialog insurance = ShadowDialog.getLatestDialog();
        assertTrue(insurance instanceof InsuranceDialog);
        insurance.findViewById(android.R.id.content).performClick();
        ((View) ((android.view.ViewGroup) insurance.findViewById(android.R.id.content)).getChildAt(0)).performClick();
        assertTrue(started(main).endsWith("InsuranceActivity"));

        // A connection change starts a version check; the toast saying the app is current marks
        // its end.
        ObservableRegistry.getInstance().getObservable(ConnectionObservable.class).dispatchChange();
        AppTests.await(() -> "已是最新版本~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateDownloadsTheServersPackageThenAsksToAllowInstalls() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consumes the location permission request started on setup, so the next queued result
        // request is the install one.
        shadowOf(main).getNextStartedActivityForResult(); // the location permission request
        Version version = AppApiClient.instance.service.checkVersion().execute().body().data;
        // The server's version gets a versionName of 2.0, which the dialog shows in its title.
        version.versionName = "2.0";
        UpdateDialog dialog = new UpdateDialog(main, false);
        dialog.show();
        dialog.showVersion(version);
        assertEquals("有新版本：V2.0", dialog.titleText.getText().toString());

        dialog.updateButton.performClick();
        // The path the download is written to: downloadDir followed by apkFileName.
        File apk = new File(dialog.downloadDir + dialog.apkFileName);
        AppTests.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertTrue(apk.length() > 0);
        // After the download the activity is sent to the settings screen that allows installs from
        // unknown sources.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void failedUpdateDownloadSaysSoAndBringsBackTheButtons() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Version version = AppApiClient.instance.service.checkVersion().execute().body().data;
        // Pointing the URL at a file the server does not have makes the download fail.
        version.downloadUrl += ".missing";
        UpdateDialog dialog = new UpdateDialog(main, false);
        dialog.show();
        dialog.showVersion(version);
        dialog.updateButton.performClick();
        // Waits for the update buttons to come back; by then the progress bar is gone and a
        // failure toast is shown.
        AppTests.await(() -> dialog.updateLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.progressLayout.getVisibility());
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneLocationFixIsSharedAndUploaded() throws Exception {
        // Location permissions and an enabled GPS provider let MainActivity ask for a fix; the
        // user is logged in so the fix can be uploaded.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.6);
        here.setLongitude(114.3);
        AppTests.login("13800000002");
        List<Object> fixes = new ArrayList<>();
        // Records each value the LocationObservable passes to its observers.
        ObservableRegistry.getInstance().getObservable(LocationObservable.class).addObserver((o, arg) -> fixes.add(arg));

        Robolectric.buildActivity(MainActivity.class).setup();
        // 1.5 s of clock lets MainActivity start its location request before any fix is simulated.
        idle(1500);
        // a fresh fix is asked for (no cached one): the first that comes is used, and no more
        shadowOf(manager).simulateLocation(here);
        shadowOf(manager).simulateLocation(here);
        idle(0);
        assertEquals(1, fixes.size());
        assertNotNull(fixes.get(0));
        // the upload gave this user a place, so the nearby search answers
        AppTests.await(() -> {
            try {
                // Any failure, such as an HTTP error or a null body, counts as not yet, so the
                // wait keeps polling.
                return GarnenexRepository.instance.getNearbyUsers().execute().body().data != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void shareChatAndMomentsGoToTheirScenesAndOverlaysClose() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> scenes = new ArrayList<>();
        for (int button : new int[]{R.id.share_session, R.id.share_timeline}) {
            // A fresh dialog per button, since a click closes the one it belongs to.
            ShareDialog dialog = new ShareDialog(host).setContent("标题", "描述", null);
            dialog.show();
            // The share API is swapped for a proxy that records the scene of each sendReq and
            // answers true to boolean calls and null to the rest.
            dialog.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("sendReq")) scenes.add(((SendMessageToWX.Req) (BaseReq) args[0]).scene);
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    });
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // Chat was clicked first and moments second, so the scenes must come in that order.
        assertEquals(SendMessageToWX.Req.WXSceneSession, (int) scenes.get(0));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, (int) scenes.get(1));

        ShareDialog dialog = new ShareDialog(host);
        dialog.show();
        // Tapping overlayTop also closes the dialog.
        dialog.overlayTop.performClick();
        assertFalse(dialog.isShowing());
    }
}
