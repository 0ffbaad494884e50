/*
 * Stand-in for BasePopup 3.x (razerdp.basepopup): the served package is built on androidx
 * (lifecycle, fragment, livedata), beside this support-library app. Written from its callers
 * here: a content view shown at a gravity in a dialog window, and dismissed.
 */
package razerdp.basepopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BasePopupWindow {
    private final Dialog dialog;

    public BasePopupWindow(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setContentView(int layoutId) {
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public <T extends View> T findViewById(int id) {
        return dialog.findViewById(id);
    }

    public void setPopupGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void showPopupWindow() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * animateDismiss is ignored and the dialog closes at once, whereas BasePopup plays its dismiss
     * animation when the argument is true.
     */
    public void dismiss(boolean animateDismiss) {
        dialog.dismiss();
    }
}
