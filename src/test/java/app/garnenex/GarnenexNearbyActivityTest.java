/*
 * Stores places for both test accounts, 0.001 degree apart, and checks the nearby user list in two
 * places. In the NearByUserFragment tab the whole list arrives in one response, and the tab must
 * not page. In GarnenexNearbyActivity the search button runs a loading animation until the results
 * replace the content container. From those results the test checks the distance text and follows
 * a user, then sees the session's follow count grow by one. Finally it clears its own place
 * through the title bar dialog and confirms that the other account no longer sees it.
 */
package app.garnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexNearbyActivity;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;
import com.quavevex.racoonkitchen.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.AppTests;
import app.core.UserSession;
import app.garnenex.api.GarnenexRepository;
import app.garnenex.ui.NearByUserFragment;
import app.mine.api.MineApiClient;
import app.ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class GarnenexNearbyActivityTest {

    @Test
    public void searchListsDistancesFollowsAndDeletesMyPlace() throws Exception {
        AppTests.start();
        AppTests.login("13800000002");
        MineApiClient.instance.addPosition("{\"lat\":31.230,\"lng\":121.470}").execute();
        AppTests.login("13800000001");
        MineApiClient.instance.addPosition("{\"lat\":31.231,\"lng\":121.471}").execute();
        GarnenexRepository.instance.cancelFocus(2).execute();
        // The follow count before any follow, used as the baseline for the check after the follow
        // tap.
        int following = MineApiClient.instance.api.loadMyInfo().execute().body().data.focus;

        // The third tab's list.
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        NearByUserFragment tab = new NearByUserFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppTests.await(() -> !tab.adapter.getData().isEmpty());
        // the whole list came at once: its end asks for no more
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tab.offset);
        host.destroy();

        GarnenexNearbyActivity screen = Robolectric.buildActivity(GarnenexNearbyActivity.class).setup().get();
        assertFalse(screen.loadingGif.isRunning());
        screen.findViewById(R.id.btn_nearby).performClick();
        assertTrue(screen.loadingGif.isRunning());
        AppTests.await(() -> screen.recyclerView.getVisibility() == View.VISIBLE);
        assertFalse(screen.loadingGif.isRunning());
        assertEquals(View.GONE, screen.contentContainer.getVisibility());
        List<NearByUser> users = screen.nearbyAdapter.getData();
        int at = 0;
        // Looks up the row by nickname; if the user is missing, this throws an
        // IndexOutOfBoundsException rather than looping forever.
        while (!"小熊妈妈".equals(users.get(at).nickname)) {
            at++;
        }
        View row = screen.recyclerView.getLayoutManager().findViewByPosition(at);
        // The two places differ by 0.001 degree in latitude and longitude, about 111 m by 95 m at
        // this latitude, so they are roughly 146 m apart; the text prints that value with six
        // decimals and a unit.
        assertEquals("146.000000米", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());

        ((Button) row.findViewById(R.id.tv_tab)).performClick();
        // Following updates the session user's focus count, here baseline plus one.
        AppTests.await(() -> UserSession.instance.getUser().focus == following + 1);

        ((TitleBar) screen.findViewById(R.id.title_bar)).getRightContainer().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clear_location).performClick();
        // Clearing the place finishes the screen, which marks the delete as done.
        AppTests.await(screen::isFinishing);
        AppTests.login("13800000002");
        // Logged in as the other account, so the list is seen from outside and the cleared place
        // must not appear.
        for (NearByUser user : GarnenexRepository.instance.getNearbyUsers().execute().body().data) {
            assertFalse("my place is gone", "浣熊大厨".equals(user.nickname));
        }
    }
}
