/*
 * Covers adding a shipping address and the address list the order screen picks from, against the
 * backend that OrderTests.start prepares. The add test shows the form checks its fields in order
 * and shows errors on the fields themselves. An empty region opens a picker instead of failing.
 * Saved data is read back from the server through named, and the list test ends by checking the
 * result the list hands back to its caller.
 */
package com.quavevex.racoonkitchen.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.module.mine.LoginRegActivity;
import com.quavevex.racoonkitchen.module.shop.bean.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.AppTests;
import app.core.UserSession;
import app.order.api.ApiClient;

/** Adding an address, and the list that the order screen picks from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RacoonApplication.class)
public class AddressActivitiesTest {

    @Before
    public void setUp() throws Exception {
        OrderTests.start();
    }

    /**
     * Returns the first address on the server whose name matches, or null if none does.
     */
    private static Address named(String name) throws Exception {
        for (Address a : ApiClient.instance.api.getAddressList().execute().body().data) {
            if (name.equals(a.name)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void addChecksTheFieldsTakesTheRegionFromThePickerAndSaves() throws Exception {
        AddressAddActivity screen = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        screen.saveButton.performClick();
        // Field errors appear through setError on the field, not as toasts.
        assertEquals("姓名不能为空", screen.nameEdit.getError().toString());

        screen.nameEdit.setText("赵六");
        screen.phoneEdit.setText("13911112222");
        screen.saveButton.performClick();
        // With name and phone set but no region, save opens the region picker. Confirming it fills
        // the region with three space-separated parts.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTests.await(() -> screen.regionEdit.getText().toString().split(" ").length == 3);
        screen.saveButton.performClick();
        assertEquals("详细地址不能为空", screen.detailEdit.getError().toString());

        screen.detailEdit.setText("中山路8号");
        screen.saveButton.performClick();
        AppTests.await(screen::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        Address saved = named("赵六");
        // The saved province, city and region, joined with spaces, must equal the text the picker
        // put in the field.
        assertEquals(screen.regionEdit.getText().toString(), saved.province + " " + saved.city + " " + saved.region);
    }

    @Test
    public void savingWhileLoggedOutOpensTheLogin() {
        AddressAddActivity screen = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        // Logging out after the screen opens makes the save, with every field filled, send the
        // user to login.
        UserSession.instance.logout();
        screen.nameEdit.setText("孙八");
        screen.phoneEdit.setText("13911113333");
        screen.regionEdit.setText("湖北省 武汉市 江汉区");
        screen.detailEdit.setText("中山路9号");
        screen.saveButton.performClick();
        // The login screen is started from the application object, so that object's shadow holds
        // the intent, not the screen's.
        Intent login = shadowOf(RacoonApplication.instance).getNextStartedActivity();
        assertEquals(LoginRegActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void listDeletesAndHandsThePickedAddressBack() throws Exception {
        // Two addresses are added first so one can be deleted and the other picked.
        OrderTests.addDefaultAddress("钱七");
        OrderTests.addDefaultAddress("周九");
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // The await also waits for a row holder, since rows are clicked through their holders.
        AppTests.await(() -> names(screen).contains("钱七") && list.findViewHolderForAdapterPosition(0) != null);

        // The row is located by name rather than assuming 钱七 is first.
        list.findViewHolderForAdapterPosition(names(screen).indexOf("钱七")).itemView.findViewById(R.id.tv_del).performClick();
        AppTests.await(() -> !names(screen).contains("钱七") && names(screen).contains("周九"));

        int picked = names(screen).indexOf("周九");
        // Deleting re-lays the list, so the picked row's holder is awaited before the click.
        AppTests.await(() -> list.findViewHolderForAdapterPosition(picked) != null);
        list.findViewHolderForAdapterPosition(picked).itemView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The picked address comes back with RESULT_OK as a Serializable under "address".
        assertEquals("周九", ((Address) shadowOf(screen).getResultIntent().getSerializableExtra("address")).name);
    }

    private static List<String> names(AddressListActivity screen) {
        List<String> names = new ArrayList<>();
        for (Address a : screen.adapter.getData()) {
            names.add(a.name);
        }
        return names;
    }
}
