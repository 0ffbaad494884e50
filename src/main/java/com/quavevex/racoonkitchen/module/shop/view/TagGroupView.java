/*
 * Shows one goods property as a title above a flowing set of clickable tags. bindTags sets the
 * title and adds one TagView per tag value, with this view as each tag's click callback.
 * onTagClick clears the selected state of every tag. getSelectProperty returns the text of the
 * first tag still selected, or null.
 */
package com.quavevex.racoonkitchen.module.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.view.FlowViewGroup;
import com.quavevex.racoonkitchen.view.TagView;

import app.util.ScreenUtils;

public class TagGroupView extends LinearLayout implements TagView.ClickCallback {

    /**
     * 属性名标题
     */
    public TextView titleText;

    /**
     * tag布局
     */
    public FlowViewGroup tagFlowLayout;

    public TagGroupView(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.layout_goods_property, this);

        titleText = findViewById(R.id.property_title);
        tagFlowLayout = findViewById(R.id.tag_flow_layout);
    }

    public void bindTags(String propertyName, String[] tags) {
        titleText.setText(propertyName);
        // A null or empty array sets only the title. New tags are added after any children already
        // in the layout.
        if (tags != null && tags.length > 0) {
            // A single params object with 10 dp right and top margins is shared by every tag
            // created in this call.
            MarginLayoutParams marginLayoutParams = new MarginLayoutParams(tagFlowLayout.generateDefaultLayoutParams());
            marginLayoutParams.rightMargin = ScreenUtils.dpToPx(10);
            marginLayoutParams.topMargin = ScreenUtils.dpToPx(10);
            for(int i = 0; i < tags.length; i++){
                TagView tagView = new TagView(getContext());
                tagView.setText(tags[i]);
                tagView.setCanClick(true);
                tagView.setLayoutParams(marginLayoutParams);
                // The tag text is also stored as the view's tag.
                tagView.setTag(tags[i]);
                tagView.setColors(R.drawable.tag_selector_bg, R.color.tag_selector);
                tagView.setClickCallback(this);
                tagFlowLayout.addView(tagView);
            }
        }
    }

    public String getPropertyName() {
        return titleText.getText().toString();
    }

    @Override
    public void onTagClick(View tagView) {
        // Clears every tag in the layout, the clicked one included.
        for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
            View child = tagFlowLayout.getChildAt(i);
            child.setSelected(false);
        }
    }

    public String getSelectProperty() {
        for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
            // The cast holds as long as children are only added by bindTags, since every child is
            // then a TagView.
            TagView child = (TagView) tagFlowLayout.getChildAt(i);
            if (child.isSelected()) {
                return child.getText().toString();
            }
        }
        // Null means no tag is selected.
        return null;
    }
}
