/*
 * ViewPager whose swiping can be switched off: while noScroll is true, touch events are neither
 * intercepted nor handled, so pages change only through setCurrentItem.
 */
package com.quavevex.racoonkitchen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	/**
	 * Starts true, so swiping is off until setNoScroll(false) is called.
	 */
	public boolean noScroll = true;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(event);

	}

  /**
   * setCurrentItem(item) never animates.
   */
  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
      super.setCurrentItem(item, smoothScroll);
  }

  @Override
  public void setCurrentItem(int item) {
      // Forces smoothScroll to false; the two-argument form keeps the caller's choice.
      super.setCurrentItem(item, false);
  }

  @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(event);

	}
}
