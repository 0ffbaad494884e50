/*
 * Reads the system display density, width and height once at class load. It converts dp to pixels
 * and can return an adjusted density.
 */
package app.util;

import android.content.res.Resources;

public class ScreenUtils {

    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int dpToPx(int dpValue) {
        // Adds 0.5 before the cast so the result rounds. For example, 10 dp at density 2.75 gives
        // 27.5+0.5=28.
        return (int)(dpValue *  getDensity(false) + 0.5f);
    }

    // 在特定分辨率下返回修正后的密度
    public static float getDensity(boolean adjusted) {
        // Only two exact width and density pairs get a replacement value. In every other case, and
        // when adjusted is false, the raw density is returned.
        if(adjusted) {
            if(screenWidth == 1080 && density == 3) {
                return 2.625f;
            }
            if(screenWidth == 720 && density == 2) {
                return 1.51f;
            }
        }
        return density;
    }
}
