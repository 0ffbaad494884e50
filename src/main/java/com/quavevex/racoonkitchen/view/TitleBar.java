/*
 * Title bar that inflates its own layout into itself, keeps references to the title, the left and
 * right slots and a status-bar placeholder, and reads the title text and left and right visibility
 * from XML attributes. The placeholder is grown by the system status bar height so that the bar's
 * content sits below it. The left slot finishes the host Activity on click until
 * setLeftClickListener replaces that listener, and the setters return this so calls can be
 * chained.
 */
package com.quavevex.racoonkitchen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StatusBarUtils;

import com.quavevex.racoonkitchen.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    public View mTitleBackground;

    public TextView mTitle;
    public ImageView mLeftImage;
    public TextView mLeftText;
    public FrameLayout mRightContainer;
    public ImageView mRightImage;
    public TextView mRightText;
    public FrameLayout mLeftContainer;


    public View statusBar;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as root, so the layout's views become children of the bar and the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.layout_title_bar, this);

        mTitle = findViewById(R.id.title);
        mLeftContainer = findViewById(R.id.back);
        mLeftImage = findViewById(R.id.back_img);
        mLeftText = findViewById(R.id.back_text);
        mRightContainer = findViewById(R.id.right_container);
        mRightText = findViewById(R.id.right_text);
        mRightImage = findViewById(R.id.right_image);
        statusBar = findViewById(R.id.status_view);

        mLeftContainer.setOnClickListener(this);

        mTitleBackground = findViewById(R.id.rootview);

        // 状态栏占位加上系统状态栏高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        // The cast needs the placeholder's parent in layout_title_bar to be a LinearLayout; the
        // height from the layout is kept and the status bar height is added on top of it.
        params.height = params.height + StatusBarUtils.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(params);

        // A visibility of -1 means unset, so the layout's own visibility is kept.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String text = array.getString(R.styleable.TitleBar_title_text);
        // An empty or missing title_text leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(text)) {
            setTitle(text);
        }

        int visibility = array.getInt(R.styleable.TitleBar_left_visibility, -1);
        if (visibility != -1) {
            setLeftVisibility(visibility);
        }

        visibility = array.getInt(R.styleable.TitleBar_right_visibility, -1);
        if (visibility != -1) {
            setRightVisibility(visibility);
        }
        // Recycled only after all three attributes have been read.
        array.recycle();
    }

    public TitleBar setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener clickListener) {
        // Replaces this bar as the left listener, so the default finish on click no longer runs.
        mLeftContainer.setOnClickListener(clickListener);
        return this;
    }

    public TitleBar setRightText(CharSequence text) {
        mRightText.setText(text);
        // Showing text makes the right slot visible and hides the image, so only one of the two
        // shows at a time; setRightImageResource does the reverse.
        setRightVisibility(VISIBLE);
        mRightText.setVisibility(VISIBLE);
        mRightImage.setVisibility(GONE);
        return this;
    }

    public TitleBar setLeftText(String text) {
        if (mLeftContainer.getVisibility() != VISIBLE) {
            mLeftContainer.setVisibility(VISIBLE);
        }
        // The same rule on the left: text replaces the back image, and the left slot is made
        // visible if it was hidden.
        mLeftImage.setVisibility(GONE);
        mLeftText.setVisibility(VISIBLE);
        mLeftText.setText(text);
        return this;
    }

    public TitleBar setRightImageResource(int resId) {
        mRightImage.setImageResource(resId);
        setRightVisibility(VISIBLE);
        mRightImage.setVisibility(VISIBLE);
        mRightText.setVisibility(GONE);
        return this;
    }

    public TitleBar setLeftVisibility(int visibility) {
        mLeftContainer.setVisibility(visibility);
        return this;
    }

    public TitleBar setRightVisibility(int visibility) {
        mRightContainer.setVisibility(visibility);
        return this;
    }

    public TitleBar setRightClickListener(OnClickListener clickListener) {
        mRightContainer.setOnClickListener(clickListener);
        return this;
    }


    public View getLeftContainer() {
        return mLeftContainer;
    }

    public ImageView getLeftImage() {
        return mLeftImage;
    }

    public View getRightContainer() {
        return mRightContainer;
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    public View getTitleView() {
        return mTitle;
    }

    @Override
    public void onClick(View v) {
        // The context must be an Activity, or the cast below throws.
        if (v == mLeftContainer) {
            ((Activity) getContext()).finish();
        }
    }


    public void setTextSize(int size) {
        // The size is read as scaled pixels, so it follows the user's font scale.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleBackgroundColor(int color) {
        // Takes a colour value, not a resource id.
        mTitleBackground.setBackgroundColor(color);
    }
}
