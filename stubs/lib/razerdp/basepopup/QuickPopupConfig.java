/*
 * Stand-in for BasePopup 3.x (razerdp.basepopup); see BasePopupWindow.
 */
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

public class QuickPopupConfig {
    int gravity = Gravity.CENTER;
    final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** The listener gets clicks on the content view's child with this id. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public void applyTo(BasePopupWindow popup) {
        popup.setPopupGravity(gravity);
        for (int i = 0; i < clicks.size(); i++) {
            View view = popup.findViewById(clicks.keyAt(i));
            if (view != null) {
                view.setOnClickListener(clicks.valueAt(i));
            }
        }
    }
}
