/*
 * Walks GarnenexAddActivity through publishing, with the picker result and the location fixes
 * faked. The first test returns two temporary images from the picture selector and waits until
 * uploadingFiles is empty and uploadedUrls holds two URLs. It then feeds place fixes through the
 * LocationObservable, clears one by touching the end of the place view, and publishes. The newest
 * share must carry the text, the last place and both image URLs. The second test returns one .mov
 * video and expects it to end up in videoPath rather than in uploadedUrls. place builds each fix
 * as a dynamic proxy.
 */
package app.garnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexAddActivity;
import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;
import com.tencent.map.geolocation.TencentLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import app.AppTests;
import app.garnenex.api.GarnenexRepository;
import app.network.ServerConfig;
import app.observer.LocationObservable;
import app.observer.ObservableRegistry;

@RunWith(RobolectricTestRunner.class)
public class GarnenexAddActivityTest {

    @Test
    public void picturesUploadedThenPublishedWithTextAndPlace() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        GarnenexAddActivity screen = Robolectric.buildActivity(GarnenexAddActivity.class).setup().get();

        // This tap opens the picture selector for a result; the shadow records that request so the
        // test can answer it.
        screen.findViewById(R.id.content_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The unique tag names the files and becomes the post text, so the published share can be
        // matched.
        String tag = "publish" + System.nanoTime();
        File dir = Files.createTempDirectory("pics").toFile();
        File a = new File(dir, tag + "a.png");
        File b = new File(dir, tag + "b.png");
        // The file contents are a few arbitrary bytes; the assertions compare only file names.
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Arrays.asList(
                new LocalMedia(a.getPath(), 0, PictureSelectionConfig.TYPE_IMAGE, "image/png"),
                new LocalMedia(b.getPath(), 0, PictureSelectionConfig.TYPE_IMAGE, "image/png"))));
        // The upload panel shows as soon as the result arrives, before the uploads end.
        assertEquals(View.VISIBLE, screen.uploadPanel.getVisibility());
        // The uploads count as done when no file is pending and both URLs have arrived.
        AppTests.await(() -> screen.uploadingFiles.isEmpty() && screen.uploadedUrls.size() == 2);

        LocationObservable locations = ObservableRegistry.getInstance().getObservable(LocationObservable.class);
        locations.dispatchLocation(place("五角场"));
        assertEquals(View.VISIBLE, screen.locationView.getVisibility());
        // A tap on the clear mark drops the place; the next fix shows again.
        int x = screen.locationView.getWidth() - screen.locationView.getPaddingRight() - 2;
        int y = screen.locationView.getHeight() / 2;
        // A single ACTION_DOWN at that point is enough for the view to drop the place and hide
        // itself.
        screen.locationView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(View.GONE, screen.locationView.getVisibility());
        // The fix after clearing must show again, and it is the place that gets published.
        locations.dispatchLocation(place("人民广场"));

        screen.submitButton.performClick();
        // With no text the screen sets an error and does not publish.
        assertNotNull("no text, no post", screen.contentEdit.getError());
        screen.contentEdit.setText(tag);
        screen.submitButton.performClick();
        // The screen finishes only after publishing succeeds.
        AppTests.await(screen::isFinishing);

        Garnenex post = GarnenexRepository.instance.service.getLatestShares(0, 1).execute().body().data.get(0);
        assertEquals(tag, post.commentText);
        assertEquals("人民广场", post.address);
        // Compared as sets of the comma-separated pic string, because the upload order is not
        // fixed.
        assertEquals(new HashSet<>(Arrays.asList(ServerConfig.imageUrl(a.getName()), ServerConfig.imageUrl(b.getName()))),
                new HashSet<>(Arrays.asList(post.pic.split(","))));
    }

    @Test
    public void aSingleVideoOfAnyContainerIsTheVideo() throws Exception {
        AppTests.start();
        AppTests.login("13800000001");
        GarnenexAddActivity screen = Robolectric.buildActivity(GarnenexAddActivity.class).setup().get();
        screen.findViewById(R.id.content_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File clip = new File(Files.createTempDirectory("videos").toFile(), "clip" + System.nanoTime() + ".mov");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Arrays.asList(
                new LocalMedia(clip.getPath(), 1000, PictureSelectionConfig.TYPE_VIDEO, "video/quicktime"))));
        AppTests.await(() -> screen.uploadingFiles.isEmpty());
        // The video URL is built with imageUrl of the file name, the same way as the image URLs.
        assertEquals(ServerConfig.imageUrl(clip.getName()), screen.videoPath);
        assertTrue(screen.uploadedUrls.isEmpty());
    }

    /**
     * Answers getName with the given name and every double-returning getter, such as the
     * coordinates, with 31.2; every other call gets null.
     */
    static TencentLocation place(String name) {
        return (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class}, (proxy, method, args) ->
                        method.getName().equals("getName") ? name
                                : method.getReturnType() == double.class ? 31.2 : null);
    }
}
