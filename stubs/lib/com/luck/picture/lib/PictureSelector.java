/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Packs the picked media into the picker's result Intent and reads them back from it. */
public final class PictureSelector {
    /** The result extra that holds the picked media. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    /** The result Intent that the picker returns for these media. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, (Serializable) new ArrayList<>(data));
    }

    /** The media picked, in the order picked; empty when the Intent holds none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object result = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (result instanceof List) {
                return (List<LocalMedia>) result;
            }
        }
        return new ArrayList<>();
    }
}
