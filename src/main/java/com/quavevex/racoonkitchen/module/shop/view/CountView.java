/*
 * Number stepper that inflates count_layout into itself with a minus button, a plus button and a
 * value label. Each click moves value by one within minValue and maxValue, redraws the label and
 * reports the new value to an optional listener. setValue writes value and label with no bounds
 * check, so callers must keep the value they pass inside the range.
 */
package com.quavevex.racoonkitchen.module.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;

/**
 * 增减控件
 */
public class CountView extends LinearLayout implements View.OnClickListener {
    public TextView minusButton;
    public TextView plusButton;
    public TextView valueText;
    /**
     * Defaults give a range of 1 to 5, with value starting at 1.
     */
    public int value = 1;
    public int minValue = 1;
    public int maxValue = 5;
    public OnNumberChangeListener numberChangeListener;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this view itself, so the three ids looked up below must exist in
        // count_layout, or the listener setup hits a null.
        LinearLayout.inflate(context, R.layout.count_layout, this);
        minusButton = findViewById(R.id.minus_button);
        plusButton = findViewById(R.id.plus_button);
        valueText = findViewById(R.id.value);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plus_button:
                // At the bound value stays put, yet setValue and the listener still run: with max
                // 5 and value 5, a plus click redraws 5 and reports 5 again.
                if (value < maxValue) {
                    value += 1;
                }
                setValue(value);

                if (numberChangeListener != null) {
                    numberChangeListener.onNumberChanged(value);
                }
                break;
            case R.id.minus_button:
                // Same rule at the low end: with min 1 and value 1, a minus click reports 1 again.
                if (value > minValue) {
                    value -= 1;
                }
                setValue(value);

                if (numberChangeListener != null) {
                    numberChangeListener.onNumberChanged(value);
                }
                break;
        }
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Does not adjust value, so after lowering max below the current value, plus clicks leave it
     * unchanged and only minus clicks bring it down.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.numberChangeListener = listener;
    }

    /**
     * Stores and shows the value without checking the range and without calling the listener;
     * onClick calls it after each step to redraw.
     */
    public void setValue(int value) {
        this.value = value;
        valueText.setText(value + "");
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(int number);
    }

}
