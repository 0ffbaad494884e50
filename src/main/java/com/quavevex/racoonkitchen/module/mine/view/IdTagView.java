/*
 * Clickable text tag that flips its own selected state on each tap. The two shorter constructors
 * chain into the three-argument one, which sets dp-based padding, a background drawable and a text
 * color state list, then registers the view as its own click listener. A click first runs the
 * optional callback and then toggles the selection, so the selector resources restyle the tag.
 */
package com.quavevex.racoonkitchen.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

import app.util.ScreenUtils;

public class IdTagView extends TextView implements View.OnClickListener {
    public OnTagClickListener clickCallback;

    public IdTagView(Context context) {
        this(context, null);
    }

    public IdTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int horizontalPadding = ScreenUtils.dpToPx(10);
        int verticalPadding = ScreenUtils.dpToPx(2);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setBackgroundResource(R.drawable.bg_id_radio_tag);
        setTextColor(getResources().getColorStateList(R.color.txt_id_radio_tag));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the toggle, so isSelected() inside it still returns the old
        // state.
        if (clickCallback!=null) {
            clickCallback.onTagClick(v);
        }
        setSelected(!isSelected());
    }

    public void setClickCallback(OnTagClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnTagClickListener {
        void onTagClick(View v);
    }
}
