/*
 * Checks the settings screen against a signed-up account: its labels, each entry's target, the
 * avatar pick-and-upload round trip, logout, and listener cleanup on destroy. Cache clearing is
 * also tested on CacheManager directly, with a context that has no external cache folder. The
 * nickname test keeps the settings screen alive while a separate edit screen saves, to show that
 * the new name reaches it.
 */
package com.quavevex.racoonkitchen.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.CacheManager;
import app.core.Uploader;
import app.core.UserSession;
import app.mine.Accounts;
import app.network.ServerConfig;
import app.observer.ConnectionObservable;
import app.observer.ObservableRegistry;
import app.ui.WebPageActivity;
import common.util.ActivityUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void server() throws Exception {
        Accounts.setUp();
    }

    @Test
    public void settingsShowTheUserAndReachEachEntry() throws Exception {
        Accounts.signUp();
        // Counts ConnectionObservable notifications; tapping check version must send exactly one.
        List<Object> versionChecks = new ArrayList<>();
        ObservableRegistry.getInstance().getObservable(ConnectionObservable.class).addObserver((o, a) -> versionChecks.add(o));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(UserSession.instance.getUser().nickname, screen.nicknameView.getText().toString());
        assertEquals("1.0", screen.versionView.getText().toString());
        // Notifications start switched on.
        assertTrue(screen.notifySwitch.isChecked());

        ((CheckBox) screen.findViewById(R.id.notificationSwitch)).setChecked(false);
        // Reading with a default of true proves the switch really stored false under
        // notify_switch.
        assertFalse(ActivityUtils.getBoolean("notify_switch", true));
        screen.findViewById(R.id.btnCheckVersion).performClick();
        assertEquals(1, versionChecks.size());
        screen.findViewById(R.id.btnClearCache).performClick();
        // After clearing, the size label holds some non-empty text; its value is not checked.
        assertFalse(screen.cacheSizeView.getText().toString().isEmpty());
        screen.findViewById(R.id.btn_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_privacy).performClick();
        assertEquals(WebPageActivity.pageUrl("privacy"), shadow.getNextStartedActivity().getStringExtra(WebPageActivity.EXTRA_URL));
        screen.findViewById(R.id.btn_changeIcon).performClick();
        // The avatar button opens the picture selector for a result with request code 188, which
        // the result delivered below must carry.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(188, pick.requestCode);
        // A three-byte temp file is handed back as the chosen image, wrapped by putIntentResult in
        // the selector's result format.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(
                new LocalMedia(picture.getPath(), 0, PictureSelectionConfig.TYPE_IMAGE, "image/jpeg"))));
        // The upload is done when the session user's icon equals the image URL built from the temp
        // file's name.
        Accounts.await(() -> ServerConfig.imageUrl(picture.getName()).equals(UserSession.instance.getUser().icon));
        assertEquals("头像更新成功", ShadowToast.getTextOfLatestToast());

        // Logout ends the session at once and clears the nickname label.
        screen.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserSession.instance.isLoggedIn());
        assertEquals("", screen.nicknameView.getText().toString());
        controller.destroy();
        // Destroying the screen leaves Uploader with no listener.
        assertEquals(null, Uploader.instance.listener);
    }

    @Test
    public void clearingCacheWithoutAnExternalCacheFolderClearsTheRest() throws Exception {
        // External storage reports mounted, yet the wrapper gives no external cache folder;
        // clearing must still delete the internal cache file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[]{1});
        // Only getExternalCacheDir is overridden; every other call goes to the real application
        // context.
        CacheManager.clearCache(new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        });
        assertFalse(cached.exists());
    }

    @Test
    public void editedNicknameIsSavedAndShown() throws Exception {
        Accounts.signUp();
        // The settings controller is kept so the screen stays alive while the edit screen saves;
        // it is destroyed at the end.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        settings.findViewById(R.id.btn_edit_user_info).performClick();
        assertEquals(UserInfoEditActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Robolectric only records the started intent, so the edit screen is built here by hand.
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        TitleBar titleBar = edit.findViewById(R.id.titleBar);
        // The title bar's right container is the save action, and an empty nickname is refused.
        titleBar.mRightContainer.performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.nickname_edit)).setText("新昵称");
        titleBar.mRightContainer.performClick();
        Accounts.await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The settings screen, still alive, updates its nickname label after the save.
        Accounts.await(() -> "新昵称".equals(((TextView) settings.findViewById(R.id.nicknameView)).getText().toString()));
        controller.destroy();
    }
}
