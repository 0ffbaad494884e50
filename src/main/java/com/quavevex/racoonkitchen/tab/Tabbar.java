/*
 * Single bottom tab that inflates layout_tab into itself and keeps its label, icon and tips badge
 * views, so callers can set content, visibility and selection on one object.
 */
package com.quavevex.racoonkitchen.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

public class Tabbar extends LinearLayout {
    public TextView label;
    public ImageView iconView;
    public ImageView tipsView;

    public Tabbar(Context context) {
        this(context, null);
    }

    public Tabbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(getContext(), R.layout.layout_tab, this);
        label = findViewById(R.id.label);
        iconView = findViewById(R.id.icon);
        tipsView = findViewById(R.id.tips);
    }

    /**
     * Both arguments are resource ids: icon is a drawable and text is a string.
     */
    public void setContent(int icon, int text) {
        label.setText(text);
        iconView.setImageResource(icon);
    }

    public void setTextVisible(int visibility) { // 0显示,8隐藏
        label.setVisibility(visibility);
    }

    public void setTipsVisible(int visibility) {
        tipsView.setVisibility(visibility);
    }

    /**
     * Passes the state to the label and icon only and does not call super, so the tab's own
     * selected state is not set; selector drawables on the two children show the change.
     */
    @Override
    public void setSelected(boolean selected) {
        label.setSelected(selected);
        iconView.setSelected(selected);
    }
}
