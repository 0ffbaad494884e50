/*
 * Handles taps on the profile screen's popup menu, opening search or one of the two cookbook
 * creation screens from the fragment's context. Every recognised id, camera included, ends by
 * dismissing fragment.actionSheet, and any other id returns before that.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CreateNewCookbookActivity;
import com.quavevex.racoonkitchen.module.cookbook.CreateVideoCookbookActivity;

import common.util.ActivityUtils;

public class MenuClickListener implements View.OnClickListener {
        public final MineFragment fragment;

        public MenuClickListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popup_menu_camera:
                    break;
                case R.id.popup_menu_search:
                    ActivityUtils.openSearch(fragment.getContext());
                    break;
                case R.id.popup_menu_create_video:
                    // ctx is declared in this case and assigned again in the next one, because all
                    // cases share one switch scope.
                    Context ctx = fragment.getContext();
                    ctx.startActivity(new Intent(ctx, CreateVideoCookbookActivity.class));
                    break;
                case R.id.popup_menu_create_new:
                    ctx = fragment.getContext();
                    ctx.startActivity(new Intent(ctx, CreateNewCookbookActivity.class));
                    break;
                default:
                    return;
            }
            // actionSheet is set here, since the fragment builds it before showing the menu whose
            // items lead to this call.
            fragment.actionSheet.dismiss(true);
        }
    }
