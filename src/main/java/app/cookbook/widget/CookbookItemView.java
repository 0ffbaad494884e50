/*
 * Inflates the item_cookbook layout into this LinearLayout and keeps its cover image and three
 * text views in public fields, so callers fill a list row by setting those fields directly after
 * construction.
 */
package app.cookbook.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

public class CookbookItemView extends LinearLayout {

    public ImageView cover;
    public TextView titleText;
    public TextView subtitleText;
    public TextView extraText;

    public CookbookItemView(Context ctx) {
        super(ctx, null, 0);
        inflate(getContext(), R.layout.item_cookbook, this);
        cover = findViewById(R.id.item_cookbook_cover);
        titleText = findViewById(R.id.item_cookbook_title);
        subtitleText = findViewById(R.id.item_cookbook_subtitle);
        extraText = findViewById(R.id.item_cookbook_extra);
    }
}
