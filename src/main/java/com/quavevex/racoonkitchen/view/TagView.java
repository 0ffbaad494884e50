/*
 * Selectable tag label: a TextView with fixed padding and selector background and text colours,
 * which toggles its selected state on click once setCanClick(true) has registered it as its own
 * click listener.
 */
package com.quavevex.racoonkitchen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

import app.observer.ObservableRegistry;
import app.observer.SettingsObservable;
import app.util.ScreenUtils;

public class TagView extends TextView implements View.OnClickListener {

    public ClickCallback mClickCallback;

    public interface ClickCallback {
        void onTagClick(View clickView);
    }

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int px10 = ScreenUtils.dpToPx(10);
        int px2 = ScreenUtils.dpToPx(2);
        setPadding(px10, px2, px10, px2);

        setBackgroundResource(R.drawable.selector_tag_bg);
        setTextColor(getResources().getColorStateList(R.color.tag_selector));
    }

    /**
     * textColor is a colour state list resource id, not a colour value.
     */
    public void setColors (int bgResource, int textColor) {
        setBackgroundResource(bgResource);
        setTextColor(getResources().getColorStateList(textColor));
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the toggle, so it still sees the old selected state; afterwards
        // every observer of SettingsObservable is told of a change.
        if (mClickCallback != null) {
            mClickCallback.onTagClick(v);
        }
        setSelected(!isSelected());
        ObservableRegistry.getInstance().getObservable(SettingsObservable.class).dispatchChange();
    }

    public void setCanClick(boolean canClick) {
        // Only true registers the listener; false leaves the current listener as it was.
        if (canClick) {
            setOnClickListener(this);
        }
    }

    public void setClickCallback(ClickCallback callback) {
        mClickCallback = callback;
    }

}
