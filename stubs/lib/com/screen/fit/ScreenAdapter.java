/*
 * Stand-in for the screen-fit helper com.screen.fit.ScreenAdapter, which no registry serves.
 * Written from its one caller (RacoonApplication): only the members it uses.
 */
package com.screen.fit;

import android.content.Context;

/** Screen-fit settings: the screen width and the scale from a design size to this screen. */
public class ScreenAdapter {

    public static class Config {
        /** Screen width in pixels, as the application measured it. */
        public static int screenWidth;
        /** Pixels on this screen per unit of the design size last given to initScale. */
        public static float scale = 1f;

        /** Sets scale so that designSize units span the screen's width. */
        public static void initScale(Context context, float designSize) {
            if (designSize > 0) {
                scale = context.getResources().getDisplayMetrics().widthPixels / designSize;
            }
        }
    }
}
