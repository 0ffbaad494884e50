/*
 * Stand-in for BasePopup 3.x (razerdp.widget); see razerdp.basepopup.BasePopupWindow.
 */
package razerdp.widget;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupConfig;

public class QuickPopup extends BasePopupWindow {

    public QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
        super(context);
        setContentView(layoutId);
        config.applyTo(this);
    }
}
