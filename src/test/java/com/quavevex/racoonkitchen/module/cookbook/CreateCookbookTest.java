/*
 * Exercises the two recipe-creation screens, one with pictures and steps and one with a video. It
 * answers their requests for a result with fabricated picker and tag results, and it intercepts
 * the listener of the shared Uploader. recordUploads wraps the screen's listener to log each
 * upload key while passing the replies through. holdSuccesses replaces the listener so that
 * replies queue up and the test hands them to the screen itself, in an order it chooses. Both must
 * be installed after the screen is built, because they read or overwrite the listener the screen
 * registered. Published recipes are found again by searching the service for the unique name each
 * test builds from System.nanoTime.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.AppTests;
import app.cookbook.RecipeTests;
import app.cookbook.api.CookbookRepository;
import app.cookbook.widget.MaterialEditView;
import app.cookbook.widget.StepEditView;
import app.core.Uploader;
import app.network.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class CreateCookbookTest {

    /**
     * Writes three bytes to a temp file whose name ends with the given suffix and wraps it as a
     * single LocalMedia, in the intent shape PictureSelector returns. A mime type starting with
     * "video" is marked TYPE_VIDEO, and anything else TYPE_IMAGE.
     */
    static Intent picked(String name, String mime) throws Exception {
        File file = File.createTempFile("pick", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        int type = mime.startsWith("video") ? PictureSelectionConfig.TYPE_VIDEO : PictureSelectionConfig.TYPE_IMAGE;
        return PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(file.getPath(), 0, type, mime)));
    }

    /**
     * Builds the TAG_SELECTED result the tag screen sends, with one CookbookCategory per id named
     * after that id. For example, tags(11, 12) yields two entries.
     */
    static Intent tags(int... ids) {
        ArrayList<CookbookCategory> list = new ArrayList<>();
        for (int id : ids) {
            list.add(new CookbookCategory(id, "类" + id, ""));
        }
        return new Intent().putExtra("TAG_SELECTED", list);
    }

    /** Answers the screen's last request for a result as the started screen would. */
    static void answer(Activity screen, Class<?> started, Intent result) {
        // Fails if the next pending request targets a different activity. receiveResult then
        // delivers the result with RESULT_OK to the screen's onActivityResult.
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(started.getName(), request.intent.getComponent().getClassName());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /**
     * Keys of the uploads the screen starts, heard between the uploader and the screen.
     */
    static List<String> recordUploads() {
        List<String> keys = new ArrayList<>();
        // The listener the screen installed is kept, so that successes and failures still reach
        // it. Only the starts are recorded.
        Uploader.UploadListener screen = Uploader.instance.listener;
        Uploader.instance.listener = new Uploader.UploadListener() {
            @Override
            public void onUploadStart(String key) {
                keys.add(key);
            }

            @Override
            public void onUploadSuccess(String key, String url) {
                screen.onUploadSuccess(key, url);
            }

            @Override
            public void onUploadFailed(String key) {
                screen.onUploadFailed(key);
            }
        };
        return keys;
    }

    /** Holds the uploader's successes back, so that a test hands them to the screen in its own order. */
    static List<String[]> holdSuccesses() {
        List<String[]> held = new ArrayList<>();
        // The screen's listener is dropped here, so no success reaches the screen until the test
        // calls onUploadSuccess on it.
        Uploader.instance.listener = (key, url) -> held.add(new String[]{key, url});
        return held;
    }

    static List<Cookbook> published(String name) throws Exception {
        // Reads back through the service directly, so the check does not depend on any list
        // screen.
        return CookbookRepository.INSTANCE.service.searchDishes(10, 1, name).execute().body().data;
    }

    @Test
    public void newCookbookUploadsItsPicturesAndPublishesWithItsTags() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        // nanoTime makes the name unique, so the search at the end finds this run's recipe at
        // index 0.
        String name = "新菜" + System.nanoTime();
        CreateNewCookbookActivity screen = Robolectric.buildActivity(CreateNewCookbookActivity.class).setup().get();
        List<String> uploads = recordUploads();
        ((EditText) screen.findViewById(R.id.cb_name)).setText(name);
        // The screen starts with material and step rows already present. The second step gets an
        // image attached later, and its URL is checked in the published method.
        MaterialEditView material = (MaterialEditView) screen.mMaterial.getChildAt(0);
        material.foodInput.setText("面粉");
        material.countInput.setText("200克");
        ((StepEditView) screen.mProcess.getChildAt(0)).descInput.setText("和面");
        StepEditView second = (StepEditView) screen.mProcess.getChildAt(1);
        second.descInput.setText("蒸熟");

        screen.findViewById(R.id.btn_set_cover).performClick();
        answer(screen, PictureSelectorActivity.class, picked(".jpg", "image/jpeg"));
        Thread.sleep(500); // taps within half a second of the last one are ignored
        second.attachContainer.performClick();
        answer(screen, PictureSelectorActivity.class, picked(".png", "image/png"));
        // There is one upload per picked file: the cover and the second step's image.
        assertEquals(2, uploads.size());
        AppTests.await(() -> screen.mUrls.isEmpty() && second.attachImage.getTag() != null);
        String cover = screen.mCover.getTag().toString();
        // The cover tag begins with the image URL built from the temp file's prefix, so it holds
        // the uploaded address rather than the local path.
        assertTrue(cover.startsWith(ServerConfig.imageUrl("pick")));

        // Picking the tags again replaces the first choice.
        screen.findViewById(R.id.btn_tag_add).performClick();
        answer(screen, CookbookTagSelectActivity.class, tags(11, 12));
        screen.findViewById(R.id.btn_tag_add).performClick();
        answer(screen, CookbookTagSelectActivity.class, tags(21));
        // The second pick replaces the first, so only 21 remains, not 11, 12 and 21.
        assertEquals(Collections.singletonList(21), screen.mCategoryIds);

        screen.mSubmitBtn.performClick();
        AppTests.await(screen::isFinishing);
        Cookbook made = published(name).get(0);
        assertEquals(cover, made.cover);
        assertEquals(21, made.classification_id);
        // The published method text contains the step image's URL, so the attachments go out with
        // the steps.
        assertTrue(made.method.contains(second.attachImage.getTag().toString()));
    }

    @Test
    public void imageCoverReplacesVideoCoverAndRepeatedUploadRepliesAreIgnored() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        CreateNewCookbookActivity screen = Robolectric.buildActivity(CreateNewCookbookActivity.class).setup().get();
        // Held before any pick, so every reply for this screen lands in the list and none reaches
        // the screen on its own.
        List<String[]> held = holdSuccesses();
        screen.findViewById(R.id.btn_set_cover).performClick();
        answer(screen, PictureSelectorActivity.class, picked(".mp4", "video/mp4"));
        Thread.sleep(500); // taps within half a second of the last one are ignored
        screen.findViewById(R.id.btn_set_cover).performClick();
        answer(screen, PictureSelectorActivity.class, picked(".jpg", "image/jpeg"));
        // Picking an image after a video hides the video preview.
        assertEquals(View.GONE, screen.mVideoShow.getVisibility());

        // Submitting while both files upload sends them again; the video's two replies come first.
        screen.mSubmitBtn.performClick();
        // Two files, each sent once by its pick and once more by the submit, give four replies.
        AppTests.await(() -> held.size() == 4);
        // Sorting on the boolean puts false first, so keys ending in .mp4 precede the image's.
        // List.sort is stable, so each file's two replies keep their arrival order.
        held.sort(Comparator.comparing((String[] reply) -> !reply[0].endsWith(".mp4")));
        for (String[] reply : held) {
            screen.onUploadSuccess(reply[0], reply[1]);
        }
        // Duplicate replies and the replaced video's replies must leave no pending entry behind.
        assertTrue(screen.mUrls.isEmpty());
    }

    @Test
    public void videoCookbookIgnoresTheReplyForADeletedVideo() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        CreateVideoCookbookActivity screen = Robolectric.buildActivity(CreateVideoCookbookActivity.class).setup().get();
        List<String[]> held = holdSuccesses();
        Thread.sleep(500); // taps within half a second of the last one are ignored
        screen.findViewById(R.id.camera_video_record).performClick();
        answer(screen, PictureSelectorActivity.class, picked(".mp4", "video/mp4"));
        // Each pick waits for its own reply, so held[0] belongs to the video about to be deleted
        // and held[1] to its replacement.
        AppTests.await(() -> held.size() == 1);
        screen.findViewById(R.id.cookbook_delete_video).performClick();
        Thread.sleep(500);
        screen.findViewById(R.id.camera_video_record).performClick();
        answer(screen, PictureSelectorActivity.class, picked(".mp4", "video/mp4"));
        AppTests.await(() -> held.size() == 2);

        // The deleted video's reply comes while the new one is still pending.
        for (String[] reply : held) {
            screen.onUploadSuccess(reply[0], reply[1]);
        }
        // After both replies nothing is pending, and the poster must carry the second reply's URL.
        assertTrue(screen.uploadUrlMap.isEmpty());
        assertEquals(held.get(1)[1], screen.videoPlayer.posterImageView.getTag());
    }

    @Test
    public void videoCookbookPublishesTheUploadedVideoAndCancelCloses() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        String name = "视频菜" + System.nanoTime();
        CreateVideoCookbookActivity screen = Robolectric.buildActivity(CreateVideoCookbookActivity.class).setup().get();
        List<String> uploads = recordUploads();
        screen.dishNameEdit.setText(name);
        Thread.sleep(500); // taps within half a second of the last one are ignored
        screen.findViewById(R.id.camera_video_record).performClick();
        answer(screen, PictureSelectorActivity.class, picked(".mp4", "video/mp4"));
        // Submitting before the upload reports sends the file again under its key.
        screen.submitButton.performClick();
        // Both starts carry the same key, so the submit resent the pending file rather than
        // starting a new upload.
        assertEquals(2, uploads.size());
        assertEquals(uploads.get(0), uploads.get(1));
        AppTests.await(() -> screen.uploadUrlMap.isEmpty() && screen.videoPlayer.posterImageView.getTag() != null);
        screen.newTagView.performClick();
        answer(screen, CookbookTagSelectActivity.class, tags(22));

        screen.submitButton.performClick();
        AppTests.await(screen::isFinishing);
        Cookbook made = published(name).get(0);
        // isVideo must be 1, and the cover must equal the poster URL from the upload.
        assertEquals(1, made.isVideo);
        assertEquals(screen.videoPlayer.posterImageView.getTag(), made.cover);

        // Fresh screens with no input check that the back button finishes each creation screen.
        CreateVideoCookbookActivity other = Robolectric.buildActivity(CreateVideoCookbookActivity.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
        CreateNewCookbookActivity another = Robolectric.buildActivity(CreateNewCookbookActivity.class).setup().get();
        another.findViewById(R.id.back).performClick();
        assertTrue(another.isFinishing());
    }
}
