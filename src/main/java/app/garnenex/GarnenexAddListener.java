/*
 * Stores the GarnenexAddActivity it is built with, as a TextViewExt.Listener; the class body adds
 * nothing beyond that field and its constructor.
 */
package app.garnenex;

import com.quavevex.racoonkitchen.module.garnenex.GarnenexAddActivity;
import com.quavevex.racoonkitchen.view.TextViewExt;

public class GarnenexAddListener implements TextViewExt.Listener {

    public final GarnenexAddActivity activity;
    public GarnenexAddListener(GarnenexAddActivity activity) {
        this.activity = activity;
    }

}
