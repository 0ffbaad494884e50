/*
 * TextView that detects a press on its right compound drawable and, on such a hit, clears a
 * location view of the activity held by its listener; every touch still goes on to the normal
 * TextView handling.
 */
package com.quavevex.racoonkitchen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import app.garnenex.GarnenexAddListener;

public class TextViewExt extends TextView {

  public Listener listener;

  public TextViewExt(Context context) {
    super(context);
  }

  public TextViewExt(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextViewExt(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Log.d("Racoon", "" + event.getAction());
    boolean isInner = false;
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Index 2 of getCompoundDrawables is the right drawable; the hit check runs only on
      // ACTION_DOWN.
      if (getCompoundDrawables()[2] != null) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 判断落点是否在按钮上
        int drawableHeight = getCompoundDrawables()[2].getBounds().height();
        int drawableTop = (getHeight() - drawableHeight) / 2;
        // Horizontally the hit band lies between the text area and the right padding edge;
        // vertically it is the drawable's height centred in the view. Example: width 500,
        // paddingRight 20, totalPaddingRight 80, height 100, drawable 40 high give x in (420, 480)
        // and y in (30, 70).
        if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
          if (y > drawableTop && y < drawableTop + drawableHeight) {
           isInner = true;
          }
        }
        if (isInner && listener != null) {
          // listener must be a GarnenexAddListener or this cast throws. A hit clears and hides the
          // activity's locationView, and the event still goes to super.
          GarnenexAddListener addListener = (GarnenexAddListener) listener;
          addListener.activity.locationView.setText("");
          addListener.activity.locationView.setTag(null);
          addListener.activity.locationView.setVisibility(GONE);
        }
      }
    }
    return super.onTouchEvent(event);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {

  }
}
