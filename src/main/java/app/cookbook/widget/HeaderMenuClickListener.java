/*
 * Handles taps on the cookbook home header's popup menu: search opens the search screen, the two
 * create entries start an activity from the header's context, and camera takes no action of its
 * own. Each recognised id then dismisses header.popupDialog.
 */
package app.cookbook.widget;

import android.content.Intent;
import android.view.View;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CreateNewCookbookActivity;
import com.quavevex.racoonkitchen.module.cookbook.CreateVideoCookbookActivity;
import com.quavevex.racoonkitchen.module.cookbook.view.CookbookHomeHeaderView;

import common.util.ActivityUtils;

public class HeaderMenuClickListener implements View.OnClickListener {
    public final CookbookHomeHeaderView header;

    public HeaderMenuClickListener(CookbookHomeHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_menu_camera:
                break;
            case R.id.popup_menu_search:
                ActivityUtils.openSearch(header.getContext());
                break;
            case R.id.popup_menu_create_video:
                header.getContext().startActivity(new Intent(header.getContext(), CreateVideoCookbookActivity.class));
                break;
            case R.id.popup_menu_create_new:
                header.getContext().startActivity(new Intent(header.getContext(), CreateNewCookbookActivity.class));
                break;
            // Returning here instead of breaking skips the dismiss below, so a view with any other
            // id leaves the popup showing.
            default:
                return;
        }
        header.popupDialog.dismiss(true);
    }
}
